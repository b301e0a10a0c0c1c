/*
 * Lists gadget entries by name and date and routes every click back to the owning
 * SanmGadListActivity, so the adapter itself never opens or shares anything. Clicking the card or
 * the view text opens the entry's PDF link, and the share text passes the name, link and date on
 * for sharing.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmGadListActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.GadjetModelRes;

import java.util.ArrayList;

public class SanmGadListAdapter extends RecyclerView.Adapter<SanmGadListAdapter.Myholder> {


    Context mContext;
    ArrayList<GadjetModelRes.XMontGadgetListEntity> alMonthList;
    /**
     * Callback target for the row actions; openPdf and openShare run on this activity instance.
     */
    SanmGadListActivity sanmGadListActivity;


    public SanmGadListAdapter(Context mContext, ArrayList<GadjetModelRes.XMontGadgetListEntity> alMonthList, SanmGadListActivity sanmGadListActivity) {
        this.mContext = mContext;
        this.alMonthList = alMonthList;
        this.sanmGadListActivity = sanmGadListActivity;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanm_gad_list_adapter, parent, false);


        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, int position) {

        holder.tv_exam.setText(alMonthList.get(position).getXGaname());
        holder.tv_date.setText(alMonthList.get(position).getXDate());

        // Each listener captures the position passed to this bind and reads the entry at that
        // index when clicked.
        holder.cv_bal_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pdfName = alMonthList.get(position).getXPdflink();
                String gadName = alMonthList.get(position).getXGaname();
                String gadDate = alMonthList.get(position).getXDate();

                // The card click and the view click do the same thing: each passes only the PDF
                // link to openPdf.
                sanmGadListActivity.openPdf(pdfName);
            }
        });


        holder.tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pdfName = alMonthList.get(position).getXPdflink();
                String gadName = alMonthList.get(position).getXGaname();
                String gadDate = alMonthList.get(position).getXDate();

                sanmGadListActivity.openPdf(pdfName);
            }
        });

        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pdfName = alMonthList.get(position).getXPdflink();
                String gadName = alMonthList.get(position).getXGaname();
                String gadDate = alMonthList.get(position).getXDate();

                // openShare receives the name, link and date, in that order.
                sanmGadListActivity.openShare(gadName,pdfName,gadDate);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the current size of alMonthList.
        return alMonthList.size();
    }

    public class Myholder extends RecyclerView.ViewHolder {

        TextView tv_exam, tv_view, tv_share,tv_date;
        CardView cv_bal_exam;

        public Myholder(@NonNull View itemView) {
            super(itemView);

            cv_bal_exam = itemView.findViewById(R.id.cv_bal_exam);
            tv_exam = itemView.findViewById(R.id.tv_exam);
            tv_view = itemView.findViewById(R.id.tv_view);
            // The share action is attached to the view whose id is tv_delete in the row layout.
            tv_share = itemView.findViewById(R.id.tv_delete);
            tv_date = itemView.findViewById(R.id.tv_date);

        }
    }
}
