/*
 * Fetches one cache item's image on a background thread and records the result on the item itself.
 * Ordinary items are read whole from baseUrl plus the item's tag and source path, written to
 * external storage at the item's target path, and marked pending. On any exception the item is
 * disabled and an error event is sent. Items flagged keepAlive go to the action resolver's profile
 * fetch instead, and saveImageBytes writes their bytes when they are handed over. Only one item is
 * held at a time, so a second download call replaces the item the running thread reads.
 */
package com.nq.ninequiz.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.nq.ninequiz.game.GameController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;

public class AssetDownloader {

    CacheItem item;
    GameController gameController;

    // Where the image files are fetched from; a try or a test can point it at this machine.
    public static String baseUrl = "http://assets.example/game-open/";




    public AssetDownloader(GameController gc )
    {
        //Setup the download model
        gameController = gc;

        Executors.newFixedThreadPool(1);
    }


    public void download (CacheItem item)
    {
        //Set reference to item
        this.item = item;
        //Do the work on a new thread
        new Thread(new Runnable() {
            public void run() {
                // The item field is read when the thread runs, not when download was called.
                if ( AssetDownloader.this.item.keepAlive )
                    loadFacebookImage();
                else
                    downloadImage();

                //Post an empty callback to the primary GDX thread
                Gdx.app.postRunnable(new Runnable() {
                    public void run() {

                    }
                });
            };
        }).start();
    }

    public void loadFacebookImage()
    {
        //Remove .png
        String facebookID = item.sourcePath.replace(".png", "");
        // For example, a source path of "12345.png" sends "12345". This method sets neither
        // pending nor enabled; saveImageBytes does that once bytes arrive.
        gameController.actionResolver.fetchFacebookProfile( facebookID );

        Gdx.app.log( "NQ", "loading facebook image");
    }

    public void saveImageBytes( byte[] bytes )
    {
        try
        {
            FileHandle destination = Gdx.files.external( item.targetPath );
            Gdx.app.log( "NQ", "Saving image to: " +  item.targetPath );
            destination.writeBytes( bytes, false);
            // Setting pending is what lets processNextItem move the item from DOWNLOADING to
            // LOADING.
            item.pending = true;
        } catch ( Exception e)
        {
            gameController.actionResolver.sendEvent("error", "write facebook image from bytes", e.toString());
            // A disabled item is removed from the queue on its next processNextItem pass.
            item.setEnabled( false );

            e.printStackTrace();
        }
    }

    //Main bit that does the file download
    private void downloadImage()
    {
        try
        {
            // For example, tag "badge" and source "gold.png" give baseUrl + "badge/gold.png".
            String urlString = baseUrl + item.tag + "/";
            URL url = new URL(urlString + item.sourcePath );

            // gets the server output from connection
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();

            httpConn.setRequestMethod( "GET" );
            httpConn.setInstanceFollowRedirects( false);
            httpConn.setUseCaches( false);
            httpConn.setDoOutput( false );


            //Start reading in data
            InputStream inputStream = httpConn.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Copies the stream in chunks of up to 1024 bytes until read returns -1 at end of
            // stream.
            while ((bytesRead = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.close();
            inputStream.close();

            //Store file
            byte[] fileData = outputStream.toByteArray();
            FileHandle file = Gdx.files.external( item.targetPath );
            System.out.println( "Saving image to: " +  item.targetPath );
            // Always writes to external storage.
            file.writeBytes( fileData, false);
            item.pending = true;
        }
        catch (Exception e )
        {
            gameController.actionResolver.sendEvent("error", "image download error", e.toString());
            // Any failure, whether a bad URL, connection, read or write, ends up here.
            item.setEnabled( false );
            e.printStackTrace();
        }

    }
}
