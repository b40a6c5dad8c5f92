/*
 * Converts GameRequestEntity objects to and from an android.os.Parcel as numbered fields.
 * writeToParcel writes each getter's value under a fixed id. fromParcel reads until the parcel
 * position reaches the value returned by a.b(parcel), and it uses each field's id to pick the
 * local that receives it. It then passes all eleven locals to the GameRequestEntity constructor.
 * The two raw Parcelable.Creator methods only forward to the typed fromParcel and newTypedArray.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.request.GameRequestEntity;

import java.util.ArrayList;

public class GameRequestEntityCreator
    implements android.os.Parcelable.Creator
{

    public GameRequestEntityCreator()
    {
    }

    /**
     * These ids must match the case labels in fromParcel, and each case must read the same kind of
     * value. For example, id 7 is written from h() and read by a.g into intField7, which is the
     * seventh constructor argument. Ids 6 and 8 are never written.
     */
    public static void writeToParcel(GameRequestEntity gamerequestentity, Parcel parcel, int i)
    {
        // start is taken before any field and passed back in the last call, so every field write
        // has to stay between those two calls.
        int start = b.a(parcel);
        b.a(parcel, 1, gamerequestentity.d(), i, false);
        // The version goes under id 1000 and is written second. fromParcel matches fields by id,
        // not by position, so the write order does not have to follow the constructor's argument
        // order.
        b.a(parcel, 1000, gamerequestentity.a());
        b.a(parcel, 2, gamerequestentity.e(), i, false);
        b.a(parcel, 3, gamerequestentity.g(), false);
        b.a(parcel, 4, gamerequestentity.c(), false);
        // Id 5 is the only field written through b.b. fromParcel reads it back with a.c and
        // PlayerEntity.CREATOR into an ArrayList.
        b.b(parcel, 5, gamerequestentity.m(), false);
        b.a(parcel, 7, gamerequestentity.h());
        b.a(parcel, 9, gamerequestentity.i());
        b.a(parcel, 10, gamerequestentity.j());
        b.a(parcel, 11, gamerequestentity.b(), false);
        b.a(parcel, 12, gamerequestentity.k());
        b.a(parcel, start);
    }

    public GameRequestEntity fromParcel(Parcel parcel)
    {
        // Each local starts at null or zero and keeps that value if its id never appears. For
        // example, a parcel without id 9 gives the constructor longField9 = 0L.
        int end = a.b(parcel);
        int versionCode = 0;
        GameEntity gameentity = null;
        PlayerEntity playerentity = null;
        byte bytes[] = null;
        String s = null;
        ArrayList arraylist = null;
        int intField7 = 0;
        long longField9 = 0L;
        long longField10 = 0L;
        Bundle bundle = null;
        int intField12 = 0;
        do
        {
            if (parcel.dataPosition() >= end)
                break;
            int header = a.a(parcel);
            switch (a.a(header))
            {
            // An id with no case goes to a.b(parcel, header), and the loop moves on without
            // changing any local.
            default:
                a.b(parcel, header);
                continue;

            case 1: // '\001'
                gameentity = a.a(parcel, header, GameEntity.CREATOR);
                continue;

            case 2: // '\002'
                playerentity = a.a(parcel, header, PlayerEntity.CREATOR);
                continue;

            case 3: // '\003'
                bytes = a.r(parcel, header);
                continue;

            case 4: // '\004'
                s = a.o(parcel, header);
                continue;

            case 5: // '\005'
                arraylist = a.c(parcel, header, PlayerEntity.CREATOR);
                continue;

            case 7: // '\007'
                intField7 = a.g(parcel, header);
                continue;

            case 9: // '\t'
                longField9 = a.i(parcel, header);
                continue;

            case 10: // '\n'
                longField10 = a.i(parcel, header);
                continue;

            case 11: // '\013'
                bundle = a.q(parcel, header);
                continue;

            case 12: // '\f'
                intField12 = a.g(parcel, header);
                continue;

            case 1000: 
                versionCode = a.g(parcel, header);
                // Unlike the other cases, this one uses break, which only leaves the switch. The
                // do-while(true) keeps looping, so fields after the version are still read.
                break;
            }
        } while (true);
        // The loop stops once the position reaches or passes end. If it ends beyond end, the last
        // field ran over the bound, and a.a is thrown with end in its message instead of a partly
        // filled object being returned.
        if (parcel.dataPosition() != end)
        {
            throw new a.a((new StringBuilder()).append("Overread allowed size end=").append(end).toString(), parcel);
        } else
        {
            return new GameRequestEntity(versionCode, gameentity, playerentity, bytes, s, arraylist, intField7, longField9, longField10, bundle, intField12);
        }
    }

    /**
     * Returns i empty (null) slots; a negative i throws NegativeArraySizeException.
     */
    public GameRequestEntity[] newTypedArray(int i)
    {
        return new GameRequestEntity[i];
    }

    /**
     * The raw Creator interface declares Object return types, so this method and newArray only
     * delegate to the typed methods.
     */
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newTypedArray(i);
    }
}
