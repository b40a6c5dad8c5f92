/*
 * Lets code without a throws clause rethrow a RemoteException, which stays available as the cause.
 */
package unnamed;

import android.os.RemoteException;

/**
 * Unchecked wrapper of a RemoteException from the services.
 */
public class RemoteWrapperException extends RuntimeException {
    public RemoteWrapperException(RemoteException cause) {
        super(cause);
    }
}
