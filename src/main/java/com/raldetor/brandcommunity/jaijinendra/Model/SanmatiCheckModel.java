/*
 * Maps a flat JSON object with ten String keys through Gson annotations, with no list and no X_MSG
 * or X_STS fields. The Java field names copy the keys exactly, including their uneven patterns:
 * param1link puts the number before link, while paramlink2 and paramlink3 put it after. Accessors
 * pass values through with no checks, so any absent key reads back as null.
 */
package com.raldetor.brandcommunity.jaijinendra.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SanmatiCheckModel {

    /**
     * Renaming these fields to a common pattern leaves parsing intact as long as each
     * SerializedName value still matches the incoming key.
     */
    @SerializedName("param1link")
    @Expose
    private String param1link;
    @SerializedName("param1")
    @Expose
    private String param1;
    @SerializedName("param2")
    @Expose
    private String param2;
    @SerializedName("paramlink3")
    @Expose
    private String paramlink3;
    @SerializedName("param3")
    @Expose
    private String param3;
    @SerializedName("paramlink2")
    @Expose
    private String paramlink2;
    @SerializedName("swayambhu")
    @Expose
    private String swayambhu;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("yojna")
    @Expose
    private String yojna;
    /**
     * showhide is a String, not a boolean, so callers compare its text; a JSON true or false
     * arrives as "true" or "false", and an absent key leaves null, which matches neither.
     */
    @SerializedName("showhide")
    @Expose
    private String showhide;

    public String getParamlink3() {
        return paramlink3;
    }

    public void setParamlink3(String paramlink3) {
        this.paramlink3 = paramlink3;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getParamlink2() {
        return paramlink2;
    }

    public void setParamlink2(String paramlink2) {
        this.paramlink2 = paramlink2;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam1link() {
        return param1link;
    }

    public void setParam1link(String param1link) {
        this.param1link = param1link;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getYojna() {
        return yojna;
    }

    public void setYojna(String yojna) {
        this.yojna = yojna;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSwayambhu() {
        return swayambhu;
    }

    public void setSwayambhu(String swayambhu) {
        this.swayambhu = swayambhu;
    }

    public String getShowhide() {
        return showhide;
    }

    public void setShowhide(String showhide) {
        this.showhide = showhide;
    }
}
