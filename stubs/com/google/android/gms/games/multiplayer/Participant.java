// Play services stand-in (no registry serves it): a match participant; no member is used.
package com.google.android.gms.games.multiplayer;

/**
 * Empty here, unlike Play services, which declares accessors.
 */
public interface Participant {
}
