/*
 * Converts ValuesSetDetails objects to and from a Parcel as four int fields tagged 1 to 4. The
 * reader assigns each tagged entry to a local, whatever order the entries come in, then passes the
 * four values to the constructor by id. The Parcelable.Creator overrides delegate to readDetails
 * and newDetailsArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.realtime.internal.event.ValuesSetDetails;

public class ValuesSetDetailsCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(ValuesSetDetails details, Parcel parcel, int flags)
  {
    // Value from this call is handed back after the id 4 write; keep every field write between the
    // two calls.
    int headerStart = b.a(parcel);
    b.a(parcel, 1, details.a);
    b.a(parcel, 2, details.b);
    b.a(parcel, 3, details.c);
    b.a(parcel, 4, details.d);
    b.a(parcel, headerStart);
  }

  public ValuesSetDetails[] newDetailsArray(int size)
  {
    return new ValuesSetDetails[size];
  }

  public ValuesSetDetails readDetails(Parcel parcel)
  {
    // Ints for ids not present stay 0; for example, a parcel with only ids 1 and 4 set to 2 and 6
    // yields (2, 0, 0, 6).
    int fourthInt = 0;
    int end = a.b(parcel);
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
      }
    }
    if (parcel.dataPosition() != end)
      throw new a.a("Overread allowed size end=" + end, parcel);
    return new ValuesSetDetails(firstInt, secondInt, thirdInt, fourthInt);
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
