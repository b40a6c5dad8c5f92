package unnamed;

/**
 * The targeting details of an ad request.
 */
public interface AdRequest2 {
}
