/*
 * Wraps the single id of an artwork to delete; build sets it through setId and returns the new
 * request.
 */
package com.sydedex.protocol.request;

/**
 * 删除艺术品的
 */

public class RQDeleteArt {

    /**
     *    {"id":"id"}
     */
    private String id;

    public static RQDeleteArt build(String id){
        RQDeleteArt rqDeleteArt = new RQDeleteArt();
        rqDeleteArt.setId(id);
        return  rqDeleteArt;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
