/*
 * Converts aq values, three ints, to and from Parcel data under field numbers 1 to 3.
 * readFromParcel reads fields in any order until the span end given by a.b(parcel). It throws if
 * it went past that end, then passes the three ints to the aq constructor in field order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.wearable.internal.aq;

public class VersionInfoCreator implements Parcelable.Creator {
    public static void writeToParcel(aq versionInfo, Parcel parcel, int i) {
        int start = b.a(parcel);
        b.a(parcel, 1, versionInfo.a);
        b.a(parcel, 2, versionInfo.b);
        b.a(parcel, 3, versionInfo.c);
        // Closes the span opened at start. Without it, the reader's end would not match what was
        // written.
        b.a(parcel, start);
    }

    public aq readFromParcel(Parcel parcel) {
        int end = a.b(parcel);
        int i = 0;
        int i2 = 0;
        // Reading puts field 1 in i3, field 2 in i2 and field 3 in i, and the constructor takes
        // i3, i2, i. So a value written with a=7, b=2, c=0 comes back as aq(7, 2, 0). A missing
        // field becomes 0.
        int i3 = 0;
        while (parcel.dataPosition() < end) {
            int header = a.a(parcel);
            switch (a.a(header)) {
                case 1:
                    i3 = a.g(parcel, header);
                    break;
                case 2:
                    i2 = a.g(parcel, header);
                    break;
                case 3:
                    i = a.g(parcel, header);
                    break;
                default:
                    // skip fields this reader does not know
                    a.b(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new a.a("Overread allowed size end=" + end, parcel);
        }
        return new aq(i3, i2, i);
    }

    public aq[] createArray(int i) {
        return new aq[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
