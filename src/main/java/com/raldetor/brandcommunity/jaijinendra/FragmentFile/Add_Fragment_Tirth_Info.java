/*
 * Builds a form for submitting a temple ("tirth") record, with its location, descriptive text
 * fields, an optional picture, and panth and tirth choices from fixed string arrays. While the
 * view is created, two background loaders fetch the country list and the state list from the
 * server and fill their spinners. The country chosen decides which location widgets are shown and
 * where the state value is read from. On save, the form is checked field by field, the values are
 * copied into string fields, and a third background task uploads the picked image before posting
 * all values as a form to the server. Each loader disables the save button while it runs and
 * re-enables it when it finishes.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.AllFileUpload;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.CityModel;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Add_Fragment_Tirth_Info  extends Fragment
{
    /**
     * Root view inflated in onCreateView; wedgetInt looks every widget up through it, so it must
     * be assigned before that call.
     */
    View v;
    /**
     * device_id is read once when the view is created and sent with every save; msg holds the
     * string returned by the image upload, and message holds the text shown in the toast after a
     * save attempt.
     */
    String device_id,msg,message;
    /**
     * Text inputs of the form; ETstate is a free-text state field that only matters when the
     * chosen country is not India.
     */
    EditText
            tempAddres,
            tempCity,
            tempContactDetails,
            tempHowToReach,
            tempMulnayak,
            tempNearestAirport,
            tempNearestBusStation,
            tempNearestRailwayStation,
            tempTampleDescription,
            tempTempleTitle,
            tempTourestAttraction,
            ETstate;
    Button
            BTsave,
            BTchoose;
    ImageView tempThumb;
    /**
     * SPpanth and SPtirth are backed by resource string arrays, while SPstate and Spcountry are
     * filled from server responses once their loaders finish.
     */
    Spinner
            SPpanth,
            SPstate,
            SPtirth,
            Spcountry;

    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult to
     * recognise the image picker's reply.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    ProgressBar progressBar;
    /**
     * Set in onActivityResult and read by the save task; it stays null until an image has been
     * picked.
     */
    String picturePath;
    ArrayAdapter<String> spinnerArrayAdapter1;
    /**
     * Receives one CityModel per entry of the state list response, even though the name says city;
     * populateSpinner turns it into the state labels.
     */
    ArrayList<CityModel> listcity;
    /**
     * Scratch reference overwritten for every parsed item by both the state loader and the country
     * loader.
     */
    CityModel cityModel;
    String panthArray[];
    String tirthArray[];
    ArrayAdapter<String> spinnerAdapter,spinnerAdapter2;
    /**
     * lables matches the SPstate adapter and lables2 matches the Spcountry adapter position for
     * position; the selection listeners index into them, so each list is assigned before its
     * adapter is attached. They stay null if their loader never runs.
     */
    List<String> lables, lables2;
    /**
     * Snapshot of the form copied only after validation passes, so the background save reads
     * strings and not widgets; statek holds the state chosen in the spinner, state1 the typed
     * state, and country the chosen country label.
     */
    String TempleTitle,
            Mulnayak,
            TampleDescription,
            Addres,
            City,
            HowToReach,
            ContactDetails,
            TourestAttraction,
            NearestBusStation,
            NearestAirport,
            NearestRailwayStation,
            panth,
            tirth,
            statek,
            state, state1, country;
    TextView Tstate,txtstate,txtcity;
    ArrayAdapter<String> spinnerArrayAdapter2;
    static boolean active = false;

    int pos;

    /**
     * Receives one CityModel per entry of the country list response, holding the country_name
     * value; populateCountrySpinner reads it.
     */
    ArrayList<CityModel> listCountry;

    /**
     * Inflates the layout, wires the widgets, fills the fixed spinners, starts both list loaders
     * and installs the selection and button listeners; all of this happens on the main thread
     * before any loader result can be delivered.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.add_fragment_info, container, false);
        // The device id is fetched through DeviceAccess with the application context and kept for
        // the save request.
        DeviceAccess deviceAccess = new DeviceAccess(getActivity().getApplicationContext());
        device_id = deviceAccess.getDeviceId();
        // Must run before any adapter or listener is set, because it assigns every widget field
        // used below; calling it later would leave those fields null.
        wedgetInt();
         /* Spinner Codes Panth*/
        panthArray = getResources().getStringArray(R.array.panth_array);

        //Creating the ArrayAdapter instance having the panth list
        spinnerArrayAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,panthArray);

        // The closed spinner uses spinner_item and the open dropdown uses spinner_dropdown_item;
        // the tirth spinner below repeats the same pairing.
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);

        //Attaching the adapter to the spinner
        SPpanth.setAdapter(spinnerArrayAdapter1);

          /* Spinner Codes Tirth*/
        tirthArray = getResources().getStringArray(R.array.tirth_array);

        //Creating the ArrayAdapter instance having the tirth list
        spinnerArrayAdapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,tirthArray);

        spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);

        //Attaching the adapter to the spinner
        SPtirth.setAdapter(spinnerArrayAdapter2);

        /// choose code
        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK);

                i.setType("image/*");
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        // The country and state loaders run at the same time. Each one disables save when it
        // starts and re-enables it when it ends, so the button becomes clickable again as soon as
        // the first of the two finishes. The listeners set below are attached before either
        // onPostExecute can run, so the first selection event raised when an adapter is attached
        // reaches them.
        getCountrySpinner();

        /* Spinner Codes state*/
        getStateSpinner();

        // Switches the location widgets between three cases: India shows the state spinner and
        // city, the "Select Country" placeholder hides every location widget, and any other
        // country shows the typed state field and city.
        Spcountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The position indexes lables2, which populateCountrySpinner fills before
                // attaching the adapter, so the label and the spinner row always match.
                country=lables2.get(position).toString();

                if (country.equals("India")){

                    // For India the state comes from SPstate, so the free-text state widgets are
                    // hidden.
                    SPstate.setVisibility(View.VISIBLE);
                    tempCity.setVisibility(View.VISIBLE);
                    txtstate.setVisibility(View.VISIBLE);
                    txtcity.setVisibility(View.VISIBLE);
                    ETstate.setVisibility(View.GONE);
                    Tstate.setVisibility(View.GONE);
                }

                else if(country.equals("Select Country")){

                    // While the placeholder is chosen, city and both state inputs are hidden; the
                    // save check then stops at the empty city field.
                    SPstate.setVisibility(View.GONE);
                    tempCity.setVisibility(View.GONE);
                    txtstate.setVisibility(View.GONE);
                    txtcity.setVisibility(View.GONE);
                    ETstate.setVisibility(View.GONE);
                    Tstate.setVisibility(View.GONE);
                }
                else if (!country.equals("Select Country")){
                    if (!country.equals("India")){

                        // For every other country the state must be typed into ETstate, because
                        // the server state list is shown only for India.
                        SPstate.setVisibility(View.GONE);
                        tempCity.setVisibility(View.VISIBLE);
                        txtstate.setVisibility(View.GONE);
                        txtcity.setVisibility(View.VISIBLE);
                        ETstate.setVisibility(View.VISIBLE);
                        Tstate.setVisibility(View.VISIBLE);

                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Records the chosen state label in statek; until the state adapter is attached and fires
        // its first selection, statek stays null, and the India branch of save refuses to
        // continue.
        SPstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                statek=lables.get(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        /*save data*/

        BTsave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The typed state is read on every tap, even when the India branch ends up
                // ignoring it.
                state1=ETstate.getText().toString();
                // Checks run in a fixed order and the first failure shows its toast and stops the
                // save. Example: the city field stays hidden until a country is chosen, so a user
                // who filled in title, tirth and panth but no country sees "Please enter City"
                // before "Please select Country".
                if(tempTempleTitle.getText().toString().equals("") || tempTempleTitle.getText().toString() == null)
                {
                    Toast.makeText(getActivity(), "Please enter Temple Name", Toast.LENGTH_LONG).show();
                }
                else if(SPtirth.getSelectedItem().toString().equals("Select Tirth"))
                {
                    Toast.makeText(getActivity(), "Please Select Tirth", Toast.LENGTH_LONG).show();
                }
                else if(SPpanth.getSelectedItem().toString().equals("Select Panth"))
                {
                    Toast.makeText(getActivity(), "Please Select Panth", Toast.LENGTH_LONG).show();
                }
                else if (tempCity.getText().toString() == null || tempCity.getText().toString().equals(""))
                {
                    Toast.makeText(getActivity(), "Please enter City", Toast.LENGTH_LONG).show();
                }
                else if (tempMulnayak.getText().toString() == null || tempMulnayak.getText().toString().equals(""))
                {
                    Toast.makeText(getActivity(), "Please enter Malnayak", Toast.LENGTH_LONG).show();
                }
                else if (tempAddres.getText().toString() == null || tempAddres.getText().toString().equals(""))
                {
                    Toast.makeText(getActivity(), "Please enter Temple Address", Toast.LENGTH_LONG).show();
                }

                else if(country == null || country.equals("Select Country")){
                    // country is still null if the country spinner has never fired a selection,
                    // for instance when its list failed to load.
                    Toast.makeText(getActivity(),"Please select Country", Toast.LENGTH_LONG).show();

                }
                else if(country.equals("India")){
                    // For India only the spinner state counts; it must have been set and must not
                    // be the "Select State" placeholder.
                    if(statek == null || statek.equals("Select State")){
                        Toast.makeText(getActivity(),"Please select State", Toast.LENGTH_LONG).show();

                    }
                    else {

                        // Copies every text field into the snapshot strings that the background
                        // save reads; description, directions, contact and the nearest-transport
                        // fields may be empty.
                        TempleTitle = tempTempleTitle.getText().toString();
                        Mulnayak = tempMulnayak.getText().toString();
                        TampleDescription = tempTampleDescription.getText().toString();
                        Addres = tempAddres.getText().toString();
                        City = tempCity.getText().toString();
                        HowToReach = tempHowToReach.getText().toString();
                        ContactDetails = tempContactDetails.getText().toString();
                        TourestAttraction = tempTourestAttraction.getText().toString();
                        NearestBusStation = tempNearestBusStation.getText().toString();
                        NearestAirport = tempNearestAirport.getText().toString();
                        NearestRailwayStation = tempNearestRailwayStation.getText().toString();


                        panth = SPpanth.getSelectedItem().toString();
                        tirth = SPtirth.getSelectedItem().toString();


                        // Starts the upload-then-post sequence; the button is disabled inside the
                        // task, so a second tap while it runs has no effect.
                        SaveDataDB();
                    }

                }
                else if(!country.equals("India")){
                    // Outside India the typed state must not be empty; the spinner state is
                    // ignored in this branch.
                    if (state1 == null || state1.equals("")){
                        Toast.makeText(getActivity(),"Please Enter State", Toast.LENGTH_LONG).show();
                    }
                    else{
                        TempleTitle = tempTempleTitle.getText().toString();
                        Mulnayak = tempMulnayak.getText().toString();
                        TampleDescription = tempTampleDescription.getText().toString();
                        Addres = tempAddres.getText().toString();
                        City = tempCity.getText().toString();
                        HowToReach = tempHowToReach.getText().toString();
                        ContactDetails = tempContactDetails.getText().toString();
                        TourestAttraction = tempTourestAttraction.getText().toString();
                        NearestBusStation = tempNearestBusStation.getText().toString();
                        NearestAirport = tempNearestAirport.getText().toString();
                        NearestRailwayStation = tempNearestRailwayStation.getText().toString();


                        panth = SPpanth.getSelectedItem().toString();
                        tirth = SPtirth.getSelectedItem().toString();


                        SaveDataDB();


                    }
                }

            }
        });


        return v;
    }

    /**
     * Looks up every widget, creates the two lists the loaders fill, attaches touch handlers to
     * the multi-line fields and hides the location widgets until a country is chosen.
     */
    private void wedgetInt(){
        ETstate = (EditText)v.findViewById(R.id.tempState);
        Tstate = (TextView)v.findViewById(R.id.txtState);
        txtstate = (TextView)v.findViewById(R.id.textState);
        txtcity = (TextView)v.findViewById(R.id.textCity);
        Spcountry = (Spinner)v.findViewById(R.id.SPCountry);
        // The lists are created here, before either loader starts, so the background loops always
        // have a list to add to.
        listcity = new ArrayList<CityModel>();
        listCountry = new ArrayList<CityModel>();

        SPpanth = (Spinner)v.findViewById(R.id.SPpanth);

        SPstate = (Spinner)v.findViewById(R.id.SPstate);

        SPtirth = (Spinner)v.findViewById(R.id.SPtirth);

        progressBar =(ProgressBar)v.findViewById(R.id.progressBar);

        // The progress bar is shown only while a save is running.
        progressBar.setVisibility(View.GONE);

        tempTempleTitle = (EditText)v.findViewById(R.id.tempTempleTitle);

        tempMulnayak = (EditText)v.findViewById(R.id.tempMulnayak);

        tempAddres = (EditText)v.findViewById(R.id.tempAddres);
        // While a finger is down on this field, the parent is told not to intercept touch events,
        // so the drag stays with the field instead of being taken by an ancestor; the block is
        // released when the finger lifts.
        tempAddres.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {

                // The id check matches because this listener instance is attached only to
                // tempAddres.
                if (view.getId() == R.id.tempAddres) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking with ACTION_MASK strips the pointer index bits, so ACTION_UP is
                    // recognised even when extra pointer information is packed into the action
                    // value.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                }

                // Returning false lets the EditText go on with its own touch handling, such as
                // cursor placement and focus.
                return false;
            }
        });

        tempCity = (EditText)v.findViewById(R.id.tempCity);

        tempTampleDescription = (EditText)v.findViewById(R.id.tempTampleDescription);

        // Same intercept-blocking pattern as the address field, keyed to the description field's
        // own id.
        tempTampleDescription.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {

                if (view.getId() == R.id.tempTampleDescription) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                }

                return false;
            }
        });

        tempHowToReach = (EditText)v.findViewById(R.id.tempHowToReach);
        // The remaining multi-line fields repeat this listener one by one, each one comparing
        // against its own view id.
        tempHowToReach.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {

                if (view.getId() == R.id.tempHowToReach) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                }

                return false;
            }
        });

        tempContactDetails = (EditText)v.findViewById(R.id.tempContactDetails);
        tempContactDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (view.getId() == R.id.tempContactDetails) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                }

                return false;
            }
        });

        tempTourestAttraction = (EditText)v.findViewById(R.id.tempTourestAttraction);
        tempTourestAttraction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (view.getId() == R.id.tempTourestAttraction) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                }

                return false;
            }
        });


        tempNearestBusStation = (EditText)v.findViewById(R.id.tempNearestBusStation);
        tempNearestBusStation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (view.getId() == R.id.tempNearestBusStation) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                }

                return false;
            }
        });

        tempNearestAirport = (EditText)v.findViewById(R.id.tempNearestAirport);
        tempNearestAirport.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (view.getId() == R.id.tempNearestAirport) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                }

                return false;
            }
        });

        tempNearestRailwayStation = (EditText)v.findViewById(R.id.tempNearestRailwayStation);
        tempNearestRailwayStation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (view.getId() == R.id.tempNearestRailwayStation) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                }

                return false;
            }
        });



        BTsave = (Button)v.findViewById(R.id.BTsave);

        BTchoose = (Button)v.findViewById(R.id.BTchoose);

        tempThumb = (ImageView)v.findViewById(R.id.tempThumb);

        // All location widgets start hidden; the country selection listener decides which of them
        // to show.
        SPstate.setVisibility(View.GONE);
        tempCity.setVisibility(View.GONE);
        txtstate.setVisibility(View.GONE);
        txtcity.setVisibility(View.GONE);
        ETstate.setVisibility(View.GONE);
        Tstate.setVisibility(View.GONE);

    }
    /* Codes of state Spinner*/
    private void populateSpinner() {
        // Rebuilds the state labels from listcity on each call; if the load failed or returned no
        // items, the spinner stays empty, statek stays null, and the India save path cannot pass
        // validation.
        lables = new ArrayList<String>();


        for (int i = 0; i < listcity.size(); i++) {

            lables.add(listcity.get(i).getCity());

        }
        Log.d("lables2","lables2"+lables);

        // getActivity is used as the adapter context; the only caller runs this after checking
        // that the fragment still has a context.
        spinnerAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, lables);

        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // attaching data adapter to spinner
        SPstate.setAdapter(spinnerAdapter);

    }

    /**
     * Fetches the state list from the server in the background and then fills SPstate on the main
     * thread; it is skipped with a toast when no network is available.
     */
    public void getStateSpinner() {

        class DataLoader extends AsyncTask<Void, Void, Void> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Save is blocked while the list loads, so the form cannot be submitted before the
                // state list exists.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... response) {

                // A new client is created on each run and its connection manager is shut down in
                // the finally block, whether the request succeeds or fails.
                HttpClient client = new DefaultHttpClient();
                try {


                    String deviceDatabase = getResources().getString(R.string.server_url);

                    String url = deviceDatabase + "ws_state_spinner_list.php";

                    // The POST carries no body; the endpoint name is simply appended to the
                    // server_url resource.
                    HttpPost post = new HttpPost(url);

                    HttpResponse response1 = client.execute(post);

                    Log.i("Profile", "Response : " + response1.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response1.getEntity().getContent(), "UTF-8"));

                    //Reformat Response
                    String jsonResponse = "";

                    // Reads the whole response and joins the non-blank lines with no separator;
                    // for example, the lines "{" , "" and "}" become "{}".
                    while (true) {

                        String builder = reader.readLine();

                        if (builder == null) {

                            break;
                        }

                        if (!builder.trim().equals("")) {

                            jsonResponse += builder;
                        }

                    }
                    reader.close();

                    Log.i("Json", "Response : " + jsonResponse);

                    JSONTokener tokener = new JSONTokener(jsonResponse);

                    JSONObject json = new JSONObject(tokener);

                    Log.i("ProfileDisplayActivity", "Response : " + json.toString());

                    // Items are parsed only when status is "1" and a List key is present;
                    // otherwise listcity stays empty. A missing status key makes getString throw,
                    // and that exception is caught below.
                    if (json.getString("status").equals("1") && json.has("List")) {

                        JSONArray jsonArray = json.getJSONArray("List");

                        Log.i("JSONArray", "Response : " + jsonArray.toString());

                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonobject = jsonArray.getJSONObject(i);

                                // Each item must have a "state" key; if one is missing, the throw
                                // ends the loop, and the items added before it remain in listcity.
                                cityModel = new CityModel(jsonobject.getString("state"));

                                listcity.add(cityModel);


                            }

                        }

                    }


                } catch (Exception e) {

                    // Failures are only logged; onPostExecute still runs and fills the spinner
                    // with whatever was added before the failure.
                    e.printStackTrace();

                    Log.i("Exception", "Http Response : " + e.getMessage());


                } finally {
                    client.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                // Save is re-enabled even when loading failed.
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // getContext is null once the fragment has been detached, and building an adapter
                // would then need an activity that no longer exists.
                if (getContext() != null) {
                    populateSpinner();
                }
            }
        }

        // Offline, no task starts, so lables remains null, SPstate gets no adapter and statek is
        // never set.
        if (isInternetAvailable())
        {
            DataLoader gettinguserstatus = new DataLoader();

            gettinguserstatus.execute();
        }

        else
        {
            Toast.makeText(getActivity(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles the image picker reply: it reads a file path for the chosen image and shows a
     * preview in tempThumb.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful reply to this fragment's own request code, with data attached, is
        // used; a cancelled pick and every other result show "File Not Selected".
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Queries the picked Uri for the MediaStore DATA column, which is where the file path
            // is looked up.
            Cursor cursor = getActivity().getContentResolver().query(
                    selectedImage, filePathColumn, null, null, null);
            // PathUtil.firstString receives the cursor, the column name and the current
            // picturePath, and its result replaces picturePath; the preview is then decoded from
            // that path.
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
           /*Thumbnail*/

            tempThumb.setImageBitmap(PathUtil.decodePreview(getActivity(), picturePath));
        } else {
            Toast.makeText(getActivity(), "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Saves in two dependent steps on a background thread: first it uploads the picked image, then
     * it posts the form with the returned image reference. Whichever message results is shown in a
     * toast afterwards.
     */
    private void SaveDataDB()
    {
        class DataLoader extends AsyncTask<Void, Void, Boolean>
        {
            /**
             * Set to 1 when the server reports status "1"; it stays 0 after an upload failure or
             * an exception.
             */
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The progress bar is shown and the button disabled before any network work
                // starts, so the same form cannot be sent twice at once.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    AllFileUpload allFileUpload = new AllFileUpload();
                    // Step one uploads picturePath into the "templeimages" folder on the server;
                    // the returned string is later sent as the tempThumb value.
                    msg = allFileUpload.uploadVideo(picturePath, "templeimages", getResources().getString(R.string.server_url));
                    System.out.println("SELECT_IMAGE Path : "+msg);

                    // This exact string marks a failed upload; in that case the form post is
                    // skipped and the upload message is what the user sees.
                    if("Could not upload".equals(msg)) {


                        message = msg;

                        return false;

                    } else {

                        // Step two uses a fresh client for the form post.
                        HttpClient client = new DefaultHttpClient();


                        HttpPost post = new HttpPost(getResources().getString(R.string.server_url) + "ws_temple_add.php");


                        // The parameter names are the keys this endpoint reads; renaming one here
                        // means the server no longer receives that value.
                        List<NameValuePair> temp = new ArrayList<NameValuePair>();
                        temp.add(new BasicNameValuePair("device_id", device_id));
                        temp.add(new BasicNameValuePair("tempTitle", TempleTitle));
                        temp.add(new BasicNameValuePair("Mulnayak", Mulnayak));
                        temp.add(new BasicNameValuePair("tempDesc", TampleDescription));
                        temp.add(new BasicNameValuePair("tempThumb", msg));
                        temp.add(new BasicNameValuePair("tempAddres", Addres));
                        temp.add(new BasicNameValuePair("country", country));
                        temp.add(new BasicNameValuePair("city", City));
                        temp.add(new BasicNameValuePair("howtoreach", HowToReach));
                        temp.add(new BasicNameValuePair("contact", ContactDetails));
                        temp.add(new BasicNameValuePair("tourestattraction", TourestAttraction));
                        temp.add(new BasicNameValuePair("near_bus", NearestBusStation));
                        temp.add(new BasicNameValuePair("near_airport", NearestAirport));
                        temp.add(new BasicNameValuePair("near_station", NearestRailwayStation));
                        // The state value depends on the country: India sends the spinner choice
                        // statek, while any other country sends the typed state1, which is first
                        // copied into state.
                        if (country.equals("India")) {
                            temp.add(new BasicNameValuePair("state", statek));
                        } else if (!country.equals("India")) {
                            state = state1;
                            temp.add(new BasicNameValuePair("state", state));
                        }
                        temp.add(new BasicNameValuePair("panth", panth));
                        temp.add(new BasicNameValuePair("tirth", tirth));


                        Log.e("Add Tirth", "Responce 1: " + temp.toString());
                        // Values are URL-form-encoded as UTF-8, so non-ASCII text in the fields
                        // keeps its characters.
                        post.setEntity(new UrlEncodedFormEntity(temp, HTTP.UTF_8));

                        HttpResponse response = client.execute(post);

                        Log.e("Add Tirth", "Recponce 2: " + response.toString());

                        // The response is read in the same way as the list loaders, joining the
                        // non-blank lines with no separator.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                        //Reformat Response
                        String jsonResponse = "";
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            if (!line.trim().equals("")) {
                                jsonResponse += line;
                            }
                        }
                        reader.close();
                        // On this path the connection is shut down only after a full read; an
                        // exception thrown earlier skips this line.
                        client.getConnectionManager().shutdown();

                        System.out.println("jjj" + jsonResponse);

                        JSONTokener tokener = new JSONTokener(jsonResponse);

                        JSONObject json = new JSONObject(tokener);
                        Log.i("Add Tirth", "Response final: " + json.toString());
                        // The server's own message replaces any earlier one and is shown whether
                        // or not status is "1"; a missing message key throws and leads to the
                        // generic text.
                        message = json.getString("message");

                        if (json.getString("status").equals("1"))
                        {
                            status = 1;

                        }

                    }
                } catch (Exception e) {
                    // Any exception in either step, including a failed parse of the reply, ends
                    // with the same generic retry message.
                    e.printStackTrace();
                    message = "Could not save tirth, please try again";
                }
                return null;

            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // Runs on the main thread after both steps: it hides the progress bar, shows the
                // message and lets the user save again.
                progressBar.setVisibility(View.GONE);
                // The toast is skipped when the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
              BTsave.setEnabled(true);
                BTsave.setClickable(true);
            }

        }

        // Connectivity is checked only once, before the task starts; the network dropping later
        // surfaces as an exception inside doInBackground.
        if (isInternetAvailable())
        {
            DataLoader sell = new DataLoader();

            sell.execute();
        }

        else
        {
            Toast.makeText(getActivity(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available; it needs getActivity to be non-null, because the system service is fetched
     * through it.
     */
    public boolean isInternetAvailable()
    {
        ConnectivityManager connMgr = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected() && connMgr.getActiveNetworkInfo().isAvailable())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Works like getStateSpinner, but calls the country list endpoint, reads each item's
     * country_name into listCountry and fills Spcountry when done.
     */
    public void getCountrySpinner() {

        class DataLoader extends AsyncTask<Void, Void, Void> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... response) {

                HttpClient client = new DefaultHttpClient();
                try {


                    String deviceDatabase = getResources().getString(R.string.server_url);

                    String url = deviceDatabase + "ws_country_spinner_list.php";

                    HttpPost post = new HttpPost(url);

                    HttpResponse response1 = client.execute(post);

                    Log.i("Profile", "Response : " + response1.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response1.getEntity().getContent(), "UTF-8"));

                    //Reformat Response
                    String jsonResponse = "";

                    while (true) {

                        String builder = reader.readLine();

                        if (builder == null) {

                            break;
                        }

                        if (!builder.trim().equals("")) {

                            jsonResponse += builder;
                        }

                    }
                    reader.close();

                    Log.i("Json", "Response : " + jsonResponse);

                    JSONTokener tokener = new JSONTokener(jsonResponse);

                    JSONObject json = new JSONObject(tokener);

                    Log.i("TirthActivity", "Response : " + json.toString());

                    // As with states, items are read only when status is "1" and List is present,
                    // so any other reply leaves the country spinner empty and country stays null.
                    if (json.getString("status").equals("1") && json.has("List")) {

                        JSONArray jsonArray = json.getJSONArray("List");

                        Log.i("JSONArray", "Response : " + jsonArray.toString());

                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonobject = jsonArray.getJSONObject(i);

                                cityModel = new CityModel(jsonobject.getString("country_name"));

                                listCountry.add(cityModel);


                            }

                        }

                    }


                } catch (Exception e) {

                    e.printStackTrace();

                    Log.i("Exception", "Http Response : " + e.getMessage());


                } finally {
                    // The connection manager is shut down whether the request succeeded or threw.
                    client.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // The spinner is filled only while the fragment still has a context.
                if (getContext() != null) {
                    populateCountrySpinner();
                }
            }
        }

        if (isInternetAvailable())
        {
            DataLoader gettinguserstatus = new DataLoader();

            gettinguserstatus.execute();
        }

        else
        {
            Toast.makeText(getActivity(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Assigns lables2 before attaching the adapter, because attaching it selects the first row and
     * calls the country listener, which reads lables2 at that position; with an empty list no row
     * is selected and country stays null.
     */
    private void populateCountrySpinner() {
        lables2 = new ArrayList<String>();


        for (int i = 0; i < listCountry .size(); i++) {

            lables2.add(listCountry .get(i).getCity());

        }
        Log.d("lables2","lables2"+lables2);

        spinnerAdapter2 = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, lables2);

        // Drop down layout style - list view with radio button
        spinnerAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // attaching data adapter to spinner
        Spcountry.setAdapter(spinnerAdapter2);

    }




}
