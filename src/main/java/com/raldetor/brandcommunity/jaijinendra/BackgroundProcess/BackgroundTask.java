/*
 * Loads one record, or posts a like or a message, to a web service and writes the JSON reply into
 * views that the caller hands over. A caller builds an instance and calls one of the page or like
 * methods. That method stores a mode string in check, along with that mode's parameters and target
 * views. The caller then calls Details with a base URL, a path and a request method. Details runs
 * an AsyncTask that picks form pairs by check, reads the reply off the main thread, and passes it
 * to listDataSet. listDataSet branches on check again to fill views by list index, bump a like
 * count or show a message box. Detail modes also publish image and file info into static
 * ConstantVar fields and use getDownloadedFile to work out a local file path.
 */
package com.raldetor.brandcommunity.jaijinendra.BackgroundProcess;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.ConstantVar;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One instance holds the state for one request at a time. The background step reads check and the
 * strParam fields when it builds the form, and the main thread reads check and the view fields
 * again when the reply arrives. So those fields must keep the values a setter gave them until
 * onPostExecute has run. Each setter only assigns fields and never clears the ones it does not
 * take. A field left over from an earlier call on the same instance therefore stays in place.
 */
public class BackgroundTask {
    /**
     * Used as the owner of the progress dialog, for the connectivity check and for every
     * MessageBox this class opens.
     */
    private Context context;
    /**
     * Set only by the two-argument constructor. The "Sent Message" and "Sending Message" success
     * paths pass it to MessageBox, so those modes are reached through that constructor.
     */
    private Activity activity;
    /**
     * check is matched by exact, case-sensitive string comparison in onPreExecute, doInBackground,
     * listDataSet and getDownloadedFile, so a caller must pass one of the literal strings those
     * branches test, such as "Business Detail" or "Book Like". strParam1 is usually the record id,
     * or the device id for "Message Received". strParam2 is the device id in like and message
     * modes. strParam3 is the message text.
     */
    private String check, strParam1, strParam2, strParam3;
    /**
     * Content container that onPreExecute hides for detail modes. Each detail branch in
     * listDataSet shows it again after writing a record, so an empty or rejected reply leaves it
     * hidden.
     */
    private LinearLayout line1;
    /**
     * Input box that listDataSet empties only after a successful "Sending Message" reply.
     */
    private EditText edit_sent;
    /**
     * Target views addressed purely by position, so the list order must match the indices each
     * mode writes. For example, "Business Detail" writes indices 0 through 9 and needs at least
     * ten entries. A shorter list throws inside listDataSet, where the catch swallows the error
     * after the earlier views have already been written.
     */
    private ArrayList<TextView> textViews;
    /**
     * Picasso target for the thumbnail in the Chaturmaas, Advertisement, Audio, Video, Book,
     * Magazine, Education, Event and Health detail modes.
     */
    private ImageView imgDetailImage;
    /**
     * Action buttons the media modes show or hide. Audio and Video address indices 0 to 2, while
     * Book and Magazine address 0 and 1, both here and in getDownloadedFile.
     */
    ArrayList<ImageButton> imageButton;

    /**
     * Use this form when the mode opens a MessageBox that needs the activity, as the two
     * message-sending modes do.
     */
    public BackgroundTask(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Leaves activity null, which is enough for every mode except the two message-sending ones
     * that hand activity to MessageBox.
     */
    public BackgroundTask(Context context) {
        this.context = context;
    }

    /**
     * Prepares the About Us mode. Only textviews index 0 is written, with the first entry's title
     * followed by its description. No request parameters are added for this mode, so the endpoint
     * path alone selects the content.
     */
    public void AboutUS(ArrayList<TextView> textviews, String check) {
        this.textViews = textviews;

        this.check = check;
    }

    /**
     * Stores three strings with no views. When check is "Request People" or "Sent Message",
     * doInBackground sends them as usrId, device_id and usrMsg. When check is "Sending Message",
     * the first is sent as usrEmail instead. A success reply only opens a MessageBox.
     */
    public void FindPeople(String check, String param1, String param2, String param3) {
        this.check = check;

        this.strParam1 = param1;
        this.strParam2 = param2;
        this.strParam3 = param3;
    }

    /**
     * Same parameters as FindPeople plus an EditText. The EditText is cleared only when check is
     * "Sending Message" and the reply status is "1".
     */
    public void SentMessage(String check, String param1, String param2, String param3, EditText edit) {
        this.check = check;

        this.strParam1 = param1;
        this.strParam2 = param2;
        this.strParam3 = param3;
        this.edit_sent = edit;
    }

    /**
     * For "Applied Details": strParam1 is sent as job_id, and the reply's Detail entry fills
     * indices 0 to 5 with heading, description, position count, package, company and city. No
     * container is passed, so line1 is left untouched by this mode.
     */
    public void AppliedDetails(ArrayList<TextView> textviews, String check, String param1) {
        this.textViews = textviews;

        this.check = check;

        this.strParam1 = param1;
    }

    /**
     * For "Business Detail": strParam1 goes out as bid. The reply fills indices 0 to 8 with name,
     * type, products, address, city, url, contact person, email and mobile number, and index 9
     * with the like count. That index 9 is what a later "Business Like" call on the same list
     * increments.
     */
    public void BussinessDetailsPage(ArrayList<TextView> textviews, String check, LinearLayout line, String param1) {
        this.textViews = textviews;

        this.check = check;
        this.line1 = line;

        this.strParam1 = param1;
    }

    /**
     * For "Advertisement Detail": advrId is sent. Indices 0 and 1 get the title, 2 the description
     * and 3 the like count, and imgview receives the thumbnail.
     */
    public void ADPage(ArrayList<TextView> textviews, String check, LinearLayout line, String param1, ImageView imgview) {
        this.textViews = textviews;

        this.check = check;
        this.line1 = line;

        this.strParam1 = param1;

        this.imgDetailImage = imgview;
    }

    /**
     * For "Video Detail": VideoId is sent. Indices 0 to 4 get title, title, description, date plus
     * author, and like count. Index 5 and buttons 0 to 2 are hidden when the reply has no video
     * path.
     */
    public void VideoPage(ArrayList<TextView> textviews, String check, LinearLayout line, String param1, ImageView imgview, ArrayList<ImageButton> buttons) {
        this.textViews = textviews;

        this.check = check;
        this.line1 = line;

        this.strParam1 = param1;

        this.imgDetailImage = imgview;
        this.imageButton = buttons;
    }

    /**
     * Same as VideoPage but without an image view. imgDetailImage therefore keeps whatever an
     * earlier call on this instance stored, and the Video Detail branch still loads a thumbnail
     * into that field.
     */
    public void VideoPageYoutube(ArrayList<TextView> textviews, String check, LinearLayout line, String param1, ArrayList<ImageButton> buttons) {
        this.textViews = textviews;

        this.check = check;
        this.line1 = line;

        this.strParam1 = param1;

        this.imageButton = buttons;
    }

    /**
     * For "Audio Detail": audioid is sent. The indices and buttons match VideoPage, and
     * getDownloadedFile re-shows buttons 0 to 2 and index 5 when the audio file already exists
     * locally.
     */
    public void AudioPage(ArrayList<TextView> textviews, String check, LinearLayout line, String param1, ImageView imgview, ArrayList<ImageButton> buttons) {
        this.textViews = textviews;

        this.check = check;
        this.line1 = line;

        this.strParam1 = param1;

        this.imgDetailImage = imgview;
        this.imageButton = buttons;
    }

    /**
     * For "Chaturmaas Detail": cId is sent. Index 0 gets the full title, 1 a title cut to 20
     * characters, and 2 to 5 the mobile number, address, city and contact name. Index 3 is made
     * link-clickable.
     */
    public void ChaturmaasDetailsPage(ArrayList<TextView> textviews, String check, LinearLayout line, String param1, ImageView imgview) {
        this.textViews = textviews;

        this.check = check;
        this.line1 = line;

        this.strParam1 = param1;

        this.imgDetailImage = imgview;
    }

    /**
     * For "Doctor Detail": docid is sent. Index 0 gets the name cut to 15 characters and index 1
     * the full name. Indices 2 to 7 get designation, speciality, two phone numbers, address and
     * email, with "Not Mentioned" for any empty value.
     */
    public void DoctorPage(ArrayList<TextView> textviews, String check, LinearLayout line, String param1) {
        this.textViews = textviews;

        this.check = check;
        this.line1 = line;

        this.strParam1 = param1;
    }

    /**
     * For "Event Detail": event_id is sent. Index 0 gets the heading cut to 20 characters, 1 the
     * full heading, 2 the description, 3 the event date and 4 the like count, which "Event Like"
     * also increments.
     */
    public void EventDetailsPage(ArrayList<TextView> textviews, String check, LinearLayout line, String param1, ImageView imgview) {
        this.textViews = textviews;

        this.check = check;
        this.line1 = line;

        this.strParam1 = param1;

        this.imgDetailImage = imgview;
    }

    /**
     * For "Book Detail": bookId is sent. Indices 0 to 4 match the video layout. The buttons toggle
     * on whether the reply has a book file and whether that file already exists under the local
     * book folder.
     */
    public void BookPage(ArrayList<TextView> textviews, String check, LinearLayout line, String param1, ImageView imgview, ArrayList<ImageButton> buttons) {
        this.textViews = textviews;

        this.check = check;
        this.line1 = line;

        this.strParam1 = param1;

        this.imgDetailImage = imgview;
        this.imageButton = buttons;
    }

    /**
     * For "Magazine Detail": magazineId is sent, and views and buttons are used exactly as in
     * BookPage, with files looked up under the magazine folder.
     */
    public void MagazinePage(ArrayList<TextView> textviews, String check, LinearLayout line, String param1, ImageView imgview, ArrayList<ImageButton> buttons) {
        this.textViews = textviews;

        this.check = check;
        this.line1 = line;

        this.strParam1 = param1;

        this.imgDetailImage = imgview;
        this.imageButton = buttons;
    }

    /**
     * For "Education Detail": educId is sent. Index 0 gets a 20-character title, 1 the full title,
     * and 2 to 8 the description, address, mobile number, city, state, email and web. Index 9 gets
     * the like count that "Education Like" increments.
     */
    public void EducationDetailsPage(ArrayList<TextView> textviews, String check, LinearLayout line, String param1, ImageView imgview) {
        this.textViews = textviews;

        this.check = check;
        this.line1 = line;

        this.strParam1 = param1;

        this.imgDetailImage = imgview;
    }

    /**
     * For "Health Detail": healthid is sent. Index 0 gets a 20-character heading, 1 the full
     * heading, 2 the tips, 3 the date, 4 the creator prefixed with "Added By: " and 5 the like
     * count.
     */
    public void HealthDetailsPage(ArrayList<TextView> textviews, String check, LinearLayout line, String param1, ImageView imgview) {
        this.textViews = textviews;

        this.check = check;
        this.line1 = line;

        this.strParam1 = param1;

        this.imgDetailImage = imgview;
    }

    /**
     * For "Jain Detail": jainid is sent. Indices 0 and 1 both get the title, 2 the info text and 3
     * the like count, which "Jain Like" increments.
     */
    public void JainDetailsPage(ArrayList<TextView> textviews, String check, LinearLayout line, String param1) {
        this.textViews = textviews;

        this.check = check;
        this.line1 = line;

        this.strParam1 = param1;
    }

    /**
     * For "Message Received": strParam1 is sent as device_id. No views are stored, and
     * onPreExecute hides line1 for this mode.
     */
    public void MessageReceivedPage(String check, LinearLayout line, String param1) {
        this.check = check;
        this.line1 = line;

        this.strParam1 = param1;
    }

    /**
     * Like modes send the record id as strParam1 under the same key the detail mode uses, plus
     * device_id as strParam2. Passing the list used by the matching detail page lets the success
     * branch add one to the count already shown at the index that page filled.
     */
    public void BusinessLike(ArrayList<TextView> textviews, String check, String param1, String param2) {
        this.textViews = textviews;

        this.check = check;

        this.strParam1 = param1;
        this.strParam2 = param2;
    }

    /**
     * "Education Like" sends educId and device_id and increments index 9, the slot Education
     * Detail fills with the count.
     */
    public void EducationLike(ArrayList<TextView> textviews, String check, String param1, String param2) {
        this.textViews = textviews;

        this.check = check;

        this.strParam1 = param1;
        this.strParam2 = param2;
    }

    /**
     * "Event Like" sends event_id and device_id and increments index 4.
     */
    public void EventLike(ArrayList<TextView> textViews, String check, String param1, String param2) {
        this.textViews = textViews;
        this.check = check;

        this.strParam1 = param1;
        this.strParam2 = param2;
    }

    /**
     * "Magazine Like" sends magazineId and device_id and increments index 4.
     */
    public void magazineLike(ArrayList<TextView> textviews, String check, String param1, String param2) {
        this.textViews = textviews;

        this.check = check;

        this.strParam1 = param1;
        this.strParam2 = param2;
    }

    /**
     * "Health Like" sends healthid and device_id and increments index 5, matching the Health
     * Detail layout.
     */
    public void HealthLike(ArrayList<TextView> textviews, String check, String param1, String param2) {
        this.textViews = textviews;

        this.check = check;

        this.strParam1 = param1;
        this.strParam2 = param2;
    }

    /**
     * "Video Like" sends VideoId and device_id and increments index 4.
     */
    public void videoLike(ArrayList<TextView> textviews, String check, String param1, String param2) {
        this.textViews = textviews;

        this.check = check;

        this.strParam1 = param1;
        this.strParam2 = param2;
    }

    /**
     * "Jain Like" sends jainid and device_id and increments index 3.
     */
    public void JainLike(ArrayList<TextView> textviews, String check, String param1, String param2) {
        this.textViews = textviews;

        this.check = check;

        this.strParam1 = param1;
        this.strParam2 = param2;
    }

    /**
     * "Advertisement Like" sends advrId and device_id and increments index 3.
     */
    public void ADLike(ArrayList<TextView> textviews, String check, String param1, String param2) {
        this.textViews = textviews;

        this.check = check;

        this.strParam1 = param1;
        this.strParam2 = param2;
    }

    /**
     * "Book Like" sends bookId and device_id and increments index 4.
     */
    public void BookLike(ArrayList<TextView> textviews, String check, String param1, String param2) {
        this.textViews = textviews;

        this.check = check;

        this.strParam1 = param1;
        this.strParam2 = param2;
    }

    /**
     * "Audio Like" sends audioid and device_id and increments index 4.
     */
    public void AudioLike(ArrayList<TextView> textviews, String check, String param1, String param2) {
        this.textViews = textviews;

        this.check = check;

        this.strParam1 = param1;
        this.strParam2 = param2;
    }

    // data: base url, path and request method ("POST" or "GET")
    public void Details(String... data) {
        // A new dialog and a new AsyncTask are built on every call, so Details may be called again
        // on the same instance. Each AsyncTask object can run only once. The dialog message
        // includes the mode, e.g. "Wait for Book Detail", and the user can cancel it.
        final ProgressDialog pdia = new ProgressDialog(context, R.style.MyProgress);
        pdia.setMessage("Wait for " + check);
        pdia.setCancelable(true);
        pdia.setIndeterminate(true);
        pdia.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        AsyncTask<String, String, String> asynctask = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                // Like, request and message modes run without the spinner. Every other mode shows
                // it, including About Us, Applied Details and all detail modes.
                if (!(check.equals("Business Like") || check.equals("Request People") || check.equals("Sending Message") || check.equals("Sent Message") || check.equals("Education Like") || check.equals("Video Like") || check.equals("Book Like") || check.equals("Magazine Like") || check.equals("Audio Like") || check.equals("Jain Like") || check.equals("Advertisement Like") || check.equals("Health Like") || check.equals("Event Like"))) {
                    pdia.show();
                }

                // Detail modes and "Message Received" hide the container before the request, so
                // stale or blank content is not shown while loading. Each listDataSet branch makes
                // it visible again only after writing a record.
                if (check.equals("Business Detail") || check.equals("Chaturmaas Detail") || check.equals("Magazine Detail") || check.equals("Jain Detail") || check.equals("Video Detail") || check.equals("Education Detail") || check.equals("Doctor Detail") || check.equals("Advertisement Detail") || check.equals("Audio Detail") || check.equals("Book Detail") || check.equals("Health Detail") || check.equals("Message Received") || check.equals("Event Detail")) {
                    line1.setVisibility(View.GONE);
                }
            }

            @Override
            protected String doInBackground(String... data) {
                // data is the same varargs Details received and passed to execute: index 0 is the
                // base URL, 1 the path appended to it, and 2 "POST" or "GET". This line runs
                // before the try block, so fewer than three strings fails outside the catch below.
                String string = "", url = data[0], path = data[1], method = data[2], result = "";
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpPost httppost = null;
                    HttpGet httpget = null;
                    // Only the exact strings "POST" and "GET" build a request. Any other method
                    // leaves both requests null, and the execute step below then has nothing to
                    // send.
                    if (method.equals("POST")) {
                        httppost = new HttpPost(url + path);
                    } else if (method.equals("GET")) {
                        httpget = new HttpGet(url + path);
                    }
                    // Keys are picked by check and filled from the strParam fields stored by the
                    // setter. Modes with no branch here, such as "About Us", send an empty form.
                    // Example: "Business Like" with strParam1 "12" and strParam2 "abc" yields the
                    // pairs bid=12 and device_id=abc.
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    if (check.equals("Applied Details")) {
                        nameValuePairs.add(new BasicNameValuePair("job_id", strParam1));
                    } else if (check.equals("Business Detail")) {
                        nameValuePairs.add(new BasicNameValuePair("bid", strParam1));
                    } else if (check.equals("Magazine Detail")) {
                        nameValuePairs.add(new BasicNameValuePair("magazineId", strParam1));
                    } else if (check.equals("Business Like")) {
                        nameValuePairs.add(new BasicNameValuePair("bid", strParam1));
                        nameValuePairs.add(new BasicNameValuePair("device_id", strParam2));
                    } else if (check.equals("Chaturmaas Detail")) {
                        nameValuePairs.add(new BasicNameValuePair("cId", strParam1));
                    } else if (check.equals("Video Detail")) {
                        nameValuePairs.add(new BasicNameValuePair("VideoId", strParam1));
                    } else if (check.equals("Education Detail")) {
                        nameValuePairs.add(new BasicNameValuePair("educId", strParam1));
                    } else if (check.equals("Doctor Detail")) {
                        nameValuePairs.add(new BasicNameValuePair("docid", strParam1));
                    } else if (check.equals("Education Like")) {
                        nameValuePairs.add(new BasicNameValuePair("educId", strParam1));
                        nameValuePairs.add(new BasicNameValuePair("device_id", strParam2));
                    } else if (check.equals("Event Detail")) {
                        nameValuePairs.add(new BasicNameValuePair("event_id", strParam1));
                    } else if (check.equals("Event Like")) {
                        nameValuePairs.add(new BasicNameValuePair("event_id", strParam1));
                        nameValuePairs.add(new BasicNameValuePair("device_id", strParam2));
                    } else if (check.equals("Audio Like")) {
                        nameValuePairs.add(new BasicNameValuePair("audioid", strParam1));
                        nameValuePairs.add(new BasicNameValuePair("device_id", strParam2));
                    } else if (check.equals("Video Like")) {
                        nameValuePairs.add(new BasicNameValuePair("VideoId", strParam1));
                        nameValuePairs.add(new BasicNameValuePair("device_id", strParam2));
                    } else if (check.equals("Health Detail")) {
                        nameValuePairs.add(new BasicNameValuePair("healthid", strParam1));
                    } else if (check.equals("Advertisement Detail")) {
                        nameValuePairs.add(new BasicNameValuePair("advrId", strParam1));
                    } else if (check.equals("Health Like")) {
                        nameValuePairs.add(new BasicNameValuePair("healthid", strParam1));
                        nameValuePairs.add(new BasicNameValuePair("device_id", strParam2));
                    } else if (check.equals("Advertisement Like")) {
                        nameValuePairs.add(new BasicNameValuePair("advrId", strParam1));
                        nameValuePairs.add(new BasicNameValuePair("device_id", strParam2));
                    } else if (check.equals("Request People") || check.equals("Sent Message")) {
                        nameValuePairs.add(new BasicNameValuePair("usrId", strParam1));
                        nameValuePairs.add(new BasicNameValuePair("device_id", strParam2));
                        nameValuePairs.add(new BasicNameValuePair("usrMsg", strParam3));
                    } else if (check.equals("Sending Message")) {
                        nameValuePairs.add(new BasicNameValuePair("usrEmail", strParam1));
                        nameValuePairs.add(new BasicNameValuePair("device_id", strParam2));
                        nameValuePairs.add(new BasicNameValuePair("usrMsg", strParam3));
                    } else if (check.equals("Jain Detail")) {
                        nameValuePairs.add(new BasicNameValuePair("jainid", strParam1));
                    } else if (check.equals("Book Detail")) {
                        nameValuePairs.add(new BasicNameValuePair("bookId", strParam1));
                    } else if (check.equals("Audio Detail")) {
                        nameValuePairs.add(new BasicNameValuePair("audioid", strParam1));
                    } else if (check.equals("Message Received")) {
                        nameValuePairs.add(new BasicNameValuePair("device_id", strParam1));
                    } else if (check.equals("Jain Like")) {
                        nameValuePairs.add(new BasicNameValuePair("jainid", strParam1));
                        nameValuePairs.add(new BasicNameValuePair("device_id", strParam2));
                    } else if (check.equals("Book Like")) {
                        nameValuePairs.add(new BasicNameValuePair("bookId", strParam1));
                        nameValuePairs.add(new BasicNameValuePair("device_id", strParam2));
                    } else if (check.equals("Magazine Like")) {
                        nameValuePairs.add(new BasicNameValuePair("magazineId", strParam1));
                        nameValuePairs.add(new BasicNameValuePair("device_id", strParam2));
                    }
                    // Logs every outgoing pair, including any message text, at error level.
                    Log.e("nameValuePairs=>", nameValuePairs.toString() + "");
                    // Encodes the pairs as an application/x-www-form-urlencoded body in UTF-8. For
                    // the Business Like example this is "bid=12&device_id=abc", and an empty list
                    // encodes to an empty body.
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
                    HttpResponse http_response = null;
                    // Only the POST path attaches the encoded form. A GET request goes out with
                    // the bare URL plus path, so the pairs built above are not sent.
                    if (method.equals("POST")) {
                        httppost.setEntity(entity);
                        http_response = httpclient.execute(httppost);
                    } else if (method.equals("GET")) {
                        http_response = httpclient.execute(httpget);
                    }
                    // Reads the reply as UTF-8. If no request was executed, http_response is null
                    // and the exception lands in the catch below, leaving result empty.
                    BufferedReader in = new BufferedReader(new InputStreamReader(http_response.getEntity().getContent(), HTTP.UTF_8));
                    // Blank lines are dropped and the rest are joined with no separator. For
                    // example, the lines {"status":, an empty line and "1"} become {"status":"1"},
                    // so line breaks never reach the JSON parser.
                    while ((string = in.readLine()) != null) {
                        if (!string.trim().equals("")) {
                            result += string;
                        }
                    }
                    in.close();
                } catch (Exception e) {
                    String err = e.getMessage();
                    Log.e("Exception Error", "" + err);
                } finally {
                    // Runs on success and failure alike. It releases the connection of this
                    // per-call client, because a new DefaultHttpClient is created for every
                    // request.
                    httpclient.getConnectionManager().shutdown();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String string) {
                // dismiss runs for every mode, including those whose dialog was never shown. The
                // reply is then parsed on the main thread, where view updates are allowed.
                pdia.dismiss();
                listDataSet(string);
            }
        };
        // Connectivity is checked before anything starts. When it reports no access, only popup()
        // is called, so no dialog, no container hiding and no request take place.
        InternetAccessPopup popup = new InternetAccessPopup(context);
        if (popup.isInternetAvailable()) {
            asynctask.execute(data);
        } else {
            popup.popup();
        }
    }

    /**
     * Every branch is reached only when the reply's status field equals "1". A missing status, a
     * non-JSON body or an empty string throws inside the try block and ends here without touching
     * any view.
     */
    private void listDataSet(String string) {
        try {
            JSONTokener tokener = null;
            JSONObject jsonObject = null;
            Log.e("JSONDATA", "=>" + string);
            tokener = new JSONTokener(string);
            jsonObject = new JSONObject(tokener);
            // The branch chain below is ordered, but each mode string appears once, so the first
            // match is the only one that runs.
            if (jsonObject.getString("status").equals("1")) {
                if (check.equals("About Us")) {
                    // Only the first element of the aboutus array is shown. Title and description
                    // share one view, separated by newlines.
                    if (jsonObject.has("aboutus")) {
                        JSONArray youArray = jsonObject.getJSONArray("aboutus");
                        if (youArray.length() > 0) {
                            JSONObject c = youArray.getJSONObject(0);
                            // From API 24 (Android N) the flag form of Html.fromHtml is used, and
                            // the one-argument form on older releases. The same split repeats in
                            // every detail branch below.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                textViews.get(0).setText(Html.fromHtml("\n" + c.getString("title") + "\n\n" + c.getString("desc"), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                textViews.get(0).setText(Html.fromHtml("\n" + c.getString("title") + "\n\n" + c.getString("desc")));
                            }
                        }
                    }
                } else if (check.equals("Applied Details")) {
                    if (jsonObject.has("Detail")) {

                        JSONArray youArray = jsonObject.getJSONArray("Detail");
                        if (youArray.length() > 0) {
                            // Walks the array from the last element to the first while writing the
                            // same views each time. With entries 0, 1 and 2, the views end up
                            // holding entry 0, which is written last.
                            for (int i = youArray.length() - 1; i >= 0; i--) {
                                JSONObject c = youArray.getJSONObject(i);
                                // The value is discarded, but getInt still throws when job_id is
                                // missing or not numeric. That exception aborts this branch before
                                // any view is set.
                                c.getInt("job_id");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    textViews.get(0).setText(Html.fromHtml(c.getString("job_heading"), Html.FROM_HTML_MODE_LEGACY));
                                    textViews.get(1).setText(Html.fromHtml(c.getString("job_discription"), Html.FROM_HTML_MODE_LEGACY));
                                    textViews.get(2).setText(Html.fromHtml(c.getString("job_no_position"), Html.FROM_HTML_MODE_LEGACY));
                                    textViews.get(3).setText(Html.fromHtml(c.getString("offer_package"), Html.FROM_HTML_MODE_LEGACY));
                                    textViews.get(4).setText(Html.fromHtml(c.getString("company_name"), Html.FROM_HTML_MODE_LEGACY));
                                    textViews.get(5).setText(Html.fromHtml(c.getString("job_location_city"), Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    textViews.get(0).setText(Html.fromHtml(c.getString("job_heading")));
                                    textViews.get(1).setText(Html.fromHtml(c.getString("job_discription")));
                                    textViews.get(2).setText(Html.fromHtml(c.getString("job_no_position")));
                                    textViews.get(3).setText(Html.fromHtml(c.getString("offer_package")));
                                    textViews.get(4).setText(Html.fromHtml(c.getString("company_name")));
                                    textViews.get(5).setText(Html.fromHtml(c.getString("job_location_city")));
                                }
                            }
                        }
                    }
                } else if (check.equals("Business Detail")) {
                    if (jsonObject.has("BusinessDetail")) {
                        JSONArray youArray = jsonObject.getJSONArray("BusinessDetail");
                        if (youArray.length() > 0) {
                            for (int i = youArray.length() - 1; i >= 0; i--) {
                                JSONObject c = youArray.getJSONObject(i);
                                // An empty count becomes "0", so the view always holds a parseable
                                // integer for the Business Like increment. For example, "" becomes
                                // "0", and a later like turns it into "1".
                                String like = c.getString("like_cnt");
                                if (like.equals("")) {
                                    like = "0";
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // Each field falls back to the literal "Not Mentioned" when it
                                    // is empty. Otherwise it is rendered as HTML in the view at
                                    // the same index.
                                    if (c.getString("name").equals("") || c.getString("name") == null) {
                                        textViews.get(0).setText("Not Mentioned");
                                    } else {
                                        textViews.get(0).setText(Html.fromHtml(c.getString("name"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    if (c.getString("type").equals("") || c.getString("type") == null) {
                                        textViews.get(1).setText("Not Mentioned");
                                    } else {
                                        textViews.get(1).setText(Html.fromHtml(c.getString("type"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    if (c.getString("products").equals("") || c.getString("products") == null) {
                                        textViews.get(2).setText("Not Mentioned");
                                    } else {
                                        textViews.get(2).setText(Html.fromHtml(c.getString("products"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    if (c.getString("address").equals("") || c.getString("address") == null) {
                                        textViews.get(3).setText("Not Mentioned");
                                    } else {
                                        textViews.get(3).setText(Html.fromHtml(c.getString("address"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    if (c.getString("city").equals("") || c.getString("city") == null) {
                                        textViews.get(4).setText("Not Mentioned");
                                    } else {
                                        textViews.get(4).setText(Html.fromHtml(c.getString("city"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    if (c.getString("url").equals("") || c.getString("url") == null) {
                                        textViews.get(5).setText("Not Mentioned");
                                    } else {
                                        textViews.get(5).setText(Html.fromHtml(c.getString("url"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    if (c.getString("contactperson").equals("") || c.getString("contactperson") == null) {
                                        textViews.get(6).setText("Not Mentioned");
                                    } else {
                                        textViews.get(6).setText(Html.fromHtml(c.getString("contactperson"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    if (c.getString("email").equals("") || c.getString("email") == null) {
                                        textViews.get(7).setText("Not Mentioned");
                                    } else {
                                        textViews.get(7).setText(Html.fromHtml(c.getString("email"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    if (c.getString("mobno").equals("") || c.getString("mobno") == null) {
                                        textViews.get(8).setText("Not Mentioned");
                                    } else {
                                        textViews.get(8).setText(Html.fromHtml(c.getString("mobno"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    // The count at index 9 is the value "Business Like" reads,
                                    // parses and bumps.
                                    textViews.get(9).setText(Html.fromHtml(like, Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    if (c.getString("name").equals("") || c.getString("name") == null) {
                                        textViews.get(0).setText("Not Mentioned");
                                    } else {
                                        textViews.get(0).setText(Html.fromHtml(c.getString("name")));
                                    }
                                    if (c.getString("type").equals("") || c.getString("type") == null) {
                                        textViews.get(1).setText("Not Mentioned");
                                    } else {
                                        textViews.get(1).setText(Html.fromHtml(c.getString("type")));
                                    }
                                    if (c.getString("products").equals("") || c.getString("products") == null) {
                                        textViews.get(2).setText("Not Mentioned");
                                    } else {
                                        textViews.get(2).setText(Html.fromHtml(c.getString("products")));
                                    }
                                    if (c.getString("address").equals("") || c.getString("address") == null) {
                                        textViews.get(3).setText("Not Mentioned");
                                    } else {
                                        textViews.get(3).setText(Html.fromHtml(c.getString("address")));
                                    }
                                    if (c.getString("city").equals("") || c.getString("city") == null) {
                                        textViews.get(4).setText("Not Mentioned");
                                    } else {
                                        textViews.get(4).setText(Html.fromHtml(c.getString("city")));
                                    }
                                    if (c.getString("url").equals("") || c.getString("url") == null) {
                                        textViews.get(5).setText("Not Mentioned");
                                    } else {
                                        textViews.get(5).setText(Html.fromHtml(c.getString("url")));
                                    }
                                    if (c.getString("contactperson").equals("") || c.getString("contactperson") == null) {
                                        textViews.get(6).setText("Not Mentioned");
                                    } else {
                                        textViews.get(6).setText(Html.fromHtml(c.getString("contactperson")));
                                    }
                                    if (c.getString("email").equals("") || c.getString("email") == null) {
                                        textViews.get(7).setText("Not Mentioned");
                                    } else {
                                        textViews.get(7).setText(Html.fromHtml(c.getString("email")));
                                    }
                                    if (c.getString("mobno").equals("") || c.getString("mobno") == null) {
                                        textViews.get(8).setText("Not Mentioned");
                                    } else {
                                        textViews.get(8).setText(Html.fromHtml(c.getString("mobno")));
                                    }
                                    textViews.get(9).setText(Html.fromHtml(like));
                                }
                                // Shown again inside the loop, so the container appears only when
                                // at least one entry was written.
                                line1.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (check.equals("Jain Detail")) {
                    if (jsonObject.has("JainDetail")) {
                        JSONArray youArray = jsonObject.getJSONArray("JainDetail");
                        if (youArray.length() > 0) {
                            for (int i = youArray.length() - 1; i >= 0; i--) {
                                JSONObject c = youArray.getJSONObject(i);
                                String like = c.getString("like_cnt");
                                if (like.equals("")) {
                                    like = "0";
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // The title is written to both index 0 and index 1, and the
                                    // info text to index 2, with the same "Not Mentioned"
                                    // fallback.
                                    if (c.getString("jaintitle").equals("") || c.getString("jaintitle") == null) {
                                        textViews.get(0).setText("Not Mentioned");
                                    } else {
                                        textViews.get(0).setText(Html.fromHtml(c.getString("jaintitle"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    if (c.getString("jaintitle").equals("") || c.getString("jaintitle") == null) {
                                        textViews.get(1).setText("Not Mentioned");
                                    } else {
                                        textViews.get(1).setText(Html.fromHtml(c.getString("jaintitle"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    if (c.getString("jaininfo").equals("") || c.getString("jaininfo") == null) {
                                        textViews.get(2).setText("Not Mentioned");
                                    } else {
                                        textViews.get(2).setText(Html.fromHtml(c.getString("jaininfo"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                } else {
                                    if (c.getString("jaintitle").equals("") || c.getString("jaintitle") == null) {
                                        textViews.get(0).setText("Not Mentioned");
                                    } else {
                                        textViews.get(0).setText(Html.fromHtml(c.getString("jaintitle")));
                                    }
                                    if (c.getString("jaintitle").equals("") || c.getString("jaintitle") == null) {
                                        textViews.get(1).setText("Not Mentioned");
                                    } else {
                                        textViews.get(1).setText(Html.fromHtml(c.getString("jaintitle")));
                                    }
                                    if (c.getString("jaininfo").equals("") || c.getString("jaininfo") == null) {
                                        textViews.get(2).setText("Not Mentioned");
                                    } else {
                                        textViews.get(2).setText(Html.fromHtml(c.getString("jaininfo")));
                                    }
                                }
                                // Written as plain text, not HTML, so the "Jain Like" handler can
                                // parse it back with Integer.parseInt.
                                textViews.get(3).setText(like);
                                line1.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (check.equals("Doctor Detail")) {
                    if (jsonObject.has("DoctorDetail")) {
                        JSONArray youArray = jsonObject.getJSONArray("DoctorDetail");
                        if (youArray.length() > 0) {
                            for (int i = youArray.length() - 1; i >= 0; i--) {
                                JSONObject c = youArray.getJSONObject(i);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // An empty name puts "Not Mentioned" in both name slots.
                                    // Otherwise index 0 gets a short form and index 1 the full
                                    // name.
                                    if (!c.getString("docname").equals("") && c.getString("docname") != null) {
                                        // Names longer than 15 characters are cut to their first
                                        // 15 characters plus "...". A 20-character name therefore
                                        // shows as 18 characters, and a 15-character name is left
                                        // whole.
                                        if (c.getString("docname").length() > 15) {
                                            textViews.get(0).setText(Html.fromHtml(c.getString("docname").substring(0, 15) + "...", Html.FROM_HTML_MODE_LEGACY));
                                        } else {
                                            textViews.get(0).setText(Html.fromHtml(c.getString("docname"), Html.FROM_HTML_MODE_LEGACY));
                                        }
                                        textViews.get(1).setText(Html.fromHtml(c.getString("docname"), Html.FROM_HTML_MODE_LEGACY));
                                    } else {
                                        textViews.get(0).setText("Not Mentioned");
                                        textViews.get(1).setText("Not Mentioned");
                                    }
                                    if (c.getString("dsig").equals("") || c.getString("dsig") == null) {
                                        textViews.get(2).setText("Not Mentioned");
                                    } else {
                                        textViews.get(2).setText(Html.fromHtml(c.getString("dsig"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    if (c.getString("specility").equals("") || c.getString("specility") == null) {
                                        textViews.get(3).setText("Not Mentioned");
                                    } else {
                                        textViews.get(3).setText(Html.fromHtml(c.getString("specility"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    if (c.getString("phone").equals("") || c.getString("phone") == null) {
                                        textViews.get(4).setText("Not Mentioned");
                                    } else {
                                        textViews.get(4).setText(Html.fromHtml(c.getString("phone"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    if (c.getString("phone2").equals("") || c.getString("phone2") == null) {
                                        textViews.get(5).setText("Not Mentioned");
                                    } else {
                                        textViews.get(5).setText(Html.fromHtml(c.getString("phone2"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    if (c.getString("address").equals("") || c.getString("address") == null) {
                                        textViews.get(6).setText("Not Mentioned");
                                    } else {
                                        textViews.get(6).setText(Html.fromHtml(c.getString("address"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    if (c.getString("email").equals("") || c.getString("email") == null) {
                                        textViews.get(7).setText("Not Mentioned");
                                    } else {
                                        textViews.get(7).setText(Html.fromHtml(c.getString("email"), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                } else {
                                    if (!c.getString("docname").equals("") && c.getString("docname") != null) {
                                        if (c.getString("docname").length() > 15) {
                                            textViews.get(0).setText(Html.fromHtml(c.getString("docname").substring(0, 15) + "..."));
                                        } else {
                                            textViews.get(0).setText(Html.fromHtml(c.getString("docname")));
                                        }
                                        textViews.get(1).setText(Html.fromHtml(c.getString("docname")));
                                    } else {
                                        textViews.get(0).setText("Not Mentioned");
                                        textViews.get(1).setText("Not Mentioned");
                                    }
                                    if (c.getString("dsig").equals("") || c.getString("dsig") == null) {
                                        textViews.get(2).setText("Not Mentioned");
                                    } else {
                                        textViews.get(2).setText(Html.fromHtml(c.getString("dsig")));
                                    }
                                    if (c.getString("specility").equals("") || c.getString("specility") == null) {
                                        textViews.get(3).setText("Not Mentioned");
                                    } else {
                                        textViews.get(3).setText(Html.fromHtml(c.getString("specility")));
                                    }
                                    if (c.getString("phone").equals("") || c.getString("phone") == null) {
                                        textViews.get(4).setText("Not Mentioned");
                                    } else {
                                        textViews.get(4).setText(Html.fromHtml(c.getString("phone")));
                                    }
                                    if (c.getString("phone2").equals("") || c.getString("phone2") == null) {
                                        textViews.get(5).setText("Not Mentioned");
                                    } else {
                                        textViews.get(5).setText(Html.fromHtml(c.getString("phone2")));
                                    }
                                    if (c.getString("address").equals("") || c.getString("address") == null) {
                                        textViews.get(6).setText("Not Mentioned");
                                    } else {
                                        textViews.get(6).setText(Html.fromHtml(c.getString("address")));
                                    }
                                    if (c.getString("email").equals("") || c.getString("email") == null) {
                                        textViews.get(7).setText("Not Mentioned");
                                    } else {
                                        textViews.get(7).setText(Html.fromHtml(c.getString("email")));
                                    }
                                }
                                line1.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // Action replies: like modes add one to the count view their setter's list
                    // already holds, and request or message modes open a MessageBox. None of these
                    // modes reads any other field from the reply.
                    if (check.equals("Business Like")) {
                        if (jsonObject.getString("status").equals("1")) {
                            // Parses the text currently shown and writes it back one higher, so
                            // "4" becomes "5". Text that is not a plain integer throws
                            // NumberFormatException, which the outer catch swallows, leaving the
                            // count unchanged.
                            textViews.get(9).setText(Integer.parseInt(textViews.get(9).getText().toString()) + 1 + "");
                        }
                    } else if (check.equals("Education Like")) {
                        if (jsonObject.getString("status").equals("1")) {
                            textViews.get(9).setText(Integer.parseInt(textViews.get(9).getText().toString()) + 1 + "");
                        }
                    } else if (check.equals("Jain Like")) {
                        // Jain and Advertisement counts sit at index 3, Event, Audio, Book, Video
                        // and Magazine counts at index 4, and the Health count at index 5. Each
                        // index matches the slot its detail branch fills.
                        if (jsonObject.getString("status").equals("1")) {
                            textViews.get(3).setText(Integer.parseInt(textViews.get(3).getText().toString()) + 1 + "");
                        }
                    } else if (check.equals("Advertisement Like")) {
                        if (jsonObject.getString("status").equals("1")) {
                            textViews.get(3).setText(Integer.parseInt(textViews.get(3).getText().toString()) + 1 + "");
                        }
                    } else if (check.equals("Event Like")) {
                        if (jsonObject.getString("status").equals("1")) {
                            textViews.get(4).setText(Integer.parseInt(textViews.get(4).getText().toString()) + 1 + "");
                        }
                    } else if (check.equals("Audio Like")) {
                        if (jsonObject.getString("status").equals("1")) {
                            textViews.get(4).setText(Integer.parseInt(textViews.get(4).getText().toString()) + 1 + "");
                        }
                    } else if (check.equals("Book Like")) {
                        if (jsonObject.getString("status").equals("1")) {
                            textViews.get(4).setText(Integer.parseInt(textViews.get(4).getText().toString()) + 1 + "");
                        }
                    } else if (check.equals("Video Like")) {
                        if (jsonObject.getString("status").equals("1")) {
                            textViews.get(4).setText(Integer.parseInt(textViews.get(4).getText().toString()) + 1 + "");
                        }
                    } else if (check.equals("Magazine Like")) {
                        if (jsonObject.getString("status").equals("1")) {
                            textViews.get(4).setText(Integer.parseInt(textViews.get(4).getText().toString()) + 1 + "");
                        }
                    } else if (check.equals("Health Like")) {
                        if (jsonObject.getString("status").equals("1")) {
                            textViews.get(5).setText(Integer.parseInt(textViews.get(5).getText().toString()) + 1 + "");
                        }
                    } else if (check.equals("Request People")) {
                        if (jsonObject.getString("status").equals("1")) {
                            // Only a confirmation box is shown, and no view is changed.
                            new MessageBox(context).getNormalMessage("Request Sent Successfully");
                        }
                    } else if (check.equals("Sent Message")) {
                        if (jsonObject.getString("status").equals("1")) {
                            // Both message modes hand the stored activity to MessageBox. Only
                            // "Sending Message" also clears the input box afterwards.
                            new MessageBox(context).getSentMessage("Message Sent Successfully", activity);
                        }
                    } else if (check.equals("Sending Message")) {
                        if (jsonObject.getString("status").equals("1")) {
                            new MessageBox(context).getSentingMessage("Message Sent Successfully", activity);
                            edit_sent.setText("");
                        }
                    } else {
                        if (check.equals("Chaturmaas Detail")) {
                            if (jsonObject.has("ChaturmaasDetail")) {

                                JSONArray youArray = jsonObject.getJSONArray("ChaturmaasDetail");
                                if (youArray.length() > 0) {
                                    for (int i = youArray.length() - 1; i >= 0; i--) {
                                        JSONObject c = youArray.getJSONObject(i);

                                        // The result is unused, but getString throws when like_cnt
                                        // is absent, so a Chaturmaas entry without that key aborts
                                        // the branch.
                                        c.getString("like_cnt");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            textViews.get(0).setText(Html.fromHtml(c.getString("sadhuTitle"), Html.FROM_HTML_MODE_LEGACY));
                                            // Titles longer than 20 characters are cut to 20
                                            // characters plus "..." for index 1, while index 0
                                            // keeps the full title.
                                            if (c.getString("sadhuTitle").length() > 20) {
                                                textViews.get(1).setText(Html.fromHtml(c.getString("sadhuTitle").substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                                            } else {
                                                textViews.get(1).setText(Html.fromHtml(c.getString("sadhuTitle"), Html.FROM_HTML_MODE_LEGACY));
                                            }
                                            textViews.get(2).setText(Html.fromHtml(c.getString("mobno"), Html.FROM_HTML_MODE_LEGACY));
                                            textViews.get(3).setText(Html.fromHtml(c.getString("address"), Html.FROM_HTML_MODE_LEGACY));
                                            // Lets links inside the rendered address respond to
                                            // taps.
                                            textViews.get(3).setMovementMethod(LinkMovementMethod.getInstance());
                                            textViews.get(4).setText(Html.fromHtml(c.getString("city"), Html.FROM_HTML_MODE_LEGACY));
                                            textViews.get(5).setText(Html.fromHtml(c.getString("contactpname"), Html.FROM_HTML_MODE_LEGACY));
                                        } else {
                                            textViews.get(0).setText(Html.fromHtml(c.getString("sadhuTitle")));
                                            if (c.getString("sadhuTitle").length() > 20) {
                                                textViews.get(1).setText(Html.fromHtml(c.getString("sadhuTitle").substring(0, 20) + "..."));
                                            } else {
                                                textViews.get(1).setText(Html.fromHtml(c.getString("sadhuTitle")));
                                            }
                                            textViews.get(2).setText(Html.fromHtml(c.getString("mobno")));
                                            textViews.get(3).setText(Html.fromHtml(c.getString("address")));
                                            textViews.get(3).setMovementMethod(LinkMovementMethod.getInstance());
                                            textViews.get(4).setText(Html.fromHtml(c.getString("city")));
                                            textViews.get(5).setText(Html.fromHtml(c.getString("contactpname")));
                                        }
                                        if (!c.getString("sthumb").equals("")) {
                                            // 46 is the char code of '.', so this keeps the text
                                            // after the last dot, e.g. "img/a.b/pic.jpg" gives
                                            // "jpg". With no dot, lastIndexOf returns -1 and the
                                            // whole string is kept. An empty value leaves the
                                            // earlier extension in place.
                                            ConstantVar.FILE_EXTENTION = c.getString("sthumb").substring(c.getString("sthumb").lastIndexOf(46) + 1);
                                        }
                                        // The raw thumbnail value, empty or not, becomes the
                                        // shared image source that other screens can read through
                                        // ConstantVar.
                                        ConstantVar.DISP_IMG = c.getString("sthumb");

                                        // Loads the thumbnail asynchronously, showing the noimage
                                        // drawable until it arrives or if loading fails.
                                        Picasso.get().load(ConstantVar.DISP_IMG).placeholder(R.drawable.noimage).into(imgDetailImage);
                                        line1.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else if (check.equals("Advertisement Detail")) {
                            if (jsonObject.has("Detail")) {

                                JSONArray youArray = jsonObject.getJSONArray("Detail");
                                if (youArray.length() > 0) {
                                    for (int i = youArray.length() - 1; i >= 0; i--) {
                                        JSONObject c = youArray.getJSONObject(i);
                                        String like = c.getString("like_cnt");
                                        if (like.equals("")) {
                                            like = "0";
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            if (c.getString("title").length() > 20) {
                                                // Index 0 and index 1 both receive the full title
                                                // whatever its length, and index 2 the description.
                                                textViews.get(0).setText(Html.fromHtml(c.getString("title"), Html.FROM_HTML_MODE_LEGACY));
                                            } else {
                                                textViews.get(0).setText(Html.fromHtml(c.getString("title"), Html.FROM_HTML_MODE_LEGACY));
                                            }
                                            textViews.get(1).setText(Html.fromHtml(c.getString("title"), Html.FROM_HTML_MODE_LEGACY));
                                            textViews.get(2).setText(Html.fromHtml(c.getString("descr"), Html.FROM_HTML_MODE_LEGACY));
                                        } else {
                                            if (c.getString("title").length() > 20) {
                                                textViews.get(0).setText(Html.fromHtml(c.getString("title")));
                                            } else {
                                                textViews.get(0).setText(Html.fromHtml(c.getString("title")));
                                            }
                                            textViews.get(1).setText(Html.fromHtml(c.getString("title")));
                                            textViews.get(2).setText(Html.fromHtml(c.getString("descr")));
                                        }
                                        // Plain-text count at index 3, the slot "Advertisement
                                        // Like" increments.
                                        textViews.get(3).setText(like);
                                        if (!c.getString("thumb").equals("")) {
                                            ConstantVar.FILE_EXTENTION = c.getString("thumb").substring(c.getString("thumb").lastIndexOf(46) + 1);
                                        }
                                        ConstantVar.DISP_IMG = c.getString("thumb");

                                        Picasso.get().load(ConstantVar.DISP_IMG).placeholder(R.drawable.noimage).into(imgDetailImage);
                                        line1.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            if (check.equals("Audio Detail")) {
                                if (jsonObject.has("Get")) {
                                    JSONArray youArray = jsonObject.getJSONArray("Get");
                                    if (youArray.length() > 0) {
                                        for (int i = youArray.length() - 1; i >= 0; i--) {
                                            JSONObject c = youArray.getJSONObject(i);
                                            String like = c.getString("like_cnt");
                                            if (like.equals("")) {
                                                like = "0";
                                            }
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                if (c.getString("audio_title").length() > 20) {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("audio_title"), Html.FROM_HTML_MODE_LEGACY));
                                                } else {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("audio_title"), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                textViews.get(1).setText(Html.fromHtml(c.getString("audio_title"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(2).setText(Html.fromHtml(c.getString("descr"), Html.FROM_HTML_MODE_LEGACY));
                                                // Concatenating Spanned values with strings flattens
                                                // them to plain text. Date and author therefore end
                                                // up as unstyled text on two lines, e.g. "Date :
                                                // <date>" followed by "Added by : <name>".
                                                textViews.get(3).setText("Date : " + Html.fromHtml(c.getString("date") + "\nAdded by : " + Html.fromHtml(c.getString("addedby"), Html.FROM_HTML_MODE_LEGACY)));
                                            } else {
                                                if (c.getString("audio_title").length() > 20) {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("audio_title")));
                                                } else {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("audio_title")));
                                                }
                                                textViews.get(1).setText(Html.fromHtml(c.getString("audio_title")));
                                                textViews.get(2).setText(Html.fromHtml(c.getString("descr")));
                                                textViews.get(3).setText("Date : " + Html.fromHtml(c.getString("date") + "\nAdded by : " + Html.fromHtml(c.getString("addedby"))));
                                            }
                                            textViews.get(4).setText(like);
                                            if (!c.getString("audioThumb").equals("")) {
                                                ConstantVar.FILE_EXTENTION = c.getString("audioThumb").substring(c.getString("audioThumb").lastIndexOf(46) + 1);
                                            }
                                            ConstantVar.DISP_IMG = c.getString("audioThumb");
                                            if (!c.getString("audioPath").equals("")) {
                                                // Same last-dot rule as the thumbnail, applied to
                                                // the media file. The result feeds the local file
                                                // name built below, so an empty audioPath reuses the
                                                // extension a previous screen stored.
                                                ConstantVar.DOC_EXTENTION = c.getString("audioPath").substring(c.getString("audioPath").lastIndexOf(46) + 1);
                                            }
                                            ConstantVar.DISP_DOC = c.getString("audioPath");
                                            // With no file to play or download, buttons 0 to 2 and
                                            // index 5 are hidden. Because getDownloadedFile runs
                                            // after this, it can show them again if a local copy
                                            // already exists.
                                            if (ConstantVar.DISP_DOC.equals("")) {
                                                imageButton.get(0).setVisibility(View.GONE);
                                                textViews.get(5).setVisibility(View.GONE);
                                                imageButton.get(1).setVisibility(View.GONE);
                                                imageButton.get(2).setVisibility(View.GONE);
                                            }
                                            // An empty thumbnail becomes null, because Picasso
                                            // rejects an empty path but accepts null and then just
                                            // shows the placeholder.
                                            Picasso.get().load(ConstantVar.DISP_IMG.equals("") ? null : ConstantVar.DISP_IMG).placeholder(R.drawable.noimage).into(imgDetailImage);
                                            // The local name is the displayed title with spaces
                                            // turned into underscores, plus the extension. For
                                            // example, title "Morning Prayer" with extension "mp3"
                                            // gives "Morning_Prayer.mp3" under the audio folder.
                                            // The returned path is stored for other screens in
                                            // ConstantVar.DOWNLOAD_FILE.
                                            ConstantVar.DOWNLOAD_FILE = this.getDownloadedFile(textViews.get(1).getText().toString().replaceAll(" ","_")+"."+ConstantVar.DOC_EXTENTION, "audio");
                                            line1.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else if (check.equals("Video Detail")) {
                                if (jsonObject.has("Get")) {
                                    JSONArray youArray = jsonObject.getJSONArray("Get");
                                    if (youArray.length() > 0) {
                                        for (int i = youArray.length() - 1; i >= 0; i--) {
                                            JSONObject c = youArray.getJSONObject(i);
                                            String like = c.getString("like_cnt");
                                            if (like.equals("")) {
                                                like = "0";
                                            }
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                if (c.getString("Video_title").length() > 20) {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("Video_title"), Html.FROM_HTML_MODE_LEGACY));
                                                } else {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("Video_title"), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                textViews.get(1).setText(Html.fromHtml(c.getString("Video_title"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(2).setText(Html.fromHtml(c.getString("descr"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(3).setText("Date : " + Html.fromHtml(c.getString("date") + "\nAdded by : " + Html.fromHtml(c.getString("addedby"), Html.FROM_HTML_MODE_LEGACY)));
                                            } else {
                                                if (c.getString("Video_title").length() > 20) {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("Video_title")));
                                                } else {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("Video_title")));
                                                }
                                                textViews.get(1).setText(Html.fromHtml(c.getString("Video_title")));
                                                textViews.get(2).setText(Html.fromHtml(c.getString("descr")));
                                                textViews.get(3).setText("Date : " + Html.fromHtml(c.getString("date") + "\nAdded by : " + Html.fromHtml(c.getString("addedby"))));
                                            }
                                            textViews.get(4).setText(like);
                                            if (!c.getString("videoThumb").equals("")) {
                                                ConstantVar.FILE_EXTENTION = c.getString("videoThumb").substring(c.getString("videoThumb").lastIndexOf(46) + 1);
                                            }
                                            ConstantVar.DISP_IMG = c.getString("videoThumb");
                                            if (!c.getString("videoPath").equals("")) {
                                                ConstantVar.DOC_EXTENTION = c.getString("videoPath").substring(c.getString("videoPath").lastIndexOf(46) + 1);
                                            }
                                            ConstantVar.DISP_DOC = c.getString("videoPath");
                                            // Same hiding rule as the audio branch: with no video
                                            // path, the play and download controls and index 5 are
                                            // removed.
                                            if (ConstantVar.DISP_DOC.equals("")) {
                                                imageButton.get(0).setVisibility(View.GONE);
                                                textViews.get(5).setVisibility(View.GONE);
                                                imageButton.get(1).setVisibility(View.GONE);
                                                imageButton.get(2).setVisibility(View.GONE);
                                            }
                                            Picasso.get().load(ConstantVar.DISP_IMG).placeholder(R.drawable.noimage).into(imgDetailImage);
                                            // Video files resolve under the video folder, named
                                            // from the title at index 1 in the same way as audio.
                                            ConstantVar.DOWNLOAD_FILE = this.getDownloadedFile(textViews.get(1).getText().toString().replaceAll(" ","_")+"."+ConstantVar.DOC_EXTENTION, "video");
                                            line1.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else if (check.equals("Book Detail")) {
                                if (jsonObject.has("Get")) {
                                    JSONArray youArray = jsonObject.getJSONArray("Get");
                                    if (youArray.length() > 0) {
                                        for (int i = youArray.length() - 1; i >= 0; i--) {
                                            JSONObject c = youArray.getJSONObject(i);
                                            String like = c.getString("like_cnt");
                                            if (like.equals("")) {
                                                like = "0";
                                            }
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                if (c.getString("BookTitle").length() > 20) {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("BookTitle"), Html.FROM_HTML_MODE_LEGACY));
                                                } else {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("BookTitle"), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                textViews.get(1).setText(Html.fromHtml(c.getString("BookTitle"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(2).setText(Html.fromHtml(c.getString("descr"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(3).setText("Date : " + Html.fromHtml(c.getString("date") + "\nAdded by : " + Html.fromHtml(c.getString("addedby"), Html.FROM_HTML_MODE_LEGACY)));
                                            } else {
                                                if (c.getString("BookTitle").length() > 20) {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("BookTitle")));
                                                } else {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("BookTitle")));
                                                }
                                                textViews.get(1).setText(Html.fromHtml(c.getString("BookTitle")));
                                                textViews.get(2).setText(Html.fromHtml(c.getString("descr")));
                                                textViews.get(3).setText("Date : " + Html.fromHtml(c.getString("date") + "\nAdded by : " + Html.fromHtml(c.getString("addedby"))));
                                            }
                                            textViews.get(4).setText(like);
                                            if (!c.getString("BookThumb").equals("")) {
                                                ConstantVar.FILE_EXTENTION = c.getString("BookThumb").substring(c.getString("BookThumb").lastIndexOf(46) + 1);
                                            }
                                            ConstantVar.DISP_IMG = c.getString("BookThumb");
                                            if (!c.getString("bookFile").equals("")) {
                                                ConstantVar.DOC_EXTENTION = c.getString("bookFile").substring(c.getString("bookFile").lastIndexOf(46) + 1);
                                            }
                                            ConstantVar.DISP_DOC = c.getString("bookFile");
                                            // With no book file, button 0 stays visible and button
                                            // 1 is hidden. This is the same pair of states
                                            // getDownloadedFile sets when a local copy exists.
                                            if (ConstantVar.DISP_DOC.equals("")) {
                                                imageButton.get(0).setVisibility(View.VISIBLE);
                                                imageButton.get(1).setVisibility(View.GONE);
                                            }
                                            Picasso.get().load(ConstantVar.DISP_IMG).placeholder(R.drawable.noimage).into(imgDetailImage);
                                            // Book files resolve under the book folder. If the
                                            // file already exists, getDownloadedFile applies the
                                            // same button states.
                                            ConstantVar.DOWNLOAD_FILE = this.getDownloadedFile(this.textViews.get(1).getText().toString().replaceAll(" ","_")+"."+ConstantVar.DOC_EXTENTION, "book");
                                            line1.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else if (check.equals("Magazine Detail")) {
                                if (jsonObject.has("Get")) {
                                    JSONArray youArray = jsonObject.getJSONArray("Get");
                                    // Logs the raw magazine array and, below, the like count used
                                    // for this screen.
                                    Log.e("DataMagazine=>", youArray.toString() + "");
                                    if (youArray.length() > 0) {
                                        for (int i = youArray.length() - 1; i >= 0; i--) {
                                            JSONObject c = youArray.getJSONObject(i);
                                            String like = c.getString("like_cnt");
                                            if (like.equals("")) {
                                                like = "0";
                                            }
                                            Log.e("Like=>", like + "");
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                if (c.getString("magTitle").length() > 20) {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("magTitle"), Html.FROM_HTML_MODE_LEGACY));
                                                } else {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("magTitle"), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                textViews.get(1).setText(Html.fromHtml(c.getString("magTitle"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(2).setText(Html.fromHtml(c.getString("descr"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(3).setText("Date : " + Html.fromHtml(c.getString("date") + "\nAdded by : " + Html.fromHtml(c.getString("addedby"), Html.FROM_HTML_MODE_LEGACY)));
                                            } else {
                                                if (c.getString("magTitle").length() > 20) {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("magTitle")));
                                                } else {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("magTitle")));
                                                }
                                                textViews.get(1).setText(Html.fromHtml(c.getString("magTitle")));
                                                textViews.get(2).setText(Html.fromHtml(c.getString("descr")));
                                                textViews.get(3).setText("Date : " + Html.fromHtml(c.getString("date") + "\nAdded by : " + Html.fromHtml(c.getString("addedby"))));
                                            }
                                            textViews.get(4).setText(like);
                                            if (!c.getString("magThumb").equals("")) {
                                                ConstantVar.FILE_EXTENTION = c.getString("magThumb").substring(c.getString("magThumb").lastIndexOf(46) + 1);
                                            }
                                            ConstantVar.DISP_IMG = c.getString("magThumb");
                                            if (!c.getString("magFile").equals("")) {
                                                ConstantVar.DOC_EXTENTION = c.getString("magFile").substring(c.getString("magFile").lastIndexOf(46) + 1);
                                            }
                                            ConstantVar.DISP_DOC = c.getString("magFile");
                                            // Same button rule as books: an empty magazine file
                                            // leaves button 0 visible and hides button 1.
                                            if (ConstantVar.DISP_DOC.equals("")) {
                                                imageButton.get(0).setVisibility(View.VISIBLE);
                                                imageButton.get(1).setVisibility(View.GONE);
                                            }
                                            Picasso.get().load(ConstantVar.DISP_IMG).placeholder(R.drawable.noimage).into(imgDetailImage);
                                            // Magazine files resolve under the magazine folder,
                                            // named from the title at index 1.
                                            ConstantVar.DOWNLOAD_FILE = this.getDownloadedFile(this.textViews.get(1).getText().toString().replaceAll(" ","_")+"."+ConstantVar.DOC_EXTENTION, "magazine");
                                            line1.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else if (check.equals("Education Detail")) {
                                if (jsonObject.has("EducationDetail")) {

                                    JSONArray youArray = jsonObject.getJSONArray("EducationDetail");
                                    if (youArray.length() > 0) {
                                        for (int i = youArray.length() - 1; i >= 0; i--) {
                                            JSONObject c = youArray.getJSONObject(i);
                                            String like = c.getString("like_cnt");
                                            if (like.equals("")) {
                                                like = "0";
                                            }
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                // Index 0 gets the title cut to 20 characters plus
                                                // "...", and index 1 the full title. A 25-character
                                                // title shows as 23 characters in the short slot.
                                                if (c.getString("educTitle").length() > 20) {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("educTitle").substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                                                } else {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("educTitle"), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                textViews.get(1).setText(Html.fromHtml(c.getString("educTitle"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(2).setText(Html.fromHtml(c.getString("abDisc"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(3).setText(Html.fromHtml(c.getString("educAddress"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(4).setText(Html.fromHtml(c.getString("mobno"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(5).setText(Html.fromHtml(c.getString("city"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(6).setText(Html.fromHtml(c.getString("state"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(7).setText(Html.fromHtml(c.getString("email"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(8).setText(Html.fromHtml(c.getString("web"), Html.FROM_HTML_MODE_LEGACY));
                                            } else {
                                                if (c.getString("educTitle").length() > 20) {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("educTitle").substring(0, 20) + "..."));
                                                } else {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("educTitle")));
                                                }
                                                textViews.get(1).setText(Html.fromHtml(c.getString("educTitle")));
                                                textViews.get(2).setText(Html.fromHtml(c.getString("abDisc")));
                                                textViews.get(3).setText(Html.fromHtml(c.getString("educAddress")));
                                                textViews.get(4).setText(Html.fromHtml(c.getString("mobno")));
                                                textViews.get(5).setText(Html.fromHtml(c.getString("city")));
                                                textViews.get(6).setText(Html.fromHtml(c.getString("state")));
                                                textViews.get(7).setText(Html.fromHtml(c.getString("email")));
                                                textViews.get(8).setText(Html.fromHtml(c.getString("web")));
                                            }
                                            // Plain-text count at index 9, the slot "Education
                                            // Like" increments.
                                            textViews.get(9).setText(like);
                                            if (!c.getString("educThumb").equals("")) {
                                                ConstantVar.FILE_EXTENTION = c.getString("educThumb").substring(c.getString("educThumb").lastIndexOf(46) + 1);
                                            }
                                            ConstantVar.DISP_IMG = c.getString("educThumb");

                                            Picasso.get().load(ConstantVar.DISP_IMG).placeholder(R.drawable.noimage).into(imgDetailImage);
                                            line1.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else if (check.equals("Event Detail")) {
                                if (jsonObject.has("Detail")) {

                                    JSONArray youArray = jsonObject.getJSONArray("Detail");
                                    if (youArray.length() > 0) {
                                        for (int i = youArray.length() - 1; i >= 0; i--) {
                                            JSONObject c = youArray.getJSONObject(i);
                                            String like = c.getString("like_cnt");
                                            if (like.equals("")) {
                                                like = "0";
                                            }
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                // Same 20-character cut as Education: the short
                                                // heading goes to index 0, and index 1 holds it
                                                // whole.
                                                if (c.getString("heading").length() > 20) {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("heading").substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                                                } else {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("heading"), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                textViews.get(1).setText(Html.fromHtml(c.getString("heading"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(2).setText(Html.fromHtml(c.getString("description"), Html.FROM_HTML_MODE_LEGACY));
                                                // edate fills index 3, and the count below goes to
                                                // index 4 for "Event Like".
                                                textViews.get(3).setText(Html.fromHtml(c.getString("edate"), Html.FROM_HTML_MODE_LEGACY));
                                            } else {
                                                if (c.getString("heading").length() > 20) {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("heading").substring(0, 20) + "..."));
                                                } else {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("heading")));
                                                }
                                                textViews.get(1).setText(Html.fromHtml(c.getString("heading")));
                                                textViews.get(2).setText(Html.fromHtml(c.getString("description")));
                                                textViews.get(3).setText(Html.fromHtml(c.getString("edate")));
                                            }
                                            textViews.get(4).setText(like);
                                            if (!c.getString("ethumb").equals("")) {
                                                ConstantVar.FILE_EXTENTION = c.getString("ethumb").substring(c.getString("ethumb").lastIndexOf(46) + 1);
                                            }
                                            ConstantVar.DISP_IMG = c.getString("ethumb");

                                            Picasso.get().load(ConstantVar.DISP_IMG).placeholder(R.drawable.noimage).into(imgDetailImage);
                                            line1.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else if (check.equals("Health Detail")) {
                                if (jsonObject.has("TipsDetail")) {

                                    JSONArray youArray = jsonObject.getJSONArray("TipsDetail");
                                    if (youArray.length() > 0) {
                                        for (int i = youArray.length() - 1; i >= 0; i--) {
                                            JSONObject c = youArray.getJSONObject(i);
                                            String like = c.getString("like_cnt");
                                            if (like.equals("")) {
                                                like = "0";
                                            }
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                if (c.getString("heading").length() > 20) {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("heading").substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                                                } else {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("heading"), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                textViews.get(1).setText(Html.fromHtml(c.getString("heading"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(2).setText(Html.fromHtml(c.getString("tips"), Html.FROM_HTML_MODE_LEGACY));
                                                textViews.get(3).setText(Html.fromHtml(c.getString("date"), Html.FROM_HTML_MODE_LEGACY));
                                                // The "Added By: " prefix flattens the rendered name
                                                // to plain text.
                                                textViews.get(4).setText("Added By: " + Html.fromHtml(c.getString("createdby"), Html.FROM_HTML_MODE_LEGACY));
                                            } else {
                                                if (c.getString("heading").length() > 20) {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("heading").substring(0, 20) + "..."));
                                                } else {
                                                    textViews.get(0).setText(Html.fromHtml(c.getString("heading")));
                                                }
                                                textViews.get(1).setText(Html.fromHtml(c.getString("heading")));
                                                textViews.get(2).setText(Html.fromHtml(c.getString("tips")));
                                                textViews.get(3).setText(Html.fromHtml(c.getString("date")));
                                                textViews.get(4).setText("Added By: " + Html.fromHtml(c.getString("createdby")));
                                            }
                                            // Plain-text count at index 5, the slot "Health Like"
                                            // increments.
                                            textViews.get(5).setText(like);
                                            if (!c.getString("hthumb").equals("")) {
                                                ConstantVar.FILE_EXTENTION = c.getString("hthumb").substring(c.getString("hthumb").lastIndexOf(46) + 1);
                                            }
                                            ConstantVar.DISP_IMG = c.getString("hthumb");

                                            Picasso.get().load(ConstantVar.DISP_IMG).placeholder(R.drawable.noimage).into(imgDetailImage);
                                            line1.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON, index or parse error ends the whole update here after printing the stack
            // trace. Views already written before the failure keep their new values.
            e.printStackTrace();
        }

    }


    //=============Download File======Download File======Download File=====================
    //==============Download File=====Download File=====Download File======================

    // Returns the local path for the file; if it already exists, shows the buttons for using it.
    public String getDownloadedFile(String fileName,String folderName) {
        // Builds a path under the external storage root in "Jai Jinendra/<folderName>/<fileName>",
        // creating the folder on first use. It returns that path whether or not the file exists.
        // When the file is present, it also switches the current mode's buttons into their ready
        // state.
        String filePath = "";
        // getExternalStorageDirectory gives the shared storage root, so the files live outside the
        // app's private directory.
        String path = Environment.getExternalStorageDirectory().toString();
        File folder = new File(path, "Jai Jinendra" + File.separatorChar +folderName);
        if (!folder.exists()) {
            // mkdirs creates every missing parent in one call. Its boolean result is not checked,
            // so a failure only surfaces when the file is later written.
            folder.mkdirs();
        }
        // Slashes in the title would otherwise split the name into subfolders, so both kinds
        // become underscores. For example, "Part 1/2.pdf", after the caller's space swap to
        // "Part_1/2.pdf", becomes "Part_1_2.pdf".
        String name = fileName.replace('/', '_').replace('\\', '_');
        // A bare "." or ".." would point at the folder itself or its parent, so they become "_"
        // and "__".
        if (name.equals(".") || name.equals("..")) {
            name = name.replace('.', '_');
        }
        File file = new File(folder, name);
        try {
            // An existing local copy re-shows the audio controls and index 5. For books and
            // magazines it keeps button 0 visible and hides button 1, overriding what the detail
            // branch set just before this call.
            if (file.exists()) {
                filePath = file.getPath();
                if (this.check.equals("Audio Detail")) {
                    this.imageButton.get(0).setVisibility(View.VISIBLE);
                    this.textViews.get(5).setVisibility(View.VISIBLE);
                    this.imageButton.get(1).setVisibility(View.VISIBLE);
                    this.imageButton.get(2).setVisibility(View.VISIBLE);
                } else if (this.check.equals("Book Detail") ||
                        this.check.equals("Magazine Detail")
                        ) {
                    this.imageButton.get(0).setVisibility(View.VISIBLE);
                    this.imageButton.get(1).setVisibility(View.GONE);
                }
            } else {
                // Missing files still get their future path returned, so the caller always has a
                // target location.
                filePath = file.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

}
