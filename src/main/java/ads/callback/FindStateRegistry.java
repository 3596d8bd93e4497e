/*
 * Holds process-wide static state: a thread-safe cache keyed by class, and a fixed array of four
 * FindState slots.
 */
package ads.callback;

import java.util.concurrent.ConcurrentHashMap;

public final class FindStateRegistry {
    public static final ConcurrentHashMap<Class<?>, Object> methodCache = new ConcurrentHashMap<>();
    public static final FindState[] findStatePool = new FindState[4];
}
