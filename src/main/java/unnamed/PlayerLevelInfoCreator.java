/*
 * Converts a PlayerLevelInfo to and from id-tagged Parcel fields and serves as its
 * Parcelable.Creator. Ids 1 and 2 carry longs, ids 3 and 4 each carry a PlayerLevel nested through
 * PlayerLevel.CREATOR, and id 1000 carries the int the constructor takes first.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.PlayerLevel;
import com.google.android.gms.games.PlayerLevelInfo;

public class PlayerLevelInfoCreator implements Parcelable.Creator {
   public static void writePlayerLevelInfo(PlayerLevelInfo info, Parcel parcel, int flags) {
      int header = SafeParcelWriter.a(parcel);
      SafeParcelWriter.a(parcel, 1, info.b());
      SafeParcelWriter.a(parcel, 1000, info.a());
      SafeParcelWriter.a(parcel, 2, info.c());
      // Flags are forwarded only to the two nested PlayerLevel writes, ids 3 and 4.
      SafeParcelWriter.a(parcel, 3, info.d(), flags, false);
      SafeParcelWriter.a(parcel, 4, info.e(), flags, false);
      SafeParcelWriter.a(parcel, header);
   }

   public PlayerLevelInfo readPlayerLevelInfo(Parcel parcel) {
      long field2 = 0L;
      PlayerLevel field4 = null;
      int end = SafeParcelReader.b(parcel);
      int versionCode = 0;
      PlayerLevel field3 = null;
      long field1 = 0L;

      // Ids 3 and 4 are read with the same CREATOR, so only the id keeps them apart. If either is
      // absent, its local stays null and reaches the constructor as null.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.a(parcel);
         switch(SafeParcelReader.a(header)) {
         case 1:
            field1 = SafeParcelReader.i(parcel, header);
            break;
         case 2:
            field2 = SafeParcelReader.i(parcel, header);
            break;
         case 3:
            field3 = SafeParcelReader.a(parcel, header, PlayerLevel.CREATOR);
            break;
         case 4:
            field4 = SafeParcelReader.a(parcel, header, PlayerLevel.CREATOR);
            break;
         case 1000:
            versionCode = SafeParcelReader.g(parcel, header);
            break;
         default:
            SafeParcelReader.b(parcel, header);
         }
      }

      // The constructor gets versionCode, then ids 1, 2, 3 and 4; a position beyond end throws
      // ParseException instead.
      if(parcel.dataPosition() == end) {
         return new PlayerLevelInfo(versionCode, field1, field2, field3, field4);
      } else {
         throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
      }
   }

   public PlayerLevelInfo[] newPlayerLevelInfoArray(int size) {
      return new PlayerLevelInfo[size];
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.readPlayerLevelInfo(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.newPlayerLevelInfoArray(size);
   }
}
