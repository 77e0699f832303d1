/*
 * Shows the comment section for one artwork. It requests the artwork's comments as soon as it is
 * built, lists them as inflated rows in ll_comment_list, and lets the user post a new comment
 * typed into et_content. Replies arrive through Otto @Subscribe methods: getCommentList fills the
 * rows, addCommentResult places a newly posted comment, and handleError closes the loading dialog
 * and reports failures of either request. addComment and addFirstComment build the same row layout
 * and differ only in where the row goes and whether a missing user is allowed. tv_comment_num is
 * set to the current row count each time addComment runs.
 */
package com.sydedex.artist.goods.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseView;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.image.SydedexImageManager;
import com.sydedex.core.util.SydedexDisplayUtil;
import com.sydedex.core.util.SydedexTimeUtil;
import com.sydedex.core.util.SydedexToastUtil;
import com.sydedex.core.widget.SydedexRoundedImageView;
import com.sydedex.protocol.common.Comment;
import com.sydedex.protocol.common.User;
import com.sydedex.protocol.request.RQAddComment;
import com.sydedex.protocol.request.RQCommentList;
import com.sydedex.protocol.respones.RPCommentList;
import com.sydedex.widget.TypefaceTextView;
import com.squareup.otto.Subscribe;

@HYLayout(R.layout.list_item_goods_comment_layout)
public class GoodsCommentView extends BaseView {
    @HYView(R.id.et_content)
    EditText et_content;
    @HYView(R.id.btn_send)
    Button btn_send;

    @HYView(R.id.ll_comment_list)
    LinearLayout ll_comment_list;
    @HYView(R.id.tv_all)
    TypefaceTextView tv_all;

    @HYView(R.id.tv_comment_num)
    TypefaceTextView tv_comment_num;
    /**
     * Text read from et_content on the last send tap; it is sent as the comment body.
     */
    private String content;

    /**
     * Artwork id used for the list request and for every posted comment.
     */
    private String artId;

    public GoodsCommentView(Context context, String artId) {
        super(context);
        this.artId = artId;


        // Requests the list as soon as the view exists, keyed by artId and the same "art" type
        // that onClick uses. Rows appear only when the reply reaches getCommentList.
        ApiClient.getInstance().getCommentList(RQCommentList.build(artId, "art", "true", "5", null, null));


    }

    @HYOnClick(R.id.btn_send)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                content = et_content.getText().toString();
                // Blank input shows a toast and sends nothing, so no loading dialog is opened.
                if (TextUtils.isEmpty(content)) {
                    SydedexToastUtil.showShoreToast(getContext(), R.string.comment_empty);
                } else {
                    // The dialog opened here is closed by addCommentResult or handleError.
                    showLoadingDialog();
                    ApiClient.getInstance().addComment(RQAddComment.build(content, artId, "art"));
                }

                break;
        }
    }

    @Subscribe
    public void addCommentResult(Comment rpAddComment) {
        hideLoadingDialog();
        int size = ll_comment_list.getChildCount();
        // The user object is replaced with one built from the signed-in UserInfo, so the row shows
        // the poster's own avatar and name. addFirstComment reads getUser without a null check and
        // depends on this.
        rpAddComment.setUser(new User());
        rpAddComment.getUser().setAvatar(UserInfo.getInstance().getAvatar());
        rpAddComment.getUser().setName(UserInfo.getInstance().getName());
        // With fewer than five rows the comment is appended at the bottom; for example, 3 rows
        // become 4 and the label reads 评论4条. With five or more, addFirstComment drops the row at
        // index 4 and puts the new row on top.
        if (size < 5) {
            addComment(rpAddComment);
        } else {
            addFirstComment(rpAddComment);
        }


    }

    @Subscribe
    public void getCommentList(RPCommentList rpCommentList) {
        // Set first so that an empty reply still shows 评论0条. When rows are added, addComment
        // overwrites this with the child count.
        tv_comment_num.setText("评论" + rpCommentList.getData().size() + "条");
        for (int i = 0; i < rpCommentList.getData().size(); i++) {
            Comment commentDetail = rpCommentList.getData().get(i);
            addComment(commentDetail);
        }


    }

    /**
     * Inflates one comment row, appends it to the end of ll_comment_list, then sets tv_comment_num
     * to the new child count. A comment without a user keeps the layout's default avatar and name.
     */
    public void addComment(Comment commentDetail) {
        final View view = View.inflate(getContext(), R.layout.linearlayout_item_goods_comment_layout, null);
        SydedexRoundedImageView iv_head = (SydedexRoundedImageView) view.findViewById(R.id.iv_head);
        if (commentDetail.getUser() != null) {
            // The avatar is requested at 40dp by 40dp, converted to pixels for this screen.
            SydedexImageManager.getInstance().requestWidthSize(commentDetail.getUser().getAvatar(), iv_head, SydedexDisplayUtil.dp2Px(getContext(), 40), SydedexDisplayUtil.dp2Px(getContext(), 40));

        }
        TypefaceTextView tv_content = (TypefaceTextView) view.findViewById(R.id.tv_content);

        tv_content.setText(commentDetail.getBody());


        TypefaceTextView tv_name = (TypefaceTextView) view.findViewById(R.id.tv_name);
        if (commentDetail.getUser() != null) {
            tv_name.setText(commentDetail.getUser().getName());
        }

        TypefaceTextView tv_time = (TypefaceTextView) view.findViewById(R.id.tv_time);
        // The creation time is converted from UTC to local time for display.
        tv_time.setText(SydedexTimeUtil.utc2Local(commentDetail.getCreated_at()));

        ll_comment_list.addView(view);

        tv_comment_num.setText("评论" + ll_comment_list.getChildCount() + "条");

    }

    /**
     * Builds the same row as addComment but inserts it at the top after removing the row at index
     * 4, so a full list of five still has five rows. It needs a non-null user.
     */
    public void addFirstComment(Comment commentDetail) {
        final View view = View
                .inflate(getContext(), R.layout.linearlayout_item_goods_comment_layout, null);
        SydedexRoundedImageView iv_head = (SydedexRoundedImageView) view.findViewById(R.id.iv_head);
        if (commentDetail.getUser().getAvatar() != null) {
            SydedexImageManager.getInstance()
                    .requestWidthSize(
                            commentDetail.getUser().getAvatar(), iv_head,
                            SydedexDisplayUtil.dp2Px(getContext(), 40),
                            SydedexDisplayUtil.dp2Px(getContext(), 40));
        }
        TypefaceTextView tv_content = (TypefaceTextView) view.findViewById(R.id.tv_content);

        tv_content.setText(commentDetail.getBody());


        TypefaceTextView tv_name = (TypefaceTextView) view.findViewById(R.id.tv_name);

        tv_name.setText(commentDetail.getUser().getName());

        TypefaceTextView tv_time = (TypefaceTextView) view.findViewById(R.id.tv_time);
        tv_time.setText(
                SydedexTimeUtil.utc2Local(commentDetail.getCreated_at()));
        ll_comment_list.removeViewAt(4);
        ll_comment_list.addView(view, 0);
    }

    @Subscribe
    public void handleError(SydedexErrorHandler errorHandler) {
        hideLoadingDialog();
        // The loading dialog closes on any error. Only failures of the list request or the
        // add-comment request are passed on to BaseView's handleError.
        if (RQCommentList.class.getSimpleName().equals(errorHandler.getClassName())) {
            handleError(errorHandler.getStatus(), errorHandler.getMessage());
        }

        if (RQAddComment.class.getSimpleName().equals(errorHandler.getClassName())) {
            handleError(errorHandler.getStatus(), errorHandler.getMessage());
        }
    }
}
