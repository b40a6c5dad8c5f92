/*
 * Keeps a single registrar service in a static field; a later register replaces the earlier one.
 */
package unnamed;

/**
 * Holds the service that MapsInitializer registers for the process.
 */
public final class ServiceRegistrar {
    private static Object service;

    static void register(Object registrarService) {
        service = registrarService;
    }
}
