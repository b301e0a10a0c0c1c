/*
 * Binds a JSON reply with an X_ALL_PARTIYOGITA_LIST array of XAllPartiyogitaListEntity rows, plus
 * X_MSG and X_STS, through Gson's @SerializedName keys. Each row holds eight string fields keyed
 * X_PID, X_PNAME, X_PAMT, X_PEAMT, X_PSDATE, X_PEDATE, X_PBDATE and X_REDATE. The values are kept
 * exactly as they arrive, so any numeric or date parsing is left to the caller.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SanmatiAllModelList {

    /**
     * This is null, not empty, when the key is missing, so callers must check it before iterating.
     */
    @Expose
    @SerializedName("X_ALL_PARTIYOGITA_LIST")
    private List<XAllPartiyogitaListEntity> xAllPartiyogitaList;
    @Expose
    @SerializedName("X_MSG")
    private String xMsg;
    @Expose
    @SerializedName("X_STS")
    private String xSts;

    public List<XAllPartiyogitaListEntity> getXAllPartiyogitaList() {
        return xAllPartiyogitaList;
    }

    public void setXAllPartiyogitaList(List<XAllPartiyogitaListEntity> xAllPartiyogitaList) {
        this.xAllPartiyogitaList = xAllPartiyogitaList;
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

    /**
     * A static nested class, so Gson can build each row without an outer SanmatiAllModelList
     * instance. A JSON number sent for any of these keys is turned into its string form by Gson's
     * String adapter.
     */
    public static class XAllPartiyogitaListEntity {
        /**
         * Values such as "1500.00" stay text. Compared as strings, "900" comes after "1500", so
         * numeric order needs parsing first.
         */
        @Expose
        @SerializedName("X_PAMT")
        private String xPamt;
        @Expose
        @SerializedName("X_PBDATE")
        private String xPbdate;
        @Expose
        @SerializedName("X_PEAMT")
        private String xPeamt;
        @Expose
        @SerializedName("X_PEDATE")
        private String xPedate;
        @Expose
        @SerializedName("X_PID")
        private String xPid;
        @Expose
        @SerializedName("X_PNAME")
        private String xPname;
        @Expose
        @SerializedName("X_PSDATE")
        private String xPsdate;
        @Expose
        @SerializedName("X_REDATE")
        private String xRedate;

        /**
         * The accessors appear in a different order from the fields. Gson binds by key, so neither
         * order affects the mapping.
         */
        public String getXPeamt() {
            return xPeamt;
        }

        public void setXPeamt(String xPeamt) {
            this.xPeamt = xPeamt;
        }

        public String getXPamt() {
            return xPamt;
        }

        public void setXPamt(String xPamt) {
            this.xPamt = xPamt;
        }

        public String getXRedate() {
            return xRedate;
        }

        public void setXRedate(String xRedate) {
            this.xRedate = xRedate;
        }

        public String getXPbdate() {
            return xPbdate;
        }

        public void setXPbdate(String xPbdate) {
            this.xPbdate = xPbdate;
        }

        public String getXPedate() {
            return xPedate;
        }

        public void setXPedate(String xPedate) {
            this.xPedate = xPedate;
        }

        public String getXPsdate() {
            return xPsdate;
        }

        public void setXPsdate(String xPsdate) {
            this.xPsdate = xPsdate;
        }

        public String getXPname() {
            return xPname;
        }

        public void setXPname(String xPname) {
            this.xPname = xPname;
        }

        public String getXPid() {
            return xPid;
        }

        public void setXPid(String xPid) {
            this.xPid = xPid;
        }
    }
}
