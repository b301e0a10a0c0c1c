/*
 * Supplies a RecyclerView with exactly one card, whose title joins two string resources with a
 * space and whose tap starts JainChannelListActivity. MyHolder fills its view fields through
 * ButterKnife.bind when constructed, so the fields are ready by the time onBindViewHolder reads
 * them. A MySharedPreference is created each time a holder is created.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.Activity.JainChannelListActivity;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

public class JainChannelAdapter extends RecyclerView.Adapter<JainChannelAdapter.MyHolder> {
    Context mContext;
    /**
     * Null until the first onCreateViewHolder call, then replaced with a new instance for every
     * holder created.
     */
    public MySharedPreference mySharedPreference;

    public JainChannelAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent for layout params, without attaching, as RecyclerView
        // requires.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_jain_channel_adapter, parent, false);
        mySharedPreference = new MySharedPreference(mContext);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        //set data
        holder.title.setText(mContext.getString(R.string.e_swayamhu_pratiyogita) + " "+mContext.getString(R.string.e_sanmati_dainik_pratiyogita2));
        // The listener ignores position and always opens the same activity.
        holder.cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext,JainChannelListActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at one, independent of any data, so position is always 0.
        return 1;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageMag)
        ImageView imageMag;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.cv_main)
        CardView cvMain;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields by id; title and cvMain would be null in onBindViewHolder
            // without it.
            ButterKnife.bind(this, itemView);
        }
    }
}
