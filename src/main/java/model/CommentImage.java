package model;

/**
 * An image attached to a comment. An uploaded image is known by its artifact and file ids; a shown
 * one by its address and size.
 */
public class CommentImage {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_LINK = 1;

    public final int type;
    public long artifactId;
    public String fileId;
    public String url;
    public int width;
    public int height;

    /**
     * The largest width or height an attachment is shown at: the longer side of the screen.
     */
    public static final int maxSize = Math.max(
            android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels,
            android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels);

    public CommentImage(int type) {
        this.type = type;
    }

    /** The id the image was uploaded under: its file id. */
    public String getImageId() {
        return fileId;
    }
}
