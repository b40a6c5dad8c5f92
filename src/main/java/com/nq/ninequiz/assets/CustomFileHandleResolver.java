/*
 * Resolves asset file names for the asset loaders: it uses external storage when it is available
 * and falls back to the app's local storage otherwise.
 */
package com.nq.ninequiz.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class CustomFileHandleResolver implements FileHandleResolver {
    @Override
    public FileHandle resolve(String fileName) {
        if (Gdx.files.isExternalStorageAvailable()) {
            return Gdx.files.external(fileName);
        }
        else {
            return Gdx.files.local(fileName);
        }
    }
}
