/*
 * Shows a participant's earlier entries as rows with a checkbox, a label that opens the edit
 * screen, the entry type and issue name, payment status and marks. Binding copies the row's values
 * into adapter-wide fields, formats them, and adds the ids of checked rows to one shared list that
 * is pushed to the activity through setArrayData. Unpaid rows are the rows that come up checked.
 * Checkbox changes after binding add or remove the row's id in that list and push it again.
 * Because the scratch fields outlive a bind, a row with an unexpected type code keeps the previous
 * row's exam text.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter;

import android.content.Context;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiEditOldTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SamOldListActivity;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.ArrayList;

public class SanmOldListAdapter extends RecyclerView.Adapter<SanmOldListAdapter.MyHolder> {

    Context mContext;
    ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList;
    MySharedPreference mySharedPreference;
    private static final String TAG = "TAG";
    /**
     * Scratch values overwritten by each bind. They are shared by every row, so a branch that
     * skips assigning one leaves the last bound row's value in place.
     */
    String pid = "", fullname = "", exam = "", payment = "", result = "", patrika = "", pay ="", lock_status = "", result_date = "", current_date = "";
    String pratiId = "", sanmatiname = "", marks = "";
    /**
     * One list is shared by all rows and handed to the activity on every change. Each bind with a
     * checked box appends to it unless the id is already present.
     */
    ArrayList<String> alIdList = new ArrayList<>();
    /**
     * Receives the whole id list through setArrayData after each change.
     */
    SamOldListActivity samOldListActivity;
    public SanmOldListAdapter(Context mContext, ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList,
                              SamOldListActivity samOldListActivity) {
        this.mContext = mContext;
        this.alList = alList;
        this.samOldListActivity = samOldListActivity;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanmati_old_list_adapter, parent, false);
        // The preference values are read on each holder creation, but bind overwrites sanmatiname
        // and result_date with per-row values before using them.
        mySharedPreference = new MySharedPreference(mContext);
        pratiId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        sanmatiname = mySharedPreference.getMyString("sanmati_prati_pratiyogita_name");
        result_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_resultDate");
        Log.d(TAG, "onCreateViewHolder: pratiId " + pratiId );
        Log.d(TAG, "onCreateViewHolder: sanmatiname " + sanmatiname );
        Log.d(TAG, "onCreateViewHolder: result_date " + result_date );
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        fullname = alList.get(position).getXFname() + " " + alList.get(position).getXMname() + " " + alList.get(position).getXLname();
        pid = alList.get(position).getxPratiId();
        patrika = alList.get(position).getXPtype();
        pay = alList.get(position).getXPaysts();
        result = alList.get(position).getxXRESULT();
        lock_status = alList.get(position).getxLockSts();
        // getXActive is the value the label below is cut from.
        sanmatiname = alList.get(position).getXActive();
        result_date = alList.get(position).getxXRESULT();
        marks = alList.get(position).getXmarks();
        holder.ivDelete.setVisibility(View.GONE);

        // The checkbox is disabled by default, and only unpaid rows enable it again below. Paid
        // rows clear the checked state below. The previous bind's listener is detached first.
        holder.cbList.setClickable(false);
        holder.cbList.setEnabled(false);
        holder.cbList.setOnCheckedChangeListener(null);

        Log.d(TAG, "onBindViewHolder: sanmatinames " + sanmatiname );
        Log.d(TAG, "onBindViewHolder: alList " + alList.get(position).getXActive() );

        // Label with the part from the first dot after the start, dots stripped
        sanmatiname = mContext.getString(R.string.ank_hindi) + " " + sanmatiname.substring(sanmatiname.indexOf(".", 1));
        // With a value of 12.3.4, the cut above starts at index 2, giving the ank string, a space
        // and .3.4. This replace then leaves the ank string, a space and 34. A value with no dot
        // at index 1 or later makes indexOf return -1, and the substring call throws.
        sanmatiname = sanmatiname.replace(".", "");

        Log.d(TAG, "onBindViewHolder: pid " + pid);
        Log.d(TAG, "onBindViewHolder: pratiId " + pratiId);
        Log.d(TAG, "onBindViewHolder: result " + result);
        Log.d(TAG, "onBindViewHolder: sanmatiname " + sanmatiname);
        Log.d(TAG, "onBindViewHolder: pay " + pay);

        // Only the type codes b, m and g set exam; any other code leaves the text from the
        // previously bound row.
        if (patrika.equals("b")) {
            exam = "बाल " + mContext.getString(R.string.sanmati_pratiyogita);
        } else if (patrika.equals("m")) {
            exam = "\u092c\u095c\u0940 " + mContext.getString(R.string.sanmati_pratiyogita);
        } else if (patrika.equals("g")) {
            exam = "गुरु " + mContext.getString(R.string.sanmati_pratiyogita);
        }


        // Status y gives a disabled, unchecked box and n an enabled, checked one. Any other status
        // leaves the box disabled, with whatever checked state the recycled view had.
        if (pay.equals("y")) {
            payment = mContext.getString(R.string.payment_status_paid_hindi);
            holder.cbList.setClickable(false);
            holder.cbList.setEnabled(false);
            holder.cbList.setChecked(false);

        } else if (pay.equals("n")) {
            holder.cbList.setClickable(true);
            holder.cbList.setEnabled(true);
            // No listener is attached at this point, so setChecked(true) fires none.
            holder.cbList.setChecked(true);
            payment = mContext.getString(R.string.payment_status_unpaid_hindi);
        }

        holder.tvName.setText(mContext.getString(R.string.view_hindi));
        // tvName shows a fixed view label rather than the participant's name; tapping it opens the
        // edit screen.
        holder.tvPatrika.setText(exam + "  " + sanmatiname);

        // Marks are set only for paid rows and cleared for unpaid rows. For any other status,
        // tvResult keeps whatever text the recycled holder showed before.
        if (pay.equals("y")) {
            holder.tvResult.setText(mContext.getString(R.string.prapt_ank_hindi) + " - " + marks);
            payment = mContext.getString(R.string.payment_status_paid_hindi);
            holder.tvPayment.setText(mContext.getString(R.string.praveshika_status_hindi) + " - " + payment);
        } else if (pay.equals("n")){
            holder.tvResult.setText("");
            payment = mContext.getString(R.string.payment_status_unpaid_hindi);
            holder.tvPayment.setText(mContext.getString(R.string.praveshika_status_hindi) + " - " + payment);
        }

        // OR-ing the flag keeps the underline on repeated binds without clearing other paint
        // flags.
        holder.tvPatrika.setPaintFlags(holder.tvPatrika.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Adds a checked row's id when it is not yet listed. Unpaid rows are rechecked on every
        // bind, so a row the user unchecked is checked and added again once it scrolls back into
        // view.
        if (holder.cbList.isChecked() && !alIdList.contains(alList.get(position).getXRegid())) {
            alIdList.add(alList.get(position).getXRegid());
            samOldListActivity.setArrayData(alIdList);
        }

        // The listener captures this bind's position and reads the row again at click time.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String payType = alList.get(position).getXPtype();
                String registration = alList.get(position).getXRegid();
                String regId = alList.get(position).getXPayid();
                String payStatus = alList.get(position).getXPaysts();
                String paytype = alList.get(position).getXPtype();
                String examid = alList.get(position).getxPratiId();

                Log.d(TAG, "onClick: registration " + registration );
                Log.d(TAG, "onClick: payType " + paytype );

                // The extras type and payType both carry the type code; regId carries getXRegid
                // and payId carries getXPayid.
                Intent intent = new Intent(mContext, SanmatiEditOldTestActivity.class);
                intent.putExtra("type", payType);
                intent.putExtra("regId", registration);
                intent.putExtra("payId", regId);
                intent.putExtra("paySts", payStatus);
                intent.putExtra("payType", paytype);
                intent.putExtra("examid", examid);
                mContext.startActivity(intent);
            }
        });

        // Attached last, after setChecked above, so binding never triggers it.
        holder.cbList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    // Adds without a contains check; the removal branch deletes every copy of the
                    // id, so repeated adds are still cleared together.
                    alIdList.add(alList.get(position).getXRegid());
                } else {
                    if (alIdList.size() > 0) {
                        String regId = alList.get(position).getXRegid();
                        for (int i = 0; i < alIdList.size(); i++) {
                            if (alIdList.get(i).equals(regId)) {
                                // Stepping i back after a removal re-examines the element shifted
                                // into slot i. With [a, a, b] and id a, both copies go and [b]
                                // remains.
                                alIdList.remove(i--);
                            }
                        }
                    }
                }
                samOldListActivity.setArrayData(alIdList);
                Log.d(TAG, "onCheckedChanged: alGroupIdList " + alIdList.toString() );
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
            // Fills the annotated fields through the matching view binding class, by id.
            ButterKnife.bind(this, itemView);
        }
    }
}
