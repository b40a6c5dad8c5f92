/*
 * Writes and reads a FieldOnlyFilter in the SafeParcel tagged-field layout, with field b as an int
 * under id 1000 and field a under id 1, which the reader restores as a MetadataBundle. The reader
 * matches fields by id, so their order in the parcel does not matter, and Parcel-driven creation
 * goes through createFromParcel into readFromParcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import com.google.android.gms.drive.query.internal.FieldOnlyFilter;

public class FieldOnlyFilterCreator implements Parcelable.Creator {
    public static void writeToParcel(FieldOnlyFilter fieldOnlyFilter, Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1000, fieldOnlyFilter.b);
        SafeParcelWriter.writeParcelable(parcel, 1, fieldOnlyFilter.a, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public FieldOnlyFilter readFromParcel(Parcel parcel) {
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
                    // Ids this reader does not know are skipped using the size in their header, so
                    // a parcel carrying extra fields still reads; if id 1 is absent the bundle
                    // stays null.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new FieldOnlyFilter(i, metadataBundle);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    /**
     * Used through newArray when Parcel builds an array of these filters; the slots start null.
     */
    public FieldOnlyFilter[] createArray(int i) {
        return new FieldOnlyFilter[i];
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
