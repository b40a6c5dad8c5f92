/*
 * Encodes a HasFilter as a SafeParcel object holding field b as an int under id 1000 and field a
 * under id 1, which is decoded as a MetadataBundle. Decoding loops over tagged fields until the
 * header's recorded end, then checks it landed exactly there before building the filter.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import com.google.android.gms.drive.query.internal.HasFilter;

public class HasFilterCreator implements Parcelable.Creator {
    public static void writeToParcel(HasFilter hasFilter, Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1000, hasFilter.b);
        // When a is null the false flag drops the field, and reading then yields a filter with a
        // null bundle.
        SafeParcelWriter.writeParcelable(parcel, 1, hasFilter.a, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public HasFilter readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays 0 if id 1000 never appears, for example in a parcel that holds only the bundle.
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
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new HasFilter(i, metadataBundle);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    /**
     * Reached through newArray; every slot starts null.
     */
    public HasFilter[] createArray(int i) {
        return new HasFilter[i];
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
