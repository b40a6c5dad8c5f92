/*
 * Builds a vertical panel that stacks a centred title, an optional subtitle, an optional search
 * field and a list of Slides downward from a top edge. init must run first, because it creates the
 * lists and rectangles that the other methods use. setTitle and setSubtitle measure text against
 * bounds.width, so bounds should be set before them. layout rebuilds bounds from baseBounds each
 * time. draw renders only on-screen slides, and while searching it re-filters whenever the field's
 * text changes, which asks the Scroller to lay out the panes again.
 */
package com.nq.ninequiz.game.base.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.uiprimitives.InputField;

import java.util.ArrayList;
import java.util.List;

public class Pane {
	public float padding;
    public float spacingTop;
    public float spacingBottom;
    /**
     * bounds is the laid-out rectangle. baseBounds keeps the width, height and top position that
     * layout starts from, since layout grows bounds downward by lowering y while raising height.
     */
    public Rectangle bounds;
    public Rectangle baseBounds;
    public String title;
    public String subtitle;
    public float titleHeight;
    public float subtitleHeight;
    BitmapFont.TextBounds titleBounds;
    BitmapFont.TextBounds subtitleBounds;
    public Color background;
    public List<Slide> slides;
    public TextureRegion backgroundRegion;
    public boolean hasBackground;
    private boolean enabled;
    boolean hasButton;
    Button button;
    public GameController controller;
    public float minHeight;
    public Scroller scroller;
    public List<Slide> visibleSlides;
    public boolean filtering;
    public InputField searchField;
    String previousQuery;
    String query;
    public List<Slide> filteredSlides; 
    public boolean selectionEnabled;
    public float selectionX;
    
    public Pane(GameController controller) {
    	this.controller = controller;
    	this.enabled = true;
    }
    
    public void init(Scroller scroller) {
    	this.scroller = scroller;
    	this.padding = controller.screenWidth * 0.02f;
    	this.spacingTop = controller.screenHeight * 0.035f;
    	this.spacingBottom = controller.screenHeight * 0.035f;
    	this.slides = new ArrayList<Slide>();
    	this.filteredSlides = new ArrayList<Slide>();
    	this.visibleSlides = new ArrayList<Slide>();
    	this.bounds = new Rectangle(0f, 0f, 0f, 0f);
    	this.baseBounds = new Rectangle(0f, 0f, 0f, 0f);
    	this.background = new Color(0.8f, 0.9f, 0.84f, 1.0f);
    	this.titleHeight = 0f;
    	this.subtitleHeight = 0;
    	this.backgroundRegion = controller.assets.paneRegion;
    	this.hasBackground = true;
    	this.subtitle = "";
    	enabled = true;
    	hasButton = false;
    }
    
    public void enableSearch() {
    	filtering = true;
    	searchField = new InputField(controller);
        searchField.setBackground(controller.assets.textInputBgRegion);
        searchField.setBounds(controller.screenWidth * 0.1f, controller.screenHeight * 0.64f, controller.screenWidth * 0.8f, controller.screenWidth * 0.1f);
        searchField.setHint("search");
        searchField.setMaxLength(100);
        searchField.setPadY(controller.screenWidth * 0.05f);
        this.query = "";
        this.previousQuery = "";
        // The filtered list starts as a copy of the slides present now. A slide added later joins
        // it only when a query that does not extend the previous one rebuilds the list.
        for (Slide s : slides) {
            filteredSlides.add(s);
        }
    }
    
    public void resizeSearchField(float w) {
    	searchField.setBounds(searchField.getX(), searchField.getY(), w, searchField.getHeight());
    }
    
    public void setButton(TextureRegion bg) {
    	button = new Button(controller, 0f, 0f, 0.08f * controller.screenWidth, controller.screenHeight, true);
        button.setBackground(bg);
        button.setColor(Color.WHITE);
        hasButton = true;
    }
    
    public void setMinHeight(float minHeight) {
    	this.minHeight = minHeight;
    }
    
    public void setHasBackground(boolean yes) {
    	this.hasBackground = yes;
    }
    
    public void setTitle(String title) {
    	this.title = title;
    	if (title.length() < 1) {
    		titleHeight = 0f;
    	} else {
    		// The font is shared, so its scale is set before measuring. The wrapped height at that
    		// scale decides how much room layout reserves for the title.
    		controller.assets.font.setScale(controller.assets.scaleMedium);
    		titleBounds = controller.assets.font.getWrappedBounds(title, bounds.width);
    		titleHeight = titleBounds.height;
    	}
    }
    
    public void setSubtitle(String subtitle) {
    	this.subtitle = subtitle;
    	if (subtitle.length() < 1) {
    		subtitleHeight = 0;
    	} else {
    		controller.assets.font.setScale(controller.assets.scaleMedium * 0.7f);
    		subtitleBounds = controller.assets.font.getWrappedBounds(subtitle, bounds.width);
    		subtitleHeight = subtitleBounds.height;
    		subtitleHeight += controller.screenHeight * 0.012f;
    	}
    }
    
    public void setSpacing(float spacing) {
    	spacingTop = spacing;
    	spacingBottom = spacing;
    }
    
    public void setSpacingTop(float spacing) {
    	spacingTop = spacing;
    }
    
    public void setBackground(Color bg) {
    	this.background = bg;
    }
    
    public void setBounds(float x, float y, float width, float height) {
    	bounds.set(x, y, width, height);
    	baseBounds.set(x, y, width, height);
    }
    
    public void addSlide(Slide s) {
    	slides.add(s);
    	// Grows the pane downward by the slide's header. layout later rebuilds bounds from
    	// baseBounds, so this growth only holds until then.
    	bounds.height += s.headerBounds.getHeight();
    	bounds.y -= s.headerBounds.getHeight();
    }
    
    public void insertSlide(int i, Slide s) {
    	slides.add(i, s);
    	bounds.height += s.headerBounds.getHeight();
    	bounds.y -= s.headerBounds.getHeight();
    }
    
    public void draw(SpriteBatch batch, float deltaTime) {
		if (filtering) {
			visibleSlides = filteredSlides;
		} else {
			visibleSlides = slides;
		}
    	if (hasBackground) {
	    	batch.setColor(background);
	    	batch.draw(backgroundRegion, bounds.x, bounds.y, bounds.width, bounds.height);
	    	batch.setColor(1f, 1f, 1f, 0.55f);
	    	batch.draw(controller.assets.paneShadowRegion, bounds.x, bounds.y, bounds.width, controller.screenHeight * 0.03f);
    	}
    	
    	batch.setColor(Color.WHITE);
    	controller.assets.font.setColor(Color.BLACK);
    	controller.assets.font.setScale(controller.assets.scaleMedium);
    	// The title sits 0.02 of screen height below the top edge. The subtitle is placed below it
    	// using the title height measured in setTitle.
    	controller.assets.font.drawWrapped(batch, title, bounds.x, bounds.y + bounds.height - controller.screenHeight * 0.02f, bounds.width, BitmapFont.HAlignment.CENTER);
    	controller.assets.font.setScale(controller.assets.scaleMedium * 0.68f);
    	controller.assets.font.drawWrapped(batch, subtitle, bounds.x, bounds.y + bounds.height - controller.screenHeight * 0.039f - titleHeight, bounds.width, BitmapFont.HAlignment.CENTER);

    	for (Slide s : visibleSlides) {
    		// Skips slides whose background lies wholly below the bottom of the screen or above
    		// its top.
    		if ((s.backgroundBounds.y + s.backgroundBounds.height > 0f) && (s.backgroundBounds.y < controller.screenHeight)) {
    			s.render(batch, deltaTime);
    		}
    	}
    	
    	if (filtering) {
    		searchField.draw(batch, controller.assets.font, deltaTime);
    		query = searchField.getText();
			// Filtering runs only when the text changed since the last frame. It runs before
			// previousQuery is updated, so filterSlides can compare against the older text.
			if (!previousQuery.equals(query)) {
				filterSlides(query);
			}
			previousQuery = query;
    	}
    	
    	if (hasButton) {
    		controller.assets.font.setScale(controller.assets.scaleMedium);
	    	this.titleBounds = controller.assets.font.getWrappedBounds(title, bounds.width);
    		// Places the button just left of the centred title: pane centre, minus half the title
    		// width, minus 1.2 button widths, with its top 0.01 of screen height below the pane's
    		// top.
    		button.setBoundsKeepAspect(bounds.x + bounds.width * 0.5f - this.titleBounds.width * 0.5f - button.bounds.width * 1.2f, bounds.y + bounds.height - controller.screenHeight * 0.01f - button.bounds.height, controller.screenWidth * 0.07f, controller.screenHeight, true);
    		button.draw(batch, deltaTime);
    	}
    	
    	if (titleHeight > 0f) {
	    	batch.setColor(1f, 1f, 1f, 0.18f);
	    	// Shades a band covering the title, the subtitle and a further 0.04 of screen height
	    	// from the top of the pane.
	    	batch.draw(controller.assets.slideShadowRegion, bounds.x, bounds.y + bounds.height - (titleHeight + subtitleHeight) - controller.screenHeight * 0.04f, bounds.width, titleHeight + subtitleHeight + controller.screenHeight * 0.04f);
    	}
    }
    
    public void update() {
    	if (filtering) {
    		searchField.update(Gdx.graphics.getDeltaTime(), false);
    		visibleSlides = filteredSlides;
    	} else {
    		visibleSlides = slides;
    	}
    	// Only visible slides get input, so rows that were filtered out ignore touches.
    	for (Slide s : visibleSlides) {
    		s.handleInput();
    	}
    }
    
    public void refreshSlides() {
    	if (filtering) {
    		visibleSlides = filteredSlides;
    	} else {
    		visibleSlides = slides;
    	}
    	for (Slide s : visibleSlides) {
    		s.refresh();
    	}
    }
    
    /**
     * Called by the scroller when a drag starts: a row touched at the start of a drag must not
     * count as tapped, and the search stays as it is.
     */
    public void hide() {
    	for (Slide s : slides) {
    		s.deselect();
    	}
    }
    
    public void stopSearch() {
		if (filtering) {
			// Clears the global input processor when leaving search mode; the field and the
			// filtered list are left as they are.
			Gdx.input.setInputProcessor(null);
			filtering = false;
		}
    }
    
    /**
     * Lets the rows toggle their own check mark; selectionX is kept, but no row reads it.
     */
    public void enableSelection() {
    	selectionEnabled = true;
    }
    
    public void setSelectionX(float x) {
    	selectionX = x;
    }
    
    public void filterSlides(String query) {
    	// Matching is case-insensitive and compares against slide titles.
    	query = query.toLowerCase();
    	Gdx.app.log("NQ", "filtering slides with: " + query);
        // A query that does not extend the previous one may match more slides, so start again from all of them
		if (!query.contains(previousQuery.toLowerCase())) {
            filteredSlides.clear();
            for (Slide s : slides) {
            	filteredSlides.add(s);
            }
        }

        // Collects the indices of slides whose lower-cased title lacks the query. For example,
        // after "ca" the query "cat" narrows the current list, while "c" first restores every
        // slide.
        int i = 0;
        List<Integer> toRemove = new ArrayList<Integer>();
        for (Slide s : filteredSlides) {
            if (!s.title.toLowerCase().contains(query)) {
                toRemove.add(i);
            }
            i++;
        }

        // remove from the back so the remaining indices stay valid
        for (int j = toRemove.size() - 1; j >= 0; j--) {
        	Gdx.app.log("NQ", "filtering removie slide with title: " + filteredSlides.get(toRemove.get(j)).title);
            filteredSlides.remove((int) toRemove.get(j));
        }
        
        Gdx.app.log("NQ", "Filtered slides: ");
        for (Slide s : filteredSlides) {
        	Gdx.app.log("NQ", "slide title: " + s.title);
        }

        // The pane's height changes with the number of matches, so all panes are laid out again.
        this.scroller.layoutPanes();
    }
    
    public void layout(float x, float y) {
    	if (filtering) {
			visibleSlides = filteredSlides;
		} else {
			visibleSlides = slides;
		}
    	
    	// Layout restarts from baseBounds each time, so repeated calls do not pile up height; the
    	// pane grows downward, lowering y as height rises.
    	baseBounds.y = y;
    	baseBounds.x = x;
    	bounds.set(baseBounds);
    	bounds.height += spacingTop * 1f;
    	bounds.y -= spacingTop * 1f;
    	
    	bounds.height += titleHeight + subtitleHeight;
    	bounds.y -= titleHeight + subtitleHeight;
    	
    	if (filtering) {
    		float h = controller.screenHeight * 0.07f;
    		searchField.setY(bounds.y - h);
    		searchField.setHeight(h);
    		bounds.height += h;
        	bounds.y -= h;
    	}
    	
    	for (Slide s : visibleSlides) {
    		// Each slide is placed at the current bottom edge. The bottom then moves down by the
    		// slide's height plus its offset, and the offset shifts y without adding height.
    		s.layoutAt(bounds.x, bounds.y, bounds.width);
        	bounds.height += s.totalBounds.getHeight();
        	bounds.y -= s.totalBounds.getHeight();
        	bounds.y -= s.getOffset();
    	}
    	bounds.height += spacingBottom * 1f;
    	bounds.y -= spacingBottom * 1f;
    	// Example: with a zero base height, screen height 1000, spacings of 35 each, a 40-high
    	// title and two slides 100 high, the height is 310; a minHeight of 400 adds 90 more below.
    	if (bounds.height < minHeight) {
    		float h = minHeight - bounds.height;
    		bounds.height += h;
    		bounds.y -= h;
    	}
    }

    public boolean isEnabled() {
    	return enabled;
    }
    
    public void setEnabled(boolean yes) {
    	enabled = yes;
    	  // Clears the input processor whether the pane is being enabled or disabled.
    	  Gdx.input.setInputProcessor(null);

    }

}
