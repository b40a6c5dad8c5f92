/*
 * Converts a Query to and from the SafeParcel tagged layout: field d as the int under id 1000,
 * field a under id 1, the string b under id 3 and field c under id 4. The reader gathers these by
 * id up to the end recorded in the header, reading id 1 as a LogicalFilter and id 4 as a SortOrder
 * through their own CREATOR objects, and builds the Query from them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.internal.LogicalFilter;

public class QueryCreator implements Parcelable.Creator {
    public static void writeToParcel(Query query, Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1000, query.d);
        SafeParcelWriter.writeParcelable(parcel, 1, query.a, i, false);
        // Id 2 is not written and the reader has no case for it, so ids need not be contiguous;
        // only agreement between writer and reader matters.
        SafeParcelWriter.writeString(parcel, 3, query.b, false);
        SafeParcelWriter.writeParcelable(parcel, 4, query.c, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public Query readFromParcel(Parcel parcel) {
        SortOrder sortOrder = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for absent ids: 0 for the int and null for filter, string and sort order.
        int i = 0;
        String str = null;
        LogicalFilter logicalFilter = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    logicalFilter = SafeParcelReader.createParcelable(parcel, header, LogicalFilter.CREATOR);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    sortOrder = SafeParcelReader.createParcelable(parcel, header, SortOrder.CREATOR);
                    break;
                case 1000:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reaching exactly end confirms every field stayed inside the declared size.
        if (parcel.dataPosition() == end) {
            return new Query(i, logicalFilter, str, sortOrder);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    public Query[] createArray(int i) {
        return new Query[i];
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
