package unnamed;

/**
 * The client of the services, which ClientHolder keeps for the process.
 */
public interface ServiceClient {
}
