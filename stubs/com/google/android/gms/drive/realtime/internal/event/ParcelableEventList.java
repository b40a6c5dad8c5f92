// Play services stand-in (no registry serves it): holds what unnamed.ParcelableEventListCreator parcels.
package com.google.android.gms.drive.realtime.internal.event;

import com.google.android.gms.common.data.DataHolder;

/**
 * Not Parcelable here, unlike the Play services class.
 */
public class ParcelableEventList {
    public final int a;
    public final ParcelableEvent[] b;
    public final DataHolder c;
    public final boolean d;
    public final ParcelableObjectChangedEvent[] e;

    public ParcelableEventList(int a, ParcelableEvent[] b, DataHolder c, boolean d, ParcelableObjectChangedEvent[] e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
