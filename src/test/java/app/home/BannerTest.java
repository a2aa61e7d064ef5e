/*
 * Starts MainActivity against TestServer and checks what HomeFragment makes of the answer: banner
 * pages and their dots, timed rotation, banner taps, the session-ended and update dialogs, and the
 * cell data sent in the request. Each test starts TestServer on a data file and signs a member in
 * before building MainActivity. Timing is driven by idling the main Looper for set durations, so
 * the 5 second rotation and the 3 second notice run without real waiting. Work that completes off
 * the main thread is awaited with TestServer.waitFor before anything is read.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.exlusoft.otoreport.MainActivity;
import com.exlusoft.otoreport.TestServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * HomeFragment's request to the server stand-in and what it shows of the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Signs idmem in before the activity is built, then runs it through setup (create, start,
     * resume) and returns it.
     */
    MainActivity start(String idmem) throws Exception {
        TestServer.signIn(idmem);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Checks that the dot at index active shows dot_active and every other dot shows dot_inactive.
     * Drawables are compared by constant state, because each getDrawable call returns a new object
     * while drawables from one resource share their constant state.
     */
    void assertActiveDot(LinearLayout dots, int active) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            int dot = i == active ? R.drawable.dot_active : R.drawable.dot_inactive;
            assertSame(dots.getContext().getDrawable(dot).getConstantState(),
                    ((ImageView) dots.getChildAt(i)).getDrawable().getConstantState());
        }
    }

    @Test
    public void bannersBecomePagesWithDotsThatRotateAndJump() throws Exception {
        TestServer.start("stubs/data.txt");
        MainActivity activity = start("M001");
        ViewPager pager = activity.findViewById(R.id.banner_pager);
        LinearLayout dots = activity.findViewById(R.id.banner_dots);
        // The adapter is set only once the answer has been read, so the test waits for it before
        // counting. The data file gives two banners, hence two pages and two dots, with the first
        // dot active.
        TestServer.waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertActiveDot(dots, 0);

        // After 5 seconds the pager moves from page 0 to 1. After 5 more it wraps from the last
        // page back to 0, because there are only two pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        assertActiveDot(dots, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, pager.getCurrentItem());
        assertActiveDot(dots, 0);

        // Tapping a dot jumps to its page at once, with no idling, and the active dot follows.
        dots.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertActiveDot(dots, 1);
    }

    @Test
    public void viewMadeAgainRotatesItsOwnPagerAndNotTheOld() throws Exception {
        TestServer.start("stubs/data.txt");
        MainActivity activity = start("M001");
        ViewPager pager = activity.findViewById(R.id.banner_pager);
        TestServer.waitFor(() -> pager.getAdapter() != null);
        // Detaching and attaching the fragment destroys its view and makes a new one, with a new
        // pager that gets its own adapter.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home);
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        ViewPager again = activity.findViewById(R.id.banner_pager);
        TestServer.waitFor(() -> again.getAdapter() != null);

        // Only the new pager advances, to page 1, while the old one stays at 0, so the test
        // catches a rotation still aimed at the detached view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, again.getCurrentItem());
    }

    @Test
    public void bannerTapPausesRotationAndFollowsItsLink() throws Exception {
        TestServer.start("stubs/data.txt");
        MainActivity activity = start("M001");
        ViewPager pager = activity.findViewById(R.id.banner_pager);
        // Waits until both pages are children, so getChildAt(0) and getChildAt(1) are the two
        // banner ImageViews in adapter order.
        TestServer.waitFor(() -> pager.getChildCount() == 2);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home);

        // The first banner is of kind web. Its tap sets noticeHidden to false, seen here as home
        // no longer resumed, and starts WebViewActivity with the link as the target extra.
        pager.getChildAt(0).performClick();
        assertFalse(home.resumed);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.exlusoft.otoreport.WebViewActivity", web.getComponent().getClassName());
        assertEquals("https://portal.example", web.getStringExtra("target"));
        // Three seconds later the notice hides again and home is resumed, the same timing HomeTest
        // checks at 2900 and 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(home.resumed);

        // the second banner's link is the menu code of Info Akun
        pager.getChildAt(1).performClick();
        // This link goes through NoticeViewModel.setCode instead of an intent, and the test
        // expects it to end as a started CekSaldoActivity.
        assertEquals("com.exlusoft.otoreport.CekSaldoActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownMemberGetsSessionEndedDialogThatLogsOut() throws Exception {
        TestServer.start("stubs/data.txt");
        MainActivity activity = start("X999");
        // For the unknown id X999 the test expects a dialog titled Sesi berakhir with the login
        // text on its positive button.
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sesi berakhir", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.login), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // Tapping it restarts MainActivity with logout set to true. idle runs the work the click
        // posts before the started intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("logout", false));
    }

    @Test
    public void updateNoticeOpensTheStoreAppElseTheWebStore() throws Exception {
        // A temporary data file holds just the member and an update line. The dialog's message
        // must be selectable and keep the link as a URLSpan, and its button must read Update.
        Path data = Files.createTempFile("data", ".txt");
        Files.write(data, Arrays.asList("member|M001", "update|Versi baru|Unduh di https://portal.example/app|Update"));
        TestServer.start(data.toString());
        MainActivity activity = start("M001");
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.isTextSelectable());
        assertEquals("https://portal.example/app",
                ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class)[0].getURL());
        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // With no resolver checks in force, the tap starts the market: details link for the app's
        // package.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.exlusoft.otoreport"),
                shadowOf(activity).getNextStartedActivity().getData());

        // no app takes market:, one takes the web store page
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.exlusoft.otoreport");
        // checkActivities(true) makes Robolectric refuse to start intents that no activity
        // resolves. Only the web store intent is given a resolver, so the market: link cannot
        // start this time and the tap must fall back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        // A second MainActivity gets its own update dialog. The test waits until the latest dialog
        // is no longer the first one before tapping.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web, shadowOf(second).getNextStartedActivity().getData());
    }

    @Test
    public void requestCarriesTheRegisteredGsmCell() throws Exception {
        // The request body is captured by a local HttpServer on port 0, which lets the system pick
        // a free port. The server preference points at it, so setting reads this address. The
        // handler answers 200 with length -1, meaning no body.
        AtomicReference<String> request = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            request.set(new String(exchange.getRequestBody().readAllBytes()));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        TestServer.prefs().edit().putString("server", "http://localhost:" + server.getAddress().getPort() + "/").apply();
        TestServer.signIn("M001");
        // The permissions are granted, and the telephony shadow is set up on controller.get(), all
        // before setup, so this state is in place before onCreate runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        TelephonyManager telephony = controller.get().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(telephony).setNetworkOperator("51010");
        // Two GSM cells, of which only the first is registered. The expected request carries the
        // registered cell's cid 1234, lac 56, mcc 510 and mnc 10, not the other cell's 9999, 77
        // and 11.
        shadowOf(telephony).setAllCellInfo(Arrays.asList(
                CellInfoGsmBuilder.newBuilder().setRegistered(true).setCellIdentity(CellIdentityGsmBuilder.newBuilder()
                        .setCid(1234).setLac(56).setMcc("510").setMnc("10").build()).build(),
                CellInfoGsmBuilder.newBuilder().setRegistered(false).setCellIdentity(CellIdentityGsmBuilder.newBuilder()
                        .setCid(9999).setLac(77).setMcc("510").setMnc("11").build()).build()));
        controller.setup();
        TestServer.waitFor(() -> request.get() != null);
        // The server is stopped before the assertion so it stops even when the assertion fails.
        // The body itself is the failure message.
        server.stop(0);
        assertTrue(request.get(), request.get().contains("cmd=sldr2&data1=&data2=&data3=3&data4=&cid=1234&lac=56&mcc=510&mnc=10"));
    }
}
