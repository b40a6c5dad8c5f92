/*
 * Converts ValuesRemovedDetails objects to and from a Parcel using the same layout as the
 * added-values creator: ints under ids 1 to 4 and 6, and a string under id 5. readDetails gathers
 * the tagged entries into locals and builds the object in id order. The Creator overrides only
 * forward to the typed methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.realtime.internal.event.ValuesRemovedDetails;

public class ValuesRemovedDetailsCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(ValuesRemovedDetails details, Parcel parcel, int flags)
  {
    // The returned value goes back into the closing call after id 6, so all field writes must stay
    // between the two.
    int headerStart = b.a(parcel);
    b.a(parcel, 1, details.a);
    b.a(parcel, 2, details.b);
    b.a(parcel, 3, details.c);
    b.a(parcel, 4, details.d);
    b.a(parcel, 5, details.e, false);
    b.a(parcel, 6, details.f);
    b.a(parcel, headerStart);
  }

  public ValuesRemovedDetails[] newDetailsArray(int size)
  {
    return new ValuesRemovedDetails[size];
  }

  public ValuesRemovedDetails readDetails(Parcel parcel)
  {
    // fifthInt holds id 6, not id 5, since id 5 is the string; absent ids reach the constructor as
    // 0 or null.
    int fifthInt = 0;
    int end = a.b(parcel);
    String stringValue = null;
    int fourthInt = 0;
    int thirdInt = 0;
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
        secondInt = a.g(parcel, header);
        break;
      case 3:
        thirdInt = a.g(parcel, header);
        break;
      case 4:
        fourthInt = a.g(parcel, header);
        break;
      case 5:
        stringValue = a.o(parcel, header);
        break;
      case 6:
        fifthInt = a.g(parcel, header);
      }
    }
    // Loop exit with the position beyond end means an entry overran this object's data, which is
    // reported by an exception.
    if (parcel.dataPosition() != end)
      throw new a.a("Overread allowed size end=" + end, parcel);
    return new ValuesRemovedDetails(firstInt, secondInt, thirdInt, fourthInt, stringValue, fifthInt);
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return readDetails(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newDetailsArray(size);
  }
}
