/*
 * Adapts a JSONArray of received requests for a ListView. getView reads four fields from the
 * object at each position into one row.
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
 * Received message rows, one JSONObject each, in the sent-message row layout: sender's e-mail,
 * message, date and sender's name. getItem and getItemId return the position.
 */
public class AdapterMessageReceived extends BaseAdapter {

    private Context mContext;
    private JSONArray arr;

    public AdapterMessageReceived(Context context, JSONArray arr) {
        this.mContext = context;
        this.arr = arr;
    }

    @Override
    public int getCount() {
        return arr.length();
    }

    @Override
    public Object getItem(int position) {
        // Callers get an Integer here and must index the array themselves to reach the row's data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sent_message, null);
        }
        TextView email = (TextView) convertView.findViewById(R.id.email);
        TextView msgtext = (TextView) convertView.findViewById(R.id.msgtext);
        TextView date = (TextView) convertView.findViewById(R.id.date);
        TextView added = (TextView) convertView.findViewById(R.id.added);
        // getString throws when a key is absent. The catch logs it and still returns the row, so
        // every field after the failing one keeps what the view already held. For a recycled row
        // that is an earlier message's text.
        try {
            JSONObject obj = arr.getJSONObject(position);
            // org.json's getString gives a JSON null back as the text "null", which is what the
            // message check below relies on.
            email.setText(Html.fromHtml(obj.getString("request_email")));
            // The text "null" counts as no message.
            if (!obj.getString("request_msg").equals("null")) {
                msgtext.setText(Html.fromHtml(obj.getString("request_msg")));
            } else {
                msgtext.setText("");
            }
            // Joining "Sent By: " with the Spanned name leaves only its plain text.
            added.setText("Sent By: " + Html.fromHtml(obj.getString("request_name")));
            date.setText(Html.fromHtml(obj.getString("date")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }
}
