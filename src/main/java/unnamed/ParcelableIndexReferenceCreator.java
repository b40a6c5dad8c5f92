/*
 * Converts ParcelableIndexReference objects to and from a Parcel, using id 1 for an int, id 2 for
 * a string, id 3 for a second int and id 4 for a boolean. The reader collects the tagged entries
 * in any order and passes them to the constructor in id order. The Parcelable.Creator overrides
 * forward to the typed reader and array factory.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.realtime.internal.ParcelableIndexReference;

public class ParcelableIndexReferenceCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(ParcelableIndexReference reference, Parcel parcel, int flags)
  {
    // Returned value is passed back after the id 4 write; all field writes belong between the two
    // calls.
    int headerStart = b.a(parcel);
    b.a(parcel, 1, reference.a);
    b.a(parcel, 2, reference.b, false);
    b.a(parcel, 3, reference.c);
    b.a(parcel, 4, reference.d);
    b.a(parcel, headerStart);
  }

  public ParcelableIndexReference readReference(Parcel parcel)
  {
    boolean flag = false;
    int end = a.b(parcel);
    String stringValue = null;
    int secondInt = 0;
    int firstInt = 0;
    // Read fields by id until the end of this object's data; unknown ids are skipped.
    while (parcel.dataPosition() < end)
    {
      int header = a.a(parcel);
      switch (a.a(header))
      {
      default:
        a.b(parcel, header);
        break;
      case 1:
        firstInt = a.g(parcel, header);
        break;
      case 2:
        stringValue = a.o(parcel, header);
        break;
      case 3:
        secondInt = a.g(parcel, header);
        break;
      case 4:
        flag = a.c(parcel, header);
      }
    }
    // Ending past end means an entry overran this object's data, and that is reported as an
    // exception rather than returning a partly read reference.
    if (parcel.dataPosition() != end)
      throw new a.a("Overread allowed size end=" + end, parcel);
    return new ParcelableIndexReference(firstInt, stringValue, secondInt, flag);
  }

  public ParcelableIndexReference[] newReferenceArray(int size)
  {
    return new ParcelableIndexReference[size];
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return readReference(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newReferenceArray(size);
  }
}
