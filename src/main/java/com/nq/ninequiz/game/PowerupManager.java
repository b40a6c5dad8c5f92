/*
 * Tracks the player's experience-multiplier powerups. Server responses are expanded into one
 * Powerup object per owned item, and counts are read back as list sizes. A tap on one of the three
 * on-screen buttons, polled in update, selects a type and sets a pending multiplier. Quiz later
 * calls consumePowerup to take that multiplier and report the use to the server, or refundPowerup
 * to drop it. Daily-login and special-day bonus responses are parsed the same way into their own
 * lists and drawn by the render helpers. initialize must run before any other method, since it
 * creates every list and the map.
 */
package com.nq.ninequiz.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.nq.ninequiz.game.uifragments.InfoFragment;
import com.nq.ninequiz.game.uiprimitives.PowerupButton;
import com.nq.ninequiz.orm.Powerup;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PowerupManager {

    /**
     * Read from the daily bonus response; initialize sets it to 1.
     */
    int consecLoginDays;
    /**
     * Pending experience multiplier: 1 when nothing is selected, 2 to 4 after selectPowerup, and
     * put back to 1 on consume or refund.
     */
    int multiplier;

    PowerupType activePowerupType;

    String dailyBonusName;
    String specialDayName;
    String specialDayMessage;

    public boolean powerupPending;

    /**
     * Lazily filled cache for getPowerup, holding one shared instance per type.
     */
    HashMap<PowerupType, Powerup> powerupByType;

    List<PowerupButton> buttons;

    /**
     * Rebuilt on every loadPowerups call; each entry stands for one owned powerup, so the per-type
     * list sizes are the counts.
     */
    List<Powerup> allPowerups;
    List<Powerup> expX2Powerups;
    List<Powerup> expX3Powerups;
    List<Powerup> expX4Powerups;

    public List<Powerup> loginBonusPowerups;
    public List<Powerup> specialDayPowerups;

    Powerup previewPowerup;

    GameController controller;

    public PowerupManager(GameController controller) {
        this.controller = controller;
    }

    /**
     * Resets all state and builds the three buttons; calling it again discards any pending
     * selection and any cached powerups.
     */
    public void initialize() {
        consecLoginDays = 1;
        multiplier = 1;
        allPowerups = new ArrayList<Powerup>();
        expX2Powerups = new ArrayList<Powerup>();
        expX3Powerups = new ArrayList<Powerup>();
        expX4Powerups = new ArrayList<Powerup>();

        buttons = new ArrayList<PowerupButton>();
        loginBonusPowerups = new ArrayList<Powerup>();
        specialDayPowerups = new ArrayList<Powerup>();
        dailyBonusName = "";
        specialDayName = "";
        specialDayMessage = "";

        powerupPending = false;
        activePowerupType = null;

        PowerupButton button;

        // Buttons sit at 70, 80 and 90 percent of screen height, and their delays fall as the
        // button rises (0.8, 0.6, 0.4).
        button = new PowerupButton(controller);
        button.init(controller.assets.buttonRegion, controller.screenHeight * 0.7f, PowerupType.EXP_X2);
        button.setDelay(0.8f);
        buttons.add(button);

        button = new PowerupButton(controller);
        button.init(controller.assets.buttonRegion, controller.screenHeight * 0.8f, PowerupType.EXP_X3);
        button.setDelay(0.6f);
        buttons.add(button);

        button = new PowerupButton(controller);
        button.init(controller.assets.buttonRegion, controller.screenHeight * 0.9f, PowerupType.EXP_X4);
        button.setDelay(0.4f);
        buttons.add(button);

        // Fixed EXP_X2 instance used only by renderPreview, which always draws it with a count of
        // 1.
        previewPowerup = new Powerup(controller);
        previewPowerup.setType(PowerupType.EXP_X2);

        powerupByType = new HashMap<PowerupType, Powerup>();

    }

    /**
     * Returns the cached instance for the type, creating and storing it on first request, so
     * repeated calls with the same type give the same object.
     */
    public Powerup getPowerup(PowerupType type) {
        Powerup p;
        if(powerupByType.containsKey(type)) {
            p = powerupByType.get(type);
        } else {
            p = new Powerup(controller);
            p.setType(type);
            powerupByType.put(type, p);
            p = powerupByType.get(type);
        }

        return p;
    }

    public void render(SpriteBatch batch, float elapsed) {
        // While an overlay is shown the buttons are neither drawn here nor polled in update, so
        // they can't be tapped.
        if(!controller.isOverlayShown()) {

            batch.begin();
            for(PowerupButton button : buttons) {
                button.draw(batch, elapsed);
            }
            batch.end();

        }
    }

    public void update(float elapsed) {
        if(!controller.isOverlayShown()) {

            for(PowerupButton button : buttons) {
                // Every button is asked for a touch each frame; usePowerup then ignores types with
                // no owned items.
                if(button.handleTouch()) {
                    usePowerup(button.type);
                }
            }

        }
    }

    /**
     * Asks the server for the current powerup counts.
     */
    public void refresh() {
        controller.netIntentManager.updatePowerups(-1, 0, false);
    }

    /**
     * Drops a pending selection without any server call; selectPowerup sent nothing either, so the
     * server is told nothing. Does nothing when no powerup is pending.
     */
    public void refundPowerup() {
        if(powerupPending) {
            controller.alertManager.show("Powerup refunded");
            multiplier = 1;
            powerupPending = false;
            activePowerupType = null;
        }
    }

    /**
     * Returns the pending multiplier and clears it, or returns 1 when nothing is pending. Only
     * here is the server told, with the type's ordinal and a change of -1. Example: after
     * selecting EXP_X3, the first call returns 3 and a second call returns 1.
     */
    public int consumePowerup() {
        int bonus = 1;
        if(powerupPending) {
            controller.netIntentManager.updatePowerups(activePowerupType.ordinal(), -1, false);
            bonus = multiplier;
            multiplier = 1;
            powerupPending = false;
            activePowerupType = null;
        }
        return bonus;
    }

    /**
     * Marks a selection as pending. Badge types leave multiplier unchanged, so consumePowerup
     * would return whatever value it already held.
     */
    public void selectPowerup(PowerupType type) {
        powerupPending = true;
        activePowerupType = type;
        if(type == PowerupType.EXP_X2) {
            multiplier = 2;
        } else if(type == PowerupType.EXP_X3) {
            multiplier = 3;
        } else if(type == PowerupType.EXP_X4) {
            multiplier = 4;
        }
    }

    public void resetButtons(float delay) {
        for(PowerupButton button : buttons) {
            button.retract();
        }
    }

    public void deselectButtons() {
        for(PowerupButton button : buttons) {
            button.reset();
        }
    }

    /**
     * Acts only when at least one item of the type is owned. The local count lists are not
     * shortened here.
     */
    public void usePowerup(PowerupType type) {
        if(getCount(type) > 0) {
            resetButtons(0.001f);
            selectPowerup(type);
                controller.alertManager.show("You used a " + multiplier + "X powerup, now your experience earned will be multiplied by " + multiplier);
        }
    }

    /**
     * Clears and refills the per-type lists from the count keys, and a missing key leaves that
     * type at zero. Example: powerup_cnt_exp_x3 of 2 adds two EXP_X3 objects, so getCount(EXP_X3)
     * returns 2. ad_free, when present, is copied into userPrefs.
     */
    public void loadPowerups(ISFSObject response) {
        int i, max;
        allPowerups.clear();
        expX2Powerups.clear();
        expX3Powerups.clear();
        expX4Powerups.clear();

        if(response.containsKey("powerup_cnt_exp_x2")) {
            max = response.getInt("powerup_cnt_exp_x2");
            for(i = 0; i < max; i++) {
                Powerup p = new Powerup(controller);
                p.setType(PowerupType.EXP_X2);
                allPowerups.add(p);
                expX2Powerups.add(p);
            }
        }
        if(response.containsKey("powerup_cnt_exp_x3")) {
            max = response.getInt("powerup_cnt_exp_x3");
            for(i = 0; i < max; i++) {
                Powerup p = new Powerup(controller);
                p.setType(PowerupType.EXP_X3);
                allPowerups.add(p);
                expX3Powerups.add(p);
            }
        }
        if(response.containsKey("powerup_cnt_exp_x4")) {
            max = response.getInt("powerup_cnt_exp_x4");
            for(i = 0; i < max; i++) {
                Powerup p = new Powerup(controller);
                p.setType(PowerupType.EXP_X4);
                allPowerups.add(p);
                expX4Powerups.add(p);
            }
        }

        if(response.containsKey("ad_free")) {
            controller.userPrefs.setAdFree(response.getBool("ad_free"));
        }
    }

    /**
     * Badge types and null fall through and return 0.
     */
    public int getCount(PowerupType type) {
        if(type == PowerupType.EXP_X2) {
            return expX2Powerups.size();
        } else if(type == PowerupType.EXP_X3) {
            return expX3Powerups.size();
        } else if(type == PowerupType.EXP_X4) {
            return expX4Powerups.size();
        }
        return 0;
    }

    /**
     * Reads pu_type_N and pu_count_N pairs from N = 0 upward, stopping at the first missing
     * pu_type key or at 1000, and adds count powerups of each type. Example: pu_type_0 with
     * pu_count_0 of 3 and no pu_type_1 gives three powerups. The first one's label becomes
     * specialDayName, then the info fragment is shown and a powerup update is sent.
     */
    public void loadSpecialDayBonus(ISFSObject response) {
        int index = 0;
        boolean fetching = true;
        specialDayPowerups.clear();
        while(fetching && (index < 1000)) {
            if(!response.containsKey ("pu_type_" + index)) {
                fetching = false;
            } else {
                int type = response.getInt("pu_type_" + index);
                int count = response.getInt("pu_count_"+ index);
                for(int i = 0; i < count; i++) {
                    Powerup p = new Powerup(controller);
                    p.setTypeFromIndex(type);
                    specialDayPowerups.add(p);
                }
            }
            index++;
        }



        specialDayMessage = response.getUtfString("special_day_message");
        if(specialDayPowerups.size() > 0) {
            specialDayName = specialDayPowerups.get(0).getLabel();
        } else {
            specialDayName = "";
        }
        controller.infoFragment.show(specialDayMessage, InfoFragment.InfoType.SPECIAL_DAY_BONUS);

        controller.netIntentManager.updatePowerups(0, 0, false);
    }

    /**
     * Uses the same pair parsing as loadSpecialDayBonus, filling loginBonusPowerups instead. It
     * also reads consec_login_days, which the info fragment shows with a leading space.
     */
    public void loadDailyBonus(ISFSObject response) {
        int index = 0;
        boolean fetching = true;
        loginBonusPowerups.clear();
        while(fetching && (index < 1000)) {
            if(!response.containsKey ("pu_type_" + index)) {
                fetching = false;
            } else {
                int type = response.getInt("pu_type_" + index);
                int count = response.getInt("pu_count_"+ index);
                for(int i = 0; i < count; i++) {
                    Powerup p = new Powerup(controller);
                    p.setTypeFromIndex(type);
                    loginBonusPowerups.add(p);
                }
            }
            index++;
        }

        consecLoginDays = response.getInt("consec_login_days");

        if(loginBonusPowerups.size() > 0) {
            dailyBonusName = loginBonusPowerups.get(0).getLabel();
        } else {
            dailyBonusName = "";
        }

        controller.infoFragment.show(" " + consecLoginDays, InfoFragment.InfoType.DAILY_BONUS);

        controller.netIntentManager.updatePowerups(-1, 0, false);
    }

    /**
     * Draws only the first bonus powerup, passing the list size as the count; nothing is drawn
     * when the list is empty.
     */
    public void renderDailyBonus(SpriteBatch batch, float x, float y, float width, float height, float length, boolean alignLeft) {
        int remaining = consecLoginDays;
        if(loginBonusPowerups.size() > 0) {
            loginBonusPowerups.get(0).draw(batch, x, y, width, height, length, loginBonusPowerups.size(), alignLeft);
        }
    }

    /**
     * Works like renderDailyBonus, but for the special-day list.
     */
    public void renderSpecialDayBonus(SpriteBatch batch, float x, float y, float width, float height, float length, boolean alignLeft) {
        if(specialDayPowerups.size() > 0) {
            specialDayPowerups.get(0).draw(batch, x, y, width, height, length, specialDayPowerups.size(), alignLeft);
        }
    }

    public void renderPreview(SpriteBatch batch, float x, float y, float width, float height, float length, boolean alignLeft) {
        previewPowerup.draw(batch, x, y, width, height, length, 1, alignLeft);
    }

    public String getDailyBonusName() { return dailyBonusName; }
    public String getSpecialDayName() { return specialDayName; }
}
