/*
 * Binds the dandata entries of the dashboard model into rows that show a name, the getXGav value,
 * a state and a photo. The photo is loaded with Picasso, and ic_user_grey stands in whenever the
 * photo URL is null or empty or the load fails.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.SanmPratiDashboardModel;

import java.util.ArrayList;

public class PuraskarDataAdapter extends RecyclerView.Adapter<PuraskarDataAdapter.MyHolder> {


    Context mContext;
    /**
     * Holds the list instance passed by the caller; getItemCount reads its size directly.
     */
    ArrayList<SanmPratiDashboardModel.XDandataListEntity> alDaanData;
    private static final String TAG = "TAG";

    public PuraskarDataAdapter(Context mContext, ArrayList<SanmPratiDashboardModel.XDandataListEntity> alDaanData) {
        this.mContext = mContext;
        this.alDaanData = alDaanData;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but passes false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanm_puraskardata_view_adapter, parent, false);


        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // set data
        String xName = alDaanData.get(position).getXName();
        String xPhoto = alDaanData.get(position).getXPhoto();
        String xGav = alDaanData.get(position).getXGav();
        String xState = alDaanData.get(position).getXState();
        Log.d(TAG, "onBindViewHolder:  data name " + xName);
        Log.d(TAG, "onBindViewHolder:  data photo " + xPhoto);
        Log.d(TAG, "onBindViewHolder:  data city " + xGav);
        Log.d(TAG, "onBindViewHolder:  data state " + xState);

        holder.tv_name.setText(xName);
        // The getXGav value is what fills tv_city.
        holder.tv_city.setText(xGav);
        holder.tv_state.setText(xState);
        // Cancels any pending load on this recycled ImageView first, so a slow request started for
        // an earlier position cannot overwrite the image bound now.
        Picasso.get().cancelRequest(holder.movieImage);
        // A null or empty URL sets ic_user_grey directly without making a request; otherwise the
        // same drawable serves as placeholder and as error image.
        if (xPhoto!=null){
            if (!xPhoto.equals("")){
                Picasso.get().load(xPhoto).placeholder(R.drawable.ic_user_grey).
                        error(R.drawable.ic_user_grey).into(holder.movieImage);
            }else {
                holder.movieImage.setImageResource(R.drawable.ic_user_grey);
            }
        }else {
            holder.movieImage.setImageResource(R.drawable.ic_user_grey);
        }
    }



    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return alDaanData.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_city;
        TextView tv_state;
        ImageView movieImage;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_city = itemView.findViewById(R.id.tv_city);
            tv_state = itemView.findViewById(R.id.tv_state);
            movieImage = itemView.findViewById(R.id.movieImage);
            ButterKnife.bind(this,itemView);

        }
    }
}
