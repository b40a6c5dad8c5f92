/*
 * Models one quiz category and fills its leaderboards and thread list from SmartFoxServer response
 * objects. Each load method clears its target list, then reads entries keyed by a running suffix
 * (username_0, username_1, ...) until a key is missing or 1000 entries have been read. Users are
 * resolved through the controller's initializer by id. When the connection manager reports an
 * official connection, the four user-loading methods also copy the signed-in user's rank and
 * experience into one of selfUser's UserCategory records. Only loadGlobalRanking sorts and numbers
 * its entries.
 */
package com.nq.ninequiz.orm;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.nq.ninequiz.game.GameController;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Category {
	/**
	 * Stays null until setParent links this category under another.
	 */
	private Category parent;
	private boolean ready;
	private boolean expanded;
	private boolean locked;
	private boolean visible;	
	
	GameController controller;
	
	public int categoryId;
	/**
	 * topUsers and topScores are parallel lists: the score at each index belongs to the user at
	 * the same index.
	 */
	public List<UserNq> topUsers;
	public List<Integer> topScores;
	
	/**
	 * Parallel lists in the same way as topUsers and topScores.
	 */
	public List<UserNq> secondaryUsers;
	public List<Integer> secondaryScores;
	
	public List<RankedUser> globalRanking;
	public List<RankedUser> friendRanking;
	
	public List<ThreadNq> threads;
	
	public String name;
	public TextureRegion icon;
	 
	
	/**
	 * categoryId starts at -1 and name as a single space until server data sets them; all lists
	 * start empty rather than null.
	 */
	public Category(GameController controller) {
		this.controller = controller;
		name = " ";
		ready = false;
		expanded = false;
		locked = false;
		visible = false;
		categoryId = -1;
		topUsers = new ArrayList<UserNq>();
		topScores = new ArrayList<Integer>();
		
		secondaryUsers = new ArrayList<UserNq>();
		secondaryScores = new ArrayList<Integer>();
		
		globalRanking = new ArrayList<RankedUser>();
		friendRanking = new ArrayList<RankedUser>();
		
		threads = new ArrayList<ThreadNq>();
	}
	
	public void setCategoryId(int id) {
		this.categoryId = id;
	}
	
	public void setParent(Category parent) {
		this.parent = parent;
	}
	
	public Category getParent() {
		return parent;
	}

	public boolean isLocked() {
		return locked;
	}
	
	public boolean isReady() {
		return ready;
	}
	
	public void setReady(boolean ready) {
		this.ready = ready;
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;		
	}

	public void setIcon(TextureRegion region) {
		icon =region;
	}
	
	/**
	 * Expects every username_N entry to come with id_N and experience_N integers plus
	 * avatar_path_N and auth_type_N strings.
	 */
	public void loadTopUsers(ISFSObject params) {
		boolean userFound = true;
		int index = 0;
		int maxed = 0;
		int exp = 0;
		String username;
		String avatarPath;
		String authType;
		UserNq topUser;
				
		topUsers.clear();
		topScores.clear();
		
		while (userFound) {			
			// Caps the read at 1000 entries even if the response holds more.
			maxed = 1000;
			
			if (index >= maxed) {
				break;
			}			
		
			username = params.getUtfString("username_"+index);
			if (username != null) {
				Gdx.app.log("NQ", "Ranking user found: " + username);
				int id = params.getInt("id_" + index);
				// Experience is stored negated, so a server value of 120 becomes -120.
				exp = -1*params.getInt("experience_" + index);
				avatarPath = params.getUtfString("avatar_path_" + index);
				authType = params.getUtfString("auth_type_" + index);
				// Gets or creates the user for this id and updates its name and avatar.
				topUser = controller.initializer.getOrCreateUser(id);
				topUser.setUsername(username);			
				topUser.updateAvatar(avatarPath, authType);
				
				topScores.add(exp);
				topUsers.add(topUser);
			}			
			else {
				userFound = false;
			}
			
			index++;
		}

		// Only official connections read userRank; a negative rank leaves the signed-in user's
		// stats untouched.
		if (controller.connectionManager.isOfficial()) {
			
			int userRank = params.getInt("userRank");
			if (userRank >= 0) {
				int userExp = params.getInt("userExp");
				userExp = -1*userExp;
				
				UserCategory personCategory = controller.initializer.selfUser.getCategoryStats(categoryId);
				// The rank goes into setScore and the negated userExp into setRank.
				personCategory.setScore(userRank);
				personCategory.setRank(userExp);
			}	
		}
		
	}
	
	/**
	 * Parses like loadTopUsers but wraps each user and score in a RankedUser, and writes the
	 * signed-in user's figures to the getCategoryRank record.
	 */
	public void loadFriendRanking(ISFSObject params) {
		boolean userFound = true;
		int index = 0;
		int maxed = 0;
		int exp = 0;
		String username;
		String avatarPath;
		String authType;
		
		friendRanking.clear();
		
		while (userFound) {		
			maxed = 1000;
			
			if (index >= maxed) {
				break;
			}			
		
			username = params.getUtfString("username_"+index);
			if (username != null) {
				Gdx.app.log("NQ", "Ranking user found: " + username);
				int id = params.getInt("id_" + index);
				exp = -1*params.getInt("experience_" + index);
				avatarPath = params.getUtfString("avatar_path_" + index);
				authType = params.getUtfString("auth_type_" + index);
				
				UserNq user = controller.initializer.getOrCreateUser(id);
				user.setUsername(username);			
				user.updateAvatar(avatarPath, authType);
				
				RankedUser ranked = new RankedUser();
				ranked.setUser(user);
				ranked.setScore(exp);
				
				friendRanking.add(ranked);
			}			
			else {
				userFound = false;
			}
			
			index++;
		}	

		if (controller.connectionManager.isOfficial()) {
		
			int userRank = params.getInt("userRank");
			if (userRank >= 0) {
				int userExp = params.getInt("userExp");
				userExp = -1*userExp;
				
				UserCategory personCategory = controller.initializer.selfUser.getCategoryRank(categoryId);
				personCategory.setScore(userRank);
				personCategory.setRank(userExp);
			}
		}
	}
	
	/**
	 * Parses like loadFriendRanking; on official connections it also appends selfUser, then sorts
	 * and numbers the whole list.
	 */
	public void loadGlobalRanking(ISFSObject params) {
		globalRanking.clear();
		
		boolean userFound = true; 
		int index = 0;
		int maxed = 0;
		int exp = 0;
		
		String username;
		String avatarPath;
		String authType;
		while (userFound) {		
			maxed = 1000;
			
			if (index >= maxed) {
				break;
			}			
		
			username = params.getUtfString("username_"+index);
			if (username != null) {
				Gdx.app.log("NQ", "Ranking user found: " + username);
				int id = params.getInt("id_" + index);
				exp = -1*params.getInt("experience_" + index);
				avatarPath = params.getUtfString("avatar_path_" + index);
				authType = params.getUtfString("auth_type_" + index);
				
				UserNq user = controller.initializer.getOrCreateUser(id);
				user.setUsername(username);			
				user.updateAvatar(avatarPath, authType);
				
				RankedUser ranked = new RankedUser();
				ranked.setUser(user);
				ranked.setScore(exp);
				
				globalRanking.add(ranked);
			}			
			else {
				userFound = false;
			}
			
			index++;
		}	
		
		// Add the signed-in user to the ranking with their own category score
		if (controller.connectionManager.isOfficial()) {
			// selfUser is added even without a server rank, scored 0 in that case.
			RankedUser ranked = new RankedUser();
			ranked.setUser(controller.initializer.selfUser);
			
			int userRank = params.getInt("userRank");
			if (userRank >= 0) {
				int userExp = params.getInt("userExp");
				userExp = -1*userExp;
				
				UserCategory personCategory = controller.initializer.selfUser.getCategoryStats(categoryId);
				personCategory.setScore(userRank);
				personCategory.setRank(userExp);
				
				ranked.setScore(userExp);
				globalRanking.add(ranked);
			}
			else {
				ranked.setScore(0);
				globalRanking.add(ranked);
			}	
		}
		

		
		// Sorts by score, highest first: since scores are negated experience, server values 10 and
		// 50 become -10 and -50, and the 10 entry comes first.
		Collections.sort(globalRanking, new Comparator<Object>() {
	        @Override
	        public int compare(Object o1, Object o2) {	        	
	        	int result = 0;
	        	if (((RankedUser) o1).getScore() == ((RankedUser) o2).getScore()) {
	        	
	        		result = 0;
	        	}
	        	else if (((RankedUser) o1).getScore() < ((RankedUser) o2).getScore()) {
	        		
	        		result = 1;
	        	}
	        	else {
	        		result = -1;
	        	}
	        	
	            return result;
	        }
	    });
		
		// Ranks are 1-based positions after sorting, so tied scores still get distinct consecutive
		// ranks.
		index = 1;
		for (RankedUser rsl : globalRanking) {
			rsl.setRank(index);
			index++;
		}
		
		
	}
	
	/**
	 * Fills the secondary parallel lists the same way and writes the signed-in user's figures to
	 * the getCategoryScore record.
	 */
	public void loadSecondaryUsers(ISFSObject params) {
		boolean userFound = true;
		int index = 0;
		int maxed = 0;
		int exp;
		String username;
		String avatarPath;
		String authType;			
		UserNq topUser;
		
		secondaryUsers.clear();
		secondaryScores.clear();
			
		while (userFound) {			
			maxed = 1000;
			
			if (index >= maxed) {
				break;
			}			
		
			username = params.getUtfString("username_"+index);
			if (username != null) {
				Gdx.app.log("NQ", "Ranking user found: " + username);
				int id = params.getInt("id_" + index);
				exp = -1*params.getInt("experience_" + index);
				avatarPath = params.getUtfString("avatar_path_" + index);
				authType = params.getUtfString("auth_type_" + index);
				
				topUser = controller.initializer.getOrCreateUser(id);
				topUser.setUsername(username);			
				topUser.updateAvatar(avatarPath, authType);
				
				secondaryScores.add(exp);
				secondaryUsers.add(topUser);
			}			
			else {
				userFound = false;
			}
			
			index++;
		}
		

		if (controller.connectionManager.isOfficial()) {
			
			int userRank = params.getInt("userRank");
			if (userRank >= 0) {
				int userExp = params.getInt("userExp");
				userExp = -1*userExp;
				
				UserCategory personCategory = controller.initializer.selfUser.getCategoryScore(categoryId);
				personCategory.setScore(userRank);
				personCategory.setRank(userExp);
			}
		}
		

		
	}
	
	/**
	 * Rebuilds threads from title_N, from_user_id_N and thread_id_N entries, stopping at the first
	 * missing title or after 1000.
	 */
	public void loadThreads(ISFSObject params) {
		boolean userFound = true;
		int index = 0;
		int maxed = 0;
		String title;
		
		threads.clear();		
		
		while (userFound) {
			maxed = 1000;
			
			if (index >= maxed) {
				break;
			}			
		
			title = params.getUtfString("title_"+index);
			
			if (title != null) {
				Gdx.app.log("NQ", "Thread found: " + title);
				
				int fromUserId = params.getInt("from_user_id_" + index);
				int threadId = params.getInt("thread_id_" + index);
				ThreadNq thread = controller.initializer.getOrCreateThread(threadId);
				UserNq user = controller.initializer.getOrCreateUser(fromUserId);
				// An author with no username yet gets its avatar info requested through the net
				// intent manager.
				if (user.username == null) {
					controller.netIntentManager.getAvatarInfo(user, false);
				}
				
				thread.setAuthor(user);
				thread.setTitle(title);
				// Inserting at index 0 reverses server order: title_0, title_1 and title_2 end up
				// as [thread 2, thread 1, thread 0].
				threads.add(0, thread);
			}			
			else {
				userFound = false;
			}
			
			index++;
		}	
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
