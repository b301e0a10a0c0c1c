/*
 * Inflates a row layout for each holder but reports zero items, so RecyclerView asks it for no
 * holders and binds nothing; the holder keeps no views.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

public class SanmPatrikaAdapter extends RecyclerView.Adapter<SanmPatrikaAdapter.MyHolder> {

    Context mContext;
    private MySharedPreference mySharedPreference;

    public SanmPatrikaAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(mContext).inflate(R.layout.row_sanm_patrika_adapter, parent, false);
        // A preference helper is built on each holder creation and stored in a field that the bind
        // method does not read.
        mySharedPreference = new MySharedPreference(mContext);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With a count of zero, RecyclerView does not invoke onCreateViewHolder or
        // onBindViewHolder for this adapter.
        return 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
