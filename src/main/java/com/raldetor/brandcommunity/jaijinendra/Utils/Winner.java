/*
 * Public-field record of a winner's contact, address and date strings, each null until set.
 */
package com.raldetor.brandcommunity.jaijinendra.Utils;

public class Winner {
    public String fnm, mobile, phone, email, village, city, state, pin, date;
}
