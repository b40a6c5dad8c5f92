/*
 * Builds and holds the game's badge catalogue and picks which badges to offer a user.
 * addStartBadges fills the badges list in a fixed order, with each badge fetched or created
 * through the controller's initializer. registerBadges then queues each one with the asset cacher
 * by name. getNewBadges walks that list and unlocks each tier only once the previous tier of the
 * same series is earned. getDisplayBadges trims that result to the few in-progress badges a screen
 * shows. The list order matters, since tier unlocking compares each badge with its neighbour in
 * the list.
 */
package com.nq.ninequiz.orm;

import com.badlogic.gdx.Gdx;
import com.nq.ninequiz.game.GameController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BadgeBank {
	GameController controller;
	/**
	 * Order is meaningful: getNewBadges treats adjacent entries whose names share a prefix as
	 * consecutive tiers of one series.
	 */
	public List<Badge> badges;
	
	public BadgeBank(GameController controller) {
		this.controller = controller;
		
		badges = new ArrayList<Badge>();
	}
	
	public void reset() {
		
	}
	
	/**
	 * Call after addStartBadges; on an empty list nothing is queued.
	 */
	public void registerBadges() {
		for(Badge badge : badges) {
			controller.assetCacher.queueBadge(badge.name, badge);
		}
	}
	
	public void addStartBadges() {		
		Gdx.app.log("NQ", "added badges for basic start");
		
		int index = 0;
		String name;
		String title;
		Badge badge;
		
		// In every badge, categoryName holds the sentence describing the condition, description
		// the series key, requirement the title and hint the group. These single badges set
		// qualifier.active; the counted series below set a threshold field instead and leave
		// active untouched.
		title = "Superhero!";
		name = "dailyLogin_general_4";
		badge = controller.initializer.getOrCreateBadge(name, null);
		badge.categoryName = "Play 9Q daily for 4 days.";
		badge.qualifier.active = true;
		badge.name = name;
		badge.description = "dailyLogin";
		badge.requirement = title;
		badge.hint = "general";
		badge.tier = 311;
		badges.add(badge);
		
		title = "5 Consecutive days!";
		name = "dailyLogin_general_5";
		badge = controller.initializer.getOrCreateBadge(name, null);
		badge.categoryName = "Play 9Q daily for 5 days.";
		badge.qualifier.active = true;
		badge.name = name;
		badge.description = "dailyLogin";
		badge.requirement = title;
		badge.hint = "general";
		badge.tier = 312;
		badges.add(badge);
		
		title = "Perfect Quiz";
		name = "perfectQuiz_general_1";
		badge = controller.initializer.getOrCreateBadge(name, null);
		badge.categoryName = "Get all questions in a quiz correct.";
		badge.qualifier.active = true;
		badge.name = name;
		badge.description = "perfectQuiz";
		badge.requirement = title;
		badge.hint = "general";
		badge.tier = 69;
		badges.add(badge);
		
		title = "Invite Friends";
		name = "inviteFriends_general_1";
		badge = controller.initializer.getOrCreateBadge(name, null);
		badge.categoryName = "Invite friends to play 9Q.";
		badge.qualifier.active = true;
		badge.name = name;
		badge.description = "inviteFriends";
		badge.requirement = title;
		badge.hint = "general";
		badge.tier = 72;
		badges.add(badge);
		
		title = "Sharing";
		name = "facebookSharing_general_1";
		badge = controller.initializer.getOrCreateBadge(name, null);
		badge.categoryName = "Post on your wall about 9Q.";
		badge.qualifier.active = true;
		badge.name = name;
		badge.description = "facebookSharing";
		badge.requirement = title;
		badge.hint = "general";
		badge.tier = 70;
		badges.add(badge);
		
		title = "Challenger has arrived";
		name = "eventChallenge_general_1";
		badge = controller.initializer.getOrCreateBadge(name, null);
		badge.categoryName = "Challenge a friend to 9Q";
		badge.qualifier.active = true;
		badge.name = name;
		badge.description = "eventChallenge";
		badge.requirement = title;
		badge.hint = "general";
		badge.tier = 73;
		badges.add(badge);
		
		title = "Facebook Verified";
		name = "fbVerified_general_1";
		badge = controller.initializer.getOrCreateBadge(name, null);
		badge.categoryName = "Sign into 9Q with your Facebook account.";
		badge.qualifier.active = true;
		badge.name = name;
		badge.description = "fbVerified";
		badge.requirement = title;
		badge.hint = "general";
		badge.tier = 71;
		badges.add(badge);
		
		index = 0;
		// Double-brace initialization builds an anonymous ArrayList subclass holding the
		// thresholds in ascending order, which is also the order in which the tiers are appended.
		List<Integer> amounts = new ArrayList<Integer>() {{
			add(5);
			add(10);
			add(20);
			add(30);
			add(50);
			add(75);
			add(100);
			add(150);
			add(175);
		}};
		for (int i : amounts) {
			title = "Play " + i + " Games";
			name = "playQuiz_general_"+i;
			badge = controller.initializer.getOrCreateBadge(name, null);
			badge.categoryName = "Play at least " + i + " matches.";
			// Each series keeps its threshold in a different qualifier field: play count in
			// minTotal, wins in minFirstStat, streaks in minLevelScore and losing streaks in
			// minLastStat.
			badge.qualifier.minTotal = i;
			badge.name = name;
			badge.description = "playQuiz";
			badge.requirement = title;
			badge.hint = "general";
			// Tiers run consecutively from 60, so the nine play thresholds get tiers 60 to 68, and
			// 150 games, the eighth threshold, gets 67.
			badge.tier = 60 + index;
			badges.add(badge);
			
			index++;
		}	
		
		index = 0;
		amounts = new ArrayList<Integer>() {{
			add(1);
			add(5);
			add(15);
			add(25);
			add(50);
			add(75);
			add(100);
			add(150);
			add(200);
			add(300);
			add(400);
			add(500);
			add(600);
			add(700);
			add(800);
			add(900);
			add(1000);
		}};
		for (int i : amounts) {
			title = "Win " + i + " Games";
			name = "winQuiz_general_"+i;
			badge = controller.initializer.getOrCreateBadge(name, null);
			badge.categoryName = "Win at least " + i + " matches.";
			badge.qualifier.minFirstStat = i;
			badge.name = name;
			badge.description = "winQuiz";
			badge.requirement = title;
			badge.hint = "general";
			// The 17 win thresholds give tiers 29 to 45, so 1000 wins is tier 45.
			badge.tier = 29 + index;
			badges.add(badge);
			
			index++;
		}
		
		index = 0;
		amounts = new ArrayList<Integer>() {{
			add(5);
			add(10);
			add(15);
			add(20);
			add(30);
			add(45);
			add(60);
			add(100);
		}};
		for (int i : amounts) {
			title = i + " In A Row";
			name = "winsInARow_general_"+i;
			badge = controller.initializer.getOrCreateBadge(name, null);
			badge.categoryName = "Win at least " + i + " matches in a row.";
			badge.qualifier.minLevelScore = i;
			badge.name = name;
			badge.description = "winsInARow";
			badge.requirement = title;
			badge.hint = "general";
			// The eight streak thresholds give tiers 9 to 16.
			badge.tier = 9 + index;
			badges.add(badge);
			
			index++;
		}
		
		
		index = 0;
		amounts = new ArrayList<Integer>() {{
			add(3);
			add(6);
			add(10);
			add(15);
			add(20);
		}};
		for (int i : amounts) {
			title = "Lose " + i + " In A Row";
			name = "lossesInARow_general_"+i;
			badge = controller.initializer.getOrCreateBadge(name, null);
			badge.categoryName = "Lose at least " + i + " matches in a row.";
			badge.qualifier.minLastStat = i;
			badge.name = name;
			badge.description = "lossesInARow";
			badge.requirement = title;
			badge.hint = "general";
			// The five losing-streak thresholds give tiers 46 to 50.
			badge.tier = 46 + index;
			badges.add(badge);
			
			index++;
		}
		
		
	}
	
	/**
	 * Returns, in catalogue order, the active badges the user has not earned; the check uses
	 * earnedBadges.contains, so it depends on Badge equality.
	 */
	public List<Badge> getAvailableBadges(UserNq user) {
		List<Badge> availBadges = new ArrayList<Badge>();
		for(Badge b : badges) {
			if (b.qualifier.active) {
				if (!user.earnedBadges.contains(b)) {
					availBadges.add(b);
				}
			}	
		}
		return availBadges;
	}
	
	public List<Badge> getNewBadges(UserNq user) {
		boolean avail = false;
		int index = 0;
		
		List<Badge> availBadges = new ArrayList<Badge>();
		for(Badge b : badges) {
			avail = false;
			// A badge is considered when it is not yet earned or is flagged active, but only
			// inactive ones are added below, so active single badges never come from this loop.
			if (!user.earnedBadges.contains(b)|| b.qualifier.active) {
				// The first badge has no predecessor, so avail stays false for it. The prefix test
				// cuts each name one character before its last underscore: winQuiz_general_5 and
				// winQuiz_general_1 both give winQuiz_genera, so 5 wins unlocks only once 1 win is
				// earned. winQuiz_general_1 follows playQuiz_general_175, so it is available
				// outright.
				if (index > 0) {
					
					// If previous levels have been completed of the same type
					
					if (b.name.substring(0, b.name.lastIndexOf("_") - 1).equals( 
						badges.get(index - 1).name.substring(0, badges.get(index - 1).name.lastIndexOf("_") - 1))) {
						
						if (user.earnedBadges.contains(badges.get(index-1)))
							avail = true;				
					}
					else {
						avail = true;
					}
				}
				
				if (avail) {
					if (!b.qualifier.active)
						availBadges.add(b);
				}
			}
			index++;
		}
		
		// Unearned badges stored on the user are appended as they are, after the unlocked tiers.
		for (Badge b : user.unearnedBadges) {
			availBadges.add(b);
		}
		
		// Sorts by progress, highest first: an o1 with lower progress returns 1 and moves after
		// o2, and Collections.sort is stable, so equal progress keeps catalogue order.
		Collections.sort(availBadges, new Comparator<Object>() {
	        @Override
	        public int compare(Object o1, Object o2) {	        	
	        	int result = 0;
	        	if (((Badge) o1).getProgress() == ((Badge) o2).getProgress()) {
	        	
	        		result = 0;
	        	}
	        	else if (((Badge) o1).getProgress() < ((Badge) o2).getProgress()) {
	        		
	        		result = 1;
	        	}
	        	else {
	        		result = -1;
	        	}
	        	
	            return result;
	        }
	    });
		
		return availBadges;
	}
	
	/**
	 * Shows badges for selfUser whose progress lies strictly between 0 and 1: at most two when
	 * categoryId is positive and three otherwise. An assigned badge further down the list is
	 * pulled into view.
	 */
	public List<Badge> getDisplayBadges(int categoryId) {
		List<Badge> dispBadges;
		int index = 0;
		dispBadges = getNewBadges(controller.initializer.selfUser);
		List<Badge> delBadges = new ArrayList<Badge>();
	
		for(Badge b : dispBadges) {
			// Drops untouched and finished badges, such as progress 0 or 1.0; they are collected
			// first so the list is not changed while it is being iterated.
			if (b.getProgress() <= 0 || b.getProgress() >= 1) {
				delBadges.add(b);
			}
		}
		
		for (Badge b : delBadges) {
			if (dispBadges.contains(b))
				dispBadges.remove(b);
		}
		
		boolean completedOne = false;
		int max = categoryId > 0 ? 2 : 3;		
		// Looks for an assigned badge only among the first max entries.
		for (Badge b : dispBadges) {
			if (b.assigned)
				completedOne = true;
			
			index++;
			if (index == max)
				break;
		}
		
		// An assigned badge exists further down the list
		boolean removeAllButOne = false;
		if (!completedOne) {
			for (Badge b : dispBadges) {
				if (b.assigned) {
					removeAllButOne = true;
					break;
				}
			}
		}
		index = 0;
		
		// Removes unassigned badges from the last visible slot up to the first assigned one,
		// pulling that badge into the slot. With max 3 and [A,B,C,D*,E], C is removed and the loop
		// stops at D*, giving [A,B,D*,E].
		if (!completedOne && removeAllButOne) {
			delBadges.clear();
			
			for(Badge b : dispBadges) {
				if (index >= max - 1 && !b.assigned) {
					delBadges.add(b);
				}
				else if (index >= max - 1 && b.assigned) {
					break;
				}
				
				index++;
			}

			for (Badge b : delBadges) {
				if (dispBadges.contains(b))
					dispBadges.remove(b);
			}
		}

		
		// Truncates to max by removing the element at index max again and again, so [A,B,D*,E]
		// becomes [A,B,D*].
		while(dispBadges.size() > max) {
			dispBadges.remove(max);
		}
		
		return dispBadges;
	}
}
