package exit;

/**
 * Marker for CallbackDispatcher; it declares no callbacks.
 */
public interface ExitListener {
}
