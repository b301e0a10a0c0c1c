/*
 * Lists the questions of a running test as cards, and the user can pick one of three option
 * buttons on each. Each bind sets the striped background and the numbered question, then installs
 * one listener for each button. Picking a button unchecks the other two and compares that option's
 * position value with the row's correct answer. It then reports the question id, a "1" or "0"
 * result and the chosen value to the activity's checkAnswer. Row count is the test list size, and
 * view type and item id are the position.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiQuestionListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuTestActivity;

import java.util.ArrayList;

public class SwayambhuTestAdapter extends RecyclerView.Adapter<SwayambhuTestAdapter.MyHolder> {
    Context mContext;
    public static final String TAG = "TAG";
    ArrayList<SanmatiQuestionListModel.XQuestionAnswerListEntity> alTestList;
    SwayambhuTestActivity sanmatiTestActivity;

    private String allP = "";
    /**
     * These are refilled on every bind, so they hold the last bound row. The listeners read the
     * list by position instead of using them.
     */
    String question = "", questionID = "", opt1 = "",opt1Id="", opt2 = "",opt2Id = "", opt3 = "",opt3Id="",correctAns="";
    /**
     * Shared by all rows and written just before each checkAnswer call.
     */
    private String checkAns = "";


    public SwayambhuTestAdapter(Context mContext, ArrayList<SanmatiQuestionListModel.XQuestionAnswerListEntity> alTestList, SwayambhuTestActivity sanmatiTestActivity) {
        this.mContext = mContext;
        this.alTestList = alTestList;
        this.sanmatiTestActivity = sanmatiTestActivity;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_swayambhu_test_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        holder.setIsRecyclable(true);

        // Even rows get light_blue_font10 and odd rows get light_blue_font9, which stripes the
        // list.
        if (position % 2 == 0) {
            holder.cv_main.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue_font10));
        } else {
            holder.cv_main.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue_font9));
        }

        question = alTestList.get(position).getXQue();
        questionID = alTestList.get(position).getXQid();
        opt1 = alTestList.get(position).getXOpt1();
        opt1Id = alTestList.get(position).getXOptPos1();
        opt2 = alTestList.get(position).getXOpt2();
        opt2Id = alTestList.get(position).getXOptPos2();
        opt3 = alTestList.get(position).getXOpt3();
        opt3Id = alTestList.get(position).getXOptPos3();

        // Position is 0-based, so position 0 is shown as 1 after the bold prefix.
        String questionText = "<b>\u092a\u094d\u0930\u0936\u094d\u0928 " + (position + 1) + " - </b> " + question;
        holder.textViewTestQuestion.setText(Html.fromHtml(questionText));
        holder.radioButtonA.setText(opt1);
        holder.radioButtonB.setText(opt2);
        holder.radioButtonC.setText(opt3);

        // Each bind replaces the button's listener. The new listener captures this holder and
        // position, so a click reads the row it was bound for.
        holder.radioButtonA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other two buttons fires their listeners with false. Those
                // listeners only set false again, which changes nothing and fires nothing more, so
                // one selection calls checkAnswer once.
                if (isChecked) {
                    holder.radioButtonA.setChecked(true);
                    holder.radioButtonB.setChecked(false);
                    holder.radioButtonC.setChecked(false);
                    String corretAns = alTestList.get(position).getXCans();
                    String newAns = alTestList.get(position).getXOptPos1();
                    String questionId = alTestList.get(position).getXQid();

                    // The match is exact string equality. If getXCans and this option's position
                    // value are both "2", checkAns becomes "1"; any other pair, including a
                    // differing case, gives "0".
                    if (newAns.equals(corretAns)) {
                        checkAns = "1";
                    } else {
                        checkAns = "0";
                    }
                    Log.d(TAG, "onCheckedChanged:A corretAns " + corretAns);
                    Log.d(TAG, "onCheckedChanged:A newAns " + newAns);
                    Log.d(TAG, "onCheckedChanged:A checkAns " + checkAns);

                    // The activity is called on every selection, including a change of answer on
                    // the same question.
                    sanmatiTestActivity.checkAnswer ( questionId,checkAns,newAns);
                } else {
                    holder.radioButtonA.setChecked(false);
                }
            }
        });
        // Same flow as button A, but it compares the second option's position value.
        holder.radioButtonB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    holder.radioButtonA.setChecked(false);
                    holder.radioButtonB.setChecked(true);
                    holder.radioButtonC.setChecked(false);
                    String corretAns = alTestList.get(position).getXCans();
                    String newAns = alTestList.get(position).getXOptPos2();
                    String questionId = alTestList.get(position).getXQid();
                    if (newAns.equals(corretAns)) {
                        checkAns = "1";
                    } else {
                        checkAns = "0";
                    }
                    Log.d(TAG, "onCheckedChanged:B corretAns " + corretAns);
                    Log.d(TAG, "onCheckedChanged:B newAns " + newAns);
                    Log.d(TAG, "onCheckedChanged:B checkAns " + checkAns);
                    sanmatiTestActivity.checkAnswer ( questionId,checkAns,newAns);

                } else {
                    holder.radioButtonB.setChecked(false);
                }
            }
        });
        // Same flow again, using the third option's position value.
        holder.radioButtonC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    holder.radioButtonA.setChecked(false);
                    holder.radioButtonB.setChecked(false);
                    holder.radioButtonC.setChecked(true);
                    String corretAns = alTestList.get(position).getXCans();
                    String newAns = alTestList.get(position).getXOptPos3();
                    String questionId = alTestList.get(position).getXQid();
                    if (newAns.equals(corretAns)) {
                        checkAns = "1";
                    } else {
                        checkAns = "0";
                    }
                    Log.d(TAG, "onCheckedChanged:C corretAns " + corretAns);
                    Log.d(TAG, "onCheckedChanged:C newAns " + newAns);
                    Log.d(TAG, "onCheckedChanged:C checkAns " + checkAns);

                    sanmatiTestActivity.checkAnswer ( questionId,checkAns,newAns);

                } else {
                    holder.radioButtonC.setChecked(false);
                }
            }
        });

    }

    private void getData(int position, String ansLetter) {
        String P_REGID  = alTestList.get(position).getXQid();
        String P_EXAMID = alTestList.get(position).getXExmid();
        String P_QUEID  = alTestList.get(position).getXQid();
        String P_ANS  = ansLetter;
        String CANS  = alTestList.get(position).getXCans();

        allP = allP + ",{'P_REGID':'" + P_REGID + "'" +
                ",'P_EXAMID':'" + P_EXAMID + "'" +
                ",'P_QUEID':'" + P_QUEID + "'," +
                "'P_ANS':'" + P_ANS + "'" +
                ",'P_CANS':'" + CANS + "'}";

        Log.d(TAG, "onCheckedChanged: allP--->   " + allP);

    }

    /**
     * A view type per position means a holder is only reused for the same row, so a checked button
     * is never carried over to another question.
     */
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it stays stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so an empty list shows no rows.
        return alTestList.size();
    }

    /**
     * Holds one card's views. ButterKnife.bind fills the seven fields through
     * MyHolder_ViewBinding, which throws if an id is missing from the row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cv_main)CardView cv_main;
        @BindView(R.id.textView_test_question) TextView textViewTestQuestion;
        @BindView(R.id.radioButton_A) RadioButton radioButtonA;
        @BindView(R.id.radioButton_C) RadioButton radioButtonC;
        @BindView(R.id.radioButton_B) RadioButton radioButtonB;
        @BindView(R.id.radioGroup) RadioGroup radioGroup;
        @BindView(R.id.layout_answers) RelativeLayout layoutAnswers;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
