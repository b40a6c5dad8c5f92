package unnamed;

/**
 * Receives the outcome of an ad request.
 */
public interface AdListener2 {
}
