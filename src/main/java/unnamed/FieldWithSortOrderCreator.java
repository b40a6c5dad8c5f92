/*
 * Serializes a FieldWithSortOrder into the SafeParcel tagged layout and rebuilds it: field c as an
 * int under id 1000, the string a under id 1 and the boolean b under id 2. readFromParcel collects
 * whichever ids it finds up to the object's recorded end and passes them to the constructor in the
 * order int, string, boolean.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.query.internal.FieldWithSortOrder;

public class FieldWithSortOrderCreator implements Parcelable.Creator {
    public static void writeToParcel(FieldWithSortOrder fieldWithSortOrder, Parcel parcel,
            int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1000, fieldWithSortOrder.c);
        // A null string is omitted because of the false flag, so it comes back as null.
        SafeParcelWriter.writeString(parcel, 1, fieldWithSortOrder.a, false);
        SafeParcelWriter.writeBoolean(parcel, 2, fieldWithSortOrder.b);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public FieldWithSortOrder readFromParcel(Parcel parcel) {
        // Defaults used when the matching id is absent: false for the flag, null for the string
        // and 0 for the int, since the constructor receives whatever these locals hold.
        boolean ascending = false;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    ascending = SafeParcelReader.readBoolean(parcel, header);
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
            return new FieldWithSortOrder(i, str, ascending);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    public FieldWithSortOrder[] createArray(int i) {
        return new FieldWithSortOrder[i];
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
