// Play services stand-in (no registry serves it): marker type of an ad network's extras.
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
