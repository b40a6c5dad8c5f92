/*
 * Holds one Texture taken from the shared AssetManager, plus queued and loaded flags; load fetches
 * the texture, and finish later marks it loaded.
 */
package com.nq.ninequiz.assets;

import com.badlogic.gdx.graphics.Texture;
import com.nq.ninequiz.game.GameController;

public class Cacheable {
    
    public Texture texture;
    public boolean loaded;
    public boolean queued;
    public String path;
    
    GameController controller;
    
    public Cacheable(GameController controller) {
        this.controller = controller;
        queued = false;
        loaded = false;
    }
    
    public void load(boolean queued, String path) {
        this.queued = queued;
        this.path = path;
        // AssetManager.get throws when the path is not loaded yet, so call this only after the
        // manager has finished that asset.
        this.texture = controller.assetCacher.assetManager.get(path, Texture.class);
    }
    
    public void finish() {
        if (!loaded) {
            if (queued) {
                loaded = true;
            }
        }
    }
}
