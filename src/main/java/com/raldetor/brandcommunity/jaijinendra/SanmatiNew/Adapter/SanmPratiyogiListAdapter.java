/*
 * Lists the participants registered for a competition, showing name, type label, entry status, and
 * marks for paid rows when the stored button flag is n. Creating a holder reads the current
 * competition id and that flag from preferences. Binding shows a checkbox only on rows whose
 * competition id matches and checks it for unpaid rows. The registration ids of those checked,
 * unpaid rows are collected into one shared list passed to the activity through setArrayData.
 * Later checkbox changes add or remove the row's id and pass the list again, and the delete icon
 * asks for confirmation before calling the activity's deleteWS.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmPratiyogiListActivity;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.ArrayList;

public class SanmPratiyogiListAdapter extends RecyclerView.Adapter<SanmPratiyogiListAdapter.MyHolder> {

    Context mContext;
    ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList;
    MySharedPreference mySharedPreference;
    private static final String TAG = "TAG";
    /**
     * Per-bind scratch values shared by all rows. exam and payment keep the previous row's text
     * when the type or pay code matches no branch.
     */
    String pid = "", fullname = "", exam = "", payment = "", result = "", patrika = "", pay ="", lock_status = "", result_date = "", current_date = "";
    String pratiId = "", sanmatiname = "", marks = "", enable_status = "";
    /**
     * Shared by all rows and passed to the activity on every change. Each bind with a checked,
     * visible, unpaid box appends its id when that id is not already present.
     */
    ArrayList<String> alIdList = new ArrayList<>();
    /**
     * Receives the id list and delete requests from this adapter.
     */
    SanmPratiyogiListActivity sanmPratiyogiListActivity;
    public SanmPratiyogiListAdapter(Context mContext, ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList,
                                    SanmPratiyogiListActivity sanmPratiyogiListActivity) {
        this.mContext = mContext;
        this.alList = alList;
        this.sanmPratiyogiListActivity = sanmPratiyogiListActivity;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanmati_list_adapter, parent, false);
        mySharedPreference = new MySharedPreference(mContext);
        pratiId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        sanmatiname = mySharedPreference.getMyString("sanmati_prati_pratiyogita_name");
        result_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_resultDate");
        // enable_status is read once per holder creation and decides below whether paid rows show
        // their marks.
        enable_status = mySharedPreference.getMyString("sanmati_prati_pratyogita_button");

        Log.d(TAG, "onCreateViewHolder: pratiId " + pratiId );
        Log.d(TAG, "onCreateViewHolder: sanmatiname " + sanmatiname );
        Log.d(TAG, "onCreateViewHolder: result_date " + result_date );
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // First, middle and last name joined with single spaces; this is what tvName shows.
        fullname = alList.get(position).getXFname() + " " + alList.get(position).getXMname() + " " + alList.get(position).getXLname();
        pid = alList.get(position).getxPratiId();
        patrika = alList.get(position).getXPtype();
        pay = alList.get(position).getXPaysts();
        result = alList.get(position).getxXRESULT();
        lock_status = alList.get(position).getxLockSts();
        marks = alList.get(position).getXmarks();
        holder.ivDelete.setVisibility(View.GONE);
        // Hidden first on every bind, so a recycled view shows marks only when this row qualifies
        // again.
        holder.tvResult.setVisibility(View.GONE);


        Log.d(TAG, "onBindViewHolder: pid " + pid);
        Log.d(TAG, "onBindViewHolder: pratiId " + pratiId);
        Log.d(TAG, "onBindViewHolder: result " + result);

        if (patrika.equals("b")) {
            exam = "बाल";
        } else if (patrika.equals("m")) {
            exam = "\u092c\u095c\u0940";
        } else if (patrika.equals("g")) {
            exam = "गुरु";
        }


        // Paid rows hide the box and the status line; unpaid rows show both and start checked.
        // Paid rows keep the box's previous listener and checked state. The check below also
        // requires pay n, so a leftover checked state on a paid row adds nothing.
        if (pay.equals("y")) {
            payment = mContext.getString(R.string.payment_status_paid_hindi);
            holder.cbList.setVisibility(View.GONE);
            holder.tvPayment.setVisibility(View.GONE);

            if (enable_status.equals("n")) {
                holder.tvResult.setVisibility(View.VISIBLE);
            }
        } else if (pay.equals("n")) {
            payment = mContext.getString(R.string.payment_status_unpaid_hindi);

            holder.tvPayment.setVisibility(View.VISIBLE);
            holder.cbList.setVisibility(View.VISIBLE);
            // The previous bind's listener is detached first, so this call cannot fire it with
            // that earlier row's position.
            holder.cbList.setOnCheckedChangeListener(null);
            holder.cbList.setChecked(true);

        }

        // Runs after the pay branch and overrides its visibility. A matching competition id shows
        // the box even on a paid row, and any other id hides it even when the row is unpaid.
        if (pid.equals(pratiId)) {
            holder.cbList.setVisibility(View.VISIBLE);
        } else {
            holder.cbList.setVisibility(View.GONE);
        }

        holder.tvName.setText(mContext.getString(R.string.naam_hindi) + " - " + fullname);
        holder.tvPatrika.setText(exam + " " + mContext.getString(R.string.hint_pratiyogita));
        holder.tvPayment.setText(mContext.getString(R.string.praveshika_status_hindi) + " - " + payment);
        // Marks text is set on every row but is visible only when tvResult was shown above.
        holder.tvResult.setText(mContext.getString(R.string.prapt_ank_hindi) + " - " + marks);

        // For example, an unpaid row of the current competition is checked and visible, so its id
        // is added if not yet listed; a paid row or a row from another competition adds nothing.
        if (holder.cbList.isChecked() && pay.equals("n") && holder.cbList.getVisibility() == View.VISIBLE
                && !alIdList.contains(alList.get(position).getXRegid())) {
            alIdList.add(alList.get(position).getXRegid());
            sanmPratiyogiListActivity.setArrayData(alIdList);
            Log.d(TAG, "onCheckedChanged: alGroupIdList " + alIdList.toString() );
        }

        // Replaces any earlier listener; when the user toggles the box, it reads alList at the
        // position captured during this bind.
        holder.cbList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    // Adds without checking for an existing copy, while the else branch removes
                    // every copy.
                    alIdList.add(alList.get(position).getXRegid());
                } else {
                    if (alIdList.size() > 0) {
                        String regId = alList.get(position).getXRegid();
                        // Walking backward means remove(i) only shifts elements already visited.
                        // With [a, b, a] and id a, i=2 and i=0 are removed, leaving [b].
                        for (int i = alIdList.size() - 1; i >= 0; i--) {
                            if (alIdList.get(i).equals(regId)) {
                                alIdList.remove(i);
                            }
                        }
                    }
                }
                sanmPratiyogiListActivity.setArrayData(alIdList);
                Log.d(TAG, "onCheckedChanged: alGroupIdList " + alIdList.toString() );
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reg_id = alList.get(position).getXRegid();
                String type = alList.get(position).getXPtype();
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog);
                builder.setMessage(mContext.getString(R.string.delete_praveshika_warn_hindi));
                // The dialog is passed to deleteWS instead of being dismissed here, so the
                // activity decides when it closes.
                builder.setPositiveButton("हाँ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sanmPratiyogiListActivity.deleteWS(reg_id, type, dialog);
                    }
                });
                builder.setNegativeButton("नहीं ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return alList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.cb_list)
        CheckBox cbList;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_patrika)
        TextView tvPatrika;
        @BindView(R.id.tv_payment)
        TextView tvPayment;
        @BindView(R.id.tv_result)
        TextView tvResult;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.ll_main)
        LinearLayout llMain;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated view fields through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
