/*
 * Turns server replies into a result code, message and id: generateResponse unwraps an XML reply
 * and lets Gson build a new PostResponse, while getLoginResponse reads a code from a JSON array
 * and stores it on this instance.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class PostResponse {

    private int result_status;
    private String message;

    /**
     * Hands back the new object from generateResponse, not this one, so the receiver's fields are
     * untouched; the result is null when parsing fails.
     */
    public PostResponse getData(String result) {
        PostResponse postResponse = generateResponse(result);
        return postResponse;
    }


    public void setResult_status(int result_status) {
        this.result_status = result_status;
    }

    public int getResult_status() {
        return result_status;
    }

    public String getMessage() {
        return message;
    }

    private int id;

    public PostResponse generateResponse(String xmlResponse) {
        PostResponse response = null;
        try {
            JSONObject jsonObject = XML.toJSONObject(xmlResponse);
            JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
            // The converted object needs a root entry named xml containing an item entry; each is
            // read back as text and reparsed, and Gson maps the item text onto result_status,
            // message and id by field name. Any JSONException on the way yields null.
            String xmlContent = jsonObject1.getString("xml");
            JSONObject jsonObject2 = new JSONObject(xmlContent);
            String itemContent = jsonObject2.getString("item");
            Gson gson = new Gson();
            response = gson.fromJson(itemContent, PostResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
    public int getId() {
        return id;
    }



    public int getLoginResponse(String result) {
        int result_status = 0;
        try {
            JSONArray jsonArray= new JSONArray(result);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // isNull is true for a missing key or a JSON null, so the first present key among
            // result_status, pid and id wins; for [{"pid":5}] the result is 5.
            if (!jsonObject.isNull("result_status")) {
                result_status = jsonObject.getInt("result_status");
            } else if (!jsonObject.isNull("pid")) {
                result_status = jsonObject.getInt("pid");
            } else if (!jsonObject.isNull("id")) {
                result_status = jsonObject.getInt("id");
            } else {
                result_status = 0;
            }
            this.result_status=result_status;
        } catch (JSONException e) {
            return 0;
        }
        return result_status;
    }
}
