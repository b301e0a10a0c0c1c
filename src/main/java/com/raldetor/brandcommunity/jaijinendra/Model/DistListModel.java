/*
 * Maps a JSON response holding X_MSG, X_STS and a nested X_DIST_LIST array through Gson key
 * annotations, with each array element becoming one XDistListEntity. The Java field names differ
 * from the keys (xDname against X_DNAME), so the SerializedName values, not the Java names, must
 * match the incoming JSON. The getters and setters only pass stored values through, with no
 * checks.
 */
package com.raldetor.brandcommunity.jaijinendra.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistListModel {

    @SerializedName("X_MSG")
    @Expose
    private String xMsg;
    @SerializedName("X_STS")
    @Expose
    private String xSts;
    /**
     * Null when X_DIST_LIST is absent or JSON null, and an empty list when it is an empty array,
     * so code that iterates must tell the two apart.
     */
    @SerializedName("X_DIST_LIST")
    @Expose
    private List<XDistListEntity> xDistList;


    public List<XDistListEntity> getXDistList() {
        return xDistList;
    }

    public void setXDistList(List<XDistListEntity> xDistList) {
        this.xDistList = xDistList;
    }

    public String getXMsg() {
        return xMsg;
    }

    public void setXMsg(String xMsg) {
        this.xMsg = xMsg;
    }

    public String getXSts() {
        return xSts;
    }

    public void setXSts(String xSts) {
        this.xSts = xSts;
    }


    public static class XDistListEntity {
        @SerializedName("X_DNAME")
        @Expose
        private String xDname;
        @SerializedName("X_STATEID")
        @Expose
        private String xStateid;
        @SerializedName("X_DID")
        @Expose
        private String xDid;

        public String getXDname() {
            return xDname;
        }

        public void setXDname(String xDname) {
            this.xDname = xDname;
        }

        public String getXStateid() {
            return xStateid;
        }

        public void setXStateid(String xStateid) {
            this.xStateid = xStateid;
        }

        public String getXDid() {
            return xDid;
        }

        public void setXDid(String xDid) {
            this.xDid = xDid;
        }
    }
}
