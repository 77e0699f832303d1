/*
 * Declares the HTTP endpoints the app calls, as a Retrofit 1 interface whose implementation
 * Retrofit generates at run time. Each method returns void and takes a Callback as its last
 * argument, so each call runs asynchronously and its JSON reply is mapped onto the given protocol
 * class or array. The endpoints cover SMS signup and login, app authentication, the user profile,
 * categories, colleges, arts and their pictures, albums, orders and shipments, comments,
 * notifications, inquiries, feedback, and password and phone changes. Endpoint paths all start
 * with "/" and are resolved against the base endpoint that Retrofit is configured with.
 */
package com.sydedex.communication;

import com.sydedex.protocol.common.College;
import com.sydedex.protocol.common.Comment;
import com.sydedex.protocol.common.Inquiry;
import com.sydedex.protocol.common.Notification;
import com.sydedex.protocol.common.Picture;
import com.sydedex.protocol.common.ShipMent;
import com.sydedex.protocol.common.UpYunAddress;
import com.sydedex.protocol.common.User;
import com.sydedex.protocol.request.RQAddAlbum;
import com.sydedex.protocol.request.RQAddComment;
import com.sydedex.protocol.request.RQAppKey;
import com.sydedex.protocol.request.RQFeedBack;
import com.sydedex.protocol.request.RQLogin;
import com.sydedex.protocol.request.RQModifyArt;
import com.sydedex.protocol.request.RQModifyPassword;
import com.sydedex.protocol.request.RQModifyUser;
import com.sydedex.protocol.request.RQPhoneFindPassword;
import com.sydedex.protocol.request.RQPhoneReset;
import com.sydedex.protocol.request.RQPicture;
import com.sydedex.protocol.request.RQPostArt;
import com.sydedex.protocol.request.RQPostShipment;
import com.sydedex.protocol.request.RQRegisterMobile;
import com.sydedex.protocol.respones.RPAddAlbum;
import com.sydedex.protocol.respones.RPAlbumList;
import com.sydedex.protocol.respones.RPAppkey;
import com.sydedex.protocol.respones.RPArtistDetail;
import com.sydedex.protocol.respones.RPCategory;
import com.sydedex.protocol.respones.RPCommentList;
import com.sydedex.protocol.respones.RPDeleteArt;
import com.sydedex.protocol.respones.RPDeletePicture;
import com.sydedex.protocol.respones.RPEmailFindPassword;
import com.sydedex.protocol.respones.RPExpress;
import com.sydedex.protocol.respones.RPFeedBack;
import com.sydedex.protocol.respones.RPGoodsDetail;
import com.sydedex.protocol.respones.RPGoodsList;
import com.sydedex.protocol.respones.RPLogin;
import com.sydedex.protocol.respones.RPMobileForgetPassword;
import com.sydedex.protocol.respones.RPModifyArt;
import com.sydedex.protocol.respones.RPModifyPassword;
import com.sydedex.protocol.respones.RPModifyUser;
import com.sydedex.protocol.respones.RPOrderList;
import com.sydedex.protocol.respones.RPPhone;
import com.sydedex.protocol.respones.RPPhoneReset;
import com.sydedex.protocol.respones.RPPostArt;
import com.sydedex.protocol.respones.RPPostShipment;
import com.sydedex.protocol.respones.RPRegisterCode;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Query values are all Strings, so numeric arguments pass as text; for example, limit "20" becomes
 * limit=20 in the query string. Lists are paged with limit plus after and before cursors in
 * getArtList, orderList, albumList, getCommentList and getAlbumItems, while notificationList uses
 * page and per_page instead. Some endpoints are shared. getUserInfo and getCurrenUserInfo both GET
 * /v1/me/, and getRegisterCode and getModifyPhoneCode both GET the same sms_send path with the
 * phone as a query value. Each pair differs only in the response class.
 */
public interface Api {
    @Headers("Content-Type: application/json")
    @POST("/v1/mobile/login")
    void login(@Body RQLogin artLoginRQ, Callback<RPLogin> artLoginRP);

    //获取手机验证码
    @GET("/v1/mobile/signup/sms_send")
    void getRegisterCode(@Query("phone") String phone, Callback<RPRegisterCode> rpRegisterCode);

    //注册
    @Headers("Content-Type: application/json")
    @POST("/v1/mobile/signup/sms_verify")
    void register(@Body RQRegisterMobile rqArtRegisterMobile, Callback<RPLogin> artLoginRP);

    @Headers("Content-Type: application/json")
    //app authenticate
    @POST("/auth/app_auth")
    void appAuthenticate(@Body RQAppKey rqAppKey, Callback<RPAppkey> rpArtAppKey);

    //获取用户资料
    @GET("/v1/me/")
    void getUserInfo(Callback<User> rpArtGetUserInfo);

    //获取分类
    @GET("/v1/categories/")
    void getCategory(@Query("title") String title, @Query("parent_id") String parent_id, Callback<RPCategory[]> categories);

    //发布作品Arts
    @Headers("Content-Type: application/json")
    @POST("/v1/arts/")
    void uploadArt(@Body RQPostArt rqArtPostArt, Callback<RPPostArt> artPostArt);

    //获取UPYUN 地址
    @GET("/v1/pictures/request_sign")
    void getUpYunAddress(@Query("qty") String qty, Callback<UpYunAddress[]> list);

    //发布作品照片
    @Headers("Content-Type: application/json")
    @POST("/v1/pictures/")
    void postPicture(@Body RQPicture rqPicture, Callback<Picture> rpPicture);

    //Artist Detail
    @GET("/v1/users/{id}/arts")
    void getArtList(@Path("id") String id, @Query("limit") String limit,
                    @Query("is_market") String is_market, @Query("after") String after, Callback<RPArtistDetail> rpArtistDetail);

    //作品详情
    @GET("/v1/arts/{id}")
    void goodsDetail(@Path("id") String id,
                     @Query("include_user") String include_user,
                     @Query("include_pictures") String include_pictures,
                     Callback<RPGoodsDetail> rpGoodsDetails);

    //订单列表
    @GET("/v1/me/seller_orders")
    void orderList(@Query("before") String before,
                   @Query("after") String after,
                   @Query("limit") String limit,
                   @Query("state") String state, Callback<RPOrderList> listCallback);

    //获取消息列表
    @GET("/v1/me/notifications")
    void notificationList(@Query("userId") String userId,
                          @Query("per_page") String per_page,
                          @Query("page") String page, Callback<ArrayList<Notification>> notificationArrayList);

    //询价列表
    @GET("/v1/me/inquires")
    void inquiryList(Callback<ArrayList<Inquiry>> inquiryArrayList);

    //学校列表
    @GET("/v1/colleges/")
    void collegeList(Callback<ArrayList<College>> collegeArrayList);

    // 发送修改手机验证码
    @GET("/v1/mobile/signup/sms_send")
    void getModifyPhoneCode(@Query("phone") String phone, Callback<RPPhone> rpPhone);

    //获取Album
    @GET("/v1/me/albums")
    void albumList(@Query("type") String type, @Query("limit") String limit,
                   @Query("after") String after, Callback<RPAlbumList> rpAlbumList);

    //添加Album
    @Headers("Content-Type: application/json")
    @POST("/v1/albums/")
    void addAlbum(@Body RQAddAlbum rqAddAlbum, Callback<RPAddAlbum> rpAddAlbum);

    //用户详情（个人中心）
    @GET("/v1/me/")
    void getCurrenUserInfo(Callback<User> rpUser);

    //评论列表
    @GET("/v1/comments")
    void getCommentList(@Query("commentable_id") String commentable_id,
                        @Query("commentable_type") String commentable_type,
                        @Query("include_user") String include_user,
                        @Query("limit") String limit,
                        @Query("after") String after,
                        @Query("before") String before, Callback<RPCommentList> listCallback);

    //添加评论
    @Headers("Content-Type: application/json")
    @POST("/v1/comments")
    void addComment(@Body RQAddComment rqAddComment, Callback<Comment> listCallback);

    //快递详情
    @GET("/v1/express/")
    void getExpress(@Query("no") String no, @Query("type") String type, Callback<RPExpress> rpExpressCallback);

    //得到订单物流信息
    @GET("/v1/orders/{id}/shipments")
    void getShipment(@Path("id") String id, Callback<ArrayList<ShipMent>> shipments);

    //发货
    @Headers("Content-Type: application/json")
    @POST("/v1/shipments/")
    void postShipment(@Body RQPostShipment shipment, Callback<RPPostShipment> rpShipment);

    //提交意见反馈
    @Headers("Content-Type: application/json")
    @POST("/api/user/feedback")
    void feeback(@Body RQFeedBack rqFeedBack, Callback<RPFeedBack> rpFeedBack);

    //验证手机发送邮件修改密码
    @GET("/v1/mobile/password_forget")
    void emailFindPassword(@Query("uid") String phone, Callback<RPEmailFindPassword> emailFindPasswordCallback);

    //验证手机修改密码
    @Headers("Content-Type: application/json")
    @PATCH("/v1/mobile/password_reset")
    void mobileForgetPassword(@Body RQPhoneFindPassword phoneFindPassword, Callback<RPMobileForgetPassword> mobileForgetPasswordCallback);

    //修改个人信息
    @Headers("Content-Type: application/json")
    @PATCH("/v1/me")
    void modifyUser(@Body RQModifyUser rqModifyUser, Callback<RPModifyUser> rpModifyUserCallback);

    //修改密码
    @Headers("Content-Type: application/json")
    @PATCH("/v1/me/password_reset")
    void resetPassword(@Body RQModifyPassword modifyPassword, Callback<RPModifyPassword> rpModifyPasswordCallback);

    //修改手机
    @Headers("Content-Type: application/json")
    @PATCH("/v1/me/phone_reset")
    void phoneReset(@Body RQPhoneReset modifyPhone, Callback<RPPhoneReset> rpPhoneResetCallback);

    //修改作品
    @Headers("Content-Type: application/json")
    @PATCH("/v1/arts/{id}")
    void modifyArt(@Path("id") String id, @Body RQModifyArt modifyArt, Callback<RPModifyArt> rpModifyArtCallback);

    //刷新Token
    @GET("/v1/mobile/user_refresh_token")
    void refresh_token(@Query("user_id") String user_id, Callback<RPLogin> rpLoginCallback);

    /**
     * Sends no body; the id string replaces {id} in the path, and the reply is mapped to
     * RPDeletePicture.
     */
    @DELETE("/v1/pictures/{id}")
    void deletePicture(@Path("id") String id, Callback<RPDeletePicture> rpDeletePictureCallback);

    /**
     * Uses the same /v1/arts/{id} path as goodsDetail and modifyArt, and the HTTP method alone
     * chooses between reading, changing and removing the art.
     */
    @DELETE("/v1/arts/{id}")
    void deleteArt(@Path("id") String id, Callback<RPDeleteArt> rpDeleteArtCallback);

    //得到相册内的作品
    @GET("/v1/albums/{id}/items")
    void getAlbumItems(@Path("id") String id,
                       @Query("limit") String limit,
                       @Query("after") String after,
                       @Query("before") String before,
                       Callback<RPGoodsList> rpGoodsListCallback);
}
