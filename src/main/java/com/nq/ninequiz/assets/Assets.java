/*
 * Loads and holds the game's shared images, font, sounds, music and particle effects through a
 * libGDX AssetManager, and plays the sounds and music for the rest of the game. The calls must
 * come in order: the constructor creates the manager, queueAssets queues the files and loads the
 * loading logo and particle effects at once, updateLoading is called each frame until the manager
 * reports done, and onLoadComplete then copies every loaded object into public fields and computes
 * the screen-based font scales. Only after that is assetsLoaded true and the fields usable. Sounds
 * play only when the user's sound preference is on. For music, currentMusic tracks one track and
 * every other track is stopped before a new one starts. disposeAll releases the atlas, font,
 * textures and manager at shutdown.
 */
package com.nq.ninequiz.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.nq.ninequiz.game.GameController;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is owned by a GameController, whose screen height, user preferences, game state,
 * random source and specializer flag it reads directly.
 */
public class Assets {
	
	// owning controller and asset manager
	GameController controller;
	/**
	 * Created in the constructor; each path passed to load in queueAssets must match, character
	 * for character, the string later passed to get in onLoadComplete, because the manager keys
	 * loaded assets by file name.
	 */
	public AssetManager assetManager;
	
	// texture regions
	public TextureRegion buttonRegion;
	/**
	 * These region fields are all filled by findRegion in onLoadComplete and stay null until then;
	 * findRegion returns null for a name the packed atlas lacks, so a field can also stay null
	 * after loading.
	 */
	public TextureRegion buttonShadedRegion;
	public TextureRegion buttonBlueRegion;
	public TextureRegion buttonGreenRegion;
	public TextureRegion screenRegion;
	public TextureRegion cursorRegion;
	public TextureRegion textInputBgRegion;
	public TextureRegion topFragBgRegion;
	public TextureRegion backArrowLeftRegion;
	public TextureRegion menuIconRegion;
	public TextureRegion starEmptyRegion;
	public TextureRegion starFullRegion;
	public TextureRegion slideArrowRightRegion;
	public TextureRegion slideArrowDownRegion;
    public TextureRegion scoreMeterRegion;
	public TextureRegion scoreBarTopRegion;
	public TextureRegion scoreBarMidRegion;
	public TextureRegion ballRegion;
	public TextureRegion mysteryAvatarRegion;
	public TextureRegion toastRegion;
	public TextureRegion paneRegion;
	public TextureRegion meIconRegion;
	public TextureRegion hotIconRegion;
	public TextureRegion rayRegion;
	public TextureRegion xmarkRegion;
	public TextureRegion paneShadowRegion;
	public TextureRegion slideShadowRegion;
	public TextureRegion slideShadowBlueRegion;
	public TextureRegion slideShadowGreenRegion;
	public TextureRegion unearnedBadgeRegion;
	public TextureRegion emptyRegion;
	public TextureRegion popupCloseRegion;
	public TextureRegion newTopicRegion;
	public TextureRegion popupRegion;
	public TextureRegion facebookIconRegion;
	public TextureRegion cameraIconRegion;
	public TextureRegion avatarEffectRegion;
	public TextureRegion phoneIconRegion;
	public TextureRegion levelUpIconRegion;
	public TextureRegion crumpleBackgroundRegion;
	public TextureRegion challengeMenuIconRegion;
	public TextureRegion friendsMenuIconRegion; 
	public TextureRegion shareIconRegion;
	public TextureRegion expBarEndLeftRegion;
	public TextureRegion expBarEndRightRegion;
	public TextureRegion expBarMiddleRegion;
	public TextureRegion expBarGlareRegion;
	public TextureRegion searchIconRegion;
	public TextureRegion questionMarkRegion;
	
	public TextureRegion checkYesRegion;
	public TextureRegion checkNoRegion;
	public TextureRegion reviewBannerRegion;
	
	public TextureRegion pencilRegion;
	public TextureRegion searchButtonRegion;
	public TextureRegion popularIconRegion;
	public TextureRegion recentIconRegion;
	public TextureRegion achievementsIconRegion;
	/**
	 * bgMainRegion and liveTriviaRegion are assigned only in live trivia mode and titleRegion only
	 * outside it, so whichever set the mode skips stays null.
	 */
	public TextureRegion bgMainRegion;
	public TextureRegion liveTriviaRegion;
	public TextureRegion backgroundRegion;
	public TextureRegion titleRegion;
	public TextureRegion headerIconRegion;
	public TextureRegion logoLoginRegion;
	
	public TextureRegion profLevelRegion;
	public TextureRegion statBadgesRegion;
	public TextureRegion statExperienceRegion;
	public TextureRegion statLossesRegion;
	public TextureRegion statTiesRegion;
	public TextureRegion statTitlesRegion;
	public TextureRegion statWinsRegion;
	
	public TextureRegion betHandRegion;
	public TextureRegion betSliderRegion;
	public TextureRegion lockRegion;

	public Texture spareTexture;

	/**
	 * Built in queueAssets straight from a texture file rather than through the manager, so a
	 * loading screen can draw it before anything else has loaded.
	 */
	public TextureRegion loadingLogoRegion;

	public TextureRegion photoEditRegion;
	public TextureRegion upArrowRegion;
	
	public TextureRegion dailyBonusRegion;
	public TextureRegion expBonusIconRegion;
	public TextureRegion bonusSupermanRegion;
	public TextureRegion bonusIceCreamRegion;
	
	public TextureRegion dividerLineRegion;
	public TextureRegion arrowBrownRegion;
	public TextureRegion numberBubbleRegion;
	public TextureRegion resultsDividerRegion;
	public TextureRegion gplusIconRegion;
	public TextureRegion gplusHandRegion;
	public TextureRegion removeAdsRegion;

	public TextureRegion bannerLevelUpRegion;
	public TextureRegion bannerNewBadgeRegion;
	public TextureRegion bannerNewTitleRegion;
	public TextureRegion bannerFreePowerupRegion;
	
	public TextureRegion zebraRegion;
	public TextureRegion newPlayNowRegion;
	
	public TextureRegion rankingFriendsRegion;
	public TextureRegion rankingWeekRegion;
	public TextureRegion rankingGeoRegion;
	public TextureRegion friendsFriendsRegion; 
	public TextureRegion friendsFacebookRegion;
	public TextureRegion friendsContactsRegion;

	public TextureRegion viewProfileRegion;
	public TextureRegion aToZRegion;
	
	public TextureRegion glitterRegion;
	public TextureRegion crescentRegion;

	public TextureRegion challengeScheduledRegion;
	public TextureRegion challengeCompletedRegion;
	public TextureRegion greenNewButtonRegion;
	public TextureRegion inviteFriendsIconRegion; 
	public TextureRegion userFriendAddRegion;
	public TextureRegion userFriendRemoveRegion;
	public TextureRegion userChatRegion;
	public TextureRegion userChallengeRegion;
	public TextureRegion userBlockRegion;
	
	public TextureRegion achEarnedRegion;
	public TextureRegion achTitlesRegion;
	public TextureRegion achSkillsRegion;
	public TextureRegion achEventsRegion;

	public TextureRegion profBadgesRegion;
	public TextureRegion profAboutRegion;
	public TextureRegion profStatsRegion;
	public TextureRegion profEditRegion;
	
	// ui assets
	public BitmapFont font;
	/**
	 * Font scale factors proportional to the controller's screen height, set in initLayoutMetrics;
	 * at a height of 1000 pixels scaleTiny is 0.2, scaleMedium 0.25 and scaleHuge 0.61.
	 */
	public float scaleTiny;
	public float scaleSmall;
	public float scaleMedium;
	public float scaleLarge;
	public float scaleXLarge;
	public float scaleXXLarge;
	public float scaleHuge;
	
	// text field style
	public TextField.TextFieldStyle textFieldStyle;
	/**
	 * Also proportional to screen height; 1000 pixels gives 0.36.
	 */
	public float textFieldScale;
	
	// texture atlas
	public TextureAtlas gameAtlas;
	
	// sound effects
	public Sound bubblePressSound;
	/**
	 * The B, C and D variants are fetched with the same paths as the base bubble press and match
	 * sounds, and the manager returns its one loaded instance per path, so they are the same Sound
	 * objects under other names.
	 */
	public Sound bubblePressSoundB;
	public Sound matchFoundSound;
	public Sound matchFoundSoundB;
	public Sound correctAnswerSound;
	public Sound wrongAnswerSound;
	public Sound applauseSound;
	public Sound levelUpSound; 
	public Sound bubblePressSoundC;
	public Sound bubblePressSoundD;
	public Sound matchFoundSoundC;

	public Sound waitingForPlayersSound;
	public Sound scrollHeavySound;
	public Sound popupSound;
	
	// particle effects
	public ParticleEffect blastEffect;
	public ParticleEffect behindWordEffect;
	public ParticleEffect behindNumberEffect;
	
	// music
	private Music quizMusic;
	/**
	 * Created in queueAssets and filled in onLoadComplete with the seven tracks; stopAllMusic
	 * walks it so every track is silenced, not only currentMusic, which means queueAssets must
	 * have run before any stop.
	 */
	public List<Music> musicList;
	private Music menuMusic;
	private Music loginMusic;
	private Music victoryMusic;
	private Music versusMusic;
	private Music rankingMusic;
	private Music profileMusic;
	/**
	 * The track most recently chosen; it is set to loginMusic after loading without being played,
	 * is replaced by playMusic, and resumeMusic may switch it to menuMusic.
	 */
	private Music currentMusic;
	
	// loading logo
	public Texture loadingLogoTexture;
	
	// state
	public boolean assetsLoaded;
	// the last state set through setState; complete is set when a badge or title is earned
	public final int complete = 1;
	public int state;
	
	// constructor
	public Assets(GameController controller) {
		this.controller = controller;
		
		// Pixmap.setFilter is static, so the bilinear filter applies to every Pixmap scaled
		// anywhere in the game, not just those made here.
		Pixmap.setFilter(Pixmap.Filter.BiLinear);
		
		// Nothing is queued yet; queueAssets must run before updateLoading has any work to do.
		assetManager = new AssetManager();
	}
	
	// queue assets with asset manager
	public void queueAssets() {

		// Cleared so reloadFont and reloadFontIfReady do nothing while a fresh load is under way.
		assetsLoaded = false;
		musicList = new ArrayList<Music>();
		
		// Loaded synchronously and outside the manager, so assetManager.clear does not free it and
		// disposeAll disposes it separately.
		loadingLogoTexture = new Texture(Gdx.files.internal("data/loadingLogo.png"));
		// Linear filtering keeps the logo smooth when drawn larger or smaller than its pixel size.
		loadingLogoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		loadingLogoRegion = new TextureRegion(loadingLogoTexture);
		
		// texture atlas
		assetManager.load("data/packedImages/game.atlas", TextureAtlas.class);
		
		// fonts
		assetManager.load("data/font/ArialRoundedMt.fnt", BitmapFont.class);
		
		// sounds
		assetManager.load("data/sounds/getMatch_2.mp3", Sound.class);
		assetManager.load("data/sounds/CorrectAnswer.mp3", Sound.class);
		assetManager.load("data/sounds/wrong answer-2.mp3", Sound.class);
		assetManager.load("data/sounds/06 - BubblePress.mp3", Sound.class);
		assetManager.load("data/sounds/getMatch_2.mp3", Sound.class);
		assetManager.load("data/sounds/level up_2.mp3", Sound.class);
		assetManager.load("data/sounds/popupSound.mp3", Sound.class);
		assetManager.load("data/sounds/05 - scrollHeavy.mp3", Sound.class);
		assetManager.load("data/sounds/applause-2.mp3", Sound.class);
		assetManager.load("data/sounds/WaitingForPlayers-Challenge.mp3", Sound.class);
		
		// music
		assetManager.load("data/music/03 - Everstar-Radio-fade.ogg", Music.class);
		assetManager.load("data/music/menu-Music-1.ogg", Music.class);
		assetManager.load("data/music/loginMusic.ogg", Music.class);
		assetManager.load("data/music/VictoryTheme.ogg", Music.class);
		assetManager.load("data/music/Profile View.ogg", Music.class);
		assetManager.load("data/music/RankingScreen.ogg", Music.class);
		assetManager.load("data/music/VersusScreen2.ogg", Music.class);
		
		// particle effects
		blastEffect = new ParticleEffect();
		// Each effect reads its definition from data/effects and its particle images from
		// data/effect-images synchronously; the manager does not track these.
		blastEffect.load(Gdx.files.internal("data/effects/blastEffect.p"), Gdx.files.internal("data/effect-images"));
		behindWordEffect = new ParticleEffect();
		behindWordEffect.load(Gdx.files.internal("data/effects/behindWordEffect.p"), Gdx.files.internal("data/effect-images"));
		behindNumberEffect = new ParticleEffect();
		behindNumberEffect.load(Gdx.files.internal("data/effects/behindNumberEffect.p"), Gdx.files.internal("data/effect-images"));
		
		// The factors scale with screen width; at 1000 pixels wide the blast factor is 0.6,
		// behind-word 2.2 and behind-number 2.8. Each effect is freshly created just above, so
		// calling queueAssets again does not compound the scaling.
		float blastScale = (float)Gdx.graphics.getWidth() * 0.0006f;
		scaleParticleEffect(blastEffect, blastScale);
		float behindWordScale = (float)Gdx.graphics.getWidth() * 0.0022f;
		scaleParticleEffect(behindWordEffect, behindWordScale);
		float behindNumberScale = (float)Gdx.graphics.getWidth() * 0.0028f;
		scaleParticleEffect(behindNumberEffect, behindNumberScale);
	}
	
	// update loading progress
	public void updateLoading() {
		
		// getProgress is a fraction from 0 to 1 and is logged as a percentage once past 0.1, so
		// 0.5 logs "Loading: 50.0%".
		float progress = assetManager.getProgress();
		
		if(progress > 0.1f)
			Gdx.app.log("NQ", "Loading: " + progress * 100f + "%");
		// update(16) lets the manager load for about 16 milliseconds and returns true only once
		// every queued asset is loaded, so loading is spread over frames and this method must be
		// called repeatedly until then.
		boolean done = assetManager.update(16);
		// if done, continue to app
		if(done)
			onLoadComplete();
	}
	
	// reload font if its scale has become invalid
	public void reloadFontIfReady() {
		// Refetches the font from the manager and reapplies linear filtering only when loading has
		// finished and the current font's horizontal scale is zero or negative.
		if(assetsLoaded && font != null && font.getScaleX() <= 0) {
			font = assetManager.get("data/font/ArialRoundedMt.fnt");
			font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}
	
	/**
	 * Same refetch as reloadFontIfReady but without the scale test; before onLoadComplete has set
	 * assetsLoaded it does nothing.
	 */
	public void reloadFont() {
		if(assetsLoaded) {
			font = assetManager.get("data/font/ArialRoundedMt.fnt");
			font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}
	
	// get references to the loaded assets
	public void onLoadComplete() {
		
		// Blocks until anything still queued has loaded, so every get below succeeds even if this
		// method is called before updateLoading has reported done.
		assetManager.finishLoading();
		
		// fonts
		font = assetManager.get("data/font/ArialRoundedMt.fnt");
		// The font is drawn at fractional scales, so linear filtering on its page texture keeps
		// scaled glyphs smooth.
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Glyph positions keep their fractional values instead of being rounded to whole pixels,
		// which matters at the small scale factors used here.
		font.setUseIntegerPositions(false);
		
		// sounds
		bubblePressSound = assetManager.get("data/sounds/06 - BubblePress.mp3");
		bubblePressSoundB = assetManager.get("data/sounds/06 - BubblePress.mp3");
		matchFoundSound = assetManager.get("data/sounds/getMatch_2.mp3");
		matchFoundSoundB = assetManager.get("data/sounds/getMatch_2.mp3");
		correctAnswerSound = assetManager.get("data/sounds/CorrectAnswer.mp3");
		wrongAnswerSound = assetManager.get("data/sounds/wrong answer-2.mp3");
		bubblePressSoundC = assetManager.get("data/sounds/06 - BubblePress.mp3");
		bubblePressSoundD = assetManager.get("data/sounds/06 - BubblePress.mp3");
		matchFoundSoundC = assetManager.get("data/sounds/getMatch_2.mp3");
		levelUpSound = assetManager.get("data/sounds/level up_2.mp3");
		applauseSound = assetManager.get("data/sounds/applause-2.mp3");
		waitingForPlayersSound = assetManager.get("data/sounds/WaitingForPlayers-Challenge.mp3");
		
		scrollHeavySound = assetManager.get("data/sounds/05 - scrollHeavy.mp3");
		popupSound = assetManager.get("data/sounds/popupSound.mp3");
		
		// music
		quizMusic = assetManager.get("data/music/03 - Everstar-Radio-fade.ogg");
		menuMusic = assetManager.get("data/music/menu-Music-1.ogg");
		loginMusic = assetManager.get("data/music/loginMusic.ogg");
		victoryMusic = assetManager.get("data/music/VictoryTheme.ogg");
		versusMusic = assetManager.get("data/music/VersusScreen2.ogg");
		rankingMusic = assetManager.get("data/music/RankingScreen.ogg");
		profileMusic = assetManager.get("data/music/Profile View.ogg");
		
		// Only recorded here; nothing starts playing until a start method or resumeMusic is
		// called.
		currentMusic = loginMusic;
		
		// The list order is not used for lookup; it exists so stopAllMusic can reach every track.
		musicList.add(quizMusic);
		musicList.add(menuMusic);
		musicList.add(loginMusic);
		musicList.add(victoryMusic);
		musicList.add(versusMusic);
		musicList.add(rankingMusic);
		musicList.add(profileMusic);
		
		// texture atlas
		gameAtlas = assetManager.get("data/packedImages/game.atlas");
		
		// texture regions
		buttonRegion = gameAtlas.findRegion("ui/button");
		buttonShadedRegion = gameAtlas.findRegion("ui/buttonShaded");
		buttonBlueRegion = gameAtlas.findRegion("ui/buttonBlue");
		buttonGreenRegion = gameAtlas.findRegion("ui/buttonGreen");
		greenNewButtonRegion = gameAtlas.findRegion("ui/buttonGreenNew");

		screenRegion = gameAtlas.findRegion("ui/screen");
		cursorRegion = gameAtlas.findRegion("ui/cursor");
		textInputBgRegion = gameAtlas.findRegion("ui/textInputBg");
		topFragBgRegion = gameAtlas.findRegion("ui/topFragBg");
		backArrowLeftRegion = gameAtlas.findRegion("ui/backArrowLeft");
		menuIconRegion = gameAtlas.findRegion("ui/menuIcon");
		starEmptyRegion = gameAtlas.findRegion("ui/starEmpty");
		starFullRegion = gameAtlas.findRegion("ui/starFull");
		slideArrowRightRegion = gameAtlas.findRegion("ui/slideArrowRight");
		slideArrowDownRegion = gameAtlas.findRegion("ui/slideArrowDown");
        scoreMeterRegion = gameAtlas.findRegion("ui/scoreMeter");
		scoreBarTopRegion = gameAtlas.findRegion("ui/scoreBarTop");
		scoreBarMidRegion = gameAtlas.findRegion("ui/scoreBarMid");
		ballRegion = gameAtlas.findRegion("ui/ball");
		mysteryAvatarRegion = gameAtlas.findRegion("ui/mysteryAvatar");
		toastRegion = gameAtlas.findRegion("ui/toast");
		paneRegion = gameAtlas.findRegion("ui/pane");
		meIconRegion = gameAtlas.findRegion("ui/meIcon");
		hotIconRegion = gameAtlas.findRegion("ui/hotIcon");
		rayRegion = gameAtlas.findRegion("ui/ray");
		xmarkRegion = gameAtlas.findRegion("ui/xmark");
		paneShadowRegion = gameAtlas.findRegion("ui/paneShadow");
		slideShadowRegion = gameAtlas.findRegion("ui/slideShadow");
		slideShadowBlueRegion = gameAtlas.findRegion("ui/slideShadowBlue");
		slideShadowGreenRegion = gameAtlas.findRegion("ui/slideShadowGreen");
		unearnedBadgeRegion = gameAtlas.findRegion("ui/unearnedBadge");
		emptyRegion = gameAtlas.findRegion("ui/empty");
		popupCloseRegion = gameAtlas.findRegion("ui/popupClose");
		newTopicRegion = gameAtlas.findRegion("ui/newTopic");
		popupRegion = gameAtlas.findRegion("ui/popup");
		challengeMenuIconRegion = gameAtlas.findRegion("menuIcons/challenge");
		facebookIconRegion = gameAtlas.findRegion("ui/facebookIcon");
		cameraIconRegion = gameAtlas.findRegion("ui/cameraIcon");
		avatarEffectRegion = gameAtlas.findRegion("ui/avatarEffect");
		phoneIconRegion = gameAtlas.findRegion("ui/phoneIcon");
		friendsMenuIconRegion = gameAtlas.findRegion("menuIcons/friends");
		levelUpIconRegion = gameAtlas.findRegion("ui/levelUpIcon");
		crumpleBackgroundRegion = gameAtlas.findRegion("backgrounds/crumple");
		shareIconRegion = gameAtlas.findRegion("ui/shareIcon");
		expBarEndLeftRegion = gameAtlas.findRegion("ui/expBarEndLeft");
		expBarEndRightRegion = gameAtlas.findRegion("ui/expBarEndRight");
		expBarMiddleRegion = gameAtlas.findRegion("ui/expBarMiddle");
		expBarGlareRegion = gameAtlas.findRegion("ui/expBarGlare");
		searchIconRegion = gameAtlas.findRegion("ui/searchIcon");
		questionMarkRegion = gameAtlas.findRegion("ui/questionMark");
		
		checkYesRegion = gameAtlas.findRegion("ui/checkYes");
		checkNoRegion = gameAtlas.findRegion("ui/checkNo");
		reviewBannerRegion = gameAtlas.findRegion("ui/reviewBanner");
		
		pencilRegion = gameAtlas.findRegion("ui/pencil");
		searchButtonRegion = gameAtlas.findRegion("ui/searchButton");
		achievementsIconRegion = gameAtlas.findRegion("ui/achievementsIcon");
		recentIconRegion = gameAtlas.findRegion("ui/recentIcon");
		popularIconRegion = gameAtlas.findRegion("ui/popularIcon");
		
		dailyBonusRegion = gameAtlas.findRegion("ui/dailyBonus");
		expBonusIconRegion = gameAtlas.findRegion("ui/expBonusIcon");
		bonusSupermanRegion = gameAtlas.findRegion("ui/bonusSuperman");
		bonusIceCreamRegion = gameAtlas.findRegion("ui/bonusIceCream");
		
		dividerLineRegion = gameAtlas.findRegion("ui/dividerLine");
		arrowBrownRegion = gameAtlas.findRegion("ui/arrowBrown");
		numberBubbleRegion = gameAtlas.findRegion("ui/numberBubble");
		resultsDividerRegion = gameAtlas.findRegion("ui/resultsDivider");
		challengeScheduledRegion = gameAtlas.findRegion("ui/challengeScheduled");
		challengeCompletedRegion = gameAtlas.findRegion("ui/challengeCompleted");
		
		gplusIconRegion = gameAtlas.findRegion("ui/gplusIcon");
		gplusHandRegion = gameAtlas.findRegion("ui/gplusHand");
		removeAdsRegion = gameAtlas.findRegion("ui/removeAds");
		
		bannerLevelUpRegion = gameAtlas.findRegion("ui/bannerLevelUp");
		bannerNewBadgeRegion = gameAtlas.findRegion("ui/bannerNewBadge");
		bannerNewTitleRegion = gameAtlas.findRegion("ui/bannerNewTitle");
		bannerFreePowerupRegion = gameAtlas.findRegion("ui/bannerFreePowerup");

		rankingGeoRegion = gameAtlas.findRegion("ui/rankingGeo");
		rankingFriendsRegion = gameAtlas.findRegion("ui/rankingFriends");
		rankingWeekRegion = gameAtlas.findRegion("ui/rankingWeek");
		friendsFriendsRegion = gameAtlas.findRegion("ui/friendsFriends");
		friendsFacebookRegion = gameAtlas.findRegion("ui/friendsFacebook");
		friendsContactsRegion = gameAtlas.findRegion("ui/friendsContacts");
		
		viewProfileRegion = gameAtlas.findRegion("ui/viewProfile");
		aToZRegion = gameAtlas.findRegion("ui/aToZ");
		
		glitterRegion = gameAtlas.findRegion("ui/glitter");
		crescentRegion = gameAtlas.findRegion("ui/crescent");
		inviteFriendsIconRegion = gameAtlas.findRegion("ui/inviteFriendsIcon");

		userFriendAddRegion = gameAtlas.findRegion("ui/userFriendAdd");
		userFriendRemoveRegion = gameAtlas.findRegion("ui/userFriendRemove");
		userChatRegion = gameAtlas.findRegion("ui/userChat");
		userChallengeRegion = gameAtlas.findRegion("ui/userChallenge");
		userBlockRegion = gameAtlas.findRegion("ui/userBlock");

		achEarnedRegion = gameAtlas.findRegion("ui/achEarned");
		achTitlesRegion = gameAtlas.findRegion("ui/achTitles");
		achSkillsRegion = gameAtlas.findRegion("ui/achSkills");
		achEventsRegion = gameAtlas.findRegion("ui/achEvents");
		
		profBadgesRegion = gameAtlas.findRegion("ui/profBadges");
		profAboutRegion = gameAtlas.findRegion("ui/profAbout");
		profStatsRegion = gameAtlas.findRegion("ui/profStats");
		profEditRegion = gameAtlas.findRegion("ui/profEdit");
		
		profLevelRegion = gameAtlas.findRegion("ui/profLevel");
		statBadgesRegion = gameAtlas.findRegion("ui/statBadges");
		statExperienceRegion = gameAtlas.findRegion("ui/statExperience");
		statLossesRegion = gameAtlas.findRegion("ui/statLosses");
		statTiesRegion = gameAtlas.findRegion("ui/statTies");
		statTitlesRegion = gameAtlas.findRegion("ui/statTitles");
		statWinsRegion = gameAtlas.findRegion("ui/statWins");
		
		photoEditRegion = gameAtlas.findRegion("ui/photoEdit");
		upArrowRegion = gameAtlas.findRegion("ui/upArrow");
		
		zebraRegion = gameAtlas.findRegion("ui/zebra");
		newPlayNowRegion = gameAtlas.findRegion("ui/newPlayNow");

		betHandRegion = gameAtlas.findRegion("ui/betHand");
		betSliderRegion = gameAtlas.findRegion("ui/betSlider");
		lockRegion = gameAtlas.findRegion("ui/lock");
		
		// The specializer's liveTriviaMode picks between two sets of header and background art; in
		// live trivia mode headerIconRegion and backgroundRegion are the same objects as
		// liveTriviaRegion and bgMainRegion.
		if(controller.specializer.liveTriviaMode) {
			liveTriviaRegion = gameAtlas.findRegion("specialized/liveTrivia");
			bgMainRegion = gameAtlas.findRegion("specialized/bgMain");
			headerIconRegion = liveTriviaRegion;
			backgroundRegion = bgMainRegion;
		} else {
			backgroundRegion = gameAtlas.findRegion("specialized/background1");
			// background2 is optional: when the atlas contains it, nextBoolean picks it about half
			// the time, and otherwise background1 is kept.
			if(gameAtlas.findRegion("specialized/background2") != null) {
				if(controller.random.nextBoolean()) {
					backgroundRegion = gameAtlas.findRegion("specialized/background2");
				}
			}
			
			titleRegion = gameAtlas.findRegion("specialized/Title");
			headerIconRegion = gameAtlas.findRegion("specialized/icon");
		}
		
		logoLoginRegion = gameAtlas.findRegion("ui/logoLogin");
		
		// init layout metrics
		initLayoutMetrics();
		
		// Set last, once every field and the layout metrics are ready, so the font reload methods
		// only act on a fully set-up font.
		assetsLoaded = true;
	}
	
	// init layout metrics
	public void initLayoutMetrics() {
		
        // Each scale is linear in screen height, so text keeps the same share of the screen on any
        // device; going from 800 to 1600 pixels doubles scaleMedium from 0.2 to 0.4.
        scaleTiny = (float)controller.screenHeight * 0.0002f;
		scaleSmall = (float)controller.screenHeight * 0.00023f;
		scaleMedium = (float)controller.screenHeight * 0.00025f;
		scaleLarge = (float)controller.screenHeight * 0.0003f;
		scaleXLarge = (float)controller.screenHeight * 0.00034f;
		scaleXXLarge = (float)controller.screenHeight * 0.00041f;
		scaleHuge = (float)controller.screenHeight * 0.00061f;
		
		// A new style is built on each call, taking the current font, so it reflects the font
		// fetched in onLoadComplete.
		textFieldStyle = new TextField.TextFieldStyle();
		textFieldStyle.font = font;
		// Opaque white text.
		textFieldStyle.fontColor = new Color(1, 1, 1, 1);
		textFieldStyle.cursor = new TextureRegionDrawable(cursorRegion);
		textFieldStyle.background = new TextureRegionDrawable(textInputBgRegion);
		
		textFieldScale = (float)controller.screenHeight * 0.00036f;

	}
		
	
	// dispose the atlas, font, textures and asset manager
	public void disposeAll() {
		
		// texture atlas
		if(gameAtlas != null)
			gameAtlas.dispose();
		
		disposeFont(font);
		
		// The loading logo texture was created outside the manager, so it needs its own dispose.
		disposeTexture(loadingLogoTexture);
		
		placeholder();
		placeholder();
		placeholder();
		placeholder();
		
		disposeTextures();
		
		// clear unloads everything the manager loaded, such as sounds, music and the atlas;
		// dispose then releases the manager itself.
		assetManager.clear();
		
		// dispose asset manager
		if(assetManager != null)
			assetManager.dispose();
	}
	
	// dispose textures
	public void disposeTextures() {
		
		disposeTexture(spareTexture);
		placeholder();
		placeholder();
		placeholder();
		placeholder();
		placeholder();
	}
	
	// disposing a texture
	public void disposeTexture(Texture texture) {
		// Null-safe so callers can pass fields that were never assigned.
		if(texture != null)
			texture.dispose();
	}

	// disposing a font
	public void disposeFont(BitmapFont font) {
		// Null-safe, like disposeTexture.
		if(font != null)
			font.dispose();
	}
	
	// does nothing; called in place of disposal
	public void placeholder() {
		
	}
	
	// generic sound playback method that checks for mute option
	public void playSound(Sound sound) {
		// Skips a null sound and plays at full volume only when the user's sound preference is on;
		// each call starts a new instance that overlaps any already playing.
		if(sound != null) {
			if(controller.userPrefs.isSoundOn()) {
				sound.play(1.0f);
			}
		}
	}
	
	// generic sound playback method that checks for mute option
	public void playSoundAtVolume(Sound sound, float volume) {
		// Same checks as playSound; volume runs from 0 for silent to 1 for full.
		if(sound != null) {
			if(controller.userPrefs.isSoundOn()) {
				sound.play(volume);
			}
		}
	}

	/**
	 * Pitch 1 is normal speed, with lower values slower and deeper and higher values faster and
	 * higher; the last argument is pan, and 0 keeps the sound centred.
	 */
	public void playSoundWithPitch(Sound sound, float volume, float pitch) {
		if(sound != null) {
			if(controller.userPrefs.isSoundOn()) {
				sound.play(volume, pitch, 0);
			}
		}		
	}
	
	// start quiz music
	public void startQuizMusic() {
		
		// Logs every request, even when music is off or the track is already playing.
		Gdx.app.log("NQ", "Assets startQuizMusic");
		playMusic(quizMusic);
	}
	
	// start login music
	public void startLoginMusic() {
		playMusic(loginMusic);
	}
	
	// start victory music
	public void startVictoryMusic() {
		playMusic(victoryMusic);
	}
	
	// start menu music
	public void startMenuMusic() {
		playMusic(menuMusic);
	}
	
	// start versus music
	public void startVersusMusic() {
		playMusic(versusMusic);
	}
	
	// start ranking music
	public void startRankingMusic() {
		playMusic(rankingMusic);
	}
	
	// start profile music
	public void startProfileMusic() {
		playMusic(profileMusic);
	}
		
	// start the given music track, looping
	public void playMusic(Music music) {

		// Returns at once when music is switched off, leaving whatever is already playing
		// untouched.
		Gdx.app.log("NQ", "Assets startMusic");
		
		if(!controller.userPrefs.isMusicOn())
			return;
		
		// A track that is already playing is left alone, so repeated start calls do not restart
		// it; otherwise every track is stopped first so that only one plays.
		if(music != null && !music.isPlaying()) {
			
			stopAllMusic();
				
			currentMusic = music;
			currentMusic.setLooping(true);
			// Full volume is set on every start, whatever volume the track last had.
			currentMusic.setVolume(1f);
			currentMusic.play();
		}
		
	}
	
	// stop all the music tracks
	public void stopAllMusic() {
		
		// stop rewinds the track, so its next play begins from the start.
		if(currentMusic != null && currentMusic.isPlaying()) {
			currentMusic.stop();
			currentMusic.setLooping(false);
		}
		
		// Loops clear and stop each listed track, catching any that are still playing besides
		// currentMusic.
		for(Music music : musicList) {
			if(music != null)
				music.setLooping(false);
			if(music != null)
				music.stop();
		}
	}

	// stop music
	public void stopMusic() {
		// currentMusic stays assigned after stopping, so resumeMusic can later restart the same
		// track.
		if(currentMusic != null) {
			currentMusic.pause();
			currentMusic.stop();
			currentMusic.setLooping(false);
		}
		
		stopAllMusic();
	}
	
	// restart the current music (menu music on the home screen), never the quiz music
	public void resumeMusic() {
		
		// quizMusic is paused first so it never keeps playing under the resumed track.
		if(quizMusic != null) {
			quizMusic.pause();
		}
		
		// With no current track set, nothing is resumed.
		if(currentMusic != null) {
			currentMusic.pause();
		
			// stopAllMusic rewinds every track, so the resumed track starts from the beginning
			// rather than where it was paused.
			stopAllMusic();
			
			// On the home screen the track becomes menuMusic whatever was current before, and that
			// change to currentMusic lasts.
			if(controller.gameState.state == GameController.GameStateType.HOME)
				currentMusic = menuMusic;
			
			if(!currentMusic.isPlaying()) {
				// Plays only when music is enabled and the track is not quizMusic, so if quizMusic
				// is current outside the home screen, no music resumes.
				if(controller.userPrefs.isMusicOn() && currentMusic != quizMusic) {
					currentMusic.play();
					currentMusic.setLooping(true);
				}
			}
		}
	}
	
	public void setState(int state) {
		this.state = state;
	}
	
	// scales only how fast the particles travel, not their size
	public void scaleEffectSpeed(ParticleEffect effect, float scale) {
		// Multiplies both ends of the high and low velocity ranges in place, so repeated calls
		// compound; a high range of 100 to 200 at scale 0.5 becomes 50 to 100.
		for(ParticleEmitter emitter : effect.getEmitters()) {
			emitter.getVelocity().setHigh(emitter.getVelocity().getHighMin()*scale, emitter.getVelocity().getHighMax()*scale);
			emitter.getVelocity().setLow(emitter.getVelocity().getLowMin()*scale, emitter.getVelocity().getLowMax()*scale);
		}
	}
	
	public void scaleParticleEffect(ParticleEffect effect, float scale) {
		// Applies one factor in place to size, speed, gravity, wind and spawn area, so a factor of
		// 2 makes an effect twice as large and twice as fast; the x and y offsets are ranged
		// values with only a low range, so only setLow applies to them.
		for(ParticleEmitter emitter : effect.getEmitters()) {
			emitter.getScale().setHigh(emitter.getScale().getHighMin()*scale, emitter.getScale().getHighMax()*scale);
			emitter.getScale().setLow(emitter.getScale().getLowMin()*scale, emitter.getScale().getLowMax()*scale);
			emitter.getVelocity().setHigh(emitter.getVelocity().getHighMin()*scale, emitter.getVelocity().getHighMax()*scale);
			emitter.getVelocity().setLow(emitter.getVelocity().getLowMin()*scale, emitter.getVelocity().getLowMax()*scale);
			emitter.getGravity().setHigh(emitter.getGravity().getHighMin()*scale, emitter.getGravity().getHighMax()*scale);
			emitter.getGravity().setLow(emitter.getGravity().getLowMin()*scale, emitter.getGravity().getLowMax()*scale);
			emitter.getWind().setHigh(emitter.getWind().getHighMin()*scale, emitter.getWind().getHighMax()*scale);
			emitter.getWind().setLow(emitter.getWind().getLowMin()*scale, emitter.getWind().getLowMax()*scale);
			emitter.getSpawnWidth().setHigh(emitter.getSpawnWidth().getHighMin()*scale, emitter.getSpawnWidth().getHighMax()*scale);
			emitter.getSpawnWidth().setLow(emitter.getSpawnWidth().getLowMin()*scale, emitter.getSpawnWidth().getLowMax()*scale);
			emitter.getSpawnHeight().setHigh(emitter.getSpawnHeight().getHighMin()*scale, emitter.getSpawnHeight().getHighMax()*scale);
			emitter.getSpawnHeight().setLow(emitter.getSpawnHeight().getLowMin()*scale, emitter.getSpawnHeight().getLowMax()*scale);
			
			emitter.getXOffsetValue().setLow(emitter.getXOffsetValue().getLowMin()*scale, emitter.getXOffsetValue().getLowMax()*scale);
			emitter.getYOffsetValue().setLow(emitter.getYOffsetValue().getLowMin()*scale, emitter.getYOffsetValue().getLowMax()*scale);
		}
	}
	
	public void scaleParticleCount(ParticleEffect effect, float scale) {
		for(ParticleEmitter emitter : effect.getEmitters()) {
			// The int cast truncates, so a cap of 15 at scale 0.5 becomes 7, and a small enough
			// scale brings the cap down to 0.
			emitter.setMaxParticleCount((int)(emitter.getMaxParticleCount()*scale));
		}
	}
}
