/*
 * Converts wearable.internal.b values, made of an int, a binder and an IntentFilter array, to and
 * from Parcel data. The writer emits three numbered fields and passes the caller's flags to the
 * array. The reader fills whichever fields it finds in any order, rejects a read that ran past the
 * span, and builds the object from the result.
 */
package unnamed;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;

public class FilterRegistrationCreator implements Parcelable.Creator {
    /**
     * The flags argument i is passed only to field 3, the IntentFilter array, because its elements
     * are Parcelables. The int and binder fields are written without it.
     */
    public static void writeToParcel(com.google.android.gms.wearable.internal.b filterRegistration, Parcel parcel, int i) {
        int start = b.a(parcel);
        b.a(parcel, 1, filterRegistration.a_4);
        b.a(parcel, 2, filterRegistration.a(), false);
        b.a(parcel, 3, filterRegistration.c, i, false);
        b.a(parcel, start);
    }

    public com.google.android.gms.wearable.internal.b readFromParcel(Parcel parcel) {
        // Stays null when field 3 is missing, and the constructor then receives a null array.
        IntentFilter[] intentFilterArr = null;
        int end = a.b(parcel);
        int i = 0;
        IBinder iBinder = null;
        while (parcel.dataPosition() < end) {
            int header = a.a(parcel);
            switch (a.a(header)) {
                case 1:
                    i = a.g(parcel, header);
                    break;
                case 2:
                    iBinder = a.p(parcel, header);
                    break;
                case 3:
                    // Each array element is rebuilt with IntentFilter.CREATOR, the platform
                    // creator for IntentFilter, and the result is then cast to IntentFilter[].
                    intentFilterArr = (IntentFilter[]) a.b(parcel, header, IntentFilter.CREATOR);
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
        // Arguments follow field order: i is field 1, iBinder is field 2 and intentFilterArr is
        // field 3.
        return new com.google.android.gms.wearable.internal.b(i, iBinder, intentFilterArr);
    }

    public com.google.android.gms.wearable.internal.b[] createArray(int i) {
        return new com.google.android.gms.wearable.internal.b[i];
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
