/*
 * Opening the screen starts one background POST that fills title, discription and thumbUrl; its
 * onPostExecute then copies them into the widgets. The same two string fields are reused by save,
 * which first refills them from the EditTexts. Picking an image only records picturePath and shows
 * a preview, and nothing goes to the server until save. The save task uploads first and posts the
 * update only when the upload does not report "Could not upload". On status 1 it replaces the
 * advert list with a new copy. Both network tasks start only when a connected network is found.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Edits one of the user's adverts: MyAdvertisementListActivity sends its "advrId". The advert is
 * loaded from ws_edit_advertise_data.php into the fields of the add screen; save uploads a newly
 * picked image (none picked sends "", which keeps the old one) and posts ws_advertise_update.php.
 */
public class EditAdvertisementActivity extends AppCompatActivity {

	EditText adverTitle, adverDesc;
	Button BTsave, BTchoose;
	ImageView Thumb;
	TextView titlett;
	ImageButton BTback;
	/**
	 * Shared by both tasks. The load task writes the server's values here, and save overwrites
	 * them from the fields before the update sends them.
	 */
	String title, discription;
	Bitmap image;

	ProgressBar progressBar;

	/**
	 * Request code for the gallery pick. onActivityResult accepts a result only when this code
	 * comes back with RESULT_OK and non-null data.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	/**
	 * Path of the last successful pick and the file that save uploads. It stays null until a pick
	 * succeeds, and a later pick replaces an earlier one.
	 */
	String picturePath;
	Class c;
	String caller;
	/**
	 * msg holds the upload's reply and is sent as the thumb value. message is the toast text: the
	 * server's message, the upload's failure reply or the catch's fallback.
	 */
	String msg, message;
	
	
	/**
	 * advrId comes from the launching intent and keys both the load and the update. thumbUrl is
	 * the current image's address from the load and is used only for the preview.
	 */
	String device_id, advrId, thumbUrl;
	int status = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_news_activity);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);

		// On a successful save, caller decides whether the old MyAdvertisementListActivity is
		// finished through its static fa before a new one starts.
		caller = getIntent().getStringExtra("caller");
		advrId = getIntent().getStringExtra("advrId");

		DeviceAccess deviceId = new DeviceAccess(EditAdvertisementActivity.this);
		device_id = deviceId.getDeviceId();

		// Widgets must be bound before the load starts. Its onPostExecute writes into adverTitle,
		// adverDesc and Thumb, and the listeners below need BTchoose and BTsave.
		wedgetInt();
		getAdvertisement();

		BTback = (ImageButton) findViewById(R.id.BTback);
		BTback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
			}
		});

		BTchoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);


			}
		});

		BTsave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {


				// Title is checked before description, so only the first empty field is reported.
				// Nothing is sent until both have text.
				if (adverTitle.getText().toString().equals("") || adverTitle.getText() == null) {

					Toast.makeText(getApplicationContext(),
							"Please enter Title", Toast.LENGTH_LONG).show();
				} else if (adverDesc.getText() == null || adverDesc.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(),
							"Please enter Description", Toast.LENGTH_LONG).show();
				} else {

					// Copied into fields here because the background task reads these strings, not
					// the EditTexts.
					title = adverTitle.getText().toString();
					discription = adverDesc.getText().toString();


					SaveDataDB();


				}

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for Back only; other keys get their default handling.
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

	private void wedgetInt() {
		titlett = (TextView) findViewById(R.id.title);
		titlett.setText("Edit Advertise");
		adverTitle = (EditText) findViewById(R.id.NewsTitle);
		adverDesc = (EditText) findViewById(R.id.newsDesc);

		// While a finger is on the description, the parent is asked not to intercept, so a long
		// multi-line text scrolls inside the box instead of moving the whole screen.
		adverDesc.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.newsDesc) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					// ACTION_MASK strips the pointer-index bits, so a lift is recognised whatever
					// pointer data the action carries.
					if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
						v.getParent()
								.requestDisallowInterceptTouchEvent(false);
					}
				}
				// Returning false lets the EditText still handle the touch for focus and cursor
				// placement.
				return false;
			}
		});
		BTsave = (Button) findViewById(R.id.BTsave);
		BTchoose = (Button) findViewById(R.id.BTchoose);
		Thumb = (ImageView) findViewById(R.id.NewsThumb);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other outcome, including a cancelled pick, only toasts and keeps the previous
		// picturePath and preview.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);

			Thumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));

		} else {
			Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void getAdvertisement() {

		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			protected Void doInBackground(Void... params) {
				HttpClient httpclient = new DefaultHttpClient();
				try {
					HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_edit_advertise_data.php");
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("advrId", advrId));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
					HttpResponse response = httpclient.execute(httppost);
					BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
					String line = "";
					String result = "";
					// Blank lines are dropped and the rest are joined without newlines before
					// parsing. For example, the lines "{", "  " and "\"Edit\":[]}" become
					// "{\"Edit\":[]}".
					while ((line = reader.readLine()) != null) {
						if (!line.trim().equals("")) {
							result += line;
						}
					}
					reader.close();
					JSONObject json = new JSONObject(new JSONTokener(result));
					// If the reply lacks "Edit" or anything throws, the three fields keep their
					// old values, which are null on first load. onPostExecute then shows empty
					// text and skips the image.
					if (json.has("Edit")) {
						// Only the first element of the "Edit" array is read.
						JSONObject object = json.getJSONArray("Edit").getJSONObject(0);
						title = object.getString("title");
						discription = object.getString("descr");
						thumbUrl = object.getString("thumb");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					httpclient.getConnectionManager().shutdown();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				progressBar.setVisibility(View.GONE);
				adverTitle.setText(title);
				adverDesc.setText(discription);
				// The guard keeps Picasso from being handed a missing or empty address. The
				// placeholder shows while the image loads.
				if (thumbUrl != null && !thumbUrl.equals("")) {
					Picasso.get().load(thumbUrl).placeholder(R.drawable.social).into(Thumb);
				}
			}
		};

		// With no network the load never runs and the fields stay empty; nothing retries it.
		if (isInternetAvailable()) {
			task.execute();
		} else {
			Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
		}
	}

	private void SaveDataDB() {

		AsyncTask<Void, Void, Boolean> async1 = new AsyncTask<Void, Void, Boolean>() {
			// This task's own status, which hides the activity's field of the same name.
			// onPostExecute reads this one, and it stays 0 unless the server replies "1".
			int status = 0;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				progressBar.setVisibility(View.VISIBLE);
				// Save stays disabled until onPostExecute, so a second tap cannot post another
				// update while one runs.
				BTsave.setEnabled(false);
				BTsave.setClickable(false);
			}

			protected Boolean doInBackground(Void... params) {
				HttpClient httpclient = new DefaultHttpClient();
				try {
					AllFileUpload uu = new AllFileUpload();
					// The upload runs before the update, because its reply becomes the thumb value
					// sent below.
					msg = uu.uploadVideo(picturePath, "advertise", getResources().getString(R.string.server_url_uploads));
					System.out.println("SELECT_IMAGE Path : " + msg);
					HttpPost httppost;
					// This exact reply ends the save without posting. status stays 0, so the
					// screen remains open with the toast.
					if ("Could not upload".equals(msg)) {

						message = msg;
						return false;

					} else {

						httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_advertise_update.php");
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
						nameValuePairs.add(new BasicNameValuePair("advrId", advrId));
						nameValuePairs.add(new BasicNameValuePair("device_id",
								device_id));
						nameValuePairs.add(new BasicNameValuePair("title",
								title));
						nameValuePairs.add(new BasicNameValuePair("descr",
								discription));
						nameValuePairs.add(new BasicNameValuePair("thumb", msg));
						Log.e("nameValuePairs", ": " + nameValuePairs.toString());
						httppost.setEntity(new UrlEncodedFormEntity(
								nameValuePairs, HTTP.UTF_8));
						HttpResponse response = httpclient.execute(httppost);
						// assign response in to string variable
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(response.getEntity()
										.getContent(), "UTF-8"));
						String line = "";
						String result = "";
						while ((line = reader.readLine()) != null) {
							if (!line.trim().equals("")) {
								result += line;
							}

						}
						reader.close();
						// print out response string
						System.out.println("jjj" + result);

						JSONTokener tokener = new JSONTokener(result);
						JSONObject finalResult = new JSONObject(tokener);
						Log.i("Add ", ":" + finalResult.toString());

						// message is read before status, so a reply without "message" throws into
						// the catch, which sets the fallback text and leaves status 0.
						message = finalResult.getString("message");

						// Status values other than "1" and "0" leave status at its starting 0.
						if (finalResult.getString("status").equals("1")) {
							status = 1;
						} else if (finalResult.getString("status").equals("0")) {
							status = 0;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					message = "Could not save advertisement";
				} finally {
					httpclient.getConnectionManager().shutdown();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				progressBar.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				BTsave.setEnabled(true);
				BTsave.setClickable(true);

				// Navigation is decided by status, not by the Boolean the task returns.
				if (status == 1) {
					// The old list is finished first, so the list started below, with caller
					// "EditAdvertisementActivity", is the only copy left.
					if (caller.equals("MyAdvertisementListActivity")) {
						MyAdvertisementListActivity.fa.finish();
					}

					Intent i2 = new Intent(getApplicationContext(), MyAdvertisementListActivity.class);
					i2.putExtra("caller", "EditAdvertisementActivity");
					startActivity(i2);
					finish();
				}

			}

		};

		if (isInternetAvailable()) {
			async1.execute();
		} else {
			Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * getActiveNetworkInfo is null with no active network, which the first check handles before
	 * the other two calls.
	 */
	public boolean isInternetAvailable() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isConnected()
				&& conMgr.getActiveNetworkInfo().isAvailable();
	}

}
