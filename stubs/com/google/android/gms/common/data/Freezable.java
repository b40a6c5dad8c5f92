// Play services stand-in (no registry serves it): the type the freezable entities extend; no member is used.
package com.google.android.gms.common.data;

/**
 * Empty here, while the Play services Freezable declares freeze() and isDataValid().
 */
public interface Freezable<T> {
}
