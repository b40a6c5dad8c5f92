/*
 * Converts MilestoneEntity objects to and from a Parcel using numbered field ids.
 * writeMilestoneEntity stores seven values under ids 1 to 6 and 1000. readMilestoneEntity loops
 * until the recorded end position and places each value by its id, so the order of fields in the
 * stream does not matter. createFromParcel and newArray send the Parcelable.Creator calls on to
 * these typed methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.games.quest.MilestoneEntity;

public class MilestoneEntityCreator
  implements Parcelable.Creator
{
  public static void writeMilestoneEntity(MilestoneEntity milestoneentity, Parcel parcel, int i)
  {
    int j = b.a(parcel);
    b.a(parcel, 1, milestoneentity.a(), false);
    b.a(parcel, 1000, milestoneentity.g());
    b.a(parcel, 2, milestoneentity.b());
    b.a(parcel, 3, milestoneentity.e());
    b.a(parcel, 4, milestoneentity.f(), false);
    b.a(parcel, 5, milestoneentity.d());
    b.a(parcel, 6, milestoneentity.c(), false);
    b.a(parcel, j);
  }

  /**
   * Fields missing from the parcel keep the defaults set here: null for strings and bytes, zero
   * for numbers.
   */
  public MilestoneEntity readMilestoneEntity(Parcel parcel)
  {
    String s = null;
    long l = 0L;
    byte abyte0[] = null;
    int j = a.b(parcel);
    int k = 0;
    long l2 = 0L;
    String s2 = null;
    int i = 0;
    // read fields by id until the end of the object
    do
    {
      if (parcel.dataPosition() >= j)
        break;
      int i1 = a.a(parcel);
      switch (a.a(i1))
      {
      default:
        a.b(parcel, i1);
        break;
      case 1:
        s = a.o(parcel, i1);
        break;
      case 2:
        l = a.i(parcel, i1);
        break;
      case 3:
        l2 = a.i(parcel, i1);
        break;
      case 4:
        abyte0 = a.r(parcel, i1);
        break;
      case 5:
        i = a.g(parcel, i1);
        break;
      case 6:
        s2 = a.o(parcel, i1);
        break;
      case 1000:
        k = a.g(parcel, i1);
        break;
      }
    }
    while (true);
    // A read that stops past j instead of exactly on it throws, so an overrun fails instead of
    // returning an object.
    if (parcel.dataPosition() != j)
      throw new a.a("Overread allowed size end=" + j, parcel);
    String s1 = s;
    byte abyte1[] = abyte0;
    // Id 1000 becomes the first constructor argument, followed by ids 1 to 6 in order; for
    // example, id 2 goes to l and id 3 goes to l2.
    return new MilestoneEntity(k, s1, l, l2, abyte1, i, s2);
  }

  /**
   * Returns an array of length i with all elements null; a negative i throws
   * NegativeArraySizeException.
   */
  public MilestoneEntity[] newMilestoneEntityArray(int i)
  {
    return new MilestoneEntity[i];
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return readMilestoneEntity(parcel);
  }

  @Override
  public Object[] newArray(int i)
  {
    return newMilestoneEntityArray(i);
  }
}
