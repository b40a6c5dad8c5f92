/*
 * Converts an Operator to and from a Parcel as a String under id 1 and an int under id 1000.
 * writeToParcel writes id 1000 before id 1. fromParcel accepts them in either order because it
 * switches on the id in each header, and afterwards it checks that reading stopped exactly at end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.query.internal.Operator;

public class OperatorCreator implements Parcelable.Creator {
	public static void writeToParcel(Operator operator, Parcel parcel, int flags) {
		int headerStart = b.a(parcel);
		// operator.k is written under id 1000 and operator.j under id 1, and fromParcel maps these
		// ids back to versionCode and value.
		b.a(parcel, 1000, operator.k);
		b.a(parcel, 1, operator.j, false);
		b.a(parcel, headerStart);
	}

	public Operator fromParcel(Parcel parcel) {
		int end = a.b(parcel);
		int versionCode = 0;
		String value = null;
		while(parcel.dataPosition() < end) {
			int header = a.a(parcel);
			switch(a.a(header)) {
				case 1: {
					value = a.o(parcel, header);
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

		// value is null when id 1 is absent, and versionCode is 0 when id 1000 is absent.
		return new Operator(versionCode, value);
	}

	public Operator[] createArray(int size) {
		return new Operator[size];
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
