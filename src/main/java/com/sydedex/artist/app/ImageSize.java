/*
 * Fixed image size suffixes, each an exclamation mark followed by width and height joined by x.
 */
package com.sydedex.artist.app;

/**
 * 图片大小
 */
public class ImageSize {

    public static final String level_140 = "!140x140";
    public static final String level_200 = "!200x200";
    public static final String level_300 = "!300x300";
    public static final String level_750 = "!750x750";
    public static final String level_345 = "!345x345";
    public static final String level_750x450 = "!750x400";

}
