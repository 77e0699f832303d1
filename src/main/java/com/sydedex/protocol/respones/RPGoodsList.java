/*
 * Holds one page of an album's works as a Goods list plus its Paging, read only through getters.
 */
package com.sydedex.protocol.respones;

import com.sydedex.protocol.common.Goods;
import com.sydedex.protocol.common.Paging;

import java.util.ArrayList;

/**
 * 相册内的作品列表
 */
public class RPGoodsList {

    private ArrayList<Goods> data;
    private Paging paging;

    public ArrayList<Goods> getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }
}
