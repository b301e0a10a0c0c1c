/*
 * Shows a day's quiz question from the server and sends the user's chosen option back. onAttach
 * keeps the host TestActivity, and onCreateView binds views, opens the local QuestionTable, wires
 * the four option buttons, then calls getQuestions. That GET stores each downloaded question
 * locally, shows the one at index and hands its texts to the activity. setQuestion also attaches
 * the finish button's handler. The handler checks the saved "isTestAttempt" date and the selected
 * answer before submitTest posts it, saves today's date and closes the activity. The fragment
 * fields uAnswer, id, index and arrQuestions carry state between these steps.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldetor.brandcommunity.jaijinendra.Activity.TestActivity;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.ConvertNumbers;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMApplication;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMConnection;
import com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels.QuestionTable;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.PostResponse;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.Question;
import com.raldetor.brandcommunity.jaijinendra.R;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TestFragment extends Fragment {
    /**
     * Value of the "method" query parameter for the GET that fetches the questions.
     */
    private final String METHOD = "get_que_frm_cur_dt";
    /**
     * Value of the "method" parameter for the POST that records the user's answer.
     */
    private final String POST_METHOD = "update_user_ans";
    private static final String TAG = "TAG";
    private static final String QUESTION_URL = "https://quiz-server.example/demoservice/index.php/question_c";

    RadioButton radioButtonA, radioButtonB, radioButtonC, radioButtonD;
    /**
     * index is the position in arrQuestions that setQuestion shows, and total is the list size
     * after loading; with 3 questions and index 0, total > index, so question 0 is shown.
     */
    public int index = 0, total = 0;


    /**
     * Local question store, created in onCreateView before getQuestions, because the success
     * callback inserts every downloaded question into it.
     */
    private QuestionTable qt;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.answer_layout)
    ScrollView answerLayout;
    @BindView(R.id.submit_test)
    Button submitTest;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Not annotated; setUpView assigns it by findViewById, and both network callbacks write status
     * text into it.
     */
    TextView questtionTextView;
    @BindView(R.id.layout_answers)
    RelativeLayout layoutAnswers;
    @BindView(R.id.previous_question)
    ImageButton prevButton;
    @BindView(R.id.next_question)
    ImageButton nextButton;
    private ArrayList<Question> arrQuestions;
    /**
     * Id of the question on screen, set in setQuestion and posted as qid.
     */
    private int id = 0;
    private TestActivity test;
    /**
     * Letter "a" to "d" of the last option checked, or null until one is checked; unchecking never
     * resets it, and the finish handler refuses to submit while it is null.
     */
    private String uAnswer = null;
    /**
     * Found in setUpView under the same id as the bound submitTest, so both fields refer to one
     * button.
     */
    Button finishTest;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if another activity hosts this fragment; the stored
        // reference lets the HTTP callbacks show and hide the loading indicator.
        this.test=(TestActivity)context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_fragment_layout, null);
        // The order matters: views are bound and looked up, and qt is created, before
        // getQuestions, because its callbacks use them.
        ButterKnife.bind(this, view);
        qt = new QuestionTable(getActivity());
        setUpView(view);
        getQuestions();
        return view;
    }

    /**
     * Finds the question and option views and keeps only one option checked at a time.
     */
    private void setUpView(View view) {
        questtionTextView = view.findViewById(R.id.textView_test_question);
        radioButtonA = view.findViewById(R.id.radioButton_A);
        radioButtonB = view.findViewById(R.id.radioButton_B);
        radioButtonC = view.findViewById(R.id.radioButton_C);
        radioButtonD = view.findViewById(R.id.radioButton_D);
        finishTest = view.findViewById(R.id.submit_test);

        // Each option listener records its letter when checked and unchecks the other three, so
        // the last option checked decides uAnswer. For example, after B then C, C's listener sets
        // "c" and unchecks B; B's else branch changes nothing further because it is already
        // unchecked.
        radioButtonA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    uAnswer= "a";
                    radioButtonA.setChecked(true);
                    radioButtonB.setChecked(false);
                    radioButtonC.setChecked(false);
                    radioButtonD.setChecked(false);
                }
                else
                    radioButtonA.setChecked(false);
            }
        });
        radioButtonB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    uAnswer= "b";
                    radioButtonB.setChecked(true);
                    radioButtonA.setChecked(false);
                    radioButtonC.setChecked(false);
                    radioButtonD.setChecked(false);
                }
                else
                    radioButtonB.setChecked(false);
            }
        });
        radioButtonC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    uAnswer= "c";
                    radioButtonC.setChecked(true);
                    radioButtonB.setChecked(false);
                    radioButtonA.setChecked(false);
                    radioButtonD.setChecked(false);
                }
                else
                    radioButtonC.setChecked(false);
            }
        });
        radioButtonD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    uAnswer= "d";
                    radioButtonD.setChecked(true);
                    radioButtonB.setChecked(false);
                    radioButtonC.setChecked(false);
                    radioButtonA.setChecked(false);
                }
                else
                    radioButtonD.setChecked(false);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cacheCheck();

    }

    private void cacheCheck() {

    }


    /**
     * Loads today's questions from the server as JSON, stores them locally and shows the first one.
     */
    private void getQuestions() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("method", METHOD);
        params.put("format", "json");

        // The parameters go into the query string; onStart shows the loading indicator, and both
        // result callbacks hide it before anything else.
        client.get(getActivity(), QUESTION_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                test.showLoading("Loading Test...");

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                test.hideLoading();
                // The response can arrive after the fragment has detached; getActivity is then
                // null and the UI is not touched, though hideLoading has already run through the
                // stored activity.
                if (getActivity() == null) {
                    return;
                }
                if (statusCode == 200) {
                    String results = new String(responseBody);
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds an
                    // ArrayList of Question rather than of plain maps.
                    Type type = new TypeToken<ArrayList<Question>>() {
                    }.getType();
                    arrQuestions = new ArrayList<>();
                    try {
                        arrQuestions = gson.fromJson(results, type);
                        // Gson returns null for an empty body, so the empty list keeps total at 0
                        // and shows the no-competition text.
                        if (arrQuestions == null) {
                            arrQuestions = new ArrayList<>();
                        }
                        for (int x = 0; x < arrQuestions.size(); x++) {
                            // Each insert has its own try, so one failed row neither stops the
                            // others nor blocks the display.
                            try {
                                qt.insertQuestion(arrQuestions.get(x));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        total = arrQuestions.size(); //count questions
                        // With an empty list, total 0 is not greater than index 0, so no question
                        // is shown.
                        if (total > index) {
                            setQuestion();
                        } else {
                            questtionTextView.setText(R.string.no_competetion);
                        }

                    }catch (JsonSyntaxException e) {
                        // When the JSON is malformed, arrQuestions stays the empty list created
                        // above and total keeps its earlier value; the toast asks the user to
                        // refresh.
                        Toast.makeText(getActivity(), "कृपया REFRESH करे", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For any status other than 200 this branch logs, shows a toast and closes the
                    // host activity.
                    test.hideLoading();
                    Log.e("QUESTION_FAILED_!", " = " + responseBody.toString());
                    Toast.makeText(getActivity(), "Try Later", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                test.hideLoading();
                if (getActivity() == null) {
                    return;
                }
                // When the request fails but the device is online, it is read as no quiz today;
                // offline, the no-internet text is shown instead.
                if (SMConnection.isConnectedToInternet(getActivity())) {
                    Toast.makeText(getActivity(), R.string.no_competetion, Toast.LENGTH_SHORT).show();
                    questtionTextView.setText(R.string.no_competetion);
                } else {
                    try {
                        Toast.makeText(getActivity(), "Internet Connection required to load", Toast.LENGTH_SHORT).show();
                        questtionTextView.setText(R.string.no_internet);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Expects index < arrQuestions.size(), which getQuestions checks first. Fills the question and
     * option texts, records the question id, passes the texts to the activity and attaches the
     * finish handler.
     */
    private void setQuestion() {
        questtionTextView.setText(arrQuestions.get(index).getQue_desc());
        radioButtonA.setText(arrQuestions.get(index).getOption_a());
        radioButtonB.setText(arrQuestions.get(index).getOption_b());
        radioButtonC.setText(arrQuestions.get(index).getOption_c());
        radioButtonD.setText(arrQuestions.get(index).getOption_d());
        // This question id is what submitTest sends as qid.
        id = arrQuestions.get(index).getId();

        Log.d(TAG, "getQuestions: " + arrQuestions.get(index).getQue_desc());
        Log.d(TAG, "getQuestions: " + arrQuestions.get(index).getOption_a());
        Log.d(TAG, "getQuestions: " + arrQuestions.get(index).getOption_b());
        Log.d(TAG, "getQuestions: " + arrQuestions.get(index).getOption_c());
        Log.d(TAG, "getQuestions: " + arrQuestions.get(index).getOption_d());

        String que_desc = arrQuestions.get(index).getQue_desc();
        String option_a = arrQuestions.get(index).getOption_a();
        String option_b = arrQuestions.get(index).getOption_b();
        String option_c = arrQuestions.get(index).getOption_c();
        String option_d = arrQuestions.get(index).getOption_d();
        ((TestActivity)getActivity()).setExamData(que_desc,option_a,option_b,option_c,option_d);

        // When no "isTestAttempt" date is saved, or the saved date differs from today, the answer
        // is submitted if one is selected. When the saved date is today, the handler reports
        // "Already Submitted". For example, with yesterday's date saved and uAnswer "b",
        // submitTest runs.
        finishTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SMApplication.sharedPreference.getValue("isTestAttempt")!=null){
                    if (!SMApplication.sharedPreference.getValue("isTestAttempt").equals(ConvertNumbers.getTodaysDate())){
                        if (uAnswer!=null){
                            submitTest();
                        }
                        else{
                            Toast.makeText(getActivity(), "Select your answer", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(getActivity(), "Already Submitted", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (uAnswer!=null){
                    submitTest();
                }
                else{
                    Toast.makeText(getActivity(), "Select your answer", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Submits the selected answer to the server and marks today's test as attempted.
     */
    private void submitTest() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("method", POST_METHOD);
        // The selected letter is sent in upper case, so "b" becomes "B".
        params.put("user_ans",uAnswer.toUpperCase());
        // qid is the question id and pid the participant id (the session_id stored at login from
        // the server's pid), both sent as strings.
        params.put("qid",""+id);
        params.put("pid",""+ SMApplication.sharedPreference.getValue("session_id"));

        // The loading indicator shows before posting; onStart below only warns when offline and
        // does not stop the request.
        test.showLoading("Submitting test....");

        client.post(QUESTION_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                if (!SMConnection.isConnectedToInternet(getActivity())) {
                    Toast.makeText(getActivity(), "Internet is required to Submit", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                test.hideLoading();
                if (getActivity() == null) {
                    return;
                }
                if (statusCode == 200) {
                    try {

                        String results = new String(responseBody);
                        PostResponse postResponse = new PostResponse();
                        // Today's date is saved once getData returns without throwing, whatever
                        // result_status says, so the finish button then reports "Already
                        // Submitted" for the rest of the day.
                        postResponse = postResponse.getData(results);
                        Log.d("Posting Answer Response", "" + postResponse.getResult_status());

                        SMApplication.sharedPreference.save("isTestAttempt",ConvertNumbers.getTodaysDate());

                        Toast.makeText(getActivity(), "Test Finished", Toast.LENGTH_SHORT).show();
                        getActivity().finish();

                    } catch (Exception e) {
                        // Any exception while parsing or saving shows a server-error toast and
                        // still closes the host activity.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Server Error! Try Later", Toast.LENGTH_SHORT).show();
                        getActivity().finish();

                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                test.hideLoading();
                if (getActivity() == null) {
                    return;
                }
                // Every failure closes the host activity after its toast, and no date is saved, so
                // a later attempt the same day can submit again.
                if (!SMConnection.isConnectedToInternet(getActivity()))
                    Toast.makeText(getActivity(), "Could not submit! Please Check Internet", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getActivity(), "Could not connect to server! Try Later", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        });

    }



}
