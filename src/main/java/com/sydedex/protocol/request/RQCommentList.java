/*
 * Query for comments on one item, named by commentable_id and commentable_type, with a user flag
 * and cursors for paging.
 */
package com.sydedex.protocol.request;

/**
 * 评论列表
 */
public class RQCommentList {

    private String commentable_id;
    private String commentable_type;
    /**
     * include_user is a string flag, not a boolean, so its text is kept as given.
     */
    private String include_user;
    private String limit;
    /**
     * Both cursors are stored as given, null included; build does not check that only one of after
     * and before is set.
     */
    private String after;
    private String before;

    /**
     * Six strings in the same order as the fields; limit too is text, e.g. "20", and no value is
     * checked.
     */
    public static RQCommentList build(
            String commentable_id,
            String commentable_type,
            String include_user,
            String limit,
            String after,
            String before) {
        RQCommentList rqCommentList = new RQCommentList();
        rqCommentList.commentable_id = commentable_id;
        rqCommentList.commentable_type = commentable_type;
        rqCommentList.include_user = include_user;
        rqCommentList.limit = limit;
        rqCommentList.after = after;
        rqCommentList.before = before;
        return rqCommentList;
    }

    public String getCommentable_id() {
        return commentable_id;
    }

    public String getCommentable_type() {
        return commentable_type;
    }

    public String getInclude_user() {
        return include_user;
    }

    public String getLimit() {
        return limit;
    }

    public String getAfter() {
        return after;
    }

    public String getBefore() {
        return before;
    }
}
