package com.exlusoft.otoreport;

import android.app.Activity;

/**
 * A menu target whose screen is not part of this code: it opens empty.
 */
public class PilihProdukActivity extends Activity {
}
