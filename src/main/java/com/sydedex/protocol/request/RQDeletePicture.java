/*
 * Wraps the single id of a picture to delete; build stores it through setId, matching the one-key
 * shape in the field comment.
 */
package com.sydedex.protocol.request;

/**
 * 删除图片
 */

public class RQDeletePicture {

    /*
       {"id":"id"}
     */

    private String id;

    public static RQDeletePicture build(String id){
        RQDeletePicture rqDeletePicture = new RQDeletePicture();
        rqDeletePicture.setId(id);
        return  rqDeletePicture;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
