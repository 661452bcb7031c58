package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import disposables.DisposableRef;
import ep.odyssey.PdfDocument;
import logging.ErrorLogger;
import observable.ObservableCreator;
import reactive.ObservableWork;

import java.io.File;
import java.util.Locale;

public final class PageBitmapLoader implements ObservableWork {
    public final BaseRenderView.PdfPageRenderer renderer;
    public final BaseRenderView.PageTileSet tileSet;

    public PageBitmapLoader(BaseRenderView.PdfPageRenderer renderer, BaseRenderView.PageTileSet tileSet) {
        this.renderer = renderer;
        this.tileSet = tileSet;
    }

    @Override
    public final void subscribe(ObservableCreator.Emitter emitter) {
        BaseRenderView.PdfPageRenderer pdfPageRenderer = this.renderer;
        int currentPage = pdfPageRenderer.page.pageIndex;
        BaseRenderView.PageTileSet pageTileSet = this.tileSet;
        // If the renderer's current page differs from the requested one, subscribe returns without
        // emitting, completing or failing.
        if (currentPage == pageTileSet.page) {
            BaseRenderView view = pdfPageRenderer.view;
            File cacheDir = BaseRenderView.cacheDirOf(view);
            int page = pageTileSet.page;
            File pageDir = new File(cacheDir, String.valueOf(page));
            // The cache file name carries the zoom as a whole percentage, inside a folder named
            // after the page index. Zoom 1.5 gives page-150, so each zoom level keeps its own
            // file.
            File pageFile = new File(pageDir, String.format(Locale.US, "page-%.0f", Float.valueOf(pageTileSet.zoom * 100.0f)));
            // A previously rendered page is used when it exists on disk
            if (pageFile.exists() && pageFile.length() > 0) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 takes two bytes per pixel, half of what ARGB_8888 needs.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap bitmap = BitmapFactory.decodeFile(pageFile.getAbsolutePath(), options);
                    if (bitmap != null) {
                        if (pdfPageRenderer.isStillWanted(pageTileSet, emitter)) {
                            emitter.onNext(pdfPageRenderer.buildTile(emitter, pageTileSet, bitmap));
                            emitter.onComplete();
                        } else {
                            bitmap.recycle();
                        }
                        // After a successful decode the work ends here, whether or not the tile
                        // was still wanted. A null decode or an exception falls through to
                        // rendering.
                        return;
                    }
                } catch (Throwable th) {
                    ErrorLogger.log(th);
                }
            }
            if (pdfPageRenderer.isStillWanted(pageTileSet, emitter)) {
                Bitmap bitmap = pdfPageRenderer.loadBitmap(page);
                // This second check covers the time spent loading. An unwanted bitmap is recycled
                // here because nothing else receives it.
                if (!pdfPageRenderer.isStillWanted(pageTileSet, emitter)) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                } else {
                    Rect area = pageTileSet.area;
                    if (bitmap != null) {
                        emitter.onNext(pdfPageRenderer.buildTile(emitter, new BaseRenderView.PageTileSet(page, area, pageTileSet.zoom), bitmap));
                        // The preview bitmap is recycled as soon as onNext returns.
                        bitmap.recycle();
                    }
                    if (pdfPageRenderer.isStillWanted(pageTileSet, emitter)) {
                        PdfDocument document = view.controller.getDocument(page, true);
                        // A null document ends the work without completion.
                        if (document != null) {
                            BaseRenderView.PageTileSet fullTileSet = new BaseRenderView.PageTileSet(page, area, pageTileSet.zoom);
                            int tilePage = fullTileSet.page;
                            // The pixel size is the document page size times the zoom, truncated:
                            // 612 by 792 at zoom 2 gives 1224 by 1584.
                            int width = (int) (document.getWidth(tilePage) * fullTileSet.zoom);
                            int height = (int) (document.getHeight(tilePage) * fullTileSet.zoom);
                            DisposableRef disposable = emitter.disposable;
                            try {
                                Bitmap pageBitmap;
                                // A zero or negative size leaves pageBitmap null, so nothing is
                                // rendered, yet completion still follows below.
                                if (width > 0 && height > 0) {
                                    pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                } else {
                                    pageBitmap = null;
                                }
                                if (!disposable.isDisposed() && pageBitmap != null) {
                                    if (pdfPageRenderer.renderToFile(emitter, fullTileSet, pageBitmap, pageFile)) {
                                        if (pdfPageRenderer.isStillWanted(fullTileSet, emitter)) {
                                            emitter.onNext(pdfPageRenderer.buildTile(emitter, fullTileSet, pageBitmap));
                                        } else {
                                            pageBitmap.recycle();
                                        }
                                    }
                                } else if (pageBitmap != null) {
                                    pageBitmap.recycle();
                                }
                            } catch (Throwable th) {
                                // Errors from creating or rendering the bitmap are logged rather
                                // than sent to onError, so the observable can still complete.
                                ErrorLogger.log(th);
                            }
                            if (!disposable.isDisposed()) {
                                emitter.onComplete();
                            }
                        }
                    }
                }
            }
        }
    }
}
