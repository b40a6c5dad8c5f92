/*
 * Converts a wobs.p object to and from a Parcel as six numbered fields and serves as its
 * Parcelable.Creator. writeToParcel writes fields 1 to 6 between an opening call and a closing
 * call that gets the opening call's result. parse loops until the parcel reaches the end position
 * read first, keeping each value in a local by field number, then passes them to the constructor.
 * Field 1 is an int, 2 and 3 Strings, 4 a wobs.l, and 5 and 6 wobs.n objects.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletObjectCreator implements Parcelable.Creator {
	
	public WalletObjectCreator() {
	}
	
	/**
	 * default_flags reaches only fields 4 to 6, which parse rebuilds through their CREATOR fields.
	 */
	public static void writeToParcel(com.google.android.gms.wallet.wobs.p value, Parcel parcel, int default_flags) {
		int parcel_parts = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, value.a());
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, value.a, false);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 3, value.b, false);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 4, value.c, default_flags, false);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 5, value.d, default_flags, false);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 6, value.e, default_flags, false);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, parcel_parts);
	}
	
	/**
	 * This method parses a Parcel and returns the object read from it.
	 * @param parcel Parcel from which the object is parsed.
	 * @return Parsed object.
	 */
	public com.google.android.gms.wallet.wobs.p parse(Parcel parcel) {
		int parcel_size = com.google.android.gms.common.internal.safeparcel.a.b(parcel);
		int itNbr = 0;
		// Local names do not follow field numbers: wobs1 holds field 2, wobs0 field 3, wobs field
		// 4, wobs2 field 5 and wobs3 field 6.
		com.google.android.gms.wallet.wobs.n wobs3 = null;
		com.google.android.gms.wallet.wobs.n wobs2 = null;
		com.google.android.gms.wallet.wobs.l wobs = null;
		java.lang.String wobs1 = null;
		java.lang.String wobs0 = null;
		while (parcel.dataPosition() < parcel_size) {
			int parcel_size1 = com.google.android.gms.common.internal.safeparcel.a.a(parcel);
			switch (com.google.android.gms.common.internal.safeparcel.a.a(parcel_size1)) {
				case 1:
					itNbr = com.google.android.gms.common.internal.safeparcel.a.g(parcel, parcel_size1);
					break;
				case 2:
					wobs1 = com.google.android.gms.common.internal.safeparcel.a.o(parcel, parcel_size1);
					break;
				case 3:
					wobs0 = com.google.android.gms.common.internal.safeparcel.a.o(parcel, parcel_size1);
					break;
				case 4:
					wobs = com.google.android.gms.common.internal.safeparcel.a.a(parcel, parcel_size1, com.google.android.gms.wallet.wobs.l.CREATOR);
					break;
				case 5:
					wobs2 = com.google.android.gms.common.internal.safeparcel.a.a(parcel, parcel_size1, com.google.android.gms.wallet.wobs.n.CREATOR);
					break;
				case 6:
					// Fields 5 and 6 share a type, so only the number decides which constructor
					// slot a value fills; swapping them on one side would still compile.
					wobs3 = com.google.android.gms.common.internal.safeparcel.a.a(parcel, parcel_size1, com.google.android.gms.wallet.wobs.n.CREATOR);
					break;
				default:
					com.google.android.gms.common.internal.safeparcel.a.b(parcel, parcel_size1);
					break;
			}
		}
		// Reached once the position meets or passes the end; passing it means a field overran, so
		// nothing is returned.
		if (parcel.dataPosition() != parcel_size) {
			throw new com.google.android.gms.common.internal.safeparcel.a.a((new StringBuilder()).append("Overread allowed size end=").append(parcel_size).toString(), parcel);
		} else {
			return new com.google.android.gms.wallet.wobs.p(itNbr, wobs1, wobs0, wobs, wobs2, wobs3);
		}
	}
	
	public com.google.android.gms.wallet.wobs.p[] createArray(int size) {
		return new com.google.android.gms.wallet.wobs.p[size];
	}

	@Override
	public java.lang.Object createFromParcel(Parcel parcel) {
		return this.parse(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return this.createArray(size);
	}
}
