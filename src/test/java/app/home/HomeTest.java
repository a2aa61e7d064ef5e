/*
 * Builds MainActivity for member M001 over the shared data file and checks the home screen: name
 * and balance, the balance show/hide toggle, tiles that start their screens, the group filter
 * being applied again, padding per orientation, and the notice timing. setUp idles the main Looper
 * so that posted work has run before any test reads the screen.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.exlusoft.otoreport.MainActivity;
import com.exlusoft.otoreport.TestServer;
import com.exlusoft.otoreport.library.setting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The home screen as MainActivity starts it for a stored member.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept so tests can drive lifecycle changes (pause, resume, configuration change) on the same
     * activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start("stubs/data.txt");
        TestServer.signIn("M001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // bottomNav is static, so a value set in one test would otherwise carry into the next.
        setting.bottomNav = "no";
    }

    HomeFragment home() {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home);
    }

    @Test
    public void homeShowsStoredMemberAndBothFragments() {
        assertEquals("Ani", ((TextView) activity.findViewById(R.id.text_name)).getText().toString());
        assertEquals("Rp 150.000", ((TextView) activity.findViewById(R.id.text_balance)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.home_menu) instanceof HomeFragment2);
        // The balance starts shown, with iconShown as its left compound drawable, compared by
        // identity.
        assertSame(home().iconShown, ((TextView) activity.findViewById(R.id.text_balance)).getCompoundDrawables()[0]);
    }

    @Test
    public void balanceTapTogglesAmountAndIcon() {
        TextView balance = activity.findViewById(R.id.text_balance);
        // Each tap flips the balance between the masked ****** with iconHidden and the amount with
        // iconShown. idle lets the click's posted work finish first.
        balance.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("******", balance.getText().toString());
        assertSame(home().iconHidden, balance.getCompoundDrawables()[0]);

        balance.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rp 150.000", balance.getText().toString());
        assertSame(home().iconShown, balance.getCompoundDrawables()[0]);
    }

    @Test
    public void tileOfEachFragmentStartsItsScreen() {
        // The first tile starts IsiPulsaActivity with three extras, and the second starts
        // ListDownlineActivity with its title.
        activity.findViewById(R.id.menu_454379).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.exlusoft.otoreport.IsiPulsaActivity", intent.getComponent().getClassName());
        assertEquals("PULSAREG", intent.getStringExtra("jenis"));
        assertEquals("5", intent.getStringExtra("flowmenu"));
        assertEquals("0", intent.getStringExtra("modejadwal"));

        activity.findViewById(R.id.menu_454415).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.exlusoft.otoreport.ListDownlineActivity", intent.getComponent().getClassName());
        assertEquals("List Downline", intent.getStringExtra("title"));
    }

    @Test
    public void groupUpdateAndResumeShowTilesAgain() {
        // Both tiles are hidden by hand, to see whether the group filter shows them again.
        View tile = activity.findViewById(R.id.menu_454403);
        View menuTile = activity.findViewById(R.id.menu_454410);
        tile.setVisibility(View.GONE);
        menuTile.setVisibility(View.GONE);
        // a new group arrives with the next post of the member
        TestServer.prefs().edit().putString("grup", "B").apply();
        // idle lets the work started by the tap finish before visibility is read. With the stored
        // group now B, both tiles end visible.
        activity.findViewById(R.id.text_balance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tile.getVisibility());
        assertEquals(View.VISIBLE, menuTile.getVisibility());

        tile.setVisibility(View.GONE);
        menuTile.setVisibility(View.GONE);
        // Pausing and resuming, with no tap, also makes both tiles visible again.
        controller.pause().resume();
        assertEquals(View.VISIBLE, tile.getVisibility());
        assertEquals(View.VISIBLE, menuTile.getVisibility());
    }

    @Test
    public void landscapeGetsQuarterWidthSidePadding() {
        // In landscape both layouts get side padding of a quarter of the screen width. The bottom
        // padding casts density to int before multiplying, so density 1.5 gives 30 rather than 45,
        // and density 1 gives 30 pixels.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        int side = activity.getResources().getDisplayMetrics().widthPixels / 4;
        int bottom = 30 * (int) Resources.getSystem().getDisplayMetrics().density;
        for (View layout : new View[]{activity.findViewById(R.id.menu_container), activity.findViewById(R.id.content_layout)}) {
            assertEquals(side, layout.getPaddingLeft());
            assertEquals(side, layout.getPaddingRight());
            assertEquals(bottom, layout.getPaddingBottom());
        }

        // With bottomNav set to yes in portrait, side padding drops to 0 and the bottom padding
        // equals the bottom_nav_height dimension.
        setting.bottomNav = "yes";
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        int navBar = activity.getResources().getDimensionPixelSize(R.dimen.bottom_nav_height);
        for (View layout : new View[]{activity.findViewById(R.id.menu_container), activity.findViewById(R.id.content_layout)}) {
            assertEquals(0, layout.getPaddingLeft());
            assertEquals(navBar, layout.getPaddingBottom());
        }
    }

    @Test
    public void noticeCodeIsHandledOnceAndNoticeHidesAfterThreeSeconds() {
        NoticeViewModel notice = new ViewModelProvider(activity).get(NoticeViewModel.class);
        // Setting a code starts its screen once: 454421 opens PriceListActivity and no second
        // intent follows.
        notice.setCode("454421");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.exlusoft.otoreport.PriceListActivity", intent.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());

        HomeFragment2 menu = (HomeFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.home_menu);
        // Showing the notice pauses both fragments. At 2900 ms it is still shown. After 100 ms
        // more, at 3000 ms, noticeHidden is true and both fragments are resumed.
        notice.setNoticeHidden(false);
        assertFalse(home().resumed);
        assertFalse(menu.resumed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(notice.getNoticeHidden().getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(notice.getNoticeHidden().getValue());
        assertTrue(home().resumed);
        assertTrue(menu.resumed);
    }
}
