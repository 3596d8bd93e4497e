// Stand-in for androidx.lifecycle:lifecycle-process's ProcessLifecycleOwner (not in the served
// repository): the lifecycle of the whole app process.
package androidx.lifecycle;

import androidx.annotation.NonNull;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
