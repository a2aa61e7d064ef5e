/*
 * Lists the member's downlines page by page. Each loadPage call bumps the page counter and
 * requests "listdownline" for that page off the main thread. It then appends the answer's "0101"
 * rows to the shared rows list and refreshes the adapter showing that list. The tap handler and
 * loadPage work on that one list, so the adapter sees both the removed placeholder and the added
 * rows.
 */
package com.exlusoft.otoreport;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.exlusoft.otoreport.library.AppUtils;
import com.exlusoft.otoreport.library.TaskRunner;
import com.exlusoft.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

import app.home.ResellerListAdapter;

/**
 * List Downline: the member's downlines from the server, a page at a time. While more remain, the
 * last row is a "showmore" row, and a tap on it loads the next page in its place.
 */
public class ListDownlineActivity extends Activity {
    private final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    private ResellerListAdapter adapter;
    /**
     * The last page requested. It is 0 before the first request, so the first call sends "1".
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        ListView list = new ListView(this);
        setContentView(list);
        adapter = new ResellerListAdapter(this, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Only the placeholder row reacts. It is dropped before the next request, so the new
            // page's rows take its place at the end.
            if ("showmore".equals(rows.get(position).get("iddata"))) {
                rows.remove(position);
                adapter.notifyDataSetChanged();
                loadPage();
            }
        });

        new setting(this);
        loadPage();
    }

    private void loadPage() {
        // Pre-increment: page 0 becomes "1" for the first request, and a tap on the more-row after
        // that sends "2".
        String pageNumber = Integer.toString(++page);
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        new TaskRunner().executeAsync(() -> new AppUtils().requestJson(shared.getString("idmem", ""),
                shared.getString("regID", ""), "listdownline", pageNumber, "", "", "", "", "", "", ""), response -> {
            try {
                // A null response throws here and is only logged, so nothing, not even a new
                // more-row, is added for that page.
                AppUtils.addRows(response.getJSONArray("0101"), rows);
                // "1002" is "1" while more pages remain.
                if (response.getString("1002").equals("1")) {
                    HashMap<String, String> more = new HashMap<>();
                    more.put("iddata", "showmore");
                    more.put("kodereseller", getString(R.string.showmore));
                    rows.add(more);
                }
            } catch (Exception e) {
                Log.e("exxx", "Gagal error", e);
            }
            adapter.notifyDataSetChanged();
        });
    }
}
