/*
 * Shows a finished test as a read-only list of cards, one card for each entry of the
 * selected-question list. Each card has a striped background, a numbered question and three option
 * buttons that cannot be clicked. onCreateViewHolder reads the pay status and the result date from
 * shared preferences into adapter fields. onBindViewHolder copies the row's values into more
 * shared fields. Then markCorrectData checks and greens the correct option when the pay status is
 * "y", and the user's own answer is checked and tinted on top of that. Row count, view type and
 * item id all follow from the selected list and the position.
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

import com.raldetor.brandcommunity.jaijinendra.Model.QuestionListModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedQuestionListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuEditTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuOldTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SwayambhuOldTestAdapter extends RecyclerView.Adapter<SwayambhuOldTestAdapter.MyHolder> {
    Context mContext;
    private static final String TAG = "TAG";
    ArrayList<QuestionListModelRes.XQuestionAnswerListEntity> alQuestionList;
    ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity> alSelectedQuestionList;
    MySharedPreference mySharedPreference;
    SwayambhuOldTestActivity swayambhuOldTestActivity;
    SwayambhuEditTestActivity sanmatiEditTestActivity;
    String  allId="",selectQuestionId="",selectedAns="";
    String result_date="",current_date="";
    ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity> alSelectedQuestionDemoList = new ArrayList<>();
    private String allP = "";
    /**
     * Per-row values are kept in adapter fields, not locals, so after any bind they hold the last
     * bound row. markCorrectData reads correctAns from here, so it must run after that field is
     * set.
     */
    String question = "", questionID = "", opt1 = "",opt1Id="", opt2 = "",opt2Id="", opt3 = "",opt3Id="",correctAns="",checkAns = "";
    /**
     * pay_sts is read for each new holder in onCreateViewHolder, and markCorrectData compares it
     * with "y".
     */
    String pay_sts,QuestId="";


    public SwayambhuOldTestAdapter(Context mContext, ArrayList<QuestionListModelRes.XQuestionAnswerListEntity> alQuestionList, ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity> alSelectedQuestionList, SwayambhuOldTestActivity swayambhuOldTestActivity) {
        this.mContext = mContext;
        this.alQuestionList=alQuestionList;
        this.alSelectedQuestionList=alSelectedQuestionList;
        this.swayambhuOldTestActivity = swayambhuOldTestActivity;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_swayambhu_test_adapter, parent, false);
        // The preferences are read again for every new holder. pay_sts and result_date are shared
        // by all rows, so they reflect the stored values at the latest holder creation.
        mySharedPreference = new MySharedPreference(mContext);
        pay_sts = mySharedPreference.getMyString("paystatus");
        result_date = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_resultDate");
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        holder.setIsRecyclable(true);
        // The rows only display answers, so clicks are turned off; the checked state is set only
        // by the code below.
        holder.radioButtonA.setClickable(false);
        holder.radioButtonB.setClickable(false);
        holder.radioButtonC.setClickable(false);

        // Even positions use light_blue_font10 and odd ones use light_blue_font9. Rows 0, 2 and 4
        // share one colour, and rows 1 and 3 share the other, which gives a striped list.
        if (position % 2 == 0) {
            holder.cv_main.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue_font10));
        } else {
            holder.cv_main.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue_font9));
        }

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        current_date = df.format(new Date());
        Log.d(TAG, "validateDates: current_date "+current_date);
        Log.d(TAG, "validateDates: result_date "+result_date);

        // getItemCount returns 0 for an empty list, so binds only happen with items, and position
        // indexes this list directly.
        if (alSelectedQuestionList.size() > 0) {
            question = alSelectedQuestionList.get(position).getXQue();
            questionID = alSelectedQuestionList.get(position).getXQueid();
            opt1 = alSelectedQuestionList.get(position).getXOpt1();
            opt1Id = alSelectedQuestionList.get(position).getXOptPos1();
            opt2 = alSelectedQuestionList.get(position).getXOpt2();
            opt2Id = alSelectedQuestionList.get(position).getXOptPos2();
            opt3 = alSelectedQuestionList.get(position).getXOpt3();
            opt3Id = alSelectedQuestionList.get(position).getXOptPos3();

            // Position is 0-based, so position 4 shows 5 after the bold prefix. Html.fromHtml
            // turns the <b> tags into bold text.
            String questionText = "<b>\u092a\u094d\u0930\u0936\u094d\u0928 " + (position + 1) + " - </b> " + question;
            holder.textViewTestQuestion.setText(Html.fromHtml(questionText));

            holder.radioButtonA.setText(opt1);
            holder.radioButtonB.setText(opt2);
            holder.radioButtonC.setText(opt3);

            // correctAns and checkAns hold option numbers as strings. "0" means none, and "1" to
            // "3" map to buttons A to C. Any other value leaves the buttons as they are.
            QuestId = alSelectedQuestionList.get(position).getXQueid();
            correctAns = alSelectedQuestionList.get(position).getXAns5();
            checkAns = alSelectedQuestionList.get(position).getXPansopt();

            Log.d(TAG, "onBindViewHolder: selected question id " + QuestId);
            Log.d(TAG, "onBindViewHolder: selected corect ans " + correctAns);
            Log.d(TAG, "onBindViewHolder: selected checkAns " + checkAns);
            Log.d(TAG, "onBindViewHolder: selected pay_sts " + pay_sts);
            Log.d(TAG, "onBindViewHolder: selected result_date " + result_date);
            Log.d(TAG, "onBindViewHolder: ");

            // This runs before the user-answer block. When both name the same option, the accent
            // tint set below replaces the green button tint, while the green text colour from
            // markCorrectData stays.
            markCorrectData(holder);
            // Show the user's own answer on top of the correct one
            if (checkAns != null) {
                // For checkAns "2", button B becomes checked and its tint and highlight turn
                // SMAccentColor. For "0" or null, all three buttons are unchecked, which also
                // clears any check that markCorrectData set.
                if (checkAns.equals("0")) {
                    holder.radioButtonA.setChecked(false);
                    holder.radioButtonB.setChecked(false);
                    holder.radioButtonC.setChecked(false);
                } else if (checkAns.equals("1")) {
                    holder.radioButtonA.setChecked(true);
                    // setButtonTintList exists only from API level 21. Older devices keep the
                    // default button colour and get only the highlight colour.
                    if (Build.VERSION.SDK_INT >= 21) {
                        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor));
                        holder.radioButtonA.setButtonTintList(colorStateList);
                    }
                    holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                } else if (checkAns.equals("2")) {
                    holder.radioButtonB.setChecked(true);
                    if (Build.VERSION.SDK_INT >= 21) {
                        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor));
                        holder.radioButtonB.setButtonTintList(colorStateList);
                    }
                    holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                } else if (checkAns.equals("3")) {
                    holder.radioButtonC.setChecked(true);
                    if (Build.VERSION.SDK_INT >= 21) {
                        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.SMAccentColor));
                        holder.radioButtonC.setButtonTintList(colorStateList);
                    }
                    holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.SMAccentColor));
                }
            } else {
                holder.radioButtonA.setChecked(false);
                holder.radioButtonB.setChecked(false);
                holder.radioButtonC.setChecked(false);
            }

        }

    }

    // Marks the correct answer in green for paid users
    private void markCorrectData(@NonNull final MyHolder holder) {

        // Any pay status other than "y" leaves the buttons untouched, so only the user's own
        // answer shows. correctAns "0" unchecks all three buttons.
        if (pay_sts.equals("y")) {
            if (correctAns.equals("0")) {
                holder.radioButtonA.setChecked(false);
                holder.radioButtonB.setChecked(false);
                holder.radioButtonC.setChecked(false);

            } else if (correctAns.equals("1")) {
                holder.radioButtonA.setChecked(true);
                // Text colour is only ever set to green here and is never reset, so only the
                // correct option's label changes colour.
                holder.radioButtonA.setTextColor(mContext.getResources().getColor(R.color.green_font5));
                if (Build.VERSION.SDK_INT >= 21) {
                    ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green_font5));
                    holder.radioButtonA.setButtonTintList(colorStateList);
                }
                holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.green_font5));
            } else if (correctAns.equals("2")) {
                holder.radioButtonB.setChecked(true);
                holder.radioButtonB.setTextColor(mContext.getResources().getColor(R.color.green_font5));
                if (Build.VERSION.SDK_INT >= 21) {
                    ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green_font5));
                    holder.radioButtonB.setButtonTintList(colorStateList);
                }
                holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.green_font5));
            } else if (correctAns.equals("3")) {
                holder.radioButtonC.setChecked(true);
                holder.radioButtonC.setTextColor(mContext.getResources().getColor(R.color.green_font5));
                if (Build.VERSION.SDK_INT >= 21) {
                    ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green_font5));
                    holder.radioButtonC.setButtonTintList(colorStateList);
                }
                holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.green_font5));
            }
        }
    }


    /**
     * Returning the position makes every row its own view type. RecyclerView then only gives a
     * holder back to the same position, and onCreateViewHolder runs for each new position.
     */
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions, so they stay stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public int getItemCount() {
        if (alSelectedQuestionList.size() > 0) {
            return alSelectedQuestionList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds one card's views. ButterKnife.bind fills the seven fields through the
     * MyHolder_ViewBinding constructor, which throws if any id is missing from the inflated row.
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
