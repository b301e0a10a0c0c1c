/*
 * Fills each RecyclerView row with one participant from alList: the name, a test label built from
 * the row's type code, the payment status and a result date read from preferences.
 * onCreateViewHolder refreshes shared fields from MySharedPreference. onBindViewHolder combines
 * those fields with per-row values that it writes into the same adapter-wide fields. Checking a
 * row's box adds its registration id to alIdList and passes that list to the hosting
 * SanmatiLatestListFragment, and confirming the delete dialog calls the fragment's deleteWS.
 * Tapping the name or the test label starts an edit screen.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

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

import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiEditTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiEditUserActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiPratiyogiListActivity;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.SanmatiLatestListFragment;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.ArrayList;

public class SanmatiLatestListAdapter extends RecyclerView.Adapter<SanmatiLatestListAdapter.MyHolder> {

    private static final String TAG = "TAG";
    Context mContext;
    /**
     * Rows are read from this list by position. The caller's list object is kept, so getItemCount
     * follows any change to its size.
     */
    ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList;
    MySharedPreference mySharedPreference;
    SanmatiLatestListFragment sanmatiLatestListFragment;
    /**
     * Scratch values shared by all rows and rewritten on each bind. When a branch below assigns
     * nothing, exam or payment keeps the value from the previously bound row.
     */
    String pid = "", fullname = "", exam = "", payment = "", result = "", patrika = "", pay = "", lock_status = "", result_date = "", current_date = "", pratiId = "", sanmatiname = "";
    /**
     * Registration ids of checked rows. It outlives view recycling, so each bind can restore a
     * checkbox's state from it.
     */
    ArrayList<String> alIdList = new ArrayList<>();

    public SanmatiLatestListAdapter(Context mContext, ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList, SanmatiLatestListFragment sanmatiLatestListFragment) {
        this.mContext = mContext;
        this.alList = alList;
        this.sanmatiLatestListFragment = sanmatiLatestListFragment;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanmati_list_adapter, parent, false);

        // Read again for every new holder, so pratiId and result_date apply to all rows bound
        // afterwards.
        mySharedPreference = new MySharedPreference(mContext);
        pratiId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        sanmatiname = mySharedPreference.getMyString("sanmati_prati_pratiyogita_name");
        result_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_resultDate");

        Log.d(TAG, "onCreateViewHolder: pratiId " + pratiId);
        Log.d(TAG, "onCreateViewHolder: sanmatiname " + sanmatiname);
        Log.d(TAG, "onCreateViewHolder: result_date " + result_date);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {

        // Alternates the row colours: position 0 gets SMButtonBackground2, position 1 gets
        // SMButtonBackground1, position 2 gets SMButtonBackground2 again.
        if (position % 2 == 0) {
            holder.llMain.setBackgroundColor(ContextCompat.getColor(mContext, R.color.SMButtonBackground2));
        } else {
            holder.llMain.setBackgroundColor(ContextCompat.getColor(mContext, R.color.SMButtonBackground1));
        }
        // Joins the three name parts with single spaces; with first "A", middle "B" and last "C"
        // the result is "A B C".
        fullname = alList.get(position).getXFname() + " " + alList.get(position).getXMname() + " " + alList.get(position).getXLname();

        pid = alList.get(position).getxPratiId();
        patrika = alList.get(position).getXPtype();
        pay = alList.get(position).getXPaysts();
        result = alList.get(position).getxXRESULT();
        lock_status = alList.get(position).getxLockSts();
        // Overwrites the preference value read in onCreateViewHolder, so the test label uses this
        // row's getXActive value.
        sanmatiname = alList.get(position).getXActive();

        Log.d(TAG, "onBindViewHolder: pid " + pid);
        Log.d(TAG, "onBindViewHolder: pratiId " + pratiId);
        Log.d(TAG, "onBindViewHolder: result " + result);

        // Type codes b, m and g each add their own fixed suffix. Any other code leaves exam as it
        // was.
        if (patrika.equals("b")) {
            exam = sanmatiname + " - बाल";

        } else if (patrika.equals("m")) {
            exam = sanmatiname + " - \u092c\u095c\u0940";
        } else if (patrika.equals("g")) {
            exam = sanmatiname + " - गुरु";
        }

        // "y" hides both the checkbox and the delete icon, and "n" shows both. For any other value
        // the recycled holder keeps its earlier delete-icon visibility and payment text.
        if (pay.equals("y")) {
            payment = mContext.getString(R.string.payment_status_paid_hindi);
            holder.cbList.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);

        } else if (pay.equals("n")) {
            payment = mContext.getString(R.string.payment_status_unpaid_hindi);
            holder.cbList.setVisibility(View.VISIBLE);
            holder.ivDelete.setVisibility(View.VISIBLE);
        }

        // This check runs after the payment branch and overrides its checkbox visibility. The
        // checkbox shows only when the row's pid equals the stored pratiId and the entry is not
        // paid.
        if (pid.equals(pratiId) && !pay.equals("y")) {
            holder.cbList.setVisibility(View.VISIBLE);
        } else {
            holder.cbList.setVisibility(View.GONE);
        }

        holder.tvName.setText(mContext.getString(R.string.naam_hindi) + " - " + fullname);
        holder.tvPatrika.setText(exam + " " + mContext.getString(R.string.list_select_msg_hindi));
        holder.tvPayment.setText(mContext.getString(R.string.praveshika_status_hindi) + " - " + payment);

        // Every row shows the same result_date, taken from preferences rather than from the row.
        holder.tvResult.setText(mContext.getString(R.string.nikal_hindi) + " - " + result_date + " को ... ");

        // OR-ing keeps the text's other paint flags, and repeating it on rebind changes nothing.
        holder.tvPatrika.setPaintFlags(holder.tvPatrika.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Opens the participant's details for editing
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens only from the list screen that hosts this adapter. The position is sent
                // as a string extra.
                if (mContext instanceof SanmatiPratiyogiListActivity) {
                    // Uses the position captured at bind time; the value is sent as its decimal
                    // string, e.g. 4 becomes "4".
                    String position_string = String.valueOf(position);

                    Log.d(TAG, "onClick:position  " + position);
                    mContext.startActivity(new Intent(mContext, SanmatiEditUserActivity.class).putExtra("position", position_string));

                }
            }
        });

        holder.tvPatrika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // type and payType both come from getXPtype, so those two extras always carry the
                // same value.
                final String type = alList.get(position).getXPtype();
                final String registration = alList.get(position).getXRegid();
                final String payId = alList.get(position).getXPayid();
                final String paySts = alList.get(position).getXPaysts();
                final String payType = alList.get(position).getXPtype();

                Log.d(TAG, "onClick: registration " + registration);
                Log.d(TAG, "onClick: payType " + payType);


                Intent intent = new Intent(mContext, SanmatiEditTestActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("regId", registration);
                intent.putExtra("payId", payId);
                intent.putExtra("paySts", paySts);
                intent.putExtra("payType", payType);

                mContext.startActivity(intent);

            }
        });

        // Keeps the registration ids of the checked rows and hands them to the fragment
        holder.cbList.setOnCheckedChangeListener(null);
        // Removing the old listener first stops this setChecked from firing the listener left by
        // the row that last used this holder, which would add or remove an id for that row.
        holder.cbList.setChecked(alIdList.contains(alList.get(position).getXRegid()));
        holder.cbList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    // Fires only on a real change, so a row's id is added once per tick.
                    alIdList.add(alList.get(position).getXRegid());
                } else {
                    if (alIdList.size() > 0) {
                        String regid = alList.get(position).getXRegid();
                        // Walks backwards so that remove(i) never shifts an element that has not
                        // been checked yet. Every copy of this row's id is dropped.
                        for (int i = alIdList.size() - 1; i >= 0; i--) {
                            if (alIdList.get(i).equals(regid.toString())) {
                                alIdList.remove(i);
                            }
                        }
                    }
                }
                // Called after each tick or untick. The fragment receives the adapter's own list
                // object, so later changes here reach it too.
                sanmatiLatestListFragment.setArrayData(alIdList);
                Log.d(TAG, "onCheckedChanged: alGroupIdList " + alIdList.toString());
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The id is read when the icon is tapped, before the dialog opens, and the
                // positive button's listener uses that same value.
                final String reg_id = alList.get(position).getXRegid();
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog);
                builder.setMessage(mContext.getString(R.string.delete_praveshika_warn_hindi));
                builder.setPositiveButton("हाँ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The open dialog is handed to deleteWS; this listener does not dismiss it
                        // itself.
                        sanmatiLatestListFragment.deleteWS(reg_id, dialog);
                    }
                });

                builder.setNegativeButton("नहीं ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Closes the dialog without changing anything.
                        dialog.dismiss();
                    }
                });

                builder.create().show();

            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count equals the list size; an empty list shows no rows.
        return alList.size();
    }

    /**
     * Holds one row's views; ButterKnife.bind fills the annotated fields through
     * SanmatiLatestListAdapter$MyHolder_ViewBinding.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_patrika)
        TextView tvPatrika;
        @BindView(R.id.tv_payment)
        TextView tvPayment;
        @BindView(R.id.tv_result)
        TextView tvResult;
        @BindView(R.id.cb_list)
        CheckBox cbList;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.ll_main)
        LinearLayout llMain;


        public MyHolder(View itemView) {
            super(itemView);
            // Binds after super so that the fields are set before onBindViewHolder touches them.
            ButterKnife.bind(this, itemView);
        }
    }

}
