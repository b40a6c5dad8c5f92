/*
 * Converts an EndCompoundOperationRequest to and from a Parcel that carries a single int under id
 * 1. writeToParcel places that one field between an opening call and a closing call that share
 * headerStart. fromParcel scans to the end position, keeps the last id-1 value and rejects a read
 * that goes past end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.realtime.internal.EndCompoundOperationRequest;

public class EndCompoundOperationRequestCreator implements Parcelable.Creator {
	public static void writeToParcel(EndCompoundOperationRequest request, Parcel parcel, int flags) {
		int headerStart = b.a(parcel);
		b.a(parcel, 1, request.a);
		b.a(parcel, headerStart);
	}

	public EndCompoundOperationRequest fromParcel(Parcel parcel) {
		int end = a.b(parcel);
		int versionCode = 0;
		while(parcel.dataPosition() < end) {
			int header = a.a(parcel);
			switch(a.a(header)) {
				case 1: {
					versionCode = a.g(parcel, header);
					break;
				}
				// Any id other than 1 comes here, so extra fields with other ids do not stop the
				// read.
				default: {
					a.b(parcel, header);
				}
			}
		}

		if(parcel.dataPosition() != end) {
			throw new a.a("Overread allowed size end=" + end, parcel);
		}

		// With an empty body the loop never runs, and the request is built with versionCode 0.
		return new EndCompoundOperationRequest(versionCode);
	}

	public EndCompoundOperationRequest[] createArray(int size) {
		return new EndCompoundOperationRequest[size];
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
