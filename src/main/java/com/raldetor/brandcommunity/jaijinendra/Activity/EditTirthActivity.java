/*
 * Loads one tirth record from the server into an edit form, lets the user change its fields and
 * pick a new image, and then posts the whole record back. onCreate binds the views in wedgetInt,
 * fills three fixed spinners from string arrays, and starts three background loads: the country
 * list, the state list, and the record for tempId. When the record load finishes, it copies the
 * fetched values into the views and picks spinner entries using the adapters and lists that the
 * first two loads built. The country spinner's listener switches between a state spinner that
 * carries ids (for India) and a free-text state field (for other countries). Save checks the
 * required fields, copies every view into string fields, and then SaveDataDB uploads the image and
 * posts those strings; on success it reopens MyTirthListActivity and closes this screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentOtherCountryList.CountryModel;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentIndiaStateList.StateModel;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Edit screen whose fields double as shared state: the background tasks write the fetched* and
 * str* strings on a worker thread, and the main-thread callbacks then read them to fill views or
 * to build the update request.
 */
public class EditTirthActivity extends AppCompatActivity {

    EditText email, website, nearestCity, nearbytirth, trustyName, camistName;
    EditText rooms_ac, rooms_ac_rent, rooms_nonac, rooms_nonac_rent, hall, hallrent;
    EditText rooms_nonattached, rooms_nonattached_rent, bhojnalaytiming;
    EditText tempAddres, tempCity, tempTampleDescription, tempHowToReach, tempContactDetails;
    EditText roomsSadhuRoom, ETstate, ETcity, tempJirnodharDescription, tempTourestAttraction;
    /**
     * Fixed option lists read from string-array resources; their order fixes the spinner positions
     * that getTirth later looks up by value.
     */
    String[] panthArray, bhojnalayArray;
    String[] tirthArray;
    ImageButton BTback;
    Button BTsave, BTchoose;
    EditText tempTempleTitle, tempMulnayak, tempNearestBusStation, tempNearestAirport, tempNearestRailwayStation;
    ImageView tempThumb;
    Spinner SPpanth, SPstate, SPtirth, SPbhojnalay;
    Spinner Spcountry;
    ProgressBar progressBar;
    /**
     * stateModel and countryModel hold only the latest parsed row; each one is added to liststate
     * or listCountry right after it is built.
     */
    StateModel stateModel;
    CountryModel countryModel;
    ArrayList<StateModel> liststate;
    String message, msg;
    ArrayList<CountryModel> listCountry;
    /**
     * Request code passed to startActivityForResult by the choose button and matched in
     * onActivityResult; a result under any other code is treated as no file selected.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * lables and lables_id are parallel lists built together in populateSpinner, so index i in the
     * state spinner gives a name in lables and its id string in lables_id; lables2 holds country
     * names in server order and backs the country spinner.
     */
    List<String> lables, lables_id, lables2;
    TextView title1, Tstate, txtstate, txtcity;
    ArrayAdapter<String> spinnerAdapter;
    ArrayAdapter<String> spinnerAdapter2;
    ArrayAdapter<String> spinnerArrayAdapter1;
    ArrayAdapter<String> spinnerArrayAdapter2;
    ArrayAdapter<String> spinnerArrayAdapter4;
    /**
     * Values copied from the form by the save click and read by SaveDataDB's background thread;
     * they are assigned only after every check in the click handler passes.
     */
    String TempleTitle, Mulnayak, TampleDescription, Addres, HowToReach, ContactDetails, TourestAttraction;
    String NearestBusStation, NearestAirport, NearestRailwayStation, SadhuRoom, country, JirnodharDescription;
    /**
     * caller is the launching screen's name from the intent; SaveDataDB compares it with
     * MyTirthListActivity to decide whether to finish that screen on success.
     */
    String device_id, stremail, caller, title, panth, fetchedTourestAttraction, City, fetchedCity;
    String fetchedAddress, fetchedDescription, fetchedMulnayak, fetchedTempleTitle;
    /**
     * Adapter positions found in getTirth's onPostExecute: position4 country, position1 state,
     * position2 panth, position3 tirth, position5 bhojnalay. ArrayAdapter.getPosition and
     * List.indexOf both give -1 when the value is absent.
     */
    int status, position1, position2, position3, position4, position5, pos;
    /**
     * statek is the id string of the chosen Indian state, set by the state spinner listener and
     * sent as the state for India; tempId, from the intent, names the record both to the load
     * request and to the update request.
     */
    String fetchedNearBus, fetchedNearAirport, fetchedNearStation, fetchedForeignState, fetchedIndiaState, fetchedCountry, fetchedTirth, fetchedPanth, statek, tirth, strwebsite, strnearestCity, tempId;
    String strnearbytirth, strtrustyName, strcamistName, strrooms_ac, strrooms_ac_rent, strrooms_nonac, strrooms_nonac_rent;
    String strbhojnalay, strhallrent, strhall, strrooms_nonattached, strrooms_nonattached_rent, strsadhuroom, strbhojnalaytiming, strJirnodharDescription;
    String fetchedContact, fetchedHowToReach, fetchedThumb, statesrno, state, state1;
    /**
     * Filesystem path of the picked image, set in onActivityResult and handed to the uploader on
     * save; it stays null if no image is picked during this screen's life.
     */
    String picturePath;
    byte[] imageBytes;
    Class targetClass;
    static boolean active;
    Bitmap image;

    /**
     * Reads the record id, state, and caller from the intent, binds views, sets up the fixed
     * spinners and listeners, and starts the three network loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_tample_activity);
        title1 = (TextView) findViewById(R.id.title);
        title1.setText("Edit Tirth");
        Intent intent1 = getIntent();
        // tempId, statesrno, state and caller arrive as string extras; getStringExtra returns null
        // for any key the launching intent did not set.
        tempId = intent1.getStringExtra("tempId");
        statesrno = intent1.getStringExtra("statesrno");
        state = intent1.getStringExtra("state");
        caller = intent1.getStringExtra("caller");
        device_id = new DeviceAccess(EditTirthActivity.this).getDeviceId();
        // Must run before the spinner setup below, which uses SPbhojnalay, SPpanth and SPtirth,
        // and before the listeners, which use BTchoose and BTsave, all bound there.
        wedgetInt();
        /******************************************
         * List item for Bhojnalay Array*
         * ****************************************/
        bhojnalayArray = getResources().getStringArray(R.array.looking_array);
        // Each fixed spinner shows entries with spinner_item and its dropdown with
        // spinner_dropdown_item; these same three adapters are later queried with getPosition to
        // restore the saved choice.
        spinnerArrayAdapter4 = new ArrayAdapter<String>(this, R.layout.spinner_item, bhojnalayArray);
        spinnerArrayAdapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPbhojnalay.setAdapter(spinnerArrayAdapter4);
        /******************************************
         * List item for Panth Array*
         * ****************************************/
        panthArray = getResources().getStringArray(R.array.panth_array);
        spinnerArrayAdapter1 = new ArrayAdapter<String>(this, R.layout.spinner_item, panthArray);
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPpanth.setAdapter(spinnerArrayAdapter1);
        /******************************************
         * List item for Tirth Array*
         * ****************************************/
        tirthArray = getResources().getStringArray(R.array.tirth_array);
        spinnerArrayAdapter2 = new ArrayAdapter<String>(this, R.layout.spinner_item, tirthArray);
        spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPtirth.setAdapter(spinnerArrayAdapter2);
        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // ACTION_PICK on the external images collection returns a content Uri for the
                // chosen image to onActivityResult under RESULT_LOAD_IMAGE.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });
        // The three loads start in this order. With AsyncTask.execute's default serial executor,
        // each one's background work starts only after the previous one finishes, so their
        // onPostExecute calls reach the main thread in the same order; getTirth's onPostExecute
        // relies on populateCountrySpinner and populateSpinner having already built
        // spinnerAdapter2 and lables_id.
        getCountrySpinner();
        getStateSpinner();
        getTirth();
        // The back button does the same as onBackPressed: it closes the screen with the slide
        // animation.
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        Spcountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes lables2, the list behind the country adapter, so country holds
                // the visible country name. This listener also fires for the initial selection and
                // when getTirth restores the saved country with setSelection, which sets the
                // visibility of the location fields for that record.
                country = lables2.get(position).toString();

                // India shows the state spinner and the city field; other countries hide the
                // spinner and show the free-text state ETstate with its label Tstate. The same
                // split decides which branch the save click takes.
                if (country.equals("India")) {
                    SPstate.setVisibility(View.VISIBLE);
                    tempCity.setVisibility(View.VISIBLE);
                    txtstate.setVisibility(View.VISIBLE);
                    txtcity.setVisibility(View.VISIBLE);
                    ETstate.setVisibility(View.GONE);
                    Tstate.setVisibility(View.GONE);
                } else if (country.equals("Select Country")) {
                    SPstate.setVisibility(View.GONE);
                    tempCity.setVisibility(View.GONE);
                    txtstate.setVisibility(View.GONE);
                    txtcity.setVisibility(View.GONE);
                    ETstate.setVisibility(View.GONE);
                    Tstate.setVisibility(View.GONE);
                } else if (!country.equals("Select Country") || !country.equals("India")) {
                    SPstate.setVisibility(View.GONE);
                    tempCity.setVisibility(View.VISIBLE);
                    txtstate.setVisibility(View.GONE);
                    txtcity.setVisibility(View.VISIBLE);
                    ETstate.setVisibility(View.VISIBLE);
                    Tstate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        SPstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int arg2, long id) {
                // Stores the state's id string, not its name: with lables_id ["3","7"] and the
                // second entry chosen, statek becomes "7".
                statek = lables_id.get(arg2).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each save reads the current text of the views into the fields first, so the
                // checks and SaveDataDB see what is on screen now rather than the values fetched
                // at load.
                state1 = ETstate.getText().toString();
                TempleTitle = tempTempleTitle.getText().toString();
                Mulnayak = tempMulnayak.getText().toString();
                TampleDescription = tempTampleDescription.getText().toString();
                Addres = tempAddres.getText().toString();
                stremail = email.getText().toString();
                City = tempCity.getText().toString();
                // Checks run in a fixed order and only the first failure is shown: temple name,
                // mulnayak, country, then by country either state id and city or typed state and
                // city, then address, jirnodhar description, panth and tirth.
                if (!tempTempleTitle.getText().toString().equals("") && tempTempleTitle.getText().toString() != null) {
                    if (tempMulnayak.getText().toString() != null && !tempMulnayak.getText().toString().equals("")) {
                        // country stays null until the country spinner's listener runs once, for
                        // example when the country load failed or never ran and the spinner has no
                        // entries.
                        if (country == null || country.equals("Select Country")) {
                            Toast.makeText(getApplicationContext(), "Please select Country", Toast.LENGTH_LONG).show();
                        } else if (country.equals("India")) {
                            // For India the state comes from the spinner through statek; for other
                            // countries it is the typed ETstate text held in state1.
                            if (statek == null || statek.equals("")) {
                                Toast.makeText(getApplicationContext(), "Please Select State", Toast.LENGTH_LONG).show();
                            } else if (City.equals("")) {
                                Toast.makeText(getApplicationContext(), "Please Enter City", Toast.LENGTH_LONG).show();
                            } else if (tempAddres.getText().toString() != null && !tempAddres.getText().toString().equals("")) {
                                if (tempJirnodharDescription.getText().toString() != null && !tempJirnodharDescription.getText().toString().equals("")) {
                                    // "Select Panth" and "Select Tirth" must match the prompt
                                    // text in the panth and tirth arrays exactly, or an unselected
                                    // spinner passes.
                                    if (SPpanth.getSelectedItem().toString().equals("Select Panth")) {
                                        Toast.makeText(getApplicationContext(), "Please Select Panth", Toast.LENGTH_LONG).show();
                                    } else if (SPtirth.getSelectedItem().toString().equals("Select Tirth")) {
                                        Toast.makeText(getApplicationContext(), "Please Select Tirth", Toast.LENGTH_LONG).show();
                                    } else {
                                        // The India and other-country branches copy the same set
                                        // of views; only the state value differs, and SaveDataDB
                                        // picks statek or state1 by country when it builds the
                                        // request.
                                        City = tempCity.getText().toString();
                                        HowToReach = tempHowToReach.getText().toString();
                                        ContactDetails = tempContactDetails.getText().toString();
                                        TourestAttraction = tempTourestAttraction.getText().toString();
                                        NearestBusStation = tempNearestBusStation.getText().toString();
                                        NearestAirport = tempNearestAirport.getText().toString();
                                        SadhuRoom = roomsSadhuRoom.getText().toString();
                                        NearestRailwayStation = tempNearestRailwayStation.getText().toString();
                                        JirnodharDescription = tempJirnodharDescription.getText().toString();
                                        panth = SPpanth.getSelectedItem().toString();
                                        tirth = SPtirth.getSelectedItem().toString();
                                        strwebsite = website.getText().toString();
                                        strnearestCity = nearestCity.getText().toString();
                                        strnearbytirth = nearbytirth.getText().toString();
                                        strtrustyName = trustyName.getText().toString();
                                        strcamistName = camistName.getText().toString();
                                        // Room counts, rents, hall and timing fields are trimmed
                                        // of surrounding spaces before sending; the free-text
                                        // fields are sent as typed.
                                        strrooms_ac = rooms_ac.getText().toString().trim();
                                        strrooms_ac_rent = rooms_ac_rent.getText().toString().trim();
                                        strrooms_nonac_rent = rooms_nonac_rent.getText().toString().trim();
                                        strhall = hall.getText().toString().trim();
                                        strhallrent = hallrent.getText().toString().trim();
                                        strrooms_nonattached = rooms_nonattached.getText().toString().trim();
                                        strrooms_nonattached_rent = rooms_nonattached_rent.getText().toString().trim();
                                        // Bhojnalay is sent as the visible entry text from the
                                        // looking_array resource, which getTirth later matches
                                        // with getPosition to restore the choice.
                                        strbhojnalay = SPbhojnalay.getSelectedItem().toString();
                                        strbhojnalaytiming = bhojnalaytiming.getText().toString().trim();
                                        strrooms_nonac = rooms_nonac.getText().toString();
                                        {
                                            // Runs only after every check in this branch has
                                            // passed.
                                            SaveDataDB();
                                        }
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please enter Jirnodhar Description", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Please enter Temple Address", Toast.LENGTH_LONG).show();
                            }

                        } else if (state1 == null || state1.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please Enter State", Toast.LENGTH_LONG).show();
                        } else if (City.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please Enter City", Toast.LENGTH_LONG).show();
                        } else if (tempAddres.getText().toString() != null && !tempAddres.getText().toString().equals("")) {
                            if (tempJirnodharDescription.getText().toString() != null && !tempJirnodharDescription.getText().toString().equals("")) {
                                if (SPpanth.getSelectedItem().toString().equals("Select Panth")) {
                                    Toast.makeText(getApplicationContext(), "Please Select Panth", Toast.LENGTH_LONG).show();
                                } else if (SPtirth.getSelectedItem().toString().equals("Select Tirth")) {
                                    Toast.makeText(getApplicationContext(), "Please Select Tirth", Toast.LENGTH_LONG).show();
                                } else {
                                    City = tempCity.getText().toString();
                                    HowToReach = tempHowToReach.getText().toString();
                                    ContactDetails = tempContactDetails.getText().toString();
                                    TourestAttraction = tempTourestAttraction.getText().toString();
                                    NearestBusStation = tempNearestBusStation.getText().toString();
                                    NearestAirport = tempNearestAirport.getText().toString();
                                    SadhuRoom = roomsSadhuRoom.getText().toString();
                                    NearestRailwayStation = tempNearestRailwayStation.getText().toString();
                                    JirnodharDescription = tempJirnodharDescription.getText().toString();
                                    panth = SPpanth.getSelectedItem().toString();
                                    tirth = SPtirth.getSelectedItem().toString();
                                    strwebsite = website.getText().toString();
                                    strnearestCity = nearestCity.getText().toString();
                                    strnearbytirth = nearbytirth.getText().toString();
                                    strtrustyName = trustyName.getText().toString();
                                    strcamistName = camistName.getText().toString();
                                    strrooms_ac = rooms_ac.getText().toString().trim();
                                    strrooms_ac_rent = rooms_ac_rent.getText().toString().trim();
                                    strrooms_nonac_rent = rooms_nonac_rent.getText().toString().trim();
                                    strhall = hall.getText().toString().trim();
                                    strhallrent = hallrent.getText().toString().trim();
                                    strrooms_nonattached = rooms_nonattached.getText().toString().trim();
                                    strrooms_nonattached_rent = rooms_nonattached_rent.getText().toString().trim();
                                    strbhojnalay = SPbhojnalay.getSelectedItem().toString();
                                    strbhojnalaytiming = bhojnalaytiming.getText().toString().trim();
                                    strrooms_nonac = rooms_nonac.getText().toString();
                                    {
                                        SaveDataDB();
                                    }
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Please enter Jirnodhar Description", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please enter Temple Address", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter Malnayak", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Temple Name", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Binds every view from the layout and sets their starting state; onCreate and the loaders
     * read these fields, so this must run before either.
     */
    private void wedgetInt() {

        tempJirnodharDescription = (EditText) findViewById(R.id.tempJirnodharDescription);
        roomsSadhuRoom = (EditText) findViewById(R.id.roomsSadhuRoom);
        email = (EditText) findViewById(R.id.email);
        website = (EditText) findViewById(R.id.website);
        nearestCity = (EditText) findViewById(R.id.nearestCity);
        nearbytirth = (EditText) findViewById(R.id.nearbytirth);
        trustyName = (EditText) findViewById(R.id.trustyName);
        camistName = (EditText) findViewById(R.id.camistName);

        ETstate = (EditText) findViewById(R.id.tempState);
        Tstate = (TextView) findViewById(R.id.txtState);
        txtstate = (TextView) findViewById(R.id.textState);
        txtcity = (TextView) findViewById(R.id.textCity);
        Spcountry = (Spinner) findViewById(R.id.SPCountry);

        // The model lists start empty here and only the background loads add to them.
        liststate = new ArrayList<StateModel>();
        listCountry = new ArrayList<CountryModel>();

        SPpanth = (Spinner) findViewById(R.id.SPpanth);
        SPstate = (Spinner) findViewById(R.id.SPstate);
        SPtirth = (Spinner) findViewById(R.id.SPtirth);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The progress bar stays hidden until getTirth or SaveDataDB shows it for a request.
        progressBar.setVisibility(View.GONE);
        tempTempleTitle = (EditText) findViewById(R.id.tempTempleTitle);

        tempMulnayak = (EditText) findViewById(R.id.tempMulnayak);

        tempAddres = (EditText) findViewById(R.id.tempAddres);

        rooms_ac = (EditText) findViewById(R.id.rooms_ac);
        rooms_ac_rent = (EditText) findViewById(R.id.rooms_ac_rent);
        rooms_nonac = (EditText) findViewById(R.id.rooms_nonac);
        rooms_nonac_rent = (EditText) findViewById(R.id.rooms_nonac_rent);

        hall = (EditText) findViewById(R.id.hall);
        hallrent = (EditText) findViewById(R.id.hallrent);
        rooms_nonattached = (EditText) findViewById(R.id.rooms_nonattached);
        rooms_nonattached_rent = (EditText) findViewById(R.id.rooms_nonattached_rent);
        SPbhojnalay = (Spinner) findViewById(R.id.SPbhojnalay);
        bhojnalaytiming = (EditText) findViewById(R.id.bhojnalaytiming);
        // Each multi-line field gets the same kind of listener so a drag inside it scrolls the
        // field's own text instead of the surrounding ScrollView.
        tempAddres.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                if (v.getId() == R.id.tempAddres) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_MASK strips the pointer index bits from the action, so the compare
                    // with ACTION_UP also holds for multi-touch events.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events once again.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }

                // Returning false leaves the event unconsumed, so the EditText still places the
                // cursor and scrolls its text as usual.
                return false;
            }
        });
        tempCity = (EditText) findViewById(R.id.tempCity);
        tempTampleDescription = (EditText) findViewById(R.id.tempTampleDescription);
        tempTampleDescription.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                if (v.getId() == R.id.tempTampleDescription) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events once again.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }

                return false;
            }
        });
        tempHowToReach = (EditText) findViewById(R.id.tempHowToReach);
        tempHowToReach.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                if (v.getId() == R.id.tempHowToReach) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events once again.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }

                return false;
            }
        });
        tempContactDetails = (EditText) findViewById(R.id.tempContactDetails);
        tempContactDetails.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                if (v.getId() == R.id.tempContactDetails) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events once again.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }

                return false;
            }
        });
        tempTourestAttraction = (EditText) findViewById(R.id.tempTourestAttraction);
        tempTourestAttraction.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                if (v.getId() == R.id.tempTourestAttraction) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events once again.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }

                return false;
            }
        });
        tempNearestBusStation = (EditText) findViewById(R.id.tempNearestBusStation);
        tempNearestBusStation.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                if (v.getId() == R.id.tempNearestBusStation) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events once again.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }

                return false;
            }
        });
        tempNearestAirport = (EditText) findViewById(R.id.tempNearestAirport);
        tempNearestAirport.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                if (v.getId() == R.id.tempNearestAirport) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events once again.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }

                return false;
            }
        });
        tempNearestRailwayStation = (EditText) findViewById(R.id.tempNearestRailwayStation);
        tempNearestRailwayStation.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                if (v.getId() == R.id.tempNearestRailwayStation) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events once again.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }

                return false;
            }
        });

        // Save and choose buttons are bound here, before onCreate attaches their click listeners
        // and before any loader enables or disables save.
        BTsave = (Button) findViewById(R.id.BTsave);
        BTchoose = (Button) findViewById(R.id.BTchoose);
        tempThumb = (ImageView) findViewById(R.id.tempThumb);
        // Location fields start hidden; the country listener shows the right ones once a country
        // is selected.
        SPstate.setVisibility(View.GONE);
        tempCity.setVisibility(View.GONE);
        txtstate.setVisibility(View.GONE);
        txtcity.setVisibility(View.GONE);
        ETstate.setVisibility(View.GONE);
        Tstate.setVisibility(View.GONE);
    }

    /**
     * Fetches the state list for the India state spinner. Save is disabled during the request; the
     * parsed states go into liststate, and onPostExecute builds the spinner from them.
     */
    public void getStateSpinner() {
        AsyncTask<Void, Void, Void> Display = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                // A new DefaultHttpClient is made for each request; the finally block shuts its
                // connection manager down whether the request succeeded or threw.
                HttpClient client = new DefaultHttpClient();
                try {
                    // Posts with no body to server_url followed by the state list script name.
                    String url = getResources().getString(R.string.server_url)
                            + "ws_state_spinner_list.php";
                    HttpPost post = new HttpPost(url);
                    HttpResponse response = client.execute(post);
                    Log.i("Profile", "Response : " + response.toString());

                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(response.getEntity()
                                    .getContent(), "UTF-8"));

                    StringBuilder stringBuilder = new StringBuilder();

                    String bufferedStrChunk;
                    // Lines are joined with no separator and blank lines are dropped; the joined
                    // text is then parsed as one JSON object.
                    while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        if (!bufferedStrChunk.trim().equals("")) {
                            stringBuilder.append(bufferedStrChunk);
                        }
                    }
                    bufferedReader.close();
                    Log.i("Json", "= : " + stringBuilder.toString());
                    JSONTokener tokener = new JSONTokener(stringBuilder
                            .toString());

                    JSONObject object = new JSONObject(tokener);
                    Log.i("ProfileDisplayActivity",
                            "Response : " + object.toString());
                    // Unlike the country load, this does not check a status field; a missing List
                    // key leaves liststate empty and the spinner without entries.
                    if (object.has("List")) {
                        JSONArray array = object.getJSONArray("List");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj1 = array.getJSONObject(i);
                                // statesrno is parsed as an int; a non-numeric value throws
                                // NumberFormatException, which the catch below handles, keeping
                                // the states already added before it.
                                stateModel = new StateModel(Integer.parseInt(obj1.getString("statesrno")), obj1.getString("state"));
                                liststate.add(stateModel);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any network or parse failure is logged and swallowed here; onPostExecute
                    // still runs and builds the spinner from whatever was added.
                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // populateSpinner runs on the main thread after the list is filled, since adapters
                // and spinners may only be touched there.
                populateSpinner();
            }
        };
        // Without an active connection the task never runs; only a toast is shown and the state
        // spinner stays without an adapter.
        if (isInternetAvailable()) {
            Display.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds lables and lables_id in one pass so index i matches in both; the spinner shows names
     * while its listener reads ids at the same index. For StateModel(12, name), lables_id gets
     * "12" and lables gets the name, both at the same index.
     */
    private void populateSpinner() {

        lables = new ArrayList<String>();
        lables_id = new ArrayList<String>();
        for (int i = 0; i < liststate.size(); i++) {
            Log.d("StateID=>", "=" + String.valueOf(liststate.get(i).getSr()));
            // getSr's int is turned into its decimal string so that getTirth's indexOf lookup can
            // compare it with the state string from the record.
            lables_id.add(String.valueOf(liststate.get(i).getSr()));
            lables.add(liststate.get(i).getState());
        }
        Log.d("StateID=>", "new=" + lables_id);
        // Creating adapter for spinner
        spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, lables);
        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // attaching data adapter to spinner
        SPstate.setAdapter(spinnerAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onBackPressed for the slide animation. Other keys go to the default
        // handling.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_LOAD_IMAGE result with RESULT_OK and an intent counts; cancelling the
        // picker, or any other request, shows the not-selected toast and keeps the old
        // picturePath.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Queries the picked Uri for the MediaStore DATA column, which holds a file path.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // PathUtil.firstString receives the cursor, the column name and the current
            // picturePath, and its result replaces picturePath.
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);

            // The preview is decoded from the path and shown in tempThumb; the upload itself waits
            // until save.
            tempThumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        } else {
            Toast.makeText(EditTirthActivity.this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Uploads the picked image, then posts every form field to the update script and shows the
     * resulting message. Save is disabled and the progress bar shown while the request runs.
     */
    private void SaveDataDB() {
        AsyncTask<Void, Void, Boolean> updateTask = new AsyncTask<Void, Void, Boolean>() {
            // This status shadows the activity's field of the same name; doInBackground sets it to
            // 1 on a success reply and onPostExecute reads it.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);

            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    AllFileUpload test = new AllFileUpload();
                    // uploadVideo's result string is either the text "Could not upload", checked
                    // next, or the value sent as tempThumb in the update request.
                    msg = test.uploadVideo(picturePath, "templeimages", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : " + msg);


                    // An upload failure stops before the update request; message carries that text
                    // to the toast and status stays 0, so the screen stays open.
                    if ("Could not upload".equals(msg)) {
                        message = msg;
                        return false;
                    }
                    HttpPost httpPost = null;
                    httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_tirth_update.php");
                    List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                    // tempId names the record being updated; the other pairs are the values copied
                    // by the save click, all sent form-encoded in UTF-8.
                    nameValuePairList.add(new BasicNameValuePair("tempId", tempId));
                    nameValuePairList.add(new BasicNameValuePair("tempTitle", TempleTitle));
                    nameValuePairList.add(new BasicNameValuePair("Mulnayak", Mulnayak));
                    nameValuePairList.add(new BasicNameValuePair("tempDesc", TampleDescription));

                    nameValuePairList.add(new BasicNameValuePair("tempThumb", msg));
                    nameValuePairList.add(new BasicNameValuePair("tempAddres", Addres));
                    nameValuePairList.add(new BasicNameValuePair("country", country));
                    nameValuePairList.add(new BasicNameValuePair("city", City));
                    nameValuePairList.add(new BasicNameValuePair("howtoreach", HowToReach));
                    nameValuePairList.add(new BasicNameValuePair("contact", ContactDetails));
                    nameValuePairList.add(new BasicNameValuePair("tourestattraction", TourestAttraction));
                    nameValuePairList.add(new BasicNameValuePair("near_bus", NearestBusStation));
                    nameValuePairList.add(new BasicNameValuePair("near_airport", NearestAirport));
                    nameValuePairList.add(new BasicNameValuePair("near_station",
                            NearestRailwayStation));
                    nameValuePairList.add(new BasicNameValuePair(
                            "jirnodhar_description", JirnodharDescription));
                    nameValuePairList.add(new BasicNameValuePair("sadhu_room", SadhuRoom));

                    nameValuePairList.add(new BasicNameValuePair(
                            "email", stremail));
                    nameValuePairList.add(new BasicNameValuePair(
                            "website", strwebsite));
                    nameValuePairList.add(new BasicNameValuePair(
                            "nearest_city", strnearestCity));
                    nameValuePairList.add(new BasicNameValuePair(
                            "nearby_tirths", strnearbytirth));
                    nameValuePairList.add(new BasicNameValuePair(
                            "trusty_name_phone", strtrustyName));
                    nameValuePairList.add(new BasicNameValuePair(
                            "chemist_name_phone", strcamistName));
                    nameValuePairList.add(new BasicNameValuePair(
                            "rooms_ac", strrooms_ac));
                    nameValuePairList.add(new BasicNameValuePair(
                            "rooms_ac_rent", strrooms_ac_rent));
                    nameValuePairList.add(new BasicNameValuePair(
                            "rooms_nonac", strrooms_nonac));
                    nameValuePairList.add(new BasicNameValuePair(
                            "rooms_nonac_rent", strrooms_nonac_rent));
                    nameValuePairList.add(new BasicNameValuePair(
                            "rooms_nonattached", strrooms_nonattached));
                    nameValuePairList.add(new BasicNameValuePair(
                            "rooms_nonattached_rent", strrooms_nonattached_rent));
                    nameValuePairList.add(new BasicNameValuePair(
                            "rooms_hall", strhall));
                    nameValuePairList.add(new BasicNameValuePair(
                            "rooms_hall_rent", strhallrent));
                    nameValuePairList.add(new BasicNameValuePair(
                            "bhojnalay", strbhojnalay));
                    nameValuePairList.add(new BasicNameValuePair(
                            "bhojnalay_timing", strbhojnalaytiming));
                    // India sends statek, the state's id; any other country sends the typed name
                    // in state1, which is also copied into state.
                    if (country.equals("India")) {
                        nameValuePairList.add(new BasicNameValuePair("state", statek));
                    } else if (!country.equals("India")) {
                        state = state1;
                        nameValuePairList.add(new BasicNameValuePair("state", state1));
                    }
                    nameValuePairList.add(new BasicNameValuePair("panth", panth));
                    nameValuePairList
                            .add(new BasicNameValuePair("tirth", tirth));


                    Log.e("Add Tirth", "Responce 1: " + nameValuePairList.toString());
                    httpPost.setEntity(new UrlEncodedFormEntity(
                            nameValuePairList, "UTF-8"));

                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(httpResponse.getEntity()
                                    .getContent(), "UTF-8"));

                    StringBuilder stringBuilder = new StringBuilder();
                    String bufferedStrChunk;
                    while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        if (!bufferedStrChunk.trim().equals("")) {
                            stringBuilder.append(bufferedStrChunk);
                        }
                    }
                    bufferedReader.close();
                    System.out.println("jjj" + stringBuilder);
                    JSONTokener tokener = new JSONTokener(
                            stringBuilder.toString());

                    // The reply must be a JSON object with message and status; a missing key
                    // throws and the catch replaces message with the failure text.
                    JSONObject object = new JSONObject(tokener);
                    message = object.getString("message");
                    // Only a status of "1" counts as success; any other value keeps status at 0
                    // and just shows the server's message.
                    if (object.getString("status").equals("1")) {
                        status = 1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Could not save tirth";

                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs on the main thread after the request, whatever its outcome, so the progress
                // bar is always hidden and save re-enabled here.
                progressBar.setVisibility(View.GONE);
                // message holds the server's text from the parsed response. When parsing
                // fails before it is set, a failure text is shown.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // On success the list screen is rebuilt: if this edit came from
                // MyTirthListActivity, its stored instance fa is finished, then a new one is
                // started and this screen closes.
                if (status == 1) {
                    if (caller.equals("MyTirthListActivity")) {
                        MyTirthListActivity.fa.finish();

                    }
                    Intent intent = new Intent(getApplicationContext(), MyTirthListActivity.class);
                    startActivity(intent);
                    finish();


                }

            }

        };
        // Without a connection nothing is uploaded or posted and save stays enabled.
        if (isInternetAvailable()) {
            updateTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports whether a default network exists, is connected and is available;
     * getActiveNetworkInfo returns null when there is none, which yields false. Each loader and
     * the save check this before executing.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();

        return (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable());
    }

    /**
     * Loads the record for tempId on a worker thread and, on the main thread, fills every view and
     * spinner from it. Save is disabled and the progress bar shown while it runs.
     */
    private void getTirth() {
        AsyncTask<Void, Void, Void> Display = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpClient client = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url)
                            + "ws_edit_tirth_data.php";
                    HttpPost post = new HttpPost(url);


                    // Only tempId is sent; the reply is expected to hold the record under Edit.
                    List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                    nameValuePairList.add(new BasicNameValuePair("tempId", tempId));

                    post.setEntity(new UrlEncodedFormEntity(nameValuePairList, "UTF-8"));


                    // send the request to the server
                    HttpResponse response = client.execute(post);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    StringBuilder stringBuilder = new StringBuilder();

                    String bufferedStrChunk;
                    while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        if (!bufferedStrChunk.trim().equals("")) {
                            stringBuilder.append(bufferedStrChunk);
                        }
                    }
                    bufferedReader.close();
                    JSONTokener tokener = new JSONTokener(
                            stringBuilder.toString());

                    JSONObject object = new JSONObject(tokener);
                    Log.i("Display", "Response : " + object.toString());
                    // Fields are read only when status is "1" and Edit is present; otherwise they
                    // stay null and onPostExecute shows the load failure toast.
                    if (object.getString("status").equals("1")) {
                        if (object.has("Edit")) {
                            JSONArray array = object.getJSONArray("Edit");
                            if (array.length() > 0) {
                                // Walks the array from the end down to index 0, each pass
                                // overwriting the same fields, so the values of index 0 are what
                                // remain. With two elements, i is 1 then 0 and the form shows
                                // element 0.
                                for (int i = array.length() - 1; i >= 0; i--) {
                                    JSONObject obj1 = array.getJSONObject(i);
                                    // The result is not kept, but getInt throws JSONException if
                                    // tempId is missing or not a number, which skips every field
                                    // below through the catch.
                                    obj1.getInt("tempId");
                                    fetchedTempleTitle = obj1.getString("tempTitle");

                                    fetchedMulnayak = obj1.getString("Mulnayak");
                                    fetchedDescription = obj1.getString("tempDesc");
                                    fetchedThumb = obj1.getString("tempThumb");
                                    fetchedAddress = obj1.getString("tempAddres");
                                    fetchedCountry = obj1.getString("country");
                                    // The state value goes to fetchedIndiaState for India, where
                                    // it is later matched against lables_id, and to
                                    // fetchedForeignState otherwise, where it fills the text
                                    // field.
                                    if (fetchedCountry.equals("India")) {
                                        fetchedIndiaState = obj1.getString("state");
                                    } else {
                                        fetchedForeignState = obj1.getString("state");
                                    }
                                    fetchedCity = obj1.getString("city");

                                    fetchedHowToReach = obj1.getString("howtoreach");
                                    fetchedContact = obj1.getString("contact");
                                    fetchedTourestAttraction = obj1.getString("tourestattraction");
                                    fetchedNearBus = obj1.getString("near_bus");
                                    fetchedNearAirport = obj1.getString("near_airport");
                                    fetchedNearStation = obj1.getString("near_station");

                                    fetchedPanth = obj1.getString("panth");

                                    fetchedTirth = obj1.getString("tirth");

                                    // The contact and room values reuse the str* fields that the
                                    // save click later overwrites from the views.
                                    stremail = obj1.getString("email");

                                    strwebsite = obj1.getString("website");

                                    strnearestCity = obj1.getString("nearest_city");

                                    strnearbytirth = obj1.getString("nearby_tirths");

                                    strtrustyName = obj1.getString("trusty_name_phone");

                                    strcamistName = obj1.getString("chemist_name_phone");

                                    strrooms_ac = obj1.getString("rooms_ac");

                                    strrooms_ac_rent = obj1.getString("rooms_ac_rent");

                                    strrooms_nonac = obj1.getString("rooms_nonac");

                                    strrooms_nonac_rent = obj1.getString("rooms_nonac_rent");
                                    strrooms_nonattached = obj1.getString("rooms_nonattached");

                                    strrooms_nonattached_rent = obj1.getString("rooms_nonattached_rent");


                                    strhall = obj1.getString("rooms_hall");

                                    strhallrent = obj1.getString("rooms_hall_rent");

                                    strbhojnalay = obj1.getString("bhojnalay");

                                    strbhojnalaytiming = obj1.getString("bhojnalay_timing");

                                    strsadhuroom = obj1.getString("sadhu_room");

                                    strJirnodharDescription = obj1.getString("jirnodhar_description");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    client.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Hides the progress bar and re-enables save before checking whether anything was
                // loaded.
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // fetchedTempleTitle is the first value read and strJirnodharDescription the last
                // in each pass, so both being set means at least one element was read through to
                // its last field; otherwise nothing is filled.
                if (fetchedTempleTitle == null || strJirnodharDescription == null) {
                    Toast.makeText(getApplicationContext(), "Could not load tirth details", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Html.fromHtml takes a mode flag from API 24 on; older releases use the
                // one-argument form. Both turn stored markup into display text, so "&amp;" shows
                // as "&". Tags become styling that getText().toString() drops on save.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tempTempleTitle.setText(Html.fromHtml(fetchedTempleTitle, Html.FROM_HTML_MODE_LEGACY));
                    tempMulnayak.setText(Html.fromHtml(fetchedMulnayak, Html.FROM_HTML_MODE_LEGACY));
                    tempTampleDescription.setText(Html.fromHtml(fetchedDescription, Html.FROM_HTML_MODE_LEGACY));
                    tempAddres.setText(Html.fromHtml(fetchedAddress, Html.FROM_HTML_MODE_LEGACY));
                    tempCity.setText(Html.fromHtml(fetchedCity, Html.FROM_HTML_MODE_LEGACY));
                    tempHowToReach.setText(Html.fromHtml(fetchedHowToReach, Html.FROM_HTML_MODE_LEGACY));
                    tempContactDetails.setText(Html.fromHtml(fetchedContact, Html.FROM_HTML_MODE_LEGACY));
                    tempTourestAttraction.setText(Html.fromHtml(fetchedTourestAttraction, Html.FROM_HTML_MODE_LEGACY));
                    tempNearestBusStation.setText(Html.fromHtml(fetchedNearBus, Html.FROM_HTML_MODE_LEGACY));
                    tempNearestAirport.setText(Html.fromHtml(fetchedNearAirport, Html.FROM_HTML_MODE_LEGACY));
                    tempNearestRailwayStation.setText(Html.fromHtml(fetchedNearStation, Html.FROM_HTML_MODE_LEGACY));

                    email.setText(Html.fromHtml(stremail, Html.FROM_HTML_MODE_LEGACY));
                    website.setText(Html.fromHtml(strwebsite, Html.FROM_HTML_MODE_LEGACY));
                    nearestCity.setText(Html.fromHtml(strnearestCity, Html.FROM_HTML_MODE_LEGACY));
                    nearbytirth.setText(Html.fromHtml(strnearbytirth, Html.FROM_HTML_MODE_LEGACY));
                    trustyName.setText(Html.fromHtml(strtrustyName, Html.FROM_HTML_MODE_LEGACY));
                    camistName.setText(Html.fromHtml(strcamistName, Html.FROM_HTML_MODE_LEGACY));
                    rooms_ac.setText(Html.fromHtml(strrooms_ac, Html.FROM_HTML_MODE_LEGACY));
                    rooms_ac_rent.setText(Html.fromHtml(strrooms_ac_rent, Html.FROM_HTML_MODE_LEGACY));
                    rooms_nonac.setText(Html.fromHtml(strrooms_nonac, Html.FROM_HTML_MODE_LEGACY));
                    rooms_nonac_rent.setText(Html.fromHtml(strrooms_nonac_rent, Html.FROM_HTML_MODE_LEGACY));
                    hall.setText(Html.fromHtml(strhall, Html.FROM_HTML_MODE_LEGACY));
                    hallrent.setText(Html.fromHtml(strhallrent, Html.FROM_HTML_MODE_LEGACY));
                    rooms_nonattached.setText(Html.fromHtml(strrooms_nonattached, Html.FROM_HTML_MODE_LEGACY));
                    rooms_nonattached_rent.setText(Html.fromHtml(strrooms_nonattached_rent, Html.FROM_HTML_MODE_LEGACY));
                    bhojnalaytiming.setText(Html.fromHtml(strbhojnalaytiming, Html.FROM_HTML_MODE_LEGACY));
                    roomsSadhuRoom.setText(Html.fromHtml(strsadhuroom, Html.FROM_HTML_MODE_LEGACY));
                    tempJirnodharDescription.setText(Html.fromHtml(strJirnodharDescription, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tempTempleTitle.setText(Html.fromHtml(fetchedTempleTitle));
                    tempMulnayak.setText(Html.fromHtml(fetchedMulnayak));
                    tempTampleDescription.setText(Html.fromHtml(fetchedDescription));
                    tempAddres.setText(Html.fromHtml(fetchedAddress));
                    tempCity.setText(Html.fromHtml(fetchedCity));
                    tempHowToReach.setText(Html.fromHtml(fetchedHowToReach));
                    tempContactDetails.setText(Html.fromHtml(fetchedContact));
                    tempTourestAttraction.setText(Html.fromHtml(fetchedTourestAttraction));
                    tempNearestBusStation.setText(Html.fromHtml(fetchedNearBus));
                    tempNearestAirport.setText(Html.fromHtml(fetchedNearAirport));
                    tempNearestRailwayStation.setText(Html.fromHtml(fetchedNearStation));

                    email.setText(Html.fromHtml(stremail));
                    website.setText(Html.fromHtml(strwebsite));
                    nearestCity.setText(Html.fromHtml(strnearestCity));
                    nearbytirth.setText(Html.fromHtml(strnearbytirth));
                    trustyName.setText(Html.fromHtml(strtrustyName));
                    camistName.setText(Html.fromHtml(strcamistName));
                    rooms_ac.setText(Html.fromHtml(strrooms_ac));
                    rooms_ac_rent.setText(Html.fromHtml(strrooms_ac_rent));
                    rooms_nonac.setText(Html.fromHtml(strrooms_nonac));
                    rooms_nonac_rent.setText(Html.fromHtml(strrooms_nonac_rent));
                    hall.setText(Html.fromHtml(strhall));
                    hallrent.setText(Html.fromHtml(strhallrent));
                    rooms_nonattached.setText(Html.fromHtml(strrooms_nonattached));
                    rooms_nonattached_rent.setText(Html.fromHtml(strrooms_nonattached_rent));
                    bhojnalaytiming.setText(Html.fromHtml(strbhojnalaytiming));
                    roomsSadhuRoom.setText(Html.fromHtml(strsadhuroom));
                    tempJirnodharDescription.setText(Html.fromHtml(strJirnodharDescription));
                }

                // spinnerAdapter2 comes from populateCountrySpinner; getPosition finds the saved
                // country name in lables2, for example 0 if it is the first entry. Selecting it
                // fires the country listener, which sets the location fields' visibility.
                position4 = spinnerAdapter2.getPosition(fetchedCountry);
                Spcountry.setSelection(position4);
                if (fetchedCountry.equals("India")) {
                    // The Indian state is stored as an id string, so it is found in lables_id
                    // rather than among the names: with lables_id ["3","7","12"] and state "12",
                    // position1 is 2. setSelection then fires the state listener, which sets
                    // statek.
                    position1 = lables_id.indexOf(fetchedIndiaState);
                    SPstate.setSelection(position1);
                } else {
                    // For other countries the stored state name goes straight into the text field.
                    ETstate.setText(fetchedForeignState);
                }
                // Panth, tirth and bhojnalay are matched by their exact text against the resource
                // arrays; a stored value that is not in the array gives -1.
                position2 = spinnerArrayAdapter1.getPosition(fetchedPanth);
                position3 = spinnerArrayAdapter2.getPosition(fetchedTirth);
                position5 = spinnerArrayAdapter4.getPosition(strbhojnalay);
                SPpanth.setSelection(position2);
                SPtirth.setSelection(position3);
                SPbhojnalay.setSelection(position5);
                // Picasso loads the fetched image reference asynchronously into tempThumb, showing
                // the temple drawable until the image arrives.
                Picasso.get()
                        .load(fetchedThumb)
                        .placeholder(R.drawable.temple)
                        .into(tempThumb);

            }
        };


        if (isInternetAvailable()) {
            Display.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fetches country names for the country spinner; save is disabled while the request runs and
     * re-enabled when it finishes.
     */
    public void getCountrySpinner() {
        AsyncTask<Void, Void, Void> Display = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                BTsave.setEnabled(false);
                BTsave.setClickable(false);

            }

            @Override
            protected Void doInBackground(Void... arg0) {
                // Same request pattern as the state load: a fresh client, an empty POST, and a
                // shutdown in finally.
                HttpClient client = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url)
                            + "ws_country_spinner_list.php";
                    HttpPost post = new HttpPost(url);
                    HttpResponse response = client.execute(post);
                    Log.i("Profile", "Response : " + response.toString());
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(response.getEntity()
                                    .getContent(), "UTF-8"));
                    StringBuilder stringBuilder = new StringBuilder();
                    String bufferedStrChunk;
                    while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        if (!bufferedStrChunk.trim().equals("")) {
                            stringBuilder.append(bufferedStrChunk);
                        }
                    }
                    bufferedReader.close();
                    Log.i("Json", "Response : " + stringBuilder.toString());

                    JSONTokener tokener = new JSONTokener(stringBuilder
                            .toString());
                    JSONObject object = new JSONObject(tokener);
                    // Countries are added only when status is "1" and a List array is present;
                    // otherwise listCountry stays empty.
                    if (object.getString("status").equals("1")) {
                        if (object.has("List")) {
                            JSONArray array = object.getJSONArray("List");
                            Log.i("JSONArray", "= : " + array.toString());
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj1 = array.getJSONObject(i);
                                    // Only country_name is kept; the spinner, the visibility
                                    // switch and the save request all use the name itself.
                                    countryModel = new CountryModel(obj1.getString("country_name"));
                                    listCountry.add(countryModel);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Failures are logged and swallowed, so onPostExecute still builds the spinner
                    // from whatever countries were added.
                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // populateCountrySpinner runs on the main thread and builds spinnerAdapter2, which
                // getTirth's onPostExecute later uses.
                populateCountrySpinner();
            }
        };
        // Without a connection only a toast is shown, populateCountrySpinner never runs, and
        // lables2 stays unset.
        if (isInternetAvailable()) {
            Display.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Copies country names into lables2 in server order and attaches them to Spcountry; the
     * country listener indexes lables2 by spinner position, so lables2 must keep the order the
     * adapter shows.
     */
    private void populateCountrySpinner() {

        // Spinner Drop down elements
        lables2 = new ArrayList<String>();

        for (int i = 0; i < listCountry.size(); i++) {
            lables2.add(listCountry.get(i).getCountry_name());
        }
        Log.d("lables2", "lables2" + lables2);
        // Creating adapter for spinner
        spinnerAdapter2 = new ArrayAdapter<String>(this, R.layout.spinner_item, lables2);

        // Drop down layout style - list view with radio button
        spinnerAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // attaching data adapter to spinner
        Spcountry.setAdapter(spinnerAdapter2);
    }
}
