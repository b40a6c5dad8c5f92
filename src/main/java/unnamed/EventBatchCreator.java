/*
 * Converts as values, made of two ints, a long and a list of ak objects, to and from Parcel data.
 * The writer emits the four fields under fixed numbers. The reader collects each one by its
 * number, builds the list elements through ak.CREATOR, and builds the as only after confirming
 * that it consumed exactly the declared span.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.wearable.internal.ak;
import com.google.android.gms.wearable.internal.as;

import java.util.ArrayList;

public class EventBatchCreator implements Parcelable.Creator {
    public static void writeToParcel(as eventBatch, Parcel parcel, int i) {
        int start = b.a(parcel);
        b.a(parcel, 1, eventBatch.a);
        b.a(parcel, 2, eventBatch.b);
        b.a(parcel, 3, eventBatch.c);
        // The list is written with b.b rather than b.a and read back in case 4 with ak.CREATOR, so
        // its elements come back as objects built by that creator.
        b.b(parcel, 4, eventBatch.d, false);
        b.a(parcel, start);
    }

    public as readFromParcel(Parcel parcel) {
        // Stays null when field 4 is absent, so the constructor then receives null rather than an
        // empty list.
        ArrayList arrayList = null;
        int end = a.b(parcel);
        long j = 0;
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
                    j = a.i(parcel, header);
                    break;
                case 4:
                    arrayList = a.c(parcel, header, ak.CREATOR);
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
        // Field 1 is in i2 and field 2 is in i, so the constructor arguments follow field order 1,
        // 2, 3, 4; for example, fields 1=3 and 2=5 give as(3, 5, ...).
        return new as(i2, i, j, arrayList);
    }

    public as[] createArray(int i) {
        return new as[i];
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
