/*
 * Shows a fixed About Us screen. On creation it inflates the layout, hides the progress bar, fills
 * the detail text view with a static multi-section message and wires the back button. Both the
 * on-screen back button and the system back key finish the activity with the same slide animation
 * pair.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.R;

import java.util.ArrayList;

public class AboutUsActivity extends AppCompatActivity {
	String server_url = "";
	ArrayList<TextView> textViews;
	ProgressBar progressBar;
	TextView  txtDetailAboutus;
	ImageButton BTback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		// initWidgets must run before the listener below is attached, because BTback is only
		// looked up at the end of initWidgets; swapping the order would leave BTback null here.
		initWidgets();

		BTback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
			}
		});
	}



	/**
	 * Registers the detail text view in textViews and sets its text directly in code instead of
	 * from resources. It looks up the back button last.
	 */
	private void initWidgets() {
		this.textViews = new ArrayList<>();

		this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
		this.progressBar.setVisibility(View.GONE);
			txtDetailAboutus = (TextView) findViewById( R.id.txtDetailAboutus);
			this.textViews.add(txtDetailAboutus);
		txtDetailAboutus.setText("प्रिय समाज बांधव, जय जिनेन्द्र !\n" +
				"हमने यह एप्लिकेशन पुरे विश्व में फैले हुए जैन बांधवों को एक दूसरे से जो\u095cने के लिए बनाया है ।\n" +
				"आप इस एप्लिकेशन में जानकारी डाल कर इसका हिस्सा बन सकते है।" +
				"\n" +
				"\n" +
				"\n" +
				"Jobs Section"+
				"\n" +
				"\n" +
				"इस विभाग का इस्तेमाल करने के लिए अपनी Professional Profile मे Looking For Job को Yes किजीये ।"+
				"\n" +
				"\n" +
				"एप्लिकेशन का पूर्ण रूप से उपयोग करने के लिए कृपया अपनी पूरी Profile Updated रखें ।"+
				"\n" +
				"\n" +
				"All Section"+
				"\n" +
				"\n" +
				"\n" +
				"\n" +
				"आपभी इस एप्लिकेशन  मे  जानकारी डाल सकते है |\n" +
				"आपने डाली हुई जानकारी admin approval के बाद एप्लिकेशन में दिखाई जाएगी ।"+
				"\n" +
				"\n" +
				"\n" +
				"Complaints/ Suggestions\n" +
				"आपके सुझाव आप हमे नीेचे दिये हुये तरीके से भेज सकते है -\n" +
				"1. एप्लिकेशन द्वारा -  Feedback section\n" +
				"2. ई मेल द्वारा - support@community-app.example \n" +
				"3. Whatsapp - +91 9000000001 इस नंबर पर\n" +
				"4. Phone - +91 200 0000001");


		BTback = (ImageButton) findViewById(R.id.BTback);
	}

	/**
	 * Replaces the default back handling so the system back key plays the same slide transition as
	 * the on-screen back button.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
	}

}
