/*
 * Writes a PlayerLevel as id-tagged Parcel fields and rebuilds it, serving as its
 * Parcelable.Creator. Id 1 carries an int, ids 2 and 3 carry longs, and id 1000 carries the int
 * passed first to the constructor as versionCode.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.PlayerLevel;

public class PlayerLevelCreator implements Parcelable.Creator {
   public static void writePlayerLevel(PlayerLevel level, Parcel parcel, int flags) {
      int header = SafeParcelWriter.a(parcel);
      // Id 1 takes level.b() and id 1000 takes level.a(); the reader puts them in the
      // constructor's second and first slots.
      SafeParcelWriter.a(parcel, 1, level.b());
      SafeParcelWriter.a(parcel, 1000, level.a());
      SafeParcelWriter.a(parcel, 2, level.c());
      SafeParcelWriter.a(parcel, 3, level.d());
      SafeParcelWriter.a(parcel, header);
   }

   public PlayerLevel readPlayerLevel(Parcel parcel) {
      long field3 = 0L;
      int field1 = 0;
      int end = SafeParcelReader.b(parcel);
      long field2 = 0L;
      int versionCode = 0;

      // Absent ids stay 0 or 0L, and a repeated id keeps its last value.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.a(parcel);
         switch(SafeParcelReader.a(header)) {
         case 1:
            field1 = SafeParcelReader.g(parcel, header);
            break;
         case 2:
            field2 = SafeParcelReader.i(parcel, header);
            break;
         case 3:
            field3 = SafeParcelReader.i(parcel, header);
            break;
         case 1000:
            versionCode = SafeParcelReader.g(parcel, header);
            break;
         default:
            SafeParcelReader.b(parcel, header);
         }
      }

      // A position past end after the loop means an overread and throws ParseException.
      if(parcel.dataPosition() == end) {
         return new PlayerLevel(versionCode, field1, field2, field3);
      } else {
         throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
      }
   }

   public PlayerLevel[] newPlayerLevelArray(int size) {
      return new PlayerLevel[size];
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.readPlayerLevel(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.newPlayerLevelArray(size);
   }
}
