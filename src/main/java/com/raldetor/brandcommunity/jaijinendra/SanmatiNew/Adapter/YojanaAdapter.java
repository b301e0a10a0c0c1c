/*
 * Feeds a RecyclerView with rows built from a list of daily payment entries, each shown as a name,
 * a city, a state and a photo. The constructor stores the caller's context and list.
 * onCreateViewHolder inflates one row layout, and MyHolder looks up its four views once.
 * onBindViewHolder copies the entry at the given position into those views and loads the photo
 * with Picasso. getItemCount reads the same list, so its size sets how many rows appear.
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

public class YojanaAdapter extends RecyclerView.Adapter<YojanaAdapter.MyHolder> {
    private static final String TAG = "TAG";
    Context mContext;
    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show on screen
     * only after the adapter is notified.
     */
    ArrayList<SanmPratiDashboardModel.XDailyPaymentListEntity> alDailyPayData;

    public YojanaAdapter(Context mContext, ArrayList<SanmPratiDashboardModel.XDailyPaymentListEntity> alDailyPayData) {
        this.mContext = mContext;
        this.alDailyPayData = alDailyPayData;

    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params while leaving the attaching to the RecyclerView itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanm_puraskardata_view_adapter, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        String name = alDailyPayData.get(position).getXName();
        String photo = alDailyPayData.get(position).getXPhoto();
        String city = alDailyPayData.get(position).getXGav();
        String state = alDailyPayData.get(position).getXState();

        Log.d(TAG, "onBindViewHolder:  data name "+name);
        Log.d(TAG, "onBindViewHolder:  data photo "+photo);
        Log.d(TAG, "onBindViewHolder:  data city "+city);
        Log.d(TAG, "onBindViewHolder:  data state "+state);

        // Every text view is set on each bind, so a recycled holder never keeps text from the
        // entry it showed before.
        holder.tv_name.setText(name);
        holder.tv_city.setText(city);
        holder.tv_state.setText(state);

        // A null or empty photo URL never reaches Picasso; the grey user icon is set directly
        // instead, which also replaces any photo left in a recycled holder.
        if (photo != null) {
            if (!photo.equals("")) {

                // The grey icon serves as both the placeholder during loading and the fallback on
                // failure, so a reused row does not keep showing the previous entry's photo.
                Picasso.get().load(photo).placeholder(R.drawable.ic_user_grey).error(R.drawable.ic_user_grey).into(holder.movieImage);
            } else {
                holder.movieImage.setImageResource(R.drawable.ic_user_grey);
            }
        } else {
            holder.movieImage.setImageResource(R.drawable.ic_user_grey);
        }
    }

    @Override
    public int getItemCount() {
        return alDailyPayData.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView movieImage;
        TextView tv_name;
        TextView tv_city;
        TextView tv_state;
        public MyHolder(View itemView) {
            super(itemView);
            // The views are found once per holder and reused on every later bind of that holder.
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_city = itemView.findViewById(R.id.tv_city);
            tv_state = itemView.findViewById(R.id.tv_state);
            movieImage =  itemView.findViewById(R.id.movieImage);
            ButterKnife.bind(this,itemView);

        }
    }
}
