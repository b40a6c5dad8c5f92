package com.nq.ninequiz.assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.orm.AvatarImage;
import com.nq.ninequiz.orm.Badge;
import com.nq.ninequiz.orm.FacebookIcon;
import com.nq.ninequiz.orm.QuizImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Queues image payloads and moves the head item through FINDING, DOWNLOADING and LOADING one step
 * per processNextItem call, removing it from the queue once it is resolved.
 */
public class AssetCacher{

	AssetManager assetManager;
	GameController gameController;
	boolean processing;
	List<CacheItem> pendingItems;
	public AssetDownloader downloader;
	Preferences preferences;
	boolean firstInstall;
	//Whether cached files are kept in external storage instead of local storage
	boolean useExternalStorage;

	public enum LoadState {
		FINDING,
		LOADING,
		DOWNLOADING
	}

	public AssetCacher( GameController gc)
	{

		//Create a new asset cacher
		gameController = gc;
		pendingItems = Collections.synchronizedList(new ArrayList<CacheItem>());

		//Init using external storage?
		useExternalStorage = false;

		//External storage is only used on the desktop
		if( Gdx.files.isExternalStorageAvailable() &&  Gdx.app.getType() == Application.ApplicationType.Desktop)
			useExternalStorage = true;

		//Create new asset manager, with an extended internal/external resolver
		assetManager = new AssetManager( new CustomFileHandleResolver());

		//Create a new downloader
		downloader = new AssetDownloader( gameController );

		processing = false;

		//Used for first install detection
		preferences = Gdx.app.getPreferences("com.ninequiz.assetCachePrefs");
		// Read before the flag is overwritten, so only the first AssetCacher created after install
		// sees true; that run downloads every item instead of trusting local files.
		firstInstall = preferences.getBoolean("firstInstall", true);
		preferences.putBoolean("firstInstall", false);
		preferences.flush();

		//Start warm up
		startWarmUp();
	}

	public void createNoMediaFile()
	{

		Gdx.app.log("NQ", "Initting Loading, external storage availible: " + useExternalStorage );

		//Write no media file
		FileHandle nomedia;
		if( useExternalStorage )
		{
			Gdx.app.log("NQ", "external storage location: " + Gdx.files.getExternalStoragePath());
			nomedia = Gdx.files.external(".nomedia");
			nomedia.write(false);
			nomedia.writeString( "", false );
		}
		else
		{
			nomedia = Gdx.files.local(".nomedia");
			nomedia.write(false);
			nomedia.writeString( "", false );
		}
	}

	public String sanitizeName( String from )
	{
		// Only spaces and apostrophes are stripped, so "Bob's Pics" becomes "BobsPics"; other
		// characters pass through into the tag path.
		from = (from.replace( " ", "")).replace("'", "");
		return from;

	}

	public void queueQuizImage( String name, QuizImage image )
	{
		//Make image name
		String tmpName = name;
		if (!name.contains("."))
			tmpName += ".jpg";

		// The resource URL forms the folder, so for name "q1" the asset is
		// 9Q/quizImages/<sanitized url>/q1.jpg.
		String tag = "quizImages/" + sanitizeName( image.resourceUrl );
		String assetName = "9Q/" + tag + "/" + tmpName;

		//Create a new item
		CacheItem item = new CacheItem(  tmpName, assetName, tag, image, false );

		item.setLoadState( AssetCacher.LoadState.FINDING);
		item.setPriority( 1 );

		//Add to queue at position 2
		enqueueAt( item, 2 );
	}

	public void queueBadge( String name, Badge badge )
	{
		//Make image name
		String tmpName = name + ".png";


		String tag = "badge";
		String assetName = "9Q/" + tag + "/" + tmpName;

		CacheItem item = new CacheItem(  tmpName, assetName, tag, badge, false );

		item.setLoadState( AssetCacher.LoadState.FINDING);

		//Add to the end of the queue
		enqueue( item );

	}

	public void queueAvatar( String name, AvatarImage avatar, String tag )
	{
		//Avatars tagged "facebook" are flagged as facebook images
		boolean generic = tag.equals("facebook");

		//Make avatar name
		String tmpName = name;
		// Both branches append ".png", so a name without a dot always ends in ".png" whatever the
		// tag.
		if ( !name.contains(".") && !generic )
			tmpName += ".png";
		else if ( !name.contains(".") && generic ) {
			tmpName += ".png";
		}
		String assetName = "9Q/avatar/" + tmpName;

		CacheItem item = new CacheItem(  tmpName, assetName, "avatar", avatar, generic);

		item.setLoadState( AssetCacher.LoadState.FINDING);

		//Add to queue at position 3
		enqueueAt( item, 3 );

	}

	public void queueFacebookIcon( String name, FacebookIcon icon )
	{
		String tmpName = name;
			//Without a name, pick one of the generic icons
		if ( name.equals("")) {
			// nextInt(8) yields 0..7, so the name is generic1 through generic8.
			int data =  gameController.random.nextInt(8);
			int newData = data + 1;
			tmpName = "generic" + newData;
		}

		//Make avatar name
		if ( !tmpName.contains(".")  )
			tmpName += ".png";

		String tag = "facebook";
		String assetName = "9Q/" + tag + "/" + tmpName;

		CacheItem item = new CacheItem(  tmpName, assetName, tag, icon, true );

		item.setLoadState( AssetCacher.LoadState.FINDING);

		//Add to the end of the queue
		enqueue( item  );

	}


	public void enqueue( CacheItem item )
	{
		pendingItems.add( item );

		onQueueChanged();
	}

	public void enqueueAt( CacheItem item, int index )
	{
		// Inserts at index only when the list already holds index+1 items; with fewer, the item
		// goes to the end, so position 2 or 3 is a best effort.
		if ( pendingItems.size() >= ( index + 1 ) )
			pendingItems.add( index, item );
		else
			pendingItems.add( item );

		onQueueChanged();

	}

	//Called whenever an item has been queued
	public void onQueueChanged()
	{

	}

	public void update(float dt)
	{
		//Update asset manager
		boolean finished = false;

		try
		{
		// Runs the loader for up to 15 ms per frame; a load failure marks the head item finished
		// so it is dropped rather than retried.
		assetManager.update( 15 );
		}
		catch ( GdxRuntimeException e)
		{
			Gdx.app.log( "NQ", e.getMessage());
			finished = true;
		}

		//Update the game's assets
		gameController.assets.reloadFontIfReady();


		//Process pending items if we have some to process
		if ( pendingItems.size() > 0 )
		{
			//Process next item in a new thread, as it may take time to download
			final boolean finished1 = finished;
			// A new thread starts every frame while items are pending; processNextItem is
			// synchronized, so extra threads wait their turn and then take the next step.
			new Thread(new Runnable() {
				public void run() {
					processNextItem(finished1);
				}
			}).start();

		}
		else
		{
			//Force the asset loader to complete all the images being handled
			assetManager.finishLoading();
		}
	}

	//Runs the warm up on a background thread
	public void startWarmUp()
	{
		new Thread(new Runnable() {
			public void run() {
				warmUp();
			}
		}).start();
	}

	//Resolves the bundled avatar folder
	private void warmUp()
	{
		String tag = "avatar";
		String assetName = "9Q/" + tag + "/";
		Gdx.files.internal( assetName );
	}

	//Advances the first queued item; runs on background threads
	public synchronized void processNextItem( boolean finished )
	{
		//Check we haven't already started processing the item
		if ( processing == false && pendingItems.size() > 0 )
		{
			// Set before touching the head item; it is cleared below only when the item is
			// non-null, so a null head leaves it stuck at true.
			processing = true;

			//Get the next item
			CacheItem item = pendingItems.get(0);

			if ( item != null )
			{
				//if the item is in the loading state do it, otherwise we still have to find or download it
				if ( item.loadState == LoadState.LOADING )
				{
					//Start loading the item once
					if ( item.ready == false )
					{
						// ready marks that load() was already issued, so later passes only poll
						// isLoaded instead of queuing the same path again.
						item.ready = true;

						//Load the asset to libgdx asset manager
						assetManager.load( item.targetPath, Texture.class );
					}
					else if ( assetManager.isLoaded( item.targetPath, Texture.class ))
					{
						//If the item is fully loaded tell the payload to use the loaded texture
						item.payload.load(true, item.targetPath);
						finished = true;
					}
				}
				else if ( item.loadState == LoadState.DOWNLOADING )
				{
					//Start the download once
					if ( item.failed == false )
					{
						// failed is used here as a "download started" marker, so download() runs
						// once per item.
						item.failed = true;
						downloader.download(item);
					}

					//If the file has been downloaded, load it next
					if ( item.pending == true )
					{
						// pending is set by the downloader after the file is written, switching
						// the item to LOADING on the next pass.
						item.loadState = LoadState.LOADING;
					}

					//Drop the item if the download ran into problems
					if ( item.enabled == false )
					{
						// enabled is cleared by the downloader on any exception, so the item is
						// dropped with no retry.
						finished = true;
					}

				}
				else if ( item.loadState == LoadState.FINDING )
				{
					//Try and see if the asset exists here
					if ( item.payload.texture != null )
					{
						//Already in the asset manager
						if ( assetManager.containsAsset(item.payload.texture ) )
							finished = true;


					}
					//Already loaded under its cache path
					else if ( assetManager.isLoaded( item.cachePath, Texture.class ) )
					{
						//Mark finished
						finished = true;
					}
					//On the first install always download
					else if ( firstInstall )
					{

						item.setLoadState(LoadState.DOWNLOADING);
					}
					//See if the item exists in the file system yet, where the downloader writes it and the loader reads it
					else if ( new CustomFileHandleResolver().resolve( item.targetPath ).exists() )
					{

						item.setLoadState(LoadState.LOADING);
					}
					else
					{
						//Download
						item.setLoadState(LoadState.DOWNLOADING);
					}
				}

				//remove the item once it is done
				if ( finished )
				{
					// Removes index 0, the head read at the top: only this synchronized method
					// removes items.
					pendingItems.remove(0);
				}

				processing = false;
			}
		}
	}


	public void dispose()
	{
		if ( assetManager != null )
			assetManager.clear();
		if ( assetManager != null )
			assetManager.dispose();
	}
}
