/*
 * Turns a menu code string into navigation. handleMenuCode compares the code against a fixed chain
 * of string literals. On a match it builds either an explicit Intent to one of the app's screens
 * or an ACTION_VIEW Intent for a web link, and starts it from the Activity the handler holds.
 * Product and payment codes attach a shared block of string extras plus the schedule mode given at
 * construction; account, history and contact codes pass only a title and a kind, or nothing. Two
 * settings codes read an app-lock flag and a stored password from the default SharedPreferences,
 * and when both are set they go through showPasswordPrompt, verifyPassword and the retry or
 * restart helpers instead of opening settings directly.
 */
package app.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.exlusoft.otoreport.CekSaldoActivity;
import com.exlusoft.otoreport.CsoActivity;
import com.exlusoft.otoreport.DaftarkanAgenActivity;
import com.exlusoft.otoreport.HistoryInboxActivity;
import com.exlusoft.otoreport.HistoryMutasiActivity;
import com.exlusoft.otoreport.HistoryTrxActivity;
import com.exlusoft.otoreport.IsiPulsaActivity;
import com.exlusoft.otoreport.ListDownlineActivity;
import com.exlusoft.otoreport.ListPengirim;
import com.exlusoft.otoreport.MainActivity;
import com.exlusoft.otoreport.PilihKategoriActivity;
import com.exlusoft.otoreport.PilihProdukActivity;
import com.exlusoft.otoreport.PriceListActivity;
import com.exlusoft.otoreport.R;
import com.exlusoft.otoreport.Settings2Activity;
import com.exlusoft.otoreport.SettingsActivity;
import com.exlusoft.otoreport.StrukActivity;
import com.exlusoft.otoreport.TransaksiDownlineActivity;
import com.exlusoft.otoreport.TransferSaldoActivity;
import com.exlusoft.otoreport.WebViewActivity;
import com.exlusoft.otoreport.library.AppHelper;

/**
 * Each handleMenuCode call depends only on its argument and the three fields set by a constructor,
 * so one instance can dispatch any number of codes in any order.
 */
public class SideMenuHandler {
    /**
     * Context for every Intent, LayoutInflater, AlertDialog and preference lookup, and the
     * component that calls startActivity, so it must still be a live Activity when a code is
     * handled or a dialog button is pressed.
     */
    Activity activity;
    AppHelper appHelper;
    /**
     * Forwarded unchanged as the "modejadwal" extra, and only by the product and payment branches;
     * the account, history, link and settings branches never send it.
     */
    String scheduleMode;

    /**
     * Defaults the schedule mode to "0", so callers that use this constructor send "modejadwal" =
     * "0" to every product screen.
     */
    public SideMenuHandler(Activity activity, AppHelper appHelper) {
        this.activity = activity;
        this.appHelper = appHelper;
        this.scheduleMode = "0";
    }

    /**
     * Same as the two-argument constructor but with a caller-chosen schedule mode, stored exactly
     * as given with no check, so a null here becomes a null "modejadwal" extra.
     */
    public SideMenuHandler(Activity activity, AppHelper appHelper, String scheduleMode) {
        this.activity = activity;
        this.appHelper = appHelper;
        this.scheduleMode = scheduleMode;
    }

    /**
     * Dispatches on exact, case-sensitive String.equals matches; the first match wins, and a code
     * matching no branch falls through so nothing happens. kode must be non-null, because isEmpty
     * is called on it before any comparison. Some targets are reached from two codes: "454433" and
     * "sidemenu38191" build identical transfer Intents, "454412" and "sidemenu38193" differ only
     * in title, and "454416" and "sidemenu38195" run the same lock check, so a change to one
     * usually needs its twin changed too.
     */
    public void handleMenuCode(String kode){
        // An empty code would match no branch anyway; returning here only skips the long
        // comparison chain.
        if (kode.isEmpty()) {
            return;
        }

        // All product branches share one template. Across them only the target class, "jenis",
        // "title", "descnotujuan", "styleinput", "flowmenu" and the wording of "textnoenduser"
        // change. The quantity and voucher texts, "subkategori" and "tujuan" are the same literals
        // in every one, so a change to that shared wording has to be repeated in each branch.
        if (kode.equals("464799")) {
              // This code, "464800" and "454383" are the only ones that open PilihProdukActivity,
              // and all three send flowmenu "2".
              Intent intent = new Intent(activity, PilihProdukActivity.class);

              intent.putExtra("jenis", "PROMO KILAT");
              // "title" and "jenis" are independent strings here ("FLASH" against "PROMO KILAT"),
              // so neither can be derived from the other when adding a branch.
              intent.putExtra("title", "FLASH");
              intent.putExtra("descnotujuan", "Nomor Tujuan:");
              intent.putExtra("styleinput", "0");
              intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
              intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
              intent.putExtra("styleinputenduser", "0");

              intent.putExtra("titleqty", "Tentukan Jumlah");
              intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
              intent.putExtra("styleinputqty","0");
              intent.putExtra("textvcrawal","Voucher Awal");
              intent.putExtra("textjmlvcr","Jumlah Voucher");
              intent.putExtra("textvcrakhir","Voucher Akhir");
              // flowmenu is an opaque string chosen per branch, not derived from the target class.
              // In this file the values "1" to "5" appear; for example PilihKategoriActivity gets
              // "4" for "454403" but "3" for "454382" and "454402".
              intent.putExtra("flowmenu", "2");
              // "subkategori" is "0" and "tujuan" is an empty string in every product branch in
              // this file.
              intent.putExtra("subkategori", "0");
              intent.putExtra("tujuan", "");
              // The only extra that comes from handler state rather than a literal, so two
              // handlers built with different schedule modes send different values for the same
              // code.
              intent.putExtra("modejadwal",scheduleMode);
              // Every extra must be put before this call, because the Intent is handed to the
              // system here; extras added after startActivity would not reach the started screen.
              activity.startActivity(intent);
            } else if (kode.equals("464800")) {
              // Identical to the "464799" branch apart from "jenis" and "title", which are both
              // "ALOTIME".
              Intent intent = new Intent(activity, PilihProdukActivity.class);

              intent.putExtra("jenis", "ALOTIME");
              intent.putExtra("title", "ALOTIME");
              intent.putExtra("descnotujuan", "Nomor Tujuan:");
              intent.putExtra("styleinput", "0");
              intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
              intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
              intent.putExtra("styleinputenduser", "0");

              intent.putExtra("titleqty", "Tentukan Jumlah");
              intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
              intent.putExtra("styleinputqty","0");
              intent.putExtra("textvcrawal","Voucher Awal");
              intent.putExtra("textjmlvcr","Jumlah Voucher");
              intent.putExtra("textvcrakhir","Voucher Akhir");
              intent.putExtra("flowmenu", "2");
              intent.putExtra("subkategori", "0");
              intent.putExtra("tujuan", "");
              intent.putExtra("modejadwal",scheduleMode);
              activity.startActivity(intent);
            }

           else if (kode.equals("454403")) {
              // First of the PilihKategoriActivity branches. Most of them send flowmenu "4":
              // "454403", "454399", "454388", "454386", "454392", "454384", "454400" and "454390".
              // "454382" and "454402" send "3".
              Intent intent = new Intent(activity, PilihKategoriActivity.class);

              intent.putExtra("jenis", "UMUM");
              intent.putExtra("title", "UMUM");
              intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
              intent.putExtra("styleinput", "0");
              intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
              intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
              intent.putExtra("styleinputenduser", "0");

              intent.putExtra("titleqty", "Tentukan Jumlah");
              intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
              intent.putExtra("styleinputqty","0");
              intent.putExtra("textvcrawal","Voucher Awal");
              intent.putExtra("textjmlvcr","Jumlah Voucher");
              intent.putExtra("textvcrakhir","Voucher Akhir");
              intent.putExtra("flowmenu", "4");
              intent.putExtra("subkategori", "0");
              intent.putExtra("tujuan", "");
              intent.putExtra("modejadwal",scheduleMode);
              activity.startActivity(intent);
            }
           else if (kode.equals("454379")) {
              // IsiPulsaActivity branches split by flowmenu: "454379", "454381", "454380" and
              // "454387" send "5", while "454393", "454398", "454385" and "454391" send "1".
              Intent intent = new Intent(activity, IsiPulsaActivity.class);

              intent.putExtra("jenis", "PULSAREG");
              intent.putExtra("title", "PULSA REGULER");
              intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
              intent.putExtra("styleinput", "0");
              intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
              // This end-user text contains an HTML "<br>" tag, as do most branches. "464799",
              // "464800", "454403", "454393", "454399" and "454402" use a plain space there
              // instead. The string is passed unmodified, so any line break depends on how the
              // receiving screen renders it.
              intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
              intent.putExtra("styleinputenduser", "0");
              intent.putExtra("titleqty", "Tentukan Jumlah");
              intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
              intent.putExtra("styleinputqty","0");
              intent.putExtra("textvcrawal","Voucher Awal");
              intent.putExtra("textjmlvcr","Jumlah Voucher");
              intent.putExtra("textvcrakhir","Voucher Akhir");
              intent.putExtra("flowmenu", "5");
              intent.putExtra("subkategori", "0");
              intent.putExtra("tujuan", "");
              intent.putExtra("modejadwal",scheduleMode);
              activity.startActivity(intent);
            }

              else if (kode.equals("454381")) {
              Intent intent = new Intent(activity, IsiPulsaActivity.class);

              // "jenis" ("SMS TLPN") and "title" differ in wording, showing again that the two
              // keys are set independently.
              intent.putExtra("jenis", "SMS TLPN");
              // The title holds the literal "&amp;" entity, and it is passed as is.
              intent.putExtra("title", "Paket Telpon &amp; SMS");
              intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
              intent.putExtra("styleinput", "0");
              intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
              intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
              intent.putExtra("styleinputenduser", "0");
              intent.putExtra("titleqty", "Tentukan Jumlah");
              intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
              intent.putExtra("styleinputqty","0");
              intent.putExtra("textvcrawal","Voucher Awal");
              intent.putExtra("textjmlvcr","Jumlah Voucher");
              intent.putExtra("textvcrakhir","Voucher Akhir");
              intent.putExtra("flowmenu", "5");
              intent.putExtra("subkategori", "0");
              intent.putExtra("tujuan", "");
              intent.putExtra("modejadwal",scheduleMode);
              activity.startActivity(intent);
            }
              else if (kode.equals("454380")) {
                Intent intent = new Intent(activity, IsiPulsaActivity.class);

                intent.putExtra("jenis", "PAKET INTERNET");
                intent.putExtra("title", "Paket Internet");
                intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");
                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
              intent.putExtra("tujuan", "");
              intent.putExtra("modejadwal",scheduleMode);
              activity.startActivity(intent);
            }
              else if (kode.equals("454376")) {
                // Unlike its neighbours, this code opens the in-app WebViewActivity with
                // "modekhusus" = "1" and sends neither the product template nor the schedule mode.
                // "454417" and "sidemenu38200" follow the same pattern.
                Intent intent = new Intent(activity, WebViewActivity.class);
                //put extra target kemudian kode sekiranya untuk mode khusus
                intent.putExtra("target", "https://www.telkomsel.com/shops/channel/o2o?utm_source=wec&utm_medium=qr&utm_campaign=omni-outlet&payment=outlet");
                intent.putExtra("modekhusus", "1");
                activity.startActivity(intent);
            }
              else if (kode.equals("454393")) {
                // Same IsiPulsaActivity template, but "descnotujuan" asks for a payment code
                // instead of a destination number, and flowmenu is "1".
                Intent intent = new Intent(activity, IsiPulsaActivity.class);

                intent.putExtra("jenis", "OMNI");
                intent.putExtra("title", "BAYAR OMNI");
                intent.putExtra("descnotujuan", "Masukan Kode Bayar:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");
                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);
            }

              else if (kode.equals("454387")) {
                Intent intent = new Intent(activity, IsiPulsaActivity.class);

                intent.putExtra("jenis", "VOUCHER INTERNET");
                intent.putExtra("title", "Voucher Internet");
                intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");
                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);
            }

              else if (kode.equals("454399")) {
                // "descnotujuan" carries a barcode prompt here, so the key's text is
                // product-specific and must be set per branch rather than copied blindly.
                Intent intent = new Intent(activity, PilihKategoriActivity.class);

                intent.putExtra("jenis", "VOUCHER KOSONG");
                intent.putExtra("title", "TEMBAK VOUCHER KOSONG");
                intent.putExtra("descnotujuan", "Masukkan Nomor Barcode:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");
                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);
            }
              else if (kode.equals("454388")) {
                Intent intent = new Intent(activity, PilihKategoriActivity.class);

                intent.putExtra("jenis", "GAME");
                intent.putExtra("title", "Game");
                intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
                // The only branch in this file with "styleinput" = "1"; every other product branch
                // sends "0".
                intent.putExtra("styleinput", "1");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");
                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);
            }
              else if (kode.equals("454386")) {
                Intent intent = new Intent(activity, PilihKategoriActivity.class);

                intent.putExtra("jenis", "TOPUP MERCHANT");
                intent.putExtra("title", "E-Wallet");
                intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");
                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);
            }

             else if (kode.equals("454392")) {
                Intent intent = new Intent(activity, PilihKategoriActivity.class);

                intent.putExtra("jenis", "E-MONEY");
                intent.putExtra("title", "E-Money");
                intent.putExtra("descnotujuan", "Masukkan Nomor VA:");
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty","0");
                intent.putExtra("textvcrawal","Voucher Awal");
                intent.putExtra("textjmlvcr","Jumlah Voucher");
                intent.putExtra("textvcrakhir","Voucher Akhir");
                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal",scheduleMode);
                activity.startActivity(intent);
            }

           else if (kode.equals("454398")) {
              Intent intent = new Intent(activity, IsiPulsaActivity.class);

              intent.putExtra("jenis", "KARTU PASCABAYAR");
              intent.putExtra("title", "KARTU PASCABAYAR");
              intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
              intent.putExtra("styleinput", "0");
              intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
              intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
              intent.putExtra("styleinputenduser", "0");
              intent.putExtra("titleqty", "Tentukan Jumlah");
              intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
              intent.putExtra("styleinputqty","0");
              intent.putExtra("textvcrawal","Voucher Awal");
              intent.putExtra("textjmlvcr","Jumlah Voucher");
              intent.putExtra("textvcrakhir","Voucher Akhir");
              intent.putExtra("flowmenu", "1");
              intent.putExtra("subkategori", "0");
              intent.putExtra("tujuan", "");
              intent.putExtra("modejadwal",scheduleMode);
              activity.startActivity(intent);
           }

            else if (kode.equals("454382")) {
              Intent intent = new Intent(activity, PilihKategoriActivity.class);

              intent.putExtra("jenis", "PLN");
              intent.putExtra("title", "PLN");
              // The customer-ID label is shared by this branch and the "454384", "454385",
              // "454391", "454383", "454400" and "454402" branches, across both target screens.
              intent.putExtra("descnotujuan", "Masukkan ID Pelanggan:");
              intent.putExtra("styleinput", "0");
              intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
              intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
              intent.putExtra("styleinputenduser", "0");
              intent.putExtra("titleqty", "Tentukan Jumlah");
              intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
              intent.putExtra("styleinputqty","0");
              intent.putExtra("textvcrawal","Voucher Awal");
              intent.putExtra("textjmlvcr","Jumlah Voucher");
              intent.putExtra("textvcrakhir","Voucher Akhir");
              intent.putExtra("flowmenu", "3");
              intent.putExtra("subkategori", "0");
              intent.putExtra("tujuan", "");
              intent.putExtra("modejadwal",scheduleMode);
              activity.startActivity(intent);
           }
             else if (kode.equals("454384")) {
              Intent intent = new Intent(activity, PilihKategoriActivity.class);

              intent.putExtra("jenis", "PDAM");
              intent.putExtra("title", "PDAM");
              intent.putExtra("descnotujuan", "Masukkan ID Pelanggan:");
              intent.putExtra("styleinput", "0");
              intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
              intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
              intent.putExtra("styleinputenduser", "0");
              intent.putExtra("titleqty", "Tentukan Jumlah");
              intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
              intent.putExtra("styleinputqty","0");
              intent.putExtra("textvcrawal","Voucher Awal");
              intent.putExtra("textjmlvcr","Jumlah Voucher");
              intent.putExtra("textvcrakhir","Voucher Akhir");
              intent.putExtra("flowmenu", "4");
              intent.putExtra("subkategori", "0");
              intent.putExtra("tujuan", "");
              intent.putExtra("modejadwal",scheduleMode);
              activity.startActivity(intent);
           }

            else if (kode.equals("454385")) {
              Intent intent = new Intent(activity, IsiPulsaActivity.class);

              intent.putExtra("jenis", "BPJS");
              intent.putExtra("title", "BPJS KESEHATAN");
              intent.putExtra("descnotujuan", "Masukkan ID Pelanggan:");
              intent.putExtra("styleinput", "0");
              intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
              intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
              intent.putExtra("styleinputenduser", "0");
              intent.putExtra("titleqty", "Tentukan Jumlah");
              intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
              intent.putExtra("styleinputqty","0");
              intent.putExtra("textvcrawal","Voucher Awal");
              intent.putExtra("textjmlvcr","Jumlah Voucher");
              intent.putExtra("textvcrakhir","Voucher Akhir");
              intent.putExtra("flowmenu", "1");
              intent.putExtra("subkategori", "0");
              intent.putExtra("tujuan", "");
              intent.putExtra("modejadwal",scheduleMode);
              activity.startActivity(intent);
           }

             else if (kode.equals("454391")) {
              Intent intent = new Intent(activity, IsiPulsaActivity.class);

              intent.putExtra("jenis", "GAS");
              intent.putExtra("title", "GAS NEGARA");
              intent.putExtra("descnotujuan", "Masukkan ID Pelanggan:");
              intent.putExtra("styleinput", "0");
              intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
              intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
              intent.putExtra("styleinputenduser", "0");
              intent.putExtra("titleqty", "Tentukan Jumlah");
              intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
              intent.putExtra("styleinputqty","0");
              intent.putExtra("textvcrawal","Voucher Awal");
              intent.putExtra("textjmlvcr","Jumlah Voucher");
              intent.putExtra("textvcrakhir","Voucher Akhir");
              intent.putExtra("flowmenu", "1");
              intent.putExtra("subkategori", "0");
              intent.putExtra("tujuan", "");
              intent.putExtra("modejadwal",scheduleMode);
              activity.startActivity(intent);
           }

            else if (kode.equals("454383")) {
            // Third PilihProdukActivity branch; unlike the other two it sends the "<br>" variant
            // of the end-user text.
            Intent intent = new Intent(activity, PilihProdukActivity.class);

            intent.putExtra("jenis", "TELKOM");
            intent.putExtra("title", "Tagihan Internet");
            intent.putExtra("descnotujuan", "Masukkan ID Pelanggan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty","0");
            intent.putExtra("textvcrawal","Voucher Awal");
            intent.putExtra("textjmlvcr","Jumlah Voucher");
            intent.putExtra("textvcrakhir","Voucher Akhir");
            intent.putExtra("flowmenu", "2");
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal",scheduleMode);
            activity.startActivity(intent);
           }

            else if (kode.equals("454400")) {
            Intent intent = new Intent(activity, PilihKategoriActivity.class);

            intent.putExtra("jenis", "MULTIFINANCE");
            intent.putExtra("title", "Angsuran Kredit");
            intent.putExtra("descnotujuan", "Masukkan ID Pelanggan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty","0");
            intent.putExtra("textvcrawal","Voucher Awal");
            intent.putExtra("textjmlvcr","Jumlah Voucher");
            intent.putExtra("textvcrakhir","Voucher Akhir");
            intent.putExtra("flowmenu", "4");
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal",scheduleMode);
            activity.startActivity(intent);
           }

            else if (kode.equals("454390")) {
            Intent intent = new Intent(activity, PilihKategoriActivity.class);

            intent.putExtra("jenis", "TV BERLANGGANAN");
            intent.putExtra("title", "TV Berlangganan");
            intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty","0");
            intent.putExtra("textvcrawal","Voucher Awal");
            intent.putExtra("textjmlvcr","Jumlah Voucher");
            intent.putExtra("textvcrakhir","Voucher Akhir");
            intent.putExtra("flowmenu", "4");
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal",scheduleMode);
            activity.startActivity(intent);
           }

            else if (kode.equals("454402")) {
            Intent intent = new Intent(activity, PilihKategoriActivity.class);

            intent.putExtra("jenis", "PAJAK BUMI BANGUNAN");
            intent.putExtra("title", "Pembayaran PBB");
            intent.putExtra("descnotujuan", "Masukkan ID Pelanggan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty","Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty","0");
            intent.putExtra("textvcrawal","Voucher Awal");
            intent.putExtra("textjmlvcr","Jumlah Voucher");
            intent.putExtra("textvcrakhir","Voucher Akhir");
            intent.putExtra("flowmenu", "3");
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal",scheduleMode);
            activity.startActivity(intent);
           }


            else if (kode.equals("454410")) {
              // From here the account and tool screens get only "title" and an empty "jenis"; they
              // receive no schedule mode and none of the product template keys.
              Intent intent = new Intent(activity, CekSaldoActivity.class);
              intent.putExtra("title", "Info Akun");
              intent.putExtra("jenis", "");
              activity.startActivity(intent);
           }

            else if (kode.equals("454421")) {
              Intent intent = new Intent(activity, PriceListActivity.class);
              intent.putExtra("title", "Price List");
              intent.putExtra("jenis", "");
              activity.startActivity(intent);
           }
            else if (kode.equals("454433")) {
              // Builds exactly the same Intent as "sidemenu38191", title included.
              Intent intent = new Intent(activity, TransferSaldoActivity.class);
              intent.putExtra("title", "Transfer ALOGOLD");
              intent.putExtra("jenis", "");
              activity.startActivity(intent);
            }
            else if (kode.equals("454412")) {
              // Same target as "sidemenu38193", but with the title "Daftar Agen" instead of
              // "Daftarkan Agen".
              Intent intent = new Intent(activity, DaftarkanAgenActivity.class);
              intent.putExtra("title", "Daftar Agen");
              intent.putExtra("jenis", "");
              activity.startActivity(intent);
           }
            else if (kode.equals("454413")) {
              Intent intent = new Intent(activity, HistoryInboxActivity.class);
              intent.putExtra("title", "Messenger");
              intent.putExtra("jenis", "");
              activity.startActivity(intent);
           }
            else if (kode.equals("454415")) {
              Intent intent = new Intent(activity, ListDownlineActivity.class);
              intent.putExtra("title", "List Downline");
              intent.putExtra("jenis", "");
              activity.startActivity(intent);
           }
            else if (kode.equals("454418")) {
              Intent intent = new Intent(activity, ListPengirim.class);
              intent.putExtra("title", "List Paralel");
              intent.putExtra("jenis", "");
              activity.startActivity(intent);
           }
            else if (kode.equals("454419")) {
              Intent intent = new Intent(activity, TransaksiDownlineActivity.class);
              intent.putExtra("title", "Transaksi Downline");
              intent.putExtra("jenis", "");
              activity.startActivity(intent);
           }
            else if (kode.equals("454416")) {
              // Settings are guarded only when the lock flag is true and a non-empty password is
              // stored. With the flag on but "setpassword" absent, getString returns the null
              // default and settings open directly; with the flag off, any stored password is
              // ignored. "sidemenu38195" repeats this check word for word.
              SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this.activity);
              boolean app_lock = (shared.getBoolean("gunakanapplock", false));
              String set_password = (shared.getString("setpassword", null));
              if(app_lock==true && set_password!=null && !set_password.isEmpty()){
                //--- minta kode verifikasi ----
                showPasswordPrompt();
              }
              else{
                // SettingsActivity is started with no extras on this path and on the verified path
                // in verifyPassword.
                Intent intent = new Intent(activity, SettingsActivity.class);
                activity.startActivity(intent);
              }
           }
            else if (kode.equals("454414")) {
              Intent intent = new Intent(activity, StrukActivity.class);
              intent.putExtra("title", "Cetak Struk");
              intent.putExtra("jenis", "");
              activity.startActivity(intent);
            }

            else if (kode.equals("454436")) { // WA
              // External links use an implicit ACTION_VIEW Intent, so the system chooses the app
              // or browser that handles the URI. If nothing can handle it, startActivity throws
              // ActivityNotFoundException, which propagates out of handleMenuCode.
              Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=620000000001"));
              activity.startActivity(intent);
            }
            else if (kode.equals("454428")) { //TELE
              Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.setData(Uri.parse("https://t.me/example_support_bot"));
              activity.startActivity(intent);
            }
            else if (kode.equals("454425")) { //INSTAGRAM
              Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.setData(Uri.parse("https://instagram.com/sampleshop.official"));
              activity.startActivity(intent);
            }
            else if (kode.equals("454424")) { //FACEBOOK
              Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.setData(Uri.parse("https://www.facebook.com/official.sampleshop"));
              activity.startActivity(intent);
           }
            else if (kode.equals("454417")) { //LIVECHATT
              // Like "454376", this opens the in-app web view with "modekhusus" = "1" rather than
              // an external browser, so the page stays inside the app's task.
              Intent intent = new Intent(activity, WebViewActivity.class);
              //put extra target kemudian kode sekiranya untuk mode khusus
              intent.putExtra("target", "https://chat.sampleshop.example/customer/dashboard");
              intent.putExtra("modekhusus", "1");
              activity.startActivity(intent);
           }
            else if (kode.equals("454440")) { //TELE
              Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.setData(Uri.parse("https://t.me/example_info_channel"));
              activity.startActivity(intent);
           }
            else if (kode.equals("454439")) { //WA
              Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=620000000002"));
              activity.startActivity(intent);
           }
            else if (kode.equals("454438")) { //BOT TELE
              Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.setData(Uri.parse("http://t.me/example_center_bot"));
              activity.startActivity(intent);
           }

            else if (kode.equals("454445")) { // HISTORI TRX
              // Opens the transaction history with an empty "title" and "jenis". The three
              // following branches all open HistoryMutasiActivity and differ only in "jenis":
              // "tambahsaldo", "transfersaldo" or "tukarkomisi".
              Intent intent = new Intent(activity, HistoryTrxActivity.class);
              intent.putExtra("title", "");
              intent.putExtra("jenis", "");
              activity.startActivity(intent);
           }
            else if (kode.equals("454446")) { // INFO TRANSAKSI
              Intent intent = new Intent(activity, HistoryMutasiActivity.class);
              intent.putExtra("title", "");
              intent.putExtra("jenis", "tambahsaldo");
              activity.startActivity(intent);
           }
            else if (kode.equals("454442")) { // INFO TRANSAKSI
              Intent intent = new Intent(activity, HistoryMutasiActivity.class);
              intent.putExtra("title", "");
              intent.putExtra("jenis", "transfersaldo");
              activity.startActivity(intent);
           }
            else if (kode.equals("454443")) { // INFO TRANSAKSI
              Intent intent = new Intent(activity, HistoryMutasiActivity.class);
              intent.putExtra("title", "");
              intent.putExtra("jenis", "tukarkomisi");
              activity.startActivity(intent);
           }

            else if (kode.equals("sidemenu38192")) {
              // The "sidemenu" codes are a second family of string codes in the same equals chain;
              // "sidemenu38192" is the only code that opens CsoActivity.
              Intent intent = new Intent(activity, CsoActivity.class);
              intent.putExtra("title", "Customer Service");
              intent.putExtra("jenis", "");
              activity.startActivity(intent);
           }
            else if (kode.equals("sidemenu38193")) {
              Intent intent = new Intent(activity, DaftarkanAgenActivity.class);
              intent.putExtra("title", "Daftarkan Agen");
              intent.putExtra("jenis", "");
              activity.startActivity(intent);
           }
            else if (kode.equals("sidemenu38191")) {
              Intent intent = new Intent(activity, TransferSaldoActivity.class);
              intent.putExtra("title", "Transfer ALOGOLD");
              intent.putExtra("jenis", "");
              activity.startActivity(intent);
            }
            else if (kode.equals("sidemenu38194")) {
              // Same target as "454418", with a different title string.
              Intent intent = new Intent(activity, ListPengirim.class);
              intent.putExtra("title", "Pengirim Terdaftar");
              intent.putExtra("jenis", "");
              activity.startActivity(intent);
           }
            else if (kode.equals("sidemenu38199")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://portal.example"));
                activity.startActivity(intent);
            }
            else if (kode.equals("sidemenu38195")) {
                // Same lock check as the "454416" branch; both must be edited together to keep the
                // two settings entries consistent.
                SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this.activity);
                boolean app_lock = (shared.getBoolean("gunakanapplock", false));
                String set_password = (shared.getString("setpassword", null));
                if(app_lock==true && set_password!=null && !set_password.isEmpty()){
                    //--- minta kode verifikasi ----
                    showPasswordPrompt();
                }
                else{
                    Intent intent = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(intent);
                }
            }
            else if (kode.equals("sidemenu38196")) {
                // Settings2Activity opens directly; the preference check in this method applies
                // only to SettingsActivity.
                Intent intent = new Intent(activity, Settings2Activity.class);
                activity.startActivity(intent);
            }
            else if (kode.equals("sidemenu38200")) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                //put extra target kemudian kode sekiranya untuk mode khusus
                intent.putExtra("target", "https://portal.example/privacypolicy.php");
                intent.putExtra("modekhusus", "1");
                activity.startActivity(intent);
           }
            else if (kode.equals("sidemenu38197")) {
              // Starts MainActivity with a boolean "logout" extra and no Intent flags set here,
              // unlike the exit path below, which rebuilds the task.
              Intent intent = new Intent(activity, MainActivity.class);
              intent.putExtra("logout", true);
              activity.startActivity(intent);
           }
            else if (kode.equals("sidemenu38198")) {
              // --- keluar aplikasi ---
              Intent intent = Intent.makeRestartActivityTask(
                  new Intent(activity, MainActivity.class).getComponent());

              // makeRestartActivityTask already sets FLAG_ACTIVITY_NEW_TASK and
              // FLAG_ACTIVITY_CLEAR_TASK, so the current task is cleared and MainActivity becomes
              // its new root. CLEAR_TOP is added alongside, and NO_HISTORY keeps that MainActivity
              // instance off the back stack once the user leaves it.
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
              intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
              // restartApp and exitApp build this same Intent with "keluar" = true, so a change to
              // the exit behaviour needs all three copies updated.
              intent.putExtra("keluar", true);
              activity.startActivity(intent);
           }
    }

    /**
     * Shows a modal password dialog built from R.layout.dialog_prompt. Because it is
     * non-cancelable, Back and outside taps don't dismiss it, and the user must choose Confirm or
     * Cancel. Confirm passes the typed text to verifyPassword; Cancel calls exitApp. A new view
     * and dialog are built on every call, which is how retryPasswordPrompt gets a fresh prompt
     * instead of reusing the old one.
     */
    public void showPasswordPrompt() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null parent because the AlertDialog supplies the container; layout
        // params declared on the XML root are therefore not applied.
        View dialogView = inflater.inflate(R.layout.dialog_prompt, null);

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setView(dialogView);

        // Looked up on the inflated dialog view, since the field belongs to the dialog and not the
        // Activity's content view; the confirm lambda captures this reference and reads it only
        // when the button is pressed.
        EditText userInput = dialogView.findViewById(R.id.editTextTransaction);

        alert.setCancelable(false)
                .setPositiveButton(
                        activity.getString(R.string.confirm),
                        (dialog, id) -> verifyPassword(userInput, dialog, id))
                .setNegativeButton("Cancel", (dialog, id) -> exitApp(dialog, id));

        // create and show must both run from the UI thread of the held Activity, as handleMenuCode
        // does when invoked from a menu click.
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Reads the stored password again when Confirm is pressed, rather than reusing the value
     * checked in handleMenuCode, so a password saved in between is the one compared. On a match
     * the prompt is dismissed and SettingsActivity opens. Otherwise an error dialog offers a
     * restart or another try.
     */
    private void verifyPassword(EditText userInput, DialogInterface dialog, int id) {
        String inputText = userInput.getText().toString();
        String set_password_local =
                PreferenceManager.getDefaultSharedPreferences(activity).getString("setpassword", null);

        // A match needs a non-null, non-empty stored value and an exact, case-sensitive equals
        // with no trimming. For example, stored "1234" against typed "1234 " with a trailing space
        // fails, and an empty stored password fails even when the field is left empty.
        if (set_password_local != null && !set_password_local.isEmpty() && inputText.equals(set_password_local)) {
            dialog.dismiss();

            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
        } else {
            // Error text comes from R.string.lockvalidate, while the dialog title "Error" is a
            // literal.
            String errorMessage = activity.getString(R.string.lockvalidate);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle("Error");
            alertDialogBuilder.setMessage(errorMessage);

            // The positive slot carries the literal "Cancel" and leads to restartApp; the negative
            // slot carries R.string.tryagain and leads to retryPasswordPrompt. This error dialog
            // keeps AlertDialog's default cancelable setting, so Back closes it without restarting
            // or showing the prompt again.
            alertDialogBuilder.setPositiveButton("Cancel", (dialogInterface, i) -> restartApp(dialogInterface, i));

            alertDialogBuilder.setNegativeButton(
                    activity.getString(R.string.tryagain),
                    (dialogInterface, i) -> retryPasswordPrompt(dialogInterface, i));

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Ignores both arguments and builds a fresh prompt; the error dialog has already closed
     * through AlertDialog's own dismiss-on-click button handling.
     */
    private void retryPasswordPrompt(DialogInterface dialogInterface, int i) {
        showPasswordPrompt();
    }

    /**
     * Reached from the error dialog's "Cancel" button. It dismisses that dialog first, then
     * launches the same task-clearing MainActivity Intent as the "sidemenu38198" branch, with
     * "keluar" = true.
     */
    private void restartApp(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // --- keluar aplikasi ---
        Intent intent = Intent.makeRestartActivityTask(
                new Intent(activity, MainActivity.class).getComponent());

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("keluar", true);
        activity.startActivity(intent);
    }

    /**
     * Reached from the password prompt's Cancel button. Its body matches restartApp, so giving up
     * at either step, before or after a wrong password, ends in the same restarted MainActivity
     * carrying "keluar" = true.
     */
    private void exitApp(DialogInterface dialog, int id) {
        dialog.dismiss();
        // --- keluar aplikasi ---
        Intent intent = Intent.makeRestartActivityTask(
                new Intent(activity, MainActivity.class).getComponent());

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("keluar", true);
        activity.startActivity(intent);
    }
}
