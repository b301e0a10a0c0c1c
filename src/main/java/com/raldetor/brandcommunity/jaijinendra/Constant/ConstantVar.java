/*
 * Holds app-wide string values as static fields: share text and store links for this app and
 * related apps, base addresses for two backends, and bare server script names for detail, like,
 * messaging and list requests. Most values are compile-time constants. Six are plain mutable
 * statics that start empty and act as shared state, which any code in the process can set and
 * read. Nothing here performs work; other classes read these fields directly.
 */
package com.raldetor.brandcommunity.jaijinendra.Constant;

public class ConstantVar {
    //  API constants starts here
    public static final String API_PARAMITER_1 = "title";
    /**
     * The full share message, with the store link inside it, unlike the three links below, which
     * are bare URLs.
     */
    public static final String APP_SHARE_LINK = "Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en";
    public static final String APP_SHARE_LINK_JBN = "https://play.google.com/store/apps/details?id=com.raldetor.jbn";
    public static final String APP_SHARE_LINK_VJS = "https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaincensus";
    public static final String APP_SHARE_LINK_JSM = "https://play.google.com/store/apps/details?id=com.raldetor.jsv";

    public static final String API_URl_SANMATI = "http://demo-service.example/demoservice/index.php/";
    /**
     * Root for the derived folders below; it ends in a slash, so appending a folder name yields a
     * path, e.g. API_TEMPLE_IMAGE is API_MAIN followed by "states/".
     */
    public static final String API_MAIN = "http://app-backend.example/";
    public static final String API_TEMPLE_IMAGE = API_MAIN + "states/";
    public  static  final String API_ADVERTISE  =API_MAIN+"advertise/";
    /**
     * Not final: these six start as empty strings and hold whatever value was last assigned
     * anywhere in the process, so readers must not assume they were set before use.
     */
    public static String FILE_LOCATION = "";
    public static String FILE_EXTENTION = "";
    public static String DISP_IMG = "";
    public static String DISP_DOC = "";
    public static String DOWNLOAD_FILE = "";
    public static String DOC_EXTENTION = "";
    /**
     * The script names from here on carry no host, so a request must join one to a base address
     * before it can be sent.
     */
    public static final String API_ABOUTUS = "ws_about_us.php";
    public static final String API_MESSAGE_SENT_LIST = "ws_sent_message_list.php";
    public static final String API_MESSAGE_RECEIVED_LIST = "ws_received_message_list.php";
    public static final String API_MESSAGE_DELETE = "ws_message_delete.php";

    // health starts here
    public static final String API_HEALTH_DETAIL = "ws_healthtips_detail.php";
    public static final String API_HEALTH_LIKE = "ws_like_health.php";
    public static final String API_DOCTOR_DETAIL = "ws_tarunsagarji_doctor_detail.php";
    public static final String API_AD_DETAIL = "ws_advertise_detail.php";
    public static final String API_AD_LIKE = "ws_like_advertise.php";
    //---------------------------
    public static final String API_AUDIO_DETAIL = "ws_audio_detail.php";
    public static final String API_AUDIO_LIKE = "ws_like_audio.php";
    //---------------------------
    public static final String API_JAIN_DETAIL = "ws_jain_detail.php";
    public static final String API_JAIN_LIKE = "ws_like_jain.php";
    //---------------------------
    public static final String API_VIDEO_DETAIL = "ws_video_detail.php";
    public static final String API_VIDEO_LIKE = "ws_like_video.php";
    //---------------------------
    public static final String API_EDUCATION_DETAIL = "ws_education_detail.php";
    public static final String API_EDUCATION_LIKE = "ws_like_education.php";
    //---------------------------
    public static final String API_BUSINESS_DETAIL = "ws_business_detail.php";
    public static final String API_BUSINESS_LIKE = "ws_like_business.php";
    //---------------------------
    public static final String API_MEGAZINE_DETAIL = "ws_magazine_detail.php";
    public static final String API_MEGAZINE_LIKE = "ws_like_magazine.php";
    //---------------------------
    public static final String API_EVENT_DETAIL = "ws_events_detail.php";
    public static final String API_EVENT_LIKE = "ws_like_event.php";
    //---------------------------
    public static final String API_BOOK_DETAIL = "ws_book_detail.php";
    /**
     * Unlike the other like endpoints, this name carries a new_ segment, so it cannot be built
     * from the ws_like_ pattern.
     */
    public static final String API_BOOK_LIKE = "ws_new_like_book.php";
    //---------------------------
    public static final String API_CHATURMAAS_DETAIL = "ws_chaturmaas_detail.php";;
    //---------------------------
    public static final String API_COUNT_GENDER = "ws_count_gender.php";
    public static final String API_DISP_CHAT_LIST = "ws_disp_chat_list.php";
    public static final String API_REQUEST_MESSAGE_BOX = "ws_request_box.php";
    public static final String API_EMAIL_REQUEST_MESSAGE_BOX = "ws_email_request_box.php";
    public static final String API_USER_LIST = "ws_user_seggetion_list.php";
    public static final String API_MEFAMILY = "ws_mefamily_list.php";
    public static final String API_APPLIED_DETAIL = "ws_applied_job_detail.php";
    public static final String API_CLICK_LIST =  "ws_click_request.php";
}
