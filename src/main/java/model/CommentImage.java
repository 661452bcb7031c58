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

    public CommentImage(int type) {
        this.type = type;
    }
}
