/*
 * Fixes a sydedex folder on external storage with five subfolders for image files. init creates
 * any of them that are missing.
 */
package com.sydedex.artist.app;

import android.os.Environment;

import java.io.File;

public class SDCardConstant {
    /**
     * These paths are resolved when the class first loads, from the external storage directory at
     * that moment.
     */
    public static final File ROOT = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "sydedex");
    public static final File IMG_CACHE = new File(ROOT,"image");//本地图片路径
    public static final File IMG_USER_PIC_CACHE = new File(ROOT,"pic");// 本地图片路径（相册）
    public static final File IMG_CAMERA_CACHE = new File(ROOT,"camera");// 本地图片路径(相机)
    public static final File IMG_WALL_CACHE = new File(ROOT,"wall");// 本地图片路径（墙）
    public static final File IMG_CROP_CACHE = new File(ROOT,"crop");// 本地图片路径（拍照）

    /**
     * 本地文件配置
     * 校验文件是否存在，不存在创建文件
     */
    public static void init(){
        // mkdirs also creates missing parents, so each subfolder could be made even without the
        // ROOT step. Results are not checked, so init returns normally whether or not the folders
        // were created.
        if(!ROOT.exists()){
            ROOT.mkdirs();
        }
        if(!IMG_CACHE.exists()){
            IMG_CACHE.mkdirs();
        }
        if(!IMG_USER_PIC_CACHE.exists()){
            IMG_USER_PIC_CACHE.mkdirs();
        }
        if(!IMG_CAMERA_CACHE.exists()){
            IMG_CAMERA_CACHE.mkdirs();
        }
        if(!IMG_WALL_CACHE.exists()){
            IMG_WALL_CACHE.mkdirs();
        }
        if(!IMG_CROP_CACHE.exists()){
            IMG_CROP_CACHE.mkdirs();
        }
    }
}
