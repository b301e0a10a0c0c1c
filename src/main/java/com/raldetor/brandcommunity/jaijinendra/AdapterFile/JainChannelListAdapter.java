/*
 * Supplies a RecyclerView with five identical cards from row_jain_channel_list_adapter, binding no
 * data to them; tapping any card starts YoutubeDemoActivity.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.Activity.YoutubeDemoActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

public class JainChannelListAdapter extends RecyclerView.Adapter<JainChannelListAdapter.MyHolder> {
    Context mContext;

    public JainChannelListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_jain_channel_list_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        // Position is not used, so every card opens the same activity.
        holder.cv_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, YoutubeDemoActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A constant count: five rows are shown whatever the data.
        return 5;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        CardView cv_main;

        public MyHolder(View itemView) {
            super(itemView);
            // Only the card is looked up, as it is the single view the adapter touches.
            cv_main = itemView.findViewById(R.id.cv_main);
        }
    }
}
