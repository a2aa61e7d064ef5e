package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.exlusoft.otoreport.library.AppHelper;

/**
 * The signed-in member, set by MainActivity and shown by the home screens.
 */
public class UserInfoViewModel extends ViewModel {
    private final MutableLiveData<AppHelper> userInfo = new MutableLiveData<>();

    public MutableLiveData<AppHelper> getUserInfo() {
        return userInfo;
    }
}
