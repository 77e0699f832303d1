/*
 * Describes a picture to create: its source, its width and height as strings, and the type and id
 * of the object it belongs to. build takes all five and sets each field once.
 */
package com.sydedex.protocol.request;

/**
 *  新建
 */

public class RQPicture {

    private String height;
    private String pictureable_id;
    private String pictureable_type;
    private String source;
    private String width;

    /**
     * Parameter order is source, height, width, type, id, unlike the field order. Since all are
     * strings, swapping height and width or type and id still compiles and goes unnoticed.
     */
    public static RQPicture build(
            String source,
            String height,
            String width,
            String pictureable_type,
            String pictureable_id

    ) {
        RQPicture rqPicture = new RQPicture();
        rqPicture.setHeight(height);
        rqPicture.setWidth(width);
        rqPicture.setSource(source);
        rqPicture.setPictureable_id(pictureable_id);
        rqPicture.setPictureable_type(pictureable_type);
        return rqPicture;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getPictureable_id() {
        return pictureable_id;
    }

    public void setPictureable_id(String pictureable_id) {
        this.pictureable_id = pictureable_id;
    }

    public String getPictureable_type() {
        return pictureable_type;
    }

    public void setPictureable_type(String pictureable_type) {
        this.pictureable_type = pictureable_type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
