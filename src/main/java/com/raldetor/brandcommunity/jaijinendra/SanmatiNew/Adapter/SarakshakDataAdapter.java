/*
 * Lists XSwarakhListEntity entries as rows that hold a name, village, state and photo, using its
 * own row layout. The caller's list is stored by the constructor and read directly for the row
 * count and for each bind. onCreateViewHolder inflates a row whose views MyHolder finds once.
 * onBindViewHolder logs the entry, sets its three texts and chooses between a Picasso image and
 * the grey user icon.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter;

import android.content.Context;
import android.util.Log;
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

public class SarakshakDataAdapter extends RecyclerView.Adapter<SarakshakDataAdapter.MyHolder> {

    /**
     * Each bind logs the name, photo, city and state of its entry to logcat under this tag.
     */
    private static final String TAG = "TAG";
    Context mContext;
    /**
     * Has no default value, so the constructor must receive a non-null list before getItemCount is
     * called.
     */
    ArrayList<SanmPratiDashboardModel.XSwarakhListEntity> alSanrakshakData;

    public SarakshakDataAdapter(Context mContext, ArrayList<SanmPratiDashboardModel.XSwarakhListEntity> alSanrakshakData) {
        this.mContext = mContext;
        this.alSanrakshakData = alSanrakshakData;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row uses row_sanm_puraskardata_view_adapter, which must provide tv_name, tv_city,
        // tv_state and movieImage.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanm_puraskardata_view_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        // Every value is read from the entry at this position before any of it is logged or shown.
        String name = alSanrakshakData.get(position).getXName();
        String photo = alSanrakshakData.get(position).getXPhoto();
        String city = alSanrakshakData.get(position).getXGav();
        String state = alSanrakshakData.get(position).getXState();
        Log.d(TAG, "onBindViewHolder:  data name " + name);
        Log.d(TAG, "onBindViewHolder:  data photo " + photo);
        Log.d(TAG, "onBindViewHolder:  data city " + city);
        Log.d(TAG, "onBindViewHolder:  data state " + state);

        holder.tv_name.setText(name);
        holder.tv_city.setText(city);
        holder.tv_state.setText(state);
        // For example, photo null or "" sets ic_user_grey directly, while any other string is
        // loaded as a URL, with that icon shown while loading and on failure. Setting the icon
        // directly also clears a photo left on a recycled row.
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
        return alSanrakshakData.size();
    }

    /**
     * Finds the row's text views and its photo view once per inflated row, so each bind only sets
     * values.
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
