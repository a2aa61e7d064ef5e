/*
 * Builds the home screen. onCreate may end the app or clear the stored member, then places
 * HomeFragment and HomeFragment2 with the stored member id. It also feeds UserInfoViewModel from
 * the preferences each time BalanceViewModel's hidden flag changes. The options menu lists
 * side_menu_labels and hands the entry of side_menu_codes at the same index to SideMenuHandler, so
 * both arrays must keep the same order and length.
 */
package com.exlusoft.otoreport;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.exlusoft.otoreport.library.AppHelper;

import app.home.BalanceViewModel;
import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.home.SideMenuHandler;
import app.home.UserInfoViewModel;

/**
 * The launcher: the home screen for the member that sign-in stored in the default
 * SharedPreferences ("idmem", "nama", "saldo", "grup"), and the side menu.
 */
public class MainActivity extends FragmentActivity {
    SideMenuHandler sideMenuHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // --- keluar aplikasi ---
        if (getIntent().getBooleanExtra("keluar", false)) {
            // Returning before setContentView means a "keluar" intent shows nothing and simply
            // closes.
            finish();
            return;
        }
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        if (getIntent().getBooleanExtra("logout", false)) {
            // Cleared before idmem is read below, so after a logout both fragments get "" as the
            // member id.
            shared.edit().remove("idmem").remove("nama").remove("saldo").remove("grup").apply();
        }
        setContentView(R.layout.activity_main);

        String idmem = shared.getString("idmem", "");
        sideMenuHandler = new SideMenuHandler(this, new AppHelper());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home, HomeFragment.newInstance(0, idmem))
                .replace(R.id.home_menu, HomeFragment2.newInstance(1, idmem))
                .commit();

        // Posted again on each balance toggle, with "******" while the balance is hidden.
        UserInfoViewModel userInfoViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        // LiveData delivers the current value, false, once the activity starts, so the member is
        // posted once at start with the real balance text.
        new ViewModelProvider(this).get(BalanceViewModel.class).getBalanceHidden().observe(this, hidden ->
                userInfoViewModel.getUserInfo().postValue(new AppHelper(idmem,
                        shared.getString("nama", ""),
                        hidden ? "******" : shared.getString("saldo", ""),
                        true,
                        shared.getString("grup", ""))));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] labels = getResources().getStringArray(R.array.side_menu_labels);
        for (int i = 0; i < labels.length; i++) {
            // Item id and order are the label's index, which onOptionsItemSelected uses to pick
            // the code.
            menu.add(Menu.NONE, i, i, labels[i]);
        }
        return true;
    }

    /**
     * Each side-menu entry's id is its place in side_menu_codes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        sideMenuHandler.handleMenuCode(getResources().getStringArray(R.array.side_menu_codes)[item.getItemId()]);
        return true;
    }
}
