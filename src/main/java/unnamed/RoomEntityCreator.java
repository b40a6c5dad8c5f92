/*
 * Writes RoomEntity objects to a Parcel and reads them back using field ids 1 to 9 and 1000. The
 * reader loops until the position reaches the end value read at the start. It dispatches on each
 * id, so write order is free. Id 7 holds a Bundle and id 8 a list of ParticipantEntity, and the
 * reader rebuilds that list through ParticipantEntity.CREATOR.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.games.multiplayer.ParticipantEntity;
import com.google.android.gms.games.multiplayer.realtime.RoomEntity;

import java.util.ArrayList;

public class RoomEntityCreator implements Parcelable.Creator
{

    public RoomEntityCreator()
    {
    }

    /**
     * Each write call passes an id that matches a case in readRoomEntity, so changing an id on one
     * side means changing it on the other.
     */
    public static void writeRoomEntity(RoomEntity roomentity, Parcel parcel, int i)
    {
        int j = b.a(parcel);
        b.a(parcel, 1, roomentity.a(), false);
        b.a(parcel, 1000, roomentity.i());
        b.a(parcel, 2, roomentity.b(), false);
        b.a(parcel, 3, roomentity.c());
        b.a(parcel, 4, roomentity.d());
        b.a(parcel, 5, roomentity.e(), false);
        b.a(parcel, 6, roomentity.f());
        b.a(parcel, 7, roomentity.g(), false);
        // The participant list uses b.b, the same call QuestEntityCreator uses for its list field.
        b.b(parcel, 8, roomentity.k(), false);
        b.a(parcel, 9, roomentity.h());
        b.a(parcel, j);
    }

    /**
     * Fields not present keep these defaults: null for strings, the Bundle and the list, and 0 for
     * numbers.
     */
    public RoomEntity readRoomEntity(Parcel parcel)
    {
        int i = 0;
        ArrayList arraylist = null;
        int j = a.b(parcel);
        long l = 0L;
        Bundle bundle = null;
        int k = 0;
        String s = null;
        int i2 = 0;
        String s1 = null;
        String s2 = null;
        int j1 = 0;
        // read fields by id until the end of the object
        do
        {
            if(parcel.dataPosition() >= j)
            {
                // Landing past j instead of exactly on it means a field was over-read, and this
                // throws.
                if(parcel.dataPosition() != j)
                {
                    throw new a.a((new StringBuilder()).append("Overread allowed size end=").append(j).toString(), parcel);
                } else
                {
                    // Arguments run in id order with 1000 first: j1, then ids 1 to 9 as s2, s1, l,
                    // i2, s, k, bundle, arraylist, i.
                    return new RoomEntity(j1, s2, s1, l, i2, s, k, bundle, arraylist, i);
                }
            }
            int k1 = a.a(parcel);
            switch(a.a(k1))
            {
            case 1:
                s2 = a.o(parcel, k1);
                break;

            case 2:
                s1 = a.o(parcel, k1);
                break;

            case 3:
                l = a.i(parcel, k1);
                break;

            case 4:
                i2 = a.g(parcel, k1);
                break;

            case 5:
                s = a.o(parcel, k1);
                break;

            case 6:
                k = a.g(parcel, k1);
                break;

            case 7:
                // Id 7 is read into a Bundle.
                bundle = a.q(parcel, k1);
                break;

            case 8:
                arraylist = a.c(parcel, k1, ParticipantEntity.CREATOR);
                break;

            case 9:
                i = a.g(parcel, k1);
                break;

            case 1000: 
                j1 = a.g(parcel, k1);
                break;

            default:
                // Unmatched ids go to a.b instead of ending the loop with an error.
                a.b(parcel, k1);
                break;
            }
        } while(true);
    }

    /**
     * A new array of size i with null elements.
     */
    public RoomEntity[] newRoomEntityArray(int i)
    {
        return new RoomEntity[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readRoomEntity(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newRoomEntityArray(i);
    }
}
