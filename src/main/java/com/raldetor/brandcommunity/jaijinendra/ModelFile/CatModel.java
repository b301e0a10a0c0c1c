/*
 * Holds either of two record shapes, an integer id with a name or five x_ strings, each shape
 * filled by its own constructor.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class CatModel {
    /**
     * name and id are package-private while the x_ fields are private, so classes in this package
     * can read or write name and id directly.
     */
    String name;
    int id;
    private String x_quizid,x_tc,x_quiznm,x_quizsd,x_quized;


    /**
     * Id-and-name form: all five x_ fields stay the empty string.
     */
    public CatModel(int id, String name) {
        this.name="";
        this.x_quizid="";
        this.x_tc="";
        this.x_quiznm="";
        this.x_quizsd="";
        this.x_quized="";

        this.id=id;
        this.name=name;

    }


    /**
     * Five-string form: name stays empty and id keeps its default 0; the arguments arrive in the
     * order x_quizid, x_tc, x_quiznm, x_quizsd, x_quized.
     */
    public CatModel(String x_quizid, String x_tc, String x_quiznm, String x_quizsd, String x_quized) {
        this.name="";
        this.x_quizid="";
        this.x_quiznm="";
        this.x_quizsd="";
        this.x_quized="";
        this.x_tc="";
        this.x_quizid=x_quizid;
        this.x_tc=x_tc;
        this.x_quiznm=x_quiznm;
        this.x_quizsd=x_quizsd;
        this.x_quized=x_quized;
    }

    public String getX_tc() {
        return x_tc;
    }

    public void setX_tc(String x_tc) {
        this.x_tc = x_tc;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }




    public String getX_quizid() {
        return x_quizid;
    }

    public void setX_quizid(String x_quizid) {
        this.x_quizid = x_quizid;
    }

    public String getX_quiznm() {
        return x_quiznm;
    }

    public void setX_quiznm(String x_quiznm) {
        this.x_quiznm = x_quiznm;
    }

    public String getX_quizsd() {
        return x_quizsd;
    }

    public void setX_quizsd(String x_quizsd) {
        this.x_quizsd = x_quizsd;
    }

    public String getX_quized() {
        return x_quized;
    }

    public void setX_quized(String x_quized) {
        this.x_quized = x_quized;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
