/*
 * Looks up ServiceBundle implementations through java.util.ServiceLoader with the context's class
 * loader and returns the first one.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.util.ServiceLoader;

/**
 * Finds the ServiceBundle that an installed Play services library declares (META-INF/services).
 */
public final class ServiceProvider {
    /** The error code when no Play services library is installed. */
    public static final int SERVICE_MISSING = 1;

    public static ServiceBundle getServiceBundle(Context context) throws GooglePlayServicesNotAvailableException {
        for (ServiceBundle bundle : ServiceLoader.load(ServiceBundle.class, context.getClassLoader())) {
            // Only the first bundle the loader yields is used; any further declarations are never
            // reached.
            return bundle;
        }
        // Reached only when the loader found no declaration at all.
        throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
    }
}
