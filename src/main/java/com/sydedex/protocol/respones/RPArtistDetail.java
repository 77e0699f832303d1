/*
 * One page of an artist's works as Production items, plus Paging data for fetching more.
 */
package com.sydedex.protocol.respones;

import com.sydedex.protocol.common.Paging;
import com.sydedex.protocol.common.Production;

import java.util.ArrayList;

/**
 * 艺术家作品列表
 */
public class RPArtistDetail {

    private ArrayList<Production> data;
    private Paging paging;

    public ArrayList<Production> getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }
}
