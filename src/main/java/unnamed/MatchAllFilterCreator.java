/*
 * Converts a MatchAllFilter to and from a Parcel whose only field is an int under id 1000.
 * writeToParcel opens with a saved start, writes that field and closes with the same start.
 * fromParcel loops to the end position, keeps the id-1000 value, sends every other id to the
 * default branch, and then throws if the position went past end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.query.internal.MatchAllFilter;

public class MatchAllFilterCreator implements Parcelable.Creator {
	public static void writeToParcel(MatchAllFilter filter, Parcel parcel, int flags) {
		int headerStart = b.a(parcel);
		b.a(parcel, 1000, filter.a);
		b.a(parcel, headerStart);
	}

	public MatchAllFilter fromParcel(Parcel parcel) {
		int end = a.b(parcel);
		int versionCode = 0;
		// The loop stops as soon as the position reaches end, which also covers an empty body.
		while(parcel.dataPosition() < end) {
			int header = a.a(parcel);
			switch(a.a(header)) {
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

		// With no id-1000 field present, the filter is built with versionCode 0.
		return new MatchAllFilter(versionCode);
	}

	public MatchAllFilter[] createArray(int size) {
		return new MatchAllFilter[size];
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
