/*
 * Writes ParticipantResult objects to a Parcel and reads them back, keyed by field ids 1, 2, 3 and
 * 1000. The reader loops until the parcel position reaches the end value it read at the start, and
 * assigns each value by id. It returns the object only when the position lands exactly on that
 * end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.games.multiplayer.ParticipantResult;

public class ParticipantResultCreator implements Parcelable.Creator
{

	public ParticipantResultCreator()
	{
	}

	public static void writeParticipantResult(ParticipantResult participantresult, Parcel parcel, int i)
	{
		int j = b.a(parcel);
		b.a(parcel, 1, participantresult.b(), false);
		b.a(parcel, 1000, participantresult.a());
		b.a(parcel, 2, participantresult.c());
		b.a(parcel, 3, participantresult.d());
		b.a(parcel, j);
	}

	/**
	 * Ints that are absent stay 0 and the string stays null.
	 */
	public ParticipantResult readParticipantResult(Parcel parcel)
	{
        String s = null;
        int i = a.b(parcel);
        int j = 0;
        int k = 0;
        int l = 0;
        // read fields by id until the end of the object
        do
        {
            if(parcel.dataPosition() >= i)
            {
                // Ending past i instead of exactly on it raises the exception, so an overrun is
                // never returned as a result.
                if(parcel.dataPosition() != i)
                {
                    throw new a.a((new StringBuilder()).append("Overread allowed size end=").append(i).toString(), parcel);
                } else
                {
                    // Id 1000 is passed first, then ids 1, 2 and 3.
                    return new ParticipantResult(l, s, k, j);
                }
            }
            int i1 = a.a(parcel);
            switch(a.a(i1))
            {
            case 1:
                s = a.o(parcel, i1);
                break;

            case 2:
                k = a.g(parcel, i1);
                break;

            case 3:
                j = a.g(parcel, i1);
                break;

            case 1000: 
            	l = a.g(parcel, i1);
                break;

            default:
                // Ids with no case here go to a.b instead of raising an error.
                a.b(parcel, i1);
                break;
            }
        } while(true);
    }

	/**
	 * All elements start null; a negative size throws.
	 */
	public ParticipantResult[] newParticipantResultArray(int size)
	{
	  return new ParticipantResult[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel)
	{
	  return readParticipantResult(parcel);
	}

	@Override
	public Object[] newArray(int size)
	{
	  return newParticipantResultArray(size);
	}
}
