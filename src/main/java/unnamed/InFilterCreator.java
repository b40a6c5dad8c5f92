/*
 * Round-trips an InFilter through the SafeParcel format: writeToParcel emits field b as the int id
 * 1000 and field a under id 1, and readFromParcel restores them by id, reading id 1 as a
 * MetadataBundle, before calling the two-argument constructor. The Parcelable.Creator methods at
 * the end forward to the typed reader and array factory.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import com.google.android.gms.drive.query.internal.InFilter;

public class InFilterCreator implements Parcelable.Creator {
    public static void writeToParcel(InFilter inFilter, Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1000, inFilter.b);
        // A null a is omitted rather than encoded, which the reader handles by keeping its null
        // default.
        SafeParcelWriter.writeParcelable(parcel, 1, inFilter.a, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public InFilter readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        MetadataBundle metadataBundle = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    metadataBundle = SafeParcelReader.createParcelable(parcel, header, MetadataBundle.CREATOR);
                    break;
                case 1000:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // An id other than 1 or 1000 is skipped by its declared size, keeping the
                    // position aligned on the next field header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // A position beyond end means a field overran the object's size, and parsing fails.
        if (parcel.dataPosition() == end) {
            return new InFilter(i, metadataBundle);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    public InFilter[] createArray(int i) {
        return new InFilter[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
