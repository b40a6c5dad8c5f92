/*
 * Converts GoogleMapOptions to and from a Parcel as numbered fields. writeToParcel puts the
 * version under id 1, one int, one CameraPosition and eight byte values under ids 2 to 11.
 * fromParcel reads them back by id and passes them to the eleven-argument constructor. Each
 * platform Creator call forwards to a typed method.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;

public class GoogleMapOptionsCreator
    implements android.os.Parcelable.Creator
{

    public GoogleMapOptionsCreator()
    {
    }

    /**
     * The id layout here must stay identical to the one in GoogleMapOptionsWriter.writeToParcel
     * and must match the cases in fromParcel. Id 5 is the only field that receives the i argument,
     * because it is the nested CameraPosition.
     */
    public static void writeToParcel(GoogleMapOptions googlemapoptions, Parcel parcel, int i)
    {
        int start = b.a(parcel);
        b.a(parcel, 1, googlemapoptions.a());
        b.a(parcel, 2, googlemapoptions.b());
        b.a(parcel, 3, googlemapoptions.c());
        // Id 4 is written from j() and read with a.g into intField4, so it is the int field among
        // the bytes.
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

    public GoogleMapOptions fromParcel(Parcel parcel)
    {
        // The locals are declared in a different order from the ids, but the constructor call puts
        // them back in id order, so declaration order has no effect. Any id that is missing leaves
        // 0 or null.
        int end = a.b(parcel);
        int intField4 = 0;
        byte byteField11 = 0;
        byte byteField10 = 0;
        int versionCode = 0;
        CameraPosition cameraposition = null;
        byte byteField9 = 0;
        byte byteField8 = 0;
        byte byteField7 = 0;
        byte byteField6 = 0;
        byte byteField3 = 0;
        byte byteField2 = 0;
        do
        {
            if (parcel.dataPosition() >= end)
                break;
            int header = a.a(parcel);
            switch (a.a(header))
            {
            // An id with no case goes to a.b(parcel, header), and reading continues with the next
            // header.
            default:
                a.b(parcel, header);
                break;

            case 1: // '\001'
                versionCode = a.g(parcel, header);
                break;

            // Ids 2, 3 and 6 to 11 are all read with a.e into byte locals, matching the b.a calls
            // on the getters b() to i().
            case 2: // '\002'
                byteField2 = a.e(parcel, header);
                break;

            case 3: // '\003'
                byteField3 = a.e(parcel, header);
                break;

            case 4: // '\004'
                intField4 = a.g(parcel, header);
                break;

            case 5: // '\005'
                cameraposition = a.a(parcel, header, CameraPosition.CREATOR);
                break;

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

            case 11: // '\013'
                byteField11 = a.e(parcel, header);
                break;
            }
        } while (true);
        // If reading passes end, a.a is thrown with end in its message; stopping exactly at end
        // returns the object.
        if (parcel.dataPosition() != end)
        {
            throw new a.a((new StringBuilder()).append("Overread allowed size end=").append(end).toString(), parcel);
        } else
        {
            // The argument order follows the ids: version, byte 2, byte 3, int 4, camera 5, then
            // bytes 6 to 11.
            return new GoogleMapOptions(versionCode, byteField2, byteField3, intField4, cameraposition, byteField6, byteField7, byteField8, byteField9, byteField10, byteField11);
        }
    }

    /**
     * Returns i null slots; a negative i throws NegativeArraySizeException.
     */
    public GoogleMapOptions[] newTypedArray(int i)
    {
        return new GoogleMapOptions[i];
    }

    /**
     * These raw Creator methods forward to fromParcel and newTypedArray.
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
