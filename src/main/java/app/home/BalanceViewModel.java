/*
 * Keeps one show/hide flag for the balance, starting false so the balance first shows;
 * toggleBalance flips it and observers react to each change.
 */
package app.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Whether the balance is hidden behind "******".
 */
public class BalanceViewModel extends ViewModel {
    private final MutableLiveData<Boolean> balanceHidden = new MutableLiveData<>(false);

    public LiveData<Boolean> getBalanceHidden() {
        return balanceHidden;
    }

    public void toggleBalance() {
        // setValue must run on the main thread; getValue is not null here because the flag starts
        // false and only this line sets it.
        balanceHidden.setValue(!balanceHidden.getValue());
    }
}
