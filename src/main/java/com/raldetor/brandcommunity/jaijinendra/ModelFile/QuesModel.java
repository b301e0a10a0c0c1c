/*
 * A plain data holder for question, quiz, poll and winner records, with no logic beyond getters
 * and setters. Each constructor fills a different subset of fields and leaves the rest at their
 * defaults. Those defaults are empty strings for question, answer and date, null for the other
 * strings and the JSONArray, and 0 for the two ints. A caller therefore needs to know which
 * constructor built an instance before trusting any given getter to return a value.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

import org.json.JSONArray;

public class QuesModel {

    private int sid;
    /**
     * question, answer and date start as empty strings, so the no-arg constructor and the
     * string-only constructors leave them non-null; every other String field starts as null.
     */
    private String question = "";
    private String answer = "";
    private String date = "";
    private String image;
    /**
     * PQ_ID, P_UID and P_POLL are never set by a constructor, only through their setters;
     * x_winers, x_wcity and qopt_cnt are each filled by one constructor.
     */
    private String PQ_ID,P_UID,P_POLL,x_winers,x_wcity,qopt_cnt;
    /**
     * iid is set only through setIid and stays 0 otherwise.
     */
    private int iid;
    private String start_dt;
    private String end_dt;

    /**
     * opt_id and opt_name are set only through setters; the other six are filled by the
     * string-based constructors below.
     */
    private String srno,qa_cnt,q_id,q_name,opt_id,opt_name,admin_ans,user_ans;

    /**
     * Holds the array reference exactly as passed in, with no copy, so later changes to that
     * JSONArray are visible through getXQUE_OPT.
     */
    private JSONArray XQUE_OPT;

    /**
     * Leaves every field at its default; values must come from setters.
     */
    public QuesModel() {

    }

    /**
     * image is not assigned here and stays null.
     */
    public QuesModel(int sid, String question, String answer, String date) {
        this.sid = sid;
        this.question = question;
        this.answer = answer;
        this.date = date;
    }

    /**
     * image comes before date in the argument list, although date is declared before image;
     * swapping them at a call site compiles silently since both are Strings.
     */
    public QuesModel(int sid, String question, String answer, String image, String date) {
        this.sid = sid;
        this.question = question;
        this.answer = answer;
        this.image = image;
        this.date = date;
    }

    /**
     * sid stays 0 and question, answer and date stay empty; only srno, x_winers and x_wcity are
     * set.
     */
    public QuesModel(String srno,String x_winers,String x_wcity) {
        this.srno = srno;
        this.x_winers = x_winers;
        this.x_wcity = x_wcity;

    }

    /**
     * Its second argument goes to qopt_cnt, while the five-argument constructor below puts its
     * second argument into qa_cnt.
     */
    public QuesModel(String srno,String qopt_cnt,String q_id,String q_name,String admin_ans,String user_ans,JSONArray XQUE_OPT) {
        this.srno = srno;
        this.qopt_cnt = qopt_cnt;
        this.q_id = q_id;
        this.q_name = q_name;
        this.admin_ans = admin_ans;
        this.user_ans = user_ans;

        this.XQUE_OPT = XQUE_OPT;

    }

    /**
     * srno, q_id and q_name occupy the same positions as in the seven-argument form, but the
     * second String lands in qa_cnt instead of qopt_cnt.
     */
    public QuesModel(String srno,String qa_cnt,String q_id,String q_name,JSONArray XQUE_OPT) {
        this.srno = srno;
        this.qa_cnt = qa_cnt;
        this.q_id = q_id;
        this.q_name = q_name;
        this.XQUE_OPT = XQUE_OPT;

    }

    /**
     * Unlike the two previous constructors, srno is not taken here and stays null, while start_dt
     * and end_dt are filled.
     */
    public QuesModel(String qa_cnt,String q_id,String q_name,JSONArray XQUE_OPT,String start_dt,String end_dt) {
        this.qa_cnt = qa_cnt;
        this.q_id = q_id;
        this.q_name = q_name;
        this.XQUE_OPT = XQUE_OPT;
        this.start_dt = start_dt;
        this.end_dt = end_dt;
    }


    public String getX_wcity() {
        return x_wcity;
    }

    public void setX_wcity(String x_wcity) {
        this.x_wcity = x_wcity;
    }

    public String getX_winers() {
        return x_winers;
    }

    public void setX_winers(String x_winers) {
        this.x_winers = x_winers;
    }


    public String getQopt_cnt() {
        return qopt_cnt;
    }

    public void setQopt_cnt(String qopt_cnt) {
        this.qopt_cnt = qopt_cnt;
    }

    public String getPQ_ID() {
        return PQ_ID;
    }

    public void setPQ_ID(String PQ_ID) {
        this.PQ_ID = PQ_ID;
    }

    public String getP_UID() {
        return P_UID;
    }

    public void setP_UID(String p_UID) {
        P_UID = p_UID;
    }

    public String getP_POLL() {
        return P_POLL;
    }

    public void setP_POLL(String p_POLL) {
        P_POLL = p_POLL;
    }


    public String getAdmin_ans() {
        return admin_ans;
    }

    public void setAdmin_ans(String admin_ans) {
        this.admin_ans = admin_ans;
    }

    public String getUser_ans() {
        return user_ans;
    }

    public void setUser_ans(String user_ans) {
        this.user_ans = user_ans;
    }


    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public String getStart_dt() {
        return start_dt;
    }

    public void setStart_dt(String start_dt) {
        this.start_dt = start_dt;
    }

    public String getEnd_dt() {
        return end_dt;
    }

    public void setEnd_dt(String end_dt) {
        this.end_dt = end_dt;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSid() {
        return sid;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQa_cnt() {
        return qa_cnt;
    }

    public void setQa_cnt(String qa_cnt) {
        this.qa_cnt = qa_cnt;
    }

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public String getQ_name() {
        return q_name;
    }

    public void setQ_name(String q_name) {
        this.q_name = q_name;
    }

    public String getOpt_id() {
        return opt_id;
    }

    public void setOpt_id(String opt_id) {
        this.opt_id = opt_id;
    }

    public String getOpt_name() {
        return opt_name;
    }

    public void setOpt_name(String opt_name) {
        this.opt_name = opt_name;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public JSONArray getXQUE_OPT() {
        return XQUE_OPT;
    }

    public void setXQUE_OPT(JSONArray XQUE_OPT) {
        this.XQUE_OPT = XQUE_OPT;
    }
}
