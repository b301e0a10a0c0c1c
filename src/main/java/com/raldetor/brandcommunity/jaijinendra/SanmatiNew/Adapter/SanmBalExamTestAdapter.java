/*
 * Shows a test as a scrolling list of multiple-choice questions, one RecyclerView row per
 * question, each with up to six RadioButtons labelled A to F. Rows come from the saved-answer list
 * when it holds any entries, and otherwise from the plain question list; getItemCount and
 * onBindViewHolder test the same condition, so a position always indexes the list being read. Each
 * bind copies the row's texts into shared String fields, detaches the old listeners, restores or
 * clears the checked option, and then attaches one listener per button. A listener keeps a single
 * option checked, tints it, grades the choice against the row's correct-answer field, and passes
 * the question id, the grade and the option position to SanmBalExamTestActivity.checkAnswer.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmBalExamTestActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.QuestionListNewModel;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.SelectedQuestionListNewModel;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * RecyclerView adapter whose rows are MyHolder instances inflated from row_sanm_new_test_adapter.
 * All grading happens inside the click listeners set up in onBindViewHolder, and the host activity
 * only receives the results through checkAnswer.
 */
public class SanmBalExamTestAdapter extends RecyclerView.Adapter<SanmBalExamTestAdapter.MyHolder> {

    /**
     * Used to inflate rows, to build the preference helper and to resolve the accent and gray
     * colours applied to the buttons.
     */
    Context mContext;
    /**
     * Questions that have no saved answers. Both onBindViewHolder and getItemCount read this list
     * only when alSelectedQuestionList is empty.
     */
    ArrayList<QuestionListNewModel.XQuestionAnswerListEntity> alQuestionList;
    /**
     * Questions that carry a previously saved option. When this list has at least one entry, it
     * sets the row count and every row is bound from it, even if alQuestionList also holds data.
     */
    ArrayList<SelectedQuestionListNewModel.XQuestionAnswerListEntity> alSelectedQuestionList;
    /**
     * Built again in each onCreateViewHolder call, so it stays null until the first row has been
     * inflated.
     */
    MySharedPreference mySharedPreference;
    /**
     * The "paystatus" preference, read again whenever a new holder is created. In this adapter it
     * is only written to the log.
     */
    String pay_sts;
    /**
     * Receives every answer event. Each of the twelve listeners calls its checkAnswer with the
     * question id, "1" or "0", and the chosen option position.
     */
    SanmBalExamTestActivity sanmBalExamTestActivity;
    private final String allP = "";
    String allId = "";
    String selectQuestionId = "";
    String selectedAns = "";
    /**
     * Compared with current_date on every bind of a saved-answer row. The comparison only produces
     * log output, so this value does not change what is displayed.
     */
    String result_date = "";
    /**
     * Today's date in yyyy-MM-dd form, recomputed at the start of each bind.
     */
    String current_date = "";
    /**
     * From here down, the fields are scratch values for the row currently being bound. Each bind
     * overwrites them from the list entry at its own position, so after binding they hold the last
     * bound row's data, not that of any particular visible row.
     */
    String main_question = "";
    String main_questionId = "";
    String question = "";
    String questionID = "";
    /**
     * Option labels for buttons A to F, each paired with the option position value read next to
     * it. The listeners read positions from the list again by their captured index instead of
     * using these Id fields, because the next bind overwrites the fields.
     */
    String opt1 = "";
    String opt1Id = "";
    String opt2 = "";
    String opt2Id = "";
    String opt3 = "";
    String opt3Id = "";
    String opt4 = "";
    String opt4Id = "";
    String opt5 = "";
    String opt5Id = "";
    String opt6 = "";
    String opt6Id = "";
    /**
     * Correct-answer value of the last saved-answer row bound. In a plain question row it is also
     * set by listener A when that button is checked. In this adapter it is only logged.
     */
    String correctAns = "";
    /**
     * Shared by every row. During a bind it holds the saved option read from getXPansopt, and each
     * listener later overwrites it with "1" or "0" just before calling checkAnswer. Its value
     * therefore reflects whichever bind or click happened last anywhere in the list.
     */
    String checkAns = "";
    /**
     * Question id of the last bound saved-answer row, used only for logging.
     */
    String QuestId = "";
    /**
     * Sequence number of the question within its group, kept as a string. The value "1" shows the
     * group header, and the value is also printed in the bold question prefix.
     */
    private String que_seq = "";
    /**
     * Log tag shared by every Log.d call in this adapter.
     */
    public static final String TAG = "TAG";

    /**
     * Stores the caller's list references rather than copies of them, so changes the caller makes
     * to those lists appear after the RecyclerView is told to refresh. The activity passed here is
     * the only target of checkAnswer calls.
     */
    public SanmBalExamTestAdapter(Context mContext, ArrayList<QuestionListNewModel.XQuestionAnswerListEntity> alQuestionList, ArrayList<SelectedQuestionListNewModel.XQuestionAnswerListEntity> alSelectedQuestionList, SanmBalExamTestActivity sanmBalExamTestActivity) {
        this.mContext = mContext;
        this.alQuestionList = alQuestionList;
        this.alSelectedQuestionList = alSelectedQuestionList;
        this.sanmBalExamTestActivity = sanmBalExamTestActivity;

    }


    /**
     * Inflates one row and, as a side effect, reloads the preference helper and the payment
     * status. pay_sts therefore reflects the preference as it was when the newest holder was
     * created.
     */
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to its parent itself. The parent
        // is still passed so that the row's layout params are resolved against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanm_new_test_adapter, parent, false);
        mySharedPreference = new MySharedPreference(mContext);
        pay_sts = mySharedPreference.getMyString("paystatus");


        return new MyHolder(view);
    }

    /**
     * Fills one row. The branch depends on whether alSelectedQuestionList has entries, which
     * matches getItemCount, so position stays inside the list the branch reads. Both branches run
     * in the same order: load the texts, set the header and question, detach listeners, set the
     * checked state, then attach six new listeners that capture this position. Example: with three
     * saved answers and ten plain questions, getItemCount returns 3, and positions 0 to 2 are
     * bound from the saved list only.
     */
    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Marks the holder as recyclable, which is already the RecyclerView default. Because
        // holders are rebound, the code below detaches listeners and resets check states.
        holder.setIsRecyclable(true);

        // Every field of yyyy-MM-dd has a fixed width, so comparing the strings character by
        // character compares year, then month, then day. For example, month "09" sorts before "10"
        // because '0' comes before '1'.
        current_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        // These logs run before the branch, so both saved and plain rows print the dates. Only
        // saved rows go on to compare them.
        Log.d(TAG, "validateDates: current_date "+current_date);
        Log.d(TAG, "validateDates: result_date "+result_date);
        // A non-empty saved list means the test was answered before, so every row shows its saved
        // option. Rows are built from alQuestionList only when this list is empty.
        if (alSelectedQuestionList.size() > 0) {

            // Header text and group id of the question. The header is displayed only on the first
            // question of a group.
            main_question = alSelectedQuestionList.get(position).getXOptnm();
            main_questionId = alSelectedQuestionList.get(position).getXSortId();
            question = alSelectedQuestionList.get(position).getXQue();
            questionID = alSelectedQuestionList.get(position).getXQueid();

            // The option getters here differ from those in the plain branch (getXOpt1 against
            // getXQoans1), because the two model classes name their fields differently. Each label
            // is read together with its option position value.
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

            // The sequence value is used in the bold prefix, and it also decides whether this row
            // starts a new group.
            que_seq = alSelectedQuestionList.get(position).getXQueidSeq();




            // The two tag spellings are separate literal patterns, so both are removed. For
            // example, "Part one<br />Part two" becomes "Part onePart two". The header is passed
            // to setText as plain text, so any tag left in it would appear literally.
            main_question = main_question.replaceAll("<br />", "");
            main_question = main_question.replaceAll("<br>", "");

            // The question goes through Html.fromHtml below, which would turn these tags into line
            // breaks. Removing them first keeps the question text flowing on without forced
            // breaks.
            question = question.replaceAll("<br />", "");
            question = question.replaceAll("<br>", "");

            // Builds HTML in which only the prefix is bold. With que_seq "3", the row shows the
            // Hindi label and "3 - " in bold, followed by the question text in normal weight.
            String text = "<b>प्रश्न " + que_seq + " - </b> " + question;
            holder.textView_test_question.setText(Html.fromHtml(text));

            // All six labels are set on every bind, so a recycled row never keeps the labels of
            // its previous question.
            holder.radioButtonA.setText(opt1);
            holder.radioButtonB.setText(opt2);
            holder.radioButtonC.setText(opt3);
            holder.radioButtonD.setText(opt4);
            holder.radioButtonE.setText(opt5);
            holder.radioButtonF.setText(opt6);

            // correctAns and QuestId feed only the log calls below. The listeners read the correct
            // answer from the list again when a button is checked.
            correctAns = alSelectedQuestionList.get(position).getXAns5();
            // Saved option for this question. The restore block below maps "1" to button A through
            // "6" to button F, and "0" to no selection.
            checkAns = alSelectedQuestionList.get(position).getXPansopt();
            QuestId = alSelectedQuestionList.get(position).getXQueid();
            // que_seq is compared as text, so only the exact string "1" shows the header. A value
            // such as "01" hides it.
            if (que_seq.equals("1")) {
                holder.ll_main_question.setVisibility(View.VISIBLE);
                holder.textView_test_main_question.setText("सवाल -" + main_questionId + " - " + main_question);
            } else {
                // GONE rather than INVISIBLE, so rows after the first in a group reserve no space
                // for the header.
                holder.ll_main_question.setVisibility(View.GONE);
            }
            Log.d(TAG, "onBindViewHolder: selected question id " + QuestId);
            Log.d(TAG, "onBindViewHolder: selected corect ans " + correctAns);
            Log.d(TAG, "onBindViewHolder: selected checkAns " + checkAns);
            Log.d(TAG, "onBindViewHolder: selected pay_sts " + pay_sts);
            Log.d(TAG, "onBindViewHolder: selected result_date " + result_date);


            Log.d(TAG, "onBindViewHolder: ");

            // The three branches cover every sign compareTo can return. Each one only logs which
            // side of result_date today falls on, and nothing in the row depends on it.
            if (current_date.compareTo(result_date) > 0) {

                Log.d(TAG, "validateDates: current_date is after result_date");
            } else if (current_date.compareTo(result_date) < 0) {

                Log.d(TAG, "validateDates: current_date is before result_date");
            } else if (current_date.compareTo(result_date) == 0) {

                Log.d(TAG, "validateDates: current_date is equal to result_date");
            }


            // The listeners from this holder's previous bind are still attached at this point.
            // Without detaching them, the setChecked calls below would fire those listeners with
            // the old position and report a stale answer to the activity.
            clearOptionListeners(holder);

            // restore the previously saved option
            if (checkAns != null) {
                // With the listeners detached, these setChecked calls only change what is shown
                // and never reach checkAnswer. A value outside "0" to "6" matches none of the
                // branches and leaves the buttons as the recycled row had them.
                if (checkAns.equals("0")) {

                    // "0" unchecks all six buttons, the same state shown when the saved option is
                    // null.
                    holder.radioButtonA.setChecked(false);
                    holder.radioButtonB.setChecked(false);
                    holder.radioButtonC.setChecked(false);
                    holder.radioButtonD.setChecked(false);
                    holder.radioButtonE.setChecked(false);
                    holder.radioButtonF.setChecked(false);

                } else if (checkAns.equals("1")) {
                    // Option A is restored as selected. The other five are unchecked explicitly,
                    // because the holder may still show another row's choice.
                    holder.radioButtonA.setChecked(true);
                    holder.radioButtonB.setChecked(false);
                    holder.radioButtonC.setChecked(false);
                    holder.radioButtonD.setChecked(false);
                    holder.radioButtonE.setChecked(false);
                    holder.radioButtonF.setChecked(false);


                    // setButtonTintList requires API 21, hence the version check. The highlight
                    // colour after it is set on every API level in this restore block.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
                    }
                    // Only the restored button gets the accent here. The other buttons' tints are
                    // not touched in this branch.
                    holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));


                } else if (checkAns.equals("2")) {

                    // The branches for "2" to "6" follow the same pattern as "1", moving the
                    // checked state and the accent tint to B, C, D, E or F respectively.
                    holder.radioButtonA.setChecked(false);
                    holder.radioButtonB.setChecked(true);
                    holder.radioButtonC.setChecked(false);
                    holder.radioButtonD.setChecked(false);
                    holder.radioButtonE.setChecked(false);
                    holder.radioButtonF.setChecked(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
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
                        holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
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
                        holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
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
                        holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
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
                        holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
                    }
                    holder.radioButtonF.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));

                }
            } else {
                // A null saved option leaves the question shown as unanswered.
                holder.radioButtonA.setChecked(false);
                holder.radioButtonB.setChecked(false);
                holder.radioButtonC.setChecked(false);
                holder.radioButtonD.setChecked(false);
                holder.radioButtonE.setChecked(false);
                holder.radioButtonF.setChecked(false);
            }


            // Listener for A on a saved-answer row. It captures holder and the final position from
            // this bind, so it always reads the list entry that was current when it was attached.
            holder.radioButtonA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking one button unchecks the other five here, so exclusivity across all
                    // six buttons is enforced by these listeners rather than by a RadioGroup.
                    if (isChecked) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The accent tint marks the chosen option. Before API 21, button tint
                            // is unavailable, so the highlight colour is used instead.
                            holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
                        } else {
                            holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                        }
                        // A is already checked, so this call changes nothing and does not re-enter
                        // the listener. Each setChecked(false) on another button fires that
                        // button's listener only if it was checked. That listener's own
                        // setChecked(false) is then a no-op, so the chain stops after one step.
                        holder.radioButtonA.setChecked(true);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);

                        // Grays the five unchosen buttons, so any option chosen earlier loses its
                        // accent.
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

                        // Reads from the list at the captured position instead of from the scratch
                        // fields, because later binds overwrite those fields.
                        String qid = alSelectedQuestionList.get(position).getXQueid();
                        String correctAnswer = alSelectedQuestionList.get(position).getXAns5();
                        // A's option position is the value that is graded and sent. For example,
                        // if getXOptPos1 returns "2" and getXAns5 returns "2", checkAns becomes
                        // "1". newAns must be non-null, since equals is called on it.
                        String newAns = alSelectedQuestionList.get(position).getXOptPos1();

                        // "1" marks a correct choice, "0" a wrong one
                        if (newAns.equals(correctAnswer)) {
                            // Overwrites the shared checkAns field, replacing the saved option
                            // that was read during the bind.
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:A qid " + qid);
                        Log.d(TAG, "onCheckedChanged:A newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:A corretAns " + correctAnswer);
                        Log.d(TAG, "onCheckedChanged:A checkAns " + checkAns);

                        // Sends the question id, the grade and the chosen position. Every time a
                        // button is checked, including switching back to an earlier option, a new
                        // call is made.
                        sanmBalExamTestActivity.checkAnswer(qid,checkAns, newAns);

                    } else {
                        // Reached when another button's listener unchecks A. A is already
                        // unchecked by then, so this call triggers nothing further.
                        holder.radioButtonA.setChecked(false);
                    }


                }
            });

            // Listener for B on a saved-answer row. It follows A's steps but unchecks the others
            // before tinting, which gives the same final state.
            holder.radioButtonB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(true);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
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

                        // As in A's listener, the id, the correct answer and the chosen position
                        // come from the list entry captured at bind time.
                        String qid = alSelectedQuestionList.get(position).getXQueid();
                        String correctAnswer = alSelectedQuestionList.get(position).getXAns5();
                        // Grades B's option position against getXAns5 using exact string equality.
                        // Any difference, including spacing or letter case, produces "0".
                        String newAns = alSelectedQuestionList.get(position).getXOptPos2();

                        if (newAns.equals(correctAnswer)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:B qid " + qid);
                        Log.d(TAG, "onCheckedChanged:B newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:B corretAns " + correctAnswer);
                        Log.d(TAG, "onCheckedChanged:B checkAns " + checkAns);
                        // Same three-value report as A's, with B's position value as the answer.
                        sanmBalExamTestActivity.checkAnswer(qid, checkAns,newAns);

                    } else {
                        holder.radioButtonB.setChecked(false);
                    }


                }
            });

            // Listener for C on a saved-answer row, graded with getXOptPos3 against getXAns5.
            holder.radioButtonC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(true);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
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
                        // These reads come after the check states change, but they come from the
                        // list, so the unchecking above cannot affect them.
                        String correctAnswer = alSelectedQuestionList.get(position).getXAns5();
                        String newAns = alSelectedQuestionList.get(position).getXOptPos3();
                        String qid = alSelectedQuestionList.get(position).getXQueid();

                        if (newAns.equals(correctAnswer)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:C qid " + qid);
                        Log.d(TAG, "onCheckedChanged:C newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:C corretAns " + correctAnswer);
                        Log.d(TAG, "onCheckedChanged:C checkAns " + checkAns);

                        // Sends C's position value with the grade. The activity receives one call
                        // per check, never one per uncheck.
                        sanmBalExamTestActivity.checkAnswer(qid, checkAns, newAns);

                    } else {
                        holder.radioButtonC.setChecked(false);
                    }


                }
            });

            // Listener for D on a saved-answer row, graded with getXOptPos4. Its steps match those
            // of B and C.
            holder.radioButtonD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(true);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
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
                        String correctAnswer = alSelectedQuestionList.get(position).getXAns5();
                        // D's position value is both the compared value and the reported answer.
                        String newAns = alSelectedQuestionList.get(position).getXOptPos4();
                        String qid = alSelectedQuestionList.get(position).getXQueid();

                        if (newAns.equals(correctAnswer)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:D qid " + qid);
                        Log.d(TAG, "onCheckedChanged:D newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:D corretAns " + correctAnswer);
                        Log.d(TAG, "cc checkAns " + checkAns);

                        // Reports D's choice. The grade in checkAns comes from the comparison just
                        // above, not from the value restored during the bind.
                        sanmBalExamTestActivity.checkAnswer(qid, checkAns, newAns);

                    } else {
                        holder.radioButtonD.setChecked(false);
                    }


                }
            });

            // Listener for E on a saved-answer row, graded with getXOptPos5 against getXAns5.
            holder.radioButtonE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(true);
                        holder.radioButtonF.setChecked(false);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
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

                        String correctAnswer = alSelectedQuestionList.get(position).getXAns5();
                        // E's option position is the value sent to the activity.
                        String newAns = alSelectedQuestionList.get(position).getXOptPos5();
                        String qid = alSelectedQuestionList.get(position).getXQueid();

                        if (newAns.equals(correctAnswer)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:C qid " + qid);
                        Log.d(TAG, "onCheckedChanged:C newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:C corretAns " + correctAnswer);
                        Log.d(TAG, "onCheckedChanged:C checkAns " + checkAns);

                        // Reports E's choice with the fresh grade.
                        sanmBalExamTestActivity.checkAnswer(qid, checkAns, newAns);

                    } else {
                        holder.radioButtonE.setChecked(false);
                    }


                }
            });

            // Listener for F on a saved-answer row. It completes the set, so checking any of the
            // six buttons leaves exactly one checked while the listeners are attached.
            holder.radioButtonF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(true);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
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

                        String correctAnswer = alSelectedQuestionList.get(position).getXAns5();
                        // F's option position is compared against the same getXAns5 field used by
                        // the other five listeners.
                        String newAns = alSelectedQuestionList.get(position).getXOptPos6();
                        String qid = alSelectedQuestionList.get(position).getXQueid();

                        if (newAns.equals(correctAnswer)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:F qid " + qid);
                        Log.d(TAG, "onCheckedChanged:F newAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:F corretAns " + correctAnswer);
                        Log.d(TAG, "onCheckedChanged:F checkAns " + checkAns);

                        // Reports F's choice. As with the others, only the check event reaches the
                        // activity.
                        sanmBalExamTestActivity.checkAnswer(qid, checkAns, newAns);

                    } else {
                        holder.radioButtonF.setChecked(false);
                    }


                }
            });


        } else {// questions without saved answers

            // Only logs. Nothing in this branch reads result_date or current_date.
            Log.d(TAG, "SanmatiEditTestAdapter:  question data ");

            // The same detach as in the saved branch. It runs before the resets so that clearing
            // the checks does not report answers through the previous row's listeners.
            clearOptionListeners(holder);
            // A plain question starts unanswered on every bind. A choice made before the row
            // scrolled away is therefore not redrawn when a holder is bound to that position
            // again.
            holder.radioButtonA.setChecked(false);
            holder.radioButtonB.setChecked(false);
            holder.radioButtonC.setChecked(false);
            holder.radioButtonD.setChecked(false);
            holder.radioButtonE.setChecked(false);
            holder.radioButtonF.setChecked(false);
            // Resets all six tints to gray, clearing any accent left from the holder's previous
            // row. Below API 21, nothing is reset here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
                holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray)));
            }

            // Plain questions come from the other model type: the question text comes from
            // getXQuenm, and the labels come from getXQoans1 to getXQoans6.
            main_question = alQuestionList.get(position).getXOptnm();
            main_questionId = alQuestionList.get(position).getXSortId();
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

            // Same role as in the saved branch: it feeds the bold prefix and the header decision
            // below.
            que_seq = alQuestionList.get(position).getXQueidSeq();


            // Same tag removal as for saved rows. The header is again set as plain text, and the
            // question goes through Html.fromHtml.
            main_question = main_question.replaceAll("<br />", "");
            main_question = main_question.replaceAll("<br>", "");

            question = question.replaceAll("<br />", "");
            question = question.replaceAll("<br>", "");

            // Shows the group header only on the row whose sequence text is exactly "1".
            if (que_seq.equals("1")) {
                holder.ll_main_question.setVisibility(View.VISIBLE);
                holder.textView_test_main_question.setText("सवाल -" + main_questionId + " - " + main_question);

            } else {
                holder.ll_main_question.setVisibility(View.GONE);
            }

            String text = "<b>प्रश्न " + que_seq + " - </b> " + question;
            holder.textView_test_question.setText(Html.fromHtml(text));


            // The labels are set after the question text here, but each call targets its own view,
            // so the order has no effect.
            holder.radioButtonA.setText(opt1);
            holder.radioButtonB.setText(opt2);
            holder.radioButtonC.setText(opt3);
            holder.radioButtonD.setText(opt4);
            holder.radioButtonE.setText(opt5);
            holder.radioButtonF.setText(opt6);


            // Listener for A on a plain question row. It grades against getXQcans instead of
            // getXAns5 and otherwise behaves like the saved-row listeners.
            holder.radioButtonA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {

                        // Only this listener updates the correctAns field. The comparison below
                        // uses the local newAns instead.
                        correctAns = alQuestionList.get(position).getXQcans();
                        holder.radioButtonA.setChecked(true);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);

                        // newAns holds getXQcans, the value graded against, and newAns1 holds A's
                        // option position, which is what gets sent.
                        String newAns = alQuestionList.get(position).getXQcans();
                        String newAns1 = alQuestionList.get(position).getXOptPos1();
                        String qid = alQuestionList.get(position).getXQueid();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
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

                        // For example, getXOptPos1 "1" against getXQcans "3" gives "0", and the
                        // call below still sends "1" as the chosen position.
                        if (newAns1.equals(newAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }


                        Log.d(TAG, "onCheckedChanged:A qid " + qid);
                        Log.d(TAG, "onCheckedChanged:A newAns " + newAns1);
                        Log.d(TAG, "onCheckedChanged:A corretAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:A checkAns " + checkAns);



                        // Arguments follow the same order as in the saved-row listeners: id,
                        // grade, chosen position.
                        sanmBalExamTestActivity.checkAnswer(qid, checkAns, newAns1);


                    } else {
                        // Reached when another listener unchecks A. A is already unchecked, so
                        // nothing further fires.
                        holder.radioButtonA.setChecked(false);
                    }

                }
            });

            // Listener for B on a plain row. newAns2 holds getXOptPos2 and is compared against
            // getXQcans.
            holder.radioButtonB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {


                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(true);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);

                        // Read after the other buttons are unchecked, straight from alQuestionList
                        // at the captured position.
                        String newAns = alQuestionList.get(position).getXQcans();
                        String newAns2 = alQuestionList.get(position).getXOptPos2();
                        String qid = alQuestionList.get(position).getXQueid();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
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

                        // Exact string match: for example, "2" against "2" gives "1", while "2"
                        // against " 2" gives "0".
                        if (newAns2.equals(newAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }


                        Log.d(TAG, "onCheckedChanged:B corretAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:B newAns " + newAns2);
                        Log.d(TAG, "onCheckedChanged:B checkAns " + checkAns);

                        // Sends B's position value, whether or not it was graded correct.
                        sanmBalExamTestActivity.checkAnswer(qid, checkAns, newAns2);


                    } else {
                        holder.radioButtonB.setChecked(false);
                    }

                }
            });

            // Listener for C on a plain row, built the same way as B's but using getXOptPos3.
            holder.radioButtonC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {

                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(true);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);


                        String newAns = alQuestionList.get(position).getXQcans();
                        // newAns3 is C's option position, graded against getXQcans.
                        String newAns3 = alQuestionList.get(position).getXOptPos3();
                        String qid = alQuestionList.get(position).getXQueid();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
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

                        // The grade depends only on the two strings just read, not on anything
                        // restored during the bind.
                        if (newAns3.equals(newAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:C corretAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:C newAns " + newAns3);
                        Log.d(TAG, "onCheckedChanged:C checkAns " + checkAns);

                        // One checkAnswer call per check of C.
                        sanmBalExamTestActivity.checkAnswer(qid, checkAns, newAns3);


                    } else {
                        holder.radioButtonC.setChecked(false);
                    }

                }
            });

            // Listener for D on a plain row, using getXOptPos4.
            holder.radioButtonD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {


                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(true);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(false);


                        String newAns = alQuestionList.get(position).getXQcans();
                        // newAns4 is D's option position, graded and then sent.
                        String newAns4 = alQuestionList.get(position).getXOptPos4();
                        String qid = alQuestionList.get(position).getXQueid();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonD.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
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

                        // Sets the shared checkAns field, which any other row's listener may
                        // overwrite with its own grade afterwards.
                        if (newAns4.equals(newAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }


                        Log.d(TAG, "onCheckedChanged:C corretAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:C newAns " + newAns4);
                        Log.d(TAG, "onCheckedChanged:C checkAns " + checkAns);

                        sanmBalExamTestActivity.checkAnswer(qid, checkAns, newAns4);


                    } else {
                        holder.radioButtonD.setChecked(false);
                    }

                }
            });

            // Listener for E on a plain row, using getXOptPos5.
            holder.radioButtonE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {

                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(true);
                        holder.radioButtonF.setChecked(false);

                        String newAns = alQuestionList.get(position).getXQcans();
                        // newAns5 is E's option position, graded and then sent.
                        String newAns5 = alQuestionList.get(position).getXOptPos5();
                        String qid = alQuestionList.get(position).getXQueid();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonE.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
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
                        // Same exact equality test as the other options: "1" on a match, "0"
                        // otherwise.
                        if (newAns5.equals(newAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:C corretAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:C newAns " + newAns5);
                        Log.d(TAG, "onCheckedChanged:C checkAns " + checkAns);

                        sanmBalExamTestActivity.checkAnswer(qid, checkAns, newAns5);


                    } else {
                        holder.radioButtonE.setChecked(false);
                    }

                }
            });

            // Listener for F on a plain row, using getXOptPos6. With it, all six buttons on a
            // plain row keep a single selection.
            holder.radioButtonF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {

                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        holder.radioButtonD.setChecked(false);
                        holder.radioButtonE.setChecked(false);
                        holder.radioButtonF.setChecked(true);

                        String newAns = alQuestionList.get(position).getXQcans();
                        // newAns6 is F's option position, graded and then sent.
                        String newAns6 = alQuestionList.get(position).getXOptPos6();
                        String qid = alQuestionList.get(position).getXQueid();


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.radioButtonF.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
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

                        // Only a getXOptPos6 value identical to getXQcans marks F correct.
                        if (newAns6.equals(newAns)) {
                            checkAns = "1";
                        } else {
                            checkAns = "0";
                        }

                        Log.d(TAG, "onCheckedChanged:C corretAns " + newAns);
                        Log.d(TAG, "onCheckedChanged:C newAns " + newAns6);
                        Log.d(TAG, "onCheckedChanged:C checkAns " + checkAns);

                        // Reports F's choice to the activity.
                        sanmBalExamTestActivity.checkAnswer(qid, checkAns, newAns6);

                    } else {
                        holder.radioButtonF.setChecked(false);
                    }

                }
            });

        }


    }

    /**
     * Detaches all six listeners. Both bind branches call it before any programmatic setChecked,
     * so those changes are not reported as answers.
     */
    private void clearOptionListeners(MyHolder holder) {
        holder.radioButtonA.setOnCheckedChangeListener(null);
        holder.radioButtonB.setOnCheckedChangeListener(null);
        holder.radioButtonC.setOnCheckedChangeListener(null);
        holder.radioButtonD.setOnCheckedChangeListener(null);
        holder.radioButtonE.setOnCheckedChangeListener(null);
        holder.radioButtonF.setOnCheckedChangeListener(null);
    }

    /**
     * Uses the same emptiness test as onBindViewHolder. Example: an empty saved list with 12
     * questions gives 12 rows, while a single saved entry gives 1 row regardless of
     * alQuestionList's size.
     */
    @Override
    public int getItemCount() {
        return alSelectedQuestionList.size() > 0 ? alSelectedQuestionList.size() : alQuestionList.size();
    }

    /**
     * Holds the views of one row. The adapter's anonymous listeners reach these views through the
     * final holder parameter captured in onBindViewHolder.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        /**
         * The six option buttons, labelled A to F. Their checked state and tint are set only by
         * onBindViewHolder and its listeners.
         */
        RadioButton radioButtonA, radioButtonB, radioButtonC, radioButtonD, radioButtonE, radioButtonF;
        TextView textView_test_main_question, textView_test_question;
        /**
         * ll_main_question wraps the group header and is shown or hidden on each bind.
         */
        LinearLayout layout_answers, ll_main_question;
        /**
         * Both groups are looked up here. Mutual exclusion of the six buttons is enforced by the
         * listeners in onBindViewHolder.
         */
        RadioGroup radioGroup, radioGroup2;

        /**
         * Looks up every view once per holder, so rebinding a recycled row reuses these
         * references.
         */
        public MyHolder(View itemView) {
            super(itemView);

            textView_test_main_question = itemView.findViewById(R.id.textView_test_main_question);
            textView_test_question = itemView.findViewById(R.id.textView_test_question);
            layout_answers = itemView.findViewById(R.id.layout_answers);
            ll_main_question = itemView.findViewById(R.id.ll_main_question);
            radioGroup = itemView.findViewById(R.id.radioGroup);
            radioGroup2 = itemView.findViewById(R.id.radioGroup2);
            radioButtonA = itemView.findViewById(R.id.radioButton_A);
            radioButtonB = itemView.findViewById(R.id.radioButton_B);
            radioButtonC = itemView.findViewById(R.id.radioButton_C);
            radioButtonD = itemView.findViewById(R.id.radioButton_D);
            radioButtonE = itemView.findViewById(R.id.radioButton_E);
            radioButtonF = itemView.findViewById(R.id.radioButton_F);
            // Runs after all the findViewById calls, on the same holder and item view.
            ButterKnife.bind(MyHolder.this, itemView);
        }
    }
}
