/*
 * Keeps an IBinder in a public field and returns it unchanged from asBinder().
 */
package app.aidl;

import android.os.IBinder;

public final class BinderProxy implements RemoteInterface {

    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
