/*
 * Wraps a list of Comment items, with no paging data of its own.
 */
package com.sydedex.protocol.respones;

import com.sydedex.protocol.common.Comment;

import java.util.ArrayList;

/**
 * 评论列表
 */
public class RPCommentList {

    private ArrayList<Comment> data;

    public ArrayList<Comment> getData() {
        return data;
    }
}
