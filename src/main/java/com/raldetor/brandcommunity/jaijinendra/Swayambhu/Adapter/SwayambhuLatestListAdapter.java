/*
 * Shows participants as alternating-colour cards in a RecyclerView and lets the user tick unpaid
 * rows. onBindViewHolder fills each card from alList and hooks up clicks: the name opens the user
 * editor, the test label opens the test editor, and the JID label asks the fragment to start JID
 * validation. Ticking or unticking a row updates the shared alIdList of selected reg ids and sets
 * the fee in cal_amt, from the row or from getDataFromCheq when unticking. It then stores that fee
 * per reg id through performOperation and hands the list to the fragment.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.icu.util.Calendar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels.SwayambhuTestListDB;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuEditTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuEditUserActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment.SwayambhuListFragment;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SwayambhuLatestListAdapter extends RecyclerView.Adapter<SwayambhuLatestListAdapter.MyHolder> {
    private static final String TAG = "TAG";
    /**
     * Like the other string fields below, this is shared by all rows: each bind or click
     * overwrites it, so it holds the last row's value, not any one row's.
     */
    String fullname = "";
    String exam = "";
    String payment = "";
    String result = "";
    String amt;
    String let_amt;
    String jid_amt;
    String w_jidjmt;
    String patrika = "";
    String pay = "";
    String jid = "";
    String lock_status = "";
    String bns_date;
    String result_date = "";
    String current_date = "";
    String pname = "";
    /**
     * Reg ids of the rows currently ticked. Rebinding reads it to restore each checkbox, and the
     * same list object is passed to the fragment after every change.
     */
    ArrayList<String> alIdList = new ArrayList<>();
    String temp_amt;
    String cal_amt = "";
    String sig = "";
    SwayambhuTestListDB swayambhuTestListDB;
    Context mContext;
    ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList;
    SwayambhuListFragment swayambhuListFragment;
    MySharedPreference mySharedPreference;

    public SwayambhuLatestListAdapter(Context mContext, ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList, SwayambhuListFragment swayambhuListFragment) {
        this.mContext = mContext;
        this.alList = alList;
        this.swayambhuListFragment = swayambhuListFragment;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Besides inflating, this sets up the preferences, the test name shown on every row and
        // the database helper. onBindViewHolder and getDataFromCheq rely on them, so no row can be
        // bound before a holder is created; a fresh copy of each is made per holder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_swayambhu_list_adapter, parent, false);
        mySharedPreference = new MySharedPreference(mContext);
        pname = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_name");
        swayambhuTestListDB = new SwayambhuTestListDB(mContext);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Even positions get one shade and odd positions the other, e.g. position 0 uses
        // light_blue_font10 and position 1 uses light_blue_font9.
        if (position % 2 == 0) {
            holder.cvMain.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue_font10));
        } else {
            holder.cvMain.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue_font9));
        }
        fullname = alList.get(position).getXFname() + " " + alList.get(position).getXMname() + " " + alList.get(position).getXLname();
        patrika = alList.get(position).getXPtype();
        pay = alList.get(position).getXPaysts();
        result = alList.get(position).getxXRESULT();
        lock_status = alList.get(position).getxLockSts();
        jid = alList.get(position).getxJid();
        Log.d(TAG, "onBindViewHolder: result " + result);
        // A ptype other than b, m or g leaves exam as it was from an earlier bind.
        if (patrika.equals("b")) {
            exam = "बाल";
        } else if (patrika.equals("m")) {
            exam = "\u092c\u095c\u0940";
        } else if (patrika.equals("g")) {
            exam = "गुरु";
        }
        // Paid rows hide the checkbox so they cannot be selected. A paysts other than y or n keeps
        // the previous payment text and leaves the recycled checkbox's visibility unchanged.
        if (pay.equals("y")) {
            payment = "Paid";
            holder.cbList.setVisibility(View.GONE);
        } else if (pay.equals("n")) {
            payment = "Unpaid";
            holder.cbList.setVisibility(View.VISIBLE);
        }
        holder.tvName.setText(mContext.getString(R.string.naam_hindi) + " - " + fullname);
        holder.tvPatrika.setText(mContext.getString(R.string.hint_pratiyogita) + " - " + pname);
        holder.tvPatrika.setTypeface(holder.tvPatrika.getTypeface(), Typeface.BOLD);
        holder.tvPatrika.setPaintFlags(holder.tvPatrika.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.tvPayment.setText(mContext.getString(R.string.status) + " - " + payment);
        holder.tvResult.setText(mContext.getString(R.string.nikal_hindi) + " - " + result);
        // Both branches set colour, typeface and underline because the holder is recycled. Without
        // the reset in the else branch, a row with a JID could keep the bold, accent-coloured,
        // underlined look of an earlier row that had none.
        if (jid.equals("")) {
            holder.tvJid.setText("JID - Register For JID ");
            holder.tvJid.setTextColor(mContext.getColor(R.color.colorAccent));
            holder.tvJid.setTypeface(holder.tvJid.getTypeface(), Typeface.BOLD);
            holder.tvJid.setPaintFlags(holder.tvJid.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            holder.tvJid.setText("JID - " + jid);
            holder.tvJid.setTextColor(holder.tvName.getTextColors());
            holder.tvJid.setTypeface(Typeface.create(holder.tvJid.getTypeface(), Typeface.NORMAL));
            holder.tvJid.setPaintFlags(holder.tvJid.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }

        Log.d(TAG, "onBindViewHolder: result " + result);
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is sent as a string extra.
                String position_tp = String.valueOf(position);
                Log.d(TAG, "onClick:position  " + position);
                mContext.startActivity(new Intent(mContext, SwayambhuEditUserActivity.class).putExtra("position", position_tp));
            }
        });
        holder.tvPatrika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the row's fields at click time and passes them as extras named type,
                // regId, payId and paySts.
                String pType = alList.get(position).getXPtype();
                String regId = alList.get(position).getXRegid();
                String payId = alList.get(position).getXPayid();
                String payment = alList.get(position).getXPaysts();
                Log.d(TAG, "onClick: registration " + regId);
                Intent intent = new Intent(mContext, SwayambhuEditTestActivity.class);
                intent.putExtra("type", pType);
                intent.putExtra("regId", regId);
                intent.putExtra("payId", payId);
                intent.putExtra("paySts", payment);
                mContext.startActivity(intent);
            }
        });
        // When checked, the reg id is added and the amount comes from getxAbdate. When unchecked,
        // the amount is recomputed and the reg id removed. Either way the DB record for the reg id
        // is written with cal_amt.
        holder.cbList.setOnCheckedChangeListener(null);
        // Detaching the listener first matters. Otherwise setChecked on a recycled checkbox would
        // fire the previous row's listener, which would add or remove that row's reg id and write
        // its amount.
        holder.cbList.setChecked(alIdList.contains(alList.get(position).getXRegid()));
        holder.cbList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    alIdList.add(alList.get(position).getXRegid());
                    sig = "+";
                    // The row's own fee as the server gives it (with or without a JID).
                    cal_amt = alList.get(position).getxAbdate();
                } else {
                    // If the list is already empty, nothing is removed and cal_amt is not
                    // recomputed, so the value left by the last tick is still written below.
                    if (alIdList.size() > 0) {
                        getDataFromCheq(position);
                        sig = "-";
                        String regId = alList.get(position).getXRegid();
                        for (int i = 0; i < alIdList.size(); i++) {
                            if (alIdList.get(i).equals(regId.toString())) {
                                alIdList.remove(i);
                            }
                        }
                    }
                }
                // The database write runs after cal_amt is set in either branch, and the fragment
                // receives the updated list only after the write.
                performOperation(position);
                swayambhuListFragment.setArrayData(alIdList);
            }
        });

        holder.tvJid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the JID at click time, since the shared jid field may hold another
                // row's value by now.
                jid = alList.get(position).getxJid();
                if (jid.equals("")) {
                    // With no JID, the fragment first loads this row's profile and then opens the
                    // validation pop-up, in that order.
                    swayambhuListFragment.openUserProfileWS(position);
                    swayambhuListFragment.openJidValidatePopUp();
                } else {
                    Toast.makeText(mContext, "JID already validated", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Upserts cal_amt for the row's reg id: CheckIsData decides between update and insert. The
     * outcome is only logged, so a failed write does not reach the caller.
     */
    private void performOperation(int position) {
        String regId = alList.get(position).getXRegid();
        if (swayambhuTestListDB.CheckIsData(regId)) {
            Log.d(TAG, "performOperation: update ");
            if (swayambhuTestListDB.updateAmountData(regId, cal_amt))
                Log.d(TAG, "performOperation: update sucess");
            else
                Log.d(TAG, "performOperation: update failed");
        } else {
            Log.d(TAG, "performOperation: insert ");
            if (swayambhuTestListDB.insertAmountData(regId, cal_amt))
                Log.d(TAG, "performOperation: insert sucess");
            else
                Log.d(TAG, "performOperation: insert failed");
        }
    }

    /**
     * Picks the fee for an unticked row from four preference values, by whether today is on or
     * after the stored bns date and whether the row has a JID.
     */
    private void getDataFromCheq(int position) {
        bns_date = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_bnsDate");
        amt = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_amt");
        let_amt = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_eamt");
        jid_amt = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_jamt");
        w_jidjmt = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_wjmt");
        jid = alList.get(position).getxJid();

        Calendar calendar;
        calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String currentDate = dateFormat.format(calendar.getTime());
        String bondDate = bns_date;
        Log.d("datessss ", currentDate);
        Log.d("datessss ", bondDate);

        // Both "dd-MM-yyyy" strings are parsed and compared as dates. If parsing fails, the text
        // is compared character by character instead.
        boolean onOrAfter;
        try {
            onOrAfter = !dateFormat.parse(currentDate).before(dateFormat.parse(bondDate));
        } catch (ParseException e) {
            onOrAfter = currentDate.compareTo(bondDate) >= 0;
        }
        // There are four outcomes: on or after the date, no JID gives w_jidjmt and a JID gives
        // jid_amt; before the date, no JID gives let_amt and a JID gives amt. For example, if
        // today is the 10th and the stored date is the 5th of the same month and year, before() is
        // false, so a row without a JID gets w_jidjmt. The same day also counts as on or after.
        if (onOrAfter) {
            Log.d(TAG, "onCheckedChanged: a" + amt);
            if (jid.equals("")) {
                cal_amt = w_jidjmt;
                Log.d(TAG, "onCheckedChanged: w_jidjmt " + w_jidjmt);
            } else {
                cal_amt = jid_amt;
                Log.d(TAG, "onCheckedChanged: jid_amt " + jid_amt);
            }
        } else {
            Log.d(TAG, "onCheckedChanged: b ");
            if (jid.equals("")) {
                cal_amt = let_amt;
                Log.d(TAG, "onCheckedChanged: amt " + let_amt);
            } else {
                cal_amt = amt;
                Log.d(TAG, "onCheckedChanged: let_amt " + amt);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows alList, the list passed to the constructor.
        return alList.size();
    }

    /**
     * Because this is an inner class, each holder also keeps a reference to its adapter.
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
        @BindView(R.id.tv_jid)
        TextView tvJid;
        @BindView(R.id.cv_main)
        CardView cvMain;
        @BindView(R.id.ll_main)
        LinearLayout llMain;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields above from itemView by their ids; the
            // adapter reads them only after this constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
