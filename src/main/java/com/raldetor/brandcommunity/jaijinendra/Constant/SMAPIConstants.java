/*
 * Holds constant service addresses, a news feed address, a store link and a set of controller and
 * folder names as static strings read directly by other classes.
 */
package com.raldetor.brandcommunity.jaijinendra.Constant;

public class SMAPIConstants {
    /**
     * Same value as ConstantVar.API_URl_SANMATI; it ends in a slash so a path segment can follow,
     * while API_URl2 ends in a question mark so query parameters append directly.
     */
    public static final String API_URl = "http://demo-service.example/demoservice/index.php/";
    public static final String API_URl2 = "http://demo-service.example/demoservice/service.php?";
    public static final  String APPLINK = "https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra";
    public static final  String LINK = "http://news-portal.example/index.php/news_c/method/get_new_news/format/json";
    public static final  String LOGIN_Controller = "login_c";
    public static final  String REGISTRATION_Controller = "registration";
    public static final  String NEWS_Controller = "news_c";
    public static final  String PARTICPATE_Controller = "participate_c";
    public static final  String NOTICE_Controller = "notice_c";
    public static final  String QUESTION_Controller = "question_c";
    public static final  String CALENDER_Controller = "calender_app_c";
    public static final  String DONOR_CONTROLLER = "prize_donor_c";
    public static final String FOLDER_NAME = "calender_img";
    public static final String PLACE_CONTROLLER = "Place";

    public  static final  String MONK_CONTROLLER = "monk_c";
}
