/*
 * Keeps the player's local settings and lists in libGDX Preferences stores: recently played and
 * favorite categories, tracked challenge ids, and on/off flags for sound, music, vibration,
 * notifications, ads and wall posts. The constructor opens four stores, and init must then run
 * before use: it sets the recent limit, seeds the roll counter and calls load, which builds the
 * challenge id list, the flags and the recent list. Each setter writes its flag to the general
 * store and flushes at once, while the recent list is only written back by saveRecent. Favorites
 * are read separately by initLocalFavorites, and a category's locked flag marks it as a favorite.
 * showPrompts and showGooglePlusPrompt count their calls to decide when to show info prompts.
 */
package com.nq.ninequiz.network;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.uifragments.InfoFragment.InfoType;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.UserNq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserPrefs{

	Preferences recentPrefs, generalPrefs, challengePrefs;
	public Preferences favoritePrefs;
	List<Category> recentCategories, favoriteCategories;
	List<Integer> favoriteChallengeIds;
	public boolean shouldShowGooglePlusRequest;
	boolean shouldShowReviewRequest;
	/**
	 * recentLimit is set in init; the recent list is trimmed against it after each add and after
	 * load.
	 */
	int registerPromptCount, reviewPromptCount, googlePlusPromptCount, recentLimit; 
	GameController controller;
	boolean soundOn, vibrationOn, musicOn, shouldBeAdFree, rollResult, chatNotificationOn, challengeNotificationOn, allowFacebookWallPosts;
	/**
	 * Counts calls to rollEveryThird and resets to 0 when it reaches 3.
	 */
	int rollCounter;
	UserNq lastOpponent;

	
	public UserPrefs(GameController controller){

		this.controller =controller;		
		recentCategories = new ArrayList<Category>();
		// Prefixing the store name with appId gives each app its own recent, favorite and
		// challenge stores.
		recentPrefs= Gdx.app.getPreferences(controller.specializer.appId+".prefsRecent");
		
		favoriteCategories = new ArrayList<Category>();
		favoritePrefs= Gdx.app.getPreferences(controller.specializer.appId+".prefsFavorites");
		
		// Unlike the other stores, this name does not depend on appId, so every app
		// shares these general settings.
		generalPrefs= Gdx.app.getPreferences("com.VideoGameTriviaFun.prefsGeneral");
	
		
		challengePrefs= Gdx.app.getPreferences(controller.specializer.appId+".prefsChallenges");
	}
	
	
	
	public void init(){

		recentLimit=6;
		registerPromptCount=0;	
		// Seeding with 0 or 1 makes the first true from rollEveryThird come on the third or the
		// second call: starting at 1, the calls give 2 (false), then 3 (true).
		rollCounter=controller.random.nextInt(2);
		
		load();
		
	}

	
	public void toggleFavorite(Category category){
		
		
		// Skips null categories, empty or single-space names, negative ids and categories whose
		// isReady() is true. Flipping the locked flag is the toggle itself.
		if(category!=null && category.name!=null && !category.name.equals("")  && !category.name.equals(" ") && category.categoryId>=0 && category.isReady()==false){
			
			Gdx.app.log("NQ","UserPrefs toggleFavorite() category:"+category.name+" id: "+category.categoryId);
			if(category.isLocked()){
				category.setLocked(false);
				
			}else{
				category.setLocked(true);
			}
			// A category is added to favoriteCategories once and stays there after its flag is
			// cleared, so callers must check isLocked() to know whether it is still a favorite.
			if(!favoriteCategories.contains(category)){
					
				favoriteCategories.add(category);
			}
			//synchronize to Badlogic prefs
			persistFavorite(category);
		}
	}
	
	/*
	 * loads the favorites stored in the Badlogic prefs into the local list
	 */
	public void initLocalFavorites(){

		Map<String, ?> favoritesMap= favoritePrefs.get();
		Set<? extends Map.Entry<String, ?>> entries = favoritesMap.entrySet();							
		for (Map.Entry<String, ?> entry : entries){
			Gdx.app.log("NQ","UserPrefs initLocalFavorites() category id:"+entry.getKey());
			
			// Keys are category ids written as strings by persistFavorite; a non-numeric key makes
			// parseInt throw. Stored names are not read.
			int favId=Integer.parseInt(entry.getKey());			
			Category category=controller.initializer.getOrCreateCategory(favId);
			category.setLocked(true);
			
			if(!favoriteCategories.contains(category)){
				
				favoriteCategories.add(category);
			}
			
		}
		
	}
	
	
	public void addRecentlyPlayed(Category category){
		
		
		if(category!=null && category.name!=null && !category.name.equals("") && !category.name.equals(" ") && category.categoryId>=0 && category.isReady()==false){
			Gdx.app.log("NQ","UserPrefs addRecentlyPlayed() category:"+category.name+" id: "+category.categoryId);

				// The new entry goes to the front, using the instance returned by
				// getOrCreateCategory.
				recentCategories.add(0,controller.initializer.getOrCreateCategory(category.categoryId));
					
				//this just removes the duplicate
				if(recentCategories.subList(1, recentCategories.size()).contains(category)){
					// The search starts at index 1, so idx+1 maps back to the full list. Example:
					// [A,B,C] plus B gives [B,A,B,C]; B is at index 1 of [A,B,C], so index 2 is
					// removed, leaving [B,A,C].
					int idx=recentCategories.subList(1, recentCategories.size()).indexOf(category);
					
					recentCategories.remove(idx+1);
				}
				
				// With a limit of 6, a list of 6 loses index 5 and drops to 5. Running the check
				// twice handles a list that reached 7, so after an add it holds at most
				// recentLimit-1 entries.
				if(recentCategories.size()>=recentLimit){
					recentCategories.remove((recentLimit-1));
				}
				if(recentCategories.size()>=recentLimit){
					recentCategories.remove((recentLimit-1));
				}
		
			}
		
	}
	
	public List<Category> getRecentlyPlayed(){
		return recentCategories;
		
	}
	
	/**
	 * Kept for this session only; no store holds opponents.
	 */
	public void saveOpponent(UserNq opponent){
		lastOpponent=opponent;
	}
	
	public List<Category> getFavorites(){
		return favoriteCategories;
		
	}
	
	
	public void loadChallenges(){
		
		// favoriteChallengeIds is created only here, so addChallengeId and getChallengeIds need
		// load or loadChallenges to have run first.
		favoriteChallengeIds=new ArrayList<Integer>();
		
		Map<String, ?> favoritesMap= challengePrefs.get();
		Set<? extends Map.Entry<String, ?>> entries = favoritesMap.entrySet();							
		for (Map.Entry<String, ?> entry : entries){
			// Reads the values rather than the keys; addChallengeId writes the same id string to
			// both.
			int gId=Integer.valueOf((String) entry.getValue());
			
			favoriteChallengeIds.add(new Integer(gId));
			
		}
		
		
	}
	
	public List<Integer> getChallengeIds(){
		return favoriteChallengeIds;
	}
	
	public void addChallengeId(int id){
		
		if(!favoriteChallengeIds.contains(new Integer(id))){
			
			favoriteChallengeIds.add(new Integer(id));

			// The store is rewritten in full: cleared, then refilled from the list, so ids dropped
			// below also vanish from it.
			challengePrefs.clear();
			challengePrefs.flush();
			
			// Past 20 ids the list is sorted ascending and the two smallest are removed, so 21 ids
			// become 19. The sort also changes the list's order.
			if(favoriteChallengeIds.size()>20){
				Collections.sort(favoriteChallengeIds);
				favoriteChallengeIds.remove(0);
				favoriteChallengeIds.remove(0);
				
			}
			
			for(Integer gId2: favoriteChallengeIds){
									
			        challengePrefs.putString(gId2+"",gId2+"");
				
			}
						
	        challengePrefs.flush();
			
		}
	}
	
	/*
	 * loads challenges, general settings and recently played categories
	 */
	public void load(){
		
		loadChallenges();
		
		//general settings
		shouldShowReviewRequest=generalPrefs.getBoolean("shouldShowReviewRequest",true);
		shouldShowGooglePlusRequest=generalPrefs.getBoolean("shouldShowGooglePlusRequest",true);		
		chatNotificationOn=generalPrefs.getBoolean("chatNotificationOn",true);
		soundOn=generalPrefs.getBoolean("soundOn",true);
		vibrationOn=generalPrefs.getBoolean("vibrationOn",true);
		musicOn=generalPrefs.getBoolean("musicOn",true);
		challengeNotificationOn=generalPrefs.getBoolean("challengeNotificationOn",true);
		allowFacebookWallPosts=generalPrefs.getBoolean("allowFacebookWallPosts",true);
		shouldBeAdFree=generalPrefs.getBoolean("shouldBeAdFree",false);
		
		Map<String, ?> recentlyPlayedMap= recentPrefs.get();
		
		// Clearing first stops repeated loads from adding duplicates.
		recentCategories.clear();
	
	    Set<? extends Map.Entry<String, ?>> entries = recentlyPlayedMap.entrySet();
	    
	    for (Map.Entry<String, ?> entry : entries) {
			// Entries with an empty name are skipped; the cast expects string values.
			if(!((String) entry.getValue()).equals("")){
				
				Gdx.app.log("NQ","UserPrefs open() recentlyPlayed cat id:"+entry.getKey());
				//add cat
				int gId=Integer.valueOf(""+entry.getKey());
				// Ids of 0 or less are skipped here, although addRecentlyPlayed accepts id 0.
				if(gId>0){
					Category cat=controller.initializer.getOrCreateCategory(gId);					
					recentCategories.add(cat);
				}				
			}
			
		}	    

	    // Only one entry is removed, so 6 saved entries become 5, but 8 become 7.
	    if(recentCategories.size()>=recentLimit){
	    	recentCategories.remove((recentLimit-1));
		}

	}
	
	public void saveRecent(){
		// Clearing first removes categories no longer in the list; keys are ids and values are
		// names, which load only checks for emptiness.
		recentPrefs.clear();
		for(Category cat: recentCategories){
			recentPrefs.putString(""+cat.categoryId,cat.name);
		}
		
		recentPrefs.flush();
	}
	


	public void setShouldShowReviewRequest(boolean result){
		this.shouldShowReviewRequest=result;
		generalPrefs.putBoolean("shouldShowReviewRequest",result);
		generalPrefs.flush();
		
	}
	
	public void setAdFree(boolean result){
		this.shouldBeAdFree=result;
		generalPrefs.putBoolean("shouldBeAdFree",result);
		generalPrefs.flush();
		
	}
	
	public boolean isAdFree(){
		return shouldBeAdFree;
		
	}
	

	public void setShouldShowGooglePlusRequest(boolean result){
		this.shouldShowGooglePlusRequest=result;
		generalPrefs.putBoolean("shouldShowGooglePlusRequest",this.shouldShowGooglePlusRequest);
		generalPrefs.flush();
		
	}

	/*
	 * stores the current category as a favorite for a new install
	 */
	public void persistNewInstallVars(){

		// Only non-main apps do this, making the app's own category a favorite in the store.
		if(!controller.specializer.mainApp){
			
		Gdx.app.log("NQ","UserPrefs persistNewInstallVars() category:"+controller.specializer.getCategory().name+" id:"+controller.specializer.getCategory().categoryId);
		favoritePrefs.putString(controller.specializer.getCategory().categoryId+"", controller.specializer.getCategory().name);
		favoritePrefs.flush();
		}
	}
	
	
	public void persistFavorite(Category category){
		
		// A locked category is a favorite and is stored as id to name; otherwise its key is
		// removed if present.
		if(category.isLocked()){
			
			favoritePrefs.putString(category.categoryId+"", category.name);
			favoritePrefs.flush();
			
		}else{
			//favorite removed
			if(favoritePrefs.contains(category.categoryId+"")){
				favoritePrefs.remove(category.categoryId+"");
				favoritePrefs.flush();
			}
		
		}
		
	}

	public void showPrompts(){
		
		// When the connection is not official, the register prompt shows while the count is 0, 3,
		// 6 and so on, which is the 1st, 4th and 7th call.
		if(controller.connectionManager.isOfficial()==false){
			//check to see if user is logged in
			if(registerPromptCount%3==0){

				controller.infoFragment.show("You are pretty good this. Did you know you can earn achievements, and keep track of your scores? Take 5 seconds to register an account now!", InfoType.REGISTER);
				
			}
			registerPromptCount++;
			
		}
			
		// The count starts at 0, so the review prompt never shows on the first call, and only
		// while shouldShowReviewRequest is true.
		if(reviewPromptCount>0 && shouldShowReviewRequest){
			
			controller.infoFragment.show("", InfoType.REVIEW);
			
		}
		
		reviewPromptCount++;
	}
	
	public void showGooglePlusPrompt(){
		
		// The count starts at 0 and only increases, so the prompt shows on each call while the
		// flag is true and the market name is google_play.
		if(googlePlusPromptCount>=0 && shouldShowGooglePlusRequest && controller.specializer.marketName.equals("google_play")){
			
			controller.infoFragment.show("", InfoType.GOOGLE_PLUS);
		}
		
		googlePlusPromptCount++;
	}

	
	public boolean isSoundOn() {
		return soundOn;
	}



	public void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
		generalPrefs.putBoolean("soundOn",soundOn);
		generalPrefs.flush();
		
	}



	public boolean isVibrationOn() {
		return vibrationOn;
	}



	public void setVibrationOn(boolean vibrationOn) {
		this.vibrationOn = vibrationOn;
		generalPrefs.putBoolean("vibrationOn",vibrationOn);
		generalPrefs.flush();
	}



	public boolean isMusicOn() {
		return musicOn;
	}



	public void setMusicOn(boolean musicOn) {
		this.musicOn = musicOn;
		generalPrefs.putBoolean("musicOn",musicOn);
		generalPrefs.flush();
		
		// Besides saving the flag, the change takes effect at once by resuming or stopping the
		// music.
		if(musicOn){
			controller.assets.resumeMusic();
			
		}else{
			controller.assets.stopMusic();
		}
	}



	public boolean isChatNotificationOn() {
		return chatNotificationOn;
	}



	public void setChatNotificationOn(boolean chatNotificationOn) {
		this.chatNotificationOn = chatNotificationOn;
		generalPrefs.putBoolean("chatNotificationOn",chatNotificationOn);
		generalPrefs.flush();
		
	}


	

	public boolean isChallengeNotificationOn() {
		return challengeNotificationOn;
	}



	public void setChallengeNotificationOn(boolean challengeNotificationOn) {
		this.challengeNotificationOn = challengeNotificationOn;
		generalPrefs.putBoolean("challengeNotificationOn",challengeNotificationOn);
		generalPrefs.flush();
	}



	public boolean isAllowFacebookWallPosts() {
	return allowFacebookWallPosts;
}





public void setAllowFacebookWallPosts(boolean allowFacebookWallPosts) {
	this.allowFacebookWallPosts = allowFacebookWallPosts;
	generalPrefs.putBoolean("allowFacebookWallPosts",allowFacebookWallPosts);
	generalPrefs.flush();
}





	/**
	 * Returns true on every third call once the counter has reset to 0; rollResult keeps the last
	 * answer.
	 */
	public boolean rollEveryThird(){

		rollCounter++;
		
		if(rollCounter>=3){
			rollResult=true;
			rollCounter=0;
		}else{
			rollResult=false;
		}
		
		return rollResult;
		
	}
	
}
