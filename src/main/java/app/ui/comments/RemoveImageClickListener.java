/*
 * Removes one attachment from a comment being written. The given view leaves the attachment list,
 * and the CommentImage leaves the attachments collection.
 */
package app.ui.comments;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

import model.CommentImage;

public final class RemoveImageClickListener implements View.OnClickListener {

    public final AddCommentView addCommentView;
    public final CommentImage image;
    public final View imageView;

    public RemoveImageClickListener(AddCommentView addCommentView, View imageView, CommentImage image) {
        this.addCommentView = addCommentView;
        this.imageView = imageView;
        this.image = image;
    }

    @Override
    public final void onClick(View view) {
        AddCommentView addCommentView = this.addCommentView;
        addCommentView.getAttachmentList().removeView(imageView);
        // Both are removed together so that the shown previews match the list of attachments.
        addCommentView.getAttachments().remove(image);
    }
}
