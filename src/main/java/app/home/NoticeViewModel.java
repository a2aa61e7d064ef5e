package app.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the home screens: a menu code waiting to be handled, and whether the notice is hidden
 * (the banners rotate only while it is).
 */
public class NoticeViewModel extends ViewModel {
    private final MutableLiveData<String> code = new MutableLiveData<>();
    private final MutableLiveData<Boolean> noticeHidden = new MutableLiveData<>();

    public LiveData<String> getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code.setValue(code);
    }

    public LiveData<Boolean> getNoticeHidden() {
        return noticeHidden;
    }

    public void setNoticeHidden(boolean hidden) {
        noticeHidden.setValue(hidden);
    }
}
