/*
 * Opens Info Akun and List Downline from their home tiles and checks the rows each list shows,
 * their texts and colors, and the next page loaded from a showmore row. open clicks a tile, checks
 * the started intent's target, and builds that screen from it. The list is the first child of the
 * screen's content view.
 */
package com.exlusoft.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Info Akun and List Downline opened from their tiles, with their rows from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * The signed-in home screen, rebuilt before each test and used for clicks, strings and colors.
     */
    MainActivity home;

    @Before
    public void setUp() throws Exception {
        TestServer.start("stubs/data.txt");
        TestServer.signIn("M001");
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    ListView open(int tile, Class<? extends Activity> screen) {
        home.findViewById(tile).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built with the tile's own intent, so the screen sees the extras the tile put on it.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * convertView is null, so each call inflates a new row and never reuses one.
     */
    TextView text(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    int color(int id) {
        return home.getColor(id);
    }

    @Test
    public void infoAkunShowsTheMembersRows() throws Exception {
        ListView list = open(R.id.menu_454410, CekSaldoActivity.class);
        TestServer.waitFor(() -> list.getAdapter() != null);
        // The data file gives M001 four rows. Row 0's value is in primary text color, row 1's
        // status Aktif is in color_primary, and row 3's value is the claim_list string in
        // color_info.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("ID Member", text(list, 0, R.id.usernamemenutop).getText().toString());
        assertEquals(color(R.color.color_text_primary), text(list, 0, R.id.usernamemenutop2).getCurrentTextColor());
        TextView status = text(list, 1, R.id.usernamemenutop2);
        assertEquals("Aktif", status.getText().toString());
        assertEquals(color(R.color.color_primary), status.getCurrentTextColor());
        TextView claim = text(list, 3, R.id.usernamemenutop2);
        assertEquals(home.getString(R.string.claim_list), claim.getText().toString());
        assertEquals(color(R.color.color_info), claim.getCurrentTextColor());
        // Rows 0 and 1 have different backgrounds, compared by constant state.
        assertNotSame(text(list, 0, R.id.usernamemenutop).getRootView().getBackground().getConstantState(),
                text(list, 1, R.id.usernamemenutop).getRootView().getBackground().getConstantState());
    }

    @Test
    public void statusWithoutAKnownColorShowsInPrimaryText() throws Exception {
        Path data = Files.createTempFile("data", ".txt");
        // The row here has only iddata, setkiri and setkanan. Its value is Aktif, as in the full
        // data, yet it is expected in primary text color instead of color_primary.
        Files.write(data, Arrays.asList("member|M001", "akun|M001|iddata=statusakun|setkiri=Status Akun|setkanan=Aktif"));
        TestServer.start(data.toString());
        ListView list = open(R.id.menu_454410, CekSaldoActivity.class);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(color(R.color.color_text_primary), text(list, 0, R.id.usernamemenutop2).getCurrentTextColor());
    }

    @Test
    public void listDownlineLoadsTheNextPageFromTheShowmoreRow() throws Exception {
        ListView list = open(R.id.menu_454415, ListDownlineActivity.class);
        // Six items: five downlines plus the showmore row at index 5, which shows kodedownline
        // with the showmore text and hides statususer. Rows 0 and 2 show their note in
        // color_primary and color_tertiary.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 6);
        View more = list.getAdapter().getView(5, null, list);
        assertEquals(home.getString(R.string.showmore), ((TextView) more.findViewById(R.id.kodedownline)).getText().toString());
        assertEquals(View.VISIBLE, more.findViewById(R.id.kodedownline).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.statususer).getVisibility());
        assertEquals("D001", text(list, 0, R.id.kodereseller).getText().toString());
        assertEquals(color(R.color.color_primary), text(list, 0, R.id.keterangan_item_list).getCurrentTextColor());
        assertEquals(color(R.color.color_tertiary), text(list, 2, R.id.keterangan_item_list).getCurrentTextColor());

        // Clicking the showmore row loads the next page. The count becomes 7, with D006 and D007
        // at positions 5 and 6, and row 6 has kodedownline hidden, as a downline row and not a
        // showmore row.
        list.performItemClick(more, 5, 5);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 7);
        assertEquals("D006", text(list, 5, R.id.kodereseller).getText().toString());
        assertEquals("D007", text(list, 6, R.id.kodereseller).getText().toString());
        assertEquals(View.GONE, list.getAdapter().getView(6, null, list).findViewById(R.id.kodedownline).getVisibility());
    }
}
