/*
 * Keeps the client's in-memory store of game objects (categories, users, badges, titles, avatars,
 * icons, forum threads and posts) and fills it from server ISFSObject payloads, whose fields carry
 * a numeric suffix per row such as "username_3". The getOrCreate methods hand out one cached
 * instance per key, so the payload parsers and the screens share the same objects. The constructor
 * only builds empty collections and starts a background read of stored friend ids. loadCachePrefs
 * must run next to read the first-install flag and build defaults such as the placeholder quiz and
 * fallbackUser. Parsers and setters raise flags (dataLoaded, pendingNameUpdate,
 * pendingFacebookSync) that update(delta) consumes on a later frame to refresh UI groups, persist
 * state or send queued network requests.
 */
package com.nq.ninequiz.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.nq.ninequiz.network.ConnectionManager.AuthType;
import com.nq.ninequiz.orm.AvatarImage;
import com.nq.ninequiz.orm.Badge;
import com.nq.ninequiz.orm.BadgeBank;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.FacebookIcon;
import com.nq.ninequiz.orm.GraphUserNq;
import com.nq.ninequiz.orm.PhoneContact;
import com.nq.ninequiz.orm.Post;
import com.nq.ninequiz.orm.Question;
import com.nq.ninequiz.orm.StoreItem;
import com.nq.ninequiz.orm.ThreadNq;
import com.nq.ninequiz.orm.Title;
import com.nq.ninequiz.orm.UserNq;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * One instance hangs off the GameController; several methods here reach the cache again through
 * gameController.initializer rather than through this.
 */
public class Initializer {

	GameController gameController;

	/**
	 * Null until loadCachePrefs runs; update writes the isFirstInstall flag through it.
	 */
	public Preferences cachePrefs;

	/**
	 * Cursor for nextRandomOpponent's round robin over randomOpponents, reset to 0 by
	 * loadCachePrefs.
	 */
	public int randomOpponentIndex;
	/**
	 * Read from cachePrefs with a default of true; it gates the starter favorites and the one-time
	 * persistence in update, and stays true in memory for the rest of the session even after the
	 * stored flag is cleared.
	 */
	public boolean firstInstall;
	int recentOpponentIndex;

	/**
	 * Assigned lazily, either by the background load started in the constructor or by
	 * storeFacebookFriends, whichever runs first.
	 */
	Preferences facebookFriendsPrefs;

	public List<GraphUserNq> facebookUsers;
	public List<PhoneContact> phoneContacts;

	public UserNq selfUser;
	public UserNq currentUser;
	/**
	 * Placeholder user stored under id 0, returned by the opponent pickers when their lists are
	 * empty.
	 */
	public UserNq fallbackUser;
	public Question placeholderQuestion;

	public Quiz currentQuiz;

	/**
	 * Topic (parent) categories are stored under the negated topic id and subcategories under
	 * their own positive id, so both kinds share this map without key clashes.
	 */
	public HashMap<Integer, Category> categories;
	/**
	 * Keyed by the decimal string of the user id, e.g. user 42 under "42".
	 */
	public HashMap<String, UserNq> users;
	public HashMap<String, Badge> badges;
	public HashMap<Integer, Title> titles;
	public HashMap<String, AvatarImage> avatarImages;
	public HashMap<String, FacebookIcon> facebookIcons;
	public HashMap<Integer, ThreadNq> threads;

	public HashMap<Integer, Color> categoryColors;

	/**
	 * Keyed by the value read from each row's post_id field.
	 */
	public HashMap<Integer, Post> postsById;

	/**
	 * Topic names already seen by initCategories; the first row naming a new topic creates its
	 * parent category.
	 */
	private List<String> categoryNames;

	public List<AvatarImage> genericAvatars;

	public List<Post> postList;

	public BadgeBank badgeBank;

	public List<Category> categoryList;
	public List<Category> featuredCategories;
	public List<Category> subCategories;
	public List<Category> placeholderCategories;

	/**
	 * Wrapped as a synchronized list because the constructor's background thread adds to it while
	 * the main thread may call contains and add on it.
	 */
	List<Long> facebookFriendIds;
	/**
	 * Ids from the latest setNewFriendIds call that are not among the stored friend ids.
	 */
	List<Long> newFriendIds;

	public List<UserNq> randomOpponents;
	public List<UserNq> recentOpponents;
	public List<UserNq> searchedOpponents;

	public List<UserNq> selfFriends;

	/**
	 * Raised by initCategories and cleared by update after one pass of UI refresh.
	 */
	public boolean dataLoaded;
	public boolean opponentsLoaded;
	public boolean reviewerModeChecked;

	public StoreItem selectedItem;

	Random random;

	/**
	 * Queued by setPendingName and sent from update once the connection is official and not
	 * Facebook-authenticated.
	 */
	boolean pendingNameUpdate;
	String pendingName;
	public boolean needsRefresh;

	boolean pendingFacebookSync;

	/**
	 * Number of invite recipients from the last recipient query, granted and reset by
	 * awardPowerups.
	 */
	int pendingPowerups;

	/**
	 * Only allocates collections, resets the badge bank and fills the colour table; user, quiz and
	 * preference state come later from loadCachePrefs.
	 */
	public Initializer(GameController gameController) {
		this.gameController = gameController;

		categories = new HashMap<Integer, Category>();
		users = new HashMap<String, UserNq>();
		badges = new HashMap<String, Badge>();
		titles = new HashMap<Integer, Title>();
		avatarImages = new HashMap<String, AvatarImage>();
		facebookIcons = new HashMap<String, FacebookIcon>();
		threads = new HashMap<Integer, ThreadNq>();

		categoryColors = new HashMap<Integer, Color>();

		postsById = new HashMap<Integer, Post>();

		categoryNames = new ArrayList<String>();

		genericAvatars = new ArrayList<AvatarImage>();

		postList = new ArrayList<Post>();

		badgeBank = new BadgeBank(gameController);
		badgeBank.reset();

		categoryList = new ArrayList<Category>();
		featuredCategories = new ArrayList<Category>();
		subCategories = new ArrayList<Category>();
		placeholderCategories = new ArrayList<Category>();

		// Created before the thread below starts, so the background load always has a list to add
		// to.
		facebookFriendIds = Collections.synchronizedList(new ArrayList<Long>());
		newFriendIds = new ArrayList<Long>();

		randomOpponents = new ArrayList<UserNq>();
		recentOpponents = new ArrayList<UserNq>();
		searchedOpponents = new ArrayList<UserNq>();

		selfFriends = new ArrayList<UserNq>();

		dataLoaded = false;
		opponentsLoaded = false;

		random = new Random();

		pendingNameUpdate = false;
		pendingName = "";
		needsRefresh = false;

		pendingFacebookSync = false;

		pendingPowerups = 0;

		initCategoryColors();

		// Reading stored friend ids off the calling thread; it relies on Gdx.app already existing
		// when this object is built.
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadFacebookFriendIds();
			}
		}).start();
	}

	/**
	 * The preference file name is the app id plus ".cachePrefs". initDefaults runs here, so
	 * currentQuiz, fallbackUser and the generic avatars exist only after this call.
	 */
	public void loadCachePrefs() {
		cachePrefs = Gdx.app.getPreferences(gameController.specializer.appId + ".cachePrefs");

		randomOpponentIndex = 0;
		recentOpponentIndex = 0;
		firstInstall = cachePrefs.getBoolean("isFirstInstall", true);
		Gdx.app.log("NQ", "First Install in cacheManager: " + firstInstall);

		initDefaults();

		gameController.userPrefs.load();

	}

	/**
	 * Builds selfUser from the connection manager's id and name; any auth type other than Facebook
	 * or email is recorded as "guest".
	 */
	public void initSelfUser() {
		Gdx.app.log("NQ", "Initing self user: " + gameController.connectionManager.getUserId());

		selfUser = getOrCreateUser(gameController.connectionManager.getUserId());
		selfUser.setUsername(gameController.connectionManager.getUsername());

		if (gameController.connectionManager.getAuthType() == AuthType.FACEBOOK) {
			selfUser.authType = "facebook";
		} else if (gameController.connectionManager.getAuthType() == AuthType.EMAIL) {
			selfUser.authType = "email";
		} else if (gameController.connectionManager.getAuthType() == AuthType.GUEST) {
			selfUser.authType = "guest";
		} else {
			selfUser.authType = "guest";
		}

		Gdx.app.log("NQ", "self.name: " + selfUser.username);

		if (!gameController.connectionManager.isOfficial()) {
			// nextInt(16) + 1 yields 1..16, matching the generic1..generic16 avatars created in
			// initDefaults.
			selfUser.setAvatarImage(getOrCreateAvatar("generic" + (gameController.random.nextInt(16) + 1), "generic"));
		} else {
			gameController.netIntentManager.getAvatarInfo(selfUser,false);
		}

		// Cached friends are attached only on official connections, the same condition under which
		// the avatar is fetched from the server.
		if (gameController.connectionManager.isOfficial() && selfFriends != null) {
			selfUser.addFriends(selfFriends);
		}

	}

	/**
	 * Positive ids are fetched from the server; zero or negative ids are treated as guests named
	 * from the negated id, e.g. -42 becomes "guest_42". An id of 0 resolves to the fallbackUser
	 * entry, so its avatar and name are overwritten.
	 */
	public void initOtherUser(int userId) {
		currentUser = getOrCreateUser(userId);

		if (userId > 0) {
			gameController.netIntentManager.getAvatarInfo(currentUser,false);
		} else {
			currentUser.setAvatarImage(getOrCreateAvatar("generic" + (gameController.random.nextInt(16) + 1), "generic"));
			currentUser.setUsername("guest_" + userId * -1);
		}

		// The game state and the transition manager both receive this same cached instance.
		gameController.gameState.setUser(currentUser);

		gameController.transitionManager.setTransitionUser(currentUser);

	}

	/**
	 * Reads exactly seven questions, slots 0..6, from keys like "question_text_3" and
	 * "answer_2_3". currentQuiz must already exist, which loadCachePrefs guarantees.
	 */
	public void initCurrentQuiz(ISFSObject obj) {
		Gdx.app.log("NQ", "initializer.initCurrentQuiz(ISFSObject)");

		int categoryId = obj.getInt("category_id");

		Category category = gameController.initializer.getOrCreateCategory(categoryId);
		currentQuiz.start(category);

		gameController.gameState.setCategory(category);

		gameController.transitionManager.setTransitionCategory(category);

		for (int i = 0; i < 7; i++) {
			String questionText = obj.getUtfString("question_text_" + i);
			String tagName = obj.getUtfString("tag_name_" + i);

			Gdx.app.log("NQ", "initializer.initCurrentQuiz(ISFSObject) question " + (i + 1) + ": " + questionText);

			String answer0 = obj.getUtfString("answer_0_" + i);
			String answer1 = obj.getUtfString("answer_1_" + i);
			String answer2 = obj.getUtfString("answer_2_" + i);
			String answer3 = obj.getUtfString("answer_3_" + i);
			int correctIndex = obj.getInt("correct_index_" + i);
			int qid = obj.getInt("question_id_" + i);

			currentQuiz.addQuestion(questionText, answer0, answer1, answer2, answer3, correctIndex, tagName, qid);

			// An image path is read only when the slot's has_image flag is true.
			if (obj.getBool("has_image_" + i)) {
				currentQuiz.getQuestion(i).setImagePath(obj.getUtfString("image_path_" + i));
			}
		}

		Boolean isChallenge = obj.getBool("isChallenge");

		currentQuiz.setAsyncMode(isChallenge);

		Gdx.app.log("NQ", "initializer.initCurrentQuiz(ISFSObject) finished, quiz.currentQuestion:" + currentQuiz.currentIndex);

	}

	/**
	 * Reads up to 12 slots and skips slots whose username is missing or shorter than two
	 * characters. Neither list is cleared first, so a second call appends and a user sent twice is
	 * listed twice.
	 */
	public void initRandomOpponents(ISFSObject obj) {
		Gdx.app.log("NQ", "Initing random opponents from ISFObject");

		for (int i = 0; i < 12; i++) {
			String username = obj.getUtfString("username_" + i);

			if (username != null && username.length() > 1) {
				int uid = obj.getInt("user_id_" + i);
				String avatarPath = obj.getUtfString("avatar_path_" + i);
				String authType = obj.getUtfString("auth_type_" + i);
				String tag = obj.getUtfString("tagline_" + i);
				boolean isRecent = obj.getBool("is_recent_" + i);

				// selfUser must be set by initSelfUser before this runs; the local user is never
				// offered as an opponent.
				if (uid != gameController.initializer.selfUser.userId) {

					UserNq user = gameController.initializer.getOrCreateUser(uid);
					user.setUsername(username);
					user.setTag(tag);

					user.updateAvatar(avatarPath, authType);

					Gdx.app.log("NQ", "Initing random user: " + username);

					randomOpponents.add(user);

					// Recent users land in both randomOpponents and recentOpponents.
					if (isRecent) {
						user.loaded = true;
						recentOpponents.add(user);
					}

				}
			}

		}
	}

	/**
	 * Same slot format as initRandomOpponents but up to 150 slots, and the list is cleared first
	 * so it holds only the latest search.
	 */
	public void initSearchedOpponents(ISFSObject obj) {
		Gdx.app.log("NQ", "Initing searched opponents from ISFObject");

		searchedOpponents.clear();

		for (int i = 0; i < 150; i++) {
			String username = obj.getUtfString("username_" + i);

			if (username != null && username.length() > 1) {
				int uid = obj.getInt("user_id_" + i);
				String avatarPath = obj.getUtfString("avatar_path_" + i);
				String authType = obj.getUtfString("auth_type_" + i);
				String tag = obj.getUtfString("tagline_" + i);

				if (uid != gameController.initializer.selfUser.userId) {

					UserNq user = gameController.initializer.getOrCreateUser(uid);
					user.setUsername(username);
					user.setTag(tag);

					user.updateAvatar(avatarPath, authType);

					Gdx.app.log("NQ", "Initing searched user: " + username);

					searchedOpponents.add(user);
				}
			}

		}
	}

	/**
	 * Reads rows cn_i, tn_i, id_i, ih_i and tid_i until the first missing cn_ or 1000 rows. The
	 * first row of a new topic only creates the parent: rows (History, tid 3, id 40) then
	 * (History, tid 3, id 41) make category -3 named History with categoryId 3, then category 41
	 * with parent -3.
	 */
	public void initCategories(ISFSObject obj) {

		// categoryList and categoryNames survive across calls, so on a later call every topic is
		// already known and each row, including the first of its topic, becomes a subcategory.
		featuredCategories.clear();
		subCategories.clear();

		int i = 0;
		boolean loop = true;

		while (loop && i < 1000) {

			String categoryName = obj.getUtfString("cn_" + i);
			String topicName = obj.getUtfString("tn_" + i);

			if (categoryName != null) {

				int id = obj.getInt("id_" + i);

				boolean isHighlighted = obj.getBool("ih_" + i);
				int index = obj.getInt("tid_" + i);

				if (!categoryNames.contains(topicName)) {
					categoryNames.add(topicName);

					Category category = getOrCreateCategory(index * -1);// Parent ids must be negative

					categoryList.add(category);

					category.setName(topicName);
					category.setReady(true);
					// The parent's categoryId is the positive topic id while its map key is the
					// negative one.
					category.setCategoryId(index);
				} else {
					Category category = getOrCreateCategory(id);
					category.setParent(getOrCreateCategory(index * -1));// Parent ids must be negative

					category.setCategoryId(id);
					category.setName(categoryName);
					category.setExpanded(isHighlighted);

					subCategories.add(category);

					if (isHighlighted) {
						featuredCategories.add(category);
					}

				}

			} else {
				loop = false;
			}

			i++;
		}

		// Orders by name with null names last; the equals check returns 0 first, so the following
		// <= 0 acts as a strict less-than.
		Collections.sort(categoryList, new Comparator<Object>() {
			@Override
			public int compare(Object arg0, Object arg1) {
				return compareCategories((Category) arg0, (Category) arg1);
			}

			public int compareCategories(Category category1, Category category2) {
				if (category1.getName() == null) {
					return 1;
				} else if (category2.getName() == null) {
					return -1;
				}

				if (category1.getName().equals(category2.getName())) {
					return 0;
				}

				if (category1.getName().compareTo(category2.getName()) <= 0) {
					return -1;
				} else {
					return 1;
				}

			}
		});
		Collections.sort(subCategories, new Comparator<Object>() {
			@Override
			public int compare(Object arg0, Object arg1) {
				return compareCategories((Category) arg0, (Category) arg1);
			}

			public int compareCategories(Category category1, Category category2) {
				if (category1.getName() == null) {
					return 1;
				} else if (category2.getName() == null) {
					return -1;
				}

				if (category1.getName().equals(category2.getName())) {
					return 0;
				}

				if (category1.getName().compareTo(category2.getName()) <= 0) {
					return -1;
				} else {
					return 1;
				}

			}
		});

		// Runs after the lists are built and relies on firstInstall having been read by
		// loadCachePrefs.
		addStarterCategories();

		// Both flags are raised together; update consumes dataLoaded on the next frame.
		dataLoaded = true;
		opponentsLoaded = true;
	}

	public void requestRefresh() {
		needsRefresh = true;
	}

	public void onReviewerModeChecked() {
		reviewerModeChecked = true;
	}

	/**
	 * Shows the chosen generic avatar on the local user and stores it on the server.
	 */
	public void saveAvatar(String name) {
		selfUser.setAvatarImage(getOrCreateAvatar(name, "generic"));
		gameController.netIntentManager.setAvatarImage(name);
	}

	public String getInviteMessage() {
		return "Play trivia with me!";
	}

	/**
	 * Seeds three favorites only on a first install over an official connection with the tutorial
	 * enabled and fewer than three existing favorites.
	 */
	public void addStarterCategories() {
		if (firstInstall && gameController.connectionManager.isOfficial() && gameController.specializer.tutorialEnabled && gameController.userPrefs.getFavorites().size() < 3) {
			gameController.userPrefs.toggleFavorite(getOrCreateCategory(114));
			gameController.userPrefs.toggleFavorite(getOrCreateCategory(28));
			gameController.userPrefs.toggleFavorite(getOrCreateCategory(80));
		}
	}

	/**
	 * Each category id from 1 through 13 gets a fixed colour.
	 */
	public void initCategoryColors() {

		categoryColors.put(6, new Color(Color.valueOf("ff8155")));

		categoryColors.put(3, new Color(Color.valueOf("ff6472")));
		categoryColors.put(4, new Color(Color.valueOf("ffdf7e")));
		categoryColors.put(8, new Color(Color.valueOf("ff86e7")));
		categoryColors.put(10, new Color(Color.valueOf("ffd964")));

		categoryColors.put(5, new Color(Color.valueOf("ff9a6e")));
		categoryColors.put(7, new Color(Color.valueOf("9397ff")));
		categoryColors.put(13, new Color(Color.valueOf("68e4ff")));
		categoryColors.put(11, new Color(Color.valueOf("64ff64")));

		categoryColors.put(2, new Color(Color.valueOf("64ffb4")));
		categoryColors.put(12, new Color(Color.valueOf("ffa677")));
		categoryColors.put(1, new Color(Color.valueOf("6ba8ff")));
		categoryColors.put(9, new Color(Color.valueOf("84c9ff")));

	}

	/**
	 * Ids without an entry, e.g. 40 or a negative parent key, get the colour stored for id 6.
	 */
	public Color getCategoryColor(int categoryId) {
		if (categoryColors.containsKey(categoryId)) {
			return categoryColors.get(categoryId);
		}
		return categoryColors.get(6);
	}

	/**
	 * Builds what screens can draw before server data arrives: the 16 generic avatars, five
	 * placeholder categories, starting badges, the id-0 fallback user and a seven-question "Not
	 * Loaded" quiz in category 5.
	 */
	public void initDefaults() {

		for (int i = 0; i < 16; i++) {
			genericAvatars.add(getOrCreateAvatar("generic" + (i + 1), "generic"));
		}

		// Blank categories (named " ") stand in for the list until the real one arrives.
		for (int i = 0; i < 5; i++) {
			placeholderCategories.add(new Category(gameController));
		}

		badgeBank.addStartBadges();
		badgeBank.registerBadges();

		// Created through getOrCreateUser, so later lookups of id 0 return this same object.
		fallbackUser = getOrCreateUser(0);
		fallbackUser.setUserId(0);
		fallbackUser.setUsername(" ");
		fallbackUser.setAvatarImage(getOrCreateAvatar("generic" + (random.nextInt(16) + 1), "email"));

		gameController.gameState.setUser(fallbackUser);

		currentQuiz = new Quiz(gameController);
		currentQuiz.start(getOrCreateCategory(5));
		currentQuiz.addQuestion("Not Loaded", "Not Loaded", "Not Loaded", "Not Loaded", "Not Loaded", 3);
		currentQuiz.addQuestion("Not Loaded", "Not Loaded", "Not Loaded", "Not Loaded", "Not Loaded", 3);
		currentQuiz.addQuestion("Not Loaded", "Not Loaded", "Not Loaded", "Not Loaded", "Not Loaded", 3);
		currentQuiz.addQuestion("Not Loaded", "Not Loaded", "Not Loaded", "Not Loaded", "Not Loaded", 3);
		currentQuiz.addQuestion("Not Loaded", "Not Loaded", "Not Loaded", "Not Loaded", "Not Loaded", 3);
		currentQuiz.addQuestion("Not Loaded", "Not Loaded", "Not Loaded", "Not Loaded", "Not Loaded", 3);
		currentQuiz.addQuestion("Not Loaded", "Not Loaded", "Not Loaded", "Not Loaded", "Not Loaded", 3);

		// Attached to its own new Quiz, not to currentQuiz.
		placeholderQuestion = new Question(new Quiz(gameController), " ", " ", " ", " ", " ", 0, " ", -1);

	}

	/**
	 * Called each frame. The dataLoaded block runs once per initCategories call; icons are
	 * refreshed only if assets are already loaded, and otherwise wait for the next dataLoaded.
	 */
	public void update(float delta) {

		if (dataLoaded) {

			if (gameController.assets != null && gameController.assets.assetsLoaded) {
				refreshCategoryIcons();
			}

			if (gameController.leftFragment != null) {
				gameController.leftFragment.refresh();
			}
			if (gameController.homeGroup != null) {
				gameController.homeGroup.requestRebuild();
			}

			// wallTopicsGroup is laid out under the topicsGroup null check, so both are expected
			// to exist together.
			if (gameController.topicsGroup != null) {
				gameController.topicsGroup.populate();
				gameController.wallTopicsGroup.layout();
			}
			dataLoaded = false;

			// Persists install variables once and clears the stored first-install flag, so the
			// next launch reads false.
			if (firstInstall && gameController.connectionManager.isOfficial()) {
				gameController.userPrefs.persistNewInstallVars();

				cachePrefs.putBoolean("isFirstInstall", false);
				cachePrefs.flush();
			}

		}

		// If the connection is not yet official, the request stays queued and is retried every
		// frame.
		if (pendingNameUpdate && gameController.connectionManager.isOfficial() && gameController.connectionManager.getAuthType() != AuthType.FACEBOOK) {

			pendingNameUpdate = false;

			gameController.netIntentManager.sendUsernameChange(pendingName);
			gameController.netIntentManager.getAvatarInfo(selfUser,false);

		}

		// The sync flag stays raised until an official Facebook-authenticated connection exists.
		if (pendingFacebookSync && gameController.connectionManager.isOfficial() && gameController.connectionManager.getAuthType() == AuthType.FACEBOOK) {

			gameController.netIntentManager.getFacebookUsers();

			pendingFacebookSync = false;

		}

	}

	/**
	 * A second call before update sends only the latest name.
	 */
	public void setPendingName(String pendingName) {
		pendingNameUpdate = true;
		this.pendingName = pendingName;
	}

	public void setFacebookUsers(List<GraphUserNq> newUsers) {
		facebookUsers = newUsers;
	}

	/**
	 * facebookUsers starts null and must be set by setFacebookUsers first. Joins the email field
	 * of selected users with commas, e.g. selected a and b give "a,b", and records 2 as the
	 * pending powerup count.
	 */
	public String getSelectedFacebookIds() {
		String selectedIds = "";

		int recipients = 0;
		for (GraphUserNq nFriend : facebookUsers) {
			if (nFriend.selected) {
				if (selectedIds.length() < 1) {
					selectedIds = selectedIds.concat(nFriend.email);
				} else {
					selectedIds = selectedIds.concat("," + nFriend.email);
				}
				recipients++;
			}
		}

		pendingPowerups = recipients;

		return selectedIds;
	}

	/**
	 * Takes the first entries regardless of selection, capped at 45: the check follows the
	 * increment, so with 60 users the 45th is included, then the loop stops and the count is 45.
	 */
	public String getFacebookIdsBatch() {
		String idBatch = "";

		int recipients = 0;

		for (GraphUserNq nFriend : facebookUsers) {

			if (idBatch.length() < 1) {
				idBatch = idBatch.concat(nFriend.email);
			} else {
				idBatch = idBatch.concat("," + nFriend.email);
			}

			recipients++;

			if (recipients >= 45)
				break;

		}

		pendingPowerups = recipients;

		return idBatch;
	}

	/**
	 * Grants the pending count as EXP_X2 powerups and resets it, so it should follow one of the
	 * recipient queries that set the count.
	 */
	public void awardPowerups() {
		gameController.netIntentManager.updatePowerups(PowerupType.EXP_X2.ordinal(), pendingPowerups, false);
		gameController.alertManager.show("You received " + pendingPowerups + " powerups!");
		pendingPowerups = 0;
	}

	/**
	 * Joins the phone numbers of invited contacts; phoneContacts must first be set by
	 * setPhoneContacts.
	 */
	public String getSelectedPhoneNumbers() {
		String selectedNumbers = "";

		// separated by ;

		for (PhoneContact phoneContact : phoneContacts) {
			if (phoneContact.invited) {
				if (selectedNumbers.length() < 1) {
					selectedNumbers = selectedNumbers.concat(phoneContact.phoneNumber);
				} else {
					selectedNumbers = selectedNumbers.concat(";" + phoneContact.phoneNumber);
				}
			}
		}

		// The pending count becomes the total number of contacts in the list.
		setPowerupCount(phoneContacts.size());

		return selectedNumbers;
	}

	public List<Long> getFriendIds() {
		return newFriendIds;
	}

	/**
	 * Keeps only ids not already stored, then queues a friend sync that update sends on a
	 * Facebook-authenticated official connection.
	 */
	public void setNewFriendIds(List<Long> friendIds) {
		newFriendIds.clear();

		for (Long friendId : friendIds) {
			if (!facebookFriendIds.contains(friendId)) {
				newFriendIds.add(friendId);
			}
		}

		pendingFacebookSync = true;
	}

	/**
	 * Runs on the constructor's background thread. Each preference key is a decimal friend id and
	 * the values are ignored; a non-numeric key makes Long.valueOf throw and ends the load.
	 */
	public void loadFacebookFriendIds() {
		facebookFriendsPrefs = getFacebookFriendsPrefs();

		for (Map.Entry<String, ?> entry : facebookFriendsPrefs.get().entrySet()) {
			long friendId = Long.valueOf(entry.getKey());

			facebookFriendIds.add(friendId);
		}
	}

	public Preferences getFacebookFriendsPrefs() {
		return Gdx.app.getPreferences("com.VideoGameTriviaFun.facebookFriends");
	}

	/**
	 * Reads fb_0, fb_1 and so on until the first missing key or 1000 keys, storing each as a
	 * preference key set to true and flushing once. Ids are appended to the in-memory list even if
	 * already present.
	 */
	public void storeFacebookFriends(ISFSObject obj) {

		if (facebookFriendsPrefs == null) {
			facebookFriendsPrefs = getFacebookFriendsPrefs();
		}

		int i = 0;
		boolean loop = true;

		while (loop && i < 1000) {

			if (obj.containsKey("fb_" + i)) {

				Long facebookId = obj.getLong("fb_" + i);

				facebookFriendsPrefs.putBoolean("" + facebookId, true);
				facebookFriendIds.add(facebookId);

			} else {
				loop = false;
			}
			i++;
		}

		facebookFriendsPrefs.flush();

		// i ends one past the last found id: three friends leave i at 4, none leave it at 1 and
		// skip the request.
		if (i > 1) {// at least 1 friend found
			gameController.netIntentManager.getFriends(selfUser,false);
		}
	}

	/**
	 * Returns the element at the cursor, then advances it with wraparound: with three opponents,
	 * successive calls give indexes 0, 1, 2, 0. An empty list yields fallbackUser.
	 */
	public UserNq nextRandomOpponent() {
		UserNq nextOpponent;
		if (randomOpponents.size() == 0) {
			nextOpponent = fallbackUser;
		} else {
			int currentIndex = randomOpponentIndex;
			randomOpponentIndex++;
			if (randomOpponentIndex > randomOpponents.size() - 1) {
				randomOpponentIndex = 0;
			}
			nextOpponent = randomOpponents.get(currentIndex);
		}

		return nextOpponent;
	}

	/**
	 * Same round robin as nextRandomOpponent, over recentOpponents with its own cursor.
	 */
	public UserNq nextRecentOpponent() {
		UserNq nextOpponent;
		if (recentOpponents.size() == 0) {
			nextOpponent = fallbackUser;
		} else {
			int currentIndex = recentOpponentIndex;
			recentOpponentIndex++;
			if (recentOpponentIndex > recentOpponents.size() - 1) {
				recentOpponentIndex = 0;
			}
			nextOpponent = recentOpponents.get(currentIndex);
		}

		return nextOpponent;
	}

	/**
	 * Draws a random position in the map's iteration order and returns that entry only if it is a
	 * subcategory (not ready, with a parent); initCategories marks parents ready, so they are
	 * rejected and the draw repeats.
	 */
	public Category pickRandomCategory() {

		int totalChildCategories = categories.entrySet().size();
		while (true) {
			int randomIndex = gameController.random.nextInt(totalChildCategories);
			int index = 0;
			for (Map.Entry<Integer, Category> entry : categories.entrySet()) {
				if (index == randomIndex) {
					if (!entry.getValue().isReady() && entry.getValue().getParent() != null) {
						return entry.getValue();
					}
				}

				index++;
			}
		}

	}

	public void setPhoneContacts(List<PhoneContact> newContacts) {
		// Contacts are sorted by name, with null names placed last. The caller's list is
		// sorted in place and then kept.
		Collections.sort(newContacts, new Comparator<Object>() {
			@Override
			public int compare(Object arg0, Object arg1) {
				return comparePhoneContacts((PhoneContact) arg0, (PhoneContact) arg1);
			}

			public int comparePhoneContacts(PhoneContact contact1, PhoneContact contact2) {
				if (contact1.displayName == null) {
					return 1;
				} else if (contact2.displayName == null) {
					return -1;
				}

				if (contact1.displayName.equals(contact2.displayName)) {
					return 0;
				}

				if (contact1.displayName.compareTo(contact2.displayName) <= 0) {
					return -1;
				} else {
					return 1;
				}
			}
		});

		phoneContacts = newContacts;
	}

	/**
	 * Picks up to three distinct featured categories by redrawing until an unchosen one turns up;
	 * with two featured categories both are returned in random order, and none gives an empty
	 * list.
	 */
	public List<Category> pickFeaturedCategories() {
		List<Category> chosenCategories = new ArrayList<Category>();

		if (featuredCategories.size() == 0) {
			return chosenCategories;
		}

		for (int i = 0; i < 3 && i < featuredCategories.size(); i++) {
			Category randomCategory = featuredCategories.get(gameController.random.nextInt(featuredCategories.size()));

			while (chosenCategories.contains(randomCategory)) {
				randomCategory = featuredCategories.get(gameController.random.nextInt(featuredCategories.size()));
			}

			chosenCategories.add(randomCategory);
		}

		return chosenCategories;
	}

	/**
	 * Matches subcategories by their parent's name rather than by identity, then sorts by name
	 * since map order is arbitrary; returns a new list each call.
	 */
	public List<Category> getSubCategories(Category parent) {
		List<Category> subCategories = new ArrayList<Category>();

		for (Map.Entry<Integer, Category> entry : categories.entrySet()) {
			if (!entry.getValue().isReady() && entry.getValue().getParent() != null && entry.getValue().getParent().name.equals(parent.name)) {
				subCategories.add(entry.getValue());
			}
		}

		Collections.sort(subCategories, new Comparator<Object>() {
			@Override
			public int compare(Object arg0, Object arg1) {
				return compareCategories((Category) arg0, (Category) arg1);
			}

			public int compareCategories(Category category1, Category category2) {
				if (category1.getName() == null) {
					return 1;
				} else if (category2.getName() == null) {
					return -1;
				}

				if (category1.getName().equals(category2.getName())) {
					return 0;
				}

				if (category1.getName().compareTo(category2.getName()) <= 0) {
					return -1;
				} else {
					return 1;
				}

			}
		});

		return subCategories;
	}

	/**
	 * Looks up the atlas region "categoryIcons/" plus the lowercased name, e.g. History becomes
	 * "categoryIcons/history"; null when neither it nor the parent has a region.
	 */
	public TextureRegion getCategoryIcon(Category category) {
		String iconPath = "categoryIcons/" + category.name.toLowerCase();
		TextureAtlas.AtlasRegion icon = gameController.assets.gameAtlas.findRegion(iconPath);

		// categories without their own icon use their parent's

		if (icon == null && !category.isReady() && category.getParent() != null) {
			String parentIconPath = "categoryIcons/" + category.getParent().name.toLowerCase();
			icon = gameController.assets.gameAtlas.findRegion(parentIconPath);
		}

		return icon;
	}

	/**
	 * An icon is replaced only when a region is found, so a category with no region keeps what it
	 * had.
	 */
	public void refreshCategoryIcons() {
		for (Map.Entry<Integer, Category> entry : categories.entrySet()) {
			if (getCategoryIcon(entry.getValue()) != null) {
				entry.getValue().setIcon(getCategoryIcon(entry.getValue()));
			}
		}
	}

	/**
	 * New categories are stored with no id or name; callers such as initCategories set them after
	 * this returns.
	 */
	public Category getOrCreateCategory(int categoryId) {
		Category category;
		if (this.categories.containsKey(categoryId)) {
			category = this.categories.get(categoryId);
			if (categoryNames.contains(categoryId)) {
				category.setReady(true);
			}
		} else {
			category = new Category(gameController);
			if (categoryNames.contains(categoryId)) {
				category.setReady(true);
			}
			this.categories.put(categoryId, category);
		}
		return category;
	}

	/**
	 * A new user is reset with the requested id before being cached under its string key.
	 */
	public UserNq getOrCreateUser(int userId) {
		UserNq user;
		if (users.containsKey("" + userId)) {
			user = users.get("" + userId);
		} else {
			user = new UserNq(gameController);
			user.resetUser(userId);
			users.put("" + userId, user);
		}
		return user;
	}

	/**
	 * The name is set only on creation; later lookups return the cached badge unchanged.
	 */
	public Badge getOrCreateBadge(String badgeName, Category categoryRef) {
		Badge badge;

		if (badges.containsKey(badgeName)) {
			badge = badges.get(badgeName);
		} else {
			badge = new Badge(gameController);
			badge.setName(badgeName);
			badges.put(badgeName, badge);
		}

		return badge;
	}

	/**
	 * A new title is cached under titleId with no fields set here.
	 */
	public Title getOrCreateTitle(int titleId, Category categoryRef) {
		Title title;

		if (titles.containsKey(titleId)) {
			title = titles.get(titleId);
		} else {
			title = new Title(gameController);
			titles.put(titleId, title);
		}

		return title;
	}

	/**
	 * An empty name is replaced by a random generic1..generic16. Only the first request for a name
	 * queues a load, so a later call with a different authType reuses the avatar queued under the
	 * first one.
	 */
	public AvatarImage getOrCreateAvatar(String name, String authType) {
		if (name.equals("")) {
			name = "generic" + (gameController.random.nextInt(16) + 1);
		}

		AvatarImage avatar;
		if (avatarImages.containsKey(name)) {
			avatar = avatarImages.get(name);
		} else {
			avatar = new AvatarImage(gameController);
			avatar.setTextureName(name);

			gameController.assetCacher.queueAvatar(name, avatar, authType);

			avatarImages.put(name, avatar);
		}

		return avatar;
	}

	/**
	 * Cached by path; the asset load is queued only when the path is first seen.
	 */
	public FacebookIcon getOrCreateFacebookIcon(String path) {
		FacebookIcon icon;
		if (facebookIcons.containsKey(path)) {
			icon = facebookIcons.get(path);
		} else {
			icon = new FacebookIcon(gameController);
			icon.setImageName(path);

			gameController.assetCacher.queueFacebookIcon(path, icon);

			facebookIcons.put(path, icon);
		}

		return icon;
	}

	/**
	 * Reads rows until the first missing content_ field or 1000 rows, reusing cached Post objects
	 * by post_id and refreshing their author, text, time and thread.
	 */
	public void initPosts(ISFSObject obj) {

		postList.clear();

		List<Post> incomingPosts = new ArrayList<Post>();

		int i = 0;
		boolean loop = true;

		while (loop && i < 1000) {

			String text = obj.getUtfString("content_" + i);

			if (text == null) {
				loop = false;
			} else {
				int authorId = obj.getInt("from_user_id_" + i);
				int type = obj.getInt("post_id_" + i);
				int threadId = obj.getInt("post_thread_id_" + i);

				Post post = gameController.initializer.getOrCreatePost(type);

				UserNq author = gameController.initializer.getOrCreateUser(authorId);
				String avatar = obj.getUtfString("avatar_" + i);
				String authName = obj.getUtfString("username_" + i);
				long timestamp = obj.getLong("create_time_" + i);

				author.updateAvatarByName(avatar);

				author.setUsername(authName);
				post.setAuthor(author);
				post.setText(text);
				post.setTimestamp(timestamp);
				post.setThreadId(threadId);
				// counted afresh on each load: the cached post keeps its count otherwise
				post.count = 0;

				incomingPosts.add(post);

			}

			i++;
		}

		// After reversal, the last row in the payload for each thread is the one listed. Rows A
		// and B in thread 5 and C in thread 7 give the list [C, B] with B.count 1.
		Collections.reverse(incomingPosts);

		// one post per thread is listed; further posts of that thread only raise its count
		for (Post incomingPost : incomingPosts) {
			boolean found = false;
			Post multiPost = null;

			for (Post post : postList) {
				if (post.getThreadId() == incomingPost.getThreadId()) {
					found = true;
					multiPost = post;
				}
			}

			if (!found) {
				postList.add(incomingPost);
			} else {
				multiPost.count++;
			}
		}

	}

	/**
	 * Sorts the shared list in place, newest timestamp first, and returns that same list rather
	 * than a copy.
	 */
	public List<Post> getSortedPosts() {
		Collections.sort(postList, new Comparator<Object>() {
			@Override
			public int compare(Object arg0, Object arg1) {
				return comparePosts((Post) arg0, (Post) arg1);
			}

			public int comparePosts(Post post1, Post post2) {
				if (post1.getTimestamp() == post2.getTimestamp()) {
					return 0;
				} else if (post1.getTimestamp() < post2.getTimestamp()) {
					return 1;
				} else {
					return -1;
				}
			}
		});

		return postList;
	}

	/**
	 * Reads rows until the first missing tt_ key or 1000 rows. Threads are only added or updated,
	 * never removed from the map.
	 */
	public void initThreads(ISFSObject obj) {
		int i = 0;
		boolean loop = true;

		while (loop && i < 1000) {
			if (obj.containsKey("tt_" + i)) {
				int id = obj.getInt("thread_id_" + i);
				int categoryId = obj.getInt("ttid_" + i);
				int replyCount = obj.getInt("post_count_" + i);
				int authorId = obj.getInt("thread_user_id_" + i);
				long timestamp = obj.getLong("ttm_" + i);
				String threadTitle = obj.getUtfString("tt_" + i);
				String avatar = obj.getUtfString("ta_" + i);
				String authName = obj.getUtfString("tu_" + i);

				ThreadNq thread = gameController.initializer.getOrCreateThread(id);

				UserNq author = gameController.initializer.getOrCreateUser(authorId);
				author.updateAvatarByName(avatar);
				author.setUsername(authName);
				thread.setAuthor(author);
				thread.setTitle(threadTitle);
				thread.setCreateTime(timestamp);
				thread.setReplyCount(replyCount);

				// The negated id resolves to the parent topic category built by initCategories; an
				// id of 0 or less leaves the thread's previous category untouched.
				if (categoryId > 0) {
					Category category = getOrCreateCategory(categoryId * -1);

					thread.setCategory(category);
				}
			} else {
				loop = false;
			}
			i++;
		}
	}

	/**
	 * Copies the map's values into a new list each call and sorts it newest createTime first.
	 */
	public List<ThreadNq> getSortedThreads() {
		List<ThreadNq> freshThreads = new ArrayList<ThreadNq>();

		for (Map.Entry<Integer, ThreadNq> entry : threads.entrySet()) {
			freshThreads.add(entry.getValue());
		}

		Collections.sort(freshThreads, new Comparator<Object>() {
			@Override
			public int compare(Object arg0, Object arg1) {
				return compareThreads((ThreadNq) arg0, (ThreadNq) arg1);
			}

			public int compareThreads(ThreadNq thread1, ThreadNq thread2) {
				if (thread1.getCreateTime() == thread2.getCreateTime()) {
					return 0;
				} else if (thread1.getCreateTime() < thread2.getCreateTime()) {
					return 1;
				} else {
					return -1;
				}
			}
		});

		return freshThreads;
	}

	public ThreadNq getOrCreateThread(int threadId) {
		ThreadNq thread;
		if (this.threads.containsKey(threadId)) {
			thread = this.threads.get(threadId);
		} else {
			thread = new ThreadNq(gameController);
			thread.setId(threadId);
			this.threads.put(threadId, thread);
		}
		return thread;
	}

	/**
	 * The key is the value parsed from each row's post_id field, which is also stored on the post
	 * as its type.
	 */
	public Post getOrCreatePost(int postType) {
		Post post;
		if (this.postsById.containsKey(postType)) {
			post = this.postsById.get(postType);
		} else {

			post = new Post(gameController);
			post.setType(postType);

			postsById.put(postType, post);
		}
		return post;
	}

	public int getPowerupCount() {
		return pendingPowerups;
	}

	public void setPowerupCount(int i) {
		pendingPowerups = i;
	}

}
