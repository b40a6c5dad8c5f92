package unnamed;

/**
 * Base of the server parameter classes that a mediation adapter names.
 */
public class MediationServerParameters {
}
