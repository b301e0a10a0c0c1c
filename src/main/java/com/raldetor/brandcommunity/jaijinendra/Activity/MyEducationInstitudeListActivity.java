/*
 * Shows the education institutes registered for this device and lets the user edit or delete one
 * by long-pressing its row. onCreate reads the device id, builds the widgets and starts a
 * background POST whose JSON reply fills listGallery, and AdapterGallery renders that list. A long
 * press stores the row in selectedRow and opens a popup: Edit opens EditInstitudeActivity, while
 * Delete goes through a confirm dialog to sendItem, which posts the id and, on status 1, removes
 * the stored row. Both network calls run in AsyncTasks that touch the list, adapter and progress
 * bar only in onPostExecute, on the main thread. Back navigation starts a fresh
 * EducationInstituteActivity and finishes this screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyEducationInstitudeListActivity extends AppCompatActivity {

	ProgressBar progressBar;
	/**
	 * Static handle to the current instance, assigned in onCreate; bkbtn uses the same kind of
	 * handle on EducationInstituteActivity.
	 */
	public static Activity fa;

	ImageButton BTadd;
	ImageButton BTback;
	String usrId;
	String device_id;
	ListView listViewQuestion;
	/**
	 * Backing list for AdapterGallery, created in initWidgets. It grows only in the load task's
	 * onPostExecute and shrinks only in listClear, both on the main thread.
	 */
	ArrayList<Education> listGallery;
	/**
	 * Row last long-pressed; sendItem copies it at call time, and that copy is the object removed
	 * after a successful delete.
	 */
	Education selectedRow;
	WebView webView1;
	AdapterGallery mAdapter;
	int t;
	/**
	 * Written by the delete task in the background and read in its onPostExecute; reset to 0 at
	 * the start of each request, so a failed request leaves it at 0.
	 */
	int status;
	/**
	 * Toast text for the delete result: the server's message, or a fixed fallback when the request
	 * throws.
	 */
	String message;
	int position;
	int educId;
	String educTitle = "";

	String VideoId;
	String answer;

	///////////////////// Activity Life Cycle /////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_upload_activity);

		fa = this;

		DeviceAccess deviceAccess = new DeviceAccess(this);
		// The device id is the only POST parameter of the list request, so the rows shown are the
		// ones the server ties to this device.
		device_id = deviceAccess.getDeviceId();

		Intent intent1 = getIntent();
		VideoId = intent1.getStringExtra("VideoId");


		// Widget Initialization
		initWidgets();


		BTback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bkbtn();
			}
		});


		BTadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// The caller extra names this screen for the activity being opened.
				Intent intent2 = new Intent(getApplicationContext(), AddInstitudeActivity.class);
				intent2.putExtra("caller", "MyEducationInstitudeListActivity");
				startActivity(intent2);

				overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
			}
		});


		// Must run after initWidgets, because the task's callbacks use progressBar, listGallery
		// and mAdapter, which are created there.
		getMyUploadList();

		listViewQuestion.setItemsCanFocus(false);


		listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, final View view, int pos, final long rid) {

				selectedRow = listGallery.get(pos);
				// educId arrives as a string; Integer.parseInt throws NumberFormatException here
				// if it is not a whole number.
				educId = Integer.parseInt(listGallery.get(pos).getEducId());
				educTitle = listGallery.get(pos).getEducTitle();
				showPopup(view,educId,educTitle);

				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;
			}

		});


	}



	///////////////////// Android back button /////////////////////
	static boolean active = false;

	/**
	 * Finishes any live EducationInstituteActivity before starting a new one (with isNtfc "0"),
	 * then finishes this screen, so going back leaves one copy of that screen on the stack.
	 */
	public void bkbtn() {

		if (EducationInstituteActivity.active == true) {
			EducationInstituteActivity.fa.finish();
		}
		Intent i = new Intent(getApplicationContext(), EducationInstituteActivity.class);
		i.putExtra("isNtfc", "0");
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

	}

	/**
	 * Routes the hardware back key to bkbtn through onBackPressed and returns true so the default
	 * handling does not also run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				onBackPressed();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		bkbtn();
	}

	public void onStart() {
		super.onStart();
		// Sets this screen's own active flag; bkbtn reads the matching flag of
		// EducationInstituteActivity.
		active = true;
	}


	////////////////// View Initiations /////////////////////
	private void initWidgets() {

		progressBar = findViewById(R.id.progressBar);
		// Hidden until a network task's onPreExecute shows it.
		progressBar.setVisibility(View.GONE);

		webView1 = findViewById(R.id.webView);
		webView1.getSettings().setJavaScriptEnabled(true);
		// The cache is cleared before loading, so the advert page is fetched fresh each time the
		// screen is created.
		webView1.clearCache(true);
		webView1.loadUrl(getResources().getString(R.string.server_url)+"ws_advertise.php");

		listViewQuestion = findViewById(R.id.listViewUploads);

		BTadd = findViewById(R.id.BTadd);
		BTback = findViewById(R.id.BTback);


		// The list must exist before the adapter is attached, because getCount reads
		// listGallery.size().
		listGallery = new ArrayList<Education>();
		mAdapter = new AdapterGallery(this);
		listViewQuestion.setAdapter(mAdapter);

	}

	private void getMyUploadList(){

		AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
			// Results collect in this local list off the main thread; listGallery is only changed
			// later in onPostExecute. failed records any exception for the toast.
			ArrayList<Education> loaded = new ArrayList<>();
			boolean failed;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			protected Void doInBackground(Void... params) {
				HttpClient httpClient = new DefaultHttpClient();
				try {

					// Creating HTTP client
					// Creating HTTP Post
					String url =  getResources().getString(R.string.server_url) + "ws_upload_education_list.php";
					HttpPost httpPost = new HttpPost(url);

					// Building post parameters
					// key and value pair
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
					nameValuePair.add(new BasicNameValuePair("device_id", device_id));
					Log.i("DDDDDDDDDD", "device_id:" + device_id);

					// Url Encoding the POST parameters
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, HTTP.UTF_8));

					// Making HTTP Request
					HttpResponse response = httpClient.execute(httpPost);

					// Read the response body
					BufferedReader br = new BufferedReader(new InputStreamReader(
							response.getEntity().getContent(), "UTF-8"));

					String line;
					String dd = "";
					// Blank or whitespace-only lines are dropped, and the rest are joined with no
					// separator; for a three-line body whose middle line is only spaces, the first
					// and last lines end up directly adjacent.
					while ((line = br.readLine()) != null) {
						if (!line.trim().equals("")) {
							dd = dd + line;
						}
					}
					br.close();

					JSONTokener tokener = new JSONTokener(dd);
					// Throws if the body is not a JSON object, which the catch below turns into
					// failed = true.
					JSONObject myobject = new JSONObject(tokener);

					Log.i("ListActivity","Response: "+ myobject.toString());
					// get("status") throws if the key is missing, and this happens before any rows
					// are parsed, so such a reply loads nothing and shows the failure toast.
					Log.i("ListActivity","Response: "+ myobject.get("status"));
					// A reply with no "List" key, or an empty array, leaves loaded empty without
					// setting failed, so the screen just shows an empty list.
					if (myobject.has("List")) {
						JSONArray jsonArray = myobject.getJSONArray("List");
						int length = jsonArray.length();
						if (length > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonobject = jsonArray.getJSONObject(i);
								// Each getString throws if its key is missing. Rows parsed before
								// the bad entry stay in loaded and are still shown, because
								// onPostExecute adds loaded whether or not failed is set.
								String educId = jsonobject.getString("educId");
								String educTitle = jsonobject.getString("educTitle");
								String educThumb = jsonobject.getString("educThumb");
								String date = jsonobject.getString("date");

								Education obNt = new Education( educId, educTitle, educThumb, date);

								loaded.add(obNt);
							}
							Log.i("ListActivity","List: "+ loaded.toString());
						}
					}


				} catch (Exception e) {
					e.printStackTrace();
					Log.i("Exception", "Http Response : " + e.getMessage());
					failed = true;
				} finally {
					// Runs on success and on failure, releasing the client's connections either
					// way.
					httpClient.getConnectionManager().shutdown();
				}


				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				progressBar.setVisibility(View.GONE);
				// Appends rather than replaces. The only call comes from onCreate, when
				// listGallery is still empty.
				listGallery.addAll(loaded);
				mAdapter.notifyDataSetChanged();
				if (failed) {
					Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
				}

			}

		};

		// execute AsyncTask
		if (isInternetAvailable()) {
			// The task runs only when a network is up; otherwise only the toast appears and the
			// list stays empty.
			mRegisterTask.execute();
		} else {
			// if internet not connected
			Toast.makeText(getApplicationContext(),
					"Internet service is not available", Toast.LENGTH_LONG).show();
		}

	}

	public boolean isInternetAvailable() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and reports both connected and available;
		// getActiveNetworkInfo is queried afresh for each check.
		return conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isConnected()
				&& conMgr.getActiveNetworkInfo().isAvailable();
	}


	/**
	 * Holds one row as the four strings the server sent. It does not override equals, so
	 * listGallery.remove in listClear matches by object identity.
	 */
	class Education {
		private String educId;
		private String educTitle;
		private String educThumb;
		private String date;

		public Education(String educId, String educTitle, String educThumb, String date) {
			this.educId = educId;
			this.educTitle = educTitle;
			this.educThumb = educThumb;
			this.date = date;
		}

		public String getEducId() {
			return educId;
		}

		public void setEducId(String educId) {
			this.educId = educId;
		}

		public String getEducTitle() {
			return educTitle;
		}

		public void setEducTitle(String educTitle) {
			this.educTitle = educTitle;
		}

		public String getEducThumb() {
			return educThumb;
		}

		public void setEducThumb(String educThumb) {
			this.educThumb = educThumb;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}
	}

	//////////////////////////////////////////////// List Adapter
	public class AdapterGallery extends BaseAdapter {
		/**
		 * These fields point at the views of whichever row was bound last; getView overwrites them
		 * on every call.
		 */
		public Button BTdelete;
		public TextView date;
		public ImageView image_thumb;
		public TextView image_title;
		Context mContext;

		public AdapterGallery( Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {
			return listGallery.size();
		}

		@Override
		public Object getItem(int i) {
			// Returns the position itself rather than the Education object; the long-press handler
			// reads listGallery directly instead.
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			// Recycled rows are reused and only new ones are inflated; every child view is still
			// looked up and rebound below.
			if(convertView == null){
				convertView = View.inflate(mContext, R.layout.item_gallery_delete,null);
			}
			image_title = convertView.findViewById(R.id.image_title);
			image_thumb = convertView.findViewById(R.id.image_thumb);
			date = convertView.findViewById(R.id.date);
			BTdelete = convertView.findViewById(R.id.BTdelete);
			// The per-row delete button is always hidden; deletion goes through the long-press
			// popup instead.
			BTdelete.setVisibility(View.GONE);

			Education obNt = listGallery.get(position);

			// API 24 and above use the flagged fromHtml overload; older versions use the
			// single-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// Titles longer than 20 characters are cut to their first 20 characters plus
				// "...", so a 25-character title shows 20 characters followed by the dots; the cut
				// happens before HTML parsing.
				if(obNt.getEducTitle().length() > 20 ){
					image_title.setText(Html.fromHtml(obNt.getEducTitle().substring(0,20)+"...", Html.FROM_HTML_MODE_LEGACY));
				}else{
					image_title.setText(Html.fromHtml(obNt.getEducTitle(), Html.FROM_HTML_MODE_LEGACY));
				}

				date.setText(Html.fromHtml(obNt.getDate(), Html.FROM_HTML_MODE_LEGACY));
			} else {
				if(obNt.getEducTitle().length() > 20 ){
					image_title.setText(Html.fromHtml(obNt.getEducTitle().substring(0,20)+"..."));
				}else{
					image_title.setText(Html.fromHtml(obNt.getEducTitle()));
				}
				date.setText(Html.fromHtml(obNt.getDate()));
			}

			// Keeping the thumbnail unfocusable, together with setItemsCanFocus(false), lets the
			// row itself receive the long press.
			image_thumb.setFocusable(false);
			// Picasso loads the thumbnail URL asynchronously, showing the placeholder drawable
			// until it arrives.
			Picasso.get().load(listGallery.get(position).getEducThumb())
					.placeholder(R.drawable.paathshala)
					.into(image_thumb);

			return convertView;
		}

	}

	/**
	 * Confirm dialog: Delete starts sendItem with the id as a string, while Cancel, or dismissing
	 * via back or an outside tap, does nothing.
	 */
	public void delItem(int educId){

		// 1. Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
		builder.setMessage("Confirm Delete ?");
		builder.setCancelable(true);

		builder.setPositiveButton(
				"Delete",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						sendItem(String.valueOf(educId));
					}
				});

		builder.setNegativeButton(
				"Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert11 = builder.create();

		alert11.show();
	}

	public void sendItem(String educId){
		// Captured now so the row removed after the request is the one selected when deletion was
		// confirmed, even if selectedRow changes while the request runs.
		final Education row = selectedRow;


		AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar.setVisibility(View.VISIBLE);

			}

			@Override
			protected Void doInBackground(Void... params) {
				status = 0;
				HttpClient httpClient = new DefaultHttpClient();
				try {

					// Creating HTTP client
					// Creating HTTP Post
					String url =  getResources().getString(R.string.server_url) + "ws_delete_education.php";
					HttpPost httpPost = new HttpPost(url);

					// Building post parameters
					// key and value pair
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
					nameValuePair.add(new BasicNameValuePair("educId", educId));

					Log.i("educId Id", "educId:" + educId);

					// Url Encoding the POST parameters
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, HTTP.UTF_8));

					// Making HTTP Request
					HttpResponse response = httpClient.execute(httpPost);

					// Read the response body
					BufferedReader br = new BufferedReader(new InputStreamReader(
							response.getEntity().getContent(), "UTF-8"));

					String line = null;
					String dd = "";
					while ((line = br.readLine()) != null) {
						if (!line.trim().equals("")) {
							dd = dd + line;
						}
					}
					br.close();

					JSONTokener tokener = new JSONTokener(dd);
					JSONObject myobject = new JSONObject(tokener);
					// getInt throws if "status" is missing, leaving status at 0. If status parses
					// but "message" is missing, status keeps its value, so a 1 still removes the
					// row while the toast shows the fallback text.
					status = myobject.getInt("status");
					message = myobject.getString("message");

					if (status == 1) {
						status = 1;
					}

				} catch (Exception e) {
					e.printStackTrace();
					Log.i("Exception", "Http Response : " + e.getMessage());
					// Replaces any server message so the toast still has text after a failure.
					message = "Could not delete institute";
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				progressBar.setVisibility(View.GONE);
				System.out.println("SECOND: " + status);
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				// The row leaves the list only when the server reported status 1.
				if (status == 1) {
					System.out.println("SECOND position3: " + position);
					listClear(row);
				}

			}

		};

		// execute AsyncTask
		if (isInternetAvailable()) {
			mRegisterTask.execute();
		} else {
			// if internet not connected
			Toast.makeText(getApplicationContext(),
					"Internet service is not available", Toast.LENGTH_LONG).show();
		}

	}


	/**
	 * Removes by reference and then redraws; if the row is no longer in the list, remove does
	 * nothing.
	 */
	private void listClear(Education row) {

		listGallery.remove(row);
		mAdapter.notifyDataSetChanged();


	}

	/**
	 * The pos argument receives the educId from the long-press handler, not the row position, and
	 * is passed unchanged to both buttons.
	 */
	private void showPopup(View mView,int pos,String title){

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyEducationInstitudeListActivity.this, R.style.MyDialogTheme);
		LayoutInflater inflater = getLayoutInflater();

		int layout = 0;

		layout = R.layout.popup_layout;
		View dialogView = inflater.inflate(layout, null);
		dialogBuilder.setView(dialogView);

		// The title is parsed as HTML, matching how rows render it.
		dialogBuilder.setTitle(Html.fromHtml(title));

		Button BTdelete = dialogView.findViewById(R.id.BTdelete);
		Button BTedit = dialogView.findViewById(R.id.BTedit);

		final AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();

		BTdelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// Passes the educId on to the confirm dialog.
				delItem(pos);
			}
		});

		BTedit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent i = new Intent(getApplicationContext(), EditInstitudeActivity.class);
				// The educId is sent as a string extra built by concatenating it to an empty
				// string.
				i.putExtra("educId", "" + pos);
				i.putExtra("caller", "MyEducationInstitudeListActivity");
				startActivity(i);
				overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
			}
		});

	}

}
