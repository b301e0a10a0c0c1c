/*
 * Shows a scrollable list of three-option quiz questions, one row per question. When the
 * selected-question list has any entries, it drives both the row count and the binding. In that
 * case the options are made read-only, markCorrectData checks the correct option and colours it
 * green, and then the user's stored choice is checked and tinted with the accent colour. Otherwise
 * the plain question list supplies the rows, and only the question and option texts are shown.
 * Binding passes row values through shared adapter fields, so correctAns must be set before
 * markCorrectData reads it.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiEditOldTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiEditTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Model.QuestionListModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedQuestionListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SanmatiEditOldTestAdapter extends RecyclerView.Adapter<SanmatiEditOldTestAdapter.MyHolder> {

    Context mContext;
    /**
     * The question list is used only when alSelectedQuestionList is empty. Both lists are held by
     * reference, so changes the caller makes show up on the next count or bind.
     */
    ArrayList<QuestionListModelRes.XQuestionAnswerListEntity> alQuestionList;
    ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity> alSelectedQuestionList;
    SanmatiEditOldTestActivity sanmatiEditOldTestActivity;
    SanmatiEditTestActivity sanmatiEditTestActivity;
    String allId = "";
    String selectQuestionId = "";
    String selectedAns = "";
    String result_date = "";
    String current_date = "";

    ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity> alSelectedQuestionDemoList = new ArrayList<>();
    MySharedPreference mySharedPreference;
    /**
     * These per-row values are overwritten on every bind, so they describe only the row bound most
     * recently, never a particular position.
     */
    String question = "";
    String questionID = "";
    String opt1 = "";
    String opt1Id = "";
    String opt2 = "";
    String opt2Id = "";
    String opt3 = "";
    String opt3Id = "";
    String correctAns = "";
    String checkAns = "";
    String pay_sts;
    private static final String TAG = "TAG";
    String QuestId = "";
    private String allP = "";


    /**
     * The constructor takes both lists. Which one feeds the rows is decided at count and bind
     * time, by whether alSelectedQuestionList is empty.
     */
    public SanmatiEditOldTestAdapter(Context mContext,
                                     ArrayList<QuestionListModelRes.
                                             XQuestionAnswerListEntity> alQuestionList,
                                     ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity> alSelectedQuestionList,
                                     SanmatiEditOldTestActivity sanmatiEditOldTestActivity) {
        this.mContext = mContext;
        this.alQuestionList = alQuestionList;
        this.alSelectedQuestionList = alSelectedQuestionList;
        this.sanmatiEditOldTestActivity = sanmatiEditOldTestActivity;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanmati_test_adapter, parent, false);
        // This runs once per created holder. Because each position has its own view type, it can
        // re-read the payment status and result date from preferences once per row.
        mySharedPreference = new MySharedPreference(mContext);
        pay_sts = mySharedPreference.getMyString("paystatus");
        result_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_resultDate");
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setIsRecyclable(true);

        // Today's date in yyyy-MM-dd form using the device's default locale, recomputed on every
        // bind.
        current_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        Log.d(TAG, "validateDates: current_date " + current_date);
        Log.d(TAG, "validateDates: result_date " + result_date);


        // This uses the same test as getItemCount, so position indexes the same list whose size
        // set the row count.
        if (alSelectedQuestionList.size() > 0) {

            question = alSelectedQuestionList.get(position).getXQue();
            questionID = alSelectedQuestionList.get(position).getXQueid();

            opt1 = alSelectedQuestionList.get(position).getXOpt1();
            opt1Id = alSelectedQuestionList.get(position).getXOptPos1();
            opt2 = alSelectedQuestionList.get(position).getXOpt2();
            opt2Id = alSelectedQuestionList.get(position).getXOptPos2();
            opt3 = alSelectedQuestionList.get(position).getXOpt3();
            opt3Id = alSelectedQuestionList.get(position).getXOptPos3();

            // Prefixes the question with a bold 1-based number, so position 0 reads as question 1.
            // Html.fromHtml also renders any markup inside the question text itself.
            String questionHtml = "<b>प्रश्न " + (position + 1) + " -" + " " + "</b> " + question;
            holder.
                    textViewTestQuestion.setText(Html.fromHtml(questionHtml));
            holder.radioButtonA.setText(opt1);
            holder.radioButtonB.setText(opt2);
            holder.radioButtonC.setText(opt3);
            // In this branch the answers are only displayed, so the options do not respond to
            // taps.
            holder.radioButtonA.setClickable(false);
            holder.radioButtonB.setClickable(false);
            holder.radioButtonC.setClickable(false);


            QuestId = alSelectedQuestionList.get(position).getXQueid();
            // correctAns and checkAns are option numbers stored as strings: "1" to "3" pick A to
            // C, "0" means none, and any other value changes nothing.
            correctAns = alSelectedQuestionList.get(position).getXAns5();
            checkAns = alSelectedQuestionList.get(position).getXPansopt();


            Log.d(TAG, "onBindViewHolder: selected question id " + QuestId);
            Log.d(TAG, "onBindViewHolder: selected corect ans " + correctAns);
            Log.d(TAG, "onBindViewHolder: selected checkAns " + checkAns);
            Log.d(TAG, "onBindViewHolder: selected pay_sts " + pay_sts);
            Log.d(TAG, "onBindViewHolder: selected result_date " + result_date);
            Log.d(TAG, "onBindViewHolder: ");
            // The correct option is marked first so the user's choice below can override it. With
            // correctAns "2" and checkAns "3", B gets green text and tint, then C is checked and
            // given the accent tint. When both are "2", B keeps its green text but its button tint
            // turns to the accent colour.
            markCorrectData(holder);
            if (checkAns != null) {

                // Here "0", like a null choice, unchecks all three buttons. That also unchecks the
                // correct option that markCorrectData just checked, leaving only its green text.
                if (checkAns.equals("0")) {
                    holder.radioButtonA.setChecked(false);
                    holder.radioButtonB.setChecked(false);
                    holder.radioButtonC.setChecked(false);
                } else if (checkAns.equals("1")) {
                    holder.radioButtonA.setChecked(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.
                                getColor(mContext, R.color.SMAccentColor)));
                    }
                    holder.radioButtonA.setHighlightColor(mContext.getResources()
                            .getColor(R.color.SMAccentColor));
                } else if (checkAns.equals("2")) {
                    holder.radioButtonB.setChecked(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.
                                getColor(mContext, R.color.SMAccentColor)));
                    }
                    holder.radioButtonB.setHighlightColor(mContext.getResources()
                            .getColor(R.color.SMAccentColor));
                } else if (checkAns.equals("3")) {
                    holder.radioButtonC.setChecked(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.
                                getColor(mContext, R.color.SMAccentColor)));
                    }
                    holder.radioButtonC.setHighlightColor(mContext.getResources()
                            .getColor(R.color.SMAccentColor));
                }
            } else {

                holder.radioButtonA.setChecked(false);
                holder.radioButtonB.setChecked(false);
                holder.radioButtonC.setChecked(false);
            }
        } else {
            // Without selected answers the row shows only the texts. Clickability, checked state
            // and colours are left as the holder already has them.
            Log.d(TAG, "SanmatiEditTestAdapter:  question data ");
            question = alQuestionList.get(position).getXQue();
            questionID = alQuestionList.get(position).getXQid();
            opt1 = alQuestionList.get(position).getXOpt1();
            opt1Id = alQuestionList.get(position).getXOptPos1();
            opt2 = alQuestionList.get(position).getXOpt2();
            opt2Id = alQuestionList.get(position).getXOptPos2();
            opt3 = alQuestionList.get(position).getXOpt3();
            opt3Id = alQuestionList.get(position).getXOptPos3();

            String questionHtml = "<b>प्रश्न " + (position + 1) + " -" + " " + "</b> " + question;
            holder.
                    textViewTestQuestion.setText(Html.fromHtml(questionHtml));
            holder.radioButtonA.setText(opt1);
            holder.radioButtonB.setText(opt2);
            holder.radioButtonC.setText(opt3);
        }
    }


    /**
     * This reads the correctAns field rather than a parameter, so it shows the answer of whichever
     * row was bound last; onBindViewHolder sets that field just before calling it. Colours and
     * checked state are set here but never reset, which relies on holders not being reused across
     * positions.
     */
    private void markCorrectData(MyHolder holder) {
        // mark the correct answer in green
        if (correctAns.equals("0")) {
            holder.radioButtonA.setChecked(false);
            holder.radioButtonB.setChecked(false);
            holder.radioButtonC.setChecked(false);
        } else if (correctAns.equals("1")) {
            holder.radioButtonA.setChecked(true);
            holder.radioButtonA.setTextColor(mContext.getResources().getColor(R.color.green_font5));
            // Button tint lists need API 21, so on older devices only the text and highlight
            // colours change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.
                        getColor(mContext, R.color.green_font5)));
            }
            holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.green_font5));
        } else if (correctAns.equals("2")) {
            holder.radioButtonB.setChecked(true);
            holder.radioButtonB.setTextColor(mContext.getResources().getColor(R.color.green_font5));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.
                        getColor(mContext, R.color.green_font5)));
            }
            holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.green_font5));
        } else if (correctAns.equals("3")) {
            holder.radioButtonC.setChecked(true);
            holder.radioButtonC.setTextColor(mContext.getResources().getColor(R.color.green_font5));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.
                        getColor(mContext, R.color.green_font5)));
            }
            holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.green_font5));
        }


    }



    @Override
    public long getItemId(int position) {
        // Row ids equal their positions, so an id does not follow its question if the list is
        // reordered.
        return position;
    }

    // every row gets its own view type, so holders are not shared between positions
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        // A non-empty selected list always wins. With 0 selected and 10 plain questions the list
        // shows 10 rows; with 5 selected it shows 5, whatever the plain list holds.
        if (alSelectedQuestionList.size() > 0) {
            return alSelectedQuestionList.size();
        } else {
            return alQuestionList.size();

        }

    }

    /**
     * Holds the views of one row. ButterKnife.bind fills them in from the constructor through
     * SanmatiEditOldTestAdapter$MyHolder_ViewBinding.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_answers)
        RelativeLayout layoutAnswers;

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

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }

    }

}
