/*
 * Converts ao values to and from Parcel data so they can be passed across a Binder call.
 * writeToParcel writes two numbered fields between its two b.a(parcel...) calls. readFromParcel
 * loops until the position from a.b(parcel), switching on a value taken from each header, so the
 * order of fields on the wire does not matter.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.wearable.internal.ao;

public class ChannelCallbackCreator implements Parcelable.Creator {
    /**
     * The numbers 1 and 2 here are the case labels that readFromParcel uses for the same values,
     * so changing one side alone drops or misplaces that value.
     */
    public static void writeToParcel(ao channelCallback, Parcel parcel, int i) {
        int start = b.a(parcel);
        b.a(parcel, 1, channelCallback.a_4);
        b.a(parcel, 2, channelCallback.a(), false);
        b.a(parcel, start);
    }

    public ao readFromParcel(Parcel parcel) {
        int end = a.b(parcel);
        // Fields missing from the parcel keep these defaults, so the result can hold 0 and a null
        // binder.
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
                default:
                    // skip fields this reader does not know
                    a.b(parcel, header);
                    break;
            }
        }
        // The loop exits once the position reaches or passes end, so this throws only when the
        // last field read ran beyond end.
        if (parcel.dataPosition() != end) {
            throw new a.a("Overread allowed size end=" + end, parcel);
        }
        return new ao(i, iBinder);
    }

    public ao[] createArray(int i) {
        return new ao[i];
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
