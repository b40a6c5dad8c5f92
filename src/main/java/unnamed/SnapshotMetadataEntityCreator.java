/*
 * Converts SnapshotMetadataEntity to and from a Parcel as numbered fields. writeToParcel writes a
 * GameEntity, a PlayerEntity, a Uri, several strings, two longs and a float under ids 1 to 12,
 * skipping 4, with the version under id 1000. fromParcel reads each id into a local of the
 * matching type, checks that reading stopped exactly at the end bound, and then builds the entity
 * with the twelve-argument constructor. The platform Creator methods delegate to the typed
 * methods.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;

public class SnapshotMetadataEntityCreator
    implements android.os.Parcelable.Creator
{

    public SnapshotMetadataEntityCreator()
    {
    }

    /**
     * The getter names do not follow the ids; for example, id 11 comes from f() and id 12 from
     * g(). Any change here must move the matching case in fromParcel too.
     */
    public static void writeToParcel(SnapshotMetadataEntity snapshotmetadataentity, Parcel parcel, int i)
    {
        int start = b.a(parcel);
        b.a(parcel, 1, snapshotmetadataentity.a(), i, false);
        // The version comes from l() and goes under id 1000. fromParcel matches by id, so writing
        // it second has no effect on decoding.
        b.a(parcel, 1000, snapshotmetadataentity.l());
        b.a(parcel, 2, snapshotmetadataentity.b(), i, false);
        b.a(parcel, 3, snapshotmetadataentity.c(), false);
        b.a(parcel, 5, snapshotmetadataentity.d(), i, false);
        b.a(parcel, 6, snapshotmetadataentity.e(), false);
        b.a(parcel, 7, snapshotmetadataentity.h(), false);
        b.a(parcel, 8, snapshotmetadataentity.i(), false);
        b.a(parcel, 9, snapshotmetadataentity.j());
        b.a(parcel, 10, snapshotmetadataentity.k());
        // Id 11 is the only float; it is read back with a.l into f.
        b.a(parcel, 11, snapshotmetadataentity.f());
        b.a(parcel, 12, snapshotmetadataentity.g(), false);
        b.a(parcel, start);
    }

    public SnapshotMetadataEntity fromParcel(Parcel parcel)
    {
        // Every local starts at null, 0L or 0.0F, and that value reaches the constructor whenever
        // its id is missing. For example, a parcel without id 11 gives f = 0.0F.
        int end = a.b(parcel);
        int versionCode = 0;
        GameEntity gameentity = null;
        PlayerEntity playerentity = null;
        String s = null;
        Uri uri = null;
        String stringField6 = null;
        String stringField7 = null;
        String stringField8 = null;
        long longField9 = 0L;
        long longField10 = 0L;
        float f = 0.0F;
        String stringField12 = null;
        while (parcel.dataPosition() < end) 
        {
            int header = a.a(parcel);
            switch (a.a(header))
            {
            // An id with no case goes to a.b(parcel, header), leaving all locals as they were.
            default:
                a.b(parcel, header);
                break;

            case 1: // '\001'
                gameentity = a.a(parcel, header, GameEntity.CREATOR);
                break;

            case 2: // '\002'
                playerentity = a.a(parcel, header, PlayerEntity.CREATOR);
                break;

            // Ids 3, 6, 7, 8 and 12 are all read with a.o into String locals, matching the string
            // getters c(), e(), h(), i() and g().
            case 3: // '\003'
                s = a.o(parcel, header);
                break;

            case 5: // '\005'
                uri = a.a(parcel, header, Uri.CREATOR);
                break;

            case 6: // '\006'
                stringField6 = a.o(parcel, header);
                break;

            case 7: // '\007'
                stringField7 = a.o(parcel, header);
                break;

            case 8: // '\b'
                stringField8 = a.o(parcel, header);
                break;

            case 9: // '\t'
                longField9 = a.i(parcel, header);
                break;

            case 10: // '\n'
                longField10 = a.i(parcel, header);
                break;

            case 11: // '\013'
                f = a.l(parcel, header);
                break;

            case 12: // '\f'
                stringField12 = a.o(parcel, header);
                break;

            case 1000: 
                versionCode = a.g(parcel, header);
                break;
            }
        }
        // If the loop ends with the position beyond end, a.a is thrown with end in its message.
        if (parcel.dataPosition() != end)
        {
            throw new a.a((new StringBuilder()).append("Overread allowed size end=").append(end).toString(), parcel);
        } else
        {
            // The arguments go in id order, with version first and float f (id 11) just before
            // stringField12.
            return new SnapshotMetadataEntity(versionCode, gameentity, playerentity, s, uri, stringField6, stringField7, stringField8, longField9, longField10, f, stringField12);
        }
    }

    /**
     * Returns i null slots; a negative i throws NegativeArraySizeException.
     */
    public SnapshotMetadataEntity[] newTypedArray(int i)
    {
        return new SnapshotMetadataEntity[i];
    }

    /**
     * The raw Creator methods forward to fromParcel and newTypedArray.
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
