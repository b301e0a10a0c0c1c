/*
 * Shows a list of daily payment entries as rows that hold a name, village, state and photo. The
 * caller passes the list to the constructor, and the adapter reads that same list for its row
 * count and for every bind. onCreateViewHolder inflates a row, and MyHolder finds the row's views
 * once. onBindViewHolder then fills those views for a position and either loads the photo through
 * Picasso or falls back to a grey user icon.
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

public class SanmSlideDailyYojanaAdapter extends RecyclerView.Adapter<SanmSlideDailyYojanaAdapter.MyHolder> {

    /**
     * Each bind writes all four values of its entry to logcat under this tag.
     */
    private static final String TAG = "TAG";
    Context mContext;

    ArrayList<Integer> array_image = new ArrayList<>();
    ArrayList<String> alCName;
    /**
     * After construction this holds the caller's list; its size is the row count and a position
     * indexes it directly.
     */
    ArrayList<SanmPratiDashboardModel.XDailyPaymentListEntity> alDailyPayData = new ArrayList<>();

    public SanmSlideDailyYojanaAdapter(Context mContext, ArrayList<SanmPratiDashboardModel.XDailyPaymentListEntity> alDailyPayData) {
        this.mContext = mContext;
        this.alDailyPayData = alDailyPayData;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanm_daily_yojana_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        // RecyclerView asks only for positions below getItemCount, so each get here stays in range
        // while the list is left unchanged between a refresh and the binds it starts.
        String name = alDailyPayData.get(position).getXName();
        String photo = alDailyPayData.get(position).getXPhoto();
        String city = alDailyPayData.get(position).getXGav();
        String state = alDailyPayData.get(position).getXState();


        holder.tv_name.setText(name);
        holder.tv_city.setText(city);
        holder.tv_state.setText(state);

        Log.d(TAG, "onBindViewHolder: daily slider yojana name " + name);
        Log.d(TAG, "onBindViewHolder: daily slider yojana city " + city);
        Log.d(TAG, "onBindViewHolder: daily slider yojana state " + state);
        Log.d(TAG, "onBindViewHolder: daily slider yojana photo " + photo);
        // A null photo and an empty photo both set ic_user_grey directly; for example "" fails the
        // inner test and takes the inner else. Any other string goes to Picasso as a URL, which
        // shows the same icon while loading and if the load fails. Setting the icon directly also
        // replaces whatever image a recycled row was still showing.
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
        return alDailyPayData.size();
    }

    /**
     * Finds the three text views and the photo view once per inflated row, so binding never
     * searches the layout again.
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
