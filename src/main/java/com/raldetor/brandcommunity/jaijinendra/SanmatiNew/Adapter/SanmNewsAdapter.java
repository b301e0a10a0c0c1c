/*
 * Shows book titles and thumbnails from the NewsNewModelRes booklist in rows. When a card is
 * clicked, it asks the owning SanmNewsActivity to download that entry's file, passing the file and
 * the title.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmNewsActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.NewsNewModelRes;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.ArrayList;

public class SanmNewsAdapter extends RecyclerView.Adapter<SanmNewsAdapter.MyHolder> {


    Context mContext;
    ArrayList<NewsNewModelRes.BooklistEntity> alList;
    MySharedPreference mySharedPreference;

    /**
     * These are adapter-wide fields, overwritten on every bind and click, so they only hold the
     * values of whichever row was handled last.
     */
    String name = "";
    String image = "";
    String pdf = "";


    /**
     * Target of card clicks; downloadPdf runs on this activity instance.
     */
    SanmNewsActivity sanmNewsActivity;


    public SanmNewsAdapter(Context mContext, ArrayList<NewsNewModelRes.BooklistEntity> alList, SanmNewsActivity sanmNewsActivity) {
        this.mContext = mContext;
        this.alList = alList;
        this.sanmNewsActivity = sanmNewsActivity;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanm_news_adapter, parent, false);
        // A new MySharedPreference replaces the previous one each time a row view is inflated.
        mySharedPreference = new MySharedPreference(mContext);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {


        name = alList.get(position).getBooktitle();
        image = alList.get(position).getBookthumb();


        holder.textView_title.setText(name);


        // noimage serves as both the placeholder and the error image for the thumbnail.
        Picasso.get().load(image).placeholder(R.drawable.noimage).
                error(R.drawable.noimage).into(holder.iv_image);


        holder.cv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // File and title are re-read from the list at click time, because name may by then
                // hold the title of a row bound later.
                pdf = alList.get(position).getBookfile();
                name = alList.get(position).getBooktitle();
                sanmNewsActivity.downloadPdf(pdf,name);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the current size of alList.
        return alList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView textView_title;
        CardView cv_view;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            iv_image = itemView.findViewById(R.id.iv_image);
            textView_title = itemView.findViewById(R.id.textView_title);
            cv_view = itemView.findViewById(R.id.cv_view);

        }
    }
}
