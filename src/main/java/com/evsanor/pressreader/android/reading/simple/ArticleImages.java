package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.actions.ViewClickListener;
import app.article.Article2;
import content.ArticleBlock;

/**
 * A column of an article's or a comment's images, each scaled to the width given, with an
 * optional caption and credit under them. A tap on an image goes to the listener with the image.
 */
public class ArticleImages extends LinearLayout {

    /** Told which image was tapped. */
    public interface OnImageClickListener {
        void onImageClick(Article2 item);

        /** A tap on an image view whose tag is [item]; images without one are ignored. */
        default void onArticleTag(Article2 item) {
            if (item != null) {
                onImageClick(item);
            }
        }
    }

    /** Told which image block of an article was picked. */
    public interface ImageListener {
        void onImageSelected(ArticleBlock block);
    }

    public OnImageClickListener listener;
    public ImageListener imageListener;

    public ArticleImages(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setImageListener(ImageListener listener) {
        this.imageListener = listener;
    }

    /** Tells the image listener that [block] was picked. */
    public void selectBlock(ArticleBlock block) {
        if (imageListener != null) {
            imageListener.onImageSelected(block);
        }
    }

    /** Shows [items], each [width] wide, then [caption] and [credit] when given. */
    public void setItems(List<? extends Article2> items, String caption, String credit, int width) {
        removeAllViews();
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (Article2 item : items) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setAdjustViewBounds(true);
            int height = LayoutParams.WRAP_CONTENT;
            if (item.rect != null && item.rect.width > 0 && width > 0) {
                height = (int) ((long) width * item.rect.height / item.rect.width);
            }
            LayoutParams params = new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, height);
            params.bottomMargin = margin;
            image.setTag(item);
            image.setOnClickListener(new ViewClickListener(1, this));
            addView(image, params);
            Glide.with(image).load(item.getUrl()).into(image);
        }
        addText(caption);
        addText(credit);
        setVisibility(getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void addText(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
