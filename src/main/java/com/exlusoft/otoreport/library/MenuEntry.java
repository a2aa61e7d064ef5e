package com.exlusoft.otoreport.library;

import android.view.View;

/**
 * A home tile: its menu code, the tag its group filter is matched against, and its view.
 */
public class MenuEntry {
    private final String code;
    private final String tag;
    private final View view;

    public MenuEntry(String code, String tag, View view) {
        this.code = code;
        this.tag = tag;
        this.view = view;
    }

    public String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }
}
