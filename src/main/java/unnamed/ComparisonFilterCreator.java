/*
 * Converts ComparisonFilter objects to and from the SafeParcel layout: a header that records the
 * object's size, then fields tagged by numeric id. writeToParcel emits the fields, readFromParcel
 * walks them back up to the recorded end, and the Parcelable.Creator overrides send platform
 * unmarshalling to the typed methods. Both sides must use the same ids: 1000 for field c, and 1
 * and 2 for the two nested parcelables.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import com.google.android.gms.drive.query.internal.ComparisonFilter;
import com.google.android.gms.drive.query.internal.Operator;

public class ComparisonFilterCreator implements Parcelable.Creator {
    public static void writeToParcel(ComparisonFilter comparisonFilter, Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1000, comparisonFilter.c);
        // With false as the last argument a null value is left out rather than written, and the
        // reader then keeps null for that id.
        SafeParcelWriter.writeParcelable(parcel, 1, comparisonFilter.a, i, false);
        SafeParcelWriter.writeParcelable(parcel, 2, comparisonFilter.b, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public ComparisonFilter readFromParcel(Parcel parcel) {
        MetadataBundle metadataBundle = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        Operator operator = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    operator = SafeParcelReader.createParcelable(parcel, header, Operator.CREATOR);
                    break;
                case 2:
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
        // The loop exits once the position reaches end, so inequality means the final field was
        // read past the declared size; that throws instead of returning a partly read filter.
        if (parcel.dataPosition() == end) {
            return new ComparisonFilter(i, operator, metadataBundle);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    public ComparisonFilter[] createArray(int i) {
        return new ComparisonFilter[i];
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
