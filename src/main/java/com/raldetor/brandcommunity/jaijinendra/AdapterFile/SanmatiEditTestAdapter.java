/*
 * Shows a list of three-option questions and reports every option the user picks to
 * SanmatiEditTestActivity.checkAnswer along with a "1" or "0" grade. Rows come from the
 * selected-question list when it has entries and from the plain question list otherwise, and
 * getItemCount makes the same choice. onCreateViewHolder reads the pay status and result date from
 * shared preferences into fields that onBindViewHolder and markCorrectData read later, so a holder
 * is created before any bind. On or after the result date, and only when the pay status is "y",
 * the correct option is checked and colored green, and a saved answer from the selected list
 * restores its checked button.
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
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiEditTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Model.QuestionListModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedQuestionListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SanmatiEditTestAdapter  extends RecyclerView.Adapter<SanmatiEditTestAdapter.MyHolder> {

    private static final String TAG = "TAG";
    Context mContext;
    MySharedPreference mySharedPreference;
    String allId="";
    String selectQuestionId="";
    String selectedAns="";
    /**
     * result_date and pay_sts are filled in onCreateViewHolder, and current_date is rebuilt on
     * every bind.
     */
    String result_date = "",current_date="",pay_sts;
    ArrayList<QuestionListModelRes.XQuestionAnswerListEntity> alQuestionList;
    /**
     * When alSelectedQuestionList has any entry it supplies every row and alQuestionList is
     * ignored; it must not be null, because its size is checked on every count and bind.
     */
    ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity> alSelectedQuestionList, alSelectedQuestionDemoList = new ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity>();
    /**
     * These scratch fields are shared by all rows and are overwritten by each bind and each click,
     * so they hold whatever the most recent bind or listener wrote.
     */
    String question = "", questionID = "", opt1 = "", opt1Id = "", opt2 = "", opt2Id = "", opt3 = "", opt3Id = "", correctAns = "",
            checkAns = "",QuestId = "";
    private String allP = "";
    SanmatiEditTestActivity sanmatiEditTestActivity;

    /**
     * The adapter keeps references to the caller's lists rather than copies, so changes the caller
     * makes show up at the next count or bind.
     */
    public SanmatiEditTestAdapter(Context mContext, ArrayList<QuestionListModelRes.XQuestionAnswerListEntity> alQuestionList,
                                  ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity> alSelectedQuestionList, SanmatiEditTestActivity sanmatiEditTestActivity) {
        this.mContext=mContext;
        this.alQuestionList=alQuestionList;
        this.alSelectedQuestionList=alSelectedQuestionList;
        this.sanmatiEditTestActivity=sanmatiEditTestActivity;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sanmati_test_adapter, parent, false);
        // This runs for every new holder, and because each position has its own view type, that
        // happens for many positions; the latest read applies to all rows.
        mySharedPreference = new MySharedPreference(mContext);
        pay_sts = mySharedPreference.getMyString("paystatus");

        result_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_resultDate");
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.setIsRecyclable(true);
        // The date is zero-padded year-month-day, so string comparison with result_date follows
        // calendar order as long as result_date uses the same layout. An empty result_date sorts
        // below any date and so counts as passed, while a null one throws in compareTo.
        current_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        Log.d(TAG, "validateDates: current_date " + current_date);
        Log.d(TAG, "validateDates: result_date " + result_date);
        // The selected list wins whenever it is non-empty. getItemCount applies the same test, so
        // position is always a valid index into whichever list is used here.
        if (alSelectedQuestionList.size()>0) {
            question = alSelectedQuestionList.get(position).getXQue();
            questionID = alSelectedQuestionList.get(position).getXQueid();

            opt1 = alSelectedQuestionList.get(position).getXOpt1();
            opt1Id = alSelectedQuestionList.get(position).getXOptPos1();

            opt2 = alSelectedQuestionList.get(position).getXOpt2();
            opt2Id = alSelectedQuestionList.get(position).getXOptPos2();

            opt3 = alSelectedQuestionList.get(position).getXOpt3();
            opt3Id = alSelectedQuestionList.get(position).getXOptPos3();

            // The question gets a bold label with its 1-based number, so position 0 shows as
            // number 1; Html.fromHtml also renders any markup inside the question text.
            String htmlString1 = "<b>प्रश्न "+(position+1)+" - </b> "+question;
            holder.textViewTestQuestion.setText(Html.fromHtml(htmlString1));
            holder.radioButtonA.setText(opt1);
            holder.radioButtonB.setText(opt2);
            holder.radioButtonC.setText(opt3);

            QuestId = alSelectedQuestionList.get(position).getXQueid();
            // correctAns has to be set before the date check below, because markCorrectData reads
            // this field rather than taking a parameter.
            correctAns = alSelectedQuestionList.get(position).getXAns5();
            checkAns = alSelectedQuestionList.get(position).getXPansopt();
            Log.d(TAG, "onBindViewHolder: selected question id "+QuestId);
            Log.d(TAG, "onBindViewHolder: selected corect ans "+correctAns);
            Log.d(TAG, "onBindViewHolder: selected checkAns "+checkAns);
            Log.d(TAG, "onBindViewHolder: selected pay_sts "+pay_sts);
            Log.d(TAG, "onBindViewHolder: selected result_date "+result_date);
            // Listeners from an earlier bind are removed first, so the programmatic setChecked
            // calls below do not fire them and send a selection the user never made to the
            // activity.
            holder.radioButtonA.setOnCheckedChangeListener(null);
            holder.radioButtonB.setOnCheckedChangeListener(null);
            holder.radioButtonC.setOnCheckedChangeListener(null);
            Log.d(TAG, "onBindViewHolder: ");



            // On or after the result date the answer is revealed through markCorrectData, and
            // before it the buttons stay unmarked; for example, equal date strings give 0 and take
            // the third branch.
            if (current_date.compareTo(result_date) > 0) {
                Log.d(TAG, "validateDates: current_date is after result_date");
                markCorrectData(holder);
            } else if (current_date.compareTo(result_date) < 0) {
                Log.d(TAG, "validateDates: current_date is before result_date");
            } else if (current_date.compareTo(result_date) == 0) {
                Log.d(TAG, "validateDates: current_date is equal to result_date");
                markCorrectData(holder);
            }


                // Restores the saved choice: "1", "2" and "3" check A, B and C, while "0" or null
                // clears all three, and any other value leaves the buttons unchanged. Because this
                // runs after markCorrectData, it replaces that method's checked state, but the
                // green coloring stays.
                if (checkAns!=null) {
                    if (checkAns.equals("0")) {
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                    }else if (checkAns.equals("1")) {
                        holder.radioButtonA.setChecked(true);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);
                    }else if (checkAns.equals("2")) {
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(true);
                        holder.radioButtonC.setChecked(false);
                    }else if (checkAns.equals("3")) {
                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(true);
                    }
                }else {
                    holder.radioButtonA.setChecked(false);
                    holder.radioButtonB.setChecked(false);
                    holder.radioButtonC.setChecked(false);
                }
            // Each listener enforces one-of-three by hand and then grades the pick by comparing
            // the option's position value with getXAns5. For example, option A with position "2"
            // against answer "2" sets checkAns to "1". A null position value throws when equals is
            // called, and position is the index captured at bind time.
            holder.radioButtonA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        // Unchecking B and C here calls their listeners with false, and their else
                        // branches only keep them unchecked without calling the activity.
                        holder.radioButtonA.setChecked(true);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);

                        String qid = alSelectedQuestionList.get(position).getXQueid();
                        String corretAns = alSelectedQuestionList.get(position).getXAns5();
                        String newAns = alSelectedQuestionList.get(position).getXOptPos1();
                        if (newAns.equals(corretAns)){
                            checkAns = "1";
                        }else {
                            checkAns = "0";
                        }
                        Log.d(TAG, "onCheckedChanged:A qid "+qid);
                        Log.d(TAG, "onCheckedChanged:A newAns "+newAns);
                        Log.d(TAG, "onCheckedChanged:A corretAns "+corretAns);
                        Log.d(TAG, "onCheckedChanged:A checkAns "+checkAns);
                        // The activity receives the question id, the "1"/"0" grade and the raw
                        // position value of the chosen option.
                        sanmatiEditTestActivity.checkAnswer(qid,checkAns,newAns);
                    } else {
                        // This is reached when another button's listener unchecks this one, and
                        // setting false again triggers nothing more.
                        holder.radioButtonA.setChecked(false);
                    }
                }
            });

            // Works the same as A, but grades with the second option's position value.
            holder.radioButtonB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(true);
                        holder.radioButtonC.setChecked(false);

                        String qid = alSelectedQuestionList.get(position).getXQueid();
                        String corretAns = alSelectedQuestionList.get(position).getXAns5();
                        String newAns = alSelectedQuestionList.get(position).getXOptPos2();
                        if (newAns.equals(corretAns)){
                            checkAns = "1";
                        }else {
                            checkAns = "0";
                        }
                        Log.d(TAG, "onCheckedChanged:B qid "+qid);
                        Log.d(TAG, "onCheckedChanged:B newAns "+newAns);
                        Log.d(TAG, "onCheckedChanged:B corretAns "+corretAns);
                        Log.d(TAG, "onCheckedChanged:B checkAns "+checkAns);
                        sanmatiEditTestActivity.checkAnswer(qid,checkAns,newAns);
                    } else {
                        holder.radioButtonB.setChecked(false);
                    }
                }
            });

            // Works the same as A, but grades with the third option's position value.
            holder.radioButtonC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(true);

                        String corretAns = alSelectedQuestionList.get(position).getXAns5();
                        String newAns = alSelectedQuestionList.get(position).getXOptPos3();
                        String qid = alSelectedQuestionList.get(position).getXQueid();
                        if (newAns.equals(corretAns)){
                            checkAns = "1";
                        }else {
                            checkAns = "0";
                        }
                        Log.d(TAG, "onCheckedChanged:C qid "+qid);
                        Log.d(TAG, "onCheckedChanged:C newAns "+newAns);
                        Log.d(TAG, "onCheckedChanged:C corretAns "+corretAns);
                        Log.d(TAG, "onCheckedChanged:C checkAns "+checkAns);
                        sanmatiEditTestActivity.checkAnswer(qid,checkAns,newAns);
                    } else {
                        holder.radioButtonC.setChecked(false);
                    }
                }
            });




        }else {
            // This fallback runs only when the selected list is empty. Rows come from
            // alQuestionList and are graded against getXCans, and no saved answer is restored and
            // no date check runs.
            Log.d(TAG, "SanmatiEditTestAdapter: "+ " question data ");
            question = alQuestionList.get(position).getXQue();
            questionID = alQuestionList.get(position).getXQid();

            opt1 = alQuestionList.get(position).getXOpt1();
            opt1Id = alQuestionList.get(position).getXOptPos1();

            opt2 = alQuestionList.get(position).getXOpt2();
            opt2Id = alQuestionList.get(position).getXOptPos2();

            opt3 = alQuestionList.get(position).getXOpt3();
            opt3Id = alQuestionList.get(position).getXOptPos3();
            String htmlString = "<b>प्रश्न "+(position+1)+" - </b> "+question;
            holder.textViewTestQuestion.setText(Html.fromHtml(htmlString));
            holder.radioButtonA.setText(opt1);
            holder.radioButtonB.setText(opt2);
            holder.radioButtonC.setText(opt3);

            // Listeners are replaced here without being cleared first; no setChecked runs during
            // this bind, so none of them fires while binding.
            holder.radioButtonA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        correctAns = alQuestionList.get(position).getXCans();
                        holder.radioButtonA.setChecked(true);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(false);

                        String corretAns = alQuestionList.get(position).getXCans();
                        String newAns = alQuestionList.get(position).getXOptPos1();
                        String qid = alQuestionList.get(position).getXQid();
                        if (newAns.equals(corretAns)){
                            checkAns = "1";
                        }else {
                            checkAns = "0";
                        }
                        Log.d(TAG, "onCheckedChanged:A qid "+qid);
                        Log.d(TAG, "onCheckedChanged:A newAns "+newAns);
                        Log.d(TAG, "onCheckedChanged:A checkAns "+checkAns);
                        sanmatiEditTestActivity.checkAnswer(qid,checkAns,newAns);
                    } else {
                        holder.radioButtonA.setChecked(false);
                    }
                }
            });

            holder.radioButtonB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(true);
                        holder.radioButtonC.setChecked(false);

                        String corretAns = alQuestionList.get(position).getXCans();
                        String newAns = alQuestionList.get(position).getXOptPos2();
                        String qid = alQuestionList.get(position).getXQid();
                        if (newAns.equals(corretAns)){
                            checkAns = "1";
                        }else {
                            checkAns = "0";
                        }
                        Log.d(TAG, "onCheckedChanged:B corretAns "+corretAns);
                        Log.d(TAG, "onCheckedChanged:B newAns "+newAns);
                        Log.d(TAG, "onCheckedChanged:B checkAns "+checkAns);
                        sanmatiEditTestActivity.checkAnswer(qid,checkAns,newAns);
                    } else {
                        holder.radioButtonB.setChecked(false);
                    }
                }
            });

            holder.radioButtonC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        holder.radioButtonA.setChecked(false);
                        holder.radioButtonB.setChecked(false);
                        holder.radioButtonC.setChecked(true);

                        String corretAns = alQuestionList.get(position).getXCans();
                        String newAns = alQuestionList.get(position).getXOptPos3();
                        String qid = alQuestionList.get(position).getXQid();
                        if (newAns.equals(corretAns)){
                            checkAns = "1";
                        }else {
                            checkAns = "0";
                        }
                        Log.d(TAG, "onCheckedChanged:C corretAns "+corretAns);
                        Log.d(TAG, "onCheckedChanged:C newAns "+newAns);
                        Log.d(TAG, "onCheckedChanged:C checkAns "+checkAns);
                        sanmatiEditTestActivity.checkAnswer(qid,checkAns,newAns);
                    } else {
                        holder.radioButtonC.setChecked(false);
                    }
                }
            });

        }

    }

    /**
     * Reveals the correct option only when pay_sts equals "y", and a null pay_sts throws here.
     * correctAns "1", "2" or "3" checks A, B or C and paints it green through text color,
     * highlight and, on API 21 and up, the button tint; "0" clears all three, and any other value
     * changes nothing.
     */
    private void markCorrectData(MyHolder holder) {
        if (pay_sts.equals("y")) {
            if (correctAns.equals("0")) {
                holder.radioButtonA.setChecked(false);
                holder.radioButtonB.setChecked(false);
                holder.radioButtonC.setChecked(false);
            }else if (correctAns.equals("1")) {
                holder.radioButtonA.setChecked(true);
                holder.radioButtonB.setChecked(false);
                holder.radioButtonC.setChecked(false);
                holder.radioButtonA.setTextColor(mContext.getResources().getColor(R.color.green_font5));
                // setButtonTintList exists only from API 21, so older devices get only the text
                // and highlight color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.radioButtonA.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green_font5)));
                }
                holder.radioButtonA.setHighlightColor(mContext.getResources().getColor(R.color.green_font5));

            }else if (correctAns.equals("2")){
                holder.radioButtonA.setChecked(false);
                holder.radioButtonB.setChecked(true);
                holder.radioButtonC.setChecked(false);
                holder.radioButtonB.setTextColor(mContext.getResources().getColor(R.color.green_font5));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.radioButtonB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green_font5)));
                }
                holder.radioButtonB.setHighlightColor(mContext.getResources().getColor(R.color.green_font5));
            }else if (correctAns.equals("3")){
                holder.radioButtonA.setChecked(false);
                holder.radioButtonB.setChecked(false);
                holder.radioButtonC.setChecked(true);
                holder.radioButtonC.setTextColor(mContext.getResources().getColor(R.color.green_font5));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.radioButtonC.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green_font5)));
                }
                holder.radioButtonC.setHighlightColor(mContext.getResources().getColor(R.color.green_font5));
            }
        }

    }

    @Override
    public int getItemCount() {
        // This must match the branch in onBindViewHolder so that positions index the same list;
        // for example, 5 selected entries give 5 rows even if alQuestionList holds 20.
        if (alSelectedQuestionList.size()>0) {
            return alSelectedQuestionList.size();
        }else {
            return alQuestionList.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay with an item when rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the same position and calls onCreateViewHolder for each new one, even though
        // every row uses the same layout.
        return position;
    }

    /**
     * The annotated fields are filled by the generated
     * SanmatiEditTestAdapter$MyHolder_ViewBinding, and they must stay non-private so that class
     * can assign them.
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


        public MyHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets all six fields before any onBindViewHolder runs, and
            // the returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
