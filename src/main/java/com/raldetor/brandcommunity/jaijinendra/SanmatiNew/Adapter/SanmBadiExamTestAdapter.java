/*
 * Shows one multiple-choice exam question per RecyclerView row and reports each choice the user
 * makes back to SanmBadiExamTestActivity. The data comes from one of two lists: the "selected"
 * list is used whenever it has any entries, and the plain question list is used otherwise.
 * getItemCount and onBindViewHolder both use that same size test, so row positions always index
 * the list being shown. Each bind fills the question text, up to six option labels and an optional
 * group heading. It restores a saved choice only in the selected-list case, then attaches six
 * check listeners. Each listener keeps a single option checked, tints it, compares its option
 * position with the stored correct answer, and calls the activity's checkAnswer with the question
 * id, a "1"/"0" flag and the chosen position.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmBadiExamTestActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.QuestionListNewModel;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.SelectedQuestionListNewModel;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One adapter instance serves every row, so the String fields below act as shared scratch space
 * that each bind overwrites. The listeners therefore re-read per-row values from the list at their
 * captured position instead of trusting those fields.
 */
public class SanmBadiExamTestAdapter extends RecyclerView.Adapter<SanmBadiExamTestAdapter.MyHolder> {

    /**
     * Log tag used by every Log.d call in this adapter.
     */
    public static final String TAG = "TAG";
    /**
     * Used to inflate rows, to create the preference helper, and to resolve the accent and gray
     * colours applied to the option buttons.
     */
    Context mContext;
    /**
     * Fallback source, used only when alSelectedQuestionList is empty. Its entries give option
     * text through getXQoans1..6 and the correct answer through getXQcans, and they carry no
     * earlier choice.
     */
    ArrayList<QuestionListNewModel.XQuestionAnswerListEntity> alQuestionList;
    /**
     * Preferred source: whenever its size is above zero, it alone decides the row count and the
     * row content. Its entries give option text through getXOpt1..6, the correct answer through
     * getXAns5, and the earlier choice through getXPansopt.
     */
    ArrayList<SelectedQuestionListNewModel.XQuestionAnswerListEntity> alSelectedQuestionList;
    private final String allP = "";
    String allId = "", selectQuestionId = "";
    /**
     * Per-row scratch values that hold whatever the most recent bind wrote. pay_sts is filled from
     * preferences when a holder is created and is only logged. result_date is compared with
     * today's date during bind, and the result of that comparison is only logged.
     */
    String selectedAns = "", result_date = "", current_date = "", pay_sts, main_question = "", main_questionId = "", question = "", questionID = "";
    /**
     * Option text and option position pairs for the row being bound. The text goes onto the radio
     * buttons. The listeners fetch the positions again from the list, because these fields may
     * already belong to a different row by the time a click arrives.
     */
    String opt1 = "", opt1Id = "";
    String opt2 = "", opt2Id = "";
    String opt3 = "", opt3Id = "";
    String opt4 = "", opt4Id = "";
    String opt5 = "", opt5Id = "";
    String opt6 = "", opt6Id = "";
    /**
     * checkAns has two meanings. During restore it holds the saved option number read from
     * getXPansopt. Inside a listener it is overwritten with "1" or "0" for a correct or wrong
     * pick. correctAns and QuestId are filled during bind and used for logging.
     */
    String correctAns = "", checkAns = "", QuestId = "";
    /**
     * Sequence number of the question inside its group, as a string. It is printed in the bold
     * question label, and the value "1" makes the group heading visible.
     */
    private String que_seq = "";
    /**
     * Created again in each onCreateViewHolder call, so it is null until the first row is created.
     */
    MySharedPreference mySharedPreference;
    /**
     * Receiver of checkAnswer(qid, flag, position) calls from every option listener. The adapter
     * only calls it and does not read back any result.
     */
    SanmBadiExamTestActivity sanmBadiExamTestActivity;

    /**
     * Keeps the caller's list objects rather than copies, so entries the activity adds or replaces
     * show up after it notifies the adapter. Neither list may be null, because getItemCount calls
     * size() on both.
     */
    public SanmBadiExamTestAdapter(Context mContext, ArrayList<QuestionListNewModel.XQuestionAnswerListEntity> alQuestionList,
                                   ArrayList<SelectedQuestionListNewModel.XQuestionAnswerListEntity> alSelectedQuestionList, SanmBadiExamTestActivity sanmBadiExamTestActivity) {
        this.mContext = mContext;
        this.alQuestionList = alQuestionList;
        this.alSelectedQuestionList = alSelectedQuestionList;
        this.sanmBadiExamTestActivity = sanmBadiExamTestActivity;
    }

    /**
     * Inflates one question row. Because getItemViewType returns the position, RecyclerView calls
     * this once for each distinct row position it needs a holder for, and it re-reads "paystatus"
     * from preferences each time.
     */
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout params from the row XML apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanm_new_test_adapter, parent, false);
        mySharedPreference = new MySharedPreference(mContext);
        pay_sts = mySharedPreference.getMyString("paystatus");
        return new MyHolder(view);
    }


    /**
     * Fills one row. It chooses the same list that getItemCount counted, copies the row's text
     * into the views, and detaches the old listeners before setting any check state. It then
     * either restores the saved choice or clears every option, and finally attaches fresh
     * listeners that capture this holder and position. The lint warning about capturing position
     * is suppressed, so each listener indexes the list with the position it had at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
        // Marks the holder as recyclable. Since every position has its own view type, a recycled
        // holder can only be handed back to the same position.
        holder.setIsRecyclable(true);
        // A zero-padded year-month-day pattern makes plain String.compareTo order these values the
        // same way as calendar order, which is why the comparison further down can work on
        // strings.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date todayDate = new Date();
        current_date = formatter.format(todayDate);
        Log.d(TAG, "validateDates: current_date " + current_date);
        Log.d(TAG, "validateDates: result_date " + result_date);

        // Same test as getItemCount. With two entries in the selected list, positions 0 and 1 read
        // that list and alQuestionList is ignored, however long it is.
        if (alSelectedQuestionList.size() > 0) {
            // getXOptnm, getXQue and getXQueidSeq must not return null: replaceAll and equals are
            // called on their results below and would throw a NullPointerException.
            main_question = alSelectedQuestionList.get(position).getXOptnm();
            main_questionId = alSelectedQuestionList.get(position).getXSortId();
            question = alSelectedQuestionList.get(position).getXQue();
            questionID = alSelectedQuestionList.get(position).getXQueid();
            opt1 = alSelectedQuestionList.get(position).getXOpt1();
            opt1Id = alSelectedQuestionList.get(position).getXOptPos1();
            opt2 = alSelectedQuestionList.get(position).getXOpt2();
            opt2Id = alSelectedQuestionList.get(position).getXOptPos2();
            opt3 = alSelectedQuestionList.get(position).getXOpt3();
            opt3Id = alSelectedQuestionList.get(position).getXOptPos3();
            opt4 = alSelectedQuestionList.get(position).getXOpt4();
            opt4Id = alSelectedQuestionList.get(position).getXOptPos4();
            opt5 = alSelectedQuestionList.get(position).getXOpt5();
            opt5Id = alSelectedQuestionList.get(position).getXOptPos5();
            opt6 = alSelectedQuestionList.get(position).getXOpt6();
            opt6Id = alSelectedQuestionList.get(position).getXOptPos6();
            // For example, a sub-question whose sequence is "3" is shown with a bold label ending
            // in "3 - ", and its group heading is hidden.
            que_seq = alSelectedQuestionList.get(position).getXQueidSeq();

            // Removes the exact forms "<br />" and "<br>" so that the HTML rendering below does
            // not break the heading or the question across lines. Other spellings of the tag are
            // left as they are.
            main_question = main_question.replaceAll("<br />", "");
            main_question = main_question.replaceAll("<br>", "");

            question = question.replaceAll("<br />", "");
            question = question.replaceAll("<br>", "");


            // The sequence label is wrapped in <b> so that Html.fromHtml shows it in bold. Any
            // markup left in the question text is rendered as well.
            String fullText = "<b>प्रश्न " + que_seq + " - </b> " + question;
            holder.textView_test_question.setText(Html.fromHtml(fullText));

            // Option labels are set as plain text, not through Html.fromHtml, so any tags in the
            // option strings appear literally.
            holder.radioButtonA.setText(opt1);
            holder.radioButtonB.setText(opt2);
            holder.radioButtonC.setText(opt3);
            holder.radioButtonD.setText(opt4);
            holder.radioButtonE.setText(opt5);
            holder.radioButtonF.setText(opt6);

            // These three values feed only the logging below. The listeners fetch the id and the
            // correct answer again from the list.
            QuestId = alSelectedQuestionList.get(position).getXQueid();
            correctAns = alSelectedQuestionList.get(position).getXAns5();
            // A saved option number: "0" means nothing chosen, and "1" to "6" select option A to
            // option F in the restore block below.
            checkAns = alSelectedQuestionList.get(position).getXPansopt();

            // The group heading appears only above the first question of a group. Every other
            // sequence value hides the heading with GONE, so it takes no space in the row.
            if (que_seq.equals("1")) {
                holder.ll_main_question.setVisibility(View.VISIBLE);
                holder.textView_test_main_question.setText("सवाल -" + main_questionId + " - " + main_question);
            } else {
                holder.ll_main_question.setVisibility(View.GONE);
            }

            Log.d(TAG, "onBindViewHolder: selected question id " + QuestId);
            Log.d(TAG, "onBindViewHolder: selected corect ans " + correctAns);
            Log.d(TAG, "onBindViewHolder: selected checkAns " + checkAns);
            Log.d(TAG, "onBindViewHolder: selected pay_sts " + pay_sts);
            Log.d(TAG, "onBindViewHolder: selected result_date " + result_date);
            Log.d(TAG, "onBindViewHolder: ");

            // The three branches only write log lines. Nothing in the row depends on which branch
            // is taken.
            if (current_date.compareTo(result_date) > 0) {
                Log.d(TAG, "validateDates: current_date is after result_date");
            } else if (current_date.compareTo(result_date) < 0) {
                Log.d(TAG, "validateDates: current_date is before result_date");
            } else if (current_date.compareTo(result_date) == 0) {
                Log.d(TAG, "validateDates: current_date is equal to result_date");
            }

            // Listeners must be removed before the setChecked calls below. Otherwise restoring a
            // saved choice, or clearing a button that this holder showed earlier, would fire a
            // listener and call checkAnswer as if the user had just tapped that option.
            holder.radioButtonA.setOnCheckedChangeListener(null);
            holder.radioButtonB.setOnCheckedChangeListener(null);
            holder.radioButtonC.setOnCheckedChangeListener(null);
            holder.radioButtonD.setOnCheckedChangeListener(null);
            holder.radioButtonE.setOnCheckedChangeListener(null);
            holder.radioButtonF.setOnCheckedChangeListener(null);
            // restore the previously chosen option
            if (checkAns != null) {
                // "0" unchecks all six options. Any value other than "0" to "6" matches no branch,
                // so the buttons keep whatever checked state the holder had from its previous
                // bind.
                if (checkAns.equals("0")) {
                    holder.radioButtonA.setChecked(false);
                    holder.radioButtonB.setChecked(false);
                    holder.radioButtonC.setChecked(false);
                    holder.radioButtonD.setChecked(false);
                    holder.radioButtonE.setChecked(false);
                    holder.radioButtonF.setChecked(false);
                } else if (checkAns.equals("1")) {
                    // Saved option "1" checks only A and tints it with the accent colour. Unlike
                    // the click listeners, the restore path applies setHighlightColor on every API
                    // level and does not gray out the other buttons.
                    holder.radioButtonA.setChecked(true);
                    holder.radioButtonB.setChecked(false);
                    holder.radioButtonC.setChecked(false);
                    holder.radioButtonD.setChecked(false);
                    holder.radioButtonE.setChecked(false);
                    holder.radioButtonF.setChecked(false);
                    // setButtonTintList is only available from API 21, so the tint is applied
                    // behind a version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                    }
                    holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                } else if (checkAns.equals("2")) {
                    holder.radioButtonA.setChecked(false);
                    holder.radioButtonB.setChecked(true);
                    holder.radioButtonC.setChecked(false);
                    holder.radioButtonD.setChecked(false);
                    holder.radioButtonE.setChecked(false);
                    holder.radioButtonF.setChecked(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                    }
                    holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                } else if (checkAns.equals("3")) {
                    holder.radioButtonA.setChecked(false);
                    holder.radioButtonB.setChecked(false);
                    holder.radioButtonC.setChecked(true);
                    holder.radioButtonD.setChecked(false);
                    holder.radioButtonE.setChecked(false);
                    holder.radioButtonF.setChecked(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                    }
                    holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                } else if (checkAns.equals("4")) {
                    holder.radioButtonA.setChecked(false);
                    holder.radioButtonB.setChecked(false);
                    holder.radioButtonC.setChecked(false);
                    holder.radioButtonD.setChecked(true);
                    holder.radioButtonE.setChecked(false);
                    holder.radioButtonF.setChecked(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                    }
                    holder.radioButtonD.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                } else if (checkAns.equals("5")) {
                    holder.radioButtonA.setChecked(false);
                    holder.radioButtonB.setChecked(false);
                    holder.radioButtonC.setChecked(false);
                    holder.radioButtonD.setChecked(false);
                    holder.radioButtonE.setChecked(true);
                    holder.radioButtonF.setChecked(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                    }
                    holder.radioButtonE.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                } else if (checkAns.equals("6")) {
                    holder.radioButtonA.setChecked(false);
                    holder.radioButtonB.setChecked(false);
                    holder.radioButtonC.setChecked(false);
                    holder.radioButtonD.setChecked(false);
                    holder.radioButtonE.setChecked(false);
                    holder.radioButtonF.setChecked(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                    }
                    holder.radioButtonF.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                }
            } else {
                // When no saved choice is present, all options start unchecked.
                holder.radioButtonA.setChecked(false);
                holder.radioButtonB.setChecked(false);
                holder.radioButtonC.setChecked(false);
                holder.radioButtonD.setChecked(false);
                holder.radioButtonE.setChecked(false);
                holder.radioButtonF.setChecked(false);
            }

            // A listener for the selected-list rows: tapping A checks it, clears the other five,
            // tints A with the accent colour and the rest gray, works out whether A is correct,
            // and reports the result to the activity. For example, if A was tapped while C was
            // checked, unchecking C fires C's listener with isChecked false. That listener calls
            // setChecked(false) on a button that is already unchecked, which changes nothing and
            // fires nothing, so the chain stops there.
            holder.radioButtonA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Unchecking A from inside another option's listener also lands here, with
                    // isChecked false, and goes to the else branch at the bottom.
                    if (isChecked) {

                        // Accent tint on API 21 and above. Older versions only get the text
                        // highlight colour, because button tint lists are not available to them.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                        } else {
                            holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                        }

                        // A is already checked when this runs, so setChecked(true) causes no
                        // callback. The five setChecked(false) calls fire a listener only on the
                        // button that was checked before.
                        holder.radioButtonA.setChecked(true);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);

                        // Resets the other five buttons to gray, so the accent tint left over from
                        // an earlier choice in this row disappears.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                        } else {
                            holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonD.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonE.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonF.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                        }


                        // Values are read again from the list at the position captured at bind
                        // time. The adapter's fields may by now hold another row's data.
                        String qid = alSelectedQuestionList.get(position).getXQueid();
                        String corretAns = alSelectedQuestionList.get(position).getXAns5();
                        String newAns = alSelectedQuestionList.get(position).getXOptPos1();

                        // newAns must be non-null. A null correct answer simply gives "0". For
                        // example, option position "2" against correct answer "2" sets "1", and
                        // against "4" it sets "0".
                        if (newAns.equals(corretAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:A qid " + qid);
                        Log.d(TAG, "onCheckedChanged:A newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:A corretAns " + corretAns);
                        Log.d(TAG, "onCheckedChanged:A checkAns " + checkAns);
                        // Reports every pick, right or wrong, as (question id, "1"/"0", chosen
                        // option position). Tapping B after A makes a second call for the same
                        // qid.
                        sanmBadiExamTestActivity.checkAnswer(qid, checkAns, newAns);
                    } else {
                        // Setting a button that is already unchecked to unchecked does not fire
                        // the listener again, so this call does not recurse.
                        holder.radioButtonA.setChecked(false);
                    }
                }
            });


            // Same shape as A's listener, with B as the chosen option. B is checked and tinted,
            // the others are cleared and grayed, and its position comes from getXOptPos2.
            holder.radioButtonB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {

                        // Here the check states change before the tinting, while A's listener does
                        // the reverse. Tint and check state are set separately, so the final look
                        // of the row is the same.
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(true);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                        } else {
                            holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                        } else {
                            holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonD.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonE.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonF.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                        }


                        String qid = alSelectedQuestionList.get(position).getXQueid();
                        String corretAns = alSelectedQuestionList.get(position).getXAns5();
                        // B's option position. Comparing it with getXAns5 decides the flag sent to
                        // the activity.
                        String newAns = alSelectedQuestionList.get(position).getXOptPos2();

                        if (newAns.equals(corretAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:B qid " + qid);
                        Log.d(TAG, "onCheckedChanged:B newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:B corretAns " + corretAns);
                        Log.d(TAG, "onCheckedChanged:B checkAns " + checkAns);
                        // Sends B's result. The flag also overwrites the shared checkAns field,
                        // which the next bind of any row replaces anyway.
                        sanmBadiExamTestActivity.checkAnswer(qid, checkAns, newAns);
                    } else {
                        holder.radioButtonB.setChecked(false);
                    }
                }
            });


            // Listener for C. It clears the other five options, tints C with the accent colour and
            // the rest gray, and scores C by comparing getXOptPos3 with getXAns5.
            holder.radioButtonC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {

                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(true);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                        } else {
                            holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                        } else {
                            holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonD.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonE.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonF.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                        }


                        // Only the order of these lookups differs from A and B. The values are the
                        // same: correct answer, C's position and question id.
                        String corretAns = alSelectedQuestionList.get(position).getXAns5();
                        String newAns = alSelectedQuestionList.get(position).getXOptPos3();
                        String qid = alSelectedQuestionList.get(position).getXQueid();

                        if (newAns.equals(corretAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:C qid " + qid);
                        Log.d(TAG, "onCheckedChanged:C newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:C corretAns " + corretAns);
                        Log.d(TAG, "onCheckedChanged:C checkAns " + checkAns);
                        // Reports C's result. Because each listener clears its siblings before
                        // this call, the row shows a single checked option when the activity is
                        // told about the pick.
                        sanmBadiExamTestActivity.checkAnswer(qid, checkAns, newAns);
                    } else {
                        holder.radioButtonC.setChecked(false);
                    }
                }
            });

            // Listener for D. It follows the same steps as the others and scores D's position from
            // getXOptPos4 against getXAns5.
            holder.radioButtonD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(true);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                        } else {
                            holder.radioButtonD.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                        } else {
                            holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonE.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonF.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                        }


                        String corretAns = alSelectedQuestionList.get(position).getXAns5();
                        // D's option position. It must not be null, because equals is called on it
                        // below.
                        String newAns = alSelectedQuestionList.get(position).getXOptPos4();
                        String qid = alSelectedQuestionList.get(position).getXQueid();

                        if (newAns.equals(corretAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:D qid " + qid);
                        Log.d(TAG, "onCheckedChanged:D newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:D corretAns " + corretAns);
                        Log.d(TAG, "cc checkAns " + checkAns);
                        // Reports D's result with the same three arguments as the other listeners.
                        sanmBadiExamTestActivity.checkAnswer(qid, checkAns, newAns);
                    } else {
                        holder.radioButtonD.setChecked(false);
                    }
                }
            });

            // Listener for E, the fifth option. It checks E, clears and grays the rest, and scores
            // getXOptPos5 against getXAns5.
            holder.radioButtonE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {

                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(true);
                        holder.radioButtonF.setChecked(false);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                        } else {
                            holder.radioButtonE.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                        } else {
                            holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonD.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonF.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                        }


                        String corretAns = alSelectedQuestionList.get(position).getXAns5();
                        // E's option position, read again from the list at the captured index.
                        String newAns = alSelectedQuestionList.get(position).getXOptPos5();
                        String qid = alSelectedQuestionList.get(position).getXQueid();

                        if (newAns.equals(corretAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:C qid " + qid);
                        Log.d(TAG, "onCheckedChanged:C newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:C corretAns " + corretAns);
                        Log.d(TAG, "onCheckedChanged:C checkAns " + checkAns);
                        // Reports E's result to the activity.
                        sanmBadiExamTestActivity.checkAnswer(qid, checkAns, newAns);
                    } else {
                        holder.radioButtonE.setChecked(false);
                    }
                }
            });


            // Listener for F, the sixth option. It checks F, clears and grays A to E, and scores
            // getXOptPos6 against getXAns5.
            holder.radioButtonF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(true);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                        } else {
                            holder.radioButtonF.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                        } else {
                            holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonD.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonE.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                        }


                        String corretAns = alSelectedQuestionList.get(position).getXAns5();
                        // F's option position. When it equals the stored correct answer the flag
                        // is "1"; otherwise it is "0".
                        String newAns = alSelectedQuestionList.get(position).getXOptPos6();
                        String qid = alSelectedQuestionList.get(position).getXQueid();

                        if (newAns.equals(corretAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:F qid " + qid);
                        Log.d(TAG, "onCheckedChanged:F newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:F corretAns " + corretAns);
                        Log.d(TAG, "onCheckedChanged:F checkAns " + checkAns);
                        // Reports F's result to the activity.
                        sanmBadiExamTestActivity.checkAnswer(qid, checkAns, newAns);
                    } else {
                        holder.radioButtonF.setChecked(false);
                    }
                }
            });
        } else {
            // Fallback branch for when the selected list is empty. Rows come from alQuestionList,
            // which has no saved choice, so every option starts unchecked. The correct answer
            // comes from getXQcans instead of getXAns5.
            Log.d(TAG, "SanmatiEditTestAdapter:  question data ");
            main_question = alQuestionList.get(position).getXOptnm();
            main_questionId = alQuestionList.get(position).getXSortId();

            // Question text comes from getXQuenm and option text from getXQoans1..6, which are
            // different getters from the selected-list branch. getXOptnm, getXQuenm and
            // getXQueidSeq must be non-null, or the replaceAll and equals calls below throw.
            question = alQuestionList.get(position).getXQuenm();
            questionID = alQuestionList.get(position).getXQueid();
            opt1 = alQuestionList.get(position).getXQoans1();
            opt1Id = alQuestionList.get(position).getXOptPos1();

            opt2 = alQuestionList.get(position).getXQoans2();
            opt2Id = alQuestionList.get(position).getXOptPos2();

            opt3 = alQuestionList.get(position).getXQoans3();
            opt3Id = alQuestionList.get(position).getXOptPos3();

            opt4 = alQuestionList.get(position).getXQoans4();
            opt4Id = alQuestionList.get(position).getXOptPos4();

            opt5 = alQuestionList.get(position).getXQoans5();
            opt5Id = alQuestionList.get(position).getXOptPos5();

            opt6 = alQuestionList.get(position).getXQoans6();
            opt6Id = alQuestionList.get(position).getXOptPos6();


            // Sequence label of this question, which decides both the bold prefix and whether the
            // heading is shown.
            que_seq = alQuestionList.get(position).getXQueidSeq();


            // Removes the same two line-break forms as the other branch before the text reaches
            // Html.fromHtml.
            main_question = main_question.replaceAll("<br />", "");
            main_question = main_question.replaceAll("<br>", "");

            question = question.replaceAll("<br />", "");
            question = question.replaceAll("<br>", "");



            // The heading is handled before the question text here. Both are independent setText
            // calls, so the order has no visible effect.
            if (que_seq.equals("1")) {
                holder.ll_main_question.setVisibility(View.VISIBLE);
                holder.textView_test_main_question.setText("सवाल -" + main_questionId + " - " + main_question);
            } else {
                holder.ll_main_question.setVisibility(View.GONE);
            }
            // For example, sequence "1" produces a bold label ending in "1 - ", followed by the
            // question, with the group heading above it.
            String fullText = "<b>प्रश्न " + que_seq + " - </b> " + question;
            holder.textView_test_question.setText(Html.fromHtml(fullText));


            holder.radioButtonA.setText(opt1);
            holder.radioButtonB.setText(opt2);
            holder.radioButtonC.setText(opt3);
            holder.radioButtonD.setText(opt4);
            holder.radioButtonE.setText(opt5);
            holder.radioButtonF.setText(opt6);

            // Old listeners are removed first, so that clearing a button this holder checked
            // earlier does not report a fake pick to the activity.
            holder.radioButtonA.setOnCheckedChangeListener(null);
            holder.radioButtonB.setOnCheckedChangeListener(null);
            holder.radioButtonC.setOnCheckedChangeListener(null);
            holder.radioButtonD.setOnCheckedChangeListener(null);
            holder.radioButtonE.setOnCheckedChangeListener(null);
            holder.radioButtonF.setOnCheckedChangeListener(null);
            // No saved choice exists for this list, so every bind shows the question unanswered,
            // even if the user checked an option earlier.
            holder.radioButtonA.setChecked(false);
            holder.radioButtonB.setChecked(false);
            holder.radioButtonC.setChecked(false);
            holder.radioButtonD.setChecked(false);
            holder.radioButtonE.setChecked(false);
            holder.radioButtonF.setChecked(false);

            // Listener for A in fallback rows. It does the same steps as the selected-list version
            // but scores against getXQcans. It also stores that value in the adapter's correctAns
            // field, and only this listener does so.
            holder.radioButtonA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        // Writes the shared correctAns field. Nothing later in this listener reads
                        // it; the comparison below uses the local copy.
                        correctAns = alQuestionList.get(position).getXQcans();

                        holder.radioButtonA.setChecked(true);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);

                        // Local values for this row, read at the captured position: the correct
                        // answer, A's position and the question id.
                        String corretAns = alQuestionList.get(position).getXQcans();
                        String newAns = alQuestionList.get(position).getXOptPos1();
                        String qid = alQuestionList.get(position).getXQueid();


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                        } else {
                            holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                        }


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                        } else {
                            holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonD.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonE.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonF.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                        }


                        // A's position is compared with getXQcans. For example, "1" against "1"
                        // sends "1", and "1" against "3" sends "0".
                        if (newAns.equals(corretAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:A qid " + qid);
                        Log.d(TAG, "onCheckedChanged:A newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:A checkAns " + checkAns);
                        // Reports A's pick in the same form as the selected-list branch, so the
                        // activity receives identical arguments from both data sources.
                        sanmBadiExamTestActivity.checkAnswer(qid, checkAns, newAns);
                    } else {
                        holder.radioButtonA.setChecked(false);
                    }
                }
            });


            // Listener for B in fallback rows. It checks only B, tints it with the accent colour,
            // grays the rest, and scores getXOptPos2 against getXQcans.
            holder.radioButtonB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {

                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(true);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);

                        String corretAns = alQuestionList.get(position).getXQcans();
                        String newAns = alQuestionList.get(position).getXOptPos2();
                        String qid = alQuestionList.get(position).getXQueid();


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                        } else {
                            holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                        }


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                        } else {
                            holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonD.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonE.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonF.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                        }


                        // Sets the flag from an exact string match. A null correct answer gives
                        // "0", but a null B position would throw.
                        if (newAns.equals(corretAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:B corretAns " + corretAns);
                        Log.d(TAG, "onCheckedChanged:B newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:B checkAns " + checkAns);
                        sanmBadiExamTestActivity.checkAnswer(qid, checkAns, newAns);
                    } else {
                        holder.radioButtonB.setChecked(false);
                    }
                }
            });


            // Listener for C in fallback rows, with the same steps, scoring getXOptPos3 against
            // getXQcans.
            holder.radioButtonC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {

                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(true);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);

                        String corretAns = alQuestionList.get(position).getXQcans();
                        String newAns = alQuestionList.get(position).getXOptPos3();
                        String qid = alQuestionList.get(position).getXQueid();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                        } else {
                            holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                        }


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                        } else {
                            holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonD.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonE.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonF.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                        }


                        // Sets the flag from an exact string match, as in the other listeners.
                        if (newAns.equals(corretAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:C corretAns " + corretAns);
                        Log.d(TAG, "onCheckedChanged:C newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:C checkAns " + checkAns);
                        sanmBadiExamTestActivity.checkAnswer(qid, checkAns, newAns);
                    } else {
                        holder.radioButtonC.setChecked(false);
                    }
                }
            });

            // Listener for D in fallback rows, scoring getXOptPos4 against getXQcans.
            holder.radioButtonD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(true);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);

                        String corretAns = alQuestionList.get(position).getXQcans();

                        String newAns = alQuestionList.get(position).getXOptPos4();
                        String qid = alQuestionList.get(position).getXQueid();


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                        } else {
                            holder.radioButtonD.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                        } else {
                            holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonE.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonF.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                        }


                        // Sets the flag from an exact string match, as in the other listeners.
                        if (newAns.equals(corretAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:C corretAns " + corretAns);
                        Log.d(TAG, "onCheckedChanged:C newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:C checkAns " + checkAns);
                        sanmBadiExamTestActivity.checkAnswer(qid, checkAns, newAns);
                    } else {
                        holder.radioButtonD.setChecked(false);
                    }
                }
            });

            // Listener for E in fallback rows, scoring getXOptPos5 against getXQcans.
            holder.radioButtonE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {

                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(true);
                        holder.radioButtonF.setChecked(false);

                        String corretAns = alQuestionList.get(position).getXQcans();
                        String newAns = alQuestionList.get(position).getXOptPos5();
                        String qid = alQuestionList.get(position).getXQueid();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                        } else {
                            holder.radioButtonE.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                        } else {
                            holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonD.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonF.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                        }

                        // Sets the flag from an exact string match, as in the other listeners.
                        if (newAns.equals(corretAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:C corretAns " + corretAns);
                        Log.d(TAG, "onCheckedChanged:C newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:C checkAns " + checkAns);
                        sanmBadiExamTestActivity.checkAnswer(qid, checkAns, newAns);
                    } else {
                        holder.radioButtonE.setChecked(false);
                    }
                }
            });


            // Listener for F in fallback rows, scoring getXOptPos6 against getXQcans.
            holder.radioButtonF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(true);

                        String corretAns = alQuestionList.get(position).getXQcans();
                        String newAns = alQuestionList.get(position).getXOptPos6();
                        String qid = alQuestionList.get(position).getXQueid();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));//setting the tint
                        } else {
                            holder.radioButtonF.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                            holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                        } else {
                            holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonD.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                            holder.radioButtonE.setHighlightColor(mContext.getResources().getColor(R.color.gray));
                        }


                        // Sets the flag from an exact string match, as in the other listeners.
                        if (newAns.equals(corretAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:C corretAns " + corretAns);
                        Log.d(TAG, "onCheckedChanged:C newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:C checkAns " + checkAns);
                        // Reports F's pick. Each later tap in the same row sends another call for
                        // the same question id.
                        sanmBadiExamTestActivity.checkAnswer(qid, checkAns, newAns);
                    } else {
                        holder.radioButtonF.setChecked(false);
                    }
                }
            });
        }


    }

    /**
     * Counts the selected list when it has entries and the question list otherwise. This must stay
     * in step with the branch test in onBindViewHolder, or positions would index the wrong list.
     */
    @Override
    public int getItemCount() {
        if (alSelectedQuestionList.size() > 0) {
            return alSelectedQuestionList.size();
        }
        return alQuestionList.size();
    }

    /**
     * Returns the position as the id. RecyclerView uses these ids only when stable ids are enabled
     * on the adapter.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Gives every position its own view type. RecyclerView therefore never hands one row's holder
     * to a different position, and onCreateViewHolder runs once for each position it needs.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the views of one question row: the heading block, the question text and six
     * independent RadioButtons. The bind listeners keep one button checked at a time themselves
     * rather than relying on radioGroup.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        TextView textView_test_main_question;
        TextView textView_test_question;
        LinearLayout layout_answers;
        LinearLayout ll_main_question;
        RadioGroup radioGroup;
        RadioGroup radioGroup2;
        RadioButton radioButtonA, radioButtonB, radioButtonC, radioButtonD, radioButtonE, radioButtonF;

        public MyHolder(@NonNull View view) {
            super(view);
            // Every view is looked up by id from the inflated row, so each id must exist in
            // row_sanm_new_test_adapter, or the matching field stays null.
            textView_test_main_question = view.findViewById(R.id.textView_test_main_question);
            textView_test_question = view.findViewById(R.id.textView_test_question);
            layout_answers = view.findViewById(R.id.layout_answers);
            ll_main_question = view.findViewById(R.id.ll_main_question);
            radioGroup = view.findViewById(R.id.radioGroup);

            radioGroup2 = view.findViewById(R.id.radioGroup2);
            radioButtonA = view.findViewById(R.id.radioButton_A);
            radioButtonB = view.findViewById(R.id.radioButton_B);
            radioButtonC = view.findViewById(R.id.radioButton_C);
            radioButtonD = view.findViewById(R.id.radioButton_D);
            radioButtonE = view.findViewById(R.id.radioButton_E);
            radioButtonF = view.findViewById(R.id.radioButton_F);

            // ButterKnife.bind is also called on this holder after the manual lookups; the fields
            // above are already set by findViewById.
            ButterKnife.bind(this, view);
        }
    }
}
