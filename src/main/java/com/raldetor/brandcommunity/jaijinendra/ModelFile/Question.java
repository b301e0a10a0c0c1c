/*
 * Carries one quiz question with its four options, the correct answer, the user's answer and its
 * session, validity and submit state, filled by Gson or field by field through setters. Every
 * field but date has a getter, and every field but id has a setter named after it; id is written
 * through setQid and read through getId, while date can be set but never read back here.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

/**
 * A daily quiz question, read by Gson from the question list (keys as the field names) and kept
 * in the local question table. setQid sets the id the table stores under question_id.
 */
public class Question {
    /**
     * Stays 0 until Gson or setQid fills it.
     */
    private int id;
    /**
     * Gson matches JSON keys to these exact names, so renaming a field stops that key from being
     * read unless a serialized name is added.
     */
    private String user_id, que_desc, option_a, option_b, option_c, option_d, user_answer, answer, date,
            session_id, valid_date, submit_status;

    public int getId() {
        return id;
    }

    /**
     * Gson writes id directly and never calls this setter, so it serves code that fills a Question
     * by hand.
     */
    public void setQid(int qid) {
        this.id = qid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getQue_desc() {
        return que_desc;
    }

    public void setQue_desc(String que_desc) {
        this.que_desc = que_desc;
    }

    public String getOption_a() {
        return option_a;
    }

    public void setOption_a(String option_a) {
        this.option_a = option_a;
    }

    public String getOption_b() {
        return option_b;
    }

    public void setOption_b(String option_b) {
        this.option_b = option_b;
    }

    public String getOption_c() {
        return option_c;
    }

    public void setOption_c(String option_c) {
        this.option_c = option_c;
    }

    public String getOption_d() {
        return option_d;
    }

    public void setOption_d(String option_d) {
        this.option_d = option_d;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public String getSubmit_status() {
        return submit_status;
    }

    public void setSubmit_status(String submit_status) {
        this.submit_status = submit_status;
    }
}
