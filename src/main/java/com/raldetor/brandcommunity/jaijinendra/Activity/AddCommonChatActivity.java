/*
 * Posts a text message, with an optional image, to a common wall. The user types text and may pick
 * a gallery image, which is shown in the user_profile_photo button. On submit, postComplaint
 * uploads the picked file into "commonWall" with AllFileUpload, then posts the device id, the
 * upload result and the text to ws_add_common_wall.php. When the server answers status "1", the
 * task finishes the caller's list screen through its static fa, opens MyCommonWallListActivity and
 * closes this form.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.PathUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddCommonChatActivity extends AppCompatActivity {
	private static int RESULT_LOAD_IMAGE = 1;
	ProgressBar progressBar;
	/**
	 * message is filled by the background task and shown in the toast in onPostExecute.
	 */
	String server_url = "", message = "";
	String caller;
	ImageButton BTback, user_profile_photo;
	Button btnSubmit;
	EditText editComplaint;
	String device_id;
	Class callerClass;
	TextView label;
	/**
	 * Starts empty and is replaced by the picked file's path; it is passed to the upload whether
	 * or not an image was picked.
	 */
	String picturePath = "";
	String msg = "";
	ImageButton btnBack;
	/**
	 * Static, so all instances share it; it is set from the text box on submit and read by
	 * doInBackground.
	 */
	public static String commonText="";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_common_wall_activity);
		DeviceAccess da = new DeviceAccess(this);
		device_id = da.getDeviceId();


		// our caller Activity
		caller = getIntent().getStringExtra("caller");

		try {
			callerClass = Class.forName(caller);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		// Must run before the listeners below, since it assigns user_profile_photo, BTback and
		// btnSubmit.
		initWidgets();
		user_profile_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK);

				i.setType("image/*");

				startActivityForResult(i, RESULT_LOAD_IMAGE);
			}
		});
		BTback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the text is required; whitespace-only text passes this check, and the image
				// is optional.
				if (editComplaint.getText() != null && !editComplaint.getText().toString().equals("")) {
					commonText = editComplaint.getText().toString();
					postComplaint();
				} else {
					Toast.makeText(getApplicationContext(), "Please enter Message", Toast.LENGTH_LONG).show();
				}
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == RESULT_LOAD_IMAGE)
				&& (resultCode == RESULT_OK) && data != null) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = {MediaStore.Images.Media.DATA};

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);

			// Unlike the picked-path handling in the Chaturmas form, the preview here changes only
			// when the query returned a cursor.
			if (cursor != null) {
				picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
				user_profile_photo.setImageBitmap(PathUtil.decodePreview(this, picturePath));
			}


		} else {
			Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

	}


	private void initWidgets() {

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		user_profile_photo = (ImageButton) findViewById(R.id.user_profile_photo);
		editComplaint = (EditText) findViewById(R.id.ETtext);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		label = (TextView) findViewById(R.id.title);
		// The screen title is set in code, not taken from the layout.
		label.setText("Add Post");
		BTback = (ImageButton) findViewById(R.id.BTback);


	}

	private void postComplaint() {


		// onPreExecute disables submit while the request runs, doInBackground uploads and then
		// posts, and onPostExecute shows the message and re-enables submit on the UI thread.
		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
			private int status = 0;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				progressBar.setVisibility(View.VISIBLE);
				btnSubmit.setEnabled(false);
				btnSubmit.setClickable(false);
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					AllFileUpload all = new AllFileUpload();
					msg = all.uploadVideo(picturePath, "commonWall", getResources().getString(R.string.server_url_uploads));
					System.out.println("SELECT_AUDIO Path : " + msg);

					// The text "Could not upload" ends the task before any HTTP client is created
					// for the post.
					if (msg.equals("Could not upload")) {

						message = msg;
						return false;
					}

					HttpClient client = new DefaultHttpClient();
					HttpPost post = new HttpPost(getResources().getString(R.string.server_url) + "ws_add_common_wall.php");

					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
					nameValuePairs.add(new BasicNameValuePair("commonImage", msg));
					nameValuePairs.add(new BasicNameValuePair("commontext", commonText));

					post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
					HttpResponse response = client.execute(post);
					BufferedReader in = new BufferedReader(
							new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
					String sresponse = "";
					String l = "";
					// The inner finally closes the reader and shuts down the client even when
					// reading fails; the outer catch then sets the failure message.
					try {
						while ((l = in.readLine()) != null) {
							if (!l.trim().equals("")) {
								sresponse = sresponse + l;
							}
						}
					} finally {
						in.close();
						client.getConnectionManager().shutdown();
					}
					System.out.print("JSON => " + sresponse);
					JSONTokener tokener = new JSONTokener(sresponse);
					JSONObject jObject = new JSONObject(tokener);

					Log.i("MainActivity", "Response: " + jObject.toString());

					message = jObject.getString("message");
					// Any status other than "1" counts as failure, and the page stays open.
					if (jObject.getString("status").equals("1")) {
						status = 1;
					} else {
						status = 0;
					}
					return null;

				} catch (Exception e) {
					e.printStackTrace();
					// Covers network, read and JSON errors; status stays 0, so only this toast
					// appears.
					message = "Could not upload";
				}
				return null;
			}


			@Override
			protected void onPostExecute(final Boolean success) {


				progressBar.setVisibility(View.GONE);
				btnSubmit.setEnabled(true);
				btnSubmit.setClickable(true);
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				// On success, the caller's list screen is finished through its static fa before a
				// fresh MyCommonWallListActivity opens and this form closes.
				if (status == 1 && !AddCommonChatActivity.this.isFinishing()) {

					if (caller.equals("CommonWallActivity")) {
						CommonWallActivity.fa.finish();
						CommonWallActivity.active = false;
					}

					if (caller.equals("MyCommonWallListActivity")) {
						MyCommonWallListActivity.fa.finish();
					}


					Intent mainIntent = new Intent(getApplicationContext(), MyCommonWallListActivity.class);
					startActivity(mainIntent);
					finish();

				}

			}
		};
		if (isInternetAvailable()) {
			task.execute((Void[]) null);
		} else {
			Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
		}
	}

	public boolean isInternetAvailable() {

		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// True only when an active network exists and reports itself both connected and available.
		return conManager.getActiveNetworkInfo() != null
				&& conManager.getActiveNetworkInfo().isConnected() && conManager
					.getActiveNetworkInfo().isAvailable();

	}


}
