package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.PutDataRequest;

public class PutDataRequestCreator implements Parcelable.Creator {

	public PutDataRequestCreator() {
	}

	/**
	 * This method writes a PutDataRequest to a Parcel which can be used by Android for
	 * Marshalling.
	 * 
	 * @param parcel
	 *            Parcel for marshalling the object.
	 * @param putGetDataRequest
	 *            Object from which data is extracted and added to the Parcel.
	 * @param default_flags
	 *            Flags passed on when writing the nested Uri.
	 */
	public static void writeToParcel(PutDataRequest putGetDataRequest, Parcel parcel, int default_flags) {
		// The returned position is later passed back so the header records the total length
		// written.
		int roughlyPartedParcel = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, putGetDataRequest.a);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, putGetDataRequest.a(), default_flags, false);
		// Id 3 is never written and parse has no case for it, so any field 3 from another writer
		// is skipped.
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 4, putGetDataRequest.c(), false);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 5, putGetDataRequest.b(), false);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, roughlyPartedParcel);
	}

	/**
	 * This method parses a Parcel and returns a PutDataRequest object.
	 * 
	 * @param parcel
	 *            Parcel from which a PutDataRequest object is parsed.
	 * @return Parsed PutDataRequest object as Object.
	 */
	public PutDataRequest parse(Parcel parcel) {
		int roughlyParcelSize = com.google.android.gms.common.internal.safeparcel.a.b(parcel);
		int itNbr = 0;
		Uri uri = null;
		Bundle bundle = null;
		byte byteArray[] = null;
		// Fields are matched by id, so their order in the parcel does not matter and a repeated id
		// keeps the last value.
		while (parcel.dataPosition() < roughlyParcelSize) {
			int roughlyParcelSizeItem = com.google.android.gms.common.internal.safeparcel.a.a(parcel);
			switch (com.google.android.gms.common.internal.safeparcel.a.a(roughlyParcelSizeItem)) {
				case 1:
					itNbr = com.google.android.gms.common.internal.safeparcel.a.g(parcel, roughlyParcelSizeItem);
					break;
				case 2:
					uri = com.google.android.gms.common.internal.safeparcel.a.a(parcel, roughlyParcelSizeItem, Uri.CREATOR);
					break;
				case 4:
					// Field 4 is read as a Bundle and field 5 as bytes; the write side must keep
					// these ids for the same values.
					bundle = com.google.android.gms.common.internal.safeparcel.a.q(parcel, roughlyParcelSizeItem);
					break;
				case 5:
					byteArray = com.google.android.gms.common.internal.safeparcel.a.r(parcel, roughlyParcelSizeItem);
					break;
				default:
					com.google.android.gms.common.internal.safeparcel.a.b(parcel, roughlyParcelSizeItem);
					break;
			}
		}
		// If a nested read moved past the declared end the parcel is malformed and an exception is
		// thrown.
		if (parcel.dataPosition() != roughlyParcelSize) {
			throw new com.google.android.gms.common.internal.safeparcel.a.a((new StringBuilder()).append("Overread allowed size end=").append(roughlyParcelSize).toString(), parcel);
		} else {
			// Absent fields reach the constructor as 0 or null.
			PutDataRequest request = new PutDataRequest(itNbr, uri, bundle, byteArray);
			return request;
		}
	}

	public PutDataRequest[] createArray(int i) {
		return new PutDataRequest[i];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return parse(parcel);
	}

	@Override
	public Object[] newArray(int i) {
		return createArray(i);
	}
}
