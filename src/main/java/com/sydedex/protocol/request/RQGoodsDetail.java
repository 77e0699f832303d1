/*
 * Holds a goods detail request: the item id plus two flags, kept as strings, that ask for pictures
 * and user data to be included. build sets all three fields.
 */
package com.sydedex.protocol.request;

/**
 * 商品详情
 */

public class RQGoodsDetail {

    /*
       "include_pictures" => 是否包含图片，false或true
       "include_user" => 是否包含用户信息，false或true
     */

    private String id;
    private String include_user;
    private String include_pictures;

    /**
     * The flags are strings, so callers pass the text false or true as the field comment lists;
     * build does not check them.
     */
    public static RQGoodsDetail build(
            String id,
            String include_user,
            String include_pictures
    ) {

        RQGoodsDetail rqGoodsDetail = new RQGoodsDetail();
        rqGoodsDetail.setId(id);
        rqGoodsDetail.setInclude_pictures(include_pictures);
        rqGoodsDetail.setInclude_user(include_user);

        return rqGoodsDetail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInclude_pictures() {
        return include_pictures;
    }

    public void setInclude_pictures(String include_pictures) {
        this.include_pictures = include_pictures;
    }

    public String getInclude_user() {
        return include_user;
    }

    public void setInclude_user(String include_user) {
        this.include_user = include_user;
    }
}
