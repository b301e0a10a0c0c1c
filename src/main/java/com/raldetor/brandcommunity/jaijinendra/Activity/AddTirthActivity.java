/*
 * Runs a form screen that collects details of a tirth and posts them to a server. onCreate binds
 * the views through wedgetInt, fills the panth, bhojnalay and tirth spinners from string arrays,
 * and starts two background lookups whose results fill the country and state spinners. The chosen
 * country decides whether a state spinner or a typed state field is shown. Tapping save checks the
 * fields in a fixed order, copies them into activity fields and calls SaveDataDB, whose background
 * task uploads the picked image and then posts every field along with the string the upload
 * returned. On success the screen named by the caller extra is closed and the tirth list is
 * opened.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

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

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentOtherCountryList.CountryModel;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentIndiaStateList.StateModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.PathUtil;

import java.io.BufferedReader;
import java.io.InputStream;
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
 * Fields carry data across callbacks: the save click handler writes the captured strings and the
 * save task's background thread reads them, so they must be filled before SaveDataDB runs.
 */
public class AddTirthActivity extends AppCompatActivity {

    static boolean active;

    /**
     * Request code for the gallery pick; onActivityResult acts on a result only when the returned
     * code equals this value.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    ImageButton BTback;
    Button BTsave, BTchoose;
    ProgressBar progressBar;
    /**
     * country is the selected country name, and statek is the selected state's serial number as
     * text, not its name; the spinner listeners set both and the save handler checks both.
     * picturePath stays null until an image is picked.
     */
    String picturePath, country, statek, panth, tirth;
    /**
     * The save click handler fills these just before SaveDataDB, and the upload task reads them on
     * its background thread; msg later holds the string returned by the image upload, which is
     * posted as tempThumb.
     */
    String msg, title, TempleTitle, Mulnayak, TampleDescription,
            Addres, City, HowToReach, ContactDetails, TourestAttraction,
            NearestBusStation, NearestAirport, SadhuRoom, NearestRailwayStation,
            JirnodharDescription;
    ImageView tempThumb;

    EditText roomsSadhuRoom, ETcity, ETstate, tempCity, tempAddres, tempHowToReach, tempNearestBusStation;
    EditText tempNearestRailwayStation, tempNearestAirport, tempTourestAttraction;
    EditText tempContactDetails, tempJirnodharDescription;
    EditText email, website, nearestCity, nearbytirth, trustyName, camistName;
    /**
     * Room and hall values are trimmed when captured, except rooms_nonac, which is read as typed.
     */
    EditText rooms_ac, rooms_ac_rent, rooms_nonac, rooms_nonac_rent,
            rooms_nonattached, rooms_nonattached_rent, hall, hallrent, bhojnalaytiming;
    EditText tempTempleTitle, tempMulnayak, tempTampleDescription;
    Bitmap image;
    byte[] b;
    int pos;
    String stremail, strwebsite, strnearestCity, strnearbytirth, strtrustyName, strcamistName;
    String strrooms_ac_rent, strrooms_ac, strrooms_nonac, strrooms_nonac_rent,
            strrooms_nonattached, strrooms_nonattached_rent, strhall, strhallrent, strbhojnalay, strbhojnalaytiming;
    String caller;
    TextView Tstate, txtstate, txtcity;
    Spinner Spcountry, SPpanth, SPstate, SPtirth, SPbhojnalay;
    ArrayAdapter<String> spinnerArrayAdapter1;
    ArrayAdapter<String> spinnerArrayAdapter2;
    ArrayAdapter<String> spinnerArrayAdapter4;
    String[] bhojnalayArray, tirthArray, panthArray;
    /**
     * statesrno and state arrive as intent extras; state is overwritten with the typed state1 when
     * a tirth outside India is saved. state1 is read from the typed state field on every save tap.
     */
    String statesrno, state1, state;
    Class c;
    String device_id;
    /**
     * Filled by the state lookup on its background thread and turned into spinner labels on the
     * main thread once the lookup finishes.
     */
    ArrayList<StateModel> liststate;
    /**
     * lables and lables_id are parallel lists: position i of the state spinner shows lables.get(i)
     * and maps to the serial number lables_id.get(i).
     */
    List<String> lables;
    List<String> lables_id;
    StateModel stateModel;
    CountryModel countryModel;
    ArrayList< CountryModel> listCountry;
    /**
     * This is the same list object handed to the country adapter, so a spinner position indexes it
     * directly.
     */
    List<String> lables2;
    int status;
    String message;
    ArrayAdapter<String> spinnerAdapter, spinnerAdapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before wedgetInt, because every findViewById there looks up views
        // in it.
        setContentView(R.layout.add_tample_activity);
        // caller names the screen that opened this one; after a successful save it decides which
        // earlier screen is finished.
        statesrno = getIntent().getStringExtra("statesrno");
        state = getIntent().getStringExtra("state");
        caller = getIntent().getStringExtra("caller");

        // Sent as device_id with each saved tirth.
        device_id = new DeviceAccess(AddTirthActivity.this).getDeviceId();

        // Binds the views and creates liststate and listCountry; the lookups started below add to
        // those lists and toggle BTsave, so this call must come first.
        wedgetInt();
        // The save handler rejects the item text Select Panth, so the placeholder must appear in
        // this array with exactly that text.
        panthArray = this.getResources().getStringArray(R.array.panth_array);
        // Each spinner uses spinner_item for its closed view and spinner_dropdown_item for its
        // open list.
        spinnerArrayAdapter1 = new ArrayAdapter<String>(this, R.layout.spinner_item, panthArray);
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPpanth.setAdapter(spinnerArrayAdapter1);

        // Whatever is selected here is sent as bhojnalay without any check.
        bhojnalayArray = this.getResources().getStringArray(R.array.looking_array);
        spinnerArrayAdapter4 = new ArrayAdapter<String>(this, R.layout.spinner_item, bhojnalayArray);
        spinnerArrayAdapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPbhojnalay.setAdapter(spinnerArrayAdapter4);

        // As with panth, the save handler rejects the exact text Select Tirth taken from this
        // array.
        tirthArray = this.getResources().getStringArray(R.array.tirth_array);
        spinnerArrayAdapter2 = new ArrayAdapter<String>(this, R.layout.spinner_item, tirthArray);
        spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPtirth.setAdapter(spinnerArrayAdapter2);

        BTchoose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // ACTION_PICK with an image MIME type lets the user choose a picture; the result
                // comes back to onActivityResult under RESULT_LOAD_IMAGE.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK);

                galleryIntent.setType("image/*");

                startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
            }
        });

        // Both lookups run asynchronously, so the spinners have no items until their tasks finish,
        // and they get no adapter at all when the network check fails.
        getCountrySpinner();

        getStateSpinner();

        // This listener indexes lables2, which exists only after the country adapter is set.
        // Setting an adapter with a non-empty list selects position 0, which fires this listener
        // once with the first name.
        Spcountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spinner, View container, int i, long arg3) {

                // The branches compare the exact server text. India shows the state spinner and
                // the city field, Select Country hides all location fields, and any other name
                // shows the typed state and city fields.
                country = lables2.get(i).toString();

                if (country.equals("India")) {

                    SPstate.setVisibility(View.VISIBLE);
                    tempCity.setVisibility(View.VISIBLE);
                    txtstate.setVisibility(View.VISIBLE);
                    txtcity.setVisibility(View.VISIBLE);
                    // BTsave.GONE is the View.GONE constant reached through an instance.
                    ETstate.setVisibility(BTsave.GONE);
                    Tstate.setVisibility(BTsave.GONE);
                } else if (country.equals("Select Country")) {

                    SPstate.setVisibility(BTsave.GONE);
                    tempCity.setVisibility(BTsave.GONE);
                    txtstate.setVisibility(BTsave.GONE);
                    txtcity.setVisibility(BTsave.GONE);
                    ETstate.setVisibility(BTsave.GONE);
                    Tstate.setVisibility(BTsave.GONE);
                } else {
                    if (!country.equals("Select Country") || !country.equals("India")) {
                        SPstate.setVisibility(BTsave.GONE);
                        tempCity.setVisibility(View.VISIBLE);
                        txtstate.setVisibility(BTsave.GONE);
                        txtcity.setVisibility(View.VISIBLE);
                        ETstate.setVisibility(View.VISIBLE);
                        Tstate.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        // Fires after populateSpinner sets the state adapter, including once for position 0.
        SPstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spinner, View container, int i, long arg3) {

                // statek takes the serial number at the same position. For example, liststate
                // holding (5, A) gives lables_id [5], so picking A sets statek to 5, and that
                // number, not the name, is posted as state for India.
                statek = lables_id.get(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        // BTback is bound here rather than in wedgetInt; it closes only this screen, with the same
        // slide animation as onBackPressed.
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);
            }
        });

        // Reads the form, checks it and starts the upload through SaveDataDB only when every check
        // passes.
        BTsave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // state1, the title, mulnayak, description, address, email and city are read
                // before the checks; the remaining fields are read only after every check passes.
                state1 = ETstate.getText().toString();
                TempleTitle = tempTempleTitle.getText().toString();
                Mulnayak = tempMulnayak.getText().toString();
                TampleDescription = tempTampleDescription.getText().toString();
                Addres = tempAddres.getText().toString();
                stremail = email.getText().toString();

                City = tempCity.getText().toString();

                // The checks run in order, and the first failing one shows its toast and ends the
                // handler, so one tap shows at most one message and nothing is sent.
                if (tempTempleTitle.getText().toString().equals("")
                        || tempTempleTitle.getText().toString() == null) {

                    Toast.makeText(getApplicationContext(),
                            "Please enter Temple Name", Toast.LENGTH_LONG)
                            .show();

                } else if (tempMulnayak.getText().toString() == null
                        || tempMulnayak.getText().toString().equals("")) {

                    Toast.makeText(getApplicationContext(),
                            "Please enter Malnayak", Toast.LENGTH_LONG)
                            .show();

                } else if (country == null || country.equals("Select Country")) {


                    Toast.makeText(getApplicationContext(), "Please select Country",
                            Toast.LENGTH_LONG).show();

                } else if (country.equals("India")) {

                    // Example: a title, a mulnayak and country India with a state list that never
                    // loaded leave statek null, so Please Select State appears.
                    if (statek == null || statek.equals("")) {

                        Toast.makeText(getApplicationContext(),
                                "Please Select State", Toast.LENGTH_LONG)
                                .show();

                    } else if (City.equals("")) {

                        Toast.makeText(getApplicationContext(), "Please Enter City",
                                Toast.LENGTH_LONG).show();

                    } else if (tempAddres.getText().toString() == null
                            || tempAddres.getText().toString().equals("")) {

                        Toast.makeText(getApplicationContext(),
                                "Please enter Temple Address", Toast.LENGTH_LONG)
                                .show();

                    } else if (tempJirnodharDescription.getText().toString() == null
                            || tempJirnodharDescription.getText().toString()
                            .equals("")) {

                        Toast.makeText(getApplicationContext(),
                                "Please enter Jirnodhar Description", Toast.LENGTH_LONG)
                                .show();

                    } else if (SPpanth.getSelectedItem().toString()
                            .equals("Select Panth")) {

                        Toast.makeText(getApplicationContext(),
                                "Please Select Panth", Toast.LENGTH_LONG)
                                .show();

                    } else if (SPtirth.getSelectedItem().toString()
                            .equals("Select Tirth")) {

                        Toast.makeText(getApplicationContext(),
                                "Please Select Tirth", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        // These values are stored in fields because SaveDataDB's background thread
                        // reads them; they are not checked, so a blank field is sent as an empty
                        // string.
                        City = tempCity.getText().toString();
                        HowToReach = tempHowToReach.getText().toString();
                        ContactDetails = tempContactDetails.getText().toString();
                        TourestAttraction = tempTourestAttraction.getText().toString();
                        NearestBusStation = tempNearestBusStation.getText().toString();
                        NearestAirport = tempNearestAirport.getText().toString();
                        SadhuRoom = roomsSadhuRoom.getText().toString();
                        NearestRailwayStation = tempNearestRailwayStation
                                .getText().toString();
                        JirnodharDescription = tempJirnodharDescription.getText()
                                .toString();
                        panth = SPpanth.getSelectedItem().toString();
                        tirth = SPtirth.getSelectedItem().toString();
                        strwebsite = website.getText().toString();
                        strnearestCity = nearestCity.getText().toString();
                        strnearbytirth = nearbytirth.getText().toString();
                        strtrustyName = trustyName.getText().toString();
                        strcamistName = camistName.getText().toString();
                        strrooms_ac = rooms_ac.getText().toString().trim();
                        strrooms_ac_rent = rooms_ac_rent.getText().toString()
                                .trim();
                        strrooms_nonac_rent = rooms_nonac_rent.getText().toString()
                                .trim();
                        strhall = hall.getText().toString().trim();
                        strhallrent = hallrent.getText().toString()
                                .trim();
                        strrooms_nonattached = rooms_nonattached.getText()
                                .toString().trim();
                        strrooms_nonattached_rent = rooms_nonattached_rent
                                .getText().toString().trim();
                        strbhojnalay = SPbhojnalay.getSelectedItem()
                                .toString();
                        strbhojnalaytiming = bhojnalaytiming.getText().toString().trim();
                        strrooms_nonac = rooms_nonac.getText().toString();
                        // Reached only after every check passes; the upload and the post happen
                        // inside, off the main thread.
                        SaveDataDB();
                    }

                } else if (!country.equals("India")) {

                    // Outside India the state is the typed text in state1, so an empty state field
                    // stops the save here.
                    if (state1 == null || state1.equals("")) {

                        Toast.makeText(getApplicationContext(),
                                "Please Enter State", Toast.LENGTH_LONG)
                                .show();

                    } else if (City.equals("")) {

                        Toast.makeText(getApplicationContext(), "Please Enter City",
                                Toast.LENGTH_LONG).show();

                    } else if (tempAddres.getText().toString() == null
                            || tempAddres.getText().toString().equals("")) {

                        Toast.makeText(getApplicationContext(),
                                "Please enter Temple Address", Toast.LENGTH_LONG)
                                .show();

                    } else if (tempJirnodharDescription.getText().toString() == null
                            || tempJirnodharDescription.getText().toString()
                            .equals("")) {

                        Toast.makeText(getApplicationContext(),
                                "Please enter Jirnodhar Description", Toast.LENGTH_LONG)
                                .show();

                    } else if (SPpanth.getSelectedItem().toString()
                            .equals("Select Panth")) {

                        Toast.makeText(getApplicationContext(),
                                "Please Select Panth", Toast.LENGTH_LONG)
                                .show();

                    } else if (SPtirth.getSelectedItem().toString()
                            .equals("Select Tirth")) {

                        Toast.makeText(getApplicationContext(),
                                "Please Select Tirth", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        // Same capture as in the India branch; only the state source differs, and
                        // SaveDataDB chooses it again by country.
                        City = tempCity.getText().toString();
                        HowToReach = tempHowToReach.getText().toString();
                        ContactDetails = tempContactDetails.getText().toString();
                        TourestAttraction = tempTourestAttraction.getText().toString();
                        NearestBusStation = tempNearestBusStation.getText().toString();
                        NearestAirport = tempNearestAirport.getText().toString();
                        SadhuRoom = roomsSadhuRoom.getText().toString();
                        NearestRailwayStation = tempNearestRailwayStation
                                .getText().toString();
                        JirnodharDescription = tempJirnodharDescription.getText()
                                .toString();
                        panth = SPpanth.getSelectedItem().toString();
                        tirth = SPtirth.getSelectedItem().toString();
                        strwebsite = website.getText().toString();
                        strnearestCity = nearestCity.getText().toString();
                        strnearbytirth = nearbytirth.getText().toString();
                        strtrustyName = trustyName.getText().toString();
                        strcamistName = camistName.getText().toString();
                        strrooms_ac = rooms_ac.getText().toString().trim();
                        strrooms_ac_rent = rooms_ac_rent.getText().toString()
                                .trim();
                        strrooms_nonac_rent = rooms_nonac_rent.getText().toString()
                                .trim();
                        strhall = hall.getText().toString().trim();
                        strhallrent = hallrent.getText().toString()
                                .trim();
                        strrooms_nonattached = rooms_nonattached.getText()
                                .toString().trim();
                        strrooms_nonattached_rent = rooms_nonattached_rent
                                .getText().toString().trim();
                        strbhojnalay = SPbhojnalay.getSelectedItem()
                                .toString();
                        strbhojnalaytiming = bhojnalaytiming.getText().toString().trim();
                        strrooms_nonac = rooms_nonac.getText().toString();
                        SaveDataDB();
                    }

                }
            }
        });

    }

    /**
     * Binds each form view by id, attaches touch handlers to the multi-line fields and hides the
     * location fields until a country is chosen.
     */
    private void wedgetInt() {


        roomsSadhuRoom = (EditText) findViewById(R.id.roomsSadhuRoom);
        tempJirnodharDescription = (EditText) findViewById(R.id.tempJirnodharDescription);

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
        // Created before the lookups start, because their background threads add to these lists.
        liststate = new ArrayList<StateModel>();
        listCountry = new ArrayList<CountryModel>();
        SPpanth = (Spinner) findViewById(R.id.SPpanth);

        SPstate = (Spinner) findViewById(R.id.SPstate);
        SPtirth = (Spinner) findViewById(R.id.SPtirth);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Hidden until a save is in progress.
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

        tempAddres
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // While this field is touched, the parent is told not to intercept, so it
                        // cannot take over the gesture (for example to scroll) and the field gets
                        // the drag; on ACTION_UP the parent is released again.
                        if (v.getId() == R.id.tempAddres) {
                            v.getParent()
                                    .requestDisallowInterceptTouchEvent(true);
                            // Masking drops the pointer index bits before the comparison with
                            // ACTION_UP.
                            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                                v.getParent()
                                        .requestDisallowInterceptTouchEvent(
                                                false);
                            }
                        }
                        // Returning false leaves the event to the field itself, so focus, cursor
                        // placement and typing still work.
                        return false;
                    }
                });

        tempCity = (EditText) findViewById(R.id.tempCity);

        tempTampleDescription = (EditText) findViewById(R.id.tempTampleDescription);
        // Same parent-intercept handling as the address field; the fields below repeat it, one
        // listener per view.
        tempTampleDescription.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.tempTampleDescription) {
                    v.getParent().requestDisallowInterceptTouchEvent(
                            true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        tempHowToReach = (EditText) findViewById(R.id.tempHowToReach);
        tempHowToReach.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.tempHowToReach) {
                    v.getParent().requestDisallowInterceptTouchEvent(
                            true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        tempContactDetails = (EditText) findViewById(R.id.tempContactDetails);
        tempContactDetails.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.tempContactDetails) {
                    v.getParent().requestDisallowInterceptTouchEvent(
                            true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        tempTourestAttraction = (EditText) findViewById(R.id.tempTourestAttraction);
        tempTourestAttraction.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.tempTourestAttraction) {
                    v.getParent().requestDisallowInterceptTouchEvent(
                            true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        tempNearestBusStation = (EditText) findViewById(R.id.tempNearestBusStation);
        tempNearestBusStation.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.tempNearestBusStation) {
                    v.getParent().requestDisallowInterceptTouchEvent(
                            true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        tempNearestAirport = (EditText) findViewById(R.id.tempNearestAirport);
        tempNearestAirport.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.tempNearestAirport) {
                    v.getParent().requestDisallowInterceptTouchEvent(
                            true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        tempNearestRailwayStation = (EditText) findViewById(R.id.tempNearestRailwayStation);
        tempNearestRailwayStation.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.tempNearestRailwayStation) {
                    v.getParent().requestDisallowInterceptTouchEvent(
                            true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        // BTsave must be bound before the GONE calls below, which reach the constant through it,
        // and before onCreate attaches its click listener.
        BTsave = (Button) findViewById(R.id.BTsave);
        BTchoose = (Button) findViewById(R.id.BTchoose);
        tempThumb = (ImageView) findViewById(R.id.tempThumb);
        // The location fields start hidden, and the country listener decides which of them to
        // show.
        SPstate.setVisibility(BTsave.GONE);
        tempCity.setVisibility(BTsave.GONE);
        txtstate.setVisibility(BTsave.GONE);
        txtcity.setVisibility(BTsave.GONE);
        ETstate.setVisibility(BTsave.GONE);
        Tstate.setVisibility(BTsave.GONE);

    }


    /**
     * Fetches the state list off the main thread and fills the state spinner afterwards, with save
     * disabled while the task runs. When the network check fails, the task never starts and the
     * state spinner keeps no adapter.
     */
    public void getStateSpinner() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling save blocks a submit before the lists exist; onPostExecute enables it
                // again whether or not the fetch worked.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    // The request is a POST with no body, sent to the endpoint name appended to
                    // the server_url string resource.
                    String postUrl = AddTirthActivity.this.getResources().getString(R.string.server_url) + "ws_state_spinner_list.php";
                    HttpPost httpPost = new HttpPost(postUrl);

                    // execute HTTP post request
                    HttpResponse response = httpClient.execute(httpPost);

                    // response data convert to text
                    InputStream inputStream = response.getEntity().getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = null;
                    // Blank lines are dropped and the rest are joined with no separator, so a
                    // reply spread over several lines becomes a single JSON text for the tokener.
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            stringBuilder.append(line);
                        }
                    }
                    bufferedReader.close();
                    httpClient.getConnectionManager().shutdown();
                    Log.i("Json", "= : " + stringBuilder.toString());
                    JSONTokener tokener = new JSONTokener(stringBuilder.toString());
                    JSONObject jsonObject = new JSONObject(tokener);
                    String st = jsonObject.getString("status");
                    // Only status 1 with a non-empty List adds states; any other reply leaves
                    // liststate unchanged.
                    if (st.equals("1")) {
                        if (jsonObject.has("List")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("List");
                            if (jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObject = jsonArray.getJSONObject(i);

                                    //State sr No and state
                                    stateModel = new StateModel(Integer.parseInt(jObject.getString("statesrno")), jObject.getString("state"));
                                    // statesrno must be numeric text. A non-numeric value throws,
                                    // the catch logs it, and the states added before it stay in
                                    // the list.
                                    liststate.add(stateModel);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    // Network and JSON failures are only logged; the spinner is still filled from
                    // whatever was collected.
                    e.printStackTrace();

                    Log.i("Exception", "Http Response : " + e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // Runs on the main thread, where the spinner adapter can be set.
                populateSpinner();
            }
        };
        if (isInternetAvailable()) {
            task.execute();
        } else {

            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Builds parallel label and id lists from liststate so that a spinner position maps to a
     * serial number. Example: liststate holding (3, A) and (7, B) gives lables [A, B] and
     * lables_id [3, 7], and choosing B sets statek to 7.
     */
    private void populateSpinner() {
        // New lists are created on each call, so a later call replaces the labels rather than
        // adding to them.
        lables = new ArrayList();
        lables_id = new ArrayList();
        for (int i = 0; i < liststate.size(); i++) {
            lables_id.add(String.valueOf(liststate.get(i).getSr()));
            lables.add(liststate.get(i).getState());
        }
        Log.d("StateID=>", "=" + lables_id);
        spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPstate.setAdapter(spinnerAdapter);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        // Only back is consumed here and routed to onBackPressed; other keys get their default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Same as the title-bar back button: only this screen finishes, with the slide animation.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }

    // IMAGE LOADING ZONE

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful pick that carries data is handled; a cancelled pick or any other
        // request code shows File Not Selected.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {

            // Content uri of the picked image, used only to look up the file path below.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row
            // The file path comes from the MediaStore DATA column of the picked item. This path,
            // not the uri, is what the save passes on.
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);

            // Set the Image in ImageView after decoding the String
            tempThumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));

        } else {
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads the picked image and then posts the tirth to ws_temple_add.php on a background
     * thread, showing the progress bar and disabling save until the task ends. It reads the fields
     * captured by the save handler, so it is called only after they are filled. The outcome
     * reaches onPostExecute through the task's status field and the activity's message field, not
     * through the returned Boolean.
     */
    private void SaveDataDB() {

        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            // This status shadows the activity field of the same name; onPostExecute reads this
            // one, and only a reply with status 1 sets it.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // TextView.VISIBLE is the View.VISIBLE constant.
                progressBar.setVisibility(TextView.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {

                    AllFileUpload allFileUpload = new AllFileUpload();
                    // The image is uploaded first to the templeimages target at the
                    // server_url_uploads address, and the returned string is posted as tempThumb,
                    // so the post always follows the upload.
                    msg = allFileUpload.uploadVideo(picturePath, "templeimages", AddTirthActivity.this.getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : " + msg);
                    // Only this exact text counts as an upload failure. It becomes the toast text,
                    // the post is skipped and status stays 0.
                    if ("Could not upload".equals(msg)) {
                        message = msg;

                        return false;
                    }

                    HttpClient httpClient = new DefaultHttpClient();
                    String postUrl = AddTirthActivity.this.getResources().getString(R.string.server_url) + "ws_temple_add.php";
                    HttpPost httpPost = new HttpPost(postUrl);
                    // Keys are the names the server reads; values are the strings captured by the
                    // save handler.
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("tempTitle", TempleTitle));
                    nameValuePairs.add(new BasicNameValuePair("Mulnayak", Mulnayak));
                    nameValuePairs.add(new BasicNameValuePair("tempDesc", TampleDescription));
                    nameValuePairs.add(new BasicNameValuePair("tempThumb", msg));
                    nameValuePairs.add(new BasicNameValuePair("tempAddres", Addres));
                    nameValuePairs.add(new BasicNameValuePair("country", country));
                    nameValuePairs.add(new BasicNameValuePair("city", City));
                    nameValuePairs.add(new BasicNameValuePair("howtoreach", HowToReach));
                    nameValuePairs.add(new BasicNameValuePair("contact", ContactDetails));
                    nameValuePairs.add(new BasicNameValuePair("tourestattraction", TourestAttraction));
                    nameValuePairs.add(new BasicNameValuePair("near_bus", NearestBusStation));
                    nameValuePairs.add(new BasicNameValuePair("near_airport", NearestAirport));
                    nameValuePairs.add(new BasicNameValuePair("near_station", NearestRailwayStation));
                    nameValuePairs.add(new BasicNameValuePair("jirnodhar_description", JirnodharDescription));
                    nameValuePairs.add(new BasicNameValuePair("sadhu_room", SadhuRoom));

                    nameValuePairs.add(new BasicNameValuePair("email", stremail));
                    nameValuePairs.add(new BasicNameValuePair("website", strwebsite));
                    nameValuePairs.add(new BasicNameValuePair("nearest_city", strnearestCity));
                    nameValuePairs.add(new BasicNameValuePair("nearby_tirths", strnearbytirth));
                    nameValuePairs.add(new BasicNameValuePair("trusty_name_phone", strtrustyName));
                    nameValuePairs.add(new BasicNameValuePair("chemist_name_phone", strcamistName));

                    nameValuePairs.add(new BasicNameValuePair("rooms_ac", strrooms_ac));
                    nameValuePairs.add(new BasicNameValuePair("rooms_ac_rent", strrooms_ac_rent));
                    nameValuePairs.add(new BasicNameValuePair("rooms_nonac", strrooms_nonac));
                    nameValuePairs.add(new BasicNameValuePair("rooms_nonac_rent", strrooms_nonac_rent));
                    nameValuePairs.add(new BasicNameValuePair("rooms_nonattached", strrooms_nonattached));
                    nameValuePairs.add(new BasicNameValuePair("rooms_nonattached_rent", strrooms_nonattached_rent));
                    nameValuePairs.add(new BasicNameValuePair("rooms_hall", strhall));
                    nameValuePairs.add(new BasicNameValuePair("rooms_hall_rent", strhallrent));
                    nameValuePairs.add(new BasicNameValuePair("bhojnalay", strbhojnalay));
                    nameValuePairs.add(new BasicNameValuePair("bhojnalay_timing", strbhojnalaytiming));

                    // For India the state parameter is the serial number in statek; for any other
                    // country it is the typed state1, which is also stored into state.
                    if (country.equals("India")) {
                        nameValuePairs.add(new BasicNameValuePair("state", statek));
                    } else if (!country.equals("India")) {
                        state = state1;
                        nameValuePairs.add(new BasicNameValuePair("state", state));
                    }
                    nameValuePairs.add(new BasicNameValuePair("panth", panth));
                    nameValuePairs.add(new BasicNameValuePair("tirth", tirth));

                    Log.e("nameValuePairs", "= " + nameValuePairs.toString());

                    // Form-encoded as UTF-8, so non-ASCII text in any field is kept.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpClient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = null;
                    // Same line joining as in the lookups: blank lines are dropped and the rest
                    // are concatenated.
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            stringBuilder.append(line);
                        }
                    }
                    bufferedReader.close();
                    httpClient.getConnectionManager().shutdown();
                    System.out.println("jjj" + stringBuilder.toString());
                    JSONTokener tokener = new JSONTokener(stringBuilder.toString());
                    JSONObject jsonObject_main = new JSONObject(tokener);
                    // "message" is read before "status". A reply without "message" throws, so
                    // status stays 0 and the toast shows the failure text.
                    message = jsonObject_main.getString("message");
                    String localStatus = jsonObject_main.getString("status");
                    // Any status other than 1 keeps status 0, so the server's message is shown and
                    // the form stays open for another try.
                    if (localStatus.equals("1")) {
                        status = 1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Network, upload and JSON errors all end here with a fixed text, so message
                    // is set on every path before onPostExecute shows it.
                    message = "Could not save tirth";
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs on the main thread after every outcome: hides the bar, shows message and
                // enables save again.
                progressBar.setVisibility(TextView.GONE);
                Toast.makeText(
                        getApplicationContext(),
                        message,
                        Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // Navigation happens only on status 1 and only if this screen is not already
                // closing. The caller extra picks which earlier screen is finished through its
                // static fa reference before a new MyTirthListActivity is started.
                if (status == 1 && !AddTirthActivity.this.isFinishing()) {
                    if (caller.equals("TirthTab")) {
                        TirthTab.fa.finish();

                        // TirthTab's static active flag is cleared when that screen is finished.
                        TirthTab.active = false;
                    }
                    if (caller.equals("MyTirthListActivity")) {
                        MyTirthListActivity.fa.finish();

                    }

                    Intent intent = new Intent(getApplicationContext(), MyTirthListActivity.class);
                    startActivity(intent);
                    AddTirthActivity.this.finish();
                }

            }
        };
        // Without a network the task never runs, so nothing is uploaded and the save button state
        // is left as it was.
        if (isInternetAvailable()) {


            task.execute();


        } else {

            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * True only when there is an active network that reports itself both connected and available;
     * it does not test whether the server answers.
     */
    public boolean isInternetAvailable() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Fetches the country names off the main thread and fills the country spinner afterwards,
     * following the same steps as getStateSpinner except that each entry holds only a name. The
     * country listener in onCreate depends on the adapter set at the end.
     */
    public void getCountrySpinner() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    String postUrl = AddTirthActivity.this.getResources().getString(R.string.server_url) + "ws_country_spinner_list.php";
                    HttpPost httpPost = new HttpPost(postUrl);

                    HttpResponse response = httpClient.execute(httpPost);

                    // response data convert to text
                    InputStream inputStream = response.getEntity().getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            stringBuilder.append(line);
                        }
                    }
                    bufferedReader.close();
                    httpClient.getConnectionManager().shutdown();
                    Log.i("Json", "Response : " + stringBuilder.toString());
                    JSONTokener tokener = new JSONTokener(stringBuilder.toString());
                    JSONObject jsonObject = new JSONObject(tokener);
                    String st = jsonObject.getString("status");
                    // Only status 1 with a non-empty List adds names. The order of List is the
                    // order shown in the spinner, so position 0 is whatever name the server sends
                    // first.
                    if (st.equals("1")) {
                        if (jsonObject.has("List")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("List");
                            if (jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObject = jsonArray.getJSONObject(i);
                                    // Only country_name is read; a missing key throws and ends the
                                    // loop, keeping the names added so far.
                                    countryModel = new CountryModel(jObject.getString("country_name"));
                                    listCountry.add(countryModel);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // Fills the country spinner on the main thread even when the fetch failed, leaving
                // an empty list in that case.
                populateCountrySpinner();
            }
        };
        if (isInternetAvailable()) {
            task.execute();

        } else {

            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Copies the names into lables2 and hands that same list to the adapter, so spinner position i
     * and lables2.get(i) always match. With a non-empty list, setting the adapter fires the
     * country listener for position 0.
     */
    private void populateCountrySpinner() {
        lables2 = new ArrayList();
        for (int i = 0; i < listCountry.size(); i++) {

            lables2.add(listCountry.get(i).getCountry_name());
        }
        Log.d("lables2", "lables2" + lables2);
        spinnerAdapter2 = new ArrayAdapter<String>(this, R.layout.spinner_item, lables2);
        spinnerAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        Spcountry.setAdapter(spinnerAdapter2);
    }
}
