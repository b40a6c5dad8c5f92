// Play services stand-in (no registry serves it): holds what unnamed.QueryCreator parcels.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.query.internal.LogicalFilter;

/**
 * Not Parcelable here, unlike Play services' Query.
 */
public class Query {
    public final LogicalFilter a;
    public final String b;
    public final SortOrder c;
    public final int d;

    public Query(int d, LogicalFilter a, String b, SortOrder c) {
        this.d = d;
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
