/*
 * Writes an EventEntity as id-tagged Parcel fields and reads one back, acting as its
 * Parcelable.Creator. Ids 1 to 9 and 1000 carry the data: strings at 1, 2, 3, 5 and 8, a Uri at 4,
 * a PlayerEntity at 6, a long at 7, a boolean at 9 and an int at 1000. The reader collects each id
 * into a local and passes them to the constructor, id 1000 first and then ids 1 to 9 in order.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.event.EventEntity;

public class EventEntityCreator implements Parcelable.Creator {
   public static void writeEventEntity(EventEntity entity, Parcel parcel, int flags) {
      int header = SafeParcelWriter.a(parcel);
      SafeParcelWriter.a(parcel, 1, entity.a(), false);
      SafeParcelWriter.a(parcel, 1000, entity.j());
      SafeParcelWriter.a(parcel, 2, entity.b(), false);
      SafeParcelWriter.a(parcel, 3, entity.c(), false);
      // Only ids 4 and 6 receive flags; they are the values the reader rebuilds through
      // Uri.CREATOR and PlayerEntity.CREATOR.
      SafeParcelWriter.a(parcel, 4, entity.d(), flags, false);
      SafeParcelWriter.a(parcel, 5, entity.e(), false);
      SafeParcelWriter.a(parcel, 6, entity.f(), flags, false);
      SafeParcelWriter.a(parcel, 7, entity.g());
      SafeParcelWriter.a(parcel, 8, entity.h(), false);
      SafeParcelWriter.a(parcel, 9, entity.i());
      SafeParcelWriter.a(parcel, header);
   }

   public EventEntity readEventEntity(Parcel parcel) {
      boolean field9 = false;
      String field8 = null;
      int end = SafeParcelReader.b(parcel);
      long field7 = 0L;
      PlayerEntity field6 = null;
      String field5 = null;
      Uri field4 = null;
      String field3 = null;
      String field2 = null;
      String field1 = null;
      int versionCode = 0;

      // The loop runs until the position reaches end, and any id without a case goes to the
      // default branch. An id absent from the Parcel leaves its local at null, 0L or false, so a
      // Parcel holding only id 1 yields an entity with field7 of 0L and field9 false.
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
            field4 = SafeParcelReader.a(parcel, header, Uri.CREATOR);
            break;
         case 5:
            field5 = SafeParcelReader.o(parcel, header);
            break;
         case 6:
            field6 = SafeParcelReader.a(parcel, header, PlayerEntity.CREATOR);
            break;
         case 7:
            field7 = SafeParcelReader.i(parcel, header);
            break;
         case 8:
            field8 = SafeParcelReader.o(parcel, header);
            break;
         case 9:
            field9 = SafeParcelReader.c(parcel, header);
            break;
         case 1000:
            versionCode = SafeParcelReader.g(parcel, header);
            break;
         default:
            SafeParcelReader.b(parcel, header);
         }
      }

      // A position beyond end after the loop means a field ran over the bound, which raises
      // ParseException.
      if(parcel.dataPosition() == end) {
         return new EventEntity(versionCode, field1, field2, field3, field4, field5, field6, field7, field8, field9);
      } else {
         throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
      }
   }

   public EventEntity[] newEventEntityArray(int size) {
      return new EventEntity[size];
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.readEventEntity(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.newEventEntityArray(size);
   }
}
