/*
 * Handles the JSON answer for an uploaded comment image. It sends message 200005 to the view's
 * handler, builds a CommentImage from the answer's artifact and file ids, and adds it to the
 * attachments. It then shows the attachment list, appends the preview's parent view and passes the
 * ImageUrls form of url, with the preview ImageView, to the Glide calls.
 */
package app.ui.comments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

import java.util.ArrayList;

import media.ImageUrls;
import model.CommentImage;

public final class ImageUploadCallback implements mt.e_2 {

    public final AddCommentView addCommentView;
    public final String url;

    public ImageUploadCallback(AddCommentView addCommentView, String url) {
        this.addCommentView = addCommentView;
        this.url = url;
    }

    @Override
    public final void accept(Object t) {
        // The answer must be a non-null JSON object. getAsJsonObject runs only after the handler
        // message has been sent.
        JsonElement element = (JsonElement) t;
        AddCommentView addCommentView = this.addCommentView;
        addCommentView.handler.sendEmptyMessage(200005);
        JsonObject json = element.getAsJsonObject();
        // If neither key form is present, the image keeps the values given by CommentImage(0) and
        // is still attached.
        CommentImage image = new CommentImage(0);
        // The server may answer with either capitalised or camel-case keys.
        if (json.has("ArtifactId")) {
            image.artifactId = json.get("ArtifactId").getAsLong();
            image.fileId = json.get("FileId").getAsString();
            json.get("Uri").getAsString();
        } else if (json.has("artifactId")) {
            image.artifactId = json.get("artifactId").getAsLong();
            image.fileId = json.get("fileId").getAsString();
            json.get("uri").getAsString();
        }
        ArrayList<CommentImage> images = addCommentView.getAttachments();
        images.add(image);
        // An item was just added, so size is at least 1 and this is always 0, View.VISIBLE. 8
        // would be View.GONE.
        int visibility = images.size() > 0 ? 0 : 8;
        LinearLayout container = addCommentView.getAttachmentList();
        container.setVisibility(visibility);
        ImageView imageView = addCommentView.createAttachmentPreview(image, container);
        View parent = (View) imageView.getParent();
        addCommentView.getAttachmentList().addView(parent);
        com.bumptech.glide.c_2.e(imageView.getContext()).r(ImageUrls.from(url).url).L(imageView);
    }
}
