package unnamed;

/**
 * The context an ad is requested in.
 */
public interface AdContext {
}
