/*
 * Groups small static helpers with requestJson, the network call. requestJson encodes eleven fixed
 * fields as a form body, posts it to setting.server and parses the whole reply as one JSON object,
 * which the shown callers split into rows with addRows. requestJson blocks, so those callers run
 * it through TaskRunner off the main thread.
 */
package com.exlusoft.otoreport.library;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Helpers of the home screens, and the request to the app's server.
 */
public class AppUtils {

    /**
     * Display width in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean contains(String text, String part) {
        return text.contains(part);
    }

    public boolean isJsonArray(String text) {
        try {
            // Only the parse matters; the array is dropped, and any failure, null text included,
            // gives false.
            new JSONArray(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds each object of the array to rows as a map of its string values.
     */
    public static void addRows(JSONArray array, ArrayList<HashMap<String, String>> rows) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            JSONObject detail = array.getJSONObject(i);
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> keys = detail.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString turns numbers and booleans into their text, so every value in a row is
                // a String.
                map.put(key, detail.getString(key));
            }
            rows.add(map);
        }
    }

    /**
     * POSTs the fields as a form to the server that setting.server names and returns its answer,
     * or null when there is none.
     */
    public JSONObject requestJson(String idmem, String regid, String cmd, String data1, String data2,
                                  String data3, String data4, String cid, String lac, String mcc, String mnc) {
        // Both arrays must stay in the same order: field i is sent as names[i]=values[i].
        String[] names = {"idmem", "regid", "cmd", "data1", "data2", "data3", "data4", "cid", "lac", "mcc", "mnc"};
        String[] values = {idmem, regid, cmd, data1, data2, data3, data4, cid, lac, mcc, mnc};
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < names.length; i++) {
                // Example: idmem "a b" and regid "x" start the body as "idmem=a+b&regid=x&cmd=…",
                // since URLEncoder turns a space into '+'. A null value throws, and the method
                // returns null.
                form.append(i == 0 ? "" : "&").append(names[i]).append("=")
                        .append(URLEncoder.encode(values[i], "UTF-8"));
            }
            // Reads the static server field, so a setting must have been created first; a null
            // address throws and ends in null.
            HttpURLConnection connection = (HttpURLConnection) new URL(setting.server).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder answer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so a multi-line reply is joined without them before
                // parsing.
                answer.append(line);
            }
            reader.close();
            return new JSONObject(answer.toString());
        } catch (Exception e) {
            // Network, encoding and JSON failures all end here, so callers must handle null.
            return null;
        }
    }
}
