/*
 * Describes one cached file: its source, cache and target paths, its payload and tag, and the
 * flags and progress that track its loading.
 */
package com.nq.ninequiz.assets;

public class CacheItem {

	String sourcePath;
	String cachePath;
	String targetPath;
	Cacheable payload;
	String tag;
	int priority;
	boolean ready;
	boolean failed;
	boolean pending;
	boolean keepAlive;
	boolean enabled;
	AssetCacher.LoadState loadState;
	float progress;

	public CacheItem(String sourcePath, String targetPath, String tag, Cacheable payload, boolean keepAlive) {
		this.sourcePath = sourcePath;
		this.cachePath = sourcePath;
		// replace changes every occurrence, not just the extension, so "a/b.png" becomes
		// "a/b.nqpng" for cachePath and targetPath while sourcePath keeps the original name.
		this.cachePath = this.cachePath.replace(".png", ".nqpng");
		this.cachePath = this.cachePath.replace(".jpg", ".nqjpg");
		
		this.targetPath = targetPath;
		this.targetPath = this.targetPath.replace(".png", ".nqpng");
		this.targetPath = this.targetPath.replace(".jpg", ".nqjpg");
		
		this.tag = tag;
		this.payload = payload;
		// Every item starts at priority 5 until setPriority changes it; loadState stays null until
		// setLoadState is called.
		this.priority = 5;
		this.ready = false;
		this.failed = false;
		this.pending = false;
		this.keepAlive = keepAlive;
		this.enabled = true;
		this.progress = 0f;
	}
	
	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	public void setLoadState(AssetCacher.LoadState loadState) {
		this.loadState = loadState;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
