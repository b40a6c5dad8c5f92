/*
 * Converts an Asset to and from a Parcel as five numbered fields and serves as its
 * Parcelable.Creator. writeToParcel writes fields 1 to 5 between an opening call and a closing
 * call that gets the opening call's result. parse reads fields in any order until the parcel
 * reaches the end position read first, then builds the Asset. Both sides must agree on the
 * numbers: 1 int, 2 byte array, 3 String, 4 ParcelFileDescriptor, 5 Uri.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.wearable.Asset;

public class AssetCreator implements Parcelable.Creator {
	public AssetCreator() {
	}
	
	/**
	 * default_flags reaches only fields 4 and 5, the ones parse rebuilds as Parcelable objects.
	 */
	public static void writeToParcel(Asset asset, Parcel parcel, int default_flags) {
		int parcel_parts = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, asset.a);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, asset.a(), false);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 3, asset.b(), false);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 4, asset.b, default_flags, false);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, 5, asset.c, default_flags, false);
		com.google.android.gms.common.internal.safeparcel.b.a(parcel, parcel_parts);
	}

	/**
	 * This method parses a Parcel and returns an Asset object.
	 * @param parcel Parcel from which the object is parsed.
	 * @return Parsed Object from the Parcel.
	 */
	public Asset parse(Parcel parcel) {
		int parcel_size = com.google.android.gms.common.internal.safeparcel.a.b(parcel);
		int itNbr = 0;
		ParcelFileDescriptor descriptor = null;
		Uri uri = null;
		String s = null;
		byte[] data = null;
		// A number outside 1 to 5 goes to the default branch, and a missing field leaves its local
		// at null or 0, so a parcel with only fields 1 and 3 yields an Asset with null data,
		// descriptor and uri.
		while (parcel.dataPosition() < parcel_size) {
			int parcel_size1 = com.google.android.gms.common.internal.safeparcel.a.a(parcel);
			switch (com.google.android.gms.common.internal.safeparcel.a.a(parcel_size1)) {
				case 1:
					itNbr = com.google.android.gms.common.internal.safeparcel.a.g(parcel, parcel_size1);
					break;
				case 2:
					data = com.google.android.gms.common.internal.safeparcel.a.r(parcel, parcel_size1);
					break;
				case 3:
					s = com.google.android.gms.common.internal.safeparcel.a.o(parcel, parcel_size1);
					break;
				case 4:
					descriptor = com.google.android.gms.common.internal.safeparcel.a.a(parcel, parcel_size1, ParcelFileDescriptor.CREATOR);
					break;
				case 5:
					uri = com.google.android.gms.common.internal.safeparcel.a.a(parcel,parcel_size1,Uri.CREATOR);
					break;
				default:
					com.google.android.gms.common.internal.safeparcel.a.b(parcel, parcel_size1);
					break;
			}
		}
		// The loop ends once the position meets or passes the end; passing it means a field
		// overran its bound, so the parse throws instead of returning.
		if (parcel.dataPosition() != parcel_size) {
			throw new com.google.android.gms.common.internal.safeparcel.a.a((new StringBuilder()).append("Overread allowed size end=").append(parcel_size).toString(), parcel);
		} else {
			Asset asset = new Asset(itNbr, data, s, descriptor, uri);
			return asset;
		}
	}

	public Asset[] createArray(int size) {
		return new Asset[size];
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
