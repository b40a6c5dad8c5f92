/*
 * Runs the whole quiz as one libGDX application: it owns every manager, UI fragment and screen
 * group, and they all reach each other through its public fields. Startup happens in three steps.
 * create() sets up the cameras, the batch and asset loading; initSystems() builds the systems that
 * need no GL and starts the login; buildGroups() makes the screens once the assets are in. Each
 * frame runs the network queue, then logic and input in update(), then drawing in draw(), and
 * gameState.state picks the screen in both. Server responses that arrive while the assets load are
 * held back and replayed once the screens exist.
 */
package com.nq.ninequiz.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.nq.ninequiz.assets.AssetCacher;
import com.nq.ninequiz.assets.Assets;
import com.nq.ninequiz.game.base.ui.CustomOrthographicCamera;
import com.nq.ninequiz.game.uifragments.BadgeFragment;
import com.nq.ninequiz.game.uifragments.ChallengeFragment;
import com.nq.ninequiz.game.uifragments.InfoFragment;
import com.nq.ninequiz.game.uifragments.LeftFragment;
import com.nq.ninequiz.game.uifragments.LevelFragment;
import com.nq.ninequiz.game.uifragments.PostFragment;
import com.nq.ninequiz.game.uifragments.RightFragment;
import com.nq.ninequiz.game.uifragments.TitleFragment;
import com.nq.ninequiz.game.uifragments.TopFragment;
import com.nq.ninequiz.game.uigroups.AchievementsGroup;
import com.nq.ninequiz.game.uigroups.AvatarBirthdayGroup;
import com.nq.ninequiz.game.uigroups.CategoriesAllGroup;
import com.nq.ninequiz.game.uigroups.CategoryOverviewGroup;
import com.nq.ninequiz.game.uigroups.ChallengeFriendsGroup;
import com.nq.ninequiz.game.uigroups.ChallengeManagerGroup;
import com.nq.ninequiz.game.uigroups.ChallengeOpponentGroup;
import com.nq.ninequiz.game.uigroups.FindOpponentGroup;
import com.nq.ninequiz.game.uigroups.FriendsGroup;
import com.nq.ninequiz.game.uigroups.HomeGroup;
import com.nq.ninequiz.game.uigroups.HotGroup;
import com.nq.ninequiz.game.uigroups.LoginExistingGroup;
import com.nq.ninequiz.game.uigroups.LoginMainGroup;
import com.nq.ninequiz.game.uigroups.LoginTypeGroup;
import com.nq.ninequiz.game.uigroups.LoginWaitGroup;
import com.nq.ninequiz.game.uigroups.PostGroup;
import com.nq.ninequiz.game.uigroups.QuizGroup;
import com.nq.ninequiz.game.uigroups.RankingsGroup;
import com.nq.ninequiz.game.uigroups.ResultsGroup;
import com.nq.ninequiz.game.uigroups.SettingsGroup;
import com.nq.ninequiz.game.uigroups.StoreGroup;
import com.nq.ninequiz.game.uigroups.ThreadGroup;
import com.nq.ninequiz.game.uigroups.TopicsGroup;
import com.nq.ninequiz.game.uigroups.UserGroup;
import com.nq.ninequiz.game.uigroups.WallOverviewGroup;
import com.nq.ninequiz.game.uigroups.WallTopicsGroup;
import com.nq.ninequiz.network.ChallengeManager;
import com.nq.ninequiz.network.ConnectionManager;
import com.nq.ninequiz.network.DispatchHandler;
import com.nq.ninequiz.network.NetIntentManager;
import com.nq.ninequiz.network.UserPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import sfs2x.client.core.BaseEvent;

/**
 * The game itself: holds every system, screen group and popup, and drives them once per frame.
 * create() does the GL work and then starts the logic through initSystems(), which needs no GL.
 * The screen groups are built once the assets have loaded; the group shown is the one of
 * gameState.state.
 */
public class GameController implements ApplicationListener {

	/**
	 * Every screen the game can show. Pairs such as CATEGORIES_ALL and CATEGORIES_ALL_CHALLENGE
	 * share one group in both updateScreen and renderScreen.
	 */
	public enum GameStateType {
		LOGIN_WAIT,
		LOGIN_MAIN,
		LOGIN_TYPE,
		LOGIN_EXISTING,
		AVATAR_BIRTHDAY,
		HOME,
		HOT,
		CATEGORIES_ALL,
		CATEGORIES_ALL_CHALLENGE,
		CATEGORY_OVERVIEW,
		CHALLENGE_CATEGORIES,
		TOPICS,
		CHALLENGE_TOPICS,
		WALL_TOPICS,
		TOPIC_THREADS,
		THREAD_POSTS,
		WALL_OVERVIEW,
		FIND_OPPONENT,
		QUIZ,
		RESULTS,
		CHALLENGE,
		CHALLENGE_FRIENDS,
		CHALLENGE_FRIENDS_NO_CATEGORY,
		CHALLENGE_MANAGER,
		FRIENDS,
		USER,
		ACHIEVEMENTS,
		RANKINGS,
		STORE,
		SETTINGS
	}

	// systems
	public Assets assets;
	public AssetCacher assetCacher;
	public Initializer initializer;
	public GameState gameState;
	public ConnectionManager connectionManager;
	public NetIntentManager netIntentManager;
	public DispatchHandler eventHandler;
	/**
	 * The platform bridge given by the launcher; it is the only field set before create().
	 */
	public ActionResolver actionResolver;
	public UserPrefs userPrefs;
	public AlertManager alertManager;
	public BubbleGuide bubbleGuide;
	public PowerupManager powerupManager;
	public StoreManager storeManager;
	public ChallengeManager challengeManager;
	public DevManager devManager;
	public TransitionManager transitionManager;
	public Specializer specializer;
	public Links links;
	/**
	 * Built in initSystems on the GL thread; the Android keyboard listener is registered only
	 * after create(), so this is already set when it calls in.
	 */
	public KeyboardListener keyboardListener;
	public InviteManager inviteManager;
	public AppState appState;
	public CategoryPicker categoryPicker;

	// drawing
	public OrthographicCamera mainCamera;
	public CustomOrthographicCamera uiCamera;
	// the screen as mainCamera shows it before a side menu pushes it
	Matrix4 screenProjection;
	SpriteBatch batch;
	/**
	 * Taken once at create(); resize changes nothing, so the layout keeps the first size.
	 */
	public float screenWidth;
	public float screenHeight;
	public Random random;

	// set by a popup that owns this frame's touch
	public boolean inputConsumed;

	// supplied by the launcher
	public String appVersion;
	/**
	 * DesktopLauncher sets none of these, so on the desktop they stay null.
	 */
	public String countryName;
	public String deviceUuid;
	public String deviceGsfId;
	public String deviceImei;

	// fragments
	public TopFragment topFragment;
	public LeftFragment leftFragment;
	public RightFragment rightFragment;
	public InfoFragment infoFragment;
	public BadgeFragment badgeFragment;
	public TitleFragment titleFragment;
	public LevelFragment levelFragment;
	public ChallengeFragment challengeFragment;
	public PostFragment postFragment;

	// screen groups
	public LoginWaitGroup loginWaitGroup;
	public LoginMainGroup loginMainGroup;
	public LoginTypeGroup loginTypeGroup;
	public LoginExistingGroup loginExistingGroup;
	public AvatarBirthdayGroup avatarBirthdayGroup;
	public HomeGroup homeGroup;
	public HotGroup hotGroup;
	public CategoriesAllGroup categoriesAllGroup;
	public CategoryOverviewGroup categoryOverviewGroup;
	public TopicsGroup topicsGroup;
	public WallTopicsGroup wallTopicsGroup;
	public ThreadGroup topicThreadsGroup;
	public PostGroup postGroup;
	public WallOverviewGroup wallOverviewGroup;
	public FindOpponentGroup findOpponentGroup;
	public QuizGroup quizGroup;
	public ResultsGroup resultsGroup;
	public ChallengeOpponentGroup challengeOpponentGroup;
	public ChallengeFriendsGroup challengeFriendsGroup;
	public ChallengeManagerGroup challengeManagerGroup;
	public FriendsGroup friendsGroup;
	public UserGroup userGroup;
	public AchievementsGroup achievementsGroup;
	public RankingsGroup rankingsGroup;
	public StoreGroup storeGroup;
	public SettingsGroup settingsGroup;

	/**
	 * False until buildGroups finishes. render, pause, resume, dispose, resetForLogOut and
	 * onBackPressed check it before they touch any fragment or group other than the wait screen.
	 */
	boolean groupsBuilt;
	// server messages that come while the art loads, for the screens they reach; null once those are built
	List<BaseEvent> heldEvents;
	boolean overlayShown;
	/**
	 * Makes a held back key fire onBackPressed once per press: it is set on the first frame the
	 * key is down and cleared on the first frame it is up.
	 */
	boolean backHeld;

	/**
	 * Only stores the bridge; nothing else exists until libGDX calls create() on the render
	 * thread.
	 */
	public GameController(ActionResolver actionResolver) {
		this.actionResolver = actionResolver;
	}

	@Override
	public void create() {
		// The window size in pixels at start; later resizes are ignored.
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();

		// World units are pixels, y up, for the screens and for the popups alike.
		mainCamera = new OrthographicCamera();
		mainCamera.setToOrtho(false, screenWidth, screenHeight);
		// A copy, not a reference, so later moves of mainCamera do not reach the bars, menus and
		// overlays drawn with it.
		screenProjection = new Matrix4(mainCamera.combined);
		uiCamera = new CustomOrthographicCamera(this);
		uiCamera.resetView(false, screenWidth, screenHeight);
		batch = new SpriteBatch();

		// The back key is polled in handleInput and routed to onBackPressed.
		Gdx.input.setCatchBackKey(true);

		assets = new Assets(this);
		// Only queues the files; they load a little each frame through updateLoading in render.
		assets.queueAssets();
		// Created before initSystems, because the connection started there may answer while the
		// assets are still loading, and dispatchEvent holds events back only while this list is
		// non-null.
		heldEvents = new ArrayList<BaseEvent>();

		// Runs before the wait screen exists; responses to the login started here reach no screen
		// until they are replayed in render.
		initSystems();

		// The loading logo is already loaded, so the wait screen can show while the rest loads.
		loginWaitGroup = new LoginWaitGroup(this);
		loginWaitGroup.create();
	}

	/**
	 * Starts the logic; nothing here touches GL. Cache prefs load before the defaults and the user
	 * prefs, and the connection comes last, because initializing it queues the login.
	 */
	public void initSystems() {
		random = new Random();
		// Built first, because links, CategoryPicker and getExtraData all read from it.
		specializer = new Specializer(this);
		links = new Links(specializer.appId);
		appState = new AppState();
		gameState = new GameState(GameStateType.LOGIN_WAIT, null, null);
		devManager = new DevManager(this);
		assetCacher = new AssetCacher(this);
		transitionManager = new TransitionManager(this);

		netIntentManager = new NetIntentManager(this);
		netIntentManager.reset();

		userPrefs = new UserPrefs(this);
		initializer = new Initializer(this);
		// init() sets the recent list's limit and loads once; loadCachePrefs loads the user prefs
		// again after the cache prefs and the defaults.
		userPrefs.init();
		// The order matters: userPrefs.init sets the recent list's limit before loadCachePrefs
		// loads the user prefs again on top of the cache prefs and defaults.
		initializer.loadCachePrefs();
		userPrefs.initLocalFavorites();

		alertManager = new AlertManager(this);
		alertManager.reset();
		bubbleGuide = new BubbleGuide(this);
		bubbleGuide.init();
		powerupManager = new PowerupManager(this);
		storeManager = new StoreManager(this);
		storeManager.initialize();
		challengeManager = new ChallengeManager(this);
		challengeManager.initLists();
		// Holds back responses of type extensionResponse while heldEvents is non-null, which is
		// until render has built the groups. Every other event type passes straight through, so
		// the connection and login can go on during loading.
		eventHandler = new DispatchHandler(this) {
			@Override
			public void dispatchEvent(BaseEvent event) {
				if (heldEvents != null && event.getType().equals("extensionResponse")) heldEvents.add(event);
				else super.dispatchEvent(event);
			}
		};
		inviteManager = new InviteManager(this);
		keyboardListener = new KeyboardListener(this);
		categoryPicker = new CategoryPicker(this);

		connectionManager = new ConnectionManager(this);
		// initialize queues the login, so every system the login may need is built above this
		// line.
		connectionManager.initialize();
		// A returning Facebook user logs in once the sign-in answers with the Facebook account.
		if (connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK) {
			actionResolver.signUpFacebook();
		}
	}

	/**
	 * Builds the fragments and groups once the assets have loaded; the top fragment comes first,
	 * because the others size themselves from it. The screen being shown is then entered.
	 */
	void buildGroups() {
		topFragment = new TopFragment(this);
		leftFragment = new LeftFragment(this);
		rightFragment = new RightFragment(this);
		infoFragment = new InfoFragment(this);
		badgeFragment = new BadgeFragment(this);
		titleFragment = new TitleFragment(this);
		levelFragment = new LevelFragment(this);
		challengeFragment = new ChallengeFragment(this);
		postFragment = new PostFragment(this);

		// All groups are constructed before any of them is set up, so no group's setup runs before
		// every other group exists.
		loginMainGroup = new LoginMainGroup(this);
		loginTypeGroup = new LoginTypeGroup(this);
		loginExistingGroup = new LoginExistingGroup(this);
		avatarBirthdayGroup = new AvatarBirthdayGroup(this);
		homeGroup = new HomeGroup(this);
		hotGroup = new HotGroup(this);
		categoriesAllGroup = new CategoriesAllGroup(this);
		categoryOverviewGroup = new CategoryOverviewGroup(this);
		topicsGroup = new TopicsGroup(this);
		wallTopicsGroup = new WallTopicsGroup(this);
		topicThreadsGroup = new ThreadGroup(this);
		postGroup = new PostGroup(this);
		wallOverviewGroup = new WallOverviewGroup(this);
		findOpponentGroup = new FindOpponentGroup(this);
		quizGroup = new QuizGroup(this);
		resultsGroup = new ResultsGroup(this);
		challengeOpponentGroup = new ChallengeOpponentGroup(this);
		challengeFriendsGroup = new ChallengeFriendsGroup(this);
		challengeManagerGroup = new ChallengeManagerGroup(this);
		friendsGroup = new FriendsGroup(this);
		userGroup = new UserGroup(this);
		achievementsGroup = new AchievementsGroup(this);
		rankingsGroup = new RankingsGroup(this);
		storeGroup = new StoreGroup(this);
		settingsGroup = new SettingsGroup(this);

		// The fragments and the managers that draw are set up before the groups' own setup.
		topFragment.init();
		rightFragment.init();
		leftFragment.initialize();
		infoFragment.reset();
		postFragment.reset();
		titleFragment.reset();
		badgeFragment.initialize();
		levelFragment.initialize();
		challengeFragment.initialize();
		powerupManager.initialize();
		devManager.initLayout();

		loginMainGroup.build();
		avatarBirthdayGroup.initialize();
		homeGroup.init();
		categoriesAllGroup.init();
		categoryOverviewGroup.init();
		topicsGroup.initialize();
		topicThreadsGroup.initialize();
		postGroup.init();
		wallOverviewGroup.init();
		findOpponentGroup.initialize();
		quizGroup.init();
		resultsGroup.initialize();
		challengeOpponentGroup.load();
		challengeManagerGroup.setup();
		friendsGroup.init();
		userGroup.layout();
		achievementsGroup.initTabs();
		rankingsGroup.initialize();
		storeGroup.init();

		// Set before refresh, so anything that refresh calls and that checks isGroupsBuilt sees
		// true.
		groupsBuilt = true;
		transitionManager.refresh();
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();

		// Clears to opaque black every frame before anything draws.
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (!groupsBuilt) {
			// The request queue runs while loading, so the login goes on meanwhile; the server's
			// messages wait in heldEvents until the screens they reach are built.
			netIntentManager.update(delta);
			// Loads a slice of the queued assets each frame until assetsLoaded becomes true.
			assets.updateLoading();
			if (!assets.assetsLoaded) {
				mainCamera.update();
				batch.setProjectionMatrix(mainCamera.combined);
				// Only the loading screen draws and update is skipped, so no fragment or group is
				// touched before it exists.
				loginWaitGroup.renderLoading(batch, delta);
				return;
			}
			// Runs once, on the frame the assets finish; this same frame then goes on to update
			// and draw the built screens.
			buildGroups();
			// heldEvents is set to null before the replay, so any event that reaches dispatchEvent
			// from now on is handled at once instead of being held again.
			List<BaseEvent> held = heldEvents;
			heldEvents = null;
			// Events are replayed in the order they arrived.
			for (BaseEvent event : held) connectionManager.dispatch(event);
		} else {
			netIntentManager.update(delta);
		}

		update(delta);
		draw(delta);
	}

	/**
	 * One frame of logic: finishes a pending screen switch, runs the systems and then the input.
	 */
	void update(float delta) {
		// The pending screen switch finishes first, so the systems and input below act on the
		// screen that will be drawn this frame.
		transitionManager.update(delta);
		initializer.update(delta);
		challengeManager.update(delta);
		assetCacher.update(delta);
		devManager.update(delta);
		// Input runs last, after the systems have moved this frame.
		handleInput(delta);
	}

	/**
	 * Popups take input first; a popup that owns the touch sets inputConsumed, and then neither
	 * the bars, the menus nor the screen react to it. An open post popup owns every touch.
	 */
	void handleInput(float delta) {
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
			if (!backHeld) {
				backHeld = true;
				onBackPressed();
			}
		} else {
			backHeld = false;
		}

		// Reset every frame; only the popups below may set it before the bars and menus are asked.
		inputConsumed = false;
		infoFragment.handleInput();
		badgeFragment.handleInput();
		titleFragment.handleInput();
		levelFragment.handleInput();
		challengeFragment.handleInput();
		// The post popup's update runs even when another popup has already taken the touch.
		postFragment.update();
		if (postFragment.open) inputConsumed = true;

		boolean screenInput = false;
		if (!inputConsumed) {
			topFragment.handleInput();
			rightFragment.handleInput();
			leftFragment.update(delta);
			// An open side menu keeps touches off the screen. When a popup has taken the touch,
			// this block is skipped and screenInput stays false.
			screenInput = !leftFragment.open && !rightFragment.open;
		}
		// Always called, so a screen's work that does not depend on input still runs while a popup
		// or menu is open.
		updateScreen(delta, screenInput);
	}

	/**
	 * Runs the current screen; the parts of it that read touches only run when screenInput is set.
	 */
	void updateScreen(float delta, boolean screenInput) {
		// LOGIN_WAIT has no case and falls through to default, so the wait screen never gets input
		// or an update here.
		switch (gameState.state) {
		case LOGIN_MAIN:
			if (screenInput) loginMainGroup.handleInput();
			break;
		case LOGIN_TYPE:
			if (screenInput) loginTypeGroup.update();
			break;
		case LOGIN_EXISTING:
			if (screenInput) loginExistingGroup.update();
			break;
		case AVATAR_BIRTHDAY:
			// Its update runs every frame; only its input waits for screenInput.
			avatarBirthdayGroup.update(delta);
			if (screenInput) avatarBirthdayGroup.handleInput();
			break;
		case HOME:
			// For most screens the whole update sits behind screenInput, so the screen pauses
			// while a popup or side menu is open.
			if (screenInput) homeGroup.update(delta);
			break;
		case HOT:
			if (screenInput) hotGroup.update(delta);
			break;
		case CATEGORIES_ALL:
		case CATEGORIES_ALL_CHALLENGE:
			if (screenInput) categoriesAllGroup.update(delta);
			break;
		case CATEGORY_OVERVIEW:
		case CHALLENGE_CATEGORIES:
			if (screenInput) categoryOverviewGroup.update(delta);
			break;
		case TOPICS:
		case CHALLENGE_TOPICS:
			if (screenInput) topicsGroup.update(delta);
			break;
		case WALL_TOPICS:
			if (screenInput) wallTopicsGroup.update(delta);
			break;
		case TOPIC_THREADS:
			if (screenInput) topicThreadsGroup.update(delta);
			break;
		case THREAD_POSTS:
			if (screenInput) postGroup.update(delta);
			break;
		case WALL_OVERVIEW:
			if (screenInput) wallOverviewGroup.update(delta);
			break;
		case FIND_OPPONENT:
			// Its update runs from its render, after the search clock moves.
			if (screenInput) findOpponentGroup.handleInput(delta);
			break;
		case QUIZ:
			if (screenInput) quizGroup.handleInput(delta);
			break;
		case RESULTS:
			if (screenInput) resultsGroup.handleInput(delta);
			break;
		case CHALLENGE:
			if (screenInput) challengeOpponentGroup.update(delta);
			break;
		case CHALLENGE_FRIENDS:
		case CHALLENGE_FRIENDS_NO_CATEGORY:
			if (screenInput) challengeFriendsGroup.update(delta);
			break;
		case CHALLENGE_MANAGER:
			if (screenInput) challengeManagerGroup.update(delta);
			break;
		case FRIENDS:
			if (screenInput) friendsGroup.update(delta);
			break;
		case USER:
			if (screenInput) userGroup.update(delta);
			break;
		case ACHIEVEMENTS:
			if (screenInput) achievementsGroup.update(delta);
			break;
		case RANKINGS:
			if (screenInput) rankingsGroup.update(delta);
			break;
		case STORE:
			if (screenInput) storeGroup.update(delta);
			break;
		case SETTINGS:
			if (screenInput) settingsGroup.update(delta);
			break;
		default:
			break;
		}
	}

	/**
	 * The screen through mainCamera, which a side menu pushes aside; the bars and menus unpushed,
	 * where they take taps; the popups through uiCamera, then the alert, the dev panel and the
	 * transition overlay on top.
	 */
	void draw(float delta) {
		mainCamera.update();
		batch.setProjectionMatrix(mainCamera.combined);
		renderScreen(delta);
		batch.setProjectionMatrix(screenProjection);
		topFragment.render(batch, delta);
		leftFragment.render(batch, delta);
		rightFragment.render(batch, delta);

		// uiCamera is updated before its matrix is read, so any change to it shows on the same
		// frame.
		uiCamera.update();
		batch.setProjectionMatrix(uiCamera.combined);
		infoFragment.render(batch, delta);
		badgeFragment.draw(batch, delta);
		titleFragment.render(batch, delta);
		levelFragment.render(batch, delta);
		challengeFragment.draw(batch, delta);
		postFragment.render(batch, delta);

		// Back to the fixed projection, so the alert, the dev panel and the overlay are unaffected
		// by both cameras.
		batch.setProjectionMatrix(screenProjection);
		alertManager.render(batch, delta);
		devManager.render(batch, delta);
		if (transitionManager.inTransition) {
			loginWaitGroup.renderTransition(batch, delta);
		}
	}

	void renderScreen(float delta) {
		// Every state has a case here; a new state needs one too, or its screen draws nothing
		// while the bars and popups still draw.
		switch (gameState.state) {
		// LOGIN_WAIT draws the same loading screen as the frames before the assets finished.
		case LOGIN_WAIT:
			loginWaitGroup.renderLoading(batch, delta);
			break;
		case LOGIN_MAIN:
			loginMainGroup.render(batch, delta);
			break;
		case LOGIN_TYPE:
			loginTypeGroup.render(batch, delta);
			break;
		case LOGIN_EXISTING:
			loginExistingGroup.draw(batch, delta);
			break;
		case AVATAR_BIRTHDAY:
			avatarBirthdayGroup.render(batch, delta);
			break;
		case HOME:
			homeGroup.draw(batch, delta);
			break;
		case HOT:
			hotGroup.draw(batch, delta);
			break;
		case CATEGORIES_ALL:
		case CATEGORIES_ALL_CHALLENGE:
			categoriesAllGroup.render(batch, delta);
			break;
		case CATEGORY_OVERVIEW:
		case CHALLENGE_CATEGORIES:
			categoryOverviewGroup.render(batch, delta);
			break;
		case TOPICS:
		case CHALLENGE_TOPICS:
			topicsGroup.render(batch, delta);
			break;
		case WALL_TOPICS:
			wallTopicsGroup.draw(batch, delta);
			break;
		case TOPIC_THREADS:
			topicThreadsGroup.render(batch, delta);
			break;
		case THREAD_POSTS:
			postGroup.render(batch, delta);
			break;
		case WALL_OVERVIEW:
			wallOverviewGroup.render(batch, delta);
			break;
		case FIND_OPPONENT:
			findOpponentGroup.render(batch, delta);
			// powerupManager draws over these three play screens only.
			powerupManager.render(batch, delta);
			break;
		case QUIZ:
			quizGroup.render(batch, delta);
			powerupManager.render(batch, delta);
			break;
		case RESULTS:
			resultsGroup.draw(batch, delta);
			break;
		case CHALLENGE:
			challengeOpponentGroup.render(batch, delta);
			powerupManager.render(batch, delta);
			break;
		case CHALLENGE_FRIENDS:
		case CHALLENGE_FRIENDS_NO_CATEGORY:
			challengeFriendsGroup.render(batch, delta);
			break;
		case CHALLENGE_MANAGER:
			challengeManagerGroup.render(batch, delta);
			break;
		case FRIENDS:
			friendsGroup.draw(batch, delta);
			break;
		case USER:
			userGroup.draw(batch, delta);
			break;
		case ACHIEVEMENTS:
			achievementsGroup.render(batch, delta);
			break;
		case RANKINGS:
			rankingsGroup.render(batch, delta);
			break;
		case STORE:
			storeGroup.render(batch, delta);
			break;
		case SETTINGS:
			settingsGroup.render(batch, delta);
			break;
		}
	}

	/**
	 * First authorisation of the session: starts the per-user requests and leaves the wait
	 * screen, official users for HOME and guests for LOGIN_MAIN.
	 */
	public void routeByUserType() {
		// Runs before the requests below; in startUserSystems the self user is set up before its
		// own requests use it.
		startUserSystems();
		netIntentManager.getCategoryList(false);
		netIntentManager.getRandomOpponents(false);
		netIntentManager.requestLoginInfo(false);
		netIntentManager.checkReviewerMode();

		// An authorisation that already started its own switch (account creation, login) keeps it.
		if (!transitionManager.inTransition) {
			if (connectionManager.isOfficial()) {
				transitionManager.transitionTo(GameStateType.HOME, false);
			} else {
				transitionManager.transitionTo(GameStateType.LOGIN_MAIN, false);
			}
		}
	}

	/**
	 * A guest became an official user: the per-user systems start again for the new account,
	 * without a screen change.
	 */
	public void initSystems2(boolean fromGuest) {
		startUserSystems();
	}

	void startUserSystems() {
		// selfUser is set up first, because the requests below are built from it.
		initializer.initSelfUser();
		// Guests get no friends, stats or async challenges requested.
		if (connectionManager.isOfficial()) {
			netIntentManager.getFriends(initializer.selfUser, false);
			netIntentManager.getStats(initializer.selfUser, false);
			netIntentManager.getAsyncChallenges();
		}
	}

	/**
	 * Drops what belonged to the user who logs out and closes the menus; the request queue and
	 * the screen are reset by the caller.
	 */
	public void resetForLogOut() {
		challengeManager.initLists();
		bubbleGuide.clearAll();
		initializer.selfFriends.clear();
		gameState.setUser(initializer.fallbackUser);
		// Before the groups exist, the side menus are still null, so there is nothing to close.
		if (groupsBuilt) {
			leftFragment.close();
			rightFragment.closeMenu();
		}
	}

	/**
	 * Android back: closes a side menu first, else returns to the previous screen. A search for
	 * an opponent is stopped on the way out; the wait and quiz screens ignore back.
	 */
	public void onBackPressed() {
		// groupsBuilt is checked because back can be pressed during loading, before the fragments
		// exist.
		if (groupsBuilt && leftFragment.open) {
			leftFragment.close();
			return;
		}
		if (groupsBuilt && rightFragment.open) {
			rightFragment.closeMenu();
			return;
		}
		if (gameState.state == GameStateType.LOGIN_WAIT || gameState.state == GameStateType.QUIZ) {
			return;
		}
		// Back first closes the post being written.
		if (gameState.state == GameStateType.THREAD_POSTS && postGroup.dismissInput()) {
			return;
		}
		if (gameState.state == GameStateType.FIND_OPPONENT) {
			// The search is ended in two places: the local waiting flag and the quiz room.
			netIntentManager.waiting = false;
			netIntentManager.leaveQuizRoom();
		}
		// transitionManager.back picks the previous screen.
		transitionManager.back();
	}

	public void hideKeyboard() {
		Gdx.input.setOnscreenKeyboardVisible(false);
	}

	public boolean isOverlayShown() {
		return overlayShown;
	}

	public void setOverlayShown(boolean overlayShown) {
		this.overlayShown = overlayShown;
	}

	public boolean isGroupsBuilt() {
		return groupsBuilt;
	}

	/**
	 * Sent as last_platform with the login info: the market this build is for.
	 */
	public String getExtraData() {
		return specializer.marketName;
	}

	@Override
	public void resize(int width, int height) {
		// The layout is made once from the size at create().
	}

	@Override
	public void pause() {
		// assets is null only before create(), and music is stopped only once the assets have
		// loaded.
		if (assets != null && assets.assetsLoaded) {
			assets.stopMusic();
		}
		if (groupsBuilt) {
			// Of the groups, only these two react to a pause.
			friendsGroup.onPause();
			loginExistingGroup.onPause();
		}
	}

	@Override
	public void resume() {
		if (assets != null && assets.assetsLoaded) {
			assets.reloadFontIfReady();
			assets.resumeMusic();
		}
		// Runs on every resume, even during loading, because create() already built the network
		// manager.
		netIntentManager.retryPing();
	}

	@Override
	public void dispose() {
		// Releases resources in this order: the connection, then the cached art, then the groups'
		// own resources, and last the shared assets and the batch they drew with.
		connectionManager.destroy();
		assetCacher.dispose();
		if (groupsBuilt) {
			quizGroup.dispose();
			postGroup.dispose();
			loginTypeGroup.dispose();
			topicsGroup.dispose();
			postFragment.dispose();
		}
		// The wait screen exists from create() on, so it is disposed whether or not the groups
		// were built.
		loginWaitGroup.dispose();
		assets.disposeAll();
		batch.dispose();
	}
}
