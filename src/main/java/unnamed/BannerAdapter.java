/*
 * Deprecated contract for a mediation banner adapter: one call requests an ad with server and
 * additional parameters and a listener, another returns its View.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

@Deprecated
public interface BannerAdapter<ADDITIONAL_PARAMETERS extends DeprecatedNetworkExtras, SERVER_PARAMETERS extends MediationServerParameters>
  extends MediationAdapterDescriptor<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS>
{
  View getBannerView();
  
  void requestBannerAd(AdContext paramAdContext, Activity paramActivity, SERVER_PARAMETERS paramSERVER_PARAMETERS, AdListener2 paramAdListener2, AdRequest2 paramAdRequest2, ADDITIONAL_PARAMETERS paramADDITIONAL_PARAMETERS);
}
