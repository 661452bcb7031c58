/*
 * Installs a newly loaded bitmap into an image page renderer, but only while the renderer still
 * shows the page that the tile set asked for. It derives the renderer's scale from the new bitmap,
 * asks the view to redraw through postInvalidate, and then recycles the bitmap it replaced.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Bitmap;

import app.article.IssuePage;

import functional.ThrowingConsumer;

public final class BitmapConsumer implements ThrowingConsumer {
    public final BaseRenderView.ImagePageRenderer renderer;
    public final BaseRenderView.PageTileSet tileSet;

    public BitmapConsumer(BaseRenderView.ImagePageRenderer renderer, BaseRenderView.PageTileSet tileSet) {
        this.renderer = renderer;
        this.tileSet = tileSet;
    }

    @Override
    public final void accept(Object obj) {
        BaseRenderView.ImagePageRenderer imagePageRenderer = this.renderer;
        BaseRenderView.PageTileSet pageTileSet = this.tileSet;
        Bitmap bitmap = (Bitmap) obj;
        if (pageTileSet != null) {
            IssuePage page = imagePageRenderer.page;
            // A null tile set, a null bitmap, or a page that has moved on leaves the renderer
            // untouched.
            if (page != null && pageTileSet.page == page.pageIndex && bitmap != null) {
                Bitmap oldBitmap = imagePageRenderer.bitmap;
                imagePageRenderer.bitmap = bitmap;
                if (imagePageRenderer.bitmap != null) {
                    // The scale maps bitmap pixels to page units. A page rect 1200 wide over a
                    // bitmap 600 pixels wide gives 2.0.
                    imagePageRenderer.scale = (float) imagePageRenderer.page.rect.width / imagePageRenderer.bitmap.getWidth();
                } else {
                    imagePageRenderer.scale = 1.0f;
                }
                imagePageRenderer.view.postInvalidate();
                // The old bitmap is recycled only after the swap, so the renderer never points at
                // a recycled bitmap.
                if (oldBitmap != null) {
                    oldBitmap.recycle();
                }
            }
        }
    }
}
