/*
 * Shows categories as rows and opens a category screen when one is tapped. The caller passes two
 * parallel lists, category ids and category names, where the same index refers to one category.
 * getItemCount uses the id list, binding shows the name at that index, and a tap sends both the id
 * and the name at that index to SanmGadListActivity.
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
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmGadListActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmgadjetActivity;

import java.util.ArrayList;

public class SanmgadjetAdapter extends RecyclerView.Adapter<SanmgadjetAdapter.MyHolder> {
    Context mContext;
    SanmgadjetActivity sanmgadjetActivity;
    /**
     * Category ids, paired by index with alCatList; this list's size sets the row count.
     */
    ArrayList<String> alCatId;
    /**
     * Category names, which must hold at least as many entries as alCatId, since every row index
     * up to that count is read here.
     */
    ArrayList<String> alCatList;

    public SanmgadjetAdapter(Context mContext, ArrayList<String> alCatId, ArrayList<String> alCatList, SanmgadjetActivity sanmgadjetActivity) {
        this.mContext = mContext;
        this.alCatId = alCatId;
        this.alCatList = alCatList;
        this.sanmgadjetActivity = sanmgadjetActivity;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanm_gadjet_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        // Only the name is shown; the id is used only when the row is tapped.
        holder.tv_video.setText(alCatList.get(position));


        holder.cv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values come from the index captured at bind time, so the two lists must
                // stay aligned for the id and the name to match.
                String catId = alCatId.get(position);
                String catName = alCatList.get(position);
                // The category screen receives the id under "c_id" and the name under "c_name".
                mContext.startActivity(new Intent(mContext, SanmGadListActivity.class).putExtra("c_id", catId).putExtra("c_name", catName));

            }
        });

    }


    @Override
    public int getItemCount() {
        return alCatId.size();
    }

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
