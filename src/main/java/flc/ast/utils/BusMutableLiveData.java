package flc.ast.utils;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData of the app's in-process bus (EventDispatcher.getIntegerLiveData).
 */
public class BusMutableLiveData<T> extends MutableLiveData<T> {
}
