/*
 * One page of albums plus Paging data, whose cursor can request the next page; both stay null
 * until filled.
 */
package com.sydedex.protocol.respones;

import com.sydedex.protocol.common.Album;
import com.sydedex.protocol.common.Paging;

import java.util.ArrayList;

/**
 * 相册列表
 */
public class RPAlbumList {

    private ArrayList<Album> data;
    private Paging paging;

    public ArrayList<Album> getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }
}
