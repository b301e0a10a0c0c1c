/*
 * Sends GET requests to a fixed base URL with an API path appended. The response body is passed as
 * text to one callback on the calling activity, chosen by an integer type code. The constructor
 * casts the Activity to TestActivity for those callbacks, so any other activity throws
 * ClassCastException. On success with a non-null body, codes PRIZE through ALLWINNERS run their
 * callback and then build a Cache record. The remaining codes have no case and are ignored. On
 * failure, a toast appears only when there is no internet connection.
 */
package com.raldetor.brandcommunity.jaijinendra.BackgroundProcess;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldetor.brandcommunity.jaijinendra.Activity.TestActivity;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.Cache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APICallTest {
    Context context;
    /**
     * Shared by every request on this instance: overwritten by each successful response and set to
     * null on failure.
     */
    String result=null;
    /**
     * Type codes passed as TYPE to callServer. Only 1 to 5 have a handler in onSuccess.
     */
    public  final static int PRIZE=1;
    public static final int ANSWER = 2;
    public static final int WINNER = 3;
    public static final int SUCHANA = 4;
    public static final int ALLWINNERS = 5;
    public static final int PUNYARJAK = 6;
    public static final int NIYAMAWALI = 7;
    public static final int ADVERTISEMENT = 8;
    public static final int REGISTRATION_DETAILS = 9;
    APITestActivityResponse apiResponse;

    public APICallTest(Activity context) {
        this.context = context;
        apiResponse = (TestActivity) context;
    }

    public void callServer(final RequestParams params, final String apiType, final int TYPE)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        // The request URL is the base plus apiType, for example a path of "prize" is appended
        // directly after index.php/. The params are sent as the query string.
        client.get(context, "http://demoapi.example/demoservice/index.php/" + apiType, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if(responseBody != null) {

                    // Decodes the bytes with the platform default charset.
                    result = new String(responseBody);
                    switch (TYPE) {
                        case PRIZE:
                            apiResponse.serverResponsePrize(result);
                            // The callback runs before the cache record is built, so an exception
                            // thrown inside the callback skips the caching step.
                            saveCacheData(PRIZE,result,"1");
                            break;

                        case ANSWER:
                            apiResponse.serverResponseAnswer(result);
                            saveCacheData(ANSWER,result,"1");
                            break;
                        case WINNER:
                            apiResponse.serverResponseWinner(result);
                            saveCacheData(WINNER,result,"1");

                            break;
                        case SUCHANA:
                            apiResponse.serverResponseSuchana(result);
                            saveCacheData(SUCHANA,result,"1");
                            break;
                        case ALLWINNERS:
                            apiResponse.serverResponseAllWinners(result);
                            saveCacheData(ALLWINNERS,result,"1");
                            break;

                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    result = null;
                    if (!SMConnection.isConnectedToInternet(context)) {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

            }
        });

    }

    /**
     * Fills a Cache with the type code as a string, the raw response, the flag value and today's
     * date in "dd MMM yyyy" form.
     */
    private void saveCacheData(int apiType, String result, String s) {
        Cache cache = new Cache();
        cache.setApi_type(apiType + "");
        cache.setResult(result);
        cache.setValue(s);
        cache.setCacheDate(ConvertNumbers.getTodaysDate());

    }

    /**
     * Returns the first element of a JSON array as compact text, for example [{"a":1},{"a":2}]
     * gives {"a":1}. Input that is not an array, an empty array, or a first element that is not an
     * object raises JSONException, and the method returns null.
     */
    public static String convertJson(String jsonString) {
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            JSONObject json = jsonArray.getJSONObject(0); // since its single array or object not list
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }


    /**
     * Implemented by the activity, with one method per handled type code. Each receives the raw
     * response text.
     */
    public interface APITestActivityResponse {
        void serverResponsePrize(String response);
        void serverResponseAnswer(String response);

        void serverResponseWinner(String response);

        void serverResponseSuchana(String response);

        void serverResponseAllWinners(String response);




    }
}
