/*
 * Fills suggestion rows from a JSONArray of user records, showing name, email and city for the
 * object at each position. getView inflates item_seggetion once per new row, hides the id view and
 * caches the views in a ViewHolder stored in the row's tag; reused rows skip that setup. Names
 * longer than 50 characters are shortened, text is parsed with Html.fromHtml using the mode flag
 * on API 24 and up, and JSON errors are printed without failing the row.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddMessageSeggestionAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Each element is a JSONObject with usrId, usrName, usrEmail and usrCity keys.
     */
    private JSONArray arr;

    public AddMessageSeggestionAdapter(Context context, JSONArray array) {
        this.mContext = context;
        this.arr = array;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View gridView;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;
        if (convertView == null) {
            gridView = inflater.inflate(R.layout.item_seggetion, null);
            viewHolder = new ViewHolder();

            viewHolder.id = gridView.findViewById(R.id.id);
            // Hidden once at inflation; nothing later makes it visible, so recycled rows keep it
            // GONE.
            viewHolder.id.setVisibility(View.GONE);

            viewHolder.name = gridView.findViewById(R.id.name);
            viewHolder.email = gridView.findViewById(R.id.email);
            viewHolder.city = gridView.findViewById(R.id.city);
            viewHolder.relative = gridView.findViewById(R.id.relative);

            gridView.setTag(viewHolder);
        } else {
            gridView = convertView;
            viewHolder = (ViewHolder) gridView.getTag();
        }

        TextView id = viewHolder.id;
        TextView name = viewHolder.name;
        TextView email = viewHolder.email;
        TextView city = viewHolder.city;

        RelativeLayout relative = viewHolder.relative;


        try {
            JSONObject obj = arr.getJSONObject(position);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The hidden id view still receives usrId for every bound row.
                id.setText(Html.fromHtml(obj.getString("usrId"),Html.FROM_HTML_MODE_LEGACY));
                // Names over 50 characters show their first 50 plus "...", e.g. 60 characters
                // display as 53.
                if (obj.getString("usrName").length()>50) {
                    name.setText(Html.fromHtml(obj.getString("usrName").substring(0,50) + "...",Html.FROM_HTML_MODE_LEGACY));
                }else {
                    name.setText(Html.fromHtml(obj.getString("usrName"),Html.FROM_HTML_MODE_LEGACY));
                }
                // Email is shown in full, with no length limit.
                email.setText(Html.fromHtml(obj.getString("usrEmail"),Html.FROM_HTML_MODE_LEGACY));

            } else {
                id.setText(Html.fromHtml(obj.getString("usrId")));
                if (obj.getString("usrName").length()>50) {
                    name.setText(Html.fromHtml(obj.getString("usrName").substring(0,50) + "..."));
                }else {
                    name.setText(Html.fromHtml(obj.getString("usrName")));
                }
                email.setText(Html.fromHtml(obj.getString("usrEmail")));

            }

            // Set outside the version branch and without HTML parsing, so city text is shown
            // literally; a missing key earlier in the try leaves it unchanged.
            city.setText(obj.getString("usrCity"));


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return gridView;
    }

    private class ViewHolder {
        TextView id, name, email, city;
        RelativeLayout relative;
    }

    @Override
    public int getCount() {
        // An empty array gives an empty list.
        return arr.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the user object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
