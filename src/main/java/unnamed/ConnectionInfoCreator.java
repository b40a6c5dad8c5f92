/*
 * Turns a ConnectionInfo into id-tagged Parcel fields and back, and serves as its
 * Parcelable.Creator. The writer puts info.b() at id 1, info.a() at id 1000 and info.c() at id 2.
 * The reader maps ids 1000, 1 and 2 to the constructor's first, second and third arguments, so
 * both sides must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.internal.ConnectionInfo;

public class ConnectionInfoCreator implements Parcelable.Creator {
   public static void writeConnectionInfo(ConnectionInfo info, Parcel parcel, int flags) {
      // The int kept here is passed back to the closing call, so each field write must come
      // between the two calls.
      int header = SafeParcelWriter.a(parcel);
      SafeParcelWriter.a(parcel, 1, info.b(), false);
      SafeParcelWriter.a(parcel, 1000, info.a());
      SafeParcelWriter.a(parcel, 2, info.c());
      SafeParcelWriter.a(parcel, header);
   }

   public ConnectionInfo readConnectionInfo(Parcel parcel) {
      int field2 = 0;
      int end = SafeParcelReader.b(parcel);
      String field1 = null;
      int versionCode = 0;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.a(parcel);
         switch(SafeParcelReader.a(header)) {
         case 1:
            field1 = SafeParcelReader.o(parcel, header);
            break;
         case 2:
            field2 = SafeParcelReader.g(parcel, header);
            break;
         case 1000:
            versionCode = SafeParcelReader.g(parcel, header);
            break;
         default:
            SafeParcelReader.b(parcel, header);
         }
      }

      // Fields may arrive in any order. A missing id leaves its local at null or 0, and a repeated
      // id keeps the last value read.
      if(parcel.dataPosition() == end) {
         return new ConnectionInfo(versionCode, field1, field2);
      } else {
         throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
      }
   }

   public ConnectionInfo[] newConnectionInfoArray(int size) {
      return new ConnectionInfo[size];
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.readConnectionInfo(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.newConnectionInfoArray(size);
   }
}
