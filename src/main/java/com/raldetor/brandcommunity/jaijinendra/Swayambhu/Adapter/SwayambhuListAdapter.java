/*
 * Shows participant entries as alternating tinted cards with name, contest name, payment status,
 * result and JID, and tracks which unpaid rows are ticked. Ticking or unticking a row's checkbox
 * updates alIdList, picks a value into cal_amt, writes it to SwayambhuTestListDB under the row's
 * registration id, and passes the whole id list to the owning SwayambhuListFragment. Taps on the
 * name, contest and JID open edit screens or start JID validation through the context and the
 * fragment. Many per-row values sit in adapter fields shared by all rows, so each bind or click
 * overwrites them.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.icu.util.Calendar;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuPratiyogitaListActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment.SwayambhuListFragment;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SwayambhuListAdapter extends RecyclerView.Adapter<SwayambhuListAdapter.MyHolder> {
    private static final String TAG = "TAG";
    Context mContext;
    ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList;
    String bns_date,amt,let_amt,jid_amt,w_jidjmt,temp_amt;
    MySharedPreference mySharedPreference;
    SwayambhuTestListDB swayambhuTestListDB;

    /**
     * These fields are shared by every row, so after a bind they hold the values of the row bound
     * last. pname is the one exception: it is read from preferences only when a holder is created.
     */
    String fullname = "", exam = "", payment = "",result="",patrika="",pay="",jid ="",lock_status="",result_date="",current_date="",pname="";

    /**
     * These are the registration ids of ticked rows. The list lives in the adapter rather than the
     * holder, so the checked state survives view recycling and is restored from it on each bind.
     */
    ArrayList<String> alIdList = new ArrayList<>();
    /**
     * cal_amt is the value performOperation stores for a row. sig records whether the last
     * checkbox change was a tick ("+") or an untick ("-").
     */
    String cal_amt = "",sig="";

    SwayambhuListFragment sanmatiListActivity;

    public SwayambhuListAdapter(Context mContext, ArrayList<PratiyogitaMemberModel.XParticipantListEntity> permissionModelMDA, SwayambhuListFragment sanmatiListActivity) {
        this.mContext = mContext;
        this.alList = permissionModelMDA;
        this.sanmatiListActivity = sanmatiListActivity;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_swayambhu_list_adapter, viewGroup, false);

        // A new preference reader and DB helper are made for every holder created. The most recent
        // ones are what performOperation and getDataFromCheq use later.
        mySharedPreference = new MySharedPreference(mContext);
        pname = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_name");

        swayambhuTestListDB = new SwayambhuTestListDB(mContext);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        // Even positions get light_blue_font10 and odd positions get light_blue_font9, so row 0
        // and row 1 differ in colour.
        if (position%2==0){
            holder.cvMain.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue_font10));
        }else {
            holder.cvMain.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue_font9));
        }
        fullname = alList.get(position).getXFname() + " " + alList.get(position).getXMname() + " " + alList.get(position).getXLname();
        patrika = alList.get(position).getXPtype();
        pay = alList.get(position).getXPaysts();

        result = alList.get(position).getxXRESULT();

        lock_status = alList.get(position).getxLockSts();
        jid = alList.get(position).getxJid();

        Log.d(TAG, "onBindViewHolder: result "+result);

        // Only the codes "b", "m" and "g" set exam. Any other code leaves exam as it was after the
        // previous bind.
        if(patrika.equals("b")){
            exam = "बाल" ;
        }else if (patrika.equals("m")){
            exam = "बड़ी" ;
        }else if (patrika.equals("g")){
            exam = "गुरु" ;
        }

        // Only "y" and "n" change the checkbox. Paid rows hide it, so only unpaid rows can be
        // selected. Any other value keeps both payment and the checkbox visibility from the
        // holder's previous bind.
        if(pay.equals("y")){
            payment = "Paid";
            holder.cbList.setVisibility(View.GONE);
        }else if (pay.equals("n")){
            payment = "Unpaid";
            holder.cbList.setVisibility(View.VISIBLE);
        }

        holder.tvName.setText(mContext.getString(R.string.naam_hindi) + " - " + fullname);
        // This line shows the contest name from preferences, not the row's patrika code.
        holder.tvPatrika.setText(mContext.getString(R.string.hint_pratiyogita) + " - " + pname);

        holder.tvPatrika.setTypeface(holder.tvPatrika.getTypeface(), Typeface.BOLD);
        holder.tvPatrika.setPaintFlags(holder.tvPatrika.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        holder.tvPayment.setText(mContext.getString(R.string.status) + " - " + payment);
        holder.tvResult.setText(mContext.getString(R.string.nikal_hindi) + " - " + result);
        // An empty JID shows a bold, underlined prompt in the accent colour. The branch on API
        // level only chooses between the themed and the older getColor call.
        if (jid.equals("")){
            holder.tvJid.setText("JID - Register For JID ");
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            {
                holder.tvJid.setTextColor(mContext.getResources().getColor(R.color.colorAccent,mContext.getTheme()));
                holder.tvJid.setTypeface(holder.tvJid.getTypeface(), Typeface.BOLD);
                holder.tvJid.setPaintFlags(holder.tvJid.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }else {
                holder.tvJid.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                holder.tvJid.setTypeface(holder.tvJid.getTypeface(), Typeface.BOLD);
                holder.tvJid.setPaintFlags(holder.tvJid.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

        }else {
            holder.tvJid.setText("JID - " + jid);
            // This restores the colours and typeface captured in the MyHolder constructor, which
            // undoes the prompt styling left by an earlier bind of a recycled holder.
            holder.tvJid.setTextColor(holder.jidTextColors);
            holder.tvJid.setTypeface(holder.jidTypeface, Typeface.NORMAL);
            holder.tvJid.setPaintFlags(holder.tvJid.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }

        Log.d(TAG, "onBindViewHolder: result "+result);


        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The edit screen opens only when the adapter is hosted by
                // SwayambhuPratiyogitaListActivity. The adapter position is passed as a string
                // extra.
                if (mContext instanceof SwayambhuPratiyogitaListActivity) {
                    String positionSend = String.valueOf(position);
                    Log.d(TAG, "onClick:position  "+position);
                    mContext.startActivity(new Intent(mContext, SwayambhuEditUserActivity.class)
                            .putExtra("position", positionSend));
                }
            }
        });

        holder.tvPatrika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are read from alList at click time for this row's position. Note that
                // the "paySts" extra carries getXPaysts.
                String selectedPatrika = alList.get(position).getXPtype();
                String registration = alList.get(position).getXRegid();
                String paymentId = alList.get(position).getXPayid();
                String result = alList.get(position).getXPaysts();
                Log.d(TAG, "onClick: registration " +registration);
                Intent intent = new Intent(mContext, SwayambhuEditTestActivity.class);
                intent.putExtra("type", selectedPatrika);
                intent.putExtra("regId", registration);
                intent.putExtra("payId", paymentId);
                intent.putExtra("paySts", result);
                mContext.startActivity(intent);
            }
        });



        // The old listener is detached before setChecked. Otherwise, restoring the state of a
        // recycled holder would fire the add or remove logic and write to the database.
        holder.cbList.setOnCheckedChangeListener(null);
        holder.cbList.setChecked(alIdList.contains(alList.get(position).getXRegid()));
        holder.cbList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A tick appends the id, even if it is already present, and takes cal_amt from the
                // row's getxAbdate. An untick recomputes cal_amt from preferences and then removes
                // every copy of the id. The loop runs backward so removals don't skip entries.
                if (b) {
                    alIdList.add(alList.get(position).getXRegid());
                    cal_amt = alList.get(position).getxAbdate();
                    sig = "+";
                } else {
                    // When the list is empty, an untick leaves cal_amt unchanged, yet
                    // performOperation below still writes it.
                    if(alIdList.size()>0){
                        getDataFromCheq(position);
                        sig = "-";
                        String pos = alList.get(position).getXRegid();
                        for (int i=alIdList.size()-1;i>=0;i--){
                            if(alIdList.get(i).equals(pos.toString())){
                              alIdList.remove(i);
                            }
                        }
                    }
                }
                // In every case the row is written to the database first, and the updated id list
                // is then handed to the fragment.
                performOperation(position);
                sanmatiListActivity.setArrayData(alIdList);
            }
        });


        holder.tvJid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This refreshes the shared jid field for the clicked row. For an empty JID, the
                // fragment first loads the profile for this position and then opens the validation
                // popup.
                jid = alList.get(position).getxJid();
                if (jid.equals("")){
                    sanmatiListActivity.openUserProfileWS(position);
                    sanmatiListActivity.openJidValidatePopUp();
                }else {
                    Toast.makeText(mContext, "JID already validated", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * This inserts or updates a row keyed by registration id, with CheckIsData choosing between
     * the two. Success or failure is only logged and never reported to the caller.
     */
    private void performOperation(int position) {
        String id = alList.get(position).getXRegid();
        if(swayambhuTestListDB.CheckIsData(id)){
            Log.d(TAG, "performOperation: update ");
            if(swayambhuTestListDB.updateAmountData(id,cal_amt)){
                Log.d(TAG, "performOperation: update sucess");
            }else{
                Log.d(TAG, "performOperation: update failed");
            }
        }else{
            Log.d(TAG, "performOperation: insert ");
            if (swayambhuTestListDB.insertAmountData(id,cal_amt)){
                Log.d(TAG, "performOperation: insert sucess");
            }else{
                Log.d(TAG, "performOperation: insert failed");
            }
        }
    }

    /**
     * This picks one of four preference values into cal_amt, based on today versus the bonus date
     * and on whether the row has a JID. Today on or after the bonus date gives w_jidjmt with no
     * JID, or jid_amt with one. Before the bonus date it gives let_amt with no JID, or amt with
     * one.
     */
    private void getDataFromCheq(int position) {
        bns_date = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_bnsDate");
        amt = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_amt");
        let_amt = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_eamt");
        jid_amt = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_jamt");
        w_jidjmt = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_wjmt");
        jid = alList.get(position).getxJid();

        Calendar calender = Calendar.getInstance();
        // Today is formatted with this pattern and parsed back, which drops the time of day. On
        // the bonus date itself the comparison is therefore 0, and that counts as on or after.
        SimpleDateFormat cc = new SimpleDateFormat("dd-MM-yyyy");
        String cur_date = cc.format(calender.getTime());
        String bnsDate = bns_date;

        Log.d("datessss ",cur_date);
        Log.d("datessss ",bnsDate);

        // Both dates are parsed as dd-MM-yyyy and compared as dates. A bonus date that cannot be
        // parsed falls back to plain string comparison.
        int dateCmp;
        try {
            dateCmp = cc.parse(cur_date).compareTo(cc.parse(bnsDate));
        } catch (ParseException e) {
            dateCmp = cur_date.compareTo(bnsDate);
        }
        // A result of zero or more means today is the bonus date or later.
        if (dateCmp >= 0) {
            Log.d(TAG, "onCheckedChanged: a" + amt);
            if(jid.equals("")){
                cal_amt = w_jidjmt;
                Log.d(TAG, "onCheckedChanged: w_jidjmt "+w_jidjmt);

            }else {
                cal_amt = jid_amt;
                Log.d(TAG, "onCheckedChanged: jid_amt "+jid_amt);
            }
        }else{
            Log.d(TAG, "onCheckedChanged: b ");
            if(jid.equals("")){
                cal_amt = let_amt;
                Log.d(TAG, "onCheckedChanged: amt "+let_amt);

            }else {

                cal_amt = amt;
                Log.d(TAG, "onCheckedChanged: let_amt "+amt);
            }

        }

    }

    @Override
    public int getItemCount() {
        // alList is held as passed in, so the caller must notify the adapter after changing that
        // list.
        return alList.size();
    }

    /**
     * The holder caches tvJid's original text colours and typeface right after binding. That lets
     * onBindViewHolder undo the accent styling it applies to rows with an empty JID.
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
        ColorStateList jidTextColors;
        Typeface jidTypeface;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            jidTextColors = tvJid.getTextColors();
            jidTypeface = tvJid.getTypeface();
        }
    }
}
