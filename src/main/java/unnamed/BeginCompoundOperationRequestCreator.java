/*
 * Converts a BeginCompoundOperationRequest to and from an Android Parcel as three numbered fields.
 * writeToParcel writes ids 1, 2 and 3 in that order. fromParcel reads up to an end position and
 * fills an int, a boolean and a String by id, then calls the three-argument constructor.
 * createFromParcel and newArray are the Parcelable.Creator entry points and forward to fromParcel
 * and createArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.realtime.internal.BeginCompoundOperationRequest;

public class BeginCompoundOperationRequestCreator implements Parcelable.Creator {
	public static void writeToParcel(BeginCompoundOperationRequest request,
	                                 Parcel parcel,
	                                 int flags) {
		int headerStart = b.a(parcel);
		b.a(parcel, 1, request.a);
		b.a(parcel, 2, request.b);
		b.a(parcel, 3, request.c, false);
		// headerStart links this closing call to the opening call, and every field write sits
		// between the two.
		b.a(parcel, headerStart);
	}

	public BeginCompoundOperationRequest fromParcel(Parcel parcel) {
		int end = a.b(parcel);
		int versionCode = 0;
		boolean flag = false;
		String value = null;
		while(parcel.dataPosition() < end) {
			int header = a.a(parcel);
			// The switch is on the id taken from each header, so fields can arrive in any order,
			// and a repeated id overwrites the earlier value.
			switch(a.a(header)) {
				case 1: {
					versionCode = a.g(parcel, header);
					break;
				}
				case 2: {
					flag = a.c(parcel, header);
					break;
				}
				case 3: {
					value = a.o(parcel, header);
					break;
				}
				// An id this reader does not know goes to this branch instead of ending the read,
				// and the loop goes on from wherever that call leaves the position.
				default: {
					a.b(parcel, header);
				}
			}
		}

		// The loop stops once the position reaches or passes end, so this only throws when reading
		// ran past end.
		if(parcel.dataPosition() != end) {
			throw new a.a("Overread allowed size end=" + end, parcel);
		}

		// A field missing from the parcel keeps its default: versionCode 0, flag false, value
		// null.
		return new BeginCompoundOperationRequest(versionCode, flag, value);
	}

	public BeginCompoundOperationRequest[] createArray(int size) {
		return new BeginCompoundOperationRequest[size];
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
