/*
 * Converts a ParcelableEventList to and from a Parcel with five fields: an int, an array of
 * ParcelableEvent, a DataHolder, a boolean, and an array of ParcelableObjectChangedEvent. The two
 * arrays are rebuilt through the CREATOR of their element types, and the DataHolder through
 * DataHolder.CREATOR. fromParcel collects the fields by id, checks that reading ended at end, and
 * calls the five-argument constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.realtime.internal.event.ParcelableEvent;
import com.google.android.gms.drive.realtime.internal.event.ParcelableEventList;
import com.google.android.gms.drive.realtime.internal.event.ParcelableObjectChangedEvent;

public class ParcelableEventListCreator implements Parcelable.Creator {
	public static void writeToParcel(ParcelableEventList list, Parcel parcel, int flags) {
		int headerStart = b.a(parcel);
		b.a(parcel, 1, list.a);
		// Ids 2, 3 and 5 pass flags on for their nested values, while ids 1 and 4 are written
		// without it.
		b.a(parcel, 2, list.b, flags, false);
		b.a(parcel, 3, list.c, flags, false);
		b.a(parcel, 4, list.d);
		b.a(parcel, 5, list.e, flags, false);
		b.a(parcel, headerStart);
	}

	public ParcelableEventList fromParcel(Parcel parcel) {
		int end = a.b(parcel);
		int versionCode = 0;
		ParcelableEvent[] events = null;
		DataHolder holder = null;
		boolean flag = false;
		ParcelableObjectChangedEvent[] changedEvents = null;
		while(parcel.dataPosition() < end) {
			int header = a.a(parcel);
			switch(a.a(header)) {
				case 1: {
					versionCode = a.g(parcel, header);
					break;
				}
				case 2: {
					// Ids 2 and 5 use the same array reader with different element creators, and
					// an absent id leaves its array null rather than empty.
					events = a.b(parcel, header, ParcelableEvent.CREATOR);
					break;
				}
				case 3: {
					// The DataHolder is read as one nested object, not as an array.
					holder = a.a(parcel, header, DataHolder.CREATOR);
					break;
				}
				case 4: {
					flag = a.c(parcel, header);
					break;
				}
				case 5: {
					changedEvents = a.b(parcel, header, ParcelableObjectChangedEvent.CREATOR);
					break;
				}
				default: {
					// Any id outside 1 to 5 comes here, and the loop goes on.
					a.b(parcel, header);
				}
			}
		}

		if(parcel.dataPosition() != end) {
			throw new a.a("Overread allowed size end=" + end, parcel);
		}

		// A parcel with only id 1 gives a list whose arrays and holder are null and whose flag is
		// false.
		return new ParcelableEventList(versionCode, events, holder, flag, changedEvents);
	}

	public ParcelableEventList[] createArray(int size) {
		return new ParcelableEventList[size];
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
