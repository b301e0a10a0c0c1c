/*
 * Public string fields holding one winner's contact and location details, with no logic.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew;

public class Winner {
    public String city;
    public String date;
    public String email;
    public String fnm;
    public String mobile;
    public String phone;
    public String pin;
    public String state;
    public String village;
}
