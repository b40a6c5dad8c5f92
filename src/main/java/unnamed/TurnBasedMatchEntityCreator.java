/*
 * Writes TurnBasedMatchEntity objects to a Parcel and reads them back using field ids 1 to 8, 10
 * to 21, and 1000. The reader loops until the parcel position reaches the end value read at the
 * start. It assigns each value by id, so fields written out of numeric order are still matched
 * correctly. Nested values are rebuilt through GameEntity.CREATOR for id 1 and
 * ParticipantEntity.CREATOR for id 13. Ids 12 and 15 hold byte arrays and id 17 a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.multiplayer.ParticipantEntity;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchEntity;

import java.util.ArrayList;

public class TurnBasedMatchEntityCreator
    implements Parcelable.Creator
{

    public TurnBasedMatchEntityCreator()
    {
    }

    /**
     * The flags argument i is passed only to the call for id 1, the nested object. Id 9 is neither
     * written nor read.
     */
    public static void writeTurnBasedMatchEntity(TurnBasedMatchEntity turnbasedmatchentity, Parcel parcel, int i)
    {
        int j = b.a(parcel);
        b.a(parcel, 1, turnbasedmatchentity.a(), i, false);
        b.a(parcel, 2, turnbasedmatchentity.b(), false);
        b.a(parcel, 3, turnbasedmatchentity.c(), false);
        b.a(parcel, 4, turnbasedmatchentity.d());
        b.a(parcel, 5, turnbasedmatchentity.i(), false);
        b.a(parcel, 6, turnbasedmatchentity.j());
        b.a(parcel, 7, turnbasedmatchentity.l(), false);
        b.a(parcel, 8, turnbasedmatchentity.e());
        b.a(parcel, 10, turnbasedmatchentity.h());
        b.a(parcel, 11, turnbasedmatchentity.n());
        b.a(parcel, 12, turnbasedmatchentity.m(), false);
        b.b(parcel, 13, turnbasedmatchentity.k(), false);
        b.a(parcel, 14, turnbasedmatchentity.o(), false);
        b.a(parcel, 15, turnbasedmatchentity.p(), false);
        // Ids 17/16, 19/18 and 21/20 are written in reverse pairs. readTurnBasedMatchEntity
        // switches on the id, so these pairs still map to the right fields.
        b.a(parcel, 17, turnbasedmatchentity.r(), false);
        b.a(parcel, 16, turnbasedmatchentity.q());
        b.a(parcel, 1000, turnbasedmatchentity.v());
        b.a(parcel, 19, turnbasedmatchentity.t());
        b.a(parcel, 18, turnbasedmatchentity.f());
        b.a(parcel, 21, turnbasedmatchentity.u(), false);
        b.a(parcel, 20, turnbasedmatchentity.g(), false);
        b.a(parcel, j);
    }

    /**
     * Every local keeps its default when its id is absent: null for strings, byte arrays, the
     * Bundle, the list and the game, 0 for numbers, and false for the id 19 flag.
     */
    public TurnBasedMatchEntity readTurnBasedMatchEntity(Parcel parcel)
    {
        int i = 0;
        int j = 0;
        ArrayList arraylist = null;
        int k = a.b(parcel);
        int l = 0;
        Bundle bundle = null;
        int i1 = 0;
        boolean flag = false;
        String s = null;
        String s6 = null;
        String s1 = null;
        byte abyte0[] = null;
        int j1 = 0;
        byte abyte1[] = null;
        String s2 = null;
        int k1 = 0;
        String s3 = null;
        long l1 = 0L;
        String s4 = null;
        long l2 = 0L;
        String s5 = null;
        GameEntity gameentity = null;
        // read fields by id until the end of the object
        do
        {
            if(parcel.dataPosition() >= k)
            {
                // A position past k instead of exactly on it throws, so an over-read is never
                // returned as a match.
                if(parcel.dataPosition() != k)
                {
                    throw new a.a((new StringBuilder()).append("Overread allowed size end=").append(k).toString(), parcel);
                } else
                {
                    // The argument order follows ids with 1000 first: l, then ids 1 to 8, then ids
                    // 10 to 21. For example, id 11 (i) comes just before id 12 (abyte1), and id 19
                    // (flag) sits between id 18 (i1) and id 20 (s).
                    return new TurnBasedMatchEntity(l, gameentity, s5, s4, l2, s3, l1, s2, k1, j1, i, abyte1, arraylist, s1, abyte0, j, bundle, i1, flag, s, s6);
                }
            }
            int j2 = a.a(parcel);
            switch(a.a(j2))
            {
            case 1:
            	// Id 1 holds a nested GameEntity, and GameEntity.CREATOR rebuilds it.
            	gameentity = a.a(parcel, j2, GameEntity.CREATOR);
                break;

            case 2:
                s5 = a.o(parcel, j2);
                break;

            case 3:
                s4 = a.o(parcel, j2);
                break;

            case 4:
                l2 = a.i(parcel, j2);
                break;

            case 5:
                s3 = a.o(parcel, j2);
                break;

            case 6:
                l1 = a.i(parcel, j2);
                break;

            case 7:
                s2 = a.o(parcel, j2);
                break;

            case 8:
                k1 = a.g(parcel, j2);
                break;

            case 10:
                j1 = a.g(parcel, j2);
                break;

            case 11:
            	i = a.g(parcel, j2);
                break;

            case 12:
                abyte1 = a.r(parcel, j2);
                break;

            case 13:
                // The participant list is built element by element through
                // ParticipantEntity.CREATOR.
                arraylist = a.c(parcel, j2, ParticipantEntity.CREATOR);
                break;

            case 14:
                s1 = a.o(parcel, j2);
                break;

            case 15:
                abyte0 = a.r(parcel, j2);
                break;

            case 16:
            	j = a.g(parcel, j2);
                break;

            case 17:
                bundle = a.q(parcel, j2);
                break;

            case 18:
                i1 = a.g(parcel, j2);
                break;

            case 19:
                // Id 19 is the only boolean field, read with a.c.
                flag = a.c(parcel, j2);
                break;

            case 20:
                s = a.o(parcel, j2);
                break;

            case 21:
                s6 = a.o(parcel, j2);
                break;

            case 1000: 
            	l = a.g(parcel, j2);
                break;

            default:
                // Ids with no matching case are passed to a.b, so the loop continues without
                // error.
                a.b(parcel, j2);
                break;
            }
        } while(true);
    }

    /**
     * The array has length i and every element starts null.
     */
    public TurnBasedMatchEntity[] newTurnBasedMatchEntityArray(int i)
    {
        return new TurnBasedMatchEntity[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readTurnBasedMatchEntity(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newTurnBasedMatchEntityArray(i);
    }
}
