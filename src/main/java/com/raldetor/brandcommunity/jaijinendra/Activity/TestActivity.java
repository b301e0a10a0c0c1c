/*
 * Shows the daily quiz screen: a question fragment plus panels for today's prize and donor, the
 * previous answer, the previous day's winner and a list of all winners. onCreate, and the refresh
 * menu item, load the fragment and send three server requests through APICallTest; the replies
 * come back through the APITestActivityResponse callbacks below. The answer callback then requests
 * the winner, so the winner panel is filled only after an answer has been parsed. The callbacks
 * and the public setter setExamData fill string fields that shareFun later puts into a shared text
 * message.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.WinnersAdapter;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.APICallTest;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMConnection;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.TestFragment;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.CorrectAnswer;
import com.raldetor.brandcommunity.jaijinendra.Utils.Notice;
import com.raldetor.brandcommunity.jaijinendra.Utils.Prize;
import com.raldetor.brandcommunity.jaijinendra.Utils.Winner;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TestActivity extends SMBaseActivity implements APICallTest.APITestActivityResponse {
    private static final String TAG = "TAG";
    ImageView imageViewAdd_image;

    TextView lastAnswerText, lastWinnerText;
    TextView todaysPrizeDonorText, todaysPrizeText;
    TextView suchanaText;
    TextView tvAllWinner;
    TextView tvAdd;
    /**
     * Filled by the response callbacks and by setExamData, and read only by shareFun; any field
     * not yet set appears as the text "null" in the shared message, because Java string
     * concatenation turns null into "null".
     */
    String yest_qeust, yest_ans, today_quest, opt_1, opt_2, opt_3, opt_4, winner_name, winner_price;
    /**
     * Null until serverResponseAllWinners has parsed a reply, and replaced on every later reply;
     * the all-winners link does nothing while it is null.
     */
    private ArrayList<Winner> allWinnerList;
    // Set once the answer has been asked for again, so an incomplete reply is re-asked only once.
    private boolean answerAskedAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Must run before any request is sent, because every response callback writes into these
        // views.
        initWidget();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.h_sanmati_dainik_pratiyogita) + " " + getString(R.string.h_sanmati_dainik_pratiyogita2));
        }
        tvAllWinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps popUp from building an adapter over a list that has not arrived
                // yet.
                if (allWinnerList != null) {
                    popUp();
                }
            }
        });
        // Replacing rather than adding means a repeated call, as from onRefreshPage, leaves a
        // single TestFragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new TestFragment())
                .commit();
        // The winner request is not sent here; serverResponseAnswer sends it once the answer reply
        // has parsed.
        getPrizeDetails();
        getAnswerDetails();
        getAllWinnersWithDetails();

    }

    private void getAllWinners() {
    }

    private void initWidget() {
        todaysPrizeText = (TextView) findViewById(R.id.textViewTodayPrize);
        lastAnswerText = (TextView) findViewById(R.id.textViewLastAnswer);
        lastWinnerText = (TextView) findViewById(R.id.textViewWinnerLast);
        todaysPrizeDonorText = (TextView) findViewById(R.id.textViewTodayPrizeDonor);
        suchanaText = (TextView) findViewById(R.id.textViewSuchana);
        tvAllWinner = (TextView) findViewById(R.id.tvMoreWinner);
        tvAdd = (TextView) findViewById(R.id.textAdd);
        imageViewAdd_image = (ImageView) findViewById(R.id.imageViewAdd_image);
    }

    private void getPrizeDetails() {
        // When offline, nothing is requested and the prize panels keep their layout text; the same
        // check guards every request method below.
        if (SMConnection.isConnectedToInternet(getApplicationContext())) {
            APICallTest activityTest = new APICallTest(this);
            RequestParams parameter = new RequestParams();
            parameter.put("method", "get_new_prize_donor");
            parameter.put("format", "json");
            // The method and format go in as request parameters; the second argument and the final
            // number are passed to APICallTest.callServer unchanged.
            activityTest.callServer(parameter, "prize_donor_c", 1);
        }

    }


    private void getAnswerDetails() {
        if (SMConnection.isConnectedToInternet(getApplicationContext())) {
            APICallTest activityTest = new APICallTest(this);

            RequestParams parameter = new RequestParams();
            parameter.put("method", "get_second_last_que");
            parameter.put("format", "json");
            // Logs the request parameters at error level, so they appear even when debug logging
            // is filtered out.
            Log.e("Parameter", parameter.toString());
            activityTest.callServer(parameter, "question_c", 2);
        }
    }


    private void getWinnerDetails(int id) {
        if (SMConnection.isConnectedToInternet(getApplicationContext())) {
            APICallTest activityTest = new APICallTest(this);
            RequestParams parameter = new RequestParams();
            parameter.put("method", "get_last_day_winner");
            parameter.put("format", "json");
            // Uses the same "participate_c" argument as getAllWinnersWithDetails; only the method
            // parameter and the final number tell the two requests apart.
            activityTest.callServer(parameter, "participate_c", 3);
        }
    }


    private void getSuchanaDetails() {
        if (SMConnection.isConnectedToInternet(getApplicationContext())) {
            APICallTest activityTest = new APICallTest(this);
            RequestParams parameter = new RequestParams();
            parameter.put("method", "get_notice1");
            parameter.put("format", "json");
            activityTest.callServer(parameter, "notice_c", 4);
        }
    }

    private void getAllWinnersWithDetails() {
        if (SMConnection.isConnectedToInternet(getApplicationContext())) {
            APICallTest activityTest = new APICallTest(this);
            RequestParams parameter = new RequestParams();
            parameter.put("method", "get_winner_list");
            parameter.put("format", "json");
            activityTest.callServer(parameter, "participate_c", 5);
        }
    }


    @Override
    public void serverResponsePrize(String response) {
        // Any failure while parsing or setting text, such as a null Prize from an empty reply, is
        // caught and dropped, and both prize panels keep their previous text.
        try {
            response = APICallTest.convertJson(response);
            Gson gson = new Gson();
            final Prize todayPrize = gson.fromJson(response, Prize.class);
            Log.d(TAG, "serverResponsePrize: " + "donor_name " + todayPrize.donor_name);
            Log.d(TAG, "serverResponsePrize: " + "prize_name " + todayPrize.prize_name);
            // Kept for the "prize" line of the shared message in shareFun.
            winner_price = todayPrize.prize_name;
            todaysPrizeDonorText.setText(todayPrize.donor_name);
            todaysPrizeText.setText(todayPrize.prize_name);
            todaysPrizeDonorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void serverResponseAnswer(String response) {
        Log.d("TestActivity ANS", response);
        // A NullPointerException takes the re-ask branch below; any other exception is dropped and
        // the answer panel stays as it was.
        try {
            response = APICallTest.convertJson(response);
            Gson gson = new Gson();
            final CorrectAnswer cAnswer = gson.fromJson(response, CorrectAnswer.class);
            // For example, an answer field of "2" and a getAnswer() result of "Blue" show "2)
            // Blue"; concatenation here tolerates a null answer and prints "null".
            lastAnswerText.setText(cAnswer.answer + ") " + cAnswer.getAnswer());
            // Unlike the line above, concat throws a NullPointerException when answer or
            // getAnswer() is null, which sends control to the re-ask branch.
            yest_ans = cAnswer.answer.concat(") ").concat(cAnswer.getAnswer());
            yest_qeust = cAnswer.que_desc;
            Log.d(TAG, "serverResponseAnswer: yest_ans " + yest_ans);
            Log.d(TAG, "serverResponseAnswer: yest_qeust " + yest_qeust);
            lastAnswerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpAnswer(cAnswer);
                }
            });
            // Chains the winner request so that it is sent only after a parsed answer; if the
            // answer reply fails, the winner panel is never requested.
            getWinnerDetails(cAnswer.qid);

        } catch (NullPointerException e) {
            // incomplete answer data: ask the server again, once
            if (!answerAskedAgain) {
                answerAskedAgain = true;
                // The flag is never cleared, including by onRefreshPage, so the answer is asked
                // for again at most once during the activity's life.
                getAnswerDetails();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void serverResponseWinner(String response) {

        try {
            // As in the prize and answer callbacks, an empty reply (a null winnerInfo) or a winner
            // without a name (a null fnm) is swallowed and the text stays unchanged.
            response = APICallTest.convertJson(response);
            Gson gson = new Gson();
            final Winner winnerInfo = gson.fromJson(response, Winner.class);
            // Only village is defaulted; a null city or state is printed as "null". For example,
            // village null, city "Pune" and state "MH" give "\n Pune MH", with a leading space
            // after the line break.
            if (winnerInfo.village == null) {
                winnerInfo.village = "";
            }
            String hStr = "\n" + winnerInfo.village + " " + winnerInfo.city + " " + winnerInfo.state;
            // The first name is upper-cased using the default locale and placed above the location
            // line.
            lastWinnerText.setText(new StringBuilder(winnerInfo.fnm.toUpperCase()).append(hStr));
            Log.d(TAG, "serverResponseWinner: " + "winnerInfo.fnm " + winnerInfo.fnm);
            // Kept for the winner line of the shared message.
            winner_name = winnerInfo.fnm;
        } catch (Exception e) {

        }
    }

    @Override
    public void serverResponseSuchana(String response) {

        // Parses the notice the same way as the other single-object replies and shows its desc in
        // the notice panel.
        response = APICallTest.convertJson(response);
        Gson gson = new Gson();
        final Notice notice = gson.fromJson(response, Notice.class);
        suchanaText.setText(notice.desc);
        suchanaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void serverResponseAllWinners(String response) {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<Winner> at runtime, so
        // Gson builds Winner objects rather than maps.
        Type collectionType = new TypeToken<ArrayList<Winner>>() {
        }.getType();
        Gson gson = new Gson();
        // This reply is parsed as it arrives, without the convertJson step used by the other
        // callbacks.
        allWinnerList = gson.fromJson(response, collectionType);

    }

    /**
     * Uses the parsed answer from the click that opened it: the question as the title and the same
     * "letter) text" form as the answer panel as the message.
     */
    private void popUpAnswer(CorrectAnswer cAnswer) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(TestActivity.this,
                R.style.MyDialogTheme);
        builder1.setTitle(cAnswer.que_desc);
        builder1.setMessage(cAnswer.answer + ")" + " " + cAnswer.getAnswer());
        builder1.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder1.show();
    }

    private void popUpSuchana(Notice notice) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getApplicationContext());
        builder1.setTitle(R.string.information);
        builder1.setMessage("" + notice.desc);
        builder1.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder1.show();
    }

    private void popUpAdd(Notice notice) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(TestActivity.this);
        builder2.setTitle(R.string.advertisement);
        builder2.setMessage("" + notice.desc);
        builder2.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder2.show();
    }

    private void popUpPrizeDonor(Prize todayPrize) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(TestActivity.this);
        builder1.setTitle("आज के पुरस्कार दाता");
        builder1.setMessage("" + todayPrize.donor_name);
        builder1.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder1.show();
    }

    /**
     * Inflates the list layout, binds allWinnerList to it through WinnersAdapter and shows it in a
     * dialog with a Back button that only dismisses. The caller ensures that the list is not null.
     */
    private void popUp() {
        View view = getLayoutInflater().inflate(R.layout.test_allwinners_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.winnersListView);
        listView.setAdapter(new WinnersAdapter(allWinnerList, getApplicationContext()));
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(TestActivity.this, R.style.MyDialogTheme);
        builder.setView(view);
        builder.setTitle(R.string.all_winners);
        builder.setPositiveButton("Back", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialogAR = builder.create();
        dialogAR.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.test_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Repeats the startup sequence; the winner panel refreshes indirectly, through the answer
     * reply.
     */
    private void onRefreshPage() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new TestFragment())
                .commit();
        getPrizeDetails();
        getAnswerDetails();
        getAllWinnersWithDetails();

    }

    /**
     * Builds the message when the share item is tapped, so it contains only those values whose
     * callbacks or setExamData calls have already run; any other value appears as "null".
     */
    private void shareFun() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sanmati Pratiyogita ");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n" +
                "\n" +
                "मान्यवर\n" +
                "सादर जयजिनेन्द्र। \n" +
                "\n" +
                "कल का प्रश्न:  " + yest_qeust + "\n" +
                "\n" +
                "कल का सही जबाब - " + yest_ans + "\n" +
                "\n" +
                "विजेता का नाम: " + winner_name +
                "\n" +
                "\n" +
                "पुरस्कार : " + winner_price + " नगद भेजे जा रहे हैं" +
                "\n" +
                "\n" +
                " आज का प्रश्न: " + today_quest + "\n" +
                opt_1 + "\n" +
                opt_2 + "\n" +
                opt_3 + "\n" +
                opt_4 + "\n" +
                "\n" +
                "जबाब नीचे की लिंक पर जाकर दे।: \n" +
                "मोबाइल एप्लीकेशन\n" +
                "\n" +
                "https://play.google.com/store/apps/details?id=" +
                "com.raldetor.brandcommunity.jaijinendra" +
                "\n" +
                "\n" +
                "अमित शर्मा\n" +
                "मांगीतुंगीजी \n" +
                "9000000000\n" +
                "\n" +
                "कृपया अन्य को फॉरवर्ड करे।");
        sharingIntent.setType("text/*");
        startActivity(Intent.createChooser(sharingIntent, "Share Panchang"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        } else if (item.getItemId() == R.id.action_refresh) {
            onRefreshPage();
        } else if (item.getItemId() == R.id.action_share) {
            // Each check may start a system permission request, which is answered later in
            // onRequestPermissionsResult; shareFun runs in the same tap without waiting for that
            // answer.
            isReadStoragePermissionGranted();
            isWriteStoragePermissionGranted();
            shareFun();
        }
        // The superclass still receives every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Below API 23, permissions are granted at install time, so the method returns true at once.
     * Otherwise, when the permission is missing, it asks for it with request code 3 and returns
     * false while the request is pending.
     */
    public boolean isReadStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted1");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked1");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                return false;
            }
        } else {
            Log.v(TAG, "Permission is granted1");
            return true;
        }
    }

    /**
     * Same as the read check, but for write access and with request code 2, which
     * onRequestPermissionsResult uses to tell the two requests apart.
     */
    public boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted2");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked2");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return false;
            }
        } else {
            Log.v(TAG, "Permission is granted2");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 is the write request and code 3 is the read request. On denial, or a request
        // answered with no result (asked while the other one is still open), the inherited
        // progress dialog is dismissed.
        switch (requestCode) {
            case 2:
                Log.d(TAG, "External storage2");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                } else progress.dismiss();
                break;

            case 3:
                Log.d(TAG, "External storage1");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                } else progress.dismiss();
                break;
        }
    }

    /**
     * Numbers each option for the shared message; for example, option1 "Red" is stored as "1 Red".
     */
    public void setExamData(String today_quest, String option1, String option2, String option3, String option4) {
        this.today_quest = today_quest;
        this.opt_1 = "1 " + option1;
        this.opt_2 = "2 " + option2;
        this.opt_3 = "3 " + option3;
        this.opt_4 = "4 " + option4;

        Log.d(TAG, "setExamData: today_quest " + this.today_quest);
        Log.d(TAG, "setExamData: opt_1 " + this.opt_1);
        Log.d(TAG, "setExamData: opt_2 " + this.opt_2);
        Log.d(TAG, "setExamData: opt_3 " + this.opt_3);
        Log.d(TAG, "setExamData: opt_4 " + this.opt_4);
    }
}
