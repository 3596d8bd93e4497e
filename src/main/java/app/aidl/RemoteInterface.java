/*
 * Marker interface that extends IInterface and declares no methods of its own.
 */
package app.aidl;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
