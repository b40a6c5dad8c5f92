/*
 * Stacks panes of slides vertically inside a screen rectangle and scrolls them with touch drags
 * and decaying momentum. A caller sets the area with setBounds, then builds panes through the
 * add…Pane builders: each builder initializes the given pane against this scroller, puts its top
 * at the current stacking position and fills it with one slide per data item, and addPane appends
 * it to the list. Each frame, update turns touch input into a change of scrollY, and layoutPanes
 * re-places every enabled pane from the top of the bounds downward, offset by scrollY. draw lays
 * the panes out on its first call and then draws the enabled ones. Once a drag passes a small
 * distance, stop calls hide on each pane, and pane updates pause until the touch ends.
 */
package com.nq.ninequiz.game.base.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.uiprimitives.PaneSide;
import com.nq.ninequiz.game.uiprimitives.SlideBadge;
import com.nq.ninequiz.game.uiprimitives.SlideChallenge;
import com.nq.ninequiz.game.uiprimitives.SlideGraphUser;
import com.nq.ninequiz.game.uiprimitives.SlidePhoneContact;
import com.nq.ninequiz.game.uiprimitives.SlidePost;
import com.nq.ninequiz.game.uiprimitives.SlideScoper;
import com.nq.ninequiz.game.uiprimitives.SlideSetting;
import com.nq.ninequiz.game.uiprimitives.SlideSide;
import com.nq.ninequiz.game.uiprimitives.SlideSideScoper;
import com.nq.ninequiz.game.uiprimitives.SlideStats;
import com.nq.ninequiz.game.uiprimitives.SlideStoreItem;
import com.nq.ninequiz.game.uiprimitives.SlideThread;
import com.nq.ninequiz.game.uiprimitives.SlideTitle;
import com.nq.ninequiz.game.uiprimitives.SlideTopLevel;
import com.nq.ninequiz.game.uiprimitives.SlideUser;
import com.nq.ninequiz.game.uiprimitives.SlideUserRankings;
import com.nq.ninequiz.network.Challenge;
import com.nq.ninequiz.orm.Badge;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.GraphUserNq;
import com.nq.ninequiz.orm.PhoneContact;
import com.nq.ninequiz.orm.Post;
import com.nq.ninequiz.orm.RankedUser;
import com.nq.ninequiz.orm.StoreItem;
import com.nq.ninequiz.orm.ThreadNq;
import com.nq.ninequiz.orm.Title;
import com.nq.ninequiz.orm.UserNq;

import java.util.ArrayList;
import java.util.List;

public class Scroller {

	/**
	 * Sum of the heights of the enabled panes, recomputed by layoutPanes; it sets how far
	 * minScrollY lets the content move up.
	 */
	public float contentHeight;
	/**
	 * Running stacking offset. While panes are built, addPane grows it by each pane's height so
	 * the next builder places its pane below. layoutPanes restarts it from scrollY.
	 */
	public float layoutY;
	GameController game;
	/**
	 * True from the frame a touch begins inside bounds until that touch is released.
	 */
	public boolean dragging;

	
	/** Scroller area in screen coordinates (libGDX style: bottom-left origin). */
	public Rectangle bounds;
	public Vector2 touchDown;
	/**
	 * Previous and current touch positions, with the y axis flipped to match bounds; their y
	 * difference is the drag for one frame.
	 */
	public Vector2 touchPrev;
	public Vector2 touchCur;
	
	/**
	 * List order is the top-to-bottom order on screen, both in layout and in drawing.
	 */
	List<Pane> panes;
	public float startOffset;
	public float dragDelta;
	/**
	 * Pixels added to scrollY per frame; during a drag it equals dragDelta, after release it
	 * decays.
	 */
	public float velocity;
	/**
	 * Total y movement of the current drag, compared against the tap-versus-scroll threshold.
	 */
	public float dragAccum;
	/**
	 * Zero shows the first pane at the top; negative values move the content up. applyTouchScroll
	 * keeps it between minScrollY and 0.
	 */
	public float scrollY;
	/**
	 * Lowest allowed scrollY. Example: contentHeight 2000 and bounds height 1000 give -2000 + 800
	 * = -1200, where the content's bottom sits 800 below the bounds top, leaving the lowest 20% of
	 * the area empty.
	 */
	public float minScrollY;
	/**
	 * Set to 10% of the bounds height by setBounds.
	 */
	public float edgeMargin;
	/**
	 * Makes draw run layoutPanes once before the first render; setBounds clears it.
	 */
	boolean laidOut;
	/**
	 * Set by stop. While true, update skips pane updates and stop does not hide the panes again;
	 * releasing the touch clears it.
	 */
	boolean settled;
	boolean bounceLocked;
	/**
	 * When false, applyTouchScroll returns at once, so neither dragging nor momentum moves the
	 * content.
	 */
	boolean enabled;
	/**
	 * Makes the scroll sound play at most once per drag; it is cleared only when a new drag
	 * begins.
	 */
	boolean soundPlayed;
	
	
	/**
	 * Allocates the vectors and the list once. The rest of the scroll state keeps its defaults
	 * until setBounds, which also turns scrolling on.
	 */
	public Scroller(GameController game){
		this.game = game;
		this.bounds = new Rectangle(0, 0, 0, 0);
		this.touchDown = new Vector2(0, 0);
		this.touchPrev = new Vector2(0, 0);
		this.touchCur = new Vector2(0, 0);
		this.panes = new ArrayList<Pane>();
		this.scrollY = 0f;
		this.minScrollY = 0f;
		this.soundPlayed = false;
		
	}
	
	public void setEnabled(boolean r){
		this.enabled = r;
	}
	
	/**
	 * Drops every pane and scrolls to the top, but leaves layoutY and contentHeight as they were
	 * until the next setBounds or layoutPanes.
	 */
	public void clearPanes(){
		scrollY = 0f;
		panes.clear();
	}
	
	/**
	 * Rectangle.set takes x, y, width and height, so the last two arguments become the area's
	 * size. Example: a height of 1000 gives an edgeMargin of 100. Resets the stacking position,
	 * touch state and flags but not scrollY, so call it before building panes.
	 */
	public void setBounds(float x, float y, float right, float bottom){
		
		this.bounds.set(x, y, right, bottom);
		this.edgeMargin = this.bounds.height * 0.1f;
		this.layoutY = 0f;
		this.contentHeight = 0f;
		this.enabled = true;
		
		this.touchDown.set(0f, 0f);
		this.touchPrev.set(0f, 0f);
		this.touchCur.set(0f, 0f);
		this.dragging = false;
		this.startOffset = 0f;
		this.dragDelta = 0f;
		this.velocity = 0f;
		this.dragAccum = 0f;
		this.laidOut = false;
		this.settled = false;
		this.bounceLocked = false;
	}
	
	/**
	 * Measures the pane's height at the moment it is added. Because slides grow a pane, add it
	 * after its builder has filled it, or the next pane will overlap it.
	 */
	public void addPane(Pane pane){
		this.panes.add(pane);
		this.layoutY = layoutY + pane.bounds.height;
	}
	
	/**
	 * A PaneSide gets a SlideSide for every category. Any other pane gets a SlideTopLevel for
	 * ready categories and a plain Slide for the rest, in list order.
	 */
	public void addCategoryPane(Pane pane, String name, List<Category> categories, Color color){
		
		pane.init(this);
		// Puts the pane's top at the current stacking position with zero height, and slides then
		// grow it. The trailing zero terms have no effect. Set before the title, which wraps at
		// this width.
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
		
		if(pane instanceof PaneSide){
			
			PaneSide p = (PaneSide)pane;
			for(Category item : categories){
				SlideSide slide = new SlideSide(game);
				slide.initialize(item, p.bounds.x, p.bounds.y, p.bounds.width, p);
				p.addSlide(slide);
			}
			
		} else if(pane instanceof Pane) {
			for(Category item : categories){
				
				if(item.isReady()){
					SlideTopLevel slide = new SlideTopLevel(game);
					slide.initialize(item, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
					pane.addSlide(slide);
				} else {
					Slide slide = new Slide(game);
					slide.initialize(item, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
					pane.addSlide(slide);	
				}
			}
			
		}
	}
	
	/**
	 * Same placement, title and background as the other builders, with no slides.
	 */
	public void addEmptyPane(Pane pane, String name, Color color){
		
		pane.init(this);
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
		
	}
	
	public void addBadgePane(Pane pane, String name, List<Badge> badges, Color color, boolean showUnlock){
	
		pane.init(this);
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
		
		for(Badge item : badges){
			SlideBadge slide = new SlideBadge(game);
			slide.setup(item, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
			pane.addSlide(slide);
		}
	
	}
	
	/**
	 * Adds every badge slide before any title slide, so titles always appear below the badges.
	 */
	public void addBadgeTitlePane(Pane pane, String name, List<Badge> badges, List<Title> titles, Color color, int chooseTitle){
		
		pane.init(this);
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
				
		for(Badge item : badges){
			SlideBadge slide = new SlideBadge(game);
			slide.setup(item, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
			pane.addSlide(slide);
		}
		
		for(Title item : titles){
			SlideTitle slide = new SlideTitle(game);
			slide.setup(item, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
			pane.addSlide(slide);
		}
		
	}
	
	public void addTitlePane(Pane pane, String name, List<Title> titles, Color color, boolean showUnlock, String cost){
	
		pane.init(this);
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
		
		for(Title item : titles){
			SlideTitle slide = new SlideTitle(game);
			slide.setup(item, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
			pane.addSlide(slide);
		}
	
	}
	
	public void addUserPane(Pane pane, String name, List<UserNq> users, Color color, boolean showUnlock, boolean showCategory){
		
		pane.init(this);
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
		
		for(UserNq item : users){
			SlideUser slide = new SlideUser(game);
			slide.setup(item, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
			pane.addSlide(slide);
		}

	}
	
	/**
	 * A null list leaves the pane with only its title and background. Each slide receives its
	 * 0-based position, so the first user gets 0.
	 */
	public void addGraphUserPane(Pane pane, String name, List<GraphUserNq> users, Color color, int chooseScoper, float top){
		
		pane.init(this);	
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);

		int idx = 0;
		if(users != null){
			for(GraphUserNq item : users){
				SlideGraphUser slide = new SlideGraphUser(game);
				slide.bindUser(item, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane, idx);		
				pane.addSlide(slide);
				idx++;
			}
		}
	}
	
	/**
	 * Builds one SlideStats slide; it takes no data item.
	 */
	public void addStatsPane(Pane pane, String name, Color color){

		Gdx.app.log("NQ", "initStatsPane");
		
		pane.init(this);
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
		
		SlideStats slide = new SlideStats(game);
		slide.setup(pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);

		pane.addSlide(slide);		
	}
	
	/**
	 * Null-tolerant like the graph-user builder; each slide receives its 0-based index.
	 */
	public void addPhoneContactPane(Pane pane, String name, List<PhoneContact> phonecontacts, Color color, int chooseScoper, long top){
		
		pane.init(this);	
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);

		int idx = 0;
		if(phonecontacts != null){
			for(PhoneContact item : phonecontacts){
				SlidePhoneContact slide = new SlidePhoneContact(game);
				slide.bind(item, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane, idx);		
				pane.addSlide(slide);
				idx++;
			}
		}
	}
	
	public void addStoreItemPane(Pane pane, String name, List<StoreItem> storeitems, Color color, char uncovered, boolean chooseScoper){
		
		pane.init(this);
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
		if(storeitems != null){
			for(StoreItem item : storeitems){
				SlideStoreItem slide = new SlideStoreItem(game);
				slide.setup(item, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
				pane.addSlide(slide);
			}
		}
	}
	
	public void addChallengePane(Pane pane, String name, List<Challenge> users, Color color, boolean confirm, boolean decline, boolean cancel, boolean showCategory){

		pane.init(this);
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
		
		if(users != null){
			for(Challenge item : users){
				SlideChallenge slide = new SlideChallenge(game);
				slide.bindChallenge(item, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
				pane.addSlide(slide);
			}
		}
	}
	
	/**
	 * userscores is read by position, in parallel with users. Example: the third user gets
	 * userscores.get(2) and rank 3. A shorter score list makes List.get throw, and users must not
	 * be null.
	 */
	public void addUserRankingPane(Pane pane, String name, List<UserNq> users, List<Integer> userscores, Color color){

		pane.init(this);
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
		
		int count = 0;
		for(UserNq item : users){
			SlideUserRankings slide = new SlideUserRankings(game);
			slide.populate(item, userscores.get(count), count+1, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
			pane.addSlide(slide);
			count++;
		}
		
	}
	
	/**
	 * The shown rank comes from the position in the list, starting at 1, so the list must already
	 * be in ranking order.
	 */
	public void addRankedUserPane(Pane pane, String name, List<RankedUser> users, Color color, boolean showUnlock, long rankTime, float width){

		pane.init(this);
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
		
		int count = 0;		
		for(RankedUser item : users){
			SlideUserRankings slide = new SlideUserRankings(game);
			slide.populate(item.getUser(), item.getScore(), count+1, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
			pane.addSlide(slide);
			count++;
		}
	}
	
	/**
	 * Threads are numbered from 1 in list order.
	 */
	public void addThreadPane(Pane pane, String name, List<ThreadNq> threads, Color color, float width){

		pane.init(this);
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
		
		int count = 0;		
		for(ThreadNq item : threads){
			SlideThread slide = new SlideThread(game);
			slide.setup(item, count+1, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
			pane.addSlide(slide);
			count++;
		}
	}
	
	/**
	 * Posts are numbered from 1, because bind receives idx+1.
	 */
	public void addPostPane(Pane pane, String name, List<Post> posts, Color color, int chooseScoper){

		pane.init(this);
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
		
		int idx = 0;		
		for(Post item : posts){
			SlidePost slide = new SlidePost(game);
			slide.bind(item, idx+1, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
			pane.addSlide(slide);
			idx++;
		}
	}
	
	/**
	 * values is read by position, in parallel with settings, and each setting is numbered from 1.
	 * A shorter values list makes List.get throw.
	 */
	public void addSettingPane(Pane pane, String name, List<String> settings, List<Boolean> values, Color color, int chooseScoper, int chooseTab, int chooseStack){

		pane.init(this);
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
		
		int idx = 0;		
		for(String item : settings){
			SlideSetting slide = new SlideSetting(game);
			slide.setup(item, idx+1, values.get(idx), pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
			pane.addSlide(slide);
			idx++;
		}
	}
	
	
	/**
	 * Only a PaneSide receives slides, one per label. Any other pane keeps just its title and
	 * background.
	 */
	public void addSideScoperPane(boolean showCategory, Pane pane, String name, List<String> scoperBoxes, Color color){
		
		pane.init(this);
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
		
		if(pane instanceof PaneSide){
			
			PaneSide p = (PaneSide)pane;
			for(String item : scoperBoxes){
				SlideSideScoper slide = new SlideSideScoper(game);
				slide.initialize(item, p.bounds.x, p.bounds.y, p.bounds.width, p);
				p.addSlide(slide);
			}
			
		} 
	}
	
	/**
	 * One SlideScoper holds all the tab labels. It is given the pane before the tabs are set, and
	 * chooseTab picks the tab that starts selected.
	 */
	public void addScoperPane(boolean showCategory, Pane pane, String name, List<String> scoperBoxes, Color color, int chooseTab){
		
		pane.init(this);
		pane.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.layoutY - 0f, this.bounds.width, 0f);
		pane.setTitle(name);
		pane.setBackground(color);
		
		SlideScoper slide = new SlideScoper(game);
		slide.setPane(pane);
		slide.setTabs(scoperBoxes, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
		slide.setSelectedTab(chooseTab);
		pane.addSlide(slide);
		
	}
	
	/**
	 * Lays the panes out lazily, so panes built after setBounds get positions before their first
	 * render even if nothing has scrolled yet.
	 */
	public void draw(SpriteBatch batch, float delta){
		
		if(!laidOut){
			layoutPanes();
			laidOut = true;
		}
		
		for(Pane pane : panes){
			if(pane.isEnabled()){
				pane.draw(batch, delta);
			}
		}
		
	}
	
	/**
	 * Scrolls first, so panes update against their new positions in the same frame.
	 */
	public void update(float delta){
		
		applyTouchScroll(delta);
		
		if(!settled){
			for(Pane pane : panes){
				if(pane.isEnabled()){
					pane.update();
				}
			}
		}
		
	}
	
	/**
	 * Hides the panes only on the first call after a release. settled stays true for the rest of
	 * the drag.
	 */
	public void stop(){
		
		if(!settled){
			for(Pane pane : panes){
				pane.hide();
			}
		}
		this.settled = true;
		
	}
	
	/**
	 * The first layout computes contentHeight from the current pane heights. The second places the
	 * panes at the new offset. Example: content 3000 high in a 1000-high area gives scrollY -2200.
	 */
	public void scrollToEnd(){
		this.layoutPanes();
		minScrollY = (contentHeight * -1f) + (bounds.height * 0.80f);
		scrollY = minScrollY;
		this.layoutPanes();
	}
	
	/**
	 * Handles three cases: a touch starting inside bounds begins a drag, a held touch continues
	 * it, and anything else lets momentum decay.
	 */
	public void applyTouchScroll(float delta){
	
		if(!this.enabled){ return; }
		
		// libGDX touch y counts down from the top, so screenHeight minus getY converts it to the
		// bounds' bottom-left origin. Example: screenHeight 1280 and getY 200 give 1080.
		if(Gdx.input.isTouched() && !dragging 
		&& bounds.contains(Gdx.input.getX(), game.screenHeight - Gdx.input.getY())){
			dragging = true;
			touchDown.set(Gdx.input.getX(), game.screenHeight - Gdx.input.getY());
			touchPrev.set(Gdx.input.getX(), game.screenHeight - Gdx.input.getY());
			touchCur.set(Gdx.input.getX(), game.screenHeight - Gdx.input.getY());
			soundPlayed = false;
		} else if(Gdx.input.isTouched() && dragging){
			touchCur.set(Gdx.input.getX(), game.screenHeight - Gdx.input.getY());
			// A finger moving up 15 pixels gives -15, so scrollY drops and the content moves up
			// with the finger.
			dragDelta = touchPrev.y - touchCur.y;
			dragAccum += dragDelta;
			velocity = dragDelta;
			// a drag longer than 3% of the screen height counts as a scroll, not a tap
			if(Math.abs(dragAccum) > game.screenHeight * 0.03f){
				stop();
			}
			touchPrev.set(touchCur);
		} else {
			dragging = false;
			settled = false;
			dragAccum = 0f;
			dragDelta = 0f;
			velocity *= 0.92f;
			if(Math.abs(velocity) < game.screenHeight * 0.001f * delta){
				velocity = 0f;
			}
		}

		// Content moves only while there is momentum, or when scrollY is above the top.
		if(Math.abs(velocity) > 0f 
		|| (scrollY - 0f) > 0){
			if(!soundPlayed){
				game.assets.playSound(game.assets.scrollHeavySound);
				soundPlayed = true;
			}
			scrollY += velocity;
			// Recomputed on every move, because pane heights and contentHeight can change between
			// frames.
			minScrollY = (contentHeight * -1f) + (bounds.height * 0.80f);
			if(scrollY < minScrollY && !bounceLocked){
				scrollY = minScrollY;
				velocity = 0f;
				bounceLocked = false;
			}
			
			// scrollY never stays above 0, so the first pane's top cannot sink below the top of
			// the area.
			if(scrollY > 0f){
				scrollY = 0f;
			}
			
			layoutPanes();
			
		}
	}
	
	/**
	 * Each enabled pane gets the bounds top minus the running layoutY as its y. Example: bounds
	 * top 1000, scrollY -300 and pane heights 400 and 500 put the panes at 1300 and 900, with
	 * contentHeight 900.
	 */
	public void layoutPanes(){
		
		layoutY = scrollY;
		contentHeight = 0f;
		for(Pane pane : panes){
			if(pane.isEnabled()){
				pane.layout(this.bounds.x, this.bounds.y + this.bounds.height - layoutY);
				layoutY = layoutY + pane.bounds.height;
				contentHeight = contentHeight + pane.bounds.height;
			}
		}
		
	}
	
	/**
	 * Back to the top without dropping the panes, unlike clearPanes.
	 */
	public void resetScroll(){
		scrollY = 0f;
		layoutPanes();
	}
	
	/**
	 * Returns the backing list itself, so changes made through it affect layout and drawing.
	 */
	public List<Pane> getPanes(){
		return this.panes;
	}
}
