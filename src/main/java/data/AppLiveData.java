package data;

import androidx.lifecycle.MutableLiveData;

/**
 * App-wide LiveData. The record event carries 11 when a finished recording was stored.
 */
public class AppLiveData {
    /**
     * One shared instance. recordEvent is created once and never replaced.
     */
    public static final AppLiveData instance = new AppLiveData();

    private final MutableLiveData<Integer> recordEvent = new MutableLiveData<>();

    public MutableLiveData<Integer> getRecordEvent() {
        return recordEvent;
    }
}
