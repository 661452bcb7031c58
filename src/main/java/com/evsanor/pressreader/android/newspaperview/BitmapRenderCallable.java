package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

public final class BitmapRenderCallable implements Callable {
    public final BaseRenderView.ImagePageRenderer renderer;
    public final BaseRenderView.PageTileSet tileSet;

    public BitmapRenderCallable(BaseRenderView.ImagePageRenderer renderer, BaseRenderView.PageTileSet tileSet) {
        this.renderer = renderer;
        this.tileSet = tileSet;
    }

    @Override
    public final Object call() {
        BaseRenderView.ImagePageRenderer imagePageRenderer = this.renderer;
        BaseRenderView.PageTileSet pageTileSet = this.tileSet;
        Bitmap bitmap = imagePageRenderer.loadBitmap(pageTileSet.page);
        // The page may have changed while the bitmap was loading
        if (imagePageRenderer.page.pageIndex == pageTileSet.page) {
            return bitmap;
        }
        // A stale result becomes an exception rather than a value, so the caller gets an error
        // instead of a bitmap for the wrong page.
        throw new RuntimeException();
    }
}
