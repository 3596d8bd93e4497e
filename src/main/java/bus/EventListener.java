package bus;

/**
 * Marker type EventDispatcher carries; it declares no callbacks of its own.
 */
public interface EventListener {
}
