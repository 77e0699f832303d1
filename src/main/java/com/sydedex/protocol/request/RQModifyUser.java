/*
 * Profile edit request: build sets seven fields and setters add avatar, birthdate, bio and
 * introduction.
 */
package com.sydedex.protocol.request;

/**
 * 修改用户信息（未设置的字段为 null，不发送）
 */
public class RQModifyUser {

    private String gender;
    private String sign;
    private String name;
    private String college_id;
    private String phone;
    private String graduated_year;
    private String location;
    private String avatar;
    private String birthdate;
    private String bio;
    private String introduction;

    /**
     * gender, name and phone can be set only here, since they have no setters; sign, college_id,
     * graduated_year and location can also be changed later by setters.
     */
    public static RQModifyUser build(
            String gender,
            String sign,
            String name,
            String college_id,
            String phone,
            String graduated_year,
            String location) {
        RQModifyUser rqModifyUser = new RQModifyUser();
        rqModifyUser.gender = gender;
        rqModifyUser.sign = sign;
        rqModifyUser.name = name;
        rqModifyUser.college_id = college_id;
        rqModifyUser.phone = phone;
        rqModifyUser.graduated_year = graduated_year;
        rqModifyUser.location = location;
        return rqModifyUser;
    }

    /**
     * Replaces the value build stored; calling setSign("b") after build with "a" leaves "b".
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setCollege_id(String college_id) {
        this.college_id = college_id;
    }

    public void setGraduated_year(String graduated_year) {
        this.graduated_year = graduated_year;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * avatar, birthdate, bio and introduction start null and change only through their setters.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
