/*
 * Converts a ParcelableObjectChangedEvent to and from a Parcel as eight flat fields with no nested
 * objects: an int read into versionCode under id 1, Strings under ids 2, 3, 5 and 6, a boolean
 * under id 4, and ints under ids 7 and 8. Ids 1 to 6 are read the same way as in
 * ParcelableEventCreator, while ids 7 and 8 hold plain ints here instead of nested objects.
 * writeToParcel writes the ids in ascending order, and fromParcel decodes them by id and rejects
 * any read that passes end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.realtime.internal.event.ParcelableObjectChangedEvent;

public class ParcelableObjectChangedEventCreator implements Parcelable.Creator {
	public static void writeToParcel(ParcelableObjectChangedEvent event, Parcel parcel, int flags) {
		int headerStart = b.a(parcel);
		b.a(parcel, 1, event.a);
		b.a(parcel, 2, event.b, false);
		b.a(parcel, 3, event.c, false);
		b.a(parcel, 4, event.d);
		b.a(parcel, 5, event.e, false);
		b.a(parcel, 6, event.f, false);
		// Ids 7 and 8 go through the same overload as ids 1 and 4, and fromParcel reads both with
		// the same int reader used for id 1.
		b.a(parcel, 7, event.g);
		b.a(parcel, 8, event.h);
		b.a(parcel, headerStart);
	}

	public ParcelableObjectChangedEvent fromParcel(Parcel parcel) {
		int end = a.b(parcel);
		int versionCode = 0;
		String field2 = null;
		String field3 = null;
		boolean flag = false;
		String field5 = null;
		String field6 = null;
		int field7 = 0;
		int field8 = 0;
		while(parcel.dataPosition() < end) {
			int header = a.a(parcel);
			switch(a.a(header)) {
				case 1: {
					versionCode = a.g(parcel, header);
					break;
				}
				case 2: {
					// Ids 2, 3, 5 and 6 share one String reader, so swapping any two of them on
					// one side goes unnoticed.
					field2 = a.o(parcel, header);
					break;
				}
				case 3: {
					field3 = a.o(parcel, header);
					break;
				}
				case 4: {
					flag = a.c(parcel, header);
					break;
				}
				case 5: {
					field5 = a.o(parcel, header);
					break;
				}
				case 6: {
					field6 = a.o(parcel, header);
					break;
				}
				case 7: {
					// field7 and field8 default to 0, so the constructor cannot tell a missing id
					// from a written zero.
					field7 = a.g(parcel, header);
					break;
				}
				case 8: {
					field8 = a.g(parcel, header);
					break;
				}
				default: {
					// Any id outside 1 to 8 comes here, including ids 9 to 13, which
					// ParcelableEventCreator reads as nested objects.
					a.b(parcel, header);
				}
			}
		}

		if(parcel.dataPosition() != end) {
			throw new a.a("Overread allowed size end=" + end, parcel);
		}

		// Arguments follow id order from 1 to 8.
		return new ParcelableObjectChangedEvent(versionCode, field2, field3, flag, field5, field6, field7, field8);
	}

	public ParcelableObjectChangedEvent[] createArray(int size) {
		return new ParcelableObjectChangedEvent[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return this.fromParcel(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return this.createArray(size);
	}
}
