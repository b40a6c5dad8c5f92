/*
 * Converts a LogicalFilter to and from a Parcel as an Operator, a list of FilterHolder values, and
 * an int under the high id 1000. writeToParcel writes id 1000 first, then 1 and 2. fromParcel
 * matches fields by id, so it does not rely on that order. Nested values are rebuilt through
 * Operator.CREATOR and FilterHolder.CREATOR, and then the end check confirms that reading stopped
 * exactly at end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.query.internal.FilterHolder;
import com.google.android.gms.drive.query.internal.LogicalFilter;
import com.google.android.gms.drive.query.internal.Operator;

import java.util.ArrayList;

public class LogicalFilterCreator implements Parcelable.Creator {
	public static void writeToParcel(LogicalFilter filter, Parcel parcel, int flags) {
		int headerStart = b.a(parcel);
		// Id 1000 is read back into versionCode, id 1 into operator and id 2 into filters.
		b.a(parcel, 1000, filter.c);
		// flags is passed on for the nested write under id 1 but not for the list under id 2.
		b.a(parcel, 1, filter.a, flags, false);
		b.b(parcel, 2, filter.b, false);
		b.a(parcel, headerStart);
	}

	public LogicalFilter fromParcel(Parcel parcel) {
		ArrayList filters = null;
		int end = a.b(parcel);
		int versionCode = 0;
		Operator operator = null;
		while(parcel.dataPosition() < end) {
			int header = a.a(parcel);
			switch(a.a(header)) {
				case 1: {
					operator = a.a(parcel, header, Operator.CREATOR);
					break;
				}
				case 2: {
					// filters stays null, not empty, when id 2 is absent.
					filters = a.c(parcel, header, FilterHolder.CREATOR);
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

		// Missing fields reach the constructor as 0 and null.
		return new LogicalFilter(versionCode, operator, filters);
	}

	public LogicalFilter[] createArray(int size) {
		return new LogicalFilter[size];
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
