package unnamed;

/**
 * Holds one process-wide client.
 */
public final class ClientHolder
{

    public ClientHolder()
    {
    }

    // Only the first client passed in is kept.
    static void setClient(ServiceClient serviceclient)
    {
        // The null check keeps the first client and ignores later calls; it is not synchronized.
        if(client == null)
            client = com.google.android.gms.internal.hm.f(serviceclient);
    }

    private static ServiceClient client;
}
