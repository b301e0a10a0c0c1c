/*
 * Shows one card per participant entry in alList, with alternating colours, the name, a
 * competition label, payment status and result. Paid rows show the marks and hide the checkbox;
 * unpaid rows show the checkbox. Tapping the name opens one activity with the row position, and
 * tapping the competition label opens another with the entry's type, registration, payment and
 * exam ids. Checking or unchecking a row updates alIdList, writes the row's amount value to the
 * local table keyed by registration id, and passes alIdList to the fragment. The table helper is
 * created in onCreateViewHolder, so it exists before any checkbox callback can run.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels.SwayambhuOldTestListDB;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuOldTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuOldUserActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment.SwayambhuOldListFragment;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.ArrayList;

public class SwayambhuOldListAdapter extends RecyclerView.Adapter<SwayambhuOldListAdapter.MyHolder> {

/**
 * Scratch values overwritten on every bind. The click listeners do not read them; they fetch fresh
 * values from alList by position.
 */
String fullname="",exam="",payment="",result="",patrika="",pay="",jid="",lock_status="",result_date="",current_date="";
    private static final String TAG = "TAG";
    Context mContext;
    ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList;
    String pname="",marks="";

    String bns_date;
    SwayambhuOldTestListDB swayambhuOldTestListDB;
    MySharedPreference mySharedPreference;
    String amt;
    /**
     * Registration ids of the checked rows. It lives in the adapter rather than in a holder, so
     * checkbox state survives view recycling and is restored from here on each bind.
     */
    ArrayList<String> alIdList = new ArrayList<>();
    SwayambhuOldListFragment swayambhuOldListFragment;
    /**
     * Set by the checkbox listener: cal_amt is the value that performOperation stores, and sig
     * records "+" on check and "-" on uncheck.
     */
    String cal_amt="";
    String sig="";


    String jid_amt;
    String let_amt;
    String temp_amt;
    String w_jidjmt;


    public SwayambhuOldListAdapter(Context mContext, ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList, SwayambhuOldListFragment swayambhuOldListFragment) {
        this.mContext = mContext;
        this.alList = alList;
        this.swayambhuOldListFragment = swayambhuOldListFragment;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_swayambhu_list_adapter, parent, false);
        // These run for every new holder, so each creation replaces the preference and table
        // helpers with new instances.
        mySharedPreference = new MySharedPreference(mContext);
        swayambhuOldTestListDB = new SwayambhuOldTestListDB(mContext);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        // Even positions get light_blue_font10 and odd positions get light_blue_font9. For
        // example, position 0 is font10 and position 3 is font9.
        if (position % 2 == 0) {
            holder.cvMain.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue_font10));
        } else {
            holder.cvMain.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue_font9));
        }

        fullname=alList.get(position).getXFname()+" "+alList.get(position).getXMname()+" "+alList.get(position).getXLname();

        patrika=alList.get(position).getXPtype();
        pay=alList.get(position).getXPaysts();
        result=alList.get(position).getxXRESULT();
        lock_status=alList.get(position).getxLockSts();
        jid=alList.get(position).getxJid();
        pname=alList.get(position).getXActive();
        marks=alList.get(position).getXmarks();

        // Reset first, so a recycled holder that last showed a paid row does not keep its marks
        // line.
        holder.tvJid.setVisibility(View.GONE);

        Log.d(TAG, "onBindViewHolder: abdates "+alList.get(position).getxAbdate());

        Log.d(TAG, "onBindViewHolder: result "+result);
        Log.d(TAG, "onBindViewHolder: jid "+jid);
        Log.d(TAG, "onBindViewHolder: jid "+alList.get(position).getXFname());

        // Only the codes "b", "m" and "g" set exam. Any other code leaves the value from the
        // previously bound row.
        if (patrika.equals("b")){

            exam="बाल";

        }else if (patrika.equals("m")){

            exam="बड़ी";
        }else if (patrika.equals("g")){

            exam="गुरु";

        }


        // "y" hides the checkbox and shows the marks, and "n" shows the checkbox. Any other value
        // keeps the previous row's payment text and leaves the checkbox visibility as the recycled
        // holder had it.
        if (pay.equals("y")){

            payment=("Paid");
            holder.cbList.setVisibility(View.GONE);
            holder.tvJid.setVisibility(View.VISIBLE);
            holder.tvJid.setText(mContext.getString(R.string.prapt_ank)+" - "+marks);
        }
        else if (pay.equals("n")){

            payment=("Unpaid");
            holder.tvJid.setVisibility(View.GONE);
            holder.cbList.setVisibility(View.VISIBLE);

        }

        holder.tvName.setText(mContext.getString(R.string.naam_hindi)+" - "+fullname);
        holder.tvPatrika.setText(mContext.getString(R.string.hint_pratiyogita)+" - "+pname);
        holder.tvPatrika.setTypeface(holder.tvPatrika.getTypeface(), Typeface.BOLD);
        holder.tvPatrika.setPaintFlags(holder.tvPatrika.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.tvPayment.setText(mContext.getString(R.string.status)+" - "+payment);
        holder.tvResult.setText(mContext.getString(R.string.nikal_hindi)+" - "+result);

        Log.d(TAG, "onBindViewHolder: result "+result);


        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the final bind-time argument captured by the listener, and it is
                // sent as a string extra.
                String pppositin = String.valueOf(position);
                Log.d(TAG, "onClick:position  "+position);
                mContext.startActivity(new Intent(mContext, SwayambhuOldUserActivity.class)
                    .putExtra("position", pppositin));
            }

        });


        holder.tvPatrika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String ptype=alList.get(position).getXPtype();
                String registration=alList.get(position).getXRegid();
                String payid=alList.get(position).getXPayid();
                String xPaysts=alList.get(position).getXPaysts();
                String pratiid=alList.get(position).getxPratiId();
                Log.d(TAG, "onClick: registration "+registration);

                mContext.startActivity(new Intent(mContext, SwayambhuOldTestActivity.class)


                        .putExtra("type", ptype)
                        .putExtra("regId", registration)
                        .putExtra("payId", payid)
                        .putExtra("paySts", xPaysts)
                        .putExtra("examid",pratiid));
            }
        });


        // The old listener is detached before setChecked. Otherwise restoring the state of a
        // recycled holder would fire the previous row's listener, changing alIdList and writing to
        // the table for the wrong entry.
        holder.cbList.setOnCheckedChangeListener(null);
        holder.cbList.setChecked(alIdList.contains(alList.get(position).getXRegid()));
        holder.cbList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){
                    // On check, the registration id is added and the entry's getxAbdate value
                    // becomes the amount to store.
                    alIdList.add(alList.get(position).getXRegid());
                    cal_amt = alList.get(position).getxAbdate();

                    sig = "+";
                }
                else if(alIdList.size() > 0){
                    sig = "-";
                    //Remove element from list
                    String xRegid = alList.get(position).getXRegid();
                    for(int i=0;i<alIdList.size();i++){
                        if(alIdList.get(i).equals(xRegid)){
                            alIdList.remove(i);
                        }
                    }
                }

                Log.d(TAG, "onCheckedChanged: cal_amt"+cal_amt);
                // The table write runs for both check and uncheck. The fragment then receives the
                // same alIdList object, not a copy.
                performOperation(position);

                swayambhuOldListFragment.setArrayData(alIdList);
            }
        });
    }

    /**
     * Works as an upsert keyed by registration id. CheckIsData chooses between update and insert
     * of cal_amt, and the boolean outcome is only logged.
     */
    private void performOperation(int position){
        String xRegid = alList.get(position).getXRegid();
        if(swayambhuOldTestListDB.CheckIsData(xRegid)){
            //Update
            Log.d(TAG, "performOperation: update ");
            if(swayambhuOldTestListDB.updateAmountData(xRegid,cal_amt)){
                Log.d(TAG, "performOperation: update sucess");
            }
            else{
                Log.d(TAG, "performOperation: update failed");
            }
        }
        else{
            //Insert
            Log.d(TAG, "performOperation: insert ");
            if(swayambhuOldTestListDB.insertAmountData(xRegid,cal_amt)){
                Log.d(TAG, "performOperation: insert sucess");

            }else{
                Log.d(TAG, "performOperation: insert failed");
            }
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows alList, the list passed into the constructor and kept by
        // reference.
        return alList.size();
    }


    /**
     * Holds one row's views. The annotated fields are filled through the generated
     * MyHolder_ViewBinding when ButterKnife.bind runs in the constructor.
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

        public MyHolder(View itemView) {
            super(itemView);
            //Binding the UI
            ButterKnife.bind(this, itemView);
        }
    }
}
