/*
 * Shows a list of past participant entries as rows with name, exam type, payment status and result
 * date, and opens edit screens when the name or the exam line is tapped. onCreateViewHolder reads
 * the exam id, exam name and result date from shared preferences into adapter fields.
 * onBindViewHolder then fills per-row fields such as fullname, patrika and pay from the list item
 * and turns their single-letter codes into display text. All rows share those fields and each bind
 * overwrites them, so they hold only the most recently bound row. Checked rows are tracked by
 * registration id in alIdList, which lives on the adapter rather than on any holder.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiEditOldTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiEditOldUserActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiPratiyogiListActivity;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.SanmatiOldListFragment;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.ArrayList;

public class SanmatiOldListAdapter extends RecyclerView.Adapter<SanmatiOldListAdapter.MyHolder> {
    private static final String TAG = "TAG";
    Context mContext;
    ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList;
    SanmatiOldListFragment sanmatiOldListFragment;
    MySharedPreference mySharedPreference;
    String pid = "", fullname = "";
    String exam = "";
    String payment = "";
    String result = "";
    String patrika = "";
    String pay = "";
    String lock_status = "";
    String result_date = "";
    String current_date = "";
    String pratiId = "", sanmatiname = "";
    /**
     * Registration ids of rows whose checkbox is checked. onBindViewHolder reads this list to
     * restore each row's check state, so the state carries over when a holder is reused for
     * another row.
     */
    ArrayList<String> alIdList = new ArrayList<>();

    public SanmatiOldListAdapter(Context mContext, ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList, SanmatiOldListFragment sanmatiOldListFragment) {
        this.mContext = mContext;
        this.alList = alList;
        this.sanmatiOldListFragment = sanmatiOldListFragment;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanmati_list_adapter, parent, false);
        // A new preference reader is made for every holder. The three values are read from storage
        // again each time, replacing what the previous holder creation stored.
        mySharedPreference = new MySharedPreference(mContext);
        pratiId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        sanmatiname = mySharedPreference.getMyString("sanmati_prati_pratiyogita_name");
        result_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_resultDate");
        Log.d(TAG, "onCreateViewHolder: pratiId " + pratiId);
        Log.d(TAG, "onCreateViewHolder: sanmatiname " + sanmatiname);
        Log.d(TAG, "onCreateViewHolder: result_date " + result_date);

        return new MyHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull SanmatiOldListAdapter.MyHolder holder, int position) {
        // Rows alternate colour by position: 0, 2 and 4 get SMButtonBackground2, while 1, 3 and 5
        // get SMButtonBackground1.
        if (position % 2 == 0) {
            holder.llMain.setBackgroundColor(ContextCompat.getColor(mContext, R.color.SMButtonBackground2));
        } else {
            holder.llMain.setBackgroundColor(ContextCompat.getColor(mContext, R.color.SMButtonBackground1));
        }
        // The middle name sits between two spaces, so an empty middle name leaves a double space:
        // "Ram", "" and "Jain" become "Ram  Jain".
        fullname = alList.get(position).getXFname() + " " + alList.get(position).getXMname() + " " + alList.get(position).getXLname();
        pid = alList.get(position).getxPratiId();
        patrika = alList.get(position).getXPtype();
        pay = alList.get(position).getXPaysts();
        result = alList.get(position).getxXRESULT();
        lock_status = alList.get(position).getxLockSts();
        // Replaces the preference value read in onCreateViewHolder with this row's XActive, which
        // then becomes the prefix of the exam label.
        sanmatiname = alList.get(position).getXActive();
        // The delete icon is hidden and the checkbox made inert on every bind, so the delete
        // dialog and check listener set below cannot be triggered from the row as bound here.
        holder.ivDelete.setVisibility(View.GONE);
        holder.cbList.setClickable(false);
        holder.cbList.setEnabled(false);
        Log.d(TAG, "onBindViewHolder: pid " + pid);
        Log.d(TAG, "onBindViewHolder: pratiId " + pratiId);
        Log.d(TAG, "onBindViewHolder: result " + result);
        Log.d(TAG, "onBindViewHolder: sanmatiname " + sanmatiname);
        Log.d(TAG, "onBindViewHolder: pay " + pay);
        // Maps the type code to a label: for XActive "Quiz" and code "m" the label is "Quiz -
        // बड़ी". Code "b" appends "- बाल" and code "g" appends "- गुरु".
        if (patrika.equals("b")) {
            exam = sanmatiname + " - बाल";
        } else if (patrika.equals("m")) {
            exam = sanmatiname + " - बड़ी";
        } else if (patrika.equals("g")) {
            exam = sanmatiname + " - गुरु";
        }


        // "y" selects the paid string resource and "n" selects the unpaid one.
        if (pay.equals("y")) {
            payment = mContext.getString(R.string.payment_status_paid_hindi);
        } else if (pay.equals("n")) {

            payment = mContext.getString(R.string.payment_status_unpaid_hindi);
        }
        holder.tvName.setText(mContext.getString(R.string.naam_hindi) + " - " + fullname);
        holder.tvPatrika.setText(exam + " " + mContext.getString(R.string.list_select_msg_hindi));
        holder.tvPayment.setText(mContext.getString(R.string.praveshika_status_hindi) + " - " + payment);
        // The result line uses result_date from preferences, not from the row, so every row shows
        // the same date.
        holder.tvResult.setText(mContext.getString(R.string.nikal_hindi) + " - " + result_date + " को ... ");
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the existing paint flags and adds an underline to
        // the exam line.
        holder.tvPatrika.setPaintFlags(holder.tvPatrika.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        // The tap opens the edit-user screen only when the adapter's context is
        // SanmatiPratiyogiListActivity; in any other context it does nothing. The position
        // captured at bind time is passed as a String extra named "position".
        holder.tvName.setOnClickListener(v -> {
            if (mContext instanceof SanmatiPratiyogiListActivity) {


                String positionofItem = String.valueOf(position);
                Log.d(TAG, "onClick:position  " + position);
                mContext.startActivity(new Intent(mContext, SanmatiEditOldUserActivity.class).putExtra("position", positionofItem));

            }
        });

        // Reads the row again from alList at tap time instead of using the shared fields, which
        // may by then hold another row's values. Both the "type" and "payType" extras carry the
        // same XPtype value.
        holder.tvPatrika.setOnClickListener(v -> {
            String payType = alList.get(position).getXPtype();

            String registration = alList.get(position).getXRegid();
            String payId = alList.get(position).getXPayid();
            String paySts = alList.get(position).getXPaysts();
            String ptype = alList.get(position).getXPtype();
            String examid = alList.get(position).getxPratiId();
            Log.d(TAG, "onClick: registration " + registration);
            Log.d(TAG, "onClick: payType " + ptype);
            Intent intent = new Intent(mContext, SanmatiEditOldTestActivity.class);
            intent.putExtra("type", payType);
            intent.putExtra("regId", registration);
            intent.putExtra("payId", payId);
            intent.putExtra("paySts", paySts);
            intent.putExtra("payType", ptype);
            intent.putExtra("examid", examid);

            mContext.startActivity(intent);

        });

        // Removing the listener before setChecked stops the old listener from adding or removing
        // ids while the state is restored. That listener may belong to the row this holder showed
        // before.
        holder.cbList.setOnCheckedChangeListener(null);
        holder.cbList.setChecked(alIdList.contains(alList.get(position).getXRegid()));
        holder.cbList.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking adds this row's registration id to alIdList. Unchecking walks the list and
            // removes entries equal to that id.
            if (isChecked == true) {
                alIdList.add(alList.get(position).getXRegid());
            } else if (alIdList.size() > 0) {
                String id = alList.get(position).getXRegid();
                for (int i = 0; i < alIdList.size(); i++) {

                    if (alIdList.get(i).equals(id.toString())) {

                        alIdList.remove(i);
                    }
                }

            }
            Log.d(TAG, "onCheckedChanged: alGroupIdList " + alIdList.toString());
        });
        // Asks for confirmation with a yes and a no button; the "नहीं" button dismisses the
        // dialog.
        holder.ivDelete.setOnClickListener(v -> {
            String id = alList.get(position).getXRegid();

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog);

            // Set the message show for the Alert time
            builder.setMessage(mContext.getString(R.string.delete_praveshika_warn_hindi));

            // The "yes" button currently performs no action
            builder.setPositiveButton(
                    "हाँ",
                    (DialogInterface.OnClickListener) (dialog, which) -> {
                    });

            builder
                    .setNegativeButton(
                            "नहीं ",
                            (DialogInterface.OnClickListener) (dialog, which) -> {

                                // If user click no
                                // then dialog box is cancelled.
                                dialog.dismiss();
                            });

            // Create the Alert dialog
            AlertDialog alertDialog = builder.create();

            // Show the Alert Dialog box
            alertDialog.show();
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows alList directly, so callers must notify the adapter after changing
        // that list.
        return alList.size();
    }

    /**
     * Row holder whose fields ButterKnife fills from the row layout through the generated binding
     * class.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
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
            // ButterKnife.bind finds the generated binding and assigns every @BindView field. A
            // missing id in row_sanmati_list_adapter fails at this call.
            ButterKnife.bind(this, itemView);
        }
    }
}
