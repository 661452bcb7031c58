package model;

import app.article.Article2;
import app.article.LayoutRect;

/** A comment attachment in the form the image strips show: its address and size. */
public class CommentImageItem extends Article2 {
    public final CommentImage attachment;

    public CommentImageItem(CommentImage attachment) {
        this.attachment = attachment;
        this.url = attachment.url;
        LayoutRect rect = new LayoutRect();
        rect.width = attachment.width;
        rect.height = attachment.height;
        this.rect = rect;
    }
}
