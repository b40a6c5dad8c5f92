/*
 * Writes GoogleMapOptions to a Parcel with the same ids, getters and order as
 * GoogleMapOptionsCreator.writeToParcel, and has no reader of its own. Any change to the id layout
 * has to be made here, in that method and in GoogleMapOptionsCreator.fromParcel alike.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.maps.GoogleMapOptions;

public class GoogleMapOptionsWriter
{

    public GoogleMapOptionsWriter()
    {
    }

    public static void writeToParcel(GoogleMapOptions googlemapoptions, Parcel parcel, int i)
    {
        int start = b.a(parcel);
        b.a(parcel, 1, googlemapoptions.a());
        b.a(parcel, 2, googlemapoptions.b());
        b.a(parcel, 3, googlemapoptions.c());
        b.a(parcel, 4, googlemapoptions.j());
        b.a(parcel, 5, googlemapoptions.k(), i, false);
        b.a(parcel, 6, googlemapoptions.d());
        b.a(parcel, 7, googlemapoptions.e());
        b.a(parcel, 8, googlemapoptions.f());
        b.a(parcel, 9, googlemapoptions.g());
        b.a(parcel, 10, googlemapoptions.h());
        b.a(parcel, 11, googlemapoptions.i());
        b.a(parcel, start);
    }
}
