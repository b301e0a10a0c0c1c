/*
 * Carries a notice's date and description as public strings beside a private id.
 */
package com.raldetor.brandcommunity.jaijinendra.Utils;

public class Notice {
    private int id;
    public String date;
    public String desc;
}
