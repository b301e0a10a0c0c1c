/*
 * Supplies drawer rows to a list: each row is a label-and-icon layout filled from the two arrays
 * at the same index.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * Drawer rows: titles[i] with icons[i]. The two arrays are parallel.
 */
public class CustomMenuAdapter extends BaseAdapter {

    private Context mContext;
    private String[] titles;
    private int[] icons;

    public CustomMenuAdapter(Context context, String[] titles, int[] icons) {
        this.mContext = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The count comes from titles alone, so icons needs at least as many entries; with five
        // titles and four icons, icons[4] throws when the fifth row is drawn.
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row, null);
        }
        TextView label = (TextView) convertView.findViewById(R.id.label);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        label.setText(titles[position]);
        // icons holds drawable resource ids, which go straight to setImageResource.
        icon.setImageResource(icons[position]);
        return convertView;
    }
}
