/*
 * Plain public-field holder for a prize: id, date, prize and donor names.
 */
package com.raldetor.brandcommunity.jaijinendra.Utils;

public class Prize {
    public int id;
    public String date;
    public String prize_name;
    public String donor_name;
}
