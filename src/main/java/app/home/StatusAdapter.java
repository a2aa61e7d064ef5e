/*
 * Binds string maps to two-column status rows, with the left text from "setkiri" and the right
 * text from "setkanan". A row with iddata "klaimreff" replaces the right text with the claim-list
 * string in the info color. A "statusakun" row colors the right text from "colortext", and every
 * other row uses the primary text color. Row backgrounds alternate by position.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class StatusAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList items;
    /**
     * Recomputed on every getView call and used only within that call.
     */
    int rowbackground;
    private static LayoutInflater inflater=null;

    public StatusAdapter(Activity a, ArrayList d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null){
            vi = inflater.inflate(R.layout.status_listview, null);
        }

        TextView iddata = vi.findViewById(R.id.iddata_item_list);
        TextView Left = vi.findViewById(R.id.usernamemenutop);
        TextView Right = vi.findViewById(R.id.usernamemenutop2);
        View rowLayout = vi.findViewById(R.id.iddatakiri);


        // Each element must be a HashMap<String, String>, because this cast is unchecked.
        HashMap<String, String> row = (HashMap<String, String>) items.get(position);

        iddata.setText(row.get("iddata"));
        Left.setText(row.get("setkiri"));
        Right.setText(row.get("setkanan"));

        // This check runs after the text is set, so for this row the string resource replaces the
        // "setkanan" value.
        if(Objects.equals(row.get("iddata"), "klaimreff")) {
            Right.setTextColor(ContextCompat.getColor(activity, R.color.color_info));
            Right.setText(R.string.claim_list);
        }else if(Objects.equals(row.get("iddata"), "statusakun")) {
            // Three known hex values and "-" map to theme colors. Any other value goes to
            // Color.parseColor; a missing or unparsable value shows in the primary text color.
            if(Objects.equals(row.get("colortext"), "-"))
                Right.setTextColor(ContextCompat.getColor(activity, R.color.color_text_primary));
            else if(Objects.equals(row.get("colortext"), "#19862e"))
                Right.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));
            else if(Objects.equals(row.get("colortext"), "#236ca6"))
                Right.setTextColor(ContextCompat.getColor(activity, R.color.color_info));
            else if(Objects.equals(row.get("colortext"), "#b53939"))
                Right.setTextColor(ContextCompat.getColor(activity, R.color.color_tertiary));
            else {
                try {
                    Right.setTextColor(Color.parseColor(row.get("colortext")));
                } catch (RuntimeException e) {
                    Right.setTextColor(ContextCompat.getColor(activity, R.color.color_text_primary));
                }
            }
        }else
            Right.setTextColor(ContextCompat.getColor(activity,R.color.color_text_primary));

        // The mapping is the reverse of ResellerListAdapter: position 0 gets bg_listview_odd and
        // position 1 gets bg_listview_even.
        if(isOddRow(position))
            rowbackground = R.drawable.bg_listview_even;
        else
            rowbackground = R.drawable.bg_listview_odd;

        rowLayout.setBackgroundResource(rowbackground);

        return vi;
    }

    boolean isOddRow(int position) {
        return (position & 1) != 0;
    }
}
