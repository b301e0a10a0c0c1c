/*
 * Lists XDandataListEntity entries as rows that hold a name, village, state and photo. The
 * constructor replaces the default empty list with the caller's list, which then drives
 * getItemCount and every bind. MyHolder looks up each created row's views once. onBindViewHolder
 * copies the entry's text into those views and picks the photo: a Picasso load when a non-empty
 * URL is present, and the grey user icon otherwise.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.SanmPratiDashboardModel;

import java.util.ArrayList;

public class SanmSlidePuraskarDataAdapter extends RecyclerView.Adapter<SanmSlidePuraskarDataAdapter.MyHolder> {
    Context mContext;

    ArrayList<Integer> array_image = new ArrayList<>();
    ArrayList<String> alCName;

    /**
     * After construction this holds the caller's list; its size is the row count and position
     * indexes it directly.
     */
    private ArrayList<SanmPratiDashboardModel.XDandataListEntity> alDaanData = new ArrayList<>();

    public SanmSlidePuraskarDataAdapter(Context mContext, ArrayList<SanmPratiDashboardModel.XDandataListEntity> alDaanData) {
        this.mContext = mContext;
        this.alDaanData = alDaanData;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row uses row_sanm_sarakshak_adapter, so that layout must contain tv_name, tv_city,
        // tv_state and movieImage.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanm_sarakshak_adapter, parent, false);
        array_image.add(R.drawable.temp);
        array_image.add(R.drawable.qans);
        array_image.add(R.drawable.news);
        array_image.add(R.drawable.gallery);
        array_image.add(R.drawable.cal);
        return new MyHolder(view);

    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        // All four values come from the same entry at this position; a null text value is passed
        // on to setText unchanged.
        String name = alDaanData.get(position).getXName();
        String photo = alDaanData.get(position).getXPhoto();
        String city = alDaanData.get(position).getXGav();
        String state = alDaanData.get(position).getXState();

        holder.tv_name.setText(name);
        holder.tv_city.setText(city);
        holder.tv_state.setText(state);
        // For example, a null photo skips Picasso and shows ic_user_grey at once, while a
        // non-empty URL shows that icon until the image loads, and keeps it if the load fails.
        if (photo != null) {
            if (!photo.equals("")) {
                Picasso.get().load(photo)
                        .placeholder(R.drawable.ic_user_grey)
                        .error(R.drawable.ic_user_grey)
                        .into(holder.movieImage);
            } else {
                holder.movieImage.setImageResource(R.drawable.ic_user_grey);
            }
        } else {
            holder.movieImage.setImageResource(R.drawable.ic_user_grey);
        }
    }

    @Override
    public int getItemCount() {
        return alDaanData.size();
    }

    /**
     * Finds the row's views once when the row is inflated, so the lookups are not repeated on each
     * bind.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_city, tv_state;

        ImageView movieImage;


        public MyHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);

            movieImage = (ImageView) itemView.findViewById(R.id.movieImage);
            ButterKnife.bind(this, itemView);
        }
    }
}
