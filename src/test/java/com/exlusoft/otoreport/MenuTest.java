package com.exlusoft.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * SideMenuHandler's targets reached from MainActivity's tiles and side menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start("stubs/data.txt");
        TestServer.signIn("M001");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    void sideMenu(String label) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(label)) activity.onOptionsItemSelected(menu.getItem(i));
        }
    }

    AlertDialog click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    AlertDialog enterPassword(String password) {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) prompt.findViewById(R.id.editTextTransaction)).setText(password);
        return click(prompt, AlertDialog.BUTTON_POSITIVE);
    }

    void assertExit(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("keluar", false));
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, intent.getFlags() & flags);
    }

    @Test
    public void sideMenuEntriesReachTheirScreens() {
        sideMenu("Customer Service");
        assertEquals(CsoActivity.class.getName(), next().getComponent().getClassName());
        sideMenu("FLASH");
        Intent intent = next();
        assertEquals(PilihProdukActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("PROMO KILAT", intent.getStringExtra("jenis"));
        sideMenu("Info Transaksi Tukar Komisi");
        intent = next();
        assertEquals(HistoryMutasiActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tukarkomisi", intent.getStringExtra("jenis"));
        sideMenu("Pengaturan Lain");
        assertEquals(Settings2Activity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void linksOpenOutsideOrInTheAppsWebView() {
        activity.findViewById(R.id.menu_454436).performClick();
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=620000000001"), intent.getData());
        sideMenu("Portal");
        assertEquals(Uri.parse("https://portal.example"), next().getData());

        activity.findViewById(R.id.menu_454376).performClick();
        intent = next();
        String target = "https://www.telkomsel.com/shops/channel/o2o?utm_source=wec&utm_medium=qr&utm_campaign=omni-outlet&payment=outlet";
        assertEquals(target, intent.getStringExtra("target"));
        assertEquals("qr", Uri.parse(target).getQueryParameter("utm_medium"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(target, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void settingsOpenDirectlyWithTheLockOff() {
        sideMenu("Pengaturan");
        Intent intent = next();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertEquals("gunakanapplock", screen.findPreference("gunakanapplock").getKey());
        assertEquals("setpassword", screen.findPreference("setpassword").getKey());
    }

    @Test
    public void lockPromptOpensSettingsForTheRightPasswordOnly() {
        TestServer.prefs().edit().putBoolean("gunakanapplock", true).putString("setpassword", "1234").apply();
        activity.findViewById(R.id.menu_454416).performClick();
        enterPassword("1234");
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());

        sideMenu("Pengaturan");
        AlertDialog error = enterPassword("1235");
        assertEquals("Error", shadowOf(error).getTitle().toString());
        assertEquals(activity.getString(R.string.lockvalidate), shadowOf(error).getMessage().toString());
        AlertDialog prompt = click(error, AlertDialog.BUTTON_NEGATIVE);
        assertNotSame(error, prompt);
        assertEquals(activity.getString(R.string.tryagain), ((TextView) error.getButton(AlertDialog.BUTTON_NEGATIVE)).getText().toString());
        click(enterPassword("abcd"), AlertDialog.BUTTON_POSITIVE);
        assertExit(next());

        sideMenu("Pengaturan");
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertExit(next());
    }

    @Test
    public void logoutClearsTheMemberAndKeluarCloses() {
        sideMenu("Logout");
        Intent logout = next();
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class, logout).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", TestServer.prefs().getString("idmem", ""));
        assertEquals("", ((TextView) loggedOut.findViewById(R.id.text_name)).getText().toString());

        sideMenu("Keluar");
        Intent keluar = next();
        assertExit(keluar);
        assertTrue(Robolectric.buildActivity(MainActivity.class, keluar).create().get().isFinishing());
    }
}
