/*
 * Adapts a JSONArray of family members for a list, filling one row per object with the member's
 * name and relation.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows of "me and my family" to pick for a matrimony search: name and relation, one JSONObject
 * each. getItem and getItemId return the position.
 */
public class MeFamilyAdapter extends BaseAdapter {

    private Context mContext;
    private JSONArray arr;

    public MeFamilyAdapter(Context context, JSONArray arr) {
        this.mContext = context;
        this.arr = arr;
    }

    @Override
    public int getCount() {
        return arr.length();
    }

    @Override
    public Object getItem(int position) {
        // Callers get the position back and must read the member from the array themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows reuse the item_tirth_event layout, and the relation is written into that
            // layout's date view.
            convertView = View.inflate(mContext, R.layout.item_tirth_event, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView relation = (TextView) convertView.findViewById(R.id.date);
        try {
            JSONObject obj = arr.getJSONObject(position);
            // USRNAME and USRRELATION must both be present. A missing key throws and is logged,
            // and the rest of the row keeps whatever a recycled view showed before.
            name.setText(Html.fromHtml(obj.getString("USRNAME")));
            relation.setText(Html.fromHtml(obj.getString("USRRELATION")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }
}
