/*
 * Marker interface that adds nothing to NetworkExtras and is marked deprecated.
 */
package unnamed;

import com.google.android.gms.ads.mediation.NetworkExtras;

@Deprecated
public interface DeprecatedNetworkExtras extends NetworkExtras {
}
