/*
 * Lists XSwarakhListEntity entries as rows that hold a name, village, state and photo. The
 * caller's list is stored by the constructor and sets both the row count and the data for each
 * position. A new row is inflated in onCreateViewHolder and its views are found once in MyHolder.
 * onBindViewHolder logs the entry, fills the text and then shows either a Picasso image or the
 * grey user icon.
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

public class SanmSlideSanraskhakDataAdapter extends RecyclerView.Adapter<SanmSlideSanraskhakDataAdapter.MyHolder> {

    /**
     * Each bind logs the name, photo, city and state of its entry to logcat under this tag.
     */
    private static final String TAG = "TAG";
    Context mContext;
    ArrayList<Integer> array_image = new ArrayList<>();
    ArrayList<String> alCName;
    /**
     * Replaced in the constructor by the caller's list; the adapter reads that list itself, so the
     * caller must refresh the adapter after changing it.
     */
    ArrayList<SanmPratiDashboardModel.XSwarakhListEntity> alSanrakshakData = new ArrayList<>();

    public SanmSlideSanraskhakDataAdapter(Context mContext, ArrayList<SanmPratiDashboardModel.XSwarakhListEntity> alSanrakshakData) {
        this.mContext = mContext;
        this.alSanrakshakData = alSanrakshakData;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row uses row_sanm_puraskardata_adapter, which must provide the four ids looked up
        // in MyHolder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanm_puraskardata_adapter, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        // Reads every value from the entry at position before anything is logged or shown.
        String name = alSanrakshakData.get(position).getXName();
        String photo = alSanrakshakData.get(position).getXPhoto();
        String city = alSanrakshakData.get(position).getXGav();
        String state = alSanrakshakData.get(position).getXState();

        Log.d(TAG, "onBindViewHolder:  sarkashak name " + name);
        Log.d(TAG, "onBindViewHolder:  sarkashak photo " + photo);
        Log.d(TAG, "onBindViewHolder:  sarkashak city " + city);
        Log.d(TAG, "onBindViewHolder:  sarkashak state " + state);

        holder.tv_name.setText(name);
        holder.tv_city.setText(city);
        holder.tv_state.setText(state);
        // The empty and null cases both end on ic_user_grey without a network request. A URL such
        // as a non-empty photo string goes through Picasso, with the same icon as placeholder and
        // as error image.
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
     * Looks up the row's three text views and its image view once, when the row is inflated.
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
