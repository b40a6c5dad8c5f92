/*
 * Holds one player's profile, counters and achievements, and fills them from server objects whose
 * entries are keyed by a prefix plus a running index. updateStats is the main entry point: it
 * reads the scalar counters, recomputes the level, then loads category ranks and topic experience
 * before titles and badges, because title and badge progress are computed from those values.
 * Related objects come from the controller's initializer through get-or-create calls, so every
 * part of the game shares the same badge, title, category and user instances. For the main user,
 * newly reached levels, badges and titles also drive UI fragments, guide hints and share requests.
 */
package com.nq.ninequiz.orm;

import com.badlogic.gdx.Gdx;
import com.nq.ninequiz.game.GameController;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Fields are public and written directly by the load methods. dirty is raised by setAvatarImage
 * and cleared by resetUser, and updated is raised by updateStats.
 */
public class UserNq {
	// external fields
	public Badge badge;
	/**
	 * Holds the same image that updateProfile and updateAvatar pass to avatar.setImage. Unlike
	 * most profile fields it is package-private.
	 */
	AvatarImage avatarImage;
	public String username;
	public String tag;
	public int userId;
	public String avatarPath;
	public String authType;
	public int score;
	public int experience;
	public int winCount;
	public int lossCount;
	public int tieCount;
	public int winsInARow;
	public int lossesInARow;
	public String about;
	public int quizCount;
	public int level;
	public int challengeWinCount;

	// internal fields
	GameController controller;
	public Avatar avatar;
	/**
	 * Earned badges are kept newest first; loadBadges re-sorts them by timestamp after each load.
	 */
	public List<Badge> earnedBadges;
	public List<Badge> unearnedBadges;
	public List<Badge> pendingBadges;
	public List<Title> earnedTitles;
	public List<Title> unearnedTitles;
	/**
	 * Holds the shared instances returned by getOrCreateUser, so a friend's later profile updates
	 * show up here too.
	 */
	public List<UserNq> friends;
	public boolean friend;
	/**
	 * Each map is keyed by category id and filled lazily by its matching getter. The same id can
	 * therefore hold three different UserCategory objects, one per map.
	 */
	public HashMap<Integer, UserCategory> categoryStats;
	public HashMap<Integer, UserCategory> categoryRanks;
	public HashMap<Integer, UserCategory> categoryScores;
	public HashMap<Integer, UserCategory> categoryProgress;
	/**
	 * Keyed by topic id. loadTopics writes the experience, and loadBadges reads it to compute
	 * badge progress.
	 */
	public HashMap<Integer, UserTopic> topicStats;
	public boolean dirty;
	public boolean updated;
	public boolean loaded;

	/**
	 * Construct the user object and its internal data structures.
	 * 
	 * @param controller
	 */
	public UserNq(GameController controller) {
		this.controller = controller;
		// The avatar is created here, but it is bound to this user only when resetUser runs.
		this.avatar = new Avatar(controller);
		this.earnedBadges = new ArrayList<Badge>();
		this.unearnedBadges = new ArrayList<Badge>();
		this.pendingBadges = new ArrayList<Badge>();
		this.earnedTitles = new ArrayList<Title>();
		this.unearnedTitles = new ArrayList<Title>();
		this.friends = new ArrayList<UserNq>();
		this.friend = false;
		this.categoryStats = new HashMap<Integer, UserCategory>();
		this.categoryRanks = new HashMap<Integer, UserCategory>();
		this.categoryScores = new HashMap<Integer, UserCategory>();
		this.categoryProgress = new HashMap<Integer, UserCategory>();
		this.topicStats = new HashMap<Integer, UserTopic>();
		this.dirty = false;
		this.updated = false;
		this.loaded = false;
	}

	/**
	 * Reset the user data.
	 */
	public void resetUser(int userIdInit) {
		// Resets counters, level, about and tag. The badge, title and friend lists, the category
		// maps and the streak counters are left as they are.
		this.avatar.bindUser(this);
		this.userId = userIdInit;
		this.score = 0;
		this.experience = 0;
		this.winCount = 0;
		this.lossCount = 0;
		this.tieCount = 0;
		this.quizCount = 0;
		// Level 1 matches what computeLevel returns for any experience below 60.
		this.level = 1;
		this.about = "";
		this.tag = "";
		this.dirty = false;
	}

	/**
	 * Set the avatar image for this user.
	 * 
	 * @param avatarImage
	 */
	public void setAvatarImage(AvatarImage avatarImage) {
		this.dirty = true;
		// avatarImage must not be null, because textureName is read from it before the avatar is
		// updated.
		this.avatarPath = avatarImage.textureName;
		this.avatar.setImage(avatarImage);
	}

	/**
	 * Setter for the user's name.
	 * 
	 * @param username
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Setter for the user's id.
	 * 
	 * @param userId
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * Setter for the user's tag.
	 * 
	 * @param tag
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Mark this user as a friend of the main user.
	 * 
	 * @param friend
	 */
	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	/**
	 * Update various stats about the user based on server response.
	 * 
	 * @param response
	 * @param notify
	 */
	public void updateStats(ISFSObject response, boolean notify) {
		// only update while connected
		if (controller.connectionManager.smartFox.isConnected()) {
			// Nothing in this method runs while disconnected, so updated stays false until a
			// response arrives over a live connection.
			this.updated = true;

			// This is a reference comparison. Only the initializer's own selfUser instance reports
			// its stats to the connection manager.
			if (this == controller.initializer.selfUser) {
				controller.connectionManager.onUserStatsReceived();
			}

			/*
			 * Update the user's score if necessary.
			 */
			if (notify) {
				if (controller.connectionManager.smartFox.isConnected()) {
					// The server's "userRank" value is stored as the score on the categoryStats
					// entry, which loadCategories also uses for ranks.
					int newScore = response.getInt("userRank");
					int categoryId = response.getInt("category_id");
					UserCategory cat = getCategoryStats(categoryId);
					cat.setScore(newScore);
				}
			}

			this.experience = response.getInt("experience");
			Gdx.app.log("NQ", "Updating experience to " + this.experience + " for user " + this.username);
			this.winCount = response.getInt("win_count");
			this.lossCount = response.getInt("loss_count");
			this.tieCount = response.getInt("tie_count");
			this.winsInARow = response.getInt("wins_in_a_row");
			this.lossesInARow = response.getInt("losses_in_a_row");
			this.challengeWinCount = response.getInt("challenge_win_count");
			this.about = response.getUtfString("about");
			String userTag = response.getUtfString("tag");
			// about is taken as returned, while tag changes only when the response yields a
			// non-null value.
			if (userTag != null) {
				this.tag = userTag;
			}
			
			// Update level
			this.updateLevel(notify);

			/*
			 * Load category ranks, topic experience, titles and badges.
			 */
			this.loadCategories(response, notify);
			// Categories (loaded just above) and topics must be in place before titles and badges.
			// loadTitles divides a category rank by a quiz target, and loadBadges divides topic
			// experience by a badge's progress count.
			this.loadTopics(response, notify);
			this.loadTitles(response, notify);
			this.loadBadges(response, notify);
			// Runs after loadBadges so that the earned list already holds the badges the server
			// reported. Otherwise awardBadges would add them again through addBadge.
			if (this.equals(controller.initializer.selfUser) && notify) {
				this.awardBadges();
			}
		}
	}

	/**
	 * Update the user profile with the desired user.
	 * 
	 * @param data
	 */
	public void updateProfile(ISFSObject data) {
		this.username = data.getUtfString("un");
		this.avatarPath = data.getUtfString("avatar_path");
		
		String badgeName = data.getUtfString("badge_name");
		// A null or empty badge name leaves the current badge unchanged. Otherwise the shared
		// badge is fetched with no category and queued for asset caching.
		if (badgeName != null) {
			if (badgeName.length() > 0) {
				this.badge = controller.initializer.getOrCreateBadge(badgeName, (Category) null);
				controller.assetCacher.queueBadge(badgeName, this.badge);
			}
		}
		
		String tag = data.getUtfString("tag");
		if (tag != null) {
			this.tag = tag;
		}

		// Load experience for everyone but the main user
		if (!this.equals(controller.initializer.selfUser)) {
			// The main user's experience comes from updateStats. computeLevel is called here
			// instead of updateLevel, so other players never trigger level-up notices.
			this.experience = data.getInt("exp");
			this.computeLevel();
		}

		Gdx.app.log("NQ", "Updating avatar info for user, path: " + this.avatarPath);
		this.authType = data.getUtfString("auth_type");
		AvatarImage image = controller.initializer.getOrCreateAvatar(this.avatarPath, this.authType);
		this.avatarImage = image;
		this.setAvatarImage(image);
	}

	/**
	 * Update just the avatar information.
	 * 
	 * @param path
	 */
	public void updateAvatarByName(String path) {
		// Generic avatars belong to e-mail users, all others to facebook users
		String authType = "facebook";
		// Example: "generic_owl" gives auth type "email"; any other path gives "facebook".
		if (path.startsWith("generic")) {
			authType = "email";
		}
		updateAvatar(path, authType);
	}
	
	/**
	 * Unlike updateAvatarByName, this takes the auth type as given. It marks the user dirty
	 * through setAvatarImage.
	 */
	public void updateAvatar(String path, String authType) {
		this.avatarPath = path;
		Gdx.app.log("NQ", "Updating avatar info for user, path: " + this.avatarPath);
		this.authType = authType;
		AvatarImage image = controller.initializer.getOrCreateAvatar(this.avatarPath, this.authType);
		this.avatarImage = image;
		this.setAvatarImage(image);
	}

	/**
	 * Add the given users to the friends list, skipping duplicates.
	 * 
	 * @param friends
	 */
	public void addFriends(List<UserNq> friends) {
		// contains uses equals, so a user already in the list is skipped and the existing order is
		// kept.
		for (UserNq friend : friends) {
			if (!this.friends.contains(friend)) {
				this.friends.add(friend);
			}
		}
	}

	/**
	 * Load friends data from the server and put it in UserNq objects.
	 * 
	 * @param friendsData
	 */
	public void loadFriends(ISFSObject friendsData) {
		boolean friendData = true;
		int friendNumber = 0;
		// Reads username_0, username_1 and so on until the first missing name, with at most 1000
		// entries. The index must be contiguous, because a gap ends the scan.
		for (int i = 0; i < 1000; i++) {
			String id = friendsData.getUtfString("username_" + friendNumber);
			if (id == null) {
				friendData = false;
			} else {
				Gdx.app.log("NQ", "Friend found: " + id);
				int userId = friendsData
						.getInt("friend_id_" + friendNumber);
				String avatarPath = friendsData
						.getUtfString("avatar_path_" + friendNumber);
				String authType = friendsData
						.getUtfString("auth_type_" + friendNumber);
				/*
				 * Grab the user data associated with the user ID.
				 */
				UserNq challenger = controller.initializer.getOrCreateUser(userId);
				challenger.setUsername(id);
				challenger.updateAvatar(avatarPath, authType);
				challenger.setFriend(true);

				if (!this.friends.contains(challenger)) {
					this.friends.add(challenger);
				}
			}
			friendNumber++;

			// friendNumber has already advanced, but the break makes that increment irrelevant on
			// the final pass.
			if (!friendData) {
				break;
			}
		}
	}

	/**
	 * Load badges data from server.
	 * 
	 * @param badgesData
	 */
	public void loadBadges(ISFSObject badgesData, boolean notifyEarned) {
		boolean badgeData = true;
		int badgeNumber = 0;

		// A full load (notifyEarned false) replaces both lists. A notifying load adds entries on
		// top of what is already there.
		if (!notifyEarned) {
			this.earnedBadges.clear();
			this.unearnedBadges.clear();
		}

		for (int i = 0; i < 1000; i++) {
			String badgeIdentifier = badgesData.getUtfString("tb_inf_"
					+ badgeNumber);
			if (badgeIdentifier == null) {
				badgeData = false;
			} else {
				Badge badge = controller.initializer.getOrCreateBadge(badgeIdentifier, (Category) null);
				badge.name = badgeIdentifier;
				String prettyName = badgesData.getUtfString("tb_pn_"
						+ badgeNumber);
				badge.setRequirement(prettyName);
				int tier = badgesData.getInt("tb_bid_"
						+ badgeNumber);
				boolean qualified = badgesData.getBool("tb_q_"
						+ badgeNumber);
				int experience = badgesData.getInt("tb_e_"
						+ badgeNumber);
				int categoryId = badgesData.getInt("tb_tid_"
						+ badgeNumber);
				long timestamp = badgesData.getLong("tb_et_"
						+ badgeNumber);
				badge.setProgressCount(experience);
				badge.setTimestamp(timestamp);
				badge.setCategoryId(categoryId);
				badge.setTier(tier);
				// The identifier must contain an underscore, otherwise substring is given -1 and
				// throws. Example: "science_2" gives the description "science".
				int dashLocation = badgeIdentifier.indexOf("_");
				String description = badgeIdentifier.substring(0, dashLocation);
				badge.setDescription(description);
				// Every badge read here is queued for its asset, whether or not it has been
				// earned.
				controller.assetCacher.queueBadge(badge.name, badge);

				if (qualified) {
					// The badge moves out of the unearned list and into the front of the earned
					// list, so it appears only in earned.
					if (this.unearnedBadges.contains(badge)) {
						this.unearnedBadges.remove(badge);
					}
					this.earnedBadges.add(0, badge);
					badge.setProgress(1.0f);
				} else {
					// Progress is the topic experience divided by the required count. Example: 30
					// experience against a count of 120 gives 0.25. getTopic creates an empty
					// topic when none has been loaded.
					badge.setProgress((float) this.getTopic(badge.getCategoryId()).getExperience() / badge.getProgressCount());
					this.unearnedBadges.add(badge);
				}

				/*
				 * Alert the user and share the badge.
				 */
				if (notifyEarned) {
					if (qualified) {
						this.notifyBadgeEarned(badge);
					}
				}
				
				Gdx.app.log("NQ", "added badge with pretty name: " + prettyName);
			}
			badgeNumber++;

			if (!badgeData) {
				break;
			}
		}

		/*
		 * Sort from most recent badge to least recent badge.
		 */
		Collections.sort(this.earnedBadges, new Comparator() {
			@Override
			public int compare(Object a, Object b) {
				return compareTimestamps((Badge) a, (Badge) b);
			}

			// Sorts by descending timestamp. For a at 200 and b at 100, a < b is false, so it
			// returns -1 and a comes first.
			public int compareTimestamps(Badge a, Badge b) {
				return a.getTimestamp() == b.getTimestamp() ? 0
						: a.getTimestamp() < b.getTimestamp() ? 1 : -1;
			}
		});
	}

	/**
	 * Load titles data from server.
	 * 
	 * @param titlesData
	 */
	public void loadTitles(ISFSObject titlesData, boolean notifyEarned) {
		boolean titleData = true;
		int titleNumber = 0;
		// Holds the last category read, carried across iterations. Here it is only used inside the
		// same pass.
		int categoryId = -1;
		if (!notifyEarned) {
			this.earnedTitles.clear();
			this.unearnedTitles.clear();
		}
		
		for (int i = 0; i < 1000; i++) {
			String titleIdentifier = titlesData.getUtfString("ctn_"
					+ titleNumber);
			if (titleIdentifier == null) {
				titleData = false;
			} else {
				
				// Titles are only tracked for the main user.
				if (this.equals(controller.initializer.selfUser)) {
					// Titles of other users are skipped, but the index still advances until the
					// first missing "ctn_" key.
					int level = titlesData.getInt("ct_" + titleNumber);
					boolean qualified = titlesData.getBool("ctq_" + titleNumber);
					// Titles are shared per level, so init overwrites the same Title object
					// whenever that level is read again.
					Title title = controller.initializer.getOrCreateTitle(level, null);
					String description = "";
					// The info key is optional; when it is absent the description stays empty.
					if (titlesData.containsKey("ctin_" + titleNumber)) {
						description = titlesData.getUtfString("ctin_" + titleNumber);
					}
					int quiz = titlesData.getInt("cte_" + titleNumber);
					categoryId = titlesData.getInt("ctcid_" + titleNumber);
					title.init(titleIdentifier, quiz, controller.initializer.getOrCreateCategory(categoryId), qualified, level);
					title.setDescription(description);
					
					UserCategory category = controller.initializer.selfUser.getCategoryStats(categoryId);
					int categoryRank = category.getRank();
					controller.initializer.selfUser.getCategoryStats(categoryId);
					// Progress is rank over the quiz target, computed in float. Example: rank 45
					// with quiz 90 gives 0.5.
					title.setProgress(categoryRank / (float) quiz);
					if (qualified) {
						if (this.unearnedTitles.contains(title)) {
							this.unearnedTitles.remove(title);
						}
						this.earnedTitles.add(0, title);
					} else {
						this.unearnedTitles.add(title);
					}
					
					if (notifyEarned) {
						if (qualified) {
							// An earned title is shown, shared and guided only on notifying loads,
							// so a full reload adds no popups.
							controller.titleFragment.addTitle(title, false, true);
							this.shareTitle(title);
							// Set to "complete"
							controller.assets.setState(controller.assets.complete);
							controller.bubbleGuide.guideSpecificTitle(title.level);
						}
					}
				}
			}
			titleNumber++;

			if (!titleData) {
				break;
			}
		}
	}

	/**
	 * Load category data from server.
	 * 
	 * @param categoryData
	 */
	public void loadCategories(ISFSObject categoryData, boolean notify) {
		boolean categoryExists = true;
		int categoryNumber = 0;
		int rank = -1;
		int categoryId = -1;
		for (int i = 0; i < 1000; i++) {
			// Stops at the first index with no "uc_cid_" key, which allows up to 1000 categories.
			if (!categoryData.containsKey("uc_cid_" + categoryNumber)) {
				categoryExists = false;
			} else {
				rank = categoryData.getInt("uc_e_" + categoryNumber);
				categoryId = categoryData.getInt("uc_cid_" + categoryNumber);
				UserCategory category = this.getCategoryStats(categoryId);
				// The rank goes into the categoryStats entry and not into categoryRanks.
				category.setRank(rank);
			}
			categoryNumber++;

			if (!categoryExists) {
				break;
			}
		}
	}
	
	/**
	 * Load topic (category) data from server.
	 * 
	 * @param topicData
	 */
	public void loadTopics(ISFSObject topicData, boolean notify) {
		boolean topicExists = true;
		int topicNumber = 0;
		int experience = -1;
		int topicId = -1;
		for (int i = 0; i < 1000; i++) {
			// Same scan pattern as loadCategories. Topic N exists only if "ut_tid_N" is present.
			if (!topicData.containsKey("ut_tid_" + topicNumber)) {
				topicExists = false;
			} else {
				experience = topicData.getInt("ut_e_" + topicNumber);
				topicId = topicData.getInt("ut_tid_" + topicNumber);
				UserTopic topic = this.getTopic(topicId);
				topic.setExperience(experience);
			}
			topicNumber++;

			if (!topicExists) {
				break;
			}
		}
	}
	
	public int getLevel() {
		return this.level;
	}
	
	/**
	 * Add a new badge to the set of earned badges for this user.
	 * 
	 * @param badge
	 */
	public void addBadge(Badge badge) {
		// Only a badge not already earned is added, and it goes to the end of the list. The UI,
		// reward, share and guide steps run only for the main user.
		if (!this.earnedBadges.contains(badge)) {
			this.earnedBadges.add(badge);
			if (this.equals(controller.initializer.selfUser)) {
				controller.badgeFragment.show(badge, false, true, this);
				// This server reward call is what sets addBadge apart from notifyBadgeEarned,
				// which does the same UI steps but neither rewards nor adds to a list.
				controller.netIntentManager.rewardBadge(badge, false);
				// Set to "complete"
				controller.assets.setState(controller.assets.complete);
				// Alert user about badge
				this.shareBadge(badge);
				
				controller.bubbleGuide.guideSpecificBadge(badge.getTier());
			}
		}
	}

	/**
	 * Fires when we load that we've already earned the badge.
	 * @param badge
	 */
	public void notifyBadgeEarned(Badge badge) {
		// Used by loadBadges for badges the server already marks as qualified, so nothing is added
		// or rewarded here.
		if (this.equals(controller.initializer.selfUser)) {
			controller.badgeFragment.show(badge, false, true, this);
			// Set to "complete"
			controller.assets.setState(controller.assets.complete);
			// Alert user about badge
			this.shareBadge(badge);
			
			controller.bubbleGuide.guideSpecificBadge(badge.getTier());
		}
	}
	
	/**
	 * Share the user's recently acquired badge on Facebook.
	 * 
	 * @param badge
	 */
	public void shareBadge(Badge badge) {
		// The badge name goes into the page path unencoded.
		String realUrl = "http://trivia-game.example/game-open/facebook-meta/badge/" + badge.name + ".html";
		controller.actionResolver.requestAchievementShare("earned", "badge", realUrl);
	}
	
	/**
	 * Share the user's recently acquired title on Facebook.
	 * @param title
	 */
	public void shareTitle(Title title) {
		
		// The title name, experience number, category name, description (passed as image) and
		// sanitized category path are joined into a query. Only spaces are encoded afterwards.
		String realUrl = "http://trivia-game.example/game-open/facebook-meta/title/title.php?title=" + title.name + "&exp=" + title.getNumber() + "&quizname=" + title.category.name + "&image=" + title.description + "&path=" + controller.assetCacher.sanitizeName(title.category.name);
		realUrl = this.encodeUrl(realUrl);
		
		controller.actionResolver.requestAchievementShare("earned", "title", realUrl);
	}
	
	/**
	 * Replace spaces in the specified URL with %20.
	 * 
	 * @param url
	 * @return
	 */
	public String encodeUrl(String url) {
		// Only spaces are replaced; for example "Pop Music" becomes "Pop%20Music". Other
		// characters pass through unchanged.
		String encoded = url.replace(" ", "%20");
		return encoded;
	}

	/*
	 * User's level
	 */
	public void updateLevel(boolean notify) {
		// Compares the level before and after recomputation. Only a rise, on a notifying update
		// for the main user, triggers onLevelUp.
		int currentLevel = this.level;
		this.level = this.computeLevel();
		
		if (this.level > currentLevel) {
			if (notify) {
				if (this == controller.initializer.selfUser) {
					this.onLevelUp(this.level);
				}
			}
		}
	}
	
	/**
	 * Walks cumulative thresholds and returns the last level reached. Example: experience 130
	 * passes 60 (level 2) and 120 (level 3), then stops at 180, giving 3. Past the cap it returns
	 * 999.
	 */
	public int computeLevel() {
		this.level = 1;
		int totalExp = 0;
		for (int i = 2; i < 1000; i++) {
			// The step per level grows by 30 every six levels. Levels 2 to 7 each need 60 more,
			// and levels 8 to 13 each need 90 more.
			totalExp += ((i - 2) / 6 + 2) * 30;
			if (this.experience < totalExp) {
				return this.level;
			}
			this.level = i;
		}
		return this.level;
	}
	
	/**
	 * Returns the total needed for the next level, and also leaves level set as computeLevel
	 * would. Example: experience 130 returns 180.
	 */
	public int getLevelThreshold() {
		int currentLevel = this.level;
		this.level = 1;
		int totalExp = 0;
		for (int i = 2; i < 1000; i++) {
			totalExp += ((i - 2) / 6 + 2) * 30;
			if (this.experience < totalExp) {
				return totalExp;
			}
			this.level = i;
		}
		return totalExp;
	}
	
	/**
	 * Returns the total at which the current level began. Example: experience 130 returns 120, and
	 * together with getLevelThreshold this spans 120 to 180.
	 */
	public int getCurrentLevelThreshold() {
		int previousTotalExp = 0;
		int currentLevel = this.level;
		this.level = 1;
		int totalExp = 0;
		for (int i = 2; i < 1000; i++) {
			totalExp += ((i - 2) / 6 + 2) * 30;
			if (this.experience < totalExp) {
				return previousTotalExp;
			}
			previousTotalExp = totalExp;
			this.level = i;
		}
		return totalExp;
	}

	/**
	 * Repeats the main-user check, so direct calls for other users do nothing.
	 */
	public void onLevelUp(int currentLevel) {
		if (this == controller.initializer.selfUser) {
			controller.levelFragment.enqueue(currentLevel, false, true, this);
			this.shareLevel(currentLevel);
			controller.bubbleGuide.onLevelUp();
		}
	}

	public void shareLevel(int level) {
		String realUrl = "http://trivia-game.example/game-open/facebook-meta/level/lvl_" + level + ".html";
		controller.actionResolver.requestAchievementShare("gain", "level", realUrl);
	}

	/*
	 * Badges and titles
	 */
	/**
	 * Endow this player with all of the badges for which he or she is eligible.
	 */
	public void awardBadges() {
		// Master badges with no name are skipped. For each remaining badge, the earned list is
		// scanned by name, and the qualification test runs only when no earned badge shares that
		// name.
		for (Badge masterBadge : controller.initializer.badgeBank.badges) {
			if (masterBadge.name == null) {
				continue;
			}
			boolean match = false;
			int limit = this.earnedBadges.size();
			for (int i = 0; i < limit; i++) {
				Badge badge = this.earnedBadges.get(i);
				if (badge.name == null) {
					continue;
				}
				// Once a match is found it stays true for the rest of the scan, and unnamed earned
				// badges are ignored.
				match = badge.name.equals(
						masterBadge.name) ? true : match;
			}
			if (!match) {
				if (masterBadge.isQualifiedBy(this)) {
					this.addBadge(masterBadge);
				}
			}
		}
	}

	/**
	 * Generate a list of the most immediate titles that the user needs to hit,
	 * based on the size of the list the caller is looking to create.
	 * 
	 * @param size
	 * @return
	 */
	public List<Title> getTopTitles(int size) {
		// The break condition fixes the result size: size 2 or more returns one title, size 1
		// returns two, and size 0 returns three. A negative size never breaks and returns every
		// unearned title.
		List<Title> topTitles = new ArrayList<Title>();
		int pos = 0;
		for (Title title : this.unearnedTitles) {
			topTitles.add(title);
			pos++;
			if (pos >= 1 && size >= 2 || pos >= 2 && size >= 1 || pos >= 3
					&& size >= 0) {
				break;
			}
		}
		return topTitles;
	}

	/*
	 * User category stats and ranks.
	 */
	public UserCategory getCategoryScore(int categoryId) {
		// Creates the entry on first request and binds it to this user and the shared category, so
		// the result is never null.
		UserCategory userCategory;
		if (this.categoryScores.containsKey(categoryId)) {
			userCategory = this.categoryScores.get(categoryId);
		} else {
			userCategory = new UserCategory(controller);
			userCategory.setUserAndCategory(this, controller.initializer
					.getOrCreateCategory(categoryId));
			this.categoryScores.put(categoryId, userCategory);
		}
		return userCategory;
	}
	
	/**
	 * Lazy like getCategoryScore. updateStats and loadCategories write score and rank here, and
	 * loadTitles reads the rank.
	 */
	public UserCategory getCategoryStats(int categoryId) {
		UserCategory userCategory;
		if (this.categoryStats.containsKey(categoryId)) {
			userCategory = this.categoryStats.get(categoryId);
		} else {
			userCategory = new UserCategory(controller);
			userCategory.setUserAndCategory(this, controller.initializer
					.getOrCreateCategory(categoryId));
			this.categoryStats.put(categoryId, userCategory);
		}
		return userCategory;
	}
	
	/**
	 * Lazy like the other category getters, but backed by its own map, so it never sees the ranks
	 * that loadCategories stores in categoryStats.
	 */
	public UserCategory getCategoryRank(int categoryId) {
		UserCategory userCategory;
		if (this.categoryRanks.containsKey(categoryId)) {
			userCategory = this.categoryRanks.get(categoryId);
		} else {
			userCategory = new UserCategory(controller);
			userCategory.setUserAndCategory(this, controller.initializer
					.getOrCreateCategory(categoryId));
			this.categoryRanks.put(categoryId, userCategory);
		}
		return userCategory;
	}
	
	/*
	 * User topic (category quizzes) progress.
	 */
	public UserTopic getTopic(int topicId) {
		UserTopic userTopic;
		if (this.topicStats.containsKey(topicId)) {
			userTopic = this.topicStats.get(topicId);
		} else {
			userTopic = new UserTopic(controller);
			// topics are looked up as categories with a negated id
			userTopic.setUserAndCategory(this, controller.initializer
					.getOrCreateCategory(topicId * -1));
			// The map key is the topic id as given. Example: topic 5 is stored under 5 while
			// pointing to category -5.
			this.topicStats.put(topicId, userTopic);
		}
		return userTopic;
	}
}
