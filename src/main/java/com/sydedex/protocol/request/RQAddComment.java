/*
 * Holds the fields of a comment request: the text, the target's id and type, and an optional
 * parent id. build fills the text and the two target fields, while parent_id is set only through
 * setParent_id.
 */
package com.sydedex.protocol.request;

/**
 * 楼层回复
 */

public class RQAddComment {

    String body;
    /**
     * Stays null unless setParent_id is called. build takes no parent, so a reply to another
     * comment needs that extra call.
     */
    String parent_id;
    String commentable_id;
    String commentable_type;


    public static RQAddComment build(
            String body,
            String commentable_id,
            String commentable_type) {
        RQAddComment addComment = new RQAddComment();
        addComment.setBody(body);
        addComment.setCommentable_type(commentable_type);
        addComment.setCommentable_id(commentable_id);
        return addComment;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getCommentable_id() {
        return commentable_id;
    }

    public void setCommentable_id(String commentable_id) {
        this.commentable_id = commentable_id;
    }

    public String getCommentable_type() {
        return commentable_type;
    }

    public void setCommentable_type(String commentable_type) {
        this.commentable_type = commentable_type;
    }
}
