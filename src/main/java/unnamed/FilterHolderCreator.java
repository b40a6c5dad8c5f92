/*
 * Marshals a FilterHolder through the SafeParcel tagged layout, where up to seven nested filters
 * sit under ids 1 to 7 and an int sits under id 1000. Nested filters are written as parcelables
 * and read back through each filter type's CREATOR, so this class only decides which id maps to
 * which type. Reading rebuilds the holder from whichever ids are present, leaving every other
 * filter null and the int at 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.query.internal.ComparisonFilter;
import com.google.android.gms.drive.query.internal.FieldOnlyFilter;
import com.google.android.gms.drive.query.internal.FilterHolder;
import com.google.android.gms.drive.query.internal.HasFilter;
import com.google.android.gms.drive.query.internal.InFilter;
import com.google.android.gms.drive.query.internal.LogicalFilter;
import com.google.android.gms.drive.query.internal.MatchAllFilter;
import com.google.android.gms.drive.query.internal.NotFilter;

public class FilterHolderCreator implements Parcelable.Creator {
    public static void writeToParcel(FilterHolder filterHolder, Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // The int under id 1000 is written after id 1; that order is harmless because the reader
        // dispatches on id, not position. Null filters are omitted, so a holder whose fields c to
        // h are null writes only ids 1 and 1000.
        SafeParcelWriter.writeParcelable(parcel, 1, filterHolder.b, i, false);
        SafeParcelWriter.writeInt(parcel, 1000, filterHolder.a);
        SafeParcelWriter.writeParcelable(parcel, 2, filterHolder.c, i, false);
        SafeParcelWriter.writeParcelable(parcel, 3, filterHolder.d, i, false);
        SafeParcelWriter.writeParcelable(parcel, 4, filterHolder.e, i, false);
        SafeParcelWriter.writeParcelable(parcel, 5, filterHolder.f, i, false);
        SafeParcelWriter.writeParcelable(parcel, 6, filterHolder.g, i, false);
        SafeParcelWriter.writeParcelable(parcel, 7, filterHolder.h, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public FilterHolder readFromParcel(Parcel parcel) {
        // One local per filter id, each left null unless its id appears in the parcel.
        HasFilter hasFilter = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        MatchAllFilter matchAllFilter = null;
        InFilter inFilter = null;
        NotFilter notFilter = null;
        LogicalFilter logicalFilter = null;
        FieldOnlyFilter fieldOnlyFilter = null;
        ComparisonFilter comparisonFilter = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Each case hands the field to the matching type's CREATOR, so this id-to-type mapping
            // must mirror the ids the writer uses for fields b to h.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    comparisonFilter = SafeParcelReader.createParcelable(parcel, header, ComparisonFilter.CREATOR);
                    break;
                case 2:
                    fieldOnlyFilter = SafeParcelReader.createParcelable(parcel, header, FieldOnlyFilter.CREATOR);
                    break;
                case 3:
                    logicalFilter = SafeParcelReader.createParcelable(parcel, header, LogicalFilter.CREATOR);
                    break;
                case 4:
                    notFilter = SafeParcelReader.createParcelable(parcel, header, NotFilter.CREATOR);
                    break;
                case 5:
                    inFilter = SafeParcelReader.createParcelable(parcel, header, InFilter.CREATOR);
                    break;
                case 6:
                    matchAllFilter = SafeParcelReader.createParcelable(parcel, header, MatchAllFilter.CREATOR);
                    break;
                case 7:
                    hasFilter = SafeParcelReader.createParcelable(parcel, header, HasFilter.CREATOR);
                    break;
                case 1000:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The constructor receives the int first and then the filters in id order 1 through 7; a
        // position past end means the last field overran the declared size, which throws.
        if (parcel.dataPosition() == end) {
            return new FilterHolder(i, comparisonFilter, fieldOnlyFilter, logicalFilter, notFilter,
                    inFilter, matchAllFilter, hasFilter);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    /**
     * Backs newArray; the returned array holds only nulls.
     */
    public FilterHolder[] createArray(int i) {
        return new FilterHolder[i];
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
