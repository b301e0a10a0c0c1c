/*
 * Shows a list of videos by name and opens a player screen when one is tapped. The caller passes
 * the video list together with the activity. Each bind sets the row's title and attaches a click
 * listener. On a tap the listener reads that entry's URL and name and starts VideoViewActivity
 * with them as extras.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmVideoActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.VideoViewActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.VideoListModel;

import java.util.ArrayList;

public class SanmVideoAdapter extends RecyclerView.Adapter<SanmVideoAdapter.MyHolder> {
    Context mContext;
    SanmVideoActivity sanmVideoActivity;
    /**
     * The caller's video list; its size is the row count, and each entry supplies both the title
     * shown and the URL played.
     */
    ArrayList<VideoListModel.XVideoListEntity> alVideoList;

    public SanmVideoAdapter(Context mContext, ArrayList<VideoListModel.XVideoListEntity> alVideoList, SanmVideoActivity sanmVideoActivity) {
        this.mContext = mContext;
        this.alVideoList = alVideoList;
        this.sanmVideoActivity = sanmVideoActivity;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanm_video_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        // Only the name is read at bind time; the URL is read when the row is tapped.
        holder.tv_video.setText(alVideoList.get(position).getXVname());


        // The listener keeps the position from this bind, so a tap opens the entry found at that
        // index when the click happens.
        holder.cv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = alVideoList.get(position).getXVurl();
                String name = alVideoList.get(position).getXVname();
                // The player screen receives the URL under the key "video" and the title under
                // "name"; it must read those same keys.
                mContext.startActivity(new Intent(mContext, VideoViewActivity.class).putExtra("video", url).putExtra("name", name));

            }
        });

    }


    @Override
    public int getItemCount() {
        return alVideoList.size();
    }

    /**
     * Finds the card that takes the tap and the text view that shows the title, once per inflated
     * row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        CardView cv_video;
        TextView tv_video;

        public MyHolder(View itemView) {
            super(itemView);
            cv_video = (CardView) itemView.findViewById(R.id.cv_video);
            tv_video = (TextView) itemView.findViewById(R.id.tv_video);
        }
    }
}
