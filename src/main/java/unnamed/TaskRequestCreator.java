/*
 * Converts am values, two ints and a nested m object, to and from Parcel data. writeToParcel
 * passes the caller's flags down to the nested object. readFromParcel rebuilds that object with
 * m.CREATOR and gathers the ints by field number. It then checks that it ended exactly at the span
 * end before building the am.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.wearable.internal.am;
import com.google.android.gms.wearable.internal.m;

public class TaskRequestCreator implements Parcelable.Creator {
    public static void writeToParcel(am taskRequest, Parcel parcel, int i) {
        int start = b.a(parcel);
        b.a(parcel, 1, taskRequest.a);
        b.a(parcel, 2, taskRequest.b);
        // Field 3 is a nested Parcelable written with the caller's flags. It is read back through
        // m.CREATOR and is null in the result when absent.
        b.a(parcel, 3, taskRequest.c, i, false);
        b.a(parcel, start);
    }

    public am readFromParcel(Parcel parcel) {
        int end = a.b(parcel);
        m appInfo = null;
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int header = a.a(parcel);
            switch (a.a(header)) {
                case 1:
                    i2 = a.g(parcel, header);
                    break;
                case 2:
                    i = a.g(parcel, header);
                    break;
                case 3:
                    // The cast is applied to whatever a.a returns for this header, so a wrong
                    // creator here would show up as a ClassCastException.
                    appInfo = (m) a.a(parcel, header, m.CREATOR);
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
        // i2 holds field 1 and i holds field 2, so the arguments follow field order 1, 2, 3.
        return new am(i2, i, appInfo);
    }

    public am[] createArray(int i) {
        return new am[i];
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
