/*
 * Names the bundled SQLite file that SMDB copies from assets, and the schema version whose
 * increase makes SMDB schedule a recopy.
 */
package com.raldetor.brandcommunity.jaijinendra.Constant;

public class SMDBConstants {
    //----------------------------------------------------------
    //                      CONSTANTS
    //----------------------------------------------------------
    public static String DBName="sanmati.db.sqlite";
    public static int DBVersion=2;
    public static boolean UPGRADE=true;
}
