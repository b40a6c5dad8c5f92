/*
 * A horizontal tab strip drawn as a slide header. setTabs builds one Button and one Rectangle per
 * label, layoutAt moves them on each layout pass, render draws the buttons and labels, and
 * handleInput turns a tapped button into the selected index. That index is shared by drawing,
 * where the selected tab is lowered and tinted, and by input, which sends an analytics event and
 * passes the index to the screen group chosen by controller.gameState.state. setTabs must run
 * before layoutAt, render, handleInput or styleTabButtons, because pane, tabLabels and tabBounds
 * are first set there and the three lists are read by the same index.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.nq.ninequiz.game.BubbleGuide;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Slide;

import java.util.ArrayList;
import java.util.List;

public class SlideScoper extends Slide {
	
	/*----------------------------------------------------------------------*/
	
	public List<Rectangle> tabBounds;
	
	public List<String> tabLabels;

	/**
	 * Set from the label count in setTabs and used to split the header width into equal tabs; an
	 * empty label list leaves it 0, but then no loop divides by it.
	 */
	int tabCount;

    /**
     * Index of the highlighted tab, written from the tapped button's position in handleInput;
     * nothing checks it against tabCount.
     */
    private int selectedTab;

    /**
     * 0 gives a full-width header; 1 narrows layoutAt to the middle 60% and switches the
     * achievements event names in handleInput.
     */
    int mode;
	/**
	 * Label font scale chosen in setTabs: medium for up to three tabs, small for four or more.
	 */
	float labelScale;
	
	/**
	 * setTabs appends one Button per label and does not clear the list first.
	 */
	public List<Button> tabButtons;
	
    int tabCursor;

    /*----------------------------------------------------------------------*/
	
	public SlideScoper(GameController game) {
		super(game);
	
		// Every rectangle is allocated here at zero size, so that setTabs and layoutAt can update
		// it in place with set().
		bounds = new Rectangle(0, 0 , 0, 0);
		touchBounds = new Rectangle(0, 0 , 0, 0);
	
		headerBounds = new Rectangle(0, 0 , 0, 0);
		totalBounds = new Rectangle(0, 0 , 0, 0);
		
		menuBounds  = new Rectangle(0, 0 , 0, 0);
		expandedBounds = new Rectangle(0, 0 , 0, 0); 

		normalColor = new Color(1, 1, 1, 1);
		pressedColor = new Color(0.9f, 0.9f, 0.9f, 1);

		backgroundRegion = controller.assets.gameAtlas.findRegion("ui/slideBg");
		
		touchPoint = new Vector2(0, 0);		
		touching = false;
		compact = false;

        // Tab 0 is the default selection until a tap or a caller changes it.
        setSelectedTab(0);

		mode = 0;
		
		tabButtons = new ArrayList<Button>();

	    tabCursor = 0;
	}
	/*----------------------------------------------------------------------*/

	  public void styleTabButtons(List<TextureRegion> iconRegions) {

		  // Pairs each tab button with the icon at the same index, so iconRegions needs at least
		  // as many entries as tabButtons, or get throws IndexOutOfBoundsException.
		  int i = 0;
		  for (Button tab: tabButtons) {

			  tab.setBackground(controller.assets.buttonRegion);
			  tab.setImage(iconRegions.get(i));
			  tab.setProgress(0.11f);
			  // Reads pane, which setTabs sets, so this method is called after setTabs.
			  tab.setColor(pane.background);
			  // The pressed colour is the pane background scaled to 80%; for example, (0.5, 0.25,
			  // 1.0) presses to (0.4, 0.2, 0.8).
			  tab.setPressedColor(new Color(1f * pane.background.r * 0.8f, 1f * pane.background.g * 0.8f, 1f * pane.background.b * 0.8f, 1));
			  tab.setSettling(true);
			  tab.setClickSound(controller.assets.bubblePressSound);
			  tab.setAlignment(BitmapFont.HAlignment.LEFT);
			  
			  i++;
		  }
	  }

	/*----------------------------------------------------------------------*/
	
	public void setTabs(List<String> tabLabels, float x, float y, float slideWidth, Pane p) {
				
		tabCount = tabLabels.size();
		this.tabLabels = tabLabels;
		setPane(p);

		int i =0;
		for (String label: tabLabels) {
		
		   // The starting rectangle comes from bounds before this call resizes it; layoutAt later
		   // replaces it through setBounds.
		   Button b = new Button(controller, bounds.x, bounds.y + bounds.height * 0.72f, 
				   bounds.width, bounds.height * 0.2f, false);
		   b.setText(tabLabels.get(i));
		   
		   // Labels are matched ignoring case to attach a notification bubble, raised by 0.7% of
		   // the screen height. Badges and Titles get one only when there are exactly two tabs,
		   // and any other label gets no bubble.
		   if (label.equalsIgnoreCase("Earned"))
		   {
			   b.setBubble(BubbleGuide.BubbleType.ACH_EARNED, -1);
				
			   controller.bubbleGuide.setBubbleBounds(BubbleGuide.BubbleType.ACH_EARNED, -1, -0f * controller.screenWidth, 0.007f * controller.screenHeight, 0, 0);   
		   }
		   else if (label.equalsIgnoreCase("Badges") && tabLabels.size() == 2)
		   {
			   b.setBubble(BubbleGuide.BubbleType.ACH_BADGES, -1);
				
			   controller.bubbleGuide.setBubbleBounds(BubbleGuide.BubbleType.ACH_BADGES, -1, -0f * controller.screenWidth, 0.007f * controller.screenHeight, 0, 0);   
		   }
		   else if (label.equalsIgnoreCase("Titles") && tabLabels.size() == 2)
		   {
			   b.setBubble(BubbleGuide.BubbleType.ACH_TITLES, -1);
				
			   controller.bubbleGuide.setBubbleBounds(BubbleGuide.BubbleType.ACH_TITLES, -1, -0f * controller.screenWidth, 0.007f * controller.screenHeight, 0, 0);   
		   }
		   else if (label.equalsIgnoreCase("Pending"))
		   {
			   b.setBubble(BubbleGuide.BubbleType.CH_PENDING, -1);
				
			   controller.bubbleGuide.setBubbleBounds(BubbleGuide.BubbleType.CH_PENDING, -1, -0f * controller.screenWidth, 0.007f * controller.screenHeight, 0, 0);   
		   }
		   else if (label.equalsIgnoreCase("Completed"))
		   {
			   b.setBubble(BubbleGuide.BubbleType.CH_COMPLETE, -1);
				
    		   controller.bubbleGuide.setBubbleBounds(BubbleGuide.BubbleType.CH_COMPLETE, -1, -0f * controller.screenWidth, 0.007f * controller.screenHeight, 0, 0);
		   }
		   
		   tabButtons.add(b);
		   
		   i++;
		}

		// Resets the animation state inherited from Slide.
		elapsed = 0;
		amplitude = 0;

		float f = 0.16f;
        // The header is 16% of the width: width 600 gives 96, and a top edge y = 1000 puts slideY
        // at 904, because y grows upward.
        float headerHeight = slideWidth * f;

        float slideX = x;
        float slideY = y - headerHeight;

		headerBounds.set(slideX, slideY, slideWidth, headerHeight);
        // Padding is zero, so bounds and touchBounds here equal headerBounds.
        this.paddingX = 0.000f * slideWidth;
        paddingY = 0.000f * headerHeight;
     
        pressed = false;

    	// A fresh empty list; deselect walks this list, not tabButtons.
    	buttons = new ArrayList<Button>();

    	bounds.set(slideX + paddingX, slideY + paddingY, slideWidth -  2 * paddingX,  
    			   headerHeight - 2 * paddingY);
    	touchBounds.set(bounds);
		tapSound = controller.assets.bubblePressSound;
		
		tabBounds = new ArrayList<Rectangle>();

		float tabWidth = 0;
		int t = 0;
		for (String label: tabLabels) {
			
			// Equal widths: 600 across 3 tabs gives 200, with tabs at x, x + 200 and x + 400.
			tabWidth = slideWidth/tabCount;
			tabBounds.add(new Rectangle(slideX + (t * (tabWidth)), slideY, tabWidth, headerHeight));

			t++;
		}
		
		labelScale = controller.assets.scaleMedium;
		if (tabCount > 2) labelScale = controller.assets.scaleMedium;
		if (tabCount > 3) labelScale = controller.assets.scaleSmall;
		
		// menuBounds is not resized in this class, so this span takes its y from menuBounds and
		// its width and height from the header.
		totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
	}

    @Override
    public void layoutAt(float x, float y, float width) {

        // Mode 1 uses a narrower, centred header
        if (mode == 1) {
            // Mode 1 example: x = 0 and width = 1000 become x = 200 and width = 600.
            x = x + 0.2f * width;
            width = 0.6f * width;
        }

        float f = 0.12f;

        // layoutAt uses 12% of the width rather than the 16% in setTabs, so 600 gives a 72-high
        // header.
        float headerHeight = width * f;

        float slideX = x;
        float slideY = y - headerHeight;

        headerBounds.set(slideX, slideY, width, headerHeight);
        bounds.set(slideX + paddingX, slideY + paddingY, width -  2 * paddingX, headerHeight - 2 * paddingY);
        touchBounds.set(bounds);

        totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);

        float expandedWidth = bounds.width * 1.0875f;
        float expandedHeight = bounds.height * 1.571f;
        backgroundBounds.set(bounds);

        int i =0;
        for (String label: tabLabels) {

            float tabHeightAdjust = 0;
            // The selected tab and its button are moved down by 0.8% of the screen height, so it
            // sits lower than its neighbours.
            if (i == getSelectedTab())
                tabHeightAdjust = controller.screenHeight * 0.008f;

            float tabWidth = width/tabCount;

            // Needs tabBounds and tabButtons to hold at least as many entries as tabLabels, which
            // setTabs ensures on its first call.
            tabBounds.get(i).set(slideX + (i * (tabWidth)), slideY - tabHeightAdjust, tabWidth, headerHeight);

            tabButtons.get(i).setBounds(slideX + (i * (tabWidth)), slideY - tabHeightAdjust, tabWidth, headerHeight);

            i++;
        }
    }

	  @Override
	  public void expand() {

		  // do nothing
	  }

	  @Override
	  public void collapse() {

		  // do nothing
	  }
	
	  /*---------------------------------------------------------------------*/
	  
	  @Override
	  public void render(SpriteBatch spriteBatch, float delta) {

			controller.assets.font.setColor(1, 1, 1, 1);
			controller.assets.font.setScale(controller.assets.scaleMedium);

          spriteBatch.setColor(1, 1, 1, 1);

	     	int i = 0;
		     for (Rectangle r: tabBounds) {
             float tabHeightAdjust = 0;

             spriteBatch.setColor(1f * pane.background.r * 0.8f, 1f * pane.background.g * 0.8f, 1f * pane.background.b * 0.8f, 1);

             // The selected tab's label is also lowered by 0.7% of the screen height, on top of
             // the shift already applied in layoutAt.
             if (i == getSelectedTab())
             {
            	 spriteBatch.setColor(pane.background);
            	 tabHeightAdjust = controller.screenHeight * 0.007f;
             }
             
            controller.assets.font.setColor(1, 1, 1, 1);

	        // A tab with a button gets button, label and bubble; a tab without one gets only its
	        // label, placed one tab width to the right.
	        if (tabButtons.size() > i)
	        {
		        spriteBatch.setColor(1,1,1,1);
		        
		        if (i == getSelectedTab())
		        	tabButtons.get(i).drawTinted(pane.background.cpy().mul(0.8f), spriteBatch, delta);
		        else
		        	tabButtons.get(i).draw(spriteBatch, delta);

		        controller.assets.font.setColor(1, 1, 1, 1);
				controller.assets.font.setScale(labelScale);
				// The label starts 30% into the tab and wraps across the remaining 70%, which
				// leaves the left side for the icon; for a tab at x 200 and width 200, text spans
				// 260 to 400.
				controller.assets.font.drawMultiLine(spriteBatch,tabLabels.get(i), r.x + 0.30f * r.width, 
	                      				       r.y + 0.65f * r.height - tabHeightAdjust, 0.7f * r.width, BitmapFont.HAlignment.CENTER);
	        
		        // The bubble is drawn after the label, so it appears on top.
		        tabButtons.get(i).drawBubble(spriteBatch, delta);
            }
	        else
	        {
		        spriteBatch.setColor(1, 1, 1, 1);
		        controller.assets.font.setScale(controller.assets.scaleMedium);
		        controller.assets.font.drawMultiLine(spriteBatch,tabLabels.get(i), r.x + 1 * r.width, 
		        			                   r.y + 0.8f * r.height - tabHeightAdjust, r.width, BitmapFont.HAlignment.CENTER);
	        }            
             i++; 
	     }
	}

	@Override
	public void handleInput() {
		
     	int i =0;
		// i follows button order, which matches tab order because setTabs adds one button per
		// label in sequence.
		for (Button pb: tabButtons) 
		{
			if (pb.isTapped() ) 
			{
				// If several buttons report a tap in the same frame, each one overwrites the
				// selection, so the last wins.
				setSelectedTab(i);
				
				switch (controller.gameState.state) {
				case USER:
	        		  
					if (getSelectedTab() == 0)
						 controller.actionResolver.sendEvent("button press", "profile screen", "badges tab");
					
					if (getSelectedTab() == 1)
						 controller.actionResolver.sendEvent("button press", "profile screen", "about tab");
					
					if (getSelectedTab() == 2)
						 controller.actionResolver.sendEvent("button press", "profile screen", "stats tab");
					
			        controller.userGroup.setPendingTab(getSelectedTab());
					break;
				case ACHIEVEMENTS:
	        	   
	        	   // Mode 0 names four tabs and mode 1 names two; any other mode sends no event
	        	   // but still passes on the selection.
	        	   if (mode == 0) {
						if (getSelectedTab() == 0)
						    controller.actionResolver.sendEvent("button press", "achievements screen", "skill tab");	
						
						if (getSelectedTab() == 1)
						    controller.actionResolver.sendEvent("button press", "achievements screen", "event tab");	
						
						if (getSelectedTab() == 2)
						    controller.actionResolver.sendEvent("button press", "achievements screen", "earned tab");	
						
						if (getSelectedTab() == 3)
						    controller.actionResolver.sendEvent("button press", "achievements screen", "titles tab");	
	        	   } else {
	        		   if (mode == 1) {
							if (getSelectedTab() == 0)
							    controller.actionResolver.sendEvent("button press", "achievements screen", "earned badges tab");	
							
							if (getSelectedTab() == 1)
							    controller.actionResolver.sendEvent("button press", "achievements screen", "earned titles tab");	
	        		   }
	        	   }
	        	   
				   // Both the mode and the index go to the achievements group.
				   controller.achievementsGroup.setSelection(mode, getSelectedTab());
					break;
				case FRIENDS:
	         	   
					if (getSelectedTab() == 0)
					    controller.actionResolver.sendEvent("button press", "friends screen", "friends tab");	
					
					if (getSelectedTab() == 1)
					    controller.actionResolver.sendEvent("button press", "friends screen", "facebook tab");	
					
					if (getSelectedTab() == 2)
					    controller.actionResolver.sendEvent("button press", "friends screen", "contacts tab");	
					
					controller.friendsGroup.setPendingTab(getSelectedTab());
					break;
	             case WALL_OVERVIEW:
                  
					if (getSelectedTab() == 0)
					    controller.actionResolver.sendEvent("button press", "wall screen", "wall tab");	
					
					if (getSelectedTab() == 1)
					    controller.actionResolver.sendEvent("button press", "wall screen", "activity tab");	
					
					controller.wallOverviewGroup.setPendingTab(getSelectedTab());
					break;
				case CHALLENGE_MANAGER:
                  
					if (getSelectedTab() == 0)
					    controller.actionResolver.sendEvent("button press", "challenge screen", "pending tab");	
					
					if (getSelectedTab() == 1)
					    controller.actionResolver.sendEvent("button press", "challenge screen", "complete tab");	
					
					controller.challengeManagerGroup.setRequestedTab(getSelectedTab());
					break;
				case RANKINGS:
		                  
						if (getSelectedTab() == 0)
						    controller.actionResolver.sendEvent("button press", "ranking screen", "week tab");	
						
						if (getSelectedTab() == 1)
						    controller.actionResolver.sendEvent("button press", "ranking screen", "friends tab");	
						
						if (getSelectedTab() == 2)
							    controller.actionResolver.sendEvent("button press", "ranking screen", "geo tab");	
						
						if (getSelectedTab() == 3)
						    controller.actionResolver.sendEvent("button press", "ranking screen", "overall tab");	
						
						controller.rankingsGroup.changeTab(getSelectedTab());
						break;
			// In any other game state a tap only changes the highlighted tab.
			default:
				break;
				}
			}
			
			i++;
		}
		
			
	}

	@Override
	public void deselect() {
		
		collapse();

		pressed = false;

		// buttons is created empty in setTabs; the tab buttons keep their own pressed state.
		for (Button button: buttons) {

			button.pressed = false;
		}		
	}

	@Override
	public boolean wasTapped() {
		
		// A per-frame state machine: a touch that starts inside sets pressed, dragging only moves
		// the point, and release inside returns true once.
		boolean tapped = true;
		
		if (Gdx.input.justTouched()) // Case 1: touch screen just touched
		{
				touchPoint.x = Gdx.input.getX();
				// Gdx input has y = 0 at the top while drawing has it at the bottom, so y is
				// flipped.
				touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();

				 // Only a touch that begins inside can lead to a tap; starting outside and sliding
				 // in never sets pressed.
				 if (touchBounds.contains(touchPoint.x, touchPoint.y)) {				 
					 pressed = true;				 
				 }
				touching = true;
		}
		else if (Gdx.input.isTouched()) // Case 2: touch screen still touched
		{
			// The release test uses the last dragged point, so pressing inside, dragging out and
			// releasing returns false and resets the state.
			touchPoint.x = Gdx.input.getX();
			touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
			
			touching = true;			
		}
		else if (touching) // Case 3: touch released
		{
              if (pressed && touchBounds.contains(touchPoint.x, touchPoint.y))
              { // Released inside the slide after a press: report a tap
                  	// pressed and touching stay set on a tap. The point moved to (-99, -99) makes
                  	// the next idle frame fail the contains test, unless the bounds cover that
                  	// point, and clear both flags.
                  	pressed = true;

                    touchPoint.x = -99;
                   	touchPoint.y = -99;
                   	
                   	if (tapSound != null && controller.userPrefs.isSoundOn())
                   		tapSound.play();
                    
                    return tapped;
              }
			
              pressed = false;
              touching = false;
        }

		return false;
	}

	
	/*----------------------------------------------------------------------*/
	/*----------------------------------------------------------------------*/
	
	public void setMode(int mode) {
		
		// Takes effect on the next layoutAt and the next handled tap; nothing is relaid out here.
		this.mode = mode;
	}

	/*----------------------------------------------------------------------*/
	
	public int getSelectedTab() {
		return selectedTab;
	}

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

	/*----------------------------------------------------------------------*/
	/*----------------------------------------------------------------------*/
}
