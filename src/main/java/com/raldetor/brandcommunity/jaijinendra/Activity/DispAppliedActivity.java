/*
 * Shows the details of a job the user applied to, identified by the "job_id" intent extra.
 * onCreate gathers six TextViews in a fixed order, and if a network is available it hands them to
 * BackgroundTask with the job id through AppliedDetails. It then calls Details with the
 * applied-job-detail script, and that order of calls is kept. Without a network,
 * InternetAccessPopup shows its alert instead.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.BackgroundTask;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.InternetAccessPopup;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.util.ArrayList;

public class DispAppliedActivity extends AppCompatActivity {
    /**
     * Passed to BackgroundTask in the order initWidgets adds them: heading, description,
     * positions, package, company, city.
     */
    ArrayList<TextView> textViews;
    TextView job_heading,job_discription,job_no_position,offer_package,company_name,job_location_city;
    String job_id,title,device_id,add;
    ImageButton BTback;
    String imageLoc = "";
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disp_applied_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        job_id=this.getIntent().getStringExtra("job_id");
        System.out.println("job_id Id Cr: " + job_id);
        //initializer class variables
         initWidgets();
        InternetAccessPopup mInternetAccess = new InternetAccessPopup(DispAppliedActivity.this);
        if (mInternetAccess.isInternetAvailable()) {
            //get web data from server
            BackgroundTask mBackgroundTask = new BackgroundTask(DispAppliedActivity.this);
            // The job id is read from the intent again here; it is the same value held in job_id.
            mBackgroundTask.AppliedDetails(textViews,"Applied Details",getIntent().getStringExtra("job_id"));
            mBackgroundTask.Details("http://server.example/","ws_applied_job_detail.php","POST");

        } else {
            //popup message shown to users for alert
            mInternetAccess.popup();
        }

        // BTback is looked up in initWidgets, so this listener depends on initWidgets having run
        // first.
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            //Call Back pressed method(below)
            onBackPressed();
            return true;
        }

        // Keys other than Back are passed on to default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves through finish with the same slide animation as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
    //initializer class variables
    private void initWidgets() {
        // The add order fixes each view's place in textViews, which is the order BackgroundTask
        // receives.
        textViews=new ArrayList<TextView>();
        job_heading =  findViewById(R.id.txtheading);
        textViews.add(job_heading);
        job_discription =  findViewById(R.id.txtdescription);
        textViews.add(job_discription);
        job_no_position =  findViewById(R.id.txt_job_no_position);
        textViews.add(job_no_position);
        offer_package =  findViewById(R.id.txt_offer_package);
        textViews.add(offer_package);
        company_name =  findViewById(R.id.txt_company_name);
        textViews.add(company_name);
        job_location_city =  findViewById(R.id.txt_job_location_city);
        textViews.add(job_location_city);
        BTback =  findViewById(R.id.BTback);
    }
}
