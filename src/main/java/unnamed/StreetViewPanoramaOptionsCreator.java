/*
 * Converts StreetViewPanoramaOptions to and from a Parcel as numbered fields. writeToParcel writes
 * the version under id 1, then a camera, a string, a LatLng, an Integer and five byte values under
 * ids 2 to 10. fromParcel reads them by id and passes them to the ten-argument constructor. The
 * Creator methods forward to typed ones.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public class StreetViewPanoramaOptionsCreator
    implements android.os.Parcelable.Creator
{

    public StreetViewPanoramaOptionsCreator()
    {
    }

    /**
     * Only ids 2 (camera) and 4 (LatLng) are nested parcelables, so only they receive the i
     * argument. Ids 3 and 5 pass false instead.
     */
    public static void writeToParcel(StreetViewPanoramaOptions streetviewpanoramaoptions, Parcel parcel, int i)
    {
        int start = b.a(parcel);
        // The version is under id 1 here, not 1000, and fromParcel reads it back from case 1.
        b.a(parcel, 1, streetviewpanoramaoptions.a());
        b.a(parcel, 2, streetviewpanoramaoptions.g(), i, false);
        b.a(parcel, 3, streetviewpanoramaoptions.j(), false);
        b.a(parcel, 4, streetviewpanoramaoptions.h(), i, false);
        // Id 5 is written from i() and read by a.h into an Integer, so a missing id 5 gives the
        // constructor null rather than 0.
        b.a(parcel, 5, streetviewpanoramaoptions.i(), false);
        b.a(parcel, 6, streetviewpanoramaoptions.b());
        b.a(parcel, 7, streetviewpanoramaoptions.c());
        b.a(parcel, 8, streetviewpanoramaoptions.d());
        b.a(parcel, 9, streetviewpanoramaoptions.e());
        b.a(parcel, 10, streetviewpanoramaoptions.f());
        b.a(parcel, start);
    }

    public StreetViewPanoramaOptions fromParcel(Parcel parcel)
    {
        Integer integer = null;
        byte byteField10 = 0;
        // Every local keeps its null or 0 start when its id is absent. For example, no id 2 yields
        // a null streetviewpanoramacamera.
        int end = a.b(parcel);
        byte byteField9 = 0;
        byte byteField8 = 0;
        byte byteField7 = 0;
        byte byteField6 = 0;
        LatLng latlng = null;
        String s = null;
        StreetViewPanoramaCamera streetviewpanoramacamera = null;
        int versionCode = 0;
        do
        {
            if (parcel.dataPosition() >= end)
                break;
            int header = a.a(parcel);
            switch (a.a(header))
            {
            // An id with no case goes to a.b(parcel, header), and the loop goes on.
            default:
                a.b(parcel, header);
                break;

            case 1: // '\001'
                versionCode = a.g(parcel, header);
                break;

            case 2: // '\002'
                streetviewpanoramacamera = a.a(parcel, header, StreetViewPanoramaCamera.CREATOR);
                break;

            case 3: // '\003'
                s = a.o(parcel, header);
                break;

            case 4: // '\004'
                latlng = a.a(parcel, header, LatLng.CREATOR);
                break;

            case 5: // '\005'
                integer = a.h(parcel, header);
                break;

            // Ids 6 to 10 are each read with a.e into a byte local, mirroring the getters b() to
            // f().
            case 6: // '\006'
                byteField6 = a.e(parcel, header);
                break;

            case 7: // '\007'
                byteField7 = a.e(parcel, header);
                break;

            case 8: // '\b'
                byteField8 = a.e(parcel, header);
                break;

            case 9: // '\t'
                byteField9 = a.e(parcel, header);
                break;

            case 10: // '\n'
                byteField10 = a.e(parcel, header);
                break;
            }
        } while (true);
        // A position beyond end means the last field overran it, so a.a is thrown rather than
        // returning a partial object.
        if (parcel.dataPosition() != end)
        {
            throw new a.a((new StringBuilder()).append("Overread allowed size end=").append(end).toString(), parcel);
        } else
        {
            // The argument order is version, camera, string, LatLng, Integer, then bytes 6 to 10,
            // which is id order.
            return new StreetViewPanoramaOptions(versionCode, streetviewpanoramacamera, s, latlng, integer, byteField6, byteField7, byteField8, byteField9, byteField10);
        }
    }

    /**
     * Returns i null slots; a negative i throws NegativeArraySizeException.
     */
    public StreetViewPanoramaOptions[] newTypedArray(int i)
    {
        return new StreetViewPanoramaOptions[i];
    }

    /**
     * The raw Creator methods delegate to fromParcel and newTypedArray.
     */
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newTypedArray(i);
    }
}
