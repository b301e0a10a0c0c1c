/*
 * Adapts a list of thoughts for a ListView: getView inflates one row layout and fills its three
 * text views from the model at that position.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.ModelFile.ThoughtModel;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.util.List;

/**
 * Thought rows (item_health): the thought, who added it and the date. The list is the caller's
 * own, so rows it adds later show after notifyDataSetChanged.
 */
public class AdapterAppMemberThought extends BaseAdapter {

    private Context mContext;
    /**
     * A wildcard type, so lists of any ThoughtModel subtype can be passed; the adapter only reads
     * from the list.
     */
    private List<? extends ThoughtModel> listThought;

    public AdapterAppMemberThought(Context context, List<? extends ThoughtModel> listThought) {
        this.mContext = context;
        this.listThought = listThought;
    }

    @Override
    public int getCount() {
        return listThought.size();
    }

    @Override
    public Object getItem(int position) {
        return listThought.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not stable ids taken from the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; all three texts are overwritten below, so no earlier
        // values remain.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_health, null);
        }
        TextView heading = (TextView) convertView.findViewById(R.id.heading);
        TextView createdby = (TextView) convertView.findViewById(R.id.createdby);
        TextView date = (TextView) convertView.findViewById(R.id.date);

        ThoughtModel model = listThought.get(position);
        // Html.fromHtml renders tags and entities in the server text.
        heading.setText(Html.fromHtml(model.getThoughts()));
        // Joining the Spanned with a String keeps only its plain text, so styling in the name is
        // lost while entities stay decoded.
        createdby.setText("Added By: " + Html.fromHtml(model.getCreatedby()));
        date.setText(Html.fromHtml(model.getDate()));
        return convertView;
    }
}
