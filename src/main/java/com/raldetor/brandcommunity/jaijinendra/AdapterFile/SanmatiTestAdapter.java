/*
 * Shows a quiz as a list of question rows, each with three radio-button options, and reports each
 * choice to SanmatiTestActivity. onBindViewHolder copies the row's question and options into
 * adapter fields, shows the numbered question and sets a listener on each button. When its button
 * becomes checked, a listener unchecks the other two and compares the chosen option's position
 * with the row's correct answer. It then calls checkAnswer with the question id, "1" or "0", and
 * the chosen position. Each position has its own view type, so a holder is only ever bound to one
 * position.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.annotation.SuppressLint;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiQuestionListModel;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.util.ArrayList;

public class SanmatiTestAdapter extends RecyclerView.Adapter<SanmatiTestAdapter.MyHolder> {
    public static final String TAG = "TAG";
    Context mContext;
    ArrayList<SanmatiQuestionListModel.XQuestionAnswerListEntity> alTestList;
    SanmatiTestActivity sanmatiTestActivity;
    /**
     * Every bind overwrites these fields, so they hold the values of the row bound last. The
     * listeners read the list item again instead of using them.
     */
    String question = "", questionID = "";
    String opt1 = "", opt1Id = "";
    String opt2 = "", opt2Id = "";
    String opt3 = "", opt3Id = "";
    String correctAns = "";
    /**
     * allP accumulates the records built by getData. checkAns holds the latest verdict, "1" for
     * correct and "0" otherwise.
     */
    private String allP = "";
    private String checkAns = "";


    public SanmatiTestAdapter(Context mContext, ArrayList<SanmatiQuestionListModel.XQuestionAnswerListEntity> alTestList, SanmatiTestActivity sanmatiTestActivity) {
        this.mContext = mContext;
        this.alTestList = alTestList;
        this.sanmatiTestActivity = sanmatiTestActivity;
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, matching the per-position view type below.
        return position;
    }

    // Each position gets its own view type so rows are not shared between questions
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanmati_test_adapter, parent, false);
        return new MyHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SanmatiTestAdapter.MyHolder holder, int position) {

        holder.setIsRecyclable(true);
        question = alTestList.get(position).getXQue();
        questionID = alTestList.get(position).getXQid();
        opt1 = alTestList.get(position).getXOpt1();
        opt1Id = alTestList.get(position).getXOptPos1();
        opt2 = alTestList.get(position).getXOpt2();
        opt2Id = alTestList.get(position).getXOptPos2();
        opt3 = alTestList.get(position).getXOpt3();
        opt3Id = alTestList.get(position).getXOptPos3();
        // For position 2 and question text Q the string is "<b>प्रश्न 3 - </b> Q", so numbering
        // starts at 1 and Html.fromHtml shows the prefix in bold.
        String qNo = "<b>" + "प्रश्न " + ((position) + 1) + " - " + "</b> " + question;
        holder.textViewTestQuestion.setText(Html.fromHtml(qNo));


        holder.radioButtonA.setText(opt1);
        holder.radioButtonB.setText(opt2);
        holder.radioButtonC.setText(opt3);

        // Unchecking the other buttons fires their listeners with isChecked false. Those listeners
        // only call setChecked(false) again and do not report, so one selection yields one
        // checkAnswer call.
        holder.radioButtonA.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                holder.radioButtonA.setChecked(true);
                holder.radioButtonB.setChecked(false);
                holder.radioButtonC.setChecked(false);
                String corretAns = alTestList.get(position).getXCans();
                String newAns = alTestList.get(position).getXOptPos1();
                String questionId = alTestList.get(position).getXQid();
                // Compares option positions as strings: if XCans is "2", picking A with XOptPos1
                // "1" sends "0".
                if (newAns.equals(corretAns)) {
                    checkAns = "1";
                } else {
                    checkAns = "0";
                }
                Log.d(TAG, "onCheckedChanged:A corretAns " + corretAns);
                Log.d(TAG, "onCheckedChanged:A newAns " + newAns);
                Log.d(TAG, "onCheckedChanged:A checkAns " + checkAns);
                sanmatiTestActivity.checkAnswer(questionId, checkAns, newAns);

            } else {
                holder.radioButtonA.setChecked(false);
            }
        });
        holder.radioButtonB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                holder.radioButtonA.setChecked(false);
                holder.radioButtonB.setChecked(true);
                holder.radioButtonC.setChecked(false);
                String corretAns = alTestList.get(position).getXCans();
                String newAns = alTestList.get(position).getXOptPos2();
                String questionId = alTestList.get(position).getXQid();
                // With XCans "2", picking B whose XOptPos2 is "2" sends "1" to the activity.
                if (newAns.equals(corretAns)) {
                    checkAns = "1";
                } else {
                    checkAns = "0";
                }
                Log.d(TAG, "onCheckedChanged:B corretAns " + corretAns);
                Log.d(TAG, "onCheckedChanged:B newAns " + newAns);
                Log.d(TAG, "onCheckedChanged:B checkAns " + checkAns);
                sanmatiTestActivity.checkAnswer(questionId, checkAns, newAns);
            } else {
                holder.radioButtonB.setChecked(false);
            }
        });
        holder.radioButtonC.setOnCheckedChangeListener((buttonView, isChecked) -> {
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
                sanmatiTestActivity.checkAnswer(questionId, checkAns, newAns);
            } else {
                holder.radioButtonC.setChecked(false);
            }
        });


    }

    /**
     * Appends one record for the row at index id, prefixed with a comma, with keys P_REGID,
     * P_EXAMID, P_QUEID, P_ANS and P_CANS in single quotes. Repeated calls build a comma-led
     * sequence in allP.
     */
    private void getData(int id, String checkAns) {
        allP = allP + ",{'P_REGID':'" + alTestList.get(id).getXQid() + "','P_EXAMID':'" + alTestList.get(id).getXExmid() + "','P_QUEID':'" + alTestList.get(id).getXQid() + "','P_ANS':'" + checkAns + "','P_CANS':'" + alTestList.get(id).getXCans() + "'}";
        Log.d(TAG, "onCheckedChanged: allP--->   " + allP);
    }

    @Override
    public int getItemCount() {
        // The count follows alTestList, so each question gets its own row and its own view type.
        return alTestList.size();
    }


    /**
     * Row holder for one question; ButterKnife fills its fields through the generated binding
     * class.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_test_question)
        TextView textViewTestQuestion;
        @BindView(R.id.radioButton_A)
        RadioButton radioButtonA;
        @BindView(R.id.radioButton_C)
        RadioButton radioButtonC;
        @BindView(R.id.radioButton_B)
        RadioButton radioButtonB;
        @BindView(R.id.radioGroup)
        RadioGroup radioGroup;
        @BindView(R.id.layout_answers)
        RelativeLayout layoutAnswers;

        public MyHolder(@NonNull View itemView) {
            // ButterKnife.bind assigns every @BindView field. A missing id in
            // row_sanmati_test_adapter fails at this call.
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
