/*
 * Holds one job row in one of two shapes: a posting with job_id, job_heading, company_name,
 * job_location_city, date and approved, or an application with usrId, usrName, job_heading and
 * applyon. Both shapes share the same getters and setters, and fields outside the chosen shape
 * read as empty strings or 0.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class JobModel {

    private int job_id;
    private int usrId;
    private String job_heading;
    private String company_name;
    private String job_location_city;
    /**
     * by has no constructor argument in either form, so it stays the empty string until setBy is
     * called.
     */
    private String date, usrName,applyon,approved,by;

    /**
     * Posting form: usrId keeps its default 0 and usrName, applyon and by stay empty.
     */
    public JobModel(int job_id, String job_heading, String company_name, String job_location_city, String date,String approved) {
        this.job_heading="";
        this.company_name="";
        this.job_location_city="";
        this.date="";
        this.usrName="";
        this.applyon="";
        this.approved="";
        this.by="";
        this.job_id=job_id;
        this.job_heading=job_heading;
        this.company_name=company_name;
        this.job_location_city=job_location_city;
        this.date=date;
        this.approved=approved;
    }

    /**
     * Application form: job_id stays 0 and company_name, job_location_city, date, approved and by
     * stay empty; the argument order is usrId, usrName, job_heading, applyon.
     */
    public JobModel(int usrId, String usrName, String job_heading, String applyon) {
        this.job_heading="";
        this.company_name="";
        this.job_location_city="";
        this.date="";
        this.usrName="";
        this.applyon="";
        this.approved="";
        this.by="";
        this.usrId=usrId;
        this.usrName=usrName;
        this.job_heading=job_heading;
        this.applyon=applyon;
    }


    public void setJob_id(int job_id) {
        this.job_id = job_id;
    }
    public int getUsrId() {
        return usrId;
    }

    public void setUsrId(int usrId) {
        this.usrId = usrId;
    }

    public String getJob_heading() {
        return job_heading;
    }

    public void setJob_heading(String job_heading) {
        this.job_heading = job_heading;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getJob_location_city() {
        return job_location_city;
    }

    public void setJob_location_city(String job_location_city) {
        this.job_location_city = job_location_city;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUsrName() {
        return usrName;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    public String getApplyon() {
        return applyon;
    }

    public void setApplyon(String applyon) {
        this.applyon = applyon;
    }

    public String getApproved() {
        return approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public String getBy() {
        return by;
    }

    public void setBy(String by) {
        this.by = by;
    }

    /**
     * Returns 0 for objects built by the application form unless setJob_id was called.
     */
    public int getJob_id() {
        return job_id;
    }
}
