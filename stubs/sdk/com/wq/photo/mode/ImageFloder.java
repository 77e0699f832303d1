/*
 * Stand-in for the photo picker library's folder model (not served by any registry here): one
 * gallery folder as SelectPhotoFragment fills it.
 */
package com.wq.photo.mode;

public class ImageFloder {

    private String dir;
    private String firstImagePath;
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
