/*
 * Converts ValueChangedDetails objects to and from a Parcel as two int fields with ids 1 and 2.
 * The reader assigns each tagged entry to its local and constructs the object from both. The
 * Creator overrides forward to the typed methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.realtime.internal.event.ValueChangedDetails;

public class ValueChangedDetailsCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(ValueChangedDetails details, Parcel parcel, int flags)
  {
    // Returned value is passed back after the id 2 write, so both field writes must stay between
    // the calls.
    int headerStart = b.a(parcel);
    b.a(parcel, 1, details.a);
    b.a(parcel, 2, details.b);
    b.a(parcel, headerStart);
  }

  public ValueChangedDetails[] newDetailsArray(int size)
  {
    return new ValueChangedDetails[size];
  }

  public ValueChangedDetails readDetails(Parcel parcel)
  {
    // Each int stays 0 when its id is absent, and a repeated id keeps only its last value; for
    // example, id 2 read twice as 3 then 8 yields a second argument of 8.
    int secondInt = 0;
    int end = a.b(parcel);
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
      }
    }
    if (parcel.dataPosition() != end)
      throw new com.google.android.gms.common.internal.safeparcel.a.a("Overread allowed size end=" + end, parcel);
    return new ValueChangedDetails(firstInt, secondInt);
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
