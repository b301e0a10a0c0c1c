/*
 * Shows the hospitals registered from this device as a list and lets the user open, edit or delete
 * each one. onCreate reads the device id, finds the widgets, and calls getMyUploadList. Its
 * background task posts the device id, parses the JSON "List" array into MyHospital rows, and
 * appends them to listGallery, which AdapterGallery reads directly. A delete goes from delItem's
 * confirmation dialog to sendItem, which posts the id; when the server returns status 1, listClear
 * drops the row held in selectedRow. The back key and the back button both end in bkbtn.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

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

public class MyHospitalListActivity extends AppCompatActivity {

	static boolean active = false;
	ListView listViewQuestion;

	String hid;
	ProgressBar progressBar;
	AdapterGallery mAdapter;
	WebView webView1;
	/**
	 * Set to the current instance in onCreate; being public and static, it gives code outside this
	 * class a handle to the running screen.
	 */
	public static Activity fa;
	/**
	 * Backing list for AdapterGallery. It is changed only in onPostExecute and listClear, so all
	 * changes happen on the main thread.
	 */
	ArrayList<MyHospital> listGallery;
	/**
	 * The row targeted by a delete. It is set by a long press or by the delete card, and read by
	 * sendItem when the request starts.
	 */
	MyHospital selectedRow;
	ImageButton BTback,BTadd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_upload_activity);
		fa = this;
		// Must be set before getMyUploadList runs, because it is the only parameter of the list
		// request.
		device_id = new DeviceAccess(MyHospitalListActivity.this).getDeviceId();

		hid=getIntent().getStringExtra("hid");

		// Must run before the listeners below are attached, since BTback, BTadd and
		// listViewQuestion are null until found here.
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
				Intent in = new Intent(getApplicationContext(), AddHospitalActivity.class);
				in.putExtra("caller", "MyHospitalListActivity");
				startActivity(in);
				overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

			}
		});

						// Runs after initWidgets because the task uses progressBar and mAdapter.
						// The list is loaded only here, once per creation of this activity.
						getMyUploadList();

		listViewQuestion.setItemsCanFocus(false);
		listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
				Log.v("long clicked", "pos: " + pos);
				// pos indexes listGallery directly, matching the adapter, whose getItem and
				// getItemId both return the position.
				selectedRow = listGallery.get(pos);

				// A hid that is not a number throws NumberFormatException here.
				selectedHid = Integer.parseInt(listGallery.get(pos).getHid());
				selectedHname = listGallery.get(pos).getHname();
				showPopup(view, selectedHid, selectedHname);

				return true;
			}
		});

	}

	/**
	 * Finishes any running HospitalActivity before starting a new one, so the old instance is not
	 * left behind on the back stack. It then passes isNtfc as "0" and closes this screen.
	 */
	public void bkbtn(){
		if(HospitalActivity.active){
			HospitalActivity.fa.finish();
		}
		Intent refresh = new Intent(getApplicationContext(), HospitalActivity.class);
		refresh.putExtra("isNtfc", "0");
		startActivity(refresh);
		finish();
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			onBackPressed();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {

		bkbtn();

	}

	private void initWidgets() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);

		webView1 = (WebView)findViewById(R.id.webView);

		// Loads ws_advertise.php from the server_url base with JavaScript on. clearCache(true)
		// also drops disk-cached files, so the page is fetched fresh each time.
		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.clearCache(true);
		webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");


		listViewQuestion=(ListView)findViewById(R.id.listViewUploads);
		BTadd=(ImageButton)findViewById(R.id.BTadd);
		BTback=(ImageButton)findViewById(R.id.BTback);
		// Created before the adapter is attached, because getCount reads listGallery as soon as
		// the ListView asks for rows.
		listGallery = new ArrayList<>();
		mAdapter = new AdapterGallery(this);
		listViewQuestion.setAdapter(mAdapter);

	}

	private void getMyUploadList(){
		// loaded and failed belong to this task only. They are written in doInBackground and read
		// in onPostExecute, which AsyncTask runs on the main thread after the background work has
		// finished.
		AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
			ArrayList<MyHospital> loaded = new ArrayList<>();
			boolean failed;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			protected Void doInBackground(Void... params) {
				HttpClient client = new DefaultHttpClient();
				try {
					String SERVER_URL = getResources().getString(R.string.server_url) + "ws_upload_hospital_list.php";
					HttpPost post = new HttpPost(SERVER_URL);
					List<NameValuePair> params2 = new ArrayList<NameValuePair>();

					params2.add(new BasicNameValuePair("device_id",device_id));
					Log.i("DDDDDDDDDD","device_id:"+device_id);

					post.setEntity(new UrlEncodedFormEntity(params2, HTTP.UTF_8));
					HttpResponse response = client.execute(post);

					BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

					String line = "";
					String result = "";
					// Skips blank lines and joins the rest without newlines; for example, the
					// lines "{", "" and "\"status\":1}" become {"status":1}.
					while ((line = reader.readLine()) != null) {
						if (!line.trim().equals("")) {
							result += line;
						}
					}
					reader.close();
					JSONTokener tokener = new JSONTokener(result);
					JSONObject finalResult = new JSONObject(tokener);
					Log.i("ListActivity", "Response: " + finalResult.toString());
					// A response with no "status" key throws here, before "List" is read, so it
					// counts as a failure and shows no rows.
					Log.i("ListActivity", "Response: " + finalResult.get("status"));

					// A response without "List" leaves the list empty with no message to the user;
					// an exception also shows a toast.
					if(finalResult.has("List")){
						JSONArray array=finalResult.getJSONArray("List");
						if(array.length()>0){
							for(int i=0; i<array.length(); i++){
								JSONObject object=array.getJSONObject(i);
								// getString throws if a row lacks any of the four keys. Rows
								// already added to loaded are still shown: if row 3 of 5 has no
								// "city", rows 1 and 2 appear along with the failure toast.
								MyHospital hospital=new MyHospital(object.getString("hid"), object.getString("hname"), object.getString("city"), object.getString("date"));
								// Rows are collected here and appended to listGallery in onPostExecute,
								// followed by notifyDataSetChanged.
								loaded.add(hospital);
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					Log.i("Exception", "Http Response : " + e.getMessage());
					failed = true;

				} finally {
					// Runs on every path, success or exception, releasing the client's
					// connections.
					client.getConnectionManager().shutdown();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result2) {
				progressBar.setVisibility(View.GONE);
				// Appends rather than replaces, so each completed load adds its rows after the
				// ones already shown.
				listGallery.addAll(loaded);
				mAdapter.notifyDataSetChanged();
				if (failed) {
					Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
				}

			}
		};
		// When offline, the task never runs, so the progress bar stays hidden and only the toast
		// appears.
		if (isInternetAvailable()) {
			mRegisterTask.execute();
		} else {
			Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns false when there is no active network, or when that network is not connected or not
	 * available.
	 */
	public boolean isInternetAvailable() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr.getActiveNetworkInfo() == null
				|| !connMgr.getActiveNetworkInfo().isConnected()
				|| !connMgr.getActiveNetworkInfo().isAvailable()) {
			return false;
		}
		return true;
	}


	/**
	 * Only the Delete button calls sendItem, with the id converted to a string; Cancel, or
	 * dismissing the dialog, sends nothing.
	 */
	public void delItem(final int hid){

		AlertDialog.Builder alert_dialog_builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
		alert_dialog_builder.setMessage("Confirm Delete ?");
		alert_dialog_builder.setCancelable(true);
		alert_dialog_builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				sendItem(String.valueOf(hid));

			}
		});
		alert_dialog_builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = alert_dialog_builder.create();
		alertDialog.show();

	}


	public void sendItem(final String hid){
		final MyHospital row = selectedRow;

		AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			protected Void doInBackground(Void... params) {
				// status and message are activity fields, not task fields. onPostExecute reads
				// them to choose the toast text and whether to remove the row.
				status = 0;
				HttpClient client = new DefaultHttpClient();
				try {
					String SERVER_URL = getResources().getString(R.string.server_url) + "ws_delete_hospital.php";
					HttpPost post = new HttpPost(SERVER_URL);
					List<NameValuePair> params2 = new ArrayList<NameValuePair>();
					params2.add(new BasicNameValuePair("hid", hid));
					Log.i("hid Id","hid:"+hid);

					post.setEntity(new UrlEncodedFormEntity(params2, HTTP.UTF_8));
					HttpResponse response = client.execute(post);

					BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

					String line = "";
					String result = "";
					while ((line = reader.readLine()) != null) {
						if (!line.trim().equals("")) {
							result += line;
						}
					}
					reader.close();
					JSONTokener tokener = new JSONTokener(result);
					JSONObject finalResult = new JSONObject(tokener);
					// status is reset to 0 before the request, and a failed request sets a failure message.
					status = finalResult.getInt("status");
					// If "message" is missing, the catch sets the failure text, but status keeps
					// the value already read on the line above.
					message = finalResult.getString("message");
					if (status == 1) {
						status = 1;
					}


				} catch (Exception e) {
					e.printStackTrace();
					Log.i("Exception", "Http Response : " + e.getMessage());
					message = "Could not delete hospital";

				} finally {
					client.getConnectionManager().shutdown();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result2) {
				progressBar.setVisibility(View.GONE);
				System.out.println("SECOND: "+status);
					// Shows the server's message on success and on failure; when the request
					// threw, it shows the fixed failure text instead.
					Toast.makeText(getApplicationContext(), message,
							Toast.LENGTH_SHORT).show();
					// Only status 1 removes the row. Any other value, including the 0 left by an
					// exception, leaves the list unchanged.
					if (status == 1) {
						System.out.println("SECOND" + " position3: " + position);
						listClear(row);
					}
			}
		};
		if (isInternetAvailable()) {
			mRegisterTask.execute();
		} else {
			Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * remove matches by identity, since MyHospital does not override equals, so only that exact
	 * object from listGallery goes. A row that is already gone leaves the list unchanged, but the
	 * adapter is still notified.
	 */
	private void listClear(MyHospital row){
		// This removes the row chosen by a long press or by the delete card, captured when the
		// delete was sent, so a later long press cannot change which row goes.
		listGallery.remove(row);
		mAdapter.notifyDataSetChanged();
	}



	/**
	 * device_id is set in onCreate; status and message are written by sendItem's task and read in
	 * its onPostExecute.
	 */
	String device_id,answer,message,usrId;
	int status,position,t;
	/**
	 * Set on each long press and passed to showPopup.
	 */
	int selectedHid;
	String selectedHname="";

	/**
	 * The title runs hname through Html.fromHtml, so markup in the name is rendered. The listeners
	 * are attached after show(), and they capture the final alert so each button can dismiss it
	 * before acting.
	 */
	private void showPopup(final View view,final int hid, String hname) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
		LayoutInflater inflater = getLayoutInflater();
		View view1 = inflater.inflate(R.layout.popup_layout, null);
		builder.setView(view1);
		builder.setTitle(Html.fromHtml(hname));

		Button BTdelete = (Button) view1.findViewById(R.id.BTdelete);
		Button BTedit = (Button) view1.findViewById(R.id.BTedit);

		final AlertDialog alert = builder.create();
		alert.show();
		BTdelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
				delItem(hid);

			}
		});


		BTedit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
				Intent edit = new Intent(getApplicationContext(), EditHospitalActivity.class);
				edit.putExtra("hid",""+hid);
				edit.putExtra("caller", "MyHospitalListActivity");
				startActivity(edit);
				overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

			}
		});

	}


	/**
	 * Reads listGallery live, so notifyDataSetChanged alone redraws it after the list changes.
	 * getItem returns the position, not the row.
	 */
	public class AdapterGallery extends BaseAdapter{
		Context mContext;


		public AdapterGallery(Context context) {
			mContext=context;
		}

		@Override
		public int getCount() {
			return listGallery.size();

		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(final int pos, View v, ViewGroup parent) {
			// Reuses a recycled row view when one is given and inflates the layout only when v is
			// null.
			if(v==null){
				v=View.inflate(mContext, R.layout.item_social_group_item, null);
			}

			// These lookups repeat on every bind and overwrite the adapter fields each time. The
			// click listeners below capture pos, not these fields.
			image_title = (TextView) v.findViewById(R.id.image_title);
			city = (TextView) v.findViewById(R.id.city);
			date = (TextView) v.findViewById(R.id.date);
			card_view1 = (CardView) v.findViewById(R.id.card_view1);
			card_view4 = (CardView) v.findViewById(R.id.card_view4);
			card_view5 = (CardView) v.findViewById(R.id.card_view5);
			TVx_wone=(TextView) v.findViewById(R.id.TVx_wone);
			// The label and icon are reset on every bind, so a recycled view always shows them.
			TVx_wone.setText("Doctor's");
			im1st=(ImageButton) v.findViewById(R.id.im1st);
			im1st.setImageResource(R.drawable.ic_doctor);

			final MyHospital gallery=listGallery.get(pos);
			// API 24 and later use the two-argument fromHtml with legacy mode; older versions use
			// the one-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

				// for 24 api and more
				if (gallery.getHname().length() > 20) {
					image_title.setText(Html.fromHtml(gallery.getHname().substring(0, 20) + "...",
							Html.FROM_HTML_MODE_LEGACY));
				}else {
					image_title.setText(Html.fromHtml(gallery.getHname(),
							Html.FROM_HTML_MODE_LEGACY));
				}
				city.setText(Html.fromHtml(gallery.getCity(), Html.FROM_HTML_MODE_LEGACY));
				date.setText(Html.fromHtml(gallery.getDate(), Html.FROM_HTML_MODE_LEGACY));
			} else {
				if (gallery.getHname().length() > 20) {
					image_title.setText(Html.fromHtml(gallery.getHname().substring(0, 20) + "..."));
				}else {
					image_title.setText(Html.fromHtml(gallery.getHname()));
				}
				city.setText(Html.fromHtml(gallery.getCity()));
				date.setText(Html.fromHtml(gallery.getDate()));
			}
			city.setFocusable(false);

			// Each click reads listGallery at click time, then opens MyDoctorListActivity with the
			// hospital's hid and hname as strings.
			card_view1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyHospital myHospital = listGallery.get(pos);
					Intent in = new Intent(getApplicationContext(), MyDoctorListActivity.class);
					in.putExtra("hid", "" + myHospital.getHid());
					in.putExtra("hname", "" + myHospital.getHname());
					startActivity(in);
					overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

				}
			});
			// Opens EditHospitalActivity for this row, the same as the popup's edit button.
			card_view4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyHospital myHospital = listGallery.get(pos);
					Intent edit = new Intent(getApplicationContext(), EditHospitalActivity.class);
					edit.putExtra("hid",""+myHospital.getHid());
					edit.putExtra("caller", "MyHospitalListActivity");
					startActivity(edit);
					overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

				}
			});
			card_view5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyHospital myHospital = listGallery.get(pos);
					// The row is recorded before delItem so that listClear removes it once the
					// server reports success.
					selectedRow = myHospital;
					delItem(Integer.parseInt(myHospital.getHid()));
				}
			});
			return v;
		}

		public TextView image_title,city,date;
		public CardView card_view1,card_view4,card_view5;
		public ImageButton im1st;
		public LinearLayout linearLayout;
		public TextView TVx_wone;
	}



	/**
	 * Holds the four strings of one JSON row. hid stays a string and is parsed to an int only for
	 * the delete and popup paths.
	 */
	class MyHospital {

		private String hid;
		private String hname;
		private String city;
		private String date;


		public MyHospital(String hid, String hname, String city, String date) {
			this.hid = hid;
			this.hname = hname;
			this.city = city;
			this.date = date;

		}

		public String getHid() {
			return hid;
		}

		public void setHid(String hid) {
			this.hid = hid;
		}

		public String getHname() {
			return hname;
		}

		public void setHname(String hname) {
			this.hname = hname;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

	}
}
