/*
 * Holds app-wide values as public static fields that any class can read or replace. The strings
 * start empty except SADHU_LIST, and galleryList starts null.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import com.raldetor.brandcommunity.jaijinendra.ModelFile.GalleryModel;

import java.util.List;

public class Global {

    public static String CHATURMAAS_ID = "";
    public static String BUSINESS_ID = "";
    public static String EDUCATION_ID = "";
    public static String HEALTH_ID = "";
    public static String SOCIALGROUP_ID = "";

    public static String MINORITY = "";
    public static String TODAY_DAY = "";
    public static String SERVER_URL = "";
    public static String DEVICE_ID = "";
    public static String USER_ID = "";
    public static String USER_EMAIL = "";
    public static String USER_NAME = "";
    public static String REG_ID = "";
    public static String STATE = "";
    public static String USER_MOBILE = "";
    public static String USER_PR_ID = "";
    public static String isNtfc = "";
    public static String caller = "";
    public static String TOTAL_USER_COUNT = "";
    /**
     * GallaryActivity points this at its listGallery when a load returns status "1" with an
     * imageList. Because it is the same object, rows appended there later show here too.
     */
    public static List<GalleryModel> galleryList;
    public static String MUSIC_ID = "";
    public static String COMMETTEE_ID = "";
    public static String SADHU_ID = "";
    /**
     * The only field with a non-empty default value.
     */
    public static String SADHU_LIST = "Sadhu list";
    public static String NEWS_ID = "";
    public static String DOCTOR_ID = "";
    public static String EVENTS = "";
    public static String JAIN_ID = "";
    public static String VIDEO = "";
    public static String MAGAZINE = "";
    public static String AUDIO = "";
    public static String THOUGHT = "";
    public static String TEMPLE_ID = "";
    public static String BOOK = "";
    public static String HOSPITAL_ID = "";
    public static String RECIPY_ID = "";

}
