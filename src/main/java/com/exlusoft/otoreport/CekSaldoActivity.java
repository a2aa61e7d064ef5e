/*
 * Shows the member's account info. onCreate puts an empty ListView on screen and sends the
 * "infoakun" command with the stored member id and registration id on a worker thread. Back on the
 * main thread, it turns the answer's "0101" array into rows for a StatusAdapter.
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

import app.home.StatusAdapter;

/**
 * Info Akun: the member's account rows from the server.
 */
public class CekSaldoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        ListView list = new ListView(this);
        setContentView(list);

        // Creating setting refreshes setting.server, which requestJson reads, so it has to come
        // before the request.
        new setting(this);
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        new TaskRunner().executeAsync(() -> new AppUtils().requestJson(shared.getString("idmem", ""),
                shared.getString("regID", ""), "infoakun", "", "", "", "", "", "", "", ""), response -> {
            ArrayList<HashMap<String, String>> rows = new ArrayList<>();
            try {
                // When the request failed, the response is null and this throws. The error is only
                // logged, and the list then gets an adapter over no rows.
                AppUtils.addRows(response.getJSONArray("0101"), rows);
            } catch (Exception e) {
                Log.e("exxx", "Gagal error", e);
            }
            list.setAdapter(new StatusAdapter(this, rows));
        });
    }
}
