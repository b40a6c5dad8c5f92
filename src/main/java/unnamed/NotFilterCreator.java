/*
 * Converts a NotFilter to and from a Parcel that holds one nested FilterHolder under id 1 and an
 * int under id 1000. The nested holder is written with the caller's flags and read back through
 * FilterHolder.CREATOR, so its own layout is left to that creator. fromParcel gathers both fields
 * by id, rejects a read that passes end, and passes them to the two-argument constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.query.internal.FilterHolder;
import com.google.android.gms.drive.query.internal.NotFilter;

public class NotFilterCreator implements Parcelable.Creator {
	public static void writeToParcel(NotFilter filter, Parcel parcel, int flags) {
		int headerStart = b.a(parcel);
		// Id 1000 is written first, but fromParcel accepts ids 1 and 1000 in either order.
		b.a(parcel, 1000, filter.b);
		b.a(parcel, 1, filter.a, flags, false);
		b.a(parcel, headerStart);
	}

	public NotFilter fromParcel(Parcel parcel) {
		int end = a.b(parcel);
		int versionCode = 0;
		FilterHolder holder = null;
		while(parcel.dataPosition() < end) {
			int header = a.a(parcel);
			switch(a.a(header)) {
				case 1: {
					// Only one holder is kept, so a second id-1 field replaces the first.
					holder = a.a(parcel, header, FilterHolder.CREATOR);
					break;
				}
				case 1000: {
					versionCode = a.g(parcel, header);
					break;
				}
				default: {
					a.b(parcel, header);
				}
			}
		}

		if(parcel.dataPosition() != end) {
			throw new a.a("Overread allowed size end=" + end, parcel);
		}

		// holder is null when id 1 never appeared, and the constructor receives that null.
		return new NotFilter(versionCode, holder);
	}

	public NotFilter[] createArray(int size) {
		return new NotFilter[size];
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
