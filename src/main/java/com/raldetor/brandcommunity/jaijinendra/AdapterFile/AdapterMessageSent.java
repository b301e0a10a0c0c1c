/*
 * Binds a JSONArray of message records to list rows, one JSONObject per position. getCount reports
 * the array length, and getView inflates item_sent_message only when no row is offered for reuse,
 * caches its text views in a ViewHolder kept in the row's tag, then fills the email, message, name
 * and date text from the object at that position. Long email and message text is shortened before
 * display, and each value is parsed with Html.fromHtml, using the mode flag on API 24 and up and
 * the one-argument form below that. A JSON error for a row is printed and the row is still
 * returned.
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

public class AdapterMessageSent extends BaseAdapter {

    /**
     * Used only to fetch the layout inflater service on each getView call.
     */
    private Context mContext;
    /**
     * Each element must be a JSONObject with the keys read in getView; the row count is this
     * array's length.
     */
    private JSONArray arr;

    public AdapterMessageSent(Context context, JSONArray arr) {
        this.mContext = context;
        this.arr = arr;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View gridView;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;
        // A null convertView means no row is offered for reuse, so a new row is inflated and its
        // children looked up once; a reused row brings its holder back through getTag.
        if (convertView == null) {
            gridView = inflater.inflate(R.layout.item_sent_message, null);
            viewHolder = new ViewHolder();
            viewHolder.relativeLayout1 = gridView.findViewById(R.id.relativeLayout1);
            viewHolder.email = gridView.findViewById(R.id.email);
            viewHolder.msgtext = gridView.findViewById(R.id.msgtext);
            viewHolder.date = gridView.findViewById(R.id.date);
            viewHolder.added = gridView.findViewById(R.id.added);
            gridView.setTag(viewHolder);
        } else {
            gridView = convertView;
            viewHolder = (ViewHolder) gridView.getTag();
        }

        TextView email = viewHolder.email;
        TextView msgtext = viewHolder.msgtext;
        TextView date = viewHolder.date;
        TextView added = viewHolder.added;

        RelativeLayout relativeLayout1 = viewHolder.relativeLayout1;

        // Every JSON read sits in this try; a missing key throws partway, so fields set before it
        // are updated and later ones keep a recycled row's old text.
        try {
            JSONObject obj = arr.getJSONObject(position);

            // Html.fromHtml(String, int) exists from API 24 (N); older devices take the
            // one-argument form, and both branches apply the same length limits.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Emails longer than 30 characters are cut to their first 30 plus "...", so a
                // 35-character address shows as 33 characters, while one of exactly 30 shows
                // whole.
                if (obj.getString("sent_usr_email").length() > 30) {
                    email.setText(Html.fromHtml(obj.getString("sent_usr_email").substring(0, 30) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    email.setText(Html.fromHtml(obj.getString("sent_usr_email"), Html.FROM_HTML_MODE_LEGACY));
                }

                // An empty value or the text "null" (how getString returns a JSON null) clears the
                // message view, so a reused row does not keep an earlier message.
                if (!obj.getString("request_msg").equals("") && !obj.getString("request_msg").equals("null")) {

                    // Messages are capped at 40 characters: a 100-character message shows its
                    // first 40 followed by "...".
                    if (obj.getString("request_msg").length() > 40) {
                        msgtext.setText(Html.fromHtml(obj.getString("request_msg").substring(0, 40) + "...", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        msgtext.setText(Html.fromHtml(obj.getString("request_msg"), Html.FROM_HTML_MODE_LEGACY));
                    }
                } else {
                    msgtext.setText("");
                }

                // The parsed name is joined to the label by string concatenation, so this view
                // receives plain text.
                added.setText("Received By: " + Html.fromHtml(obj.getString("sent_usr_name"), Html.FROM_HTML_MODE_LEGACY));
                date.setText(Html.fromHtml(obj.getString("date"), Html.FROM_HTML_MODE_LEGACY));

            } else {
                if (obj.getString("sent_usr_email").length() > 30) {
                    email.setText(Html.fromHtml(obj.getString("sent_usr_email").substring(0, 30) + "..."));
                } else {
                    email.setText(Html.fromHtml(obj.getString("sent_usr_email")));
                }


                if (!obj.getString("request_msg").equals("") && !obj.getString("request_msg").equals("null")) {

                    if (obj.getString("request_msg").length() > 40) {
                        msgtext.setText(Html.fromHtml(obj.getString("request_msg").substring(0, 40) + "..."));
                    } else {
                        msgtext.setText(Html.fromHtml(obj.getString("request_msg")));
                    }
                } else {
                    msgtext.setText("");
                }

                added.setText("Received By: " + Html.fromHtml(obj.getString("sent_usr_name")));
                date.setText(Html.fromHtml(obj.getString("date")));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return gridView;
    }

    /**
     * Cached child views of one row, stored as the row's tag.
     */
    private class ViewHolder {
        TextView email, msgtext, date, added;
        RelativeLayout relativeLayout1;
    }

    @Override
    public int getCount() {
        // An empty array gives an empty list.
        return arr.length();
    }

    @Override
    public Object getItem(int position) {
        // The position is returned instead of the JSONObject, so callers receive an index rather
        // than the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
