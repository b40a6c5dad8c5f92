/*
 * Writes and reads a SortOrder in the SafeParcel tagged layout: field b as an int under id 1000
 * and field a as a typed list under id 1. List elements are parsed with
 * FieldWithSortOrder.CREATOR, so each element must have been written in the layout that creator
 * reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.internal.FieldWithSortOrder;

import java.util.ArrayList;

public class SortOrderCreator implements Parcelable.Creator {
    public static void writeToParcel(SortOrder sortOrder, Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1000, sortOrder.b);
        // A null list is omitted because of the false flag, so it reads back as null rather than
        // empty.
        SafeParcelWriter.writeTypedList(parcel, 1, sortOrder.a, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public SortOrder readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    // For a list written with two entries this yields an ArrayList of two
                    // FieldWithSortOrder objects in the written order.
                    arrayList = SafeParcelReader.createTypedList(parcel, header, FieldWithSortOrder.CREATOR);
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
            return new SortOrder(i, arrayList);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    public SortOrder[] createArray(int i) {
        return new SortOrder[i];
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
