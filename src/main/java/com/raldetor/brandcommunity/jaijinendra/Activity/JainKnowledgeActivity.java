/*
 * Lists knowledge titles fetched from a server, with an optional search filter. onCreate sets up
 * the widgets and calls getJain, which posts the search term from a background AsyncTask, parses
 * the JSON array JainTitleList into JainModel rows, and appends them to listJain on the UI thread,
 * where AdapterJain renders them. A search clears the list and fetches again. Tapping a row opens
 * DispJainActivity with that row's id and closes this screen. The static fa and active fields let
 * other screens reach the current instance.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JainKnowledgeActivity extends AppCompatActivity {
	/**
	 * Static handle to the latest instance, set in onCreate and onStart and cleared when that
	 * instance finishes.
	 */
	public static AppCompatActivity fa;
	/**
	 * Shows the server page ws_advertise.php, loaded in initWidgets.
	 */
	WebView webView1;
	/**
	 * Shared by the adapter and the fetch task; it changes only on the UI thread, through clear in
	 * the search click and addAll in onPostExecute.
	 */
	ArrayList<JainModel> listJain;
   /**
    * Set true in onStart and reset only when the instance held in fa finishes; onStop leaves it
    * unchanged.
    */
   static boolean active = false;
	AdapterJain mAdapter;
	ListView listViewJain;
	/**
	 * Reused by the item click handler and by getView, so it holds whichever row was last clicked
	 * or drawn.
	 */
	JainModel jainModel;
	ImageButton BTsearch, BTback, BTadd;
	TextView BTmy;
	ProgressBar progressBar;
	EditText ETsearch;
	/**
	 * An empty value means no search parameter is sent, so the request goes out unfiltered.
	 */
	String search = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jain_knowledge_activity);
		// Keeps the keyboard hidden when the screen opens, even though the layout has a search
		// box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		fa = JainKnowledgeActivity.this;
		
		// initWidgets has to run first, because getJain uses progressBar, BTsearch, listJain and
		// mAdapter.
		initWidgets();
		getJain();
		
		BTsearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hideKeyBoard();
				search = ETsearch.getText().toString();
				// The old rows are removed and the adapter is told at once, so they vanish before
				// the new fetch finishes; when offline the list stays empty and only a toast
				// appears.
				listJain.clear();
				mAdapter.notifyDataSetChanged();
				getJain();
			}
		});
		
		BTback.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
				overridePendingTransition(R.anim.anim_slide_in_right,
						R.anim.anim_slide_out_left);
			}
		});
		
		BTadd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Add();
			}
		});
		
		BTmy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getApplicationContext(), MyJainKnowledgeListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_slide_in_left,
						R.anim.anim_slide_out_right);
			}
		});
		
		// Rows must not take focus, or their child views would take the touch and the list's item
		// click would not fire.
		listViewJain.setItemsCanFocus(false);
		listViewJain.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				jainModel = listJain.get(position);
				Intent intent = new Intent(getApplicationContext(), DispJainActivity.class);
				// The empty-string concatenation turns the id into a String; a null id becomes the
				// text "null".
				intent.putExtra("jainid", "" + jainModel.getJainid());
				intent.putExtra("isNtfc", "0");
				startActivity(intent);
				// Finishing here means leaving the detail screen does not come back to this list.
				finish();
				overridePendingTransition(R.anim.anim_slide_in_left,
						R.anim.anim_slide_out_right);
			}
		});
	}
	
	private void hideKeyBoard() {
		// Any view attached to this window gives the same token; the root layout is used here.
		RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.relativeLayout1);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(relativeLayout.getWindowToken(), 0);
	}
	
	@Override
	public void onStart(){
		super.onStart();
		active = true;
		// Set again on each start: a newer copy that finished may have cleared fa
		// while this one stayed below it.
		fa = this;
	}

	@Override
	protected void onDestroy() {
		// Kept when destroyed only to be recreated: MyJainKnowledgeListActivity still
		// finishes it through fa.
		if (fa == this && isFinishing()) {
			fa = null;
			active = false;
		}
		super.onDestroy();
	}
	
	private void Add()
	{
		Intent intent = new Intent(this, AddJainKnowledgeActivity.class);
		// Passes this class's simple name as the caller extra for AddJainKnowledgeActivity.
		intent.putExtra("caller", "JainKnowledgeActivity");
		startActivity(intent);
		overridePendingTransition(R.anim.anim_slide_in_left,
				R.anim.anim_slide_out_right);
	}

	private void initWidgets()
	{
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		
		webView1 = (WebView)findViewById(R.id.webView);
		webView1.getSettings().setJavaScriptEnabled(true);
		// The cache is cleared before loading, so the page is fetched again rather than served
		// from cache.
		webView1.clearCache(true);
		webView1.loadUrl(getResources().getString(R.string.server_url)+"ws_advertise.php");
		
		BTsearch = (ImageButton) findViewById(R.id.BTsearch);
		ETsearch = (EditText)findViewById(R.id.ETsearch);
		BTmy = (TextView) findViewById(R.id.BTmy);
		BTback = (ImageButton) findViewById(R.id.BTback);
		BTadd = (ImageButton) findViewById(R.id.BTadd);
		
		listJain = new ArrayList<>();
		// The adapter inflates its rows with the application context.
		mAdapter = new AdapterJain(getApplicationContext());
		listViewJain = (ListView) findViewById(R.id.listViewJain);
		listViewJain.setAdapter(mAdapter);
	}
	
	private void getJain() {
		// A new AsyncTask is built on every call, because one AsyncTask instance can be executed
		// only once.
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
			// Rows are collected here in the background and copied into listJain only in
			// onPostExecute, so the adapter's list never changes off the UI thread.
			ArrayList<JainModel> loaded = new ArrayList<>();

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar.setVisibility(View.VISIBLE);
				// Disabling search while a fetch runs stops a second fetch from starting and
				// appending its rows alongside the first.
				BTsearch.setEnabled(false);
				BTsearch.setClickable(false);
			}

			@Override
			protected Void doInBackground(Void... voids) {
				HttpClient httpClient = new DefaultHttpClient();
				try {
					String url_select = getResources().getString(
							R.string.server_url)
							+ "ws_jain_title_list.php";
					HttpPost httpPost = new HttpPost(url_select);
					List<NameValuePair> param = new ArrayList<>();
					if (!search.equals("")) {
						param.add(new BasicNameValuePair("search", search));
					}
					httpPost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
					HttpResponse httpResponse = httpClient.execute(httpPost);
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(httpResponse.getEntity()
									.getContent(), "UTF-8"));
					StringBuilder stringBuilder = new StringBuilder();
					String bufferedStrChunk;
					// readLine strips line breaks; blank lines are skipped, and the other lines
					// are joined with no separator before parsing.
					while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
						if (!bufferedStrChunk.trim().equals("")) {
							stringBuilder.append(bufferedStrChunk);
						}
					}
					bufferedReader.close();
					JSONTokener tokener = new JSONTokener(
							stringBuilder.toString());
					JSONObject finalResult = new JSONObject(tokener);
					// If the key is missing or the array is empty, loaded stays empty and the list
					// shows nothing, with no message.
					if (finalResult.has("JainTitleList")) {
						JSONArray jainTitleList = finalResult.getJSONArray("JainTitleList");
						if (jainTitleList.length() > 0) {
							for (int i = 0; i < jainTitleList.length(); i++) {
								JSONObject jsonObject = jainTitleList
										.getJSONObject(i);
								// getString throws JSONException when a key is missing; rows
								// parsed before that stay in loaded and are still shown.
								JainModel jainModel = new JainModel(jsonObject.getString("jainid"), 
										jsonObject.getString("jaintitle"), 
										jsonObject.getString("createdby"), 
										jsonObject.getString("date"));
								loaded.add(jainModel);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("Exception", "Http Response : " + e.getMessage());
				} finally {
					// Runs whether or not the request succeeded, releasing the client's
					// connections.
					httpClient.getConnectionManager().shutdown();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				progressBar.setVisibility(View.GONE);
				BTsearch.setEnabled(true);
				BTsearch.setClickable(true);
				listJain.addAll(loaded);
				mAdapter.notifyDataSetChanged();
			}
		};
		// Checked before execute; when offline, the progress bar never appears and the current
		// list is left as it is.
		if (isInternetAvailable()) {
			asyncTask.execute((Void[]) null);
		} else {
			Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
		}
	}
	public boolean isInternetAvailable() {
		ConnectivityManager connectivyManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The null check comes first, because getActiveNetworkInfo returns null when no network is
		// active.
		if ((connectivyManager.getActiveNetworkInfo() != null)
				&& connectivyManager.getActiveNetworkInfo().isConnected()
				&& connectivyManager.getActiveNetworkInfo().isAvailable())
			return true;
		else
			return false;
	}
	
	/**
	 * Reads listJain of the enclosing activity directly, so getCount follows that list's size.
	 */
	public class AdapterJain extends BaseAdapter
	{
		Context mContext;
		TextView jaintitle, createdby, date;

		public AdapterJain(Context mContext)
		{
			this.mContext = mContext;
		}

		@Override
		public int getCount()
		{
			return listJain.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position rather than the model; the click handler reads listJain itself.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				// A new row is inflated only when no recycled view is passed in; otherwise the
				// recycled view is filled again.
				convertView = View.inflate(mContext, R.layout.item_list_jain, null);
			}
			jaintitle = (TextView)convertView.findViewById(R.id.jaintitle);
			createdby = (TextView)convertView.findViewById(R.id.createdby);
			date = (TextView)convertView.findViewById(R.id.date);
			jainModel = listJain.get(position);
			
			// The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists from API 24 (N); older
			// versions use the one-argument form, and the branches do the same thing otherwise.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

			// A null field is replaced by "" and stored back in the model, so fromHtml never
			// receives null.
			if(jainModel.getJaintitle() == null){jainModel.setJaintitle("");}
        	jaintitle.setText(Html.fromHtml(jainModel.getJaintitle(), Html.FROM_HTML_MODE_LEGACY));
        	
        	if(jainModel.getCreatedby() == null){jainModel.setCreatedby("");}
        	// Concatenating with a String turns the Spanned result into plain text, so any HTML
        	// styling in the creator's name is lost.
        	createdby.setText("Added By: "+Html.fromHtml(jainModel.getCreatedby(), Html.FROM_HTML_MODE_LEGACY));
        	
        	if(jainModel.getDate() == null){jainModel.setDate("");}
        	date.setText(Html.fromHtml(jainModel.getDate(), Html.FROM_HTML_MODE_LEGACY));
			}
			else{
	            if(jainModel.getJaintitle() == null){jainModel.setJaintitle("");}
	        	jaintitle.setText(Html.fromHtml(jainModel.getJaintitle()));
	        	
	        	if(jainModel.getCreatedby() == null){jainModel.setCreatedby("");}
	        	createdby.setText("Added By: "+Html.fromHtml(jainModel.getCreatedby()));
	        	
	        	if(jainModel.getDate() == null){jainModel.setDate("");}
	        	date.setText(Html.fromHtml(jainModel.getDate()));
			}
				
			return convertView;
		}

	}
	@Override
	public void onBackPressed(){
		finish();
		overridePendingTransition(R.anim.anim_slide_in_right,
				R.anim.anim_slide_out_left);
	}
	/**
	 * Holds the four string fields of one title row exactly as read from the JSON.
	 */
	class JainModel
	{
		private String jainid;
		private String jaintitle;
		private String createdby;
		private String date;

		public JainModel(String jainid, String jaintitle, String createdby, String date) {
			super();
			this.jainid = jainid;
			this.jaintitle = jaintitle;
			this.createdby = createdby;
			this.date = date;
		}

		public String getJainid() {
			return jainid;
		}

		public void setJainid(String jainid) {
			this.jainid = jainid;
		}

		public String getJaintitle() {
			return jaintitle;
		}

		public void setJaintitle(String jaintitle) {
			this.jaintitle = jaintitle;
		}

		public String getCreatedby() {
			return createdby;
		}

		public void setCreatedby(String createdby) {
			this.createdby = createdby;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

	}
}
