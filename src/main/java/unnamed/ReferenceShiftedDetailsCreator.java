/*
 * Converts ReferenceShiftedDetails objects to and from a Parcel. Ids 1, 4 and 5 carry ints, and
 * ids 2 and 3 carry strings. The reader gathers whatever ids are present into locals and then
 * passes them to the constructor in id order. Changing a field means keeping its id, read call and
 * argument position in step between writeToParcel and readDetails.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.realtime.internal.event.ReferenceShiftedDetails;

public class ReferenceShiftedDetailsCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(ReferenceShiftedDetails details, Parcel parcel, int flags)
  {
    // Value is returned here and passed back after the id 5 write, so each field write must sit
    // between those two calls.
    int headerStart = b.a(parcel);
    b.a(parcel, 1, details.a);
    b.a(parcel, 2, details.b, false);
    b.a(parcel, 3, details.c, false);
    b.a(parcel, 4, details.d);
    b.a(parcel, 5, details.e);
    b.a(parcel, headerStart);
  }

  public ReferenceShiftedDetails[] newDetailsArray(int size)
  {
    return new ReferenceShiftedDetails[size];
  }

  public ReferenceShiftedDetails readDetails(Parcel parcel)
  {
    // The loop below reads up to this bound; locals left untouched reach the constructor as 0 or
    // null, so a parcel with only id 1 yields null strings and zero for ids 4 and 5.
    int end = a.b(parcel);
    String secondString = null;
    int thirdInt = 0;
    int secondInt = 0;
    String firstString = null;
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
        firstString = a.o(parcel, header);
        break;
      case 3:
        secondString = a.o(parcel, header);
        break;
      case 4:
        secondInt = a.g(parcel, header);
        break;
      case 5:
        thirdInt = a.g(parcel, header);
      }
    }
    if (parcel.dataPosition() != end)
      throw new com.google.android.gms.common.internal.safeparcel.a.a("Overread allowed size end=" + end, parcel);
    return new ReferenceShiftedDetails(firstInt, firstString, secondString, secondInt, thirdInt);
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
