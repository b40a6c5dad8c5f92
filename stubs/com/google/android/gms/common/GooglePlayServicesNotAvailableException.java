// Play services stand-in (no registry serves it): thrown when the Play services package is missing.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    /** The error code, which MapsInitializer.initialize returns. */
    public final int a;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available: " + errorCode);
        a = errorCode;
    }
}
