/*
 * Keeps counters on guide bubbles that lead the player through menus to a goal such as a badge,
 * title, challenge or level-up. Each guide method builds a list of bubble types ending at its goal
 * and stores it as a path. Adding, removing or clearing paths recomputes every count from the
 * stored list. Bubbles are kept in a map keyed by type name plus index and are created on first
 * request. init must run first, since it creates both the map and the list.
 */
package com.nq.ninequiz.game;

import com.nq.ninequiz.game.base.ui.Bubble;
import com.nq.ninequiz.game.base.ui.Button;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BubbleGuide {
    
    /**
     * One stored route: the bubble types in order, the goal kind, and the index of the specific
     * goal, or -1 when there is none.
     */
    class BubblePath {
        List<BubbleType> types;
        BubbleGoalType goalType;
        int index;
        
        public BubblePath(List<BubbleType> types, BubbleGoalType goalType, int index) {
            this.types = types;
            this.goalType = goalType;
            this.index = index;
        }
    }
    
    public enum BubbleGoalType {
        TITLES, BADGES, USER, SPECIFIC_TITLE, SPECIFIC_BADGE, SPECIFIC_CHALLENGE
    }
    
    public enum BubbleType {
        MENU,
        MENU_AVATAR,
        CHALLENGES,
        CH_PENDING,
        CH_COMPLETE,
        ACHIEVEMENTS,
        ACH_EARNED,
        ACH_TITLES,
        ACH_BADGES,
        SPECIFIC_BADGE,
        SPECIFIC_TITLE,
        SPECIFIC_CHALLENGE
    }
    
    List<BubblePath> paths;
    Map<String, Bubble> bubbles;
    GameController controller;
    
    public BubbleGuide(GameController controller) {
        this.controller = controller;
    }
    
    public void init() {
        bubbles = new HashMap<String, Bubble>();
        for (int i = 0; i <BubbleType.values().length; i++) {
            Bubble bubble = new Bubble(controller, BubbleType.values()[i]);
            // The key matches what getBubble(type, -1) builds, because concatenating -1 gives keys
            // such as MENU-1, so these are the shared bubbles.
            bubbles.put(BubbleType.values()[i].name() + "-1", bubble);
        }
        paths = new ArrayList<BubblePath>();
    }
    
    public void addPath(List<BubbleType> types, BubbleGoalType goalType, int index) {
        BubblePath path = new BubblePath(types, goalType, index);
        paths.add(path);
        refresh();
    }
    
    public void attachButton(BubbleType type, Button button, int index) {
        getBubble(type, index).attach(button);
    }

    public void setBubbleBounds(BubbleType type, int index, float x, float y, float w, float h) {
        getBubble(type, index).setOffset(x, y, w, h);
    }
    
    /**
     * Removes every path with this goal and index, so removePaths(SPECIFIC_CHALLENGE, uid) drops
     * both the pending and the completed route for that challenge.
     */
    public void removePaths(BubbleGoalType goalType, int index) {
        boolean removed = false;
        // This first pass only checks for a match; the second pass collects matches into a
        // separate list, because removing from paths while iterating over it would throw
        // ConcurrentModificationException.
        for (BubblePath path : paths) {
            if (path.index == index && path.goalType == goalType) {
                removed = true;
            }
        }
        if (removed) {
            List<BubblePath> toRemove = new ArrayList<BubblePath>();
            for (BubblePath path : paths) {
                if (path.index == index && path.goalType == goalType) {
                    toRemove.add(path);
                }
            }
    
            for (BubblePath path : toRemove) {
                paths.remove(path);
            }
            refresh();
        }
    }
    
    public void refresh() {
        for (Map.Entry<String, Bubble> entry : bubbles.entrySet()) {
            entry.getValue().setCount(0);
        }
        // Each path adds one to every bubble along it: the last type is counted on its own indexed
        // bubble and the others on the shared -1 bubbles. For example, calling
        // guideSpecificBadge(3) twice leaves MENU-1 and ACHIEVEMENTS-1 at 2 and SPECIFIC_BADGE3 at
        // 2.
        for (BubblePath path: paths) {
            for (BubbleType type : path.types) {
                // The test compares by value, so any step equal to the last type would also be
                // counted on the indexed bubble.
                if (type == path.types.get(path.types.size() - 1)) {
                    getBubble(type, path.index).increment();
                }
                else {
                    getBubble(type, -1).increment();
                }
            }
        }

        // Sends the menu total to the platform; this equals the number of paths as long as every
        // path starts with MENU, as the guide methods' paths do.
        controller.actionResolver.getAdErrorMessage(getBubble(BubbleType.MENU, -1).getCount());
    }
    
    /**
     * Each guide method adds a path that progresses through the bubbles to the goal type
     */
    public void guideSpecificBadge(int index) {
        
        List<BubbleType> path = new ArrayList<BubbleType>();
        
        path.add(BubbleType.MENU);
        path.add(BubbleType.ACHIEVEMENTS);
        path.add(BubbleType.ACH_EARNED);
        path.add(BubbleType.ACH_BADGES);
        path.add(BubbleType.SPECIFIC_BADGE);
        
        addPath(path, BubbleGoalType.SPECIFIC_BADGE, index);
    }
    
    public void guideSpecificTitle(int index) {
        
        List<BubbleType> path = new ArrayList<BubbleType>();
    
        path.add(BubbleType.MENU);
        path.add(BubbleType.ACHIEVEMENTS);
        path.add(BubbleType.ACH_EARNED);
        path.add(BubbleType.ACH_TITLES);
        path.add(BubbleType.SPECIFIC_TITLE);
        
        addPath(path, BubbleGoalType.SPECIFIC_TITLE, index);
    }
    
    public void guideSpecificChallenge(int uid) {
        
        List<BubbleType> path = new ArrayList<BubbleType>();
    
        path.add(BubbleType.MENU);
        path.add(BubbleType.CHALLENGES);
        path.add(BubbleType.CH_PENDING);
        path.add(BubbleType.SPECIFIC_CHALLENGE);
        
        addPath(path, BubbleGoalType.SPECIFIC_CHALLENGE, uid);
    }
    
    public void guideCompletedChallenge(int uid) {
        List<BubbleType> path = new ArrayList<BubbleType>();
    
        path.add(BubbleType.MENU);
        path.add(BubbleType.CHALLENGES);
        path.add(BubbleType.CH_COMPLETE);
        path.add(BubbleType.SPECIFIC_CHALLENGE);
        
        addPath(path, BubbleGoalType.SPECIFIC_CHALLENGE, uid);
    }
    
    /**
     * Ends at MENU_AVATAR with index -1, so the goal bubble is the shared MENU_AVATAR-1.
     */
    public void onLevelUp() {
        List<BubbleType> path = new ArrayList<BubbleType>();

        path.add(BubbleType.MENU);
        path.add(BubbleType.MENU_AVATAR);

        addPath(path, BubbleGoalType.USER, -1);
    }

    public void clearAll() {
        paths.clear();
        refresh();
    }
    
    /**
     * Creates and stores the bubble on first request, so callers always get a bubble; for example
     * (SPECIFIC_TITLE, 5) uses the key SPECIFIC_TITLE5.
     */
    public Bubble getBubble(BubbleType type, int index) {
        
        if (!bubbles.containsKey(type.name() + index)) {
            Bubble bubble = new Bubble(controller, type);
            bubbles.put(type.name() + index, bubble);
        }
        return bubbles.get(type.name() + index);
    }
}
