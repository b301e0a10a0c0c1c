/*
 * Plain holder for five string fields, id, api_type, result, cacheDate and value, with no
 * constructor of its own.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class Cache {
    /**
     * All five start as null and are filled only through the setters; cacheDate is kept as text,
     * so no date parsing or comparison happens here.
     */
    private String id, api_type, result, cacheDate, value;

    public String getApi_type() {
        return api_type;
    }

    public String getResult() {
        return result;
    }

    public String getValue() {
        return value;
    }

    public String getCacheDate() {
        return cacheDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setCacheDate(String cacheDate) {
        this.cacheDate = cacheDate;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
