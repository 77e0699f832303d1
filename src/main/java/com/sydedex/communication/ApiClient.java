/*
 * Turns request objects into asynchronous Retrofit calls whose results are handed to the app's
 * event bus rather than returned, so callers subscribe for outcomes instead of waiting on a value.
 * Two RestAdapters share one request interceptor and one error handler. The interceptor reads
 * login and token state from the UserInfo singleton on every request to pick the Authorization
 * header. The error handler turns each failure into a SydedexErrorHandler carrying a status and a
 * message, which each failure callback, except collegeList's, passes to handleError. Most methods
 * unpack fields of their request object into Api parameters, and three of them
 * (requestAppAuthenticate, refresh_token and getUserInfo(RQUserInfo)) write results into UserInfo
 * before posting, where the interceptor can read them on later requests.
 */
package com.sydedex.communication;

import android.util.Log;

import com.sydedex.artist.data.UserInfo;
import com.sydedex.core.event.BusProvider;
import com.sydedex.core.util.SydedexIOUtil;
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
import com.sydedex.protocol.request.RQAlbumList;
import com.sydedex.protocol.request.RQAppKey;
import com.sydedex.protocol.request.RQArtistDetail;
import com.sydedex.protocol.request.RQCategory;
import com.sydedex.protocol.request.RQCommentList;
import com.sydedex.protocol.request.RQDeleteArt;
import com.sydedex.protocol.request.RQDeletePicture;
import com.sydedex.protocol.request.RQEmailFindPassword;
import com.sydedex.protocol.request.RQExpress;
import com.sydedex.protocol.request.RQFeedBack;
import com.sydedex.protocol.request.RQGoodsDetail;
import com.sydedex.protocol.request.RQGoodsList;
import com.sydedex.protocol.request.RQInquiryList;
import com.sydedex.protocol.request.RQLogin;
import com.sydedex.protocol.request.RQModifyArt;
import com.sydedex.protocol.request.RQModifyPassword;
import com.sydedex.protocol.request.RQModifyUser;
import com.sydedex.protocol.request.RQNotification;
import com.sydedex.protocol.request.RQOrderList;
import com.sydedex.protocol.request.RQPhone;
import com.sydedex.protocol.request.RQPhoneFindPassword;
import com.sydedex.protocol.request.RQPhoneReset;
import com.sydedex.protocol.request.RQPicture;
import com.sydedex.protocol.request.RQPostArt;
import com.sydedex.protocol.request.RQPostShipment;
import com.sydedex.protocol.request.RQRefreshToken;
import com.sydedex.protocol.request.RQRegisterCode;
import com.sydedex.protocol.request.RQRegisterMobile;
import com.sydedex.protocol.request.RQShipment;
import com.sydedex.protocol.request.RQUpYunAddress;
import com.sydedex.protocol.request.RQUserInfo;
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
import com.sydedex.protocol.respones.RPNotifyList;
import com.sydedex.protocol.respones.RPOrderList;
import com.sydedex.protocol.respones.RPPhone;
import com.sydedex.protocol.respones.RPPhoneReset;
import com.sydedex.protocol.respones.RPPostArt;
import com.sydedex.protocol.respones.RPPostShipment;
import com.sydedex.protocol.respones.RPRegisterCode;
import com.sydedex.protocol.respones.RPShipment;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Wraps each API call in a method that sends it asynchronously and posts the result to the event
 * bus. Success posts the response object. Failure posts a SydedexErrorHandler tagged with the
 * request class name, except in collegeList.
 */
public class ApiClient {

    /**
     * Holds the instance handed out by getInstance. It stays null until the first call, so neither
     * RestAdapter, nor the system properties they read, is touched before then.
     */
    private static ApiClient mApiClient = null;

    /**
     * Private so that instances come only from getInstance, which lets every caller share one pair
     * of adapters.
     */
    private ApiClient() {
    }

    /**
     * Creates the client on first use and returns the instance made then on later calls. Nothing
     * resets it, so endpoint system properties set after the first call have no effect.
     */
    public static ApiClient getInstance() {
        if (mApiClient == null) {
            mApiClient = new ApiClient();
        }
        return mApiClient;
    }

    // Logged-in users send their token unless it is in an error state; otherwise the app authorization is sent.
    RequestInterceptor requestInterceptor = new RequestInterceptor() {
        // Runs before every request on both adapters and reads UserInfo afresh each time. A login,
        // a logout or a stored token therefore applies to the next call without rebuilding an
        // adapter.
        @Override
        public void intercept(RequestFacade request) {
            // Each of the three branches adds exactly one Authorization header. The two checks
            // decide only which value it carries.
            if (UserInfo.getInstance().isLogin()) {
                if (UserInfo.getInstance().getIsError()) {
                    request.addHeader("Authorization", UserInfo.getInstance().getAuthorization());
                } else {
                    request.addHeader("Authorization", UserInfo.getInstance().getToken());
                }
            } else {
                request.addHeader("Authorization", UserInfo.getInstance().getAuthorization());
            }
        }
    };

    /**
     * Status placed in a SydedexErrorHandler when a failure has no HTTP response, so subscribers
     * still read a status code in that case.
     */
    public static final int NETWORK_ERROR = 450;
    /**
     * Message paired with NETWORK_ERROR in that same no-response case. Failures that have a
     * response carry its body text instead.
     */
    public static final String NETWORK_ERROR_MSG = "网路连接不给力";

    /**
     * Base for the two share links below. They are concatenated once during class initialization,
     * so assigning a new OFFICIAL later leaves ART_SHARE and USER_SHARE unchanged.
     */
    public static String OFFICIAL = "http://www.artshop.example";
    public static String ART_SHARE = OFFICIAL + "/wx/art/";
    public static String USER_SHARE = OFFICIAL + "/wx/u/";

    /**
     * Main adapter, used by every call except feedBack. The artshop.api system property can
     * override its endpoint and is read once, when this instance is built. BASIC logging records
     * method, URL, status and timing but no bodies.
     */
    private RestAdapter host = new RestAdapter.Builder()
            .setLogLevel(RestAdapter.LogLevel.BASIC)
            .setEndpoint(System.getProperty("artshop.api", "https://api.artshop.example"))
            .setErrorHandler(new SydedexNetWorkErrorHandler())
            .setRequestInterceptor(requestInterceptor)
            .build();

    /**
     * Web-host adapter, used only by feedBack. It differs from host only in its endpoint and
     * property name, so it shares the same header and error rules.
     */
    private RestAdapter wwwHost = new RestAdapter.Builder()
            .setLogLevel(RestAdapter.LogLevel.BASIC)
            .setEndpoint(System.getProperty("artshop.www", "https://www.artshop.example/"))
            .setErrorHandler(new SydedexNetWorkErrorHandler())
            .setRequestInterceptor(requestInterceptor)
            .build();


    /**
     * Stores the app credentials into UserInfo before posting them, so UserInfo already holds the
     * result when subscribers receive the event.
     */
    public void requestAppAuthenticate(RQAppKey appKey) {
        // A fresh Api proxy is created for each call. No callback executor is set, so Retrofit
        // runs success and failure on its default, which on Android is the main thread.
        Api api = host.create(Api.class);
        api.appAuthenticate(appKey, new Callback<RPAppkey>() {
            @Override
            public void success(RPAppkey rpAppkey, Response response) {
                UserInfo.getInstance().storeAppAuthenticate(rpAppkey);
                BusProvider.getInstance().post(rpAppkey);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQAppKey.class.getSimpleName());
            }
        });
    }


    /**
     * Unlike refresh_token, this posts the login response without writing it into UserInfo.
     */
    public void login(RQLogin login) {
        Api api = host.create(Api.class);
        api.login(login, new Callback<RPLogin>() {
            @Override
            public void success(RPLogin rpLogin, Response response) {
                BusProvider.getInstance().post(rpLogin);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQLogin.class.getSimpleName());
            }
        });
    }

    /**
     * Only the user id from the request is sent. The refreshed login is stored before it is
     * posted, so the interceptor on the next request sees the renewed state.
     */
    public void refresh_token(RQRefreshToken refreshToken) {
        Api api = host.create(Api.class);
        api.refresh_token(refreshToken.getUser_id(), new Callback<RPLogin>() {
            @Override
            public void success(RPLogin rpLogin, Response response) {
                UserInfo.getInstance().storeUser(rpLogin);
                BusProvider.getInstance().post(rpLogin);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQRefreshToken.class.getSimpleName());
            }
        });
    }

    public void getUserInfo(RQUserInfo rqUserInfo) {
        Api api = host.create(Api.class);
        api.getUserInfo(new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                // The response body is a bare User, so an RPLogin is rebuilt around it with the
                // current token. storeUser then receives the token it already had alongside the
                // new user record.
                RPLogin rpLogin = new RPLogin();
                rpLogin.setToken(UserInfo.getInstance().getToken());
                rpLogin.setUser(user);
                UserInfo.getInstance().storeUser(rpLogin);
                // Subscribers receive the plain User, not the RPLogin built above.
                BusProvider.getInstance().post(user);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQUserInfo.class.getSimpleName());
            }
        });
    }


    /**
     * The id, limit, is_market and after values are passed positionally, so their order must match
     * Api.getArtList's parameter list.
     */
    public void getArtistDetail(RQArtistDetail rqArtistDetail) {
        Api api = host.create(Api.class);
        api.getArtList(rqArtistDetail.getId(),
                rqArtistDetail.getLimit(),
                rqArtistDetail.getIs_market(),
                rqArtistDetail.getAfter(), new Callback<RPArtistDetail>() {
            @Override
            public void success(RPArtistDetail rpArtistDetail, Response response) {
                BusProvider.getInstance().post(rpArtistDetail);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQArtistDetail.class.getSimpleName());
            }
        });
    }


    /**
     * Only the phone number from the request is sent.
     */
    public void getRegisterCode(RQRegisterCode rqRegisterCode) {
        Api api = host.create(Api.class);
        api.getRegisterCode(rqRegisterCode.getPhone(), new Callback<RPRegisterCode>() {
            @Override
            public void success(RPRegisterCode rpRegisterCode, Response response) {
                BusProvider.getInstance().post(rpRegisterCode);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQRegisterCode.class.getSimpleName());
            }
        });
    }


    /**
     * Passes the whole request object to Api.register and posts the resulting login without
     * storing it in UserInfo.
     */
    public void registerMobile(RQRegisterMobile rqRegisterMobile) {
        Api api = host.create(Api.class);
        api.register(rqRegisterMobile, new Callback<RPLogin>() {
            @Override
            public void success(RPLogin rpLogin, Response response) {
                BusProvider.getInstance().post(rpLogin);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQRegisterMobile.class.getSimpleName());
            }
        });
    }

    /**
     * Takes no request object. The list is posted as a plain ArrayList, which carries no element
     * type at run time, so by runtime class alone it looks the same as getInquiryList's result.
     */
    public void collegeList() {
        Api api = host.create(Api.class);
        api.collegeList(new Callback<ArrayList<College>>() {
            @Override
            public void success(ArrayList<College> colleges, Response response) {
                BusProvider.getInstance().post(colleges);
            }

            @Override
            public void failure(RetrofitError error) {
                // Unlike the other calls, this failure posts the raw RetrofitError instead of a
                // SydedexErrorHandler. Subscribers must listen for that type to see college list
                // errors.
                BusProvider.getInstance().post(error);
            }
        });
    }

    /**
     * UserInfo is not updated here. In this class, getUserInfo(RQUserInfo) is the method that
     * stores a fetched user.
     */
    public void modifyUser(RQModifyUser rqModifyUser) {
        Api api = host.create(Api.class);
        api.modifyUser(rqModifyUser, new Callback<RPModifyUser>() {
            @Override
            public void success(RPModifyUser rpModifyUser, Response response) {
                BusProvider.getInstance().post(rpModifyUser);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQModifyUser.class.getSimpleName());
            }
        });
    }

    /**
     * Only the uid from the request is sent.
     */
    public void getModifyPhoneCode(RQPhone rqPhone) {
        Api api = host.create(Api.class);
        api.getModifyPhoneCode(rqPhone.getUid(), new Callback<RPPhone>() {
            @Override
            public void success(RPPhone rpPhone, Response response) {
                BusProvider.getInstance().post(rpPhone);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQPhone.class.getSimpleName());
            }
        });
    }

    /**
     * The parameter is named rqModifyPhone but is an RQPhoneReset, and failures are tagged with
     * RQPhoneReset's name.
     */
    public void modifyPhone(RQPhoneReset rqModifyPhone) {
        Api api = host.create(Api.class);
        api.phoneReset(rqModifyPhone, new Callback<RPPhoneReset>() {
            @Override
            public void success(RPPhoneReset rpPhoneReset, Response response) {
                BusProvider.getInstance().post(rpPhoneReset);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQPhoneReset.class.getSimpleName());
            }
        });
    }

    /**
     * The id and the two include flags go positionally to Api.goodsDetail, in the order it
     * declares.
     */
    public void getGoodsDetail(RQGoodsDetail rqGoodsDetail) {
        Api api = host.create(Api.class);
        api.goodsDetail(rqGoodsDetail.getId(),
                rqGoodsDetail.getInclude_user(),
                rqGoodsDetail.getInclude_pictures(), new Callback<RPGoodsDetail>() {
            @Override
            public void success(RPGoodsDetail rpGoodsDetail, Response response) {
                BusProvider.getInstance().post(rpGoodsDetail);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQGoodsDetail.class.getSimpleName());
            }
        });
    }

    /**
     * Six request fields are passed positionally in the order Api.getCommentList declares.
     * Failures are tagged RQCommentList whatever the commentable type.
     */
    public void getCommentList(RQCommentList rqCommentList) {
        Api api = host.create(Api.class);
        api.getCommentList(rqCommentList.getCommentable_id(),
                rqCommentList.getCommentable_type(),
                rqCommentList.getInclude_user(),
                rqCommentList.getLimit(),
                rqCommentList.getAfter(),
                rqCommentList.getBefore(),
                new Callback<RPCommentList>() {
                    @Override
                    public void success(RPCommentList rpCommentList, Response response) {
                        BusProvider.getInstance().post(rpCommentList);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error, RQCommentList.class.getSimpleName());
                    }
                });
    }

    /**
     * The created Comment itself is posted, so subscribers listen for Comment rather than a
     * response wrapper.
     */
    public void addComment(RQAddComment rqAddComment) {
        Api api = host.create(Api.class);
        api.addComment(rqAddComment, new Callback<Comment>() {
            @Override
            public void success(Comment rpAddComment, Response response) {
                BusProvider.getInstance().post(rpAddComment);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQAddComment.class.getSimpleName());
            }
        });
    }

    /**
     * The result is an array, which keeps its component type at run time, so subscribers can tell
     * it apart by RPCategory[].
     */
    public void getCategory(RQCategory rqCategory) {
        Api api = host.create(Api.class);
        api.getCategory(rqCategory.getTitle(), rqCategory.getParent_id(), new Callback<RPCategory[]>() {
            @Override
            public void success(RPCategory[] rpCategories, Response response) {
                BusProvider.getInstance().post(rpCategories);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQCategory.class.getSimpleName());
            }
        });
    }

    /**
     * The type, limit and after fields are sent positionally. Unlike getGoodsList, no before value
     * is passed.
     */
    public void getAlbumList(RQAlbumList rqAlbumList) {
        Api api = host.create(Api.class);
        api.albumList(rqAlbumList.getType(), rqAlbumList.getLimit(), rqAlbumList.getAfter(), new Callback<RPAlbumList>() {
            @Override
            public void success(RPAlbumList rpAlbumList, Response response) {
                BusProvider.getInstance().post(rpAlbumList);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQAlbumList.class.getSimpleName());
            }
        });
    }

    /**
     * The request object is read again inside success, so changing its state between sending and
     * the callback would stamp the response with the wrong state.
     */
    public void getOrderList(RQOrderList rqOrderList) {
        Api api = host.create(Api.class);
        api.orderList(rqOrderList.getBefore(), rqOrderList.getAfter(), rqOrderList.getLimit(), rqOrderList.getState(), new Callback<RPOrderList>() {
            @Override
            public void success(RPOrderList rpOrderList, Response response) {
                // The response is stamped with the state that was requested. Subscribers handling
                // several order lists can then tell which state each posted RPOrderList belongs
                // to.
                rpOrderList.setState(rqOrderList.getState());
                BusProvider.getInstance().post(rpOrderList);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQOrderList.class.getSimpleName());
            }
        });
    }

    /**
     * Needs no request object, yet failures are still tagged with RQInquiryList's name, giving
     * subscribers a tag to match.
     */
    public void getInquiryList() {
        Api api = host.create(Api.class);
        api.inquiryList(new Callback<ArrayList<Inquiry>>() {
            @Override
            public void success(ArrayList<Inquiry> inquiries, Response response) {
                BusProvider.getInstance().post(inquiries);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQInquiryList.class.getSimpleName());
            }
        });
    }

    public void getNotifyList(RQNotification rqNotification) {
        Api api = host.create(Api.class);
        api.notificationList(rqNotification.getUserId(), rqNotification.getPer_page(), rqNotification.getPage(),
                new Callback<ArrayList<Notification>>() {
                    @Override
                    public void success(ArrayList<Notification> notifications, Response response) {
                        // The list is wrapped before posting because a bare ArrayList has no
                        // element type at run time. RPNotifyList gives subscribers a type specific
                        // to this call.
                        RPNotifyList rpNotifyList = new RPNotifyList();
                        rpNotifyList.setList(notifications);
                        BusProvider.getInstance().post(rpNotifyList);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error, RQNotification.class.getSimpleName());
                    }
                });
    }

    /**
     * qty is the only field sent. Nothing here checks the posted array's length against it.
     */
    public void getUpYunAddress(RQUpYunAddress rqUpYunAddress) {
        Api api = host.create(Api.class);
        api.getUpYunAddress(rqUpYunAddress.getQty(), new Callback<UpYunAddress[]>() {
            @Override
            public void success(UpYunAddress[] upYunAddresses, Response response) {
                BusProvider.getInstance().post(upYunAddresses);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQUpYunAddress.class.getSimpleName());
            }
        });
    }

    /**
     * Passes the whole RQPostArt to Api.uploadArt. Failures are tagged RQPostArt, not with the
     * method's name.
     */
    public void uploadArt(RQPostArt rqPostArt) {
        Api api = host.create(Api.class);
        api.uploadArt(rqPostArt, new Callback<RPPostArt>() {
            @Override
            public void success(RPPostArt rpPostArt, Response response) {
                BusProvider.getInstance().post(rpPostArt);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQPostArt.class.getSimpleName());
            }
        });
    }


    public void getUserInfo() {
        Api api = host.create(Api.class);

    }

    /**
     * The id is passed apart from the request object, so callers must supply both. Failures are
     * tagged RQModifyArt.
     */
    public void modifyArt(String id, RQModifyArt rqModifyArt) {
        Api api = host.create(Api.class);
        api.modifyArt(id, rqModifyArt, new Callback<RPModifyArt>() {
            @Override
            public void success(RPModifyArt rpModifyArt, Response response) {
                BusProvider.getInstance().post(rpModifyArt);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQModifyArt.class.getSimpleName());
            }
        });
    }

    /**
     * Only the id from the request is sent.
     */
    public void deleteArt(RQDeleteArt rqDeleteArt) {
        Api api = host.create(Api.class);
        api.deleteArt(rqDeleteArt.getId(), new Callback<RPDeleteArt>() {
            @Override
            public void success(RPDeleteArt rpDeleteArt, Response response) {
                BusProvider.getInstance().post(rpDeleteArt);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQDeleteArt.class.getSimpleName());
            }
        });
    }

    /**
     * The created Picture is posted directly, with no response wrapper.
     */
    public void postPicture(RQPicture rqPicture) {
        Api api = host.create(Api.class);
        api.postPicture(rqPicture, new Callback<Picture>() {
            @Override
            public void success(Picture picture, Response response) {
                BusProvider.getInstance().post(picture);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQPicture.class.getSimpleName());
            }
        });
    }

    /**
     * Only the id from the request is sent.
     */
    public void deletePicture(RQDeletePicture rqDeletePicture) {
        Api api = host.create(Api.class);
        api.deletePicture(rqDeletePicture.getId(), new Callback<RPDeletePicture>() {
            @Override
            public void success(RPDeletePicture rpDeletePicture, Response response) {
                BusProvider.getInstance().post(rpDeletePicture);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQDeletePicture.class.getSimpleName());
            }
        });
    }

    /**
     * Despite the method's name, the Api call used is getAlbumItems. The request's id, limit,
     * after and before values are passed positionally in that order.
     */
    public void getGoodsList(RQGoodsList rqGoodsList) {
        Api api = host.create(Api.class);
        api.getAlbumItems(rqGoodsList.getId(), rqGoodsList.getLimit(), rqGoodsList.getAfter(), rqGoodsList.getBefore(), new Callback<RPGoodsList>() {
            @Override
            public void success(RPGoodsList rpGoodsList, Response response) {
                BusProvider.getInstance().post(rpGoodsList);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQGoodsList.class.getSimpleName());
            }
        });
    }

    /**
     * Passes the whole request to Api.postShipment and posts RPPostShipment on success.
     */
    public void postShipment(RQPostShipment rqPostShipment) {
        Api api = host.create(Api.class);
        api.postShipment(rqPostShipment, new Callback<RPPostShipment>() {
            @Override
            public void success(RPPostShipment rpPostShipment, Response response) {
                BusProvider.getInstance().post(rpPostShipment);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQPostShipment.class.getSimpleName());
            }
        });
    }

    /**
     * The list goes through RPShipment.build before posting, so subscribers receive an RPShipment
     * rather than a bare ArrayList.
     */
    public void getShipment(RQShipment rqShipment) {
        Api api = host.create(Api.class);
        api.getShipment(rqShipment.getId(), new Callback<ArrayList<ShipMent>>() {
            @Override
            public void success(ArrayList<ShipMent> shipMents, Response response) {
                Log.i("info", "------shipMents");
                BusProvider.getInstance().post(RPShipment.build(shipMents));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQShipment.class.getSimpleName());
            }
        });
    }

    /**
     * The number and type from the request are forwarded as given.
     */
    public void getExpress(RQExpress rqExpress) {
        Api api = host.create(Api.class);
        api.getExpress(rqExpress.getNo(), rqExpress.getType(), new Callback<RPExpress>() {
            @Override
            public void success(RPExpress rpExpresses, Response response) {
                BusProvider.getInstance().post(rpExpresses);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQExpress.class.getSimpleName());
            }
        });
    }

    /**
     * Goes through Api.resetPassword, although the method and the request are named for modifying
     * the password.
     */
    public void modifyPassword(RQModifyPassword rqModifyPassword) {
        Api api = host.create(Api.class);
        api.resetPassword(rqModifyPassword, new Callback<RPModifyPassword>() {
            @Override
            public void success(RPModifyPassword rpModifyPassword, Response response) {
                BusProvider.getInstance().post(rpModifyPassword);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQModifyPassword.class.getSimpleName());
            }
        });
    }

    /**
     * Passes the whole request to Api.addAlbum and posts RPAddAlbum.
     */
    public void addAlbum(RQAddAlbum rqAddAlbum) {
        Api api = host.create(Api.class);
        api.addAlbum(rqAddAlbum, new Callback<RPAddAlbum>() {
            @Override
            public void success(RPAddAlbum rpAddAlbum, Response response) {
                BusProvider.getInstance().post(rpAddAlbum);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQAddAlbum.class.getSimpleName());
            }
        });
    }

    /**
     * The only call built on wwwHost, so it goes to the web endpoint while still carrying the same
     * Authorization header and error conversion. Whatever object arrives in the parameter named
     * empty is posted as is.
     */
    public void feedBack(RQFeedBack rqFeedBack) {
        Api api = wwwHost.create(Api.class);
        api.feeback(rqFeedBack, new Callback<RPFeedBack>() {
            @Override
            public void success(RPFeedBack empty, Response response) {
                BusProvider.getInstance().post(empty);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQFeedBack.class.getSimpleName());
            }
        });
    }


    /**
     * 通过邮箱找回密码
     */
    public void findPasswordByEmail(RQEmailFindPassword rqEmailFindPassword) {
        // Only the uid from the request is sent to Api.emailFindPassword.
        Api api = host.create(Api.class);
        api.emailFindPassword(rqEmailFindPassword.getUid(), new Callback<RPEmailFindPassword>() {
            @Override
            public void success(RPEmailFindPassword rpEmailFindPassword, Response response) {
                BusProvider.getInstance().post(rpEmailFindPassword);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQEmailFindPassword.class.getSimpleName());
            }
        });

    }

    /**
     * 通过手机找回密码
     */
    public void findPasswordByPhone(RQPhoneFindPassword rqPhoneFindPassword) {
        // The whole request goes to Api.mobileForgetPassword, and subscribers receive
        // RPMobileForgetPassword, whose name does not match the request's.
        Api api = host.create(Api.class);
        api.mobileForgetPassword(rqPhoneFindPassword, new Callback<RPMobileForgetPassword>() {
            @Override
            public void success(RPMobileForgetPassword rpMobileForgetPassword, Response response) {
                BusProvider.getInstance().post(rpMobileForgetPassword);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQPhoneFindPassword.class.getSimpleName());
            }
        });
    }


    /**
     * Converts every Retrofit failure into a SydedexErrorHandler. The caller's failure callback
     * then receives it as the cause, which handleError depends on.
     */
    class SydedexNetWorkErrorHandler implements ErrorHandler {
        /**
         * Runs inside Retrofit for each failed call on either adapter. The Throwable it returns
         * becomes the cause of the RetrofitError passed to failure.
         */
        @Override
        public Throwable handleError(RetrofitError cause) {
            Response r = cause.getResponse();
            // With a response, the HTTP status and the body text read by SydedexIOUtil are kept.
            // Without one, the fixed NETWORK_ERROR code and message are used. For example, a
            // server 404 gives status 404 with its body, while a call that got no response gives
            // 450.
            return r != null
                    ? new SydedexErrorHandler(r.getStatus(), SydedexIOUtil.read(r), cause)
                    : new SydedexErrorHandler(ApiClient.NETWORK_ERROR, ApiClient.NETWORK_ERROR_MSG, cause);
        }
    }


    // The cause is always the SydedexErrorHandler built by SydedexNetWorkErrorHandler.
    public void handleError(RetrofitError error, String className) {
        // The cast holds because every adapter here installs SydedexNetWorkErrorHandler, and
        // Retrofit wraps whatever that handler returns as the cause. If either adapter is built
        // without it, this line throws ClassCastException inside the failure callback.
        SydedexErrorHandler handler = (SydedexErrorHandler) error.getCause();
        // The simple class name of the request is the only tag that tells subscribers which call
        // failed, since every failure is posted as the same SydedexErrorHandler type.
        handler.setClassName(className);
        // The handler is posted only after its class name is set, so subscribers on this path
        // always receive a tagged handler.
        BusProvider.getInstance().post(handler);
    }


}
