/*
 * Uploads a picked image for a comment. It opens the content Uri as a stream, builds the upload
 * endpoint from the comment thread's Service and its auth token, and sends the stream as a
 * multipart file with a progress listener tied to the view. A 200 response body is parsed as a
 * JSON object. Once the uploader is created, it is disconnected in every case.
 */
package app.ui.comments;

import android.net.Uri;

import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import api.ApiUrls;
import upload.MultipartUploader;
import util.StreamUtils;

public final class ImageUploadTask implements Callable {

    public final AddCommentView addCommentView;
    public final Uri uri;

    public ImageUploadTask(AddCommentView addCommentView, Uri uri) {
        this.addCommentView = addCommentView;
        this.uri = uri;
    }

    // Uploads the picked image and returns the server's JSON answer, or null on failure.
    @Override
    public final Object call() throws FileNotFoundException {
        AddCommentView addCommentView = this.addCommentView;
        Service service = addCommentView.commentsThread.getService();
        // The stream is opened outside the try, so a missing or unreadable Uri throws
        // FileNotFoundException from call instead of giving null.
        InputStream stream = addCommentView.getContext().getContentResolver().openInputStream(uri);
        AddCommentView.UploadProgressListener listener = new AddCommentView.UploadProgressListener(addCommentView);
        MultipartUploader uploader = null;
        Object result = null;
        try {
            String url = ApiUrls.instance.build(service, AuthService.getAuthToken(service), "Social/UploadCommentImage");
            uploader = new MultipartUploader(new URL(url), true, null);
            // The file name carries the current time in milliseconds, such as
            // photo1700000000000.jpg, so uploads made at different moments get different names.
            uploader.addFile("fileToUpload", "photo" + System.currentTimeMillis() + ".jpg", stream, listener, true);
            HttpURLConnection connection = uploader.finish();
            // Any other status leaves result null, and no exception is thrown.
            if (connection.getResponseCode() == 200) {
                result = new JsonParser().parse(StreamUtils.read(connection.getInputStream()).toString())
                        .getAsJsonObject();
            }
        } catch (Exception e) {
            xz.a_2.a(e);
        } finally {
            if (uploader != null) {
                uploader.disconnect();
            }
        }
        return result;
    }
}
