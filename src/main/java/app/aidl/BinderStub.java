/*
 * Abstract Binder that also implements RemoteInterface; its empty constructor adds no setup.
 */
package app.aidl;

import android.os.Binder;

public abstract class BinderStub extends Binder implements RemoteInterface {
    public static final int DEFAULT_CODE = 0;

    public BinderStub() {

    }
}
