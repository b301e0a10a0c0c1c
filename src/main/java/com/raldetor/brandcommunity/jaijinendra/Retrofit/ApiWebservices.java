/*
 * Declares the Retrofit service that maps the app's remote PHP scripts, plus one JSON endpoint, to
 * Java methods. Retrofit builds an implementation of the interface at runtime. Each method returns
 * a Call that sends nothing until it is executed or enqueued. The reply is then converted into the
 * named model class by whatever converter the Retrofit instance was built with. Most endpoints are
 * form-encoded POSTs that carry named fields or a whole field map, and a few are GETs with no
 * parameters. The interface holds no state and enforces no call order, so any sequence such as
 * logging in before fetching a profile or updating a payment is up to the callers.
 */
package com.raldetor.brandcommunity.jaijinendra.Retrofit;

import com.raldetor.brandcommunity.jaijinendra.Model.ChangePasswordModel;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuccessMoel;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.DayTimeApiModel;
import com.raldetor.brandcommunity.jaijinendra.Model.DistListModel;
import com.raldetor.brandcommunity.jaijinendra.Model.ForgetPasswordModel;
import com.raldetor.brandcommunity.jaijinendra.Model.JIDModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.LoginModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.Model.ProfileModleRes;
import com.raldetor.brandcommunity.jaijinendra.Model.QuestionListModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiCheckModel;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiLoginModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiQuestionListModel;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiRegisterModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedQuestionListModel;
import com.raldetor.brandcommunity.jaijinendra.Model.StateListModel;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.CreateParticipientModel;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.GadjetModelRes;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.NewsNewModelRes;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.QuestionListNewModel;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.SanmPratiDashboardModel;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.SanmatiAllModelList;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.SaurakshakNewModel;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.SelectedQuestionListNewModel;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.UserProfileModel;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.VersionCheckModel;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.VideoListModel;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Model.SwayambhuPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Model.Swayambhu_old_pratiyogita_list;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiWebservices {


      //getLoginRes
    @FormUrlEncoded
    @POST("sanmati_login.php")
    Call<SanmatiLoginModelRes> getLoginRes(@Field("P_UNM") String P_UNM, @Field("P_UPW") String P_UPW);


      //sanmati_forgot_password
    @FormUrlEncoded
    @POST("sanmati_forgot_password.php")
    Call<CommonSuceessModelRes> getForgetPasseordRes(@Field("P_MOBNO") String P_MOBNO);

   //ws_forgot_password_2_1
    @FormUrlEncoded
    @POST("ws_forgot_password_2_1.php")
    Call<ForgetPasswordModel> getForgetPasswordRes(@Field("mobile_no") String mobile_no);




    /**
     * Fetches the current pratiyogita with no parameters, so the URL is just the path resolved
     * against the base URL. The same path is declared again further down as
     * getSWPCurrentPratiyogita, which parses the identical reply into SwayambhuPratiyogitaModelRes
     * instead. A change to the server's response shape therefore has to be checked against both
     * model classes, or one of the two screens may get null fields after parsing.
     */
    @GET("sanmati_current_pratiyogita.php")
    Call<SanmatiPratiyogitaModelRes> getCurrentPratiyogita();

    //getCreateUserRes
    @FormUrlEncoded
    @POST("sanmati_user_create.php")
    Call<SanmatiRegisterModelRes> getCreateUserRes(@FieldMap Map<String,String> map);

    //getUpdateProfileRes
    @FormUrlEncoded
    @POST("sanmati_update_profile.php")
    Call<CommonSuceessModelRes> getUpdateProfileRes(@FieldMap Map<String,String> map);

    //getDonateDailyRes
    @FormUrlEncoded
    @POST("sanmati_daily_donation_create.php")
    Call<CommonSuceessModelRes> getDonateDailyRes(@Field("P_UID") String P_UID,
                                                  @Field("P_YAMT") String P_YAMT

                                                  );



    //get_distlist
    @FormUrlEncoded
    @POST("sanmati_district_list.php")
    Call<DistListModel> getDistListRes(@Field("P_STATEID") String P_STATEID

                                                  );
    //get_statelist
    @FormUrlEncoded
    @POST("sanmati_state_list.php")
    Call<StateListModel> getStateListRes(@Field("P_CID") String P_CID

    );

    //validatejid
    @FormUrlEncoded
    @POST("ws_validate_jid.php")
    Call<JIDModelRes> getJIDValidateRes(@Field("P_VALIDATE") String P_VALIDATE,
                                        @Field("P_PRAID") String P_PRAID
    );


     //createparticipient
    @FormUrlEncoded
    @POST("sanmati_create_participant.php")
    Call<CommonSuceessModelRes> getCreateParticipientRes(@FieldMap Map<String,String> map);










  //createparticipient_2_1
    @FormUrlEncoded
    @POST("sanmati_create_participant_2_1.php")
    Call<CreateParticipientModel> getCreateNewParticipientRes(@FieldMap Map<String,String> map);

    //createparticipient_2_1
    @FormUrlEncoded
    @POST("sanmati_create_participant_2_1.php")
    Call<CreateParticipientModel> getNewCreateParticipientRes(@FieldMap Map<String,String> map);

    //updateparticipient
    @FormUrlEncoded
    @POST("sanmati_update_pratiyogi.php")
    Call<CommonSuceessModelRes> getUpdateParticipientRes(@FieldMap Map<String,String> map);



     //DELETE API
  @FormUrlEncoded
  @POST("sanmati_delete_participant.php")
  Call<CommonSuceessModelRes> getDeleteExamModelRes(@Field("P_PUID") String P_PUID,
                                                    @Field("P_EID") String P_EID

  );

     //TOKEN UPDATE
    @FormUrlEncoded
    @POST("ws_user_token_update.php")
    Call<CommonSuccessMoel> getTokenRes(@Field("P_DIVID") String P_DIVID,
                                        @Field("P_TOKEN") String P_TOKEN
                                     );

  //change password
  @FormUrlEncoded
  @POST("ws_change_password.php")
  Call<ChangePasswordModel> getChangePasswordRes(@Field("usr_id") String USR_ID,
                                                 @Field("password") String Password);



    //getTestUpdateRes
    @FormUrlEncoded
    @POST("sanmati_update_direct_question.php")
    Call<CommonSuceessModelRes> getTestUpdateRes(@FieldMap Map<String,String> map);



    //getPaymentTestModelRes
    @FormUrlEncoded
    @POST("sanmati_update_payment.php")
    Call<CommonSuceessModelRes> getPaymentTestModelRes(@Field("P_REGID") String P_REGID,
                                                       @Field("P_EXAMID") String P_EXAMID,
                                                       @Field("P_PAYSTS") String P_PAYSTS,
                                                       @Field("P_TXNID") String P_TXNID,
                                                       @Field("P_EASEPAYID") String P_EASEPAYID,
                                                       @Field("P_PAYDATE") String P_PAYDATE


    );


    //Multiple_getPaymentTestModelRes
    @FormUrlEncoded
    @POST("sanmati_update_multiple_payment.php")
    Call<CommonSuceessModelRes> getMultiplePaymentTestModelRes(@Field("P_REGID") String P_REGID,
                                                       @Field("P_EXAMID") String P_EXAMID,
                                                       @Field("P_PAYSTS") String P_PAYSTS,
                                                       @Field("P_TXNID") String P_TXNID,
                                                       @Field("P_EASEPAYID") String P_EASEPAYID,
                                                       @Field("P_PAYDATE") String P_PAYDATE,
                                                       @Field("P_PAYID") String P_PAYID



    );

    //getnewUpdateTestModelRes
    @FormUrlEncoded
    @POST("sanmati_update_pratiyogi_answer.php")
    Call<CommonSuceessModelRes> getnewUpdateTestModelRes(@Field("P_REGID") String P_REGID,
                                                         @Field("P_PRODUCT_DECODE") String P_PRODUCT_DECODE,
                                                         @Field("P_LOCK") String P_LOCK,
                                                         @Field("P_EXAMID") String P_EXAMID,
                                                         @Field("P_PAYSTS") String P_PAYSTS,
                                                         @Field("P_PRATITYPE") String P_PRATITYPE


    );


    //getnewUpdateTestNewModelRes
    @FormUrlEncoded
    @POST("sanmati_update_pratiyogi_answer_2_1.php")
    Call<CommonSuceessModelRes> getnewUpdateTestNewModelRes(@Field("P_REGID") String P_REGID,
                                                            @Field("P_PRODUCT_DECODE") String P_PRODUCT_DECODE,
                                                            @Field("P_LOCK") String P_LOCK,
                                                            @Field("P_EXAMID") String P_EXAMID,
                                                            @Field("P_PAYSTS") String P_PAYSTS,
                                                            @Field("P_PRATITYPE") String P_PRATITYPE
    );



    //getUpdateTestModelRes
    @FormUrlEncoded
    @POST("sanmati_update_pratiyogi_answer.php")
    Call<CommonSuceessModelRes> getUpdateTestModelRes(@Field("P_REGID") String P_REGID,
                                                      @Field("P_PRODUCT_DECODE") String P_PRODUCT_DECODE,
                                                      @Field("P_LOCK") String P_LOCK,
                                                      @Field("P_EXAMID") String P_EXAMID,
                                                      @Field("P_PAYSTS") String P_PAYSTS,
                                                      @Field("P_PRATITYPE") String P_PRATITYPE


  );

    //getParticipientList

    @FormUrlEncoded
  @POST("sanmati_participant_list.php")
  Call<PratiyogitaMemberModel> getMemberListRes(@Field("P_LUID") String P_LUID

  );


    //getParticipientList

    @FormUrlEncoded
    @POST("sanmati_participant_list.php")
    Call<PratiyogitaMemberModel> getMemberListRes(@Field("P_LUID") String P_LUID,
                                                  @Field("P_MOB") String P_MOB

    );

    //getOLDParticipientList

    @FormUrlEncoded
    @POST("sanmati_participant_list_old.php")
    Call<PratiyogitaMemberModel> getOldMemberListRes(@Field("P_LUID") String P_LUID

    );


    //getOLDParticipientList

    @FormUrlEncoded
    @POST("sanmati_participant_list_old.php")
    Call<PratiyogitaMemberModel> getOldMemberListRes(@Field("P_LUID") String P_LUID,
                                                     @Field("P_MOB") String P_MOB

    );




    //getSanmatiDirectQuestionList
  @FormUrlEncoded
  @POST("sanmati_direct_question_list.php")
  Call<SanmatiQuestionListModel> getQuestionListRes(@Field("P_LUID") String P_LUID

  );


    //getProfileModelRes
    @FormUrlEncoded
    @POST("ws_profile_detail.php")
    Call<ProfileModleRes> getProfileModelRes(@Field("device_id") String device_id);


    /**
     * GET with no parameters for the full pratiyogita list, parsed into SanmatiAllModelList. A
     * Retrofit Call can run only once. A screen that refreshes this list must ask the service for
     * a new Call or clone the previous one, because executing the same instance twice throws
     * IllegalStateException.
     */
    @GET("sanmati_all_pratiyogita.php")
    Call<SanmatiAllModelList> getSanmAllExamListRes();

    //getVideoRes

    @FormUrlEncoded
    @POST("sanmati_video_list.php")
    Call<VideoListModel> getVideoRes(@Field("P_UID") String P_UID

    );

    //getSanmUserProfileRes

    @FormUrlEncoded
    @POST("sanmati_get_user_profile.php")
    Call<UserProfileModel> getSanmUserProfileRes(@Field("P_UID") String P_UID

    );

    //getSanmDailyDashboardRes

    @FormUrlEncoded
    @POST("sanmati_get_daily_payment.php")
    Call<SanmPratiDashboardModel> getSanmDailyDashboardRes(@Field("P_EXAMID") String P_EXAMID

    );


    //getDailySarakshakRes

    @FormUrlEncoded
    @POST("sanmati_get_daily_saurakshak.php")
    Call<SaurakshakNewModel> getDailySarakshakRes(@Field("P_EXAMID") String P_EXAMID

    );


    //getSelectedQuestionListRes

    @FormUrlEncoded
    @POST("sanmati_get_selected_question_list.php")
    Call<SelectedQuestionListModel> getSelectedQuestionListRes(@Field("P_REGID") String P_REGID

    );


    //getOldPartiListApi

    @GET("sanmati_old_pratiyogita_list.php")
    Call<Swayambhu_old_pratiyogita_list> getExamListRes();


    @FormUrlEncoded
    @POST("ws_user_login_1_1.php")
    Call<LoginModelRes> getJJLoginRes(@Field("mobile_no") String mobile_no,
                                      @Field("password") String password
    );
























    //getAllQuestionListRes

    @FormUrlEncoded
    @POST("sanmati_get_three_format_question_list.php")
    Call<QuestionListModelRes> getAllQuestionListRes(@Field("P_EXAMID") String P_EXAMID,
                                                        @Field("P_PTYPE") String P_PTYPE);


    //sanmati_get_three_format_question_list_2_1

    @FormUrlEncoded
    @POST("sanmati_get_three_format_question_list_2_1.php")
    Call<QuestionListNewModel> getAllTestQuestionListRes(@Field("P_EXAMID") String P_EXAMID,
                                                    @Field("P_PTYPE") String P_PTYPE);



    //getAllSelectedQuestionListRes

    @FormUrlEncoded
    @POST("sanmati_get_selected_question_list_2_1.php")
    Call<SelectedQuestionListNewModel> getAllSelectedQuestionListRes(@Field("P_REGID") String P_REGID
                                                     );



  //getCurrentPratiyogata

  @GET("sanmati_current_pratiyogita.php")
  Call<SwayambhuPratiyogitaModelRes> getSWPCurrentPratiyogita();



    /**
     * GET whose reply is parsed into SanmatiCheckModel. Like the version check below it, this
     * request carries no user, exam or device identifier, so nothing in it lets the server tell
     * callers apart. Any per-user behaviour has to come from how callers use the returned model.
     */
    @GET("sanmatishowhide.php")
    Call<SanmatiCheckModel> getCheckSanmati();



  @POST("/json")
  Call<DayTimeApiModel> getTimeRes(@QueryMap Map<String,String> queryMap);


  //VERSION CHECK API
    @GET("versioncheck.php")
    Call<VersionCheckModel> getVersionCheckRes();


    //getNewsRes

    @FormUrlEncoded
    @POST("dj_book_list.php")
    Call<NewsNewModelRes> getNewNewsRes(@Field("P_UID") String P_UID,
                                        @Field("P_CATID") String P_CATID);



    //getgargetListRes

    @GET("sanmati_get_jain_gedget.php")
    Call<GadjetModelRes> getGadjetRes();





}
