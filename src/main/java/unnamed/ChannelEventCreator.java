/*
 * Converts ak values, made of an int, two strings and a long, to and from Parcel data.
 * writeToParcel writes four numbered fields. readFromParcel gathers them in whatever order they
 * arrive, checks that it stopped exactly at the end of the span, then builds one ak from the
 * gathered values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.wearable.internal.ak;

public class ChannelEventCreator implements Parcelable.Creator {
    public static void writeToParcel(ak channelEvent, Parcel parcel, int i) {
        int start = b.a(parcel);
        b.a(parcel, 1, channelEvent.a);
        // Fields 2 and 3 are both strings and use the same reader call, so swapping their numbers
        // here would not fail; it would silently exchange b and c in the rebuilt object.
        b.a(parcel, 2, channelEvent.b, false);
        b.a(parcel, 3, channelEvent.c, false);
        b.a(parcel, 4, channelEvent.d);
        b.a(parcel, start);
    }

    public ak readFromParcel(Parcel parcel) {
        int end = a.b(parcel);
        // str collects field 3 and str2 collects field 2. In the constructor call below, field 2
        // (written from b) becomes the second argument and field 3 (written from c) the third.
        String str = null;
        String str2 = null;
        long j = 0;
        int i = 0;
        // A field that appears twice is assigned twice, so the later value wins; a missing one
        // stays 0 or null.
        while (parcel.dataPosition() < end) {
            int header = a.a(parcel);
            switch (a.a(header)) {
                case 1:
                    i = a.g(parcel, header);
                    break;
                case 2:
                    str2 = a.o(parcel, header);
                    break;
                case 3:
                    str = a.o(parcel, header);
                    break;
                case 4:
                    j = a.i(parcel, header);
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
        return new ak(i, str2, str, j);
    }

    public ak[] createArray(int i) {
        return new ak[i];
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
