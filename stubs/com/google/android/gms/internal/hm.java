// Play services stand-in (no registry serves it): the null check its callers run on an argument.
package com.google.android.gms.internal;

public class hm {
    public static <T> T f(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
