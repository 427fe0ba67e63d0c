/*
 * Keeps page state that outlives view recreation: two public flags for the login and sign dialogs,
 * both starting true, plus the center and task-bubble data. The data is exposed read-only and
 * changed only through setters that call setValue, so those setters must run on the main thread.
 */
package com.xq.qyad.ui.news;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xq.qyad.bean.home.MMyCenter;
import com.xq.qyad.bean.task.MTaskBubbleData;

public class NewsViewModel extends ViewModel {

    public final MutableLiveData<Boolean> showLoginDialog = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> showSignDialog = new MutableLiveData<>(true);
    private final MutableLiveData<MMyCenter> myCenter = new MutableLiveData<>();
    private final MutableLiveData<MTaskBubbleData> taskBubbleData = new MutableLiveData<>();

    public LiveData<MMyCenter> getMyCenter() {
        return myCenter;
    }

    public void setMyCenter(MMyCenter value) {
        myCenter.setValue(value);
    }

    public LiveData<MTaskBubbleData> getTaskBubbleData() {
        return taskBubbleData;
    }

    public void setTaskBubbleData(MTaskBubbleData value) {
        taskBubbleData.setValue(value);
    }
}
