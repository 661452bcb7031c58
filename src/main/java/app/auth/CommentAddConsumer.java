/*
 * Handles one value in one of two ways, chosen by the variant number. Variant 0 treats the value
 * as an error from a presenter operation and registers the device for the given service name when
 * the service manager holds no services. Any other variant treats the value as a JSON reply for an
 * uploaded comment attachment and adds a preview of it. The target and argument are cast to
 * whatever the chosen branch needs, so they must match the variant or accept fails with
 * ClassCastException.
 */
package app.auth;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

import model.CommentImage;

public final class CommentAddConsumer implements mt.e_2 {
    /**
     * 0 selects the presenter branch in accept; every other value selects the comment branch.
     */
    public final int variant;
    /**
     * An AuthorizationPresenter for variant 0, an AddCommentView otherwise.
     */
    public final Object target;
    /**
     * The service name for variant 0, the image Uri for the other variants.
     */
    public final Comparable argument;

    public CommentAddConsumer(Object target, Comparable argument, int variant) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object obj) {
        int variant = this.variant;
        Comparable argument = this.argument;
        Object target = this.target;
        switch (variant) {
            case 0:
                AuthorizationPresenter authorizationPresenter = (AuthorizationPresenter) target;
                String serviceName = (String) argument;
                Throwable error = (Throwable) obj;
                String userName = authorizationPresenter.userName;
                // Registration is attempted only when no services are known; otherwise the error
                // is dropped.
                if (authorizationPresenter.serviceManager.getServices().isEmpty()) {
                    try {
                        authorizationPresenter.accountManager.registerDevice(userName, serviceName);
                        return;
                    } catch (Exception e) {
                        // A failing registration goes to xz.a_2.a and is not rethrown, so the
                        // caller never sees it.
                        xz.a_2.a(e);
                        return;
                    }
                } else {
                    return;
                }
            default:
                AddCommentView addCommentView = (AddCommentView) target;
                Uri uri = (Uri) argument;
                JsonObject jsonObject = (JsonObject) obj;
                // The upload progress is hidden before the null check, so it is hidden even when
                // the reply is null.
                addCommentView.uploadProgress.setVisibility(View.GONE);
                if (jsonObject != null) {
                    CommentImage commentImage = new CommentImage(0);
                    // Both capitalised and lower-case key spellings are accepted; if neither
                    // ArtifactId nor artifactId is present, the image is still added with only the
                    // values its constructor set.
                    if (jsonObject.has("ArtifactId")) {
                        commentImage.artifactId = jsonObject.get("ArtifactId").getAsLong();
                        commentImage.fileId = jsonObject.get("FileId").getAsString();
                        jsonObject.get("Uri").getAsString();
                    } else if (jsonObject.has("artifactId")) {
                        commentImage.artifactId = jsonObject.get("artifactId").getAsLong();
                        commentImage.fileId = jsonObject.get("fileId").getAsString();
                        jsonObject.get("uri").getAsString();
                    }
                    addCommentView.getAttachments().add(commentImage);
                    // 0 and 8 are View.VISIBLE and View.GONE; the list always holds at least one
                    // entry after the add above, so it is made visible.
                    addCommentView.getAttachmentList().setVisibility(addCommentView.getAttachments().size() > 0 ? 0 : 8);
                    ImageView createAttachmentPreview = addCommentView.createAttachmentPreview(commentImage, addCommentView.getAttachmentList());
                    // The preview's parent view, not the ImageView itself, goes into the list, so
                    // createAttachmentPreview must return an image that already sits inside a
                    // container.
                    View view = (View) createAttachmentPreview.getParent();
                    addCommentView.getAttachmentList().addView(view);
                    // The preview shows the Uri passed in as the argument, not any value from the
                    // reply.
                    createAttachmentPreview.setImageURI(uri);
                    return;
                }
                return;
        }
    }
}
