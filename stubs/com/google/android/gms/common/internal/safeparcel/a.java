// Play services stand-in (no registry serves it): SafeParcelReader under its short name.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

/** Inherits every reader method and the failure type a.a; a_2 is the same failure under a third name. */
public class a extends SafeParcelReader {
    public static class a_2 extends ParseException {
        public a_2(String message, Parcel parcel) {
            super(message, parcel);
        }
    }
}
