/*
 * Holds one record made of an integer tid and six job strings. Two constructors cover a short form
 * and a full form; after construction every value is read or replaced through its getter and
 * setter, and nothing is validated.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class AppliedModel {
    private int tid;
    private String job_heading;

    /**
     * Short form: every string field is first set to the empty string, then tid, heading, company
     * and position come from the arguments, so job_discription, offer_package and
     * job_location_city stay empty rather than null; a null argument still overwrites its field
     * with null.
     */
    public AppliedModel(int tid, String job_heading, String company_name, String job_no_position) {
        this.job_heading = "";
        this.job_discription = "";
        this.company_name = "";
        this.offer_package = "";
        this.job_no_position = "";
        this.job_location_city = "";
        this.tid = tid;
        this.job_heading = job_heading;
        this.company_name = company_name;
        this.job_no_position = job_no_position;
    }

    /**
     * Full form: the empty-string assignments are all overwritten by the seven arguments, so each
     * field ends up exactly as passed, null included.
     */
    public AppliedModel(int tid, String job_heading, String job_discription, String company_name, String offer_package, String job_no_position, String job_location_city) {
        this.job_heading = "";
        this.job_discription = "";
        this.company_name = "";
        this.offer_package = "";
        this.job_no_position = "";
        this.job_location_city = "";
        this.tid = tid;
        this.job_heading = job_heading;
        this.job_discription = job_discription;
        this.company_name = company_name;
        this.offer_package = offer_package;
        this.job_no_position = job_no_position;
        this.job_location_city = job_location_city;
    }

    /**
     * tid is a primitive int, so it can never be null, unlike the string fields.
     */
    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getJob_heading() {
        return job_heading;
    }

    public void setJob_heading(String job_heading) {
        this.job_heading = job_heading;
    }

    private String job_discription;

    public String getJob_discription() {
        return job_discription;
    }

    public void setJob_discription(String job_discription) {
        this.job_discription = job_discription;
    }

    private String company_name;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    private String offer_package;

    public String getOffer_package() {
        return offer_package;
    }

    public void setOffer_package(String offer_package) {
        this.offer_package = offer_package;
    }


    private String job_no_position;

    public String getJob_no_position() {
        return job_no_position;
    }

    public void setJob_no_position(String job_no_position) {
        this.job_no_position = job_no_position;
    }

    private String job_location_city;

    public String getJob_location_city() {
        return job_location_city;
    }

    public void setJob_location_city(String job_location_city) {
        this.job_location_city = job_location_city;
    }
}
