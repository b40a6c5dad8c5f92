package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.ai;
import com.google.android.gms.wearable.internal.z;

public class WearableStatusCreator implements Parcelable.Creator {
	/**
	 * This method writes a entry to the Parcel which can be used by Android for Marshalling.
	 * 
	 * @param status
	 *            Object from which data is extracted and added to the Parcel.
	 * @param parcel
	 *            Parcel for marshalling the object.
	 * @param i
	 *            Flags passed on when writing the nested object.
	 */
	public static void writeToParcel(z status, Parcel parcel, int i) {
		// Closing with this position stores the object's length so readers can skip it as one
		// unit.
		int parcelParts = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, status.a);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, status.b);
		// Flags are passed only to the nested object; the two ints need none.
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 3, status.c, i, false);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, parcelParts);
	}

	/**
	 * This method parses a Parcel and returns the object read from it.
	 * 
	 * @param parcel
	 *            Parcel from which the object is parsed.
	 * @return Parsed object.
	 */
	public z parse(Parcel parcel) {
		int parcelPartsSize = com.google.android.gms.common.internal.safeparcel.a.b(parcel);
		ai peerInfo = null;
		int itNbr2 = 0;
		int itNbr = 0;

		// Any field id other than 1 to 3 is skipped, so a reader ignores fields it does not know.
		while (parcel.dataPosition() < parcelPartsSize) {
			int parcelSize1 = com.google.android.gms.common.internal.safeparcel.a.a(parcel);
			switch (com.google.android.gms.common.internal.safeparcel.a.a(parcelSize1)) {
				case 1:
					itNbr = com.google.android.gms.common.internal.safeparcel.a.g(parcel, parcelSize1);
					break;
				case 2:
					itNbr2 = com.google.android.gms.common.internal.safeparcel.a.g(parcel, parcelSize1);
					break;
				case 3:
					peerInfo = com.google.android.gms.common.internal.safeparcel.a.a(parcel, parcelSize1, ai.CREATOR);
					break;
				default:
					com.google.android.gms.common.internal.safeparcel.a.b(parcel, parcelSize1);
					break;
			}
		}
		// Ending anywhere but the declared size means a length was wrong; this throws instead of
		// returning partial data.
		if (parcel.dataPosition() != parcelPartsSize) {
			throw new com.google.android.gms.common.internal.safeparcel.a.a((new StringBuilder()).append("Overread allowed size end=").append(parcelPartsSize).toString(), parcel);
		} else {
			// With no field 3 in the parcel, the nested object is null.
			z vistatus = new z(itNbr, itNbr2, peerInfo);
			return vistatus;
		}
	}

	public z[] createArray(int i) {
		return new z[i];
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
