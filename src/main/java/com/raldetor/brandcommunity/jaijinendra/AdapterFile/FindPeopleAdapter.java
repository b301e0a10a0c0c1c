/*
 * Lists User objects, one row per list entry, showing labelled name, city and email text and a
 * button per row. getView inflates item_blood_list for new rows and keeps the views in a
 * ViewHolder in the row's tag. Null name, blood or email values are replaced with empty strings on
 * the User itself before display, and the button passes that row's user id and name to
 * MessageBox.fieldBox.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.MessageBox;
import com.raldetor.brandcommunity.jaijinendra.Activity.BloodGroupActivity.User;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.util.ArrayList;

public class FindPeopleAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * The row count and item lookup both read this list by position; entries are changed in place
     * when fields are null.
     */
    private ArrayList<User> userArrayList;

    public FindPeopleAdapter(Context context, ArrayList<User> arrayList) {
        this.mContext = context;
        this.userArrayList = arrayList;
    }

    @Override
    public int getCount() {
        return userArrayList.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflated with no parent, and the views are looked up once before the holder goes
            // into the tag.
            convertView = View.inflate(mContext, R.layout.item_blood_list, null);
            viewHolder = new ViewHolder();
            viewHolder.line1 = convertView.findViewById(R.id.line1);
            viewHolder.name = convertView.findViewById(R.id.name);
            // The holder's city field points at the view with id blood.
            viewHolder.city = convertView.findViewById(R.id.blood);
            viewHolder.email = convertView.findViewById(R.id.email);
            viewHolder.phone = convertView.findViewById(R.id.phone);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }


        // Final so the click listener below captures this row's user.
        final User user = userArrayList.get(position);

        TextView name = viewHolder.name;
        TextView city = viewHolder.city;
        TextView email = viewHolder.email;
        Button phone = viewHolder.phone;

        LinearLayout line1 = viewHolder.line1;


        // A null name is written back to the User as an empty string, so the shared list entry
        // changes and fromHtml is always given a string.
        if (user.getName() == null || user.getName().equals("")) user.setName("");
        name.setText("Name : " + Html.fromHtml(user.getName()));


        if (user.getBlood() == null || user.getBlood().equals("")) user.setBlood("");
        // The City label is filled from getBlood.
        city.setText("City : " + Html.fromHtml(user.getBlood()));


        if (user.getEmail() == null || user.getEmail().equals("")) user.setEmail("");
        email.setText("Email Address : " + Html.fromHtml(user.getEmail()));


        // A new listener is set on every bind, replacing the one left by the row's previous
        // position, so the button always refers to the user now shown.
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MessageBox(mContext).fieldBox(user.getId(), user.getName());
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one row; line1 is stored alongside the text views and button.
     */
    class ViewHolder {
        public TextView name, city, email;
        public Button phone;
        public LinearLayout line1;
    }
}
