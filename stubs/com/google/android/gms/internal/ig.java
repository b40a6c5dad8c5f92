// Play services stand-in (no registry serves it): the new empty list that list fields default to.
package com.google.android.gms.internal;

import java.util.ArrayList;

public class ig {
    public static <E> ArrayList<E> ga() {
        return new ArrayList<E>();
    }
}
