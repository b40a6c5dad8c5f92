/*
 * Starts the maps services: initialize gets a ServiceBundle from ServiceProvider, then
 * initializeServices stores its client and registers its registrar service.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public final class MapsInitializer
{

    public MapsInitializer()
    {
    }

    // Returns 0 on success, otherwise the error code of the missing services.
    public static int initialize(Context context)
    {
        com.google.android.gms.internal.hm.f(context);
        ServiceBundle servicebundle;
        try {
            servicebundle = ServiceProvider.getServiceBundle(context);
        } catch (GooglePlayServicesNotAvailableException googleplayservicesnotavailableexception) {
        	// If the services are unavailable, the code is read from the exception's field a, and
        	// initializeServices is not reached.
        	return googleplayservicesnotavailableexception.a;
        }
        initializeServices(servicebundle);
        return 0;
    }

    public static void initializeServices(ServiceBundle servicebundle)
    {
    	
    	try {
			// The client is stored before registration, and ClientHolder ignores later clients, so
			// repeated calls keep the first one.
			ClientHolder.setClient( servicebundle.getClient() );
			ServiceRegistrar.register( servicebundle.getRegistrarService() );
		} catch (RemoteException e) {
			// No throws clause is declared, so RemoteWrapperException is unchecked and reaches
			// callers of initialize.
			throw new RemoteWrapperException(e);
		}

    }
}
