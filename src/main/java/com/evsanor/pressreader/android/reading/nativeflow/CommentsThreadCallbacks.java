/*
 * Opens the add-comment screen over a comments thread view. Each call builds a fresh flow and
 * points the thread view's switcher, add-comment view, post button and toolbar title at that
 * flow's views. It fills the add-comment view from the comment when a known action code is given,
 * then slides the flow up from below the screen and tells the presenter.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentViewFlow;
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;

import device.DeviceUtils;
import listeners.GotItClickListener;
import listeners.NavigationClickListener;
import model.Comment;

public final class CommentsThreadCallbacks implements RawCommentsThreadView.Callbacks {

    public final ArticleDetailsView articleDetailsView;

    public CommentsThreadCallbacks(ArticleDetailsView articleDetailsView) {
        this.articleDetailsView = articleDetailsView;
    }

    @Override
    public void showAddCommentView(Comment comment, int pendingAction) {
        ArticleDetailsView.Presenter presenter = articleDetailsView.presenter;
        RawCommentsThreadView commentsThreadView = this.articleDetailsView.commentsThreadView;
        // Because the thread view's fields are repointed at this new flow, later work through the
        // thread view reaches this flow's views.
        final View flow = new AddCommentViewFlow(commentsThreadView.getContext(), commentsThreadView);
        commentsThreadView.setViewSwitcher((ViewFlipper) flow.findViewById(R.id.comments__view_switcher));
        commentsThreadView.setAddCommentView((AddCommentView) flow.findViewById(R.id.add_comment_view));
        // The add-comment view shares the thread view's handler and comments thread.
        commentsThreadView.getAddCommentView().handler = commentsThreadView.handler;
        commentsThreadView.getAddCommentView().setCommentsThread(commentsThreadView.getCommentsThread());
        flow.findViewById(R.id.dialog_back).setOnClickListener(new GotItClickListener(3, commentsThreadView));
        commentsThreadView.addCommentButton = (TextView) flow.findViewById(R.id.add_comment);
        commentsThreadView.addCommentButton.setText(commentsThreadView.getResources().getString(R.string.comment_post).toUpperCase());
        // Post starts disabled, labelled with the upper-cased comment_post string.
        commentsThreadView.addCommentButton.setEnabled(false);

        commentsThreadView.toolbarTitle = (TextView) flow.findViewById(R.id.toolbar_title);
        commentsThreadView.toolbarTitle.setText(commentsThreadView.getResources().getString(R.string.new_comment));
        commentsThreadView.addCommentButton.setOnClickListener(new NavigationClickListener(3, commentsThreadView));

        // With a null comment or any other code, the view stays as built. 100004 resets it for a
        // new comment based on comment; 100003 shows comment.
        if (comment != null) {
            if (pendingAction == 100004) {
                commentsThreadView.getAddCommentView().resetForNewComment(comment);
            } else if (pendingAction == 100003) {
                commentsThreadView.getAddCommentView().showComment(comment);
            }
        }

        float screenHeight = DeviceUtils.getScreenSize(commentsThreadView.getContext()).y;
        // The flow starts one screen height below its place and slides to 0 over 350 ms, speeding
        // up as it goes.
        flow.setTranslationY(screenHeight);
        ObjectAnimator animator = ObjectAnimator.ofFloat(flow, "translationY", screenHeight, 0);
        animator.setDuration(350).setInterpolator(new AccelerateInterpolator());
        animator.start();
        // Called as the animation starts, not when it ends.
        presenter.onCommentsShown();
    }
}
