/*
 * Converts a GameEntity to and from id-tagged Parcel fields and serves as its Parcelable.Creator.
 * The write side covers ids 1 to 23 plus 1000. The read side fills one local per id and hands them
 * to the 24-argument constructor, version first and then ids 1 to 23 in numeric order. Each field
 * is tagged, so the writer's order does not affect the result, even though it swaps 16 and 17, 18
 * and 19, 20 and 21, and 22 and 23 and places 1000 mid-stream.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.GameEntity;

public class GameEntityCreator implements Parcelable.Creator {
   public static void writeGameEntity(GameEntity entity, Parcel parcel, int flags) {
      int header = SafeParcelWriter.a(parcel);
      SafeParcelWriter.a(parcel, 1, entity.a(), false);
      SafeParcelWriter.a(parcel, 2, entity.b(), false);
      SafeParcelWriter.a(parcel, 3, entity.c(), false);
      SafeParcelWriter.a(parcel, 4, entity.d(), false);
      SafeParcelWriter.a(parcel, 5, entity.e(), false);
      SafeParcelWriter.a(parcel, 6, entity.f(), false);
      // Ids 7, 8 and 9 are the only writes given flags, and the reader rebuilds all three with
      // Uri.CREATOR.
      SafeParcelWriter.a(parcel, 7, entity.g(), flags, false);
      // Getter letters do not follow id order (id 8 uses i(), id 18 uses h()), so match a new
      // field to the reader's case label by id, not by letter.
      SafeParcelWriter.a(parcel, 8, entity.i(), flags, false);
      SafeParcelWriter.a(parcel, 9, entity.k(), flags, false);
      SafeParcelWriter.a(parcel, 10, entity.m());
      SafeParcelWriter.a(parcel, 11, entity.p());
      SafeParcelWriter.a(parcel, 12, entity.q(), false);
      SafeParcelWriter.a(parcel, 13, entity.r());
      SafeParcelWriter.a(parcel, 14, entity.s());
      SafeParcelWriter.a(parcel, 15, entity.t());
      SafeParcelWriter.a(parcel, 17, entity.v());
      SafeParcelWriter.a(parcel, 16, entity.u());
      // Id 1000 can appear anywhere between the opening and closing calls, and the reader assigns
      // it to versionCode whatever its position.
      SafeParcelWriter.a(parcel, 1000, entity.x());
      SafeParcelWriter.a(parcel, 19, entity.j(), false);
      SafeParcelWriter.a(parcel, 18, entity.h(), false);
      SafeParcelWriter.a(parcel, 21, entity.n());
      SafeParcelWriter.a(parcel, 20, entity.l(), false);
      SafeParcelWriter.a(parcel, 23, entity.w());
      SafeParcelWriter.a(parcel, 22, entity.o());
      SafeParcelWriter.a(parcel, header);
   }

   public GameEntity readGameEntity(Parcel parcel) {
      int end = SafeParcelReader.b(parcel);
      int versionCode = 0;
      String field1 = null;
      String field2 = null;
      String field3 = null;
      String field4 = null;
      String field5 = null;
      String field6 = null;
      Uri field7 = null;
      Uri field8 = null;
      Uri field9 = null;
      // Booleans default to false, ints to 0 and references to null, and these defaults reach the
      // constructor for every id missing from the Parcel.
      boolean field10 = false;
      boolean field11 = false;
      String field12 = null;
      int field13 = 0;
      int field14 = 0;
      int field15 = 0;
      boolean field16 = false;
      boolean field17 = false;
      String field18 = null;
      String field19 = null;
      String field20 = null;
      boolean field21 = false;
      boolean field22 = false;
      boolean field23 = false;

      // Each pass reads one header and dispatches on the id derived from it. An id with no case,
      // such as 24, would go to the default branch, and a repeated id overwrites the earlier
      // value.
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
            field3 = SafeParcelReader.o(parcel, header);
            break;
         case 4:
            field4 = SafeParcelReader.o(parcel, header);
            break;
         case 5:
            field5 = SafeParcelReader.o(parcel, header);
            break;
         case 6:
            field6 = SafeParcelReader.o(parcel, header);
            break;
         case 7:
            field7 = SafeParcelReader.a(parcel, header, Uri.CREATOR);
            break;
         case 8:
            field8 = SafeParcelReader.a(parcel, header, Uri.CREATOR);
            break;
         case 9:
            field9 = SafeParcelReader.a(parcel, header, Uri.CREATOR);
            break;
         case 10:
            field10 = SafeParcelReader.c(parcel, header);
            break;
         case 11:
            field11 = SafeParcelReader.c(parcel, header);
            break;
         case 12:
            field12 = SafeParcelReader.o(parcel, header);
            break;
         case 13:
            field13 = SafeParcelReader.g(parcel, header);
            break;
         case 14:
            field14 = SafeParcelReader.g(parcel, header);
            break;
         case 15:
            field15 = SafeParcelReader.g(parcel, header);
            break;
         case 16:
            field16 = SafeParcelReader.c(parcel, header);
            break;
         case 17:
            field17 = SafeParcelReader.c(parcel, header);
            break;
         case 18:
            field18 = SafeParcelReader.o(parcel, header);
            break;
         case 19:
            field19 = SafeParcelReader.o(parcel, header);
            break;
         case 20:
            field20 = SafeParcelReader.o(parcel, header);
            break;
         case 21:
            field21 = SafeParcelReader.c(parcel, header);
            break;
         case 22:
            field22 = SafeParcelReader.c(parcel, header);
            break;
         case 23:
            field23 = SafeParcelReader.c(parcel, header);
            break;
         case 1000:
            versionCode = SafeParcelReader.g(parcel, header);
            break;
         default:
            SafeParcelReader.b(parcel, header);
         }
      }

      // The loop stops once the position reaches or passes end, so anything but equality means the
      // last field overran the bound. In that case a ParseException is thrown instead of returning
      // a GameEntity.
      if(parcel.dataPosition() == end) {
         return new GameEntity(versionCode, field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, field22, field23);
      } else {
         throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
      }
   }

   /**
    * Allocates an array of nulls for Parcelable.Creator.newArray; a negative size throws
    * NegativeArraySizeException.
    */
   public GameEntity[] newGameEntityArray(int size) {
      return new GameEntity[size];
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      // The typed result is returned as Object because the class implements the raw
      // Parcelable.Creator.
      return this.readGameEntity(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.newGameEntityArray(size);
   }
}
