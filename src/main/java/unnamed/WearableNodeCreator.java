/*
 * Converts a wearable c object to and from a Parcel as six numbered fields and serves as its
 * Parcelable.Creator. writeToParcel writes fields 1 to 6 between an opening call and a closing
 * call that gets the opening call's result. parse reads them in any order until the parcel reaches
 * the end position, then hands them to the constructor. Fields 1, 4 and 5 are ints, 2 and 3
 * Strings, and 6 a boolean.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.c;

public class WearableNodeCreator implements Parcelable.Creator {
	public WearableNodeCreator() {
	}
	
	public static void writeToParcel(c node, Parcel parcel, int default_flags) {
		int parcel_parts = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, node.a);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, node.a(), false);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 3, node.b(), false);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 4, node.c());
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 5, node.d());
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 6, node.e());
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, parcel_parts);
	}
	
	/**
	 * This method parses a Parcel and returns the object read from it.
	 * @param parcel Parcel from which the object is parsed.
	 * @return Parsed object.
	 */
	public c parse(Parcel parcel) {
		// Local names do not follow field numbers: itNbr2 holds field 1, itNbr1 field 4, itNbr3
		// field 5, sheet0 field 2, sheet field 3 and sheet1 field 6.
		int itNbr1 = 0;
		int itNbr2 = 0;
		int itNbr3 = 0;
		boolean sheet1 = false;
		String sheet0 = null;
		String sheet = null;
		int parcel_size = com.google.android.gms.common.internal.safeparcel.a.b(parcel);
		while (parcel.dataPosition() < parcel_size) {
			int parcel_size1 = com.google.android.gms.common.internal.safeparcel.a.a(parcel);
			// Unknown numbers go to the default branch, and absent fields keep 0, null or false,
			// so a parcel with only field 1 gives a node with null strings, zero ints and false.
			switch (com.google.android.gms.common.internal.safeparcel.a.a(parcel_size1)) {
				case 1:
					itNbr2 = com.google.android.gms.common.internal.safeparcel.a.g(parcel, parcel_size1);
					break;
				case 2:
					sheet0 = com.google.android.gms.common.internal.safeparcel.a.o(parcel, parcel_size1);
					break;
				case 3:
					sheet = com.google.android.gms.common.internal.safeparcel.a.o(parcel, parcel_size1);
					break;
				case 4:
					itNbr1 = com.google.android.gms.common.internal.safeparcel.a.g(parcel, parcel_size1);
					break;
				case 5:
					itNbr3 = com.google.android.gms.common.internal.safeparcel.a.g(parcel, parcel_size1);
					break;
				case 6:
					sheet1 = com.google.android.gms.common.internal.safeparcel.a.c(parcel, parcel_size1);
					break;
				default:
					com.google.android.gms.common.internal.safeparcel.a.b(parcel, parcel_size1);
					break;
			}
		}
		// The loop stops at or past the end; stopping past it means a field overran its bound, so
		// the parse throws instead of returning.
		if (parcel.dataPosition() != parcel_size) {
			throw new com.google.android.gms.common.internal.safeparcel.a.a((new StringBuilder()).append("Overread allowed size end=").append(parcel_size).toString(), parcel);
		} else {
			c sheet2 = new c(itNbr2, sheet0, sheet, itNbr1, itNbr3, sheet1);
			return sheet2;
		}
	}
	
	public c[] createArray(int i) {
		return new c[i];
	}
	
	@Override
	public Object createFromParcel(Parcel parcel) {
		return this.parse(parcel);
	}
	
	@Override
	public Object[] newArray(int i) {
		return createArray(i);
	}	
}
