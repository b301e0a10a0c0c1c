/*
 * Shows a list of three-option test questions in a RecyclerView and reports each answer the user
 * picks to SwayambhuEditTestActivity.checkAnswer. When the selected-question list has entries,
 * rows come from it and show the answer already stored with each question. Otherwise rows come
 * from the plain question list with nothing pre-checked. Three preference values are read when
 * each holder is created: payment status, a result date and a result-show flag. When both flags
 * are "y", the correct option is also marked in green. The fields question, opt1 through opt3,
 * correctAns and checkAns are instance state, so every bind and every tap overwrites the same
 * values for all rows.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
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

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.Model.QuestionListModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedQuestionListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuEditTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SwayambhuEditTestAdapter extends RecyclerView.Adapter<SwayambhuEditTestAdapter.MyHolder> {
    Context mContext;
    /**
     * Source of rows when alSelectedQuestionList is empty.
     */
    ArrayList<QuestionListModelRes.XQuestionAnswerListEntity> alQuestionList;
    /**
     * When non-empty, this list decides both the row count and the content, and alQuestionList is
     * ignored.
     */
    ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity> alSelectedQuestionList;
    SwayambhuEditTestActivity sanmatiEditTestActivity;
    /**
     * result_date is only logged, and res_show must equal "y" for the correct option to be marked.
     */
    String allId = "", selectQuestionId = "", selectedAns = "", result_date = "", res_show = "", current_date = "";
    ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity> alSelectedQuestionDemoList = new ArrayList<>();
    private static final String TAG = "TAG";
    /**
     * These are scratch values for the row being bound or tapped, not per-row data. checkAns holds
     * "0" to "3" during a bind and "0" or "1" after a tap.
     */
    String question = "", questionID = "", opt1 = "", opt1Id = "", opt2 = "", opt2Id = "", opt3 = "", opt3Id = "", correctAns = "", checkAns = "", QuestId = "";
    private String allP = "";
    MySharedPreference mySharedPreference;
    String pay_sts;

    public SwayambhuEditTestAdapter(Context mContext, ArrayList<QuestionListModelRes.XQuestionAnswerListEntity> alQuestionList, ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity> alSelectedQuestionList, SwayambhuEditTestActivity sanmatiEditTestActivity) {
        this.mContext = mContext;
        this.alQuestionList = alQuestionList;
        this.alSelectedQuestionList = alSelectedQuestionList;
        this.sanmatiEditTestActivity = sanmatiEditTestActivity;

    }

    /**
     * Inflates one row, then refreshes the preference-backed fields. Because of this, preference
     * changes apply only to holders created afterwards, and every bound row sees the latest values
     * read.
     */
    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_swayambhu_test_adapter, viewGroup, false);
        mySharedPreference = new MySharedPreference(mContext);
        pay_sts = mySharedPreference.getMyString("paystatus");
        result_date = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_resultDate");
        res_show = mySharedPreference.getMyString("swayambhu result show");

        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.setIsRecyclable(true);
        // Alternates card colours, so even positions (0, 2, ...) use one shade and odd positions
        // use the other.
        if (position % 2 == 0) {
            holder.cv_main.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue_font10));
        } else {
            holder.cv_main.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue_font9));
        }


        // current_date is recomputed on every bind, in the device locale, and is only logged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        current_date = sdf.format(new Date());

        Log.d(TAG, "validateDates: current_date " + current_date);
        Log.d(TAG, "validateDates: result_date " + result_date);

        // Chooses the data source. A non-empty selected list means the user is editing answers
        // already saved.
        if (alSelectedQuestionList.size() > 0) {

            question = alSelectedQuestionList.get(position).getXQue();
            questionID = alSelectedQuestionList.get(position).getXQueid();
            opt1 = alSelectedQuestionList.get(position).getXOpt1();
            opt1Id = alSelectedQuestionList.get(position).getXOptPos1();
            opt2 = alSelectedQuestionList.get(position).getXOpt2();
            opt2Id = alSelectedQuestionList.get(position).getXOptPos2();
            opt3 = alSelectedQuestionList.get(position).getXOpt3();
            opt3Id = alSelectedQuestionList.get(position).getXOptPos3();

            // The HTML string is a bold fixed label plus the 1-based number. For example, position
            // 0 shows number 1 followed by " - " and then the question text.
            String QuestionSt = "<b>" + "\u092a\u094d\u0930\u0936\u094d\u0928" + " " + (position + 1) + " - " + "</b> ";
            String questionText = question;

            holder.textViewTestQuestion.setText(Html.fromHtml(QuestionSt + questionText));
            holder.radioButtonA.setText(opt1);
            holder.radioButtonB.setText(opt2);
            holder.radioButtonC.setText(opt3);

            QuestId = alSelectedQuestionList.get(position).getXQueid();
            // correctAns and checkAns must be set before markCorrectData and the checked-state
            // block below, because both read these fields.
            correctAns = alSelectedQuestionList.get(position).getXAns5();
            checkAns = alSelectedQuestionList.get(position).getXPansopt();

            Log.d(TAG, "onBindViewHolder: selected question id " + QuestId);
            Log.d(TAG, "onBindViewHolder: selected corect ans " + correctAns);
            Log.d(TAG, "onBindViewHolder: selected checkAns " + checkAns);
            Log.d(TAG, "onBindViewHolder: selected pay_sts " + pay_sts);
            Log.d(TAG, "onBindViewHolder: selected result_date " + result_date);
            Log.d(TAG, "onBindViewHolder: ");

            // The old listeners are removed before any setChecked call, so restoring the saved
            // state cannot be reported back to the activity as a new answer.
            holder.radioButtonA.setOnCheckedChangeListener(null);
            holder.radioButtonB.setOnCheckedChangeListener(null);
            holder.radioButtonC.setOnCheckedChangeListener(null);
            // markCorrectData runs before the saved answer is applied. The checkAns block then
            // sets all three checked states again, so the user's saved choice is what ends up
            // checked, while any green text and tint stay on the correct option.
            if (res_show.equals("y")) {
                markCorrectData(holder);
            }

                // A null answer clears all three buttons. A value other than "0" to "3" leaves the
                // checked states as markCorrectData or the recycled view left them.
                if (checkAns != null) {

                    if (checkAns.equals("0")) {
                        // Checked state is set before new listeners are attached. Listeners from
                        // the previous bind were cleared above, so none fire on these calls.
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                    } else if (checkAns.equals("1")) {
                        holder.radioButtonA.setChecked(true);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                        if (Build.VERSION.SDK_INT >= 21) {
                            holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
                        }
                        holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                    } else if (checkAns.equals("2")) {
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(true);
                        holder.radioButtonC.setChecked(false);
                        if (Build.VERSION.SDK_INT >= 21) {
                            holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
                        }
                        holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                    } else if (checkAns.equals("3")) {
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(true);
                        if (Build.VERSION.SDK_INT >= 21) {
                            holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor)));
                        }
                        holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                    }
                } else {
                    holder.radioButtonA.setChecked(false);
                    holder.radioButtonB.setChecked(false);
                    holder.radioButtonC.setChecked(false);
                }


                // The listeners capture position and holder from this bind, and read answers
                // straight from the list instead of the scratch fields.
                holder.radioButtonA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Unchecking the other two buttons fires their listeners only with b
                        // false, and those just clear them again. So only the button actually
                        // checked calls checkAnswer.
                        if (b) {
                            holder.radioButtonA.setChecked(true);
                            holder.radioButtonB.setChecked(false);
                            holder.radioButtonC.setChecked(false);

                            String QId = alSelectedQuestionList.get(position).getXQueid();
                            String corretAns = alSelectedQuestionList.get(position).getXAns5();
                            String newAns = alSelectedQuestionList.get(position).getXOptPos1();

                            // The chosen option's position value is compared with the stored
                            // correct answer. For example, if getXOptPos1 returns "2" and getXAns5
                            // returns "2", checkAns becomes "1"; any other pair gives "0".
                            if (newAns.equals(corretAns)) {
                                checkAns = "1";
                            } else {
                                checkAns = "0";
                            }

                            Log.d(TAG, "onCheckedChanged:A qid " + QId);
                            Log.d(TAG, "onCheckedChanged:A newAns " + newAns);
                            Log.d(TAG, "onCheckedChanged:A corretAns " + corretAns);
                            Log.d(TAG, "onCheckedChanged:A checkAns " + checkAns);
                            // The activity receives the question id, the "1"/"0" correctness flag
                            // and the raw option position chosen.
                            sanmatiEditTestActivity.checkAnswer(QId, checkAns, newAns);
                        } else {
                            // When this button is turned off because another option was picked, it
                            // is only cleared and nothing is reported.
                            holder.radioButtonA.setChecked(false);
                        }
                    }
                });

                // Same flow as button A, using the second option's position value.
                holder.radioButtonB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            holder.radioButtonA.setChecked(false);
                            holder.radioButtonB.setChecked(true);
                            holder.radioButtonC.setChecked(false);

                            String corretAns = alSelectedQuestionList.get(position).getXAns5();
                            String newAns = alSelectedQuestionList.get(position).getXOptPos2();
                            String QId = alSelectedQuestionList.get(position).getXQueid();

                            if (newAns.equals(corretAns)) {
                                checkAns = "1";
                            } else {
                                checkAns = "0";
                            }

                            Log.d(TAG, "onCheckedChanged:B qid " + QId);
                            Log.d(TAG, "onCheckedChanged:B newAns " + newAns);
                            Log.d(TAG, "onCheckedChanged:B corretAns " + corretAns);
                            Log.d(TAG, "onCheckedChanged:B checkAns " + checkAns);
                            sanmatiEditTestActivity.checkAnswer(QId, checkAns, newAns);
                        } else {
                            holder.radioButtonB.setChecked(false);
                        }
                    }
                });

                // Same flow as button A, using the third option's position value.
                holder.radioButtonC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            holder.radioButtonA.setChecked(false);
                            holder.radioButtonB.setChecked(false);
                            holder.radioButtonC.setChecked(true);

                            String corretAns = alSelectedQuestionList.get(position).getXAns5();
                            String newAns = alSelectedQuestionList.get(position).getXOptPos3();
                            String QId = alSelectedQuestionList.get(position).getXQueid();


                            if (newAns.equals(corretAns)) {
                                checkAns = "1";
                            } else {
                                checkAns = "0";
                            }

                            Log.d(TAG, "onCheckedChanged:C qid " + QId);
                            Log.d(TAG, "onCheckedChanged:C newAns " + newAns);
                            Log.d(TAG, "onCheckedChanged:C corretAns " + corretAns);
                            Log.d(TAG, "onCheckedChanged:C checkAns " + checkAns);
                            sanmatiEditTestActivity.checkAnswer(QId, checkAns, newAns);
                        } else {
                            holder.radioButtonC.setChecked(false);
                        }
                    }
                });
            } else {
                Log.d(TAG, "SwayambhuEditTestAdapter:  question data ");

                // In this list the question id comes from getXQid, and the correct answer comes
                // from getXCans instead of getXAns5.
                question = alQuestionList.get(position).getXQue();
                questionID = alQuestionList.get(position).getXQid();
                opt1 = alQuestionList.get(position).getXOpt1();
                opt1Id = alQuestionList.get(position).getXOptPos1();
                opt2 = alQuestionList.get(position).getXOpt2();
                opt2Id = alQuestionList.get(position).getXOptPos2();
                opt3 = alQuestionList.get(position).getXOpt3();
                opt3Id = alQuestionList.get(position).getXOptPos3();

                String QuestionSt = "<b>" + "\u092a\u094d\u0930\u0936\u094d\u0928" + " " + (position + 1) + " - " + "</b> ";
                String questionText = question;

                // Checked states are never set in this branch, so a fresh row shows no answer. A
                // recycled holder keeps whatever its buttons last showed.
                holder.textViewTestQuestion.setText(Html.fromHtml(QuestionSt + questionText));
                holder.radioButtonA.setText(opt1);
                holder.radioButtonB.setText(opt2);
                holder.radioButtonC.setText(opt3);

                // Unlike the selected branch, the old listeners are not removed first. These calls
                // simply replace them, and no setChecked runs in between.
                holder.radioButtonA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            // This writes the shared correctAns field, which markCorrectData reads
                            // the next time a selected-list row is bound.
                            correctAns = alQuestionList.get(position).getXCans();
                            holder.radioButtonA.setChecked(true);
                            holder.radioButtonB.setChecked(false);
                            holder.radioButtonC.setChecked(false);

                            String corretAns = alQuestionList.get(position).getXCans();
                            String newAns = alQuestionList.get(position).getXOptPos1();
                            String QId = alQuestionList.get(position).getXQid();

                            if (newAns.equals(corretAns)) {
                                checkAns = "1";
                            } else {
                                checkAns = "0";
                            }

                            Log.d(TAG, "onCheckedChanged:A qid " + QId);
                            Log.d(TAG, "onCheckedChanged:A newAns " + newAns);
                            Log.d(TAG, "onCheckedChanged:A checkAns " + checkAns);
                            sanmatiEditTestActivity.checkAnswer(QId, checkAns, newAns);
                        } else {
                            holder.radioButtonA.setChecked(false);
                        }
                    }
                });

                holder.radioButtonB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            holder.radioButtonA.setChecked(false);
                            holder.radioButtonB.setChecked(true);
                            holder.radioButtonC.setChecked(false);

                            String corretAns = alQuestionList.get(position).getXCans();
                            String newAns = alQuestionList.get(position).getXOptPos2();
                            String QId = alQuestionList.get(position).getXQid();

                            if (newAns.equals(corretAns)) {
                                checkAns = "1";
                            } else {
                                checkAns = "0";
                            }

                            Log.d(TAG, "onCheckedChanged:B corretAns " + corretAns);
                            Log.d(TAG, "onCheckedChanged:B newAns " + newAns);
                            Log.d(TAG, "onCheckedChanged:B checkAns " + checkAns);
                            sanmatiEditTestActivity.checkAnswer(QId, checkAns, newAns);
                        } else {
                            holder.radioButtonB.setChecked(false);
                        }
                    }

                });

                holder.radioButtonC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            holder.radioButtonA.setChecked(false);
                            holder.radioButtonB.setChecked(false);
                            holder.radioButtonC.setChecked(true);

                            String corretAns = alQuestionList.get(position).getXCans();
                            String newAns = alQuestionList.get(position).getXOptPos3();
                            String QId = alQuestionList.get(position).getXQid();

                            if (newAns.equals(corretAns)) {
                                checkAns = "1";
                            } else {
                                checkAns = "0";
                            }

                            Log.d(TAG, "onCheckedChanged:C corretAns " + corretAns);
                            Log.d(TAG, "onCheckedChanged:C newAns " + newAns);
                            Log.d(TAG, "onCheckedChanged:C checkAns " + checkAns);
                            sanmatiEditTestActivity.checkAnswer(QId, checkAns, newAns);
                        } else {
                            holder.radioButtonC.setChecked(false);
                        }
                    }
                });

            }
        }

    // Highlights the correct option in green for paid users.
    private void markCorrectData(MyHolder holder) {
        // The payment flag is read in onCreateViewHolder. Unless it is "y", nothing is marked.
        // correctAns "0" clears all three buttons, and "1" to "3" checks A, B or C and turns it
        // green.
        if (pay_sts.equals("y")) {
            if (correctAns.equals("0")) {
            holder.radioButtonA.setChecked(false);
            holder.radioButtonB.setChecked(false);
            holder.radioButtonC.setChecked(false);
        } else if (correctAns.equals("1")) {
            holder.radioButtonA.setChecked(true);
            holder.radioButtonB.setChecked(false);
            holder.radioButtonC.setChecked(false);
            // Text colour, button tint and highlight are all set, but no branch resets them. So a
            // holder rebound with another answer keeps the green it was given.
            holder.radioButtonA.setTextColor(mContext.getResources().getColor(R.color.green_font5));
            if (Build.VERSION.SDK_INT >= 21) {
                holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green_font5)));
            }
            holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.green_font5));
        } else if (correctAns.equals("2")) {
            holder.radioButtonA.setChecked(false);
            holder.radioButtonB.setChecked(true);
            holder.radioButtonC.setChecked(false);
            holder.radioButtonB.setTextColor(mContext.getResources().getColor(R.color.green_font5));
            if (Build.VERSION.SDK_INT >= 21) {
                holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green_font5)));
            }
            holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.green_font5));
        } else if (correctAns.equals("3")) {
            holder.radioButtonA.setChecked(false);
            holder.radioButtonB.setChecked(false);
            holder.radioButtonC.setChecked(true);
            holder.radioButtonC.setTextColor(mContext.getResources().getColor(R.color.green_font5));
            if (Build.VERSION.SDK_INT >= 21) {
                holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green_font5)));
            }
            holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.green_font5));
        }
        }
}

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position and never carries one row's views into another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {

        // The count follows the same choice as onBindViewHolder, so positions always index into
        // the list that will be read.
        if (alSelectedQuestionList.size() > 0) {
            return alSelectedQuestionList.size();
        } else {
            return alQuestionList.size();
        }
    }

    /**
     * The item id is just the position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views of one row. The fields are filled by the generated binding class through
     * ButterKnife.bind.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cv_main)
        CardView cv_main;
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

        public MyHolder(View v) {
            super(v);
            // Binding in the constructor means every field is set before onBindViewHolder first
            // uses the holder. A missing view id throws here.
            ButterKnife.bind(this, v);
        }
    }
}
