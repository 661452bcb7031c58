package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.analytics3.ScreenTimeoutActivity;
import app.article.IssuePage;
import app.download.IssueHolder;
import com.evsanor.pressreader.android.core.Service;
import ep.odyssey.PdfDocument;
import pdf.FeedViewListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Base of the views that render an issue's pages (single or double page). Pages are drawn from
 * the issue's PDF documents in tiles ({@link PdfPageRenderer}) or, without a PDF, from the page
 * images ({@link ImagePageRenderer}). Rendered tiles may be cached on disk under
 * {@link #cacheDirOf}.
 */
public abstract class BaseRenderView extends View {
    /** Distance in pixels under which a drag snaps back to the page edge. */
    public static final int SNAP_THRESHOLD = 30;

    /** The PDF documents of the open issue; null while none is known. */
    public FeedViewListener controller;
    public IssueHolder issueHolder;
    /** Drawn under a page before it is rendered (opaque white). */
    public int pageBackground = Color.WHITE;
    public WatermarkProvider watermarkProvider = new WatermarkProvider();
    public final Paint watermarkTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Blends the watermark layer over the rendered tile. */
    public final Paint watermarkPaint = new Paint();
    public KeyEvent lastKeyEvent;
    /** The NewspaperView listener that receives link clicks and page changes. */
    public Object listener;
    public boolean highlightCurrentArticle;
    public Object highlightedArticle;

    public BaseRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        watermarkTextPaint.setColor(Color.GRAY);
        watermarkTextPaint.setTextSize(32.0f);
        watermarkPaint.setAlpha(40);
    }

    /** The same object as {@link #controller}, under the name the tile renderer uses. */
    public FeedViewListener getDocumentProvider() {
        return controller;
    }

    public abstract PageLayout getDisplayBox();

    public abstract PageLayout getSiblingBoxNext();

    public abstract PageLayout getSiblingBoxPrev();

    /** The reading-map areas of the shown pages (each view has its own area type). */
    public abstract Object[] getRenderViewReadingMapData();

    /** Rebuilds the page boxes after the view's size or the page set changed. */
    public abstract void onLayoutChanged();

    public abstract void setFlingLock(boolean immediateSchedule);

    public abstract void setScrollLock(boolean immediateSchedule);

    public abstract boolean isSinglePage();

    public abstract void onFitWidthChanged(boolean fitWidth);

    /** Whether a drag past the page edge moved to the neighbouring page. */
    public abstract boolean scrollFromPageEdge();

    public abstract void setCurrentPage(IssuePage page, boolean dontAnimate);

    public abstract void onLongPressed(MotionEvent e);

    /** Called once zooming stops, to request tiles at the settled zoom. */
    public abstract void onZoomSettled();

    /** Drops the rendered tiles; subclasses clear their page renderers first. */
    public void clearTiles() {
        postInvalidate();
    }

    public void setHighlightCurrentArticle(boolean highlight, Object article) {
        highlightCurrentArticle = highlight;
        highlightedArticle = article;
        postInvalidate();
    }

    /** A renderer for one page: PDF tiles when the issue has a PDF, else the page images. */
    public PageHotspotRenderer createPageRenderer() {
        return PdfDocument.isPDFSupported() ? new PdfPageRenderer(this) : new ImagePageRenderer(this);
    }

    /** The directory holding the rendered pages and tiles, one subdirectory per page. */
    public static File cacheDirOf(BaseRenderView view) {
        return new File(view.getContext().getCacheDir(), "pages");
    }

    /** Writes a copy of [bitmap] to [file] as PNG in the background; [bitmap] stays usable. */
    public static void cacheTile(BaseRenderView view, Bitmap bitmap, File file) {
        final Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
        if (copy == null) {
            return;
        }
        new Thread(() -> {
            try {
                file.getParentFile().mkdirs();
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    copy.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
            } catch (Exception e) {
                file.delete();
                xz.a_2.a(e);
            } finally {
                copy.recycle();
            }
        }).start();
    }

    /** Receives the reading-map areas of the shown pages. */
    public interface ReadingMapListener {
    }

    /** The text stamped over rendered pages: the signed-in account of the page's service. */
    public static class WatermarkProvider {
        public String getText(Service service) {
            if (service == null) {
                return "";
            }
            if (service.accountName != null) {
                return service.accountName;
            }
            return service.userName != null ? service.userName : "";
        }
    }

    /** One piece of a page at a scale: [rect] in page pixels at that scale, and its bitmap. */
    public static class Tile {
        public Rect rect;
        public volatile Bitmap bitmap;

        public Tile(Rect rect) {
            this.rect = rect;
        }
    }

    /**
     * A request to render [page] (issue page number) over [area] (page pixels at [zoom]), with the
     * tiles that cover it.
     */
    public static class PageTileSet {
        public final int page;
        public final Rect area;
        public final float zoom;
        public final ArrayList<Tile> tiles = new ArrayList<>();
        private volatile boolean cancelled;

        public PageTileSet(int page, Rect area, float zoom) {
            this.page = page;
            this.area = area;
            this.zoom = zoom;
        }

        /** Same as {@link #area}. */
        public Rect getRect() {
            return area;
        }

        /** Same as {@link #zoom}. */
        public float getScale() {
            return zoom;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            cancelled = true;
        }
    }

    /** Base for the page renderers of a view. */
    public abstract static class RendererBase extends PageHotspotRenderer {
        public final BaseRenderView view;
        public volatile Bitmap bitmap;

        protected RendererBase(BaseRenderView view) {
            this.view = view;
        }

        /** Same as {@link #view}. */
        public BaseRenderView getOwner() {
            return view;
        }

        /** Same as {@link #view}. */
        public BaseRenderView getRenderView() {
            return view;
        }

        @Override
        public ScreenTimeoutActivity getPageViewer() {
            Context context = view.getContext();
            return context instanceof ScreenTimeoutActivity ? (ScreenTimeoutActivity) context : null;
        }

        @Override
        public boolean isInteractive() {
            return view.isEnabled();
        }

        /** The page image of issue page [page], or null when this renderer shows another page. */
        public Bitmap loadBitmap(int page) {
            IssuePage current = getPage();
            if (current == null || current.pageIndex != page) {
                return null;
            }
            return loadPageBitmap(page);
        }

        /** Draws [source] scaled to the page rect at [scale], with its top left at the offsets. */
        protected void drawScaled(Canvas canvas, Bitmap source, Rect dst, float offsetX, float offsetY, float scale) {
            if (source == null || source.isRecycled()) {
                return;
            }
            RectF target = new RectF(offsetX + dst.left * scale, offsetY + dst.top * scale,
                    offsetX + dst.right * scale, offsetY + dst.bottom * scale);
            canvas.drawBitmap(source, null, target, null);
        }
    }

    /** Shows the page from its images, with no PDF. */
    public static class ImagePageRenderer extends RendererBase {
        public PageTileSet requestedTileSet;

        public ImagePageRenderer(BaseRenderView view) {
            super(view);
        }

        @Override
        public void setListener2(PageTileSet tileSet) {
            requestedTileSet = tileSet;
        }

        @Override
        public void draw(Canvas canvas, float offsetX, float offsetY, float scale, boolean pulse) {
            Bitmap shown = bitmap;
            IssuePage current = getPage();
            if (shown == null || current == null || current.rect == null) {
                return;
            }
            drawScaled(canvas, shown, new Rect(0, 0, current.rect.width, current.rect.height), offsetX, offsetY, scale);
        }
    }

    /** Shows the page from the issue's PDF, rendering the visible area in tiles. */
    public static class PdfPageRenderer extends RendererBase {
        /** The visible part of the page, in page pixels at the current zoom. */
        public final Rect viewport = new Rect();
        public volatile PageTileSet requestedTileSet;
        public volatile PageTileSet renderingTileSet;
        public volatile PageTileSet renderedTileSet;
        /** Told when tiles are ready; rendered sets are kept only while it is set. */
        public Object listener;
        /** The text range selected on this page, or null. */
        public Object selection;

        public PdfPageRenderer(BaseRenderView view) {
            super(view);
            listener = view;
        }

        /** Whether [tileSet] is for the shown page and still overlaps [viewport]. */
        public boolean isCurrent(PageTileSet tileSet, Rect viewport) {
            IssuePage current = getPage();
            return tileSet != null && current != null && current.pageIndex == tileSet.page
                    && !tileSet.isCancelled() && (viewport.isEmpty() || Rect.intersects(tileSet.area, viewport));
        }

        /** Whether [tileSet] is still the one asked for, for the shown page. */
        public boolean isStillWanted(PageTileSet tileSet, Object emitter) {
            IssuePage current = getPage();
            return current != null && current.pageIndex == tileSet.page && !tileSet.isCancelled()
                    && (requestedTileSet == null || requestedTileSet.page == tileSet.page);
        }

        /**
         * Crops the tiles of [tileSet] out of [source], which holds the set's area; a set without
         * tiles gets one tile covering its area. [source] stays with the caller.
         */
        public PageTileSet buildTile(Object emitter, PageTileSet tileSet, Bitmap source) {
            if (tileSet.tiles.isEmpty()) {
                tileSet.tiles.add(new Tile(new Rect(tileSet.area)));
            }
            int pageWidth = Math.max(tileSet.area.right, source.getWidth());
            int pageHeight = Math.max(tileSet.area.bottom, source.getHeight());
            for (Tile tile : tileSet.tiles) {
                tile.bitmap = cropTile(tile, source, tileSet.area, pageWidth, pageHeight);
            }
            return tileSet;
        }

        /** Renders the whole page of [tileSet] into [target] and caches it in [file]. */
        public boolean renderToFile(Object emitter, PageTileSet tileSet, Bitmap target, File file) {
            FeedViewListener documents = view.controller;
            PdfDocument document = documents != null ? documents.getDocument(tileSet.page, true) : null;
            if (document == null || document.isReleased()) {
                return false;
            }
            boolean rendered = document.renderPageToBitmapWithBackground(target, tileSet.page, tileSet.zoom, tileSet.zoom, view.pageBackground);
            if (rendered) {
                cacheTile(view, target, file);
            }
            return rendered;
        }

        @Override
        public void setListener2(PageTileSet tileSet) {
            requestedTileSet = tileSet;
        }

        @Override
        public void draw(Canvas canvas, float offsetX, float offsetY, float scale, boolean pulse) {
            IssuePage current = getPage();
            if (current == null) {
                return;
            }
            Bitmap whole = getCachedBitmap();
            if (whole != null && current.rect != null) {
                drawScaled(canvas, whole, new Rect(0, 0, current.rect.width, current.rect.height), offsetX, offsetY, scale);
            }
            PageTileSet rendered = renderedTileSet;
            if (rendered != null && rendered.page == current.pageIndex && rendered.zoom > 0) {
                float tileScale = scale / rendered.zoom;
                for (Tile tile : rendered.tiles) {
                    if (tile.rect != null) {
                        drawScaled(canvas, tile.bitmap, tile.rect, offsetX, offsetY, tileScale);
                    }
                }
            }
        }

        /**
         * The part of [source] (which holds [sourceRect] of a page of pageWidth x pageHeight)
         * under [tile], as a bitmap of the tile's size; null when they don't overlap.
         */
        public static Bitmap cropTile(Tile tile, Bitmap source, Rect sourceRect, int pageWidth, int pageHeight) {
            Rect part = new Rect(tile.rect);
            if (!part.intersect(sourceRect) || !part.intersect(0, 0, pageWidth, pageHeight)) {
                return null;
            }
            Rect from = new Rect(part);
            from.offset(-sourceRect.left, -sourceRect.top);
            if (!from.intersect(0, 0, source.getWidth(), source.getHeight())) {
                return null;
            }
            try {
                Bitmap result = Bitmap.createBitmap(tile.rect.width(), tile.rect.height(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(result);
                canvas.drawColor(Color.WHITE);
                Rect to = new Rect(from);
                to.offset(sourceRect.left - tile.rect.left, sourceRect.top - tile.rect.top);
                canvas.drawBitmap(source, from, to, null);
                return result;
            } catch (OutOfMemoryError e) {
                xz.a_2.a(e);
                return null;
            }
        }
    }
}
