/*
 * Converts SnapshotMetadataChange to and from a Parcel as numbered fields. writeToParcel writes a
 * string, a Long, a Uri and an object of type com.google.android.gms.common.data.a, plus the
 * version under id 1000. fromParcel reads them back by id into the five-argument constructor. The
 * Creator methods forward to the typed ones.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

public class SnapshotMetadataChangeCreator
    implements android.os.Parcelable.Creator
{

    public SnapshotMetadataChangeCreator()
    {
    }

    /**
     * Ids 4 and 5 are the nested parcelables, so only they take the i argument. Id 3 is never
     * written.
     */
    public static void writeToParcel(SnapshotMetadataChange snapshotmetadatachange, Parcel parcel, int i)
    {
        int start = b.a(parcel);
        b.a(parcel, 1, snapshotmetadatachange.b(), false);
        b.a(parcel, 1000, snapshotmetadatachange.a());
        // The Long from c() is read back by a.j into a Long local, so a parcel without id 2 gives
        // the constructor null, not 0.
        b.a(parcel, 2, snapshotmetadatachange.c(), false);
        b.a(parcel, 4, snapshotmetadatachange.e(), i, false);
        b.a(parcel, 5, snapshotmetadatachange.d(), i, false);
        b.a(parcel, start);
    }

    public SnapshotMetadataChange fromParcel(Parcel parcel)
    {
        Uri uri = null;
        // The loop reads headers until the position reaches end. Any id that is missing keeps its
        // null or 0 start value.
        int end = a.b(parcel);
        int versionCode = 0;
        com.google.android.gms.common.data.a dataField = null;
        Long longField2 = null;
        String s = null;
        while (parcel.dataPosition() < end) 
        {
            int header = a.a(parcel);
            switch (a.a(header))
            {
            // An id with no case goes to a.b(parcel, header), and the loop carries on.
            default:
                a.b(parcel, header);
                break;

            case 1: // '\001'
                s = a.o(parcel, header);
                break;

            case 2: // '\002'
                longField2 = a.j(parcel, header);
                break;

            case 4: // '\004'
                uri = a.a(parcel, header, Uri.CREATOR);
                break;

            case 5: // '\005'
                dataField = a.a(parcel, header, com.google.android.gms.common.data.a.CREATOR);
                break;

            case 1000: 
                versionCode = a.g(parcel, header);
                break;
            }
        }
        // A position past end means a field overran the bound, so a.a is thrown with end in its
        // message.
        if (parcel.dataPosition() != end)
        {
            throw new a.a((new StringBuilder()).append("Overread allowed size end=").append(end).toString(), parcel);
        } else
        {
            // The constructor takes dataField (id 5) before uri (id 4), so these two cannot be
            // swapped without changing the parcel layout.
            return new SnapshotMetadataChange(versionCode, s, longField2, dataField, uri);
        }
    }

    /**
     * Returns i null slots; a negative i throws NegativeArraySizeException.
     */
    public SnapshotMetadataChange[] newTypedArray(int i)
    {
        return new SnapshotMetadataChange[i];
    }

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
