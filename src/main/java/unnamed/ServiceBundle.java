/*
 * Both getters may throw RemoteException, so every caller must handle or wrap it.
 */
package unnamed;

import android.os.RemoteException;

/**
 * What the Play services package hands to MapsInitializer: the client and the service to register.
 */
public interface ServiceBundle {
    ServiceClient getClient() throws RemoteException;

    Object getRegistrarService() throws RemoteException;
}
