/*
 * Converts ParcelableCollaborator objects to and from an Android Parcel. The static writer emits
 * eight fields tagged with ids 1 to 8, and the reader matches those ids back into locals before
 * calling the constructor. A field's id, its read call and its constructor position must change
 * together, or values land in the wrong slot. The Parcelable.Creator methods createFromParcel and
 * newArray only forward to the typed methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.drive.realtime.internal.ParcelableCollaborator;

public class ParcelableCollaboratorCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(ParcelableCollaborator collaborator, Parcel parcel, int flags)
  {
    // The value returned here is handed back to the closing call after field 8, so every field
    // write must stay between these two calls.
    int headerStart = b.a(parcel);
    b.a(parcel, 1, collaborator.a);
    b.a(parcel, 2, collaborator.b);
    b.a(parcel, 3, collaborator.c);
    b.a(parcel, 4, collaborator.d, false);
    b.a(parcel, 5, collaborator.e, false);
    b.a(parcel, 6, collaborator.f, false);
    b.a(parcel, 7, collaborator.g, false);
    b.a(parcel, 8, collaborator.h, false);
    b.a(parcel, headerStart);
  }

  public ParcelableCollaborator readCollaborator(Parcel parcel)
  {
    // Each local keeps its default (null, false or 0) when the parcel has no entry for its id; for
    // example, a parcel holding only id 1 yields a collaborator with both flags false and all five
    // strings null.
    String fifthString = null;
    int end = a.b(parcel);
    String fourthString = null;
    String thirdString = null;
    String secondString = null;
    String firstString = null;
    boolean secondFlag = false;
    boolean firstFlag = false;
    int firstInt = 0;
    // Read fields by id until the end of this object's data; unknown ids are skipped.
    while (parcel.dataPosition() < end)
    {
      int header = a.a(parcel);
      // If an id occurs twice, the later entry overwrites the earlier value, because each case
      // just reassigns its local.
      switch (a.a(header))
      {
      default:
        a.b(parcel, header);
        break;
      case 1:
        firstInt = a.g(parcel, header);
        break;
      case 2:
        firstFlag = a.c(parcel, header);
        break;
      case 3:
        secondFlag = a.c(parcel, header);
        break;
      case 4:
        firstString = a.o(parcel, header);
        break;
      case 5:
        secondString = a.o(parcel, header);
        break;
      case 6:
        thirdString = a.o(parcel, header);
        break;
      case 7:
        fourthString = a.o(parcel, header);
        break;
      case 8:
        fifthString = a.o(parcel, header);
      }
    }
    // The loop stops once the position reaches or passes end, so a mismatch here means the last
    // entry ran beyond this object's data.
    if (parcel.dataPosition() != end)
      throw new a.a("Overread allowed size end=" + end, parcel);
    return new ParcelableCollaborator(firstInt, firstFlag, secondFlag, firstString, secondString, thirdString, fourthString, fifthString);
  }

  public ParcelableCollaborator[] newCollaboratorArray(int size)
  {
    return new ParcelableCollaborator[size];
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return readCollaborator(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newCollaboratorArray(size);
  }
}
