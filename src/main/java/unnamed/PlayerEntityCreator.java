/*
 * Serializes a PlayerEntity into id-tagged Parcel fields and reads it back, acting as its
 * Parcelable.Creator. Ids 1 to 9, 14 to 17 and 1000 are used, while 10 to 13 are neither written
 * nor given a case. Nested values at ids 3, 4, 15 and 16 are rebuilt through the CREATOR of Uri,
 * MostRecentGameInfoEntity and PlayerLevelInfo. The locals reach the constructor as version, then
 * ids 1 to 9, then ids 14 to 17.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.PlayerLevelInfo;
import com.google.android.gms.games.internal.player.MostRecentGameInfoEntity;

public class PlayerEntityCreator implements Parcelable.Creator {
   public static void writePlayerEntity(PlayerEntity entity, Parcel parcel, int flags) {
      int header = SafeParcelWriter.a(parcel);
      SafeParcelWriter.a(parcel, 1, entity.a(), false);
      SafeParcelWriter.a(parcel, 2, entity.b(), false);
      // Flags go only to ids 3, 4, 15 and 16, the writes the reader rebuilds through a CREATOR.
      SafeParcelWriter.a(parcel, 3, entity.c(), flags, false);
      SafeParcelWriter.a(parcel, 4, entity.e(), flags, false);
      SafeParcelWriter.a(parcel, 5, entity.g());
      SafeParcelWriter.a(parcel, 6, entity.i());
      SafeParcelWriter.a(parcel, 7, entity.h());
      // Getter letters do not track ids here either: id 8 reads d() and id 5 reads g(). Align new
      // fields by id with the reader's switch.
      SafeParcelWriter.a(parcel, 8, entity.d(), false);
      SafeParcelWriter.a(parcel, 9, entity.f(), false);
      SafeParcelWriter.a(parcel, 14, entity.k(), false);
      SafeParcelWriter.a(parcel, 15, entity.m(), flags, false);
      // Id 17 is written before 16; the reader's switch accepts fields in any order.
      SafeParcelWriter.a(parcel, 17, entity.j());
      SafeParcelWriter.a(parcel, 16, entity.l(), flags, false);
      SafeParcelWriter.a(parcel, 1000, entity.n());
      SafeParcelWriter.a(parcel, header);
   }

   public PlayerEntity readPlayerEntity(Parcel parcel) {
      int end = SafeParcelReader.b(parcel);
      int versionCode = 0;
      String field1 = null;
      String field2 = null;
      Uri field3 = null;
      Uri field4 = null;
      long field5 = 0L;
      int field6 = 0;
      long field7 = 0L;
      String field8 = null;
      String field9 = null;
      String field14 = null;
      MostRecentGameInfoEntity field15 = null;
      PlayerLevelInfo field16 = null;
      boolean field17 = false;

      // An id from 10 to 13, or any other id without a case, goes to the default branch. Missing
      // ids leave field3 and the other references null, field5 and field7 at 0L, field6 at 0 and
      // field17 false.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.a(parcel);
         switch(SafeParcelReader.a(header)) {
         case 1:
            field1 = SafeParcelReader.o(parcel, header);
            break;
         case 2:
            field2 = SafeParcelReader.o(parcel, header);
            break;
         case 3:
            field3 = SafeParcelReader.a(parcel, header, Uri.CREATOR);
            break;
         case 4:
            field4 = SafeParcelReader.a(parcel, header, Uri.CREATOR);
            break;
         case 5:
            field5 = SafeParcelReader.i(parcel, header);
            break;
         case 6:
            field6 = SafeParcelReader.g(parcel, header);
            break;
         case 7:
            field7 = SafeParcelReader.i(parcel, header);
            break;
         case 8:
            field8 = SafeParcelReader.o(parcel, header);
            break;
         case 9:
            field9 = SafeParcelReader.o(parcel, header);
            break;
         case 14:
            field14 = SafeParcelReader.o(parcel, header);
            break;
         case 15:
            field15 = SafeParcelReader.a(parcel, header, MostRecentGameInfoEntity.CREATOR);
            break;
         case 16:
            field16 = SafeParcelReader.a(parcel, header, PlayerLevelInfo.CREATOR);
            break;
         case 17:
            field17 = SafeParcelReader.c(parcel, header);
            break;
         case 1000:
            versionCode = SafeParcelReader.g(parcel, header);
            break;
         default:
            SafeParcelReader.b(parcel, header);
         }
      }

      // Equality is required because the loop can exit past end, and a larger position raises
      // ParseException.
      if(parcel.dataPosition() == end) {
         return new PlayerEntity(versionCode, field1, field2, field3, field4, field5, field6, field7, field8, field9, field14, field15, field16, field17);
      } else {
         throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
      }
   }

   /**
    * Returns a null-filled array sized for Parcelable.Creator.newArray.
    */
   public PlayerEntity[] newPlayerEntityArray(int size) {
      return new PlayerEntity[size];
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.readPlayerEntity(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.newPlayerEntityArray(size);
   }
}
