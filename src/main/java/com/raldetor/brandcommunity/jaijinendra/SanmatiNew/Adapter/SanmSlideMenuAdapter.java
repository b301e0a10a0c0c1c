/*
 * Fills the dashboard menu. Each row shows a menu name with an icon picked by its position, and a
 * tap reports back to the dashboard fragment. The caller supplies the names, which set both the
 * row count and the text, together with the fragment to notify. The icon list is filled when a
 * holder is created. RecyclerView binds a holder only after creating it, so the icons exist before
 * any bind reads them.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Fragment.SanmNewDashboardFragment;

import java.util.ArrayList;

public class SanmSlideMenuAdapter extends RecyclerView.Adapter<SanmSlideMenuAdapter.MyHolder> {

    private static final String TAG = "TAG";
    Context mContext;
    /**
     * Menu names in display order; each name is also the value passed to the fragment when its row
     * is tapped.
     */
    ArrayList<String> alMnName = new ArrayList<>();
    /**
     * Drawable ids indexed by menu position: position 0 gets ic_niyamavali, position 7 gets
     * ic_pdf_file, and positions 2 and 4 share ic_manufacturing.
     */
    ArrayList<Integer> imageItem = new ArrayList<>();

    SanmNewDashboardFragment sanmNewDashboardFragment;

    public SanmSlideMenuAdapter(Context mContext, ArrayList<String> alMnName, SanmNewDashboardFragment sanmNewDashboardFragment) {
        this.mContext = mContext;
        this.alMnName = alMnName;
        this.sanmNewDashboardFragment = sanmNewDashboardFragment;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_san_slide_menu_adapter, parent, false);

        // icons looked up by menu position
        imageItem.add(R.drawable.ic_niyamavali);
        imageItem.add(R.drawable.ic_sanstha);
        imageItem.add(R.drawable.ic_manufacturing);
        imageItem.add(R.drawable.ic_wijeta);
        imageItem.add(R.drawable.ic_manufacturing);
        imageItem.add(R.drawable.ic_gift);
        imageItem.add(R.drawable.ic_exam);
        imageItem.add(R.drawable.ic_pdf_file);

        // The appends above run again for every new holder, so the list grows by eight each time,
        // but its first eight entries always keep this order.
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        holder.tvName.setText(alMnName.get(position));
        holder.ivImage.setImageResource(imageItem.get(position));
        Log.d(TAG, "onBindViewHolder: size " + alMnName.size());
        Log.d(TAG, "onBindViewHolder: tag  " + alMnName.get(position));

        // The listener captures the position given to this bind and reads the name at that index
        // of alMnName at click time, then hands it to checkIntent on the fragment.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = alMnName.get(position);
                sanmNewDashboardFragment.checkIntent(name);
            }
        });

    }

    @Override
    public int getItemCount() {
        return alMnName.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ll_main)
        LinearLayout llMain;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
