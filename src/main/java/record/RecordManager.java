package record;

import androidx.lifecycle.LiveData;

import data.AppLiveData;

/**
 * Recording changes for the lists: the same LiveData as AppLiveData's record event.
 */
public class RecordManager {
    public static final RecordManager instance = new RecordManager();

    public LiveData<Integer> getChangeLiveData() {
        return AppLiveData.instance.getRecordEvent();
    }
}
