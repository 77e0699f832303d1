/*
 * Keeps the signed-in user's profile and app tokens in shared preferences under the application
 * context, one value per key, behind a lazily created singleton that holds no data of its own.
 * Each writer calls load on the preferences utility, then puts values, then commit. Each reader
 * goes straight to getSharedPreferences and falls back to "" (or false) when a key is absent.
 * storeUser writes the whole profile from a login response, logout blanks most profile keys, and
 * isLogin counts a non-empty "id" as signed in.
 */
package com.sydedex.artist.data;

import android.text.TextUtils;

import com.sydedex.artist.app.SydedexApplication;
import com.sydedex.core.util.SydedexSharedPreferencesUtil;
import com.sydedex.protocol.respones.RPAppkey;
import com.sydedex.protocol.respones.RPLogin;

public class UserInfo {
    /**
     * The one shared instance. It is created by the first getInstance call and reused after that;
     * every value it reports comes from preferences, not from fields.
     */
    private static UserInfo mUserManagerControl;
    private UserInfo() {
    }
    /**
     * Creates the instance only when the field is still null, so every later call returns the same
     * object.
     */
    public static UserInfo getInstance() {
        if (mUserManagerControl == null) {
            mUserManagerControl = new UserInfo();
        }
        return mUserManagerControl;
    }
    /**
     * save app authorization tokens to preferences
     * 
     * @param AppAuthenticate
     */
    public void storeAppAuthenticate(RPAppkey AppAuthenticate) {
        // Every writer in this class calls load before its puts and calls commit last; a new
        // writer should keep that order.
        SydedexSharedPreferencesUtil.load(SydedexApplication.sydedexApplication);
        SydedexSharedPreferencesUtil.putString("authorization", AppAuthenticate.getToken());
        // The refresh token goes under "token", the same key storeUser fills with the login token
        // and getToken reads, so getToken returns whichever of the two was stored last.
        SydedexSharedPreferencesUtil.putString("token", AppAuthenticate.getRefresh_token());
        SydedexSharedPreferencesUtil.commit();
    }
    /**
     * Overwrites only "avatar", the key storeUser also fills and getAvatar reads; the other
     * profile keys are left as they are.
     */
    public void storeUseHead(String head) {
        SydedexSharedPreferencesUtil.load(SydedexApplication.sydedexApplication);
        SydedexSharedPreferencesUtil.putString("avatar", head);
        SydedexSharedPreferencesUtil.commit();
    }
    
    /**
     * Returns "" until storeAppAuthenticate has stored a token under "authorization".
     */
    public String getAuthorization() {
        String authorization = SydedexSharedPreferencesUtil
                .getSharedPreferences(SydedexApplication.sydedexApplication).getString("authorization", "");
        return authorization;
    }
    
    /**
     * save user info to preferences
     * 
     * @param user
     */
    public void storeUser(RPLogin user) {
        // user.getUser() must be non-null, because the first put below already dereferences it; a
        // throw there ends the method before commit is reached.
        SydedexSharedPreferencesUtil.load(SydedexApplication.sydedexApplication);
        SydedexSharedPreferencesUtil.putString("birthdate", user.getUser().getBirthdate());
        SydedexSharedPreferencesUtil.putString("token", user.getToken());
        SydedexSharedPreferencesUtil.putString("email", user.getUser().getEmail());
        SydedexSharedPreferencesUtil.putString("sign", user.getUser().getSign());
        SydedexSharedPreferencesUtil.putString("identity", user.getUser().getIdentity());
        SydedexSharedPreferencesUtil.putString("phone", user.getUser().getPhone());
        SydedexSharedPreferencesUtil.putString("name", user.getUser().getName());
        SydedexSharedPreferencesUtil.putString("type", user.getUser().getType());
        SydedexSharedPreferencesUtil.putString("is_activated", user.getUser().getIs_activated());
        SydedexSharedPreferencesUtil.putString("lang", user.getUser().getLang());
        SydedexSharedPreferencesUtil.putString("updated_at", user.getUser().getUpdated_at());
        SydedexSharedPreferencesUtil.putString("bio", user.getUser().getBio());
        SydedexSharedPreferencesUtil.putString("status", user.getUser().getStatus());
        SydedexSharedPreferencesUtil.putString("id", user.getUser().getId());
        SydedexSharedPreferencesUtil.putString("avatar", user.getUser().getAvatar());
        SydedexSharedPreferencesUtil.putString("gender", user.getUser().getGender());
        SydedexSharedPreferencesUtil.putString("location", user.getUser().getLocation());
        SydedexSharedPreferencesUtil.putString("created_at", user.getUser().getCreated_at());
        // The follower and following counts are saved under the shorter keys "followers" and
        // "following", which getFollowers and getFollowing read.
        SydedexSharedPreferencesUtil.putString("followers", user.getUser().getFollowers_count());
        SydedexSharedPreferencesUtil.putString("following", user.getUser().getFollowing_count());
        SydedexSharedPreferencesUtil.putString("cover", user.getUser().getCover());
        SydedexSharedPreferencesUtil.putString("views", user.getUser().getViews());
        SydedexSharedPreferencesUtil.putString("likes", user.getUser().getLikes());
        SydedexSharedPreferencesUtil.putString("graduated_year", user.getUser().getGraduated_year());
        SydedexSharedPreferencesUtil.putString("introduction", user.getUser().getIntroduction());
        SydedexSharedPreferencesUtil.putString("college", "");
        SydedexSharedPreferencesUtil.commit();
        // College is emptied above and written again only when present, so a user without a
        // college keeps none of an earlier user's.
        if(user.getUser().getCollege()!=null){
            // Runs a second load, put, commit round so that "college" holds the college object's
            // name; the first round already committed "" for it.
            SydedexSharedPreferencesUtil.load(SydedexApplication.sydedexApplication);
            SydedexSharedPreferencesUtil.putString("college",user.getUser().getCollege().getName());
            SydedexSharedPreferencesUtil.commit();
        }
    }
    
    /**
     * Writes "" over the profile keys, and the blank "id" is what makes isLogin return false
     * afterwards. "cover", "views", "likes", "graduated_year", "introduction", "college",
     * "authorization" and "isError" are not touched here, so they keep their values until
     * storeUser or their own writers replace them.
     */
    public void logout() {
        SydedexSharedPreferencesUtil.load(SydedexApplication.sydedexApplication);
        SydedexSharedPreferencesUtil.putString("birthdate", "");
        SydedexSharedPreferencesUtil.putString("token", "");
        SydedexSharedPreferencesUtil.putString("email", "");
        SydedexSharedPreferencesUtil.putString("sign", "");
        SydedexSharedPreferencesUtil.putString("identity", "");
        SydedexSharedPreferencesUtil.putString("phone", "");
        SydedexSharedPreferencesUtil.putString("name", "");
        SydedexSharedPreferencesUtil.putString("type", "");
        SydedexSharedPreferencesUtil.putString("is_activated", "");
        SydedexSharedPreferencesUtil.putString("lang", "");
        SydedexSharedPreferencesUtil.putString("updated_at", "");
        SydedexSharedPreferencesUtil.putString("bio", "");
        SydedexSharedPreferencesUtil.putString("status", "");
        SydedexSharedPreferencesUtil.putString("id", "");
        SydedexSharedPreferencesUtil.putString("avatar", "");
        SydedexSharedPreferencesUtil.putString("gender", "");
        SydedexSharedPreferencesUtil.putString("location", "");
        SydedexSharedPreferencesUtil.putString("created_at", "");
        SydedexSharedPreferencesUtil.putString("followers", "");
        SydedexSharedPreferencesUtil.putString("following", "");
        SydedexSharedPreferencesUtil.commit();
    }
    /**
     * Signed in means a non-empty "id". For example, after storeUser with an id of "42" this
     * returns true, and after logout the id is "" so it returns false.
     */
    public boolean isLogin() {
        String userId = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("id", "");
        return !TextUtils.isEmpty(userId);
    }
    
    /**
     * May hold either the login token or the refresh token, depending on whether storeUser or
     * storeAppAuthenticate ran last.
     */
    public String getToken() {
        String token = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("token", "");
        return token;
    }
    
    public String getIdentity() {
        String identity = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("identity", "");
        return identity;
    }

    public String getName() {
        String name = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("name", "");
        return name;
    }
    /**
     * 获取用户ID
     */
    public String getId() {
        String userId = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("id", "");
        return userId;
    }

    /**
     * Reads the "location" key, so it always returns the same value as getLocation.
     */
    public String getAddress() {
        String address = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("location", "");
        return address;
    }
    
    public String getAvatar() {
        String avatar = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("avatar", "");
        return avatar;
    }
    /**
     * Reads the "gender" key written by storeUser and cleared by logout.
     */
    public String getSex() {
        String sex = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("gender", "");
        return sex;
    }
    public String getLocation() {
        String location = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("location", "");
        return location;
    }
    public String getSign() {
        String sign = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("sign", "");
        return sign;
    }
    
    public String getIntroduction() {
        String introduction = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("introduction", "");
        return introduction;
    }
    /**
     * Reads "phone", which storeUser, storePhone and logout all write.
     */
    public String getMobile() {
        String mobile = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("phone", "");
        return mobile;
    }
    public String getEmail() {
        String email = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("email", "");
        return email;
    }
    /**
     * The count comes back as the stored string, not as a number; it is "" before any storeUser
     * call and again after logout.
     */
    public String getFollowers() {
        String followers = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("followers", "");
        return followers;
    }
    public String getFollowing() {
        String following = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("following", "");
        return following;
    }
    /**
     * logout does not clear "cover", so this can still return the last user's value after logout.
     */
    public String getCover() {
        String cover = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("cover", "");
        return cover;
    }
    public String getViews() {
        String views = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("views", "");
        return views;
    }
    public String getLikes() {
        String likes = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("likes", "");
        return likes;
    }
    public String getType() {
        String type = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("type", "");
        return type;
    }
    public String getStatus() {
        String status = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("status", "");
        return status;
    }
    public String getBirthdate() {
        String birthdate = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("birthdate", "");
        return birthdate;
    }
    /**
     * Returns "" when the last stored user had no college object, because storeUser resets the key
     * before it writes a name.
     */
    public String getCollege() {
        String college = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("college", "");
        return college;
    }
    /**
     * Not cleared by logout; only the next storeUser call replaces it.
     */
    public String getGraduated_year() {
        String graduated_year = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("graduated_year", "");
        return graduated_year;
    }
    public String getBio() {
        String bio = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getString("bio", "");
        return bio;
    }
    /**
     * "isError" is the only boolean key in this class; it is kept separately from the profile and
     * is not reset by logout or storeUser.
     */
    public void storeError(boolean isError) {
        SydedexSharedPreferencesUtil.load(SydedexApplication.sydedexApplication);
        SydedexSharedPreferencesUtil.putBoolean("isError", isError);
        SydedexSharedPreferencesUtil.commit();
    }
    
    /**
     * Overwrites only "phone", leaving the rest of the stored profile unchanged.
     */
    public void storePhone(String phone) {
        SydedexSharedPreferencesUtil.load(SydedexApplication.sydedexApplication);
        SydedexSharedPreferencesUtil.putString("phone", phone);
        SydedexSharedPreferencesUtil.commit();
    }
    
    /**
     * Overwrites only "status", the key getStatus reads; storeUser and logout write it as well.
     */
    public void storeStaus(String status) {
        SydedexSharedPreferencesUtil.load(SydedexApplication.sydedexApplication);
        SydedexSharedPreferencesUtil.putString("status", status);
        SydedexSharedPreferencesUtil.commit();
    }
    
    /**
     * Returns false until storeError(true) has been called, since false is the default when the
     * key is missing.
     */
    public boolean getIsError() {
        boolean isError = SydedexSharedPreferencesUtil.getSharedPreferences(SydedexApplication.sydedexApplication).getBoolean("isError", false);
        return isError;
    }

}
