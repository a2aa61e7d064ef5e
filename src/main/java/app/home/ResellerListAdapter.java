/*
 * Binds a list of string maps to reseller rows, one map per position, and treats a row with iddata
 * "showmore" specially. getView reuses a recycled row when one is given, fills ten text views from
 * the map keys and colors the remark by status. It then either collapses the row to a centered
 * code for "showmore" or restores the full detail sections with alternating backgrounds. The
 * position is used both as the item id and as the getItem result.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ResellerListAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Each element must be a HashMap<String, String>, because getView casts it without a check.
     */
    private final ArrayList items;
    /**
     * Static and shared by all instances; each constructor replaces it with one from its own
     * activity.
     */
    private static LayoutInflater inflater=null;

    public ResellerListAdapter(Activity a, ArrayList d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the row map, so callers must read the list to get the data.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled row keeps the visibility, colors and background set for an earlier position,
        // which is why both branches below reset them.
        if(convertView==null){
            vi = inflater.inflate(R.layout.reseller_listview, null);
        }


        View rowLayout = vi.findViewById(R.id.iddatakiri);
        rowLayout.setPadding(rowLayout.getPaddingLeft(),rowLayout.getPaddingTop(),rowLayout.getPaddingRight(),rowLayout.getPaddingBottom());

        TextView kodereseller = vi.findViewById(R.id.kodereseller);
        TextView code= vi.findViewById(R.id.kodedownline);
        TextView nama = vi.findViewById(R.id.nama_reseller);
        TextView saldo = vi.findViewById(R.id.saldo);
        TextView keterangan = vi.findViewById(R.id.keterangan_item_list);
        TextView upline = vi.findViewById(R.id.upline);
        TextView trxtoday = vi.findViewById(R.id.trxnowhari);
        TextView trxgagaltoday = vi.findViewById(R.id.trxgagalnowhari);
        TextView downline = vi.findViewById(R.id.downline);
        TextView iddata = vi.findViewById(R.id.iddata_item_list);

        HashMap<String, String> row = (HashMap<String, String>) items.get(position);

        kodereseller.setText(row.get("kodereseller"));
        // The code is written into two views; the showmore branch decides which one is visible.
        code.setText(row.get("kodereseller"));
        iddata.setText(row.get("iddata"));
        nama.setText(row.get("nama"));

        saldo.setText(row.get("saldo"));
        upline.setText(row.get("upline"));
        trxtoday.setText(row.get("trxtoday"));
        trxgagaltoday.setText(row.get("trxgagaltoday"));
        downline.setText(row.get("downline"));
        keterangan.setText(row.get("keterangan"));
        // Only status "1" gives the primary color; any other value, including a missing key, gives
        // the tertiary color.
        if(Objects.equals(row.get("status"), "1")){
            keterangan.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));
        }
        else{
            keterangan.setTextColor(ContextCompat.getColor(activity, R.color.color_tertiary));
        }

        // The "showmore" row hides the three detail sections and shows only the centered code view
        // with no background.
        if(Objects.equals(row.get("iddata"), "showmore")){
            RelativeLayout keteranganstatus = vi.findViewById(R.id.keteranganstatus);
            RelativeLayout statususer = vi.findViewById(R.id.statususer);
            RelativeLayout upandtrx = vi.findViewById(R.id.upandtrx);

            keteranganstatus.setVisibility(View.GONE);
            statususer.setVisibility(View.GONE);
            upandtrx.setVisibility(View.GONE);

            code.setVisibility(View.VISIBLE);
            code.setGravity(Gravity.CENTER);
            code.setTextColor(ContextCompat.getColor(activity, R.color.color_text_quaternary));
            code.setTypeface(null, Typeface.NORMAL);
            rowLayout.setBackgroundResource(0);


        }
        else{
            // Backgrounds alternate by position: position 3 gets bg_listview_odd and position 4
            // gets bg_listview_even.
            rowLayout.setBackgroundResource(isOddRow(position) ? R.drawable.bg_listview_odd : R.drawable.bg_listview_even);

            RelativeLayout keteranganstatus = vi.findViewById(R.id.keteranganstatus);
            RelativeLayout statususer = vi.findViewById(R.id.statususer);
            RelativeLayout upandtrx = vi.findViewById(R.id.upandtrx);

            keteranganstatus.setVisibility(View.VISIBLE);
            statususer.setVisibility(View.VISIBLE);
            upandtrx.setVisibility(View.VISIBLE);

            code.setVisibility(View.GONE);

            kodereseller.setTextColor(ContextCompat.getColor(activity,R.color.color_text_primary));
            kodereseller.setTypeface(null, Typeface.BOLD);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)kodereseller.getLayoutParams();
            // A rule value of 0 removes the centering, so the code sits at its normal place in a
            // full row.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            kodereseller.setLayoutParams(params);

        }

        return vi;
    }

    boolean isOddRow(int position) {
        // Tests the lowest bit: 5 & 1 is 1, so position 5 is odd.
        return (position & 1) != 0;
    }
}
