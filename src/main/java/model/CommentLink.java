package model;

/** A linked attachment of a comment, such as a video, opened at its url. */
public class CommentLink extends CommentImage {

    public CommentLink() {
        super(TYPE_LINK);
    }
}
