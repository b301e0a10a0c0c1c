/*
 * Loads one job opening into six editable fields and sends the edited values back to the server.
 * On create, it posts the job_id from the launching intent to the server's job-detail script and
 * fills the fields from the JSON reply. Save checks that all six fields are non-empty and posts
 * them, with job_id, to the update script. On status "1" it opens JobOpeningActivity. Each request
 * runs in an AsyncTask whose doInBackground writes activity fields that its onPostExecute then
 * reads on the UI thread. The back button and the hardware back key both return to
 * JobOpeningActivity.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DispMyJobActivity extends AppCompatActivity {
    ImageButton BTback;
    Button BTsave;
    /**
     * The fetched* fields hold the values parsed on getJobDetail's background thread until its
     * onPostExecute copies them into the EditTexts. message carries either the server's text or a
     * failure text from SaveDataDB's background step to its toast.
     */
    String device_id,message,fetchedHeading,fetchedDescription,fetchedNoPosition,fetchedPackage,fetchedCompanyName,fetchedCity,noPosition,offerPackage;

    /**
     * heading through city hold the text captured when save passes its checks. job_id comes from
     * the "job_id" intent extra and is the key sent by both requests.
     */
    String heading,description,companyName,city,job_id;
    /**
     * Each task shows this bar in onPreExecute and hides it in onPostExecute.
     */
    ProgressBar progressBar;

    EditText ETheading,ETdescription,ETnoPosition,ETpackage,ETcompanyName,ETcity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below expects its id in the add_job_activity layout.
        setContentView(R.layout.add_job_activity);

        progressBar=(ProgressBar)findViewById(R.id.progressBar);

        progressBar.setVisibility(View.GONE);

        DeviceAccess deviceAccess = new DeviceAccess(DispMyJobActivity.this);
        device_id = deviceAccess.getDeviceId();

        // Read before getJobDetail runs, since that request posts it.
        job_id = getIntent().getStringExtra("job_id");

        BTback=(ImageButton)findViewById(R.id.BTback);
        BTsave=(Button)findViewById(R.id.BTsave);
        ETheading=(EditText)findViewById(R.id.ETheading);
        ETdescription=(EditText)findViewById(R.id.ETdescription);
        ETnoPosition=(EditText)findViewById(R.id.ETnoPosition);
        ETpackage=(EditText)findViewById(R.id.ETpackage);
        ETcompanyName=(EditText)findViewById(R.id.ETcompanyName);
        ETcity=(EditText)findViewById(R.id.ETcity);

        // Started only after the EditTexts are bound, because its onPostExecute writes into them.
        getJobDetail();


        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation as onBackPressed. Global.isNtfc is passed on as "1" when it
                // equals "1", otherwise as "0".
                Intent intent=new Intent(getApplicationContext(), JobOpeningActivity.class);
                if(Global.isNtfc.equals("1")){intent.putExtra("isNtfc","1");}
                else{
                    intent.putExtra("isNtfc","0");
                }

                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in field order and stop at the first empty field, so only one
                // toast shows. For example, heading "Dev" with an empty description gives "Please
                // enter Description" and sends no request. Text made only of spaces is not equal
                // to "" and passes.
                if (ETheading.getText().toString() == null || ETheading.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter Heading", Toast.LENGTH_LONG).show();
                }
                else if ( ETdescription.getText().toString() == null || ETdescription.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter Description", Toast.LENGTH_LONG).show();
                }
                else if ( ETnoPosition.getText().toString() == null || ETnoPosition.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter No Of Position", Toast.LENGTH_LONG).show();
                }
                else if ( ETpackage.getText().toString() == null || ETpackage.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter Offer Package", Toast.LENGTH_LONG).show();
                }
                else if ( ETcompanyName.getText().toString() == null || ETcompanyName.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter Company Name", Toast.LENGTH_LONG).show();
                }
                else if ( ETcity.getText().toString() == null || ETcity.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter Job Location City", Toast.LENGTH_LONG).show();
                }
                else{

                    // Copied into fields so the background thread reads fixed strings instead of
                    // touching the views.
                    heading = ETheading.getText().toString();
                    description = ETdescription.getText().toString();
                    noPosition = ETnoPosition.getText().toString();
                    offerPackage = ETpackage.getText().toString();
                    companyName = ETcompanyName.getText().toString();
                    city = ETcity.getText().toString();

                    SaveDataDB();
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // BACK is handled here. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            onBackPressed();
            // Returning true marks the key as consumed, so the framework's own back handling does
            // not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Starts a new JobOpeningActivity instead of relying on the back stack, then finishes this
        // one.
        Intent intent=new Intent(getApplicationContext(), JobOpeningActivity.class);
        if(Global.isNtfc.equals("1")){intent.putExtra("isNtfc","1");}
        else{
            intent.putExtra("isNtfc","0");
        }

        startActivity(intent);
        finish();
        // Called right after finish so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Builds a new task on every call, because an AsyncTask instance can be executed only once.
     */
    private void SaveDataDB() {

        AsyncTask<Void,Void,Boolean> async=new AsyncTask<Void, Void, Boolean>() {
            // Belongs to this task instance. It is written in doInBackground and read in
            // onPostExecute.
            int status=0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Boolean doInBackground(Void... params) {


                HttpClient client = new DefaultHttpClient();
                try{


                    // The endpoint is the server_url string resource followed by the script name.
                    String gettingAdd=getResources().getString(R.string.server_url)+"ws_jobopening_update.php";
                    HttpPost post = new HttpPost(gettingAdd);
                    List<BasicNameValuePair> urlParameters = new ArrayList<BasicNameValuePair>();

                    // Keys must match the server's form field names exactly, including the
                    // spelling job_discription.
                    urlParameters.add(new BasicNameValuePair("job_id", job_id));
                    urlParameters.add(new BasicNameValuePair("job_heading", heading));
                    urlParameters.add(new BasicNameValuePair("job_discription", description));
                    urlParameters.add(new BasicNameValuePair("job_no_position", noPosition));
                    urlParameters.add(new BasicNameValuePair("offer_package", offerPackage));
                    urlParameters.add(new BasicNameValuePair("company_name", companyName));
                    urlParameters.add(new BasicNameValuePair("job_location_city", city));

                    Log.e("Add Institude", "Responce 1: "+urlParameters.toString());
                    // Encoded as UTF-8 so non-ASCII text in the fields reaches the server intact.
                    post.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));
                    HttpResponse response = client.execute(post);
                    Log.e("Add Institude", "Recponce 2: "+response.toString());
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            response.getEntity().getContent(), "UTF-8"));
                    String result = "";
                    String line = "";
                    // Reads the body line by line, drops blank lines and joins the rest with no
                    // separator. For example, {"a":1, then an empty line, then "b":2} becomes
                    // {"a":1,"b":2}.
                    while ((line = br.readLine()) != null) {
                        if(!line.trim().equals("")){
                            result += line;
                        }
                    }
                    br.close();
                    System.out.println("jjj"+result);
                    String j_tkn=result;
                    JSONTokener tokener = new JSONTokener(j_tkn);
                    // Throws if the joined body is not one JSON object, which sends control to the
                    // catch block.
                    JSONObject jObject = new JSONObject(tokener);
                    Log.i("Add JOB", "Response final: "+jObject.toString());
                    // getString throws when "message" is missing, and the catch then replaces it
                    // with the failure text.
                    message=jObject.getString("message");

                    // status starts at 0 and only a "1" from the server sets it to 1. Any
                    // exception before this leaves it at 0 and the catch sets a failure message.
                    if(jObject.getString("status").equals("1")){
                        status=1;
                        return null;
                    }
                    else if(jObject.getString("status").equals("0")){
                        status=0;
                        return null;
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    message="Unable to save the job, please try again";
                }
                finally {
                    // Runs on both the success and the exception path, so the client's connections
                    // are released either way.
                    client.getConnectionManager().shutdown();
                }
                // Every path returns null. onPostExecute ignores this value and decides by status
                // alone.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                progressBar.setVisibility(View.GONE);
                // message is set on every path that reaches here: from the server once the reply
                // parses, otherwise by the catch.
                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                // The isFinishing check keeps a finished screen from starting JobOpeningActivity,
                // for example after the user has already gone back.
                if(status==1 && !DispMyJobActivity.this.isFinishing()){
                    Intent intent=new Intent(getApplicationContext(),JobOpeningActivity.class);
                    intent.putExtra("job_id",job_id);
                    startActivity(intent);
                    finish();
                }

            }
        };

        // When offline, the task is never executed, so the progress bar stays hidden and only the
        // toast appears.
        if(isInternetAvailable()) {
            async.execute();
        }
        else {
            Toast.makeText(getApplicationContext(),"Internet service not available",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available.
     */
    public boolean isInternetAvailable(){
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so the null test must
        // come first for the short-circuit to prevent a NullPointerException.
        if(cm.getActiveNetworkInfo()!=null &&
                cm.getActiveNetworkInfo().isConnected() &&
                cm.getActiveNetworkInfo().isAvailable()){

            return true;
        }
        else {
            return false;
        }

    }

    public  void getJobDetail(){
        final AsyncTask<Void,Void,Void> asyncTask=new AsyncTask<Void, Void, Void>() {
            // Set only in the catch. A reply that parses but has a status other than "1" leaves it
            // false.
            boolean loadFailed=false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(final Void... arg0) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_job_detail.php";

                    HttpPost httpPost = new HttpPost(url);

                    Log.i("HHHHHHHHHH", "Response: " + httpPost.toString());

                    List<BasicNameValuePair> nameValuePairs1 = new ArrayList<BasicNameValuePair>();
                    nameValuePairs1.add(new BasicNameValuePair("job_id", job_id));

                    Log.i("device_id ID", "Response : " + device_id);

                    // Unlike the save request, no charset is passed here. job_id is the only field
                    // sent.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs1));
                    HttpResponse response = httpClient.execute(httpPost);
                    Log.i("Profile", "Response : " + response.toString());
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            response.getEntity().getContent(), "UTF-8"));
                    String result = "";
                    String line = "";
                    while ((line = br.readLine()) != null) {
                        if(!line.trim().equals("")){
                            result += line;
                        }
                    }
                    br.close();
                    Log.i("Json", "Response : " + result);
                    String j_tkn=result;
                    JSONTokener tokener = new JSONTokener(j_tkn);
                    JSONObject jObject = new JSONObject(tokener);
                    Log.i("ProfileDisplayActivity", "Response : " + jObject.toString());


                        // Both conditions are needed. Without status "1" and a JobDetail key, the
                        // fetched fields keep their earlier values.
                        if ((jObject.getString("status").equals("1") ) && jObject.has("JobDetail"))  {
                            JSONArray jarry = jObject.getJSONArray("JobDetail");

                            if(jarry.length()>0) {
                                // Walks from the last element to the first, and each pass
                                // overwrites the fields. The values left at the end therefore come
                                // from index 0. With two entries, the first one wins.
                                for (int i = jarry.length() - 1; i >= 0; i--) {
                                    JSONObject obj1 = jarry.getJSONObject(i);
                                    // The value is discarded, but getString still throws if job_id
                                    // is missing. That sends control to the catch and sets
                                    // loadFailed.
                                    obj1.getString("job_id");
                                    fetchedHeading = obj1.getString("job_heading");
                                    fetchedDescription = obj1.getString("job_discription");
                                    fetchedNoPosition = obj1.getString("job_no_position");
                                    fetchedPackage = obj1.getString("offer_package");
                                    fetchedCompanyName = obj1.getString("company_name");
                                    fetchedCity= obj1.getString("job_location_city");
                                }
                            }
                        }




                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    loadFailed=true;
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);

                // Returning here leaves the EditTexts with whatever the layout gave them.
                if(loadFailed){
                    Toast.makeText(getApplicationContext(),"Unable to load the job, please try again",Toast.LENGTH_LONG).show();
                    return;
                }

                // A failed request leaves the fields empty. A field stays null when the status is
                // not "1", JobDetail is absent or the array is empty. The placeholder is then put
                // in the field as real text, and the save checks treat it as filled in.
                if(fetchedHeading==null||fetchedHeading.equals("")){
                    fetchedHeading="Not Mentioned";
                }
                ETheading.setText(fetchedHeading);

                if(fetchedDescription==null||fetchedDescription.equals("")){
                    fetchedDescription="Not Mentioned";
                }
                ETdescription.setText(fetchedDescription);

                if(fetchedNoPosition==null||fetchedNoPosition.equals("")){
                    fetchedNoPosition="Not Mentioned";
                }
                ETnoPosition.setText(fetchedNoPosition);

                if(fetchedPackage==null||fetchedPackage.equals("")){
                    fetchedPackage="Not Mentioned";
                }
                ETpackage.setText(fetchedPackage);

                if(fetchedCompanyName==null||fetchedCompanyName.equals("")){
                    fetchedCompanyName="Not Mentioned";
                }
                ETcompanyName.setText(fetchedCompanyName);

                if(fetchedCity==null||fetchedCity.equals("")){
                    fetchedCity="Not Mentioned";
                }
                ETcity.setText(fetchedCity);
            }
        };

        if(isInternetAvailable()) {
            // The task reads job_id only when it runs, so the value read in onCreate is the one
            // sent.
            asyncTask.execute();
        }
        else{
            Toast.makeText(getApplicationContext(),"Internet service is not available",Toast.LENGTH_LONG).show();
        }

    }

}
