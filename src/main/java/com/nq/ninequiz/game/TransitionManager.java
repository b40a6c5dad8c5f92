/*
 * Screen flow runs through one pending target. transitionTo and back only record it, and update,
 * called each game-loop frame, hands it to finish. finish updates the history stack, calls exit on
 * the old screen, sets gameState.state, clears inTransition and only then calls enter. enter sets
 * the top bar and music and starts the new screen's group. history holds only returnable screens
 * and back pops it; every exit and enter does nothing until the controller reports its groups
 * built.
 */
package com.nq.ninequiz.game;

import com.nq.ninequiz.game.GameController.GameStateType;
import com.nq.ninequiz.game.uifragments.TopFragment.TopState;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.ThreadNq;
import com.nq.ninequiz.orm.UserNq;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches screens. transitionTo only starts a switch; it completes on the next update, so the
 * category, user or thread handed on just after the call still reaches the new screen. Each
 * finished switch leaves the old screen, sets gameState.state, sets the top bar and the music and
 * enters the new screen. Screens that can be returned to are kept for back.
 */
public class TransitionManager {

	GameController controller;

	/**
	 * True from a transitionTo until the next update finishes it; refresh reads it to avoid
	 * entering twice.
	 */
	public boolean inTransition;
	public GameStateType targetState;
	/**
	 * clearHistory and goingBack are read once, by finish, for the switch they were set with.
	 */
	boolean clearHistory;
	boolean goingBack;

	List<GameStateType> history;

	public TransitionManager(GameController controller) {
		this.controller = controller;
		inTransition = false;
		history = new ArrayList<GameStateType>();
	}

	/**
	 * A later call before the switch completes replaces the target. clearHistory forgets every
	 * screen back would return to.
	 */
	public void transitionTo(GameStateType target, boolean clearHistory) {
		targetState = target;
		this.clearHistory = clearHistory;
		// Cleared here so that a forward switch requested after a back is pushed to history as
		// usual. back sets it again after calling this method.
		goingBack = false;
		inTransition = true;
	}

	/**
	 * Switches to the screen named by a label of the right-hand menu.
	 */
	public void transitionTo(String label, boolean clearHistory) {
		// Labels match case-insensitively. An unknown label starts no switch and leaves any
		// pending target as it was.
		if (label.equalsIgnoreCase("Home")) transitionTo(GameStateType.HOME, clearHistory);
		else if (label.equalsIgnoreCase("Achievements")) transitionTo(GameStateType.ACHIEVEMENTS, clearHistory);
		else if (label.equalsIgnoreCase("Friends")) transitionTo(GameStateType.FRIENDS, clearHistory);
		else if (label.equalsIgnoreCase("Wall")) transitionTo(GameStateType.WALL_TOPICS, clearHistory);
		else if (label.equalsIgnoreCase("Challenges")) transitionTo(GameStateType.CHALLENGE_MANAGER, clearHistory);
		else if (label.equalsIgnoreCase("Store")) transitionTo(GameStateType.STORE, clearHistory);
		else if (label.equalsIgnoreCase("Settings")) transitionTo(GameStateType.SETTINGS, clearHistory);
	}

	/**
	 * Written at once, before the switch completes. enter later reads gameState.category for
	 * CATEGORY_OVERVIEW and CHALLENGE_CATEGORIES, and gameState.thread for THREAD_POSTS.
	 */
	public void setTransitionCategory(Category category) {
		controller.gameState.setCategory(category);
	}

	public void setTransitionUser(UserNq user) {
		controller.gameState.setUser(user);
	}

	public void setTransitionThread(ThreadNq thread) {
		controller.gameState.setThread(thread);
	}

	/**
	 * Enters the current screen again; while a switch is pending its own entry does this.
	 */
	public void refresh() {
		// While a switch is pending, entering now would start the old screen just before finish
		// leaves it.
		if (!inTransition) {
			enter(controller.gameState.state);
		}
	}

	/**
	 * Returns to the last screen kept; with none kept, to the root screen of the user type.
	 */
	public void back() {
		GameStateType previous;
		if (history.size() > 0) {
			// The popped entry is gone even when it equals the current screen and no switch
			// follows.
			previous = history.remove(history.size() - 1);
		} else if (controller.connectionManager.isOfficial()) {
			previous = GameStateType.HOME;
		} else {
			previous = GameStateType.LOGIN_MAIN;
		}
		// Switching to the screen already shown would exit and re-enter it, so no switch is
		// requested.
		if (previous != controller.gameState.state) {
			transitionTo(previous, false);
			// Must follow transitionTo, which resets goingBack. Set before it, the flag would be
			// lost and the screen being left would be pushed onto history.
			goingBack = true;
		}
	}

	public void update(float delta) {
		if (inTransition) {
			finish();
		}
	}

	void finish() {
		GameStateType from = controller.gameState.state;
		GameStateType to = targetState;

		// clearHistory overrides everything, so even a switch to a returnable screen records
		// nothing. Example: HOME to STORE pushes HOME; back from STORE pops HOME, and goingBack
		// keeps STORE off the stack. HOME to FIND_OPPONENT pushes HOME, but FIND_OPPONENT, QUIZ
		// and RESULTS are never pushed, so back from RESULTS returns to HOME.
		if (clearHistory) {
			history.clear();
		} else if (!goingBack && from != to && isReturnable(from)) {
			history.add(from);
		}

		// exit runs while gameState.state still names the old screen.
		exit(from);
		controller.gameState.setState(to);
		// Cleared before enter so that a transitionTo made during entry stays pending for the next
		// update instead of being wiped.
		inTransition = false;
		enter(to);
	}

	/**
	 * The wait, match, quiz and results screens are passed through, not returned to.
	 */
	boolean isReturnable(GameStateType state) {
		// AVATAR_BIRTHDAY and LOGIN_WAIT are also kept out of history, so back never reopens them.
		switch (state) {
		case LOGIN_WAIT:
		case AVATAR_BIRTHDAY:
		case FIND_OPPONENT:
		case QUIZ:
		case RESULTS:
		case CHALLENGE:
			return false;
		default:
			return true;
		}
	}

	void exit(GameStateType state) {
		// Before the groups exist there is nothing to hide; finish still records the new state.
		if (!controller.isGroupsBuilt()) return;

		// States without a case get no exit call. Paired states such as CATEGORIES_ALL and
		// CATEGORIES_ALL_CHALLENGE share one group, so both hide it.
		switch (state) {
		case LOGIN_MAIN:
			controller.loginMainGroup.hide();
			break;
		case LOGIN_TYPE:
			controller.loginTypeGroup.onHide();
			break;
		case LOGIN_EXISTING:
			controller.loginExistingGroup.onHide();
			break;
		case AVATAR_BIRTHDAY:
			controller.avatarBirthdayGroup.onHide();
			break;
		case CATEGORIES_ALL:
		case CATEGORIES_ALL_CHALLENGE:
			controller.categoriesAllGroup.hide();
			break;
		case CATEGORY_OVERVIEW:
		case CHALLENGE_CATEGORIES:
			controller.categoryOverviewGroup.hide();
			break;
		case THREAD_POSTS:
			controller.postGroup.onHide();
			break;
		case WALL_OVERVIEW:
			controller.wallOverviewGroup.hide();
			break;
		case FRIENDS:
			controller.friendsGroup.hideContent();
			break;
		case QUIZ:
			controller.quizGroup.reset();
			break;
		default:
			break;
		}
	}

	/**
	 * Nothing is entered before the groups are built; building them enters the current screen.
	 */
	void enter(GameStateType state) {
		if (!controller.isGroupsBuilt()) return;

		// The top bar and music are set for every entered screen, including states that have no
		// group case below.
		setTopBar(state);
		playMusic(state);

		switch (state) {
		case LOGIN_WAIT:
			controller.loginWaitGroup.restart();
			break;
		case LOGIN_MAIN:
			controller.loginMainGroup.show();
			break;
		case LOGIN_TYPE:
			controller.loginTypeGroup.init();
			controller.loginTypeGroup.restoreEmailField();
			break;
		case LOGIN_EXISTING:
			controller.loginExistingGroup.init();
			controller.loginExistingGroup.onShow();
			break;
		case HOME:
			controller.homeGroup.requestRebuild();
			break;
		case HOT:
			controller.hotGroup.init();
			break;
		case CATEGORIES_ALL:
		case CATEGORIES_ALL_CHALLENGE:
			controller.categoriesAllGroup.buildList();
			break;
		case CATEGORY_OVERVIEW:
		case CHALLENGE_CATEGORIES:
			// The category comes from gameState, set through setTransitionCategory before the
			// switch completed.
			controller.categoryOverviewGroup.setCategory(controller.gameState.category);
			controller.categoryOverviewGroup.buildPane();
			break;
		case TOPICS:
		case CHALLENGE_TOPICS:
			controller.topicsGroup.populate();
			break;
		case WALL_TOPICS:
			controller.wallTopicsGroup.layout();
			break;
		case TOPIC_THREADS:
			controller.topicThreadsGroup.requestRebuild();
			break;
		case THREAD_POSTS:
			controller.postGroup.requestRebuild();
			// The request names the thread's author; a thread known only by id has none yet.
			if (controller.gameState.thread.getAuthor() != null) {
				controller.netIntentManager.getPosts(null, controller.gameState.thread, false);
			}
			break;
		case WALL_OVERVIEW:
			controller.wallOverviewGroup.reloadRequested = true;
			controller.netIntentManager.getWallOverview();
			break;
		case FIND_OPPONENT:
			controller.findOpponentGroup.reset();
			break;
		case QUIZ:
			controller.quizGroup.onOpen();
			break;
		case RESULTS:
			controller.resultsGroup.prepareResults();
			break;
		case CHALLENGE:
			controller.challengeOpponentGroup.reset();
			break;
		case CHALLENGE_FRIENDS:
		case CHALLENGE_FRIENDS_NO_CATEGORY:
			controller.challengeFriendsGroup.layout();
			break;
		case CHALLENGE_MANAGER:
			controller.challengeManagerGroup.refresh();
			break;
		case FRIENDS:
			controller.friendsGroup.requestRefresh();
			break;
		case USER:
			controller.userGroup.reset();
			break;
		case ACHIEVEMENTS:
			controller.achievementsGroup.refresh();
			break;
		case RANKINGS:
			// The week tab comes first, with its request.
			controller.rankingsGroup.changeTab(0);
			controller.rankingsGroup.refresh();
			break;
		case STORE:
			// hide() is what fills the store's item list.
			controller.storeGroup.hide();
			break;
		case SETTINGS:
			controller.settingsGroup.initialize();
			break;
		}
	}

	/**
	 * The wait, login, match, quiz and results screens have no top bar. The category screens set
	 * their own when entered.
	 */
	void setTopBar(GameStateType state) {
		// LOGIN_TYPE and LOGIN_EXISTING fall through to the default and get a back bar titled by
		// getTitle.
		switch (state) {
		case LOGIN_WAIT:
		case LOGIN_MAIN:
		case AVATAR_BIRTHDAY:
		case FIND_OPPONENT:
		case QUIZ:
		case RESULTS:
		case CHALLENGE:
			controller.topFragment.hide();
			break;
		case HOME:
			// HOME shows its own bar state with an empty title.
			controller.topFragment.setText("");
			controller.topFragment.setState(TopState.HOME);
			break;
		default:
			// States without a title case in getTitle, such as CATEGORY_OVERVIEW, get an empty
			// title here.
			controller.topFragment.setText(getTitle(state));
			controller.topFragment.setState(TopState.BACK_NEXT);
			break;
		}
	}

	String getTitle(GameStateType state) {
		switch (state) {
		case LOGIN_TYPE: return "Register";
		case LOGIN_EXISTING: return "Login";
		case HOT: return "Hot";
		case CATEGORIES_ALL:
		case CATEGORIES_ALL_CHALLENGE: return "Categories";
		case TOPICS:
		case CHALLENGE_TOPICS: return "Topics";
		case WALL_TOPICS:
		case TOPIC_THREADS:
		case THREAD_POSTS:
		case WALL_OVERVIEW: return "Wall";
		case CHALLENGE_FRIENDS:
		case CHALLENGE_FRIENDS_NO_CATEGORY:
		case FRIENDS: return "Friends";
		case CHALLENGE_MANAGER: return "Challenges";
		case USER: return "Profile";
		case ACHIEVEMENTS: return "Achievements";
		case RANKINGS: return "Rankings";
		case STORE: return "Store";
		case SETTINGS: return "Settings";
		default: return "";
		}
	}

	void playMusic(GameStateType state) {
		// States without a case make no music call, so this method leaves the track started by an
		// earlier screen unchanged.
		switch (state) {
		case LOGIN_MAIN:
		case LOGIN_TYPE:
		case LOGIN_EXISTING:
			controller.assets.startLoginMusic();
			break;
		case HOME:
			controller.assets.startMenuMusic();
			break;
		case FIND_OPPONENT:
		case CHALLENGE:
			controller.assets.startVersusMusic();
			break;
		case QUIZ:
			controller.assets.startQuizMusic();
			break;
		case RESULTS:
			controller.assets.startVictoryMusic();
			break;
		case RANKINGS:
			controller.assets.startRankingMusic();
			break;
		case USER:
			controller.assets.startProfileMusic();
			break;
		default:
			break;
		}
	}
}
