/*
 * Converts a ParcelableEvent to and from a Parcel as thirteen numbered fields: an int, four
 * Strings, a boolean, and seven nested objects of the types TextInsertedDetails through
 * ReferenceShiftedDetails. writeToParcel writes ids 1 to 13 in ascending order between an opening
 * call and a closing call that share headerStart. fromParcel keeps one local per id, fills each
 * one as its header arrives, and passes all thirteen by position to the constructor. This means
 * the ids, the locals and the constructor arguments have to stay aligned. Any nested object absent
 * from the parcel reaches the constructor as null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.realtime.internal.event.ParcelableEvent;
import com.google.android.gms.drive.realtime.internal.event.ReferenceShiftedDetails;
import com.google.android.gms.drive.realtime.internal.event.TextDeletedDetails;
import com.google.android.gms.drive.realtime.internal.event.TextInsertedDetails;
import com.google.android.gms.drive.realtime.internal.event.ValueChangedDetails;
import com.google.android.gms.drive.realtime.internal.event.ValuesAddedDetails;
import com.google.android.gms.drive.realtime.internal.event.ValuesRemovedDetails;
import com.google.android.gms.drive.realtime.internal.event.ValuesSetDetails;

public class ParcelableEventCreator implements Parcelable.Creator {
	public static void writeToParcel(ParcelableEvent event, Parcel parcel, int flags) {
		int headerStart = b.a(parcel);
		b.a(parcel, 1, event.a);
		b.a(parcel, 2, event.b, false);
		b.a(parcel, 3, event.c, false);
		// Id 4 is written without the trailing false that ids 2, 3, 5 and 6 carry, and fromParcel
		// reads it into the boolean flag.
		b.a(parcel, 4, event.d);
		b.a(parcel, 5, event.e, false);
		b.a(parcel, 6, event.f, false);
		// Ids 7 to 13 pass flags on for the nested objects, and fromParcel reads each one back
		// through the CREATOR of its own type.
		b.a(parcel, 7, event.g, flags, false);
		b.a(parcel, 8, event.h, flags, false);
		b.a(parcel, 9, event.i, flags, false);
		b.a(parcel, 10, event.j, flags, false);
		b.a(parcel, 11, event.k, flags, false);
		b.a(parcel, 12, event.l, flags, false);
		b.a(parcel, 13, event.m, flags, false);
		b.a(parcel, headerStart);
	}

	public ParcelableEvent fromParcel(Parcel parcel) {
		int end = a.b(parcel);
		int versionCode = 0;
		String field2 = null;
		String field3 = null;
		boolean flag = false;
		String field5 = null;
		String field6 = null;
		TextInsertedDetails insertedDetails = null;
		TextDeletedDetails deletedDetails = null;
		ValuesAddedDetails addedDetails = null;
		ValuesRemovedDetails removedDetails = null;
		ValuesSetDetails setDetails = null;
		ValueChangedDetails changedDetails = null;
		ReferenceShiftedDetails shiftedDetails = null;
		while(parcel.dataPosition() < end) {
			int header = a.a(parcel);
			// Because reading goes by id, a parcel that holds only some of ids 7 to 13 still
			// decodes, and the rest stay null.
			switch(a.a(header)) {
				case 1: {
					versionCode = a.g(parcel, header);
					break;
				}
				case 2: {
					// Ids 2, 3, 5 and 6 are all read as Strings in the same way, so swapping two
					// of these ids on one side would swap the values without any error.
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
					insertedDetails = a.a(parcel, header, TextInsertedDetails.CREATOR);
					break;
				}
				case 8: {
					deletedDetails = a.a(parcel, header, TextDeletedDetails.CREATOR);
					break;
				}
				case 9: {
					addedDetails = a.a(parcel, header, ValuesAddedDetails.CREATOR);
					break;
				}
				case 10: {
					removedDetails = a.a(parcel, header, ValuesRemovedDetails.CREATOR);
					break;
				}
				case 11: {
					setDetails = a.a(parcel, header, ValuesSetDetails.CREATOR);
					break;
				}
				case 12: {
					changedDetails = a.a(parcel, header, ValueChangedDetails.CREATOR);
					break;
				}
				case 13: {
					shiftedDetails = a.a(parcel, header, ReferenceShiftedDetails.CREATOR);
					break;
				}
				// Ids outside 1 to 13 come here instead of ending the read.
				default: {
					a.b(parcel, header);
				}
			}
		}

		// The loop exits once the position reaches or passes end, so this throws only when a read
		// ran past end.
		if(parcel.dataPosition() != end) {
			throw new a.a("Overread allowed size end=" + end, parcel);
		}

		// Arguments go in id order from 1 to 13, so a new id needs a new local, a new case and a
		// new slot here.
		return new ParcelableEvent(versionCode, field2, field3, flag, field5, field6, insertedDetails, deletedDetails,
				addedDetails, removedDetails, setDetails, changedDetails, shiftedDetails);
	}

	public ParcelableEvent[] createArray(int size) {
		return new ParcelableEvent[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return this.fromParcel(parcel);
	}

	/**
	 * Forwards to createArray, which gives a typed ParcelableEvent array returned as Object[].
	 */
	@Override
	public Object[] newArray(int size) {
		return this.createArray(size);
	}
}
