/*
 * Lets a type expose its participants as a list.
 */
package unnamed;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public interface ParticipantsHolder
{

    public abstract ArrayList<Participant> getParticipants();
}
