/*
 * Holds one badge's text, tier, category and progress, draws its image through one reusable
 * Sprite, and tests a player's statistics against its Qualifier thresholds. Every draw method
 * first calls refreshRegion, so the loaded texture replaces the unearned placeholder once it is
 * ready. Because the Sprite is shared by all draws, each draw method sets its colour, bounds and
 * origin again before use. isQualifiedBy also records the player's progress toward a failing
 * threshold in progress.
 */
package com.nq.ninequiz.orm;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.assets.Cacheable;
import com.nq.ninequiz.game.GameController;

/**
 * A badge that can be gained by some qualification.
 *
 */

public class Badge extends Cacheable {

	public String name;
	public String description;
	public String requirement;
	public String hint;
	public String categoryName;
	
	public int tier;
	private int categoryId;
	private int progressCount;
	private long timestamp;
	private float progress;
	
	
	GameController controller;
	
	Sprite sprite;
	float offset;
	
	/**
	 * Becomes true once setCategoryId receives a non-negative id.
	 */
	public boolean assigned;
	
	public Qualifier qualifier;
	
	Category category;
	
	public Badge(GameController controller) {
		super(controller);
		this.controller = controller;
		qualifier = new Qualifier();
		sprite = new Sprite();
		categoryId = -1;
		tier = -1;
		progressCount = 0;
		timestamp = 0;
		offset = 0;
		progress = 0;
		assigned = false;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Uses the loaded texture once queued, otherwise the shared unearnedBadgeRegion. It is called
	 * before every draw so the swap shows up once loading finishes.
	 */
	public void refreshRegion() {
		finish();
		if (queued) {
			sprite.setRegion(texture);
		} else {
			sprite.setRegion(controller.assets.unearnedBadgeRegion); 
		}	
	}
	
	public void drawSprite(SpriteBatch batch, float frameDuration, float x, float y, float width, float height) {

		refreshRegion();
		sprite.setColor(1, 1, 1, 1);
		// Rotation is reset because drawInRect may have left the shared sprite rotated.
		sprite.setRotation(0);
		sprite.setBounds(x, y, width, height);
		sprite.setOrigin(sprite.getWidth() * 0.5f, sprite.getHeight() * 0.5f);
		sprite.draw(batch);
	}

	public void drawSpriteFaded(SpriteBatch batch, float frameDuration, float x, float y, float width, float height, float fade) {

		refreshRegion();
		sprite.setColor(1, 1, 1, fade);
		sprite.setRotation(0);
		sprite.setBounds(x, y, width, height);
		sprite.setOrigin(sprite.getWidth() * 0.5f, sprite.getHeight() * 0.5f);
		sprite.draw(batch);
		// Restores full opacity so later uses of the shared sprite are not faded.
		sprite.setColor(1, 1, 1, 1);
	}

	public void drawInRect(SpriteBatch batch, float frameDuration, Rectangle rect, float rotation) {

		refreshRegion();
		
		sprite.setColor(1, 1, 1, 1);
				
		sprite.setBounds(rect.x, rect.y, rect.width, rect.height);
		// The origin is the centre, so the rotation turns the badge about its middle.
		sprite.setOrigin(sprite.getWidth() * 0.5f, sprite.getHeight() * 0.5f);
		sprite.setRotation(rotation);
		sprite.draw(batch);
	}	

	public void drawInRectDimmed(SpriteBatch batch, float frameDuration, Rectangle rect, float rotation) {

		refreshRegion();
		sprite.setColor(1, 1, 1, 0.5f);
		sprite.setBounds(rect.x, rect.y, rect.width, rect.height);
		sprite.setOrigin(sprite.getWidth() * 0.5f, sprite.getHeight() * 0.5f);
		sprite.setRotation(rotation);
		// What appears is the shared unearnedBadgeRegion tinted dark grey at 70 % opacity; the
		// batch colour is then reset to opaque white for later draws.
		batch.setColor(0.3f, 0.3f, 0.3f, 0.7f); 
		batch.draw(controller.assets.unearnedBadgeRegion, rect.x, rect.y, rect.width, rect.height);
		batch.setColor(1, 1, 1, 1);
	}
	
	/**
	 * The checks run only when qualifier.active is false; when it is true, the method returns
	 * false and leaves progress unchanged. Otherwise it returns true only if every minimum is met,
	 * including getLevel() ≥ minDerived. Each failing count overwrites progress, so the last
	 * failing one sets it; minFirstStat 10 with winCount 4 as the only failure gives 0.4. The
	 * level check never changes progress.
	 */
	public boolean isQualifiedBy(UserNq user) {
		boolean result1, result;
		result = true;
		result1 = false;
		
		if (!qualifier.active) {
			result = true;
			progress = 1f;
			if (user.winCount + user.lossCount + user.tieCount < qualifier.minTotal) {
				progress = (float)(user.winCount + user.lossCount + user.tieCount) / (float) qualifier.minTotal;
				result = false;
			}
			if (user.winsInARow < qualifier.minLevelScore) {
				progress = (float) user.winsInARow / (float) qualifier.minLevelScore;
				result = false;
			}
			if (user.winCount < qualifier.minFirstStat) {
				progress = (float) user.winCount / (float) qualifier.minFirstStat;
				result = false;
			}
			if (user.lossesInARow < qualifier.minLastStat) {
				progress = (float) user.lossesInARow / (float) qualifier.minLastStat;
				result = false;
			}
			if (user.getLevel() < qualifier.minDerived) {
				result1 = false;
			} else {
				result1 = true;
			}
		}
		return result && result1;
	}

	public void setRequirement(String requirement) {
		this.requirement = requirement;
	}
	
	public int getTier() {
		return tier;
	}
	public void setTier(int tier) {
		this.tier = tier;
	}

	public int getCategoryId() {
	    return categoryId;
	}

	public void setCategoryId(int categoryId) {
	    this.categoryId = categoryId;
	    
	    // A negative id leaves the badge unassigned. Otherwise the category is looked up under the
	    // negated id (3 becomes −3) and its name is copied.
	    if (categoryId >= 0) {
	    	assigned = true;
	    	category = controller.initializer.getOrCreateCategory(categoryId * -1);
	    	categoryName = category.name;
	    }
		
	}

	public int getProgressCount() {
	    return progressCount;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setProgressCount(int progressCount) {
	    this.progressCount = progressCount;
	}

	public float getProgress() {
	    return progress;
	}

	public void setProgress(float progress) {
	    this.progress = progress;
	}

	public long getTimestamp() {
	    return timestamp;
	}

	public void setTimestamp(long timestamp) {
	    this.timestamp = timestamp;
	}
	
	/**
	 * Thresholds read by isQualifiedBy; a zero minimum is met by any non-negative count.
	 */
	public class Qualifier {
		public int minTotal = 0;
		public int minLevelScore = 0;
		public int minFirstStat = 0;
		public int minLastStat = 0;
		public int minDerived = 0;
		public boolean active = false;
	}
}
