/*
 * Converts TextDeletedDetails objects to and from a Parcel as three int fields with ids 1, 2 and
 * 3. The reader fills one local per id and builds the object in id order. The Parcelable.Creator
 * overrides only forward to readDetails and newDetailsArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.realtime.internal.event.TextDeletedDetails;

public class TextDeletedDetailsCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(TextDeletedDetails details, Parcel parcel, int flags)
  {
    // Returned value is passed back after id 3, so field writes must stay between the two calls.
    int headerStart = b.a(parcel);
    b.a(parcel, 1, details.a);
    b.a(parcel, 2, details.b);
    b.a(parcel, 3, details.c);
    b.a(parcel, headerStart);
  }

  public TextDeletedDetails[] newDetailsArray(int size)
  {
    return new TextDeletedDetails[size];
  }

  public TextDeletedDetails readDetails(Parcel parcel)
  {
    // Any id absent from the parcel leaves its local at 0; for example, a parcel with ids 1 and 3
    // set to 7 and 9 gives the constructor (7, 0, 9).
    int firstInt = 0;
    int end = a.b(parcel);
    int thirdInt = 0;
    int secondInt = 0;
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
      }
    }
    if (parcel.dataPosition() != end)
      throw new com.google.android.gms.common.internal.safeparcel.a.a("Overread allowed size end=" + end, parcel);
    return new TextDeletedDetails(firstInt, secondInt, thirdInt);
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
