/*
 * Writes QuestEntity objects to a Parcel and reads them back, using seventeen numbered field ids:
 * 1 to 10, 12 to 17, and 1000. The reader ends when the parcel position reaches the end value it
 * read first, and fills each local variable by id. Because it switches on ids, the writer may emit
 * fields in any order. Fields 1, 4, 9 and 17 hold nested objects, which are rebuilt through the
 * CREATOR of GameEntity, Uri and MilestoneEntity.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.quest.MilestoneEntity;
import com.google.android.gms.games.quest.QuestEntity;

import java.util.ArrayList;

public class QuestEntityCreator
  implements Parcelable.Creator
{
  /**
   * The flags argument i goes only to the calls for ids 1, 4 and 9, which write nested objects. Id
   * 11 is neither written nor read.
   */
  public static void writeQuestEntity(QuestEntity questentity, Parcel parcel, int i)
  {
    int j = b.a(parcel);
    b.a(parcel, 1, questentity.i(), i, false);
    b.a(parcel, 2, questentity.a(), false);
    b.a(parcel, 3, questentity.l());
    b.a(parcel, 4, questentity.d(), i, false);
    b.a(parcel, 5, questentity.e(), false);
    b.a(parcel, 6, questentity.c(), false);
    b.a(parcel, 7, questentity.m());
    b.a(parcel, 8, questentity.n());
    b.a(parcel, 9, questentity.f(), i, false);
    b.a(parcel, 10, questentity.g(), false);
    b.a(parcel, 12, questentity.b(), false);
    b.a(parcel, 13, questentity.o());
    b.a(parcel, 14, questentity.p());
    b.a(parcel, 15, questentity.j());
    // Id 17 is written before id 16. The reader dispatches by id, so this order has no effect on
    // the result.
    b.b(parcel, 17, questentity.h(), false);
    b.a(parcel, 16, questentity.k());
    b.a(parcel, 1000, questentity.q());
    b.a(parcel, j);
  }

  /**
   * Any id not found in the parcel leaves its variable at null or 0, and that value is what the
   * constructor receives.
   */
  public QuestEntity readQuestEntity(Parcel parcel)
  {
    int i = 0;
    ArrayList arraylist = null;
    int j = a.b(parcel);
    int k = 0;
    int l = 0;
    GameEntity gameentity = null;
    String s = null;
    long l9 = 0L;
    long l8 = 0L;
    Uri uri = null;
    String s1 = null;
    String s2 = null;
    Uri uri1 = null;
    String s3 = null;
    String s4 = null;
    long l7 = 0L;
    long l6 = 0L;
    long l5 = 0L;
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
        // Id 1 holds a nested GameEntity, and its own CREATOR decodes it.
        gameentity = a.a(parcel, i1, GameEntity.CREATOR);
        break;
      case 2:
        s = a.o(parcel, i1);
        break;
      case 3:
        l9 = a.i(parcel, i1);
        break;
      case 4:
        uri = a.a(parcel, i1, Uri.CREATOR);
        break;
      case 5:
        s4 = a.o(parcel, i1);
        break;
      case 6:
        s3 = a.o(parcel, i1);
        break;
      case 7:
        l8 = a.i(parcel, i1);
        break;
      case 8:
        l7 = a.i(parcel, i1);
        break;
      case 9:
        uri1 = a.a(parcel, i1, Uri.CREATOR);
        break;
      case 10:
        s2 = a.o(parcel, i1);
        break;
      case 12:
        s1 = a.o(parcel, i1);
        break;
      case 13:
        l6 = a.i(parcel, i1);
        break;
      case 14:
        l5 = a.i(parcel, i1);
        break;
      case 15:
        l = a.g(parcel, i1);
        break;
      case 1000:
        k = a.g(parcel, i1);
        break;
      case 16:
        i = a.g(parcel, i1);
        break;
      case 17:
        // The list of milestones is rebuilt through MilestoneEntity.CREATOR, the class defined in
        // MilestoneEntityCreator.
        arraylist = a.c(parcel, i1, MilestoneEntity.CREATOR);
        break;
      }
    }
    while (true);
    // If reading ends beyond the end value j, this throws instead of returning a partly read
    // quest.
    if (parcel.dataPosition() != j)
      throw new a.a("Overread allowed size end=" + j, parcel);
    String s5 = s;
    long l1 = l9;
    Uri uri2 = uri;
    String s6 = s4;
    String s7 = s3;
    long l2 = l8;
    long l3 = l7;
    Uri uri3 = uri1;
    String s8 = s2;
    String s9 = s1;
    long l10 = l6;
    long l11 = l5;
    int k2 = l;
    int j1 = i;
    ArrayList arraylist1 = arraylist;
    int k1 = k;
    GameEntity gameentity1 = gameentity;
    // The arguments follow id order with 1000 first. For example, id 5 (s4) comes before id 6
    // (s3), and id 12 (s9) comes directly after id 10 (s8).
    return new QuestEntity(k1, gameentity1, s5, l1, uri2, s6, s7, l2, l3, uri3, s8, s9, l10, l11, k2, j1, arraylist1);
  }

  public QuestEntity[] newQuestEntityArray(int i)
  {
    return new QuestEntity[i];
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return readQuestEntity(parcel);
  }

  @Override
  public Object[] newArray(int i)
  {
    return newQuestEntityArray(i);
  }
}
