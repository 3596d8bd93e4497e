/*
 * Decides, during a scan of a class hierarchy, whether a handler method found for an event type
 * should be kept. It records in a shared map which declaring class first claimed each
 * name-and-event key. The untyped fields are cast inside the method, so anyMethodByEventType must
 * hold a HashMap and methodKeyBuilder a StringBuilder before it is called.
 */
package ads.callback;

import java.lang.reflect.Method;
import java.util.HashMap;

public final class FindState {
    public Object subscriberClass;
    public Object clazz;
    public boolean skipSuperclasses;
    public Object anyMethodByEventType;
    public Object methodKeyBuilder;
    public Object subscriberMethods;
    public Object windowManager, windowParams, contentView, startStopView;

    public boolean checkAddWithMethodSignature(Method method, Class<?> eventType) {
        StringBuilder methodKeyBuilder = (StringBuilder) this.methodKeyBuilder;
        // The builder is reused across calls, so it is cleared first; the key is the method name,
        // '>', then the event type's full name, e.g. onEvent>a.b.Foo.
        methodKeyBuilder.setLength(0);
        methodKeyBuilder.append(method.getName());
        methodKeyBuilder.append('>').append(eventType.getName());

        String methodKey = methodKeyBuilder.toString();
        Class<?> methodClass = method.getDeclaringClass();
        HashMap methodMap = (HashMap) anyMethodByEventType;
        // put returns the class stored earlier for this key. For an earlier B and a subclass C of
        // B, the result is true; for an earlier C and now B, C is put back and the result is
        // false.
        Class<?> methodClassOld = (Class<?>) methodMap.put(methodKey, methodClass);
        if (methodClassOld == null || methodClassOld.isAssignableFrom(methodClass)) {
            // Only add if not already found in a sub class
            return true;
        } else {
            // Revert the put, keeping the previously registered class
            methodMap.put(methodKey, methodClassOld);
            return false;
        }
    }
}
