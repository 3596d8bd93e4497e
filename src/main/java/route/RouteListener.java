package route;

/**
 * Marker for CallbackDispatcher's route kind; it declares no callbacks.
 */
public interface RouteListener {
}
