/*
 * Shows a JSONArray of news records as list rows, each with a title, short description, author
 * label, date and a thumbnail. getView reuses a row and its ViewHolder when one is offered, reads
 * the JSONObject at the position, shortens long title and description text to 50 characters,
 * parses each value with Html.fromHtml (with the mode flag on API 24 and up), then hands the
 * NewsThumb URL to Picasso. Any JSON error is printed and the row is returned as it stands.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdapterNewss extends BaseAdapter {

    private Context mContext;
    /**
     * Each element is a JSONObject with NewsTitle, newsDesc, usrName, newsDate and NewsThumb keys;
     * its length is the row count.
     */
    private  JSONArray arrNews;

    public AdapterNewss(Context context,  JSONArray arrs) {
        this.mContext = context;
        this.arrNews = arrs;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View gridView;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;
        // Inflation and the five findViewById lookups happen only for new rows; reused rows get
        // their holder from the tag.
        if (convertView == null) {
            gridView = inflater.inflate(R.layout.layout_news, null);
            viewHolder = new ViewHolder();
            viewHolder.txtNewsTitle = gridView.findViewById(R.id.txtNewsTitle);
            viewHolder.txtNewsSubTitle = gridView.findViewById(R.id.txtNewsSubTitle);
            viewHolder.imgPhoto = gridView.findViewById(R.id.imgPhoto);
            viewHolder.usrName = gridView.findViewById(R.id.usrName);
            viewHolder.newsDate = gridView.findViewById(R.id.newsDate);
            gridView.setTag(viewHolder);
        } else {
            gridView = convertView;
            viewHolder = (ViewHolder) gridView.getTag();
        }

        TextView txtNewsTitle = viewHolder.txtNewsTitle;
        TextView txtNewsSubTitle = viewHolder.txtNewsSubTitle;
        ImageView imgPhoto = viewHolder.imgPhoto;

        TextView usrName = viewHolder.usrName;
        TextView newsDate = viewHolder.newsDate;



        try {
            JSONObject obj = arrNews.getJSONObject(position);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Titles longer than 50 characters become their first 50 plus "...", e.g. a
                // 70-character title shows as 53 characters.
                if (obj.getString("NewsTitle").length()>50) {
                    txtNewsTitle.setText(Html.fromHtml(obj.getString("NewsTitle").substring(0,50)+ "...",Html.FROM_HTML_MODE_LEGACY));
                }else {
                    txtNewsTitle.setText(Html.fromHtml(obj.getString("NewsTitle"),Html.FROM_HTML_MODE_LEGACY));
                }

                // Since getString returns the text "null" for a JSON null, that text is what
                // empties the subtitle here; an empty description passes through fromHtml and also
                // shows nothing.
                if (obj.getString("newsDesc")!=null && !obj.getString("newsDesc").equals("null")) {
                    // Descriptions follow the same 50-character limit as titles.
                    if (obj.getString("newsDesc").length()>50) {
                        txtNewsSubTitle.setText(Html.fromHtml(obj.getString("newsDesc").substring(0,50) + "...",Html.FROM_HTML_MODE_LEGACY));
                    }else {
                        txtNewsSubTitle.setText(Html.fromHtml(obj.getString("newsDesc"),Html.FROM_HTML_MODE_LEGACY));
                    }
                }else {
                    txtNewsSubTitle.setText("");
                }


                // The parsed author name is joined to the label by concatenation, so the view gets
                // plain text.
                usrName.setText("Added By: " +Html.fromHtml(obj.getString("usrName"),Html.FROM_HTML_MODE_LEGACY));
                newsDate.setText(Html.fromHtml(obj.getString("newsDate"),Html.FROM_HTML_MODE_LEGACY));

            } else {
                // Pre-API-24 path: same limits and fields, using the one-argument fromHtml.
                if (obj.getString("NewsTitle").length()>50) {
                    txtNewsTitle.setText(Html.fromHtml(obj.getString("NewsTitle").substring(0,50)+ "..."));
                }else {
                    txtNewsTitle.setText(Html.fromHtml(obj.getString("NewsTitle")));
                }

                if (obj.getString("newsDesc")!=null && !obj.getString("newsDesc").equals("null")) {
                    if (obj.getString("newsDesc").length()>50) {
                        txtNewsSubTitle.setText(Html.fromHtml(obj.getString("newsDesc").substring(0,50) + "..."));
                    }else {
                        txtNewsSubTitle.setText(Html.fromHtml(obj.getString("newsDesc")));
                    }
                }else {
                    txtNewsSubTitle.setText("");
                }

                usrName.setText("Added By: " +Html.fromHtml(obj.getString("usrName")));
                newsDate.setText(Html.fromHtml(obj.getString("newsDate")));
            }

            // Runs after all text fields and only when none of the reads above threw; a failure
            // earlier skips the image load for this row.
            Picasso.get().load(obj.getString("NewsThumb")).into(imgPhoto);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return gridView;
    }

    /**
     * Cached child views of one row, stored as the row's tag.
     */
    private class ViewHolder {
        TextView txtNewsTitle, txtNewsSubTitle, usrName, newsDate;
        ImageView imgPhoto;
    }

    @Override
    public int getCount() {
        // An empty array gives an empty list.
        return arrNews.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the news object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
