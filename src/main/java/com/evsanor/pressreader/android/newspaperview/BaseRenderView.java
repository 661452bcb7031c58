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
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EdgeEffect;
import android.animation.ValueAnimator;

import app.article.Article;
import com.evsanor.pressreader.android.NewspaperView;
import lt.CompositeDisposable;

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
    /** The article to outline on its page; the outline is drawn while [highlightArticle] is set. */
    public Article highlightedArticle;
    public boolean highlightArticle;

    /** Gap in pixels between the page on screen and its neighbours drawn beside it. */
    public static final int PAGE_GAP = 10;
    /** Side of the square tiles pages are rendered in, in pixels. */
    public static final int TILE_SIZE = 256;
    /** How far past its resting scale a page may be zoomed. */
    public static final float MAX_ZOOM_FACTOR = 4f;

    /** The page on screen (the left page of a spread), or null before one is set. */
    public IssuePage currentPage;
    /** Left edge of the page on screen, in view pixels. */
    public float scrollX;
    /** Top edge of the page on screen, relative to the top padding and the centring offset. */
    public float scrollY;
    /** Scale of the page on screen: view pixels per page pixel. */
    public float zoom;
    /** Whether pages rest at their fit-width scale rather than fitting whole into the view. */
    public boolean fitWidth;
    /** Whether the issue reads right to left. */
    public boolean rightToLeft;
    /** True while a pinch is under way. */
    public boolean isScaling;
    /** Whether the open issue has PDF pages, which can be zoomed into. */
    public boolean isPdf;
    /** Direction of the last horizontal drag: positive towards the right, negative towards the left. */
    public float velocityY;
    /** The same direction, as the double-page view reads it. */
    public float flingVelocityY;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    /** The page renderers' subscriptions; disposed with the view. */
    public final CompositeDisposable disposables = new CompositeDisposable();

    private final EdgeEffect leftEdgeGlow;
    private final EdgeEffect rightEdgeGlow;
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator settleAnimator;
    private Runnable pendingTap;

    public BaseRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        watermarkTextPaint.setColor(Color.GRAY);
        watermarkTextPaint.setTextSize(32.0f);
        watermarkPaint.setAlpha(40);
        leftEdgeGlow = new EdgeEffect(context);
        rightEdgeGlow = new EdgeEffect(context);
        highlightPaint.setColor(context.getResources().getColor(com.guardian.editions.R.color.pressreader_main_green));
        highlightPaint.setAlpha(60);
    }

    /** The listener that receives link clicks and page changes (a NewspaperView listener). */
    public Object getListener() {
        return listener;
    }

    /** Hands the view the PDF documents of the open issue; null when the issue has none. */
    public void setController(FeedViewListener controller) {
        this.controller = controller;
        this.isPdf = controller != null;
    }

    /** The wrapper that holds this view and its page loaders. */
    public NewspaperRenderView getNewspaperRenderView() {
        return (NewspaperRenderView) getParent();
    }

    /** Width available to pages: the view's width without its padding. */
    public int getViewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** Height available to pages: the view's height without its padding. */
    public int getViewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Whether the page on screen is zoomed past its fit-width scale, so that only part of it shows
     * and its neighbours are not drawn beside it.
     */
    public boolean isDoublePageVisible() {
        PageLayout box = getDisplayBox();
        return box != null && box.canZoomTo(zoom);
    }

    /**
     * Whether the issue's pages carry navigation pages beyond both ends ({@link #getPage0()} and
     * {@link #getPageNPlus1()}).
     */
    public boolean isZoomAllowed() {
        return getPage0() != null || getPageNPlus1() != null;
    }

    /** The navigation page before the issue's first page, or null when the issue has none. */
    public IssuePage getPage0() {
        return null;
    }

    /** The navigation page after the issue's last page, or null when the issue has none. */
    public IssuePage getPageNPlus1() {
        return null;
    }

    /** Whether zooming can be offered: the pages come from the issue's PDF. */
    public boolean hasPdfContent() {
        FeedViewListener documents = controller;
        if (documents == null) {
            return false;
        }
        if (documents.document != null) {
            return true;
        }
        synchronized (documents.documents) {
            return !documents.documents.isEmpty();
        }
    }

    /** Tells the user that pages without a PDF can't be zoomed. */
    public void showZoomUnavailableDialog() {
        new android.app.AlertDialog.Builder(getContext())
                .setMessage(com.guardian.editions.R.string.zoom_unavailable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Whether touches may act on the pages: the view is enabled and shows a page. */
    public boolean canAcceptInput() {
        return isEnabled() && currentPage != null && getDisplayBox() != null;
    }

    /** True when no pinch or settling animation is running. */
    public boolean isIdle() {
        return !isScaling && (settleAnimator == null || !settleAnimator.isRunning());
    }

    /** The user touched the pages again: a running settle animation stops where it is. */
    public void onViewUpdated() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    /** Rounds [rect] out to whole tiles of {@link #TILE_SIZE} pixels. */
    public static Rect alignToTiles(Rect rect) {
        int left = (int) Math.floor(rect.left / (double) TILE_SIZE) * TILE_SIZE;
        int top = (int) Math.floor(rect.top / (double) TILE_SIZE) * TILE_SIZE;
        int right = (int) Math.ceil(rect.right / (double) TILE_SIZE) * TILE_SIZE;
        int bottom = (int) Math.ceil(rect.bottom / (double) TILE_SIZE) * TILE_SIZE;
        return new Rect(left, top, right, bottom);
    }

    /** The offset that centres [page] at [scale] vertically in the view; 0 when it is taller. */
    public float getVerticalCenterOffset(IssuePage page, float scale) {
        if (page == null || page.rect == null) {
            return 0;
        }
        float offset = (getViewHeight() - page.rect.height * scale) / 2f;
        return offset > 0 ? offset : 0;
    }

    /** Left edge of the next page, drawn right of the page on screen. */
    public float getSiblingNextX() {
        return scrollX + getDisplayBox().getPageCount() + PAGE_GAP;
    }

    /** Left edge of the previous page, drawn left of the page on screen at its resting scale. */
    public float getSiblingPrevX() {
        PageLayout prev = getSiblingBoxPrev();
        return scrollX - prev.rowAt(prev.getScrollOffset(fitWidth)) - PAGE_GAP;
    }

    /** Shows the overscroll glow at the left edge. */
    public void beginLeftEdgeGlow() {
        leftEdgeGlow.onAbsorb(1000);
        postInvalidateOnAnimation();
    }

    /** Shows the overscroll glow at the right edge. */
    public void beginRightEdgeGlow() {
        rightEdgeGlow.onAbsorb(1000);
        postInvalidateOnAnimation();
    }

    /** Outlines the lines of {@link #highlightedArticle}; x, y is the page's top left at [scale]. */
    public void drawHighlights(Canvas canvas, float x, float y, float scale) {
        Article article = highlightedArticle;
        if (article == null) {
            return;
        }
        app.article.ArticleText2 text = article.getText(true);
        if (text == null) {
            return;
        }
        for (app.article.LayoutRect r : text.rects) {
            canvas.drawRect(x + r.left * scale, y + r.top * scale,
                    x + (r.left + r.width) * scale, y + (r.top + r.height) * scale, highlightPaint);
        }
    }

    /** Moves to the page left of the one on screen after [delay] ms. */
    public void scrollToPreviousPage(int delay) {
        postDelayed(() -> showFirstPageOf(getSiblingBoxPrev()), delay);
    }

    /** Moves to the page right of the one on screen after [delay] ms. */
    public void scrollToNextPage(int delay) {
        postDelayed(() -> showFirstPageOf(getSiblingBoxNext()), delay);
    }

    private void showFirstPageOf(PageLayout box) {
        if (box == null || box.getPages() == null) {
            return;
        }
        for (PageHotspotRenderer renderer : box.getPages()) {
            if (renderer != null && renderer.page != null) {
                setCurrentPage(renderer.page, false);
                return;
            }
        }
    }

    /**
     * A tap at x, y (view pixels from the top left of [renderer]'s page at the current zoom).
     * Selects the hotspot under it and opens its target once the tap is not a long press. With
     * [hitTest] false the tap fell beside a lone page and selects nothing. Returns whether a
     * hotspot was hit.
     */
    public boolean handleTapOnPage(PageHotspotRenderer renderer, float x, float y, boolean showPopup, boolean hitTest) {
        if (!hitTest || renderer == null || renderer.page == null || zoom <= 0) {
            return false;
        }
        Hotspot hotspot = findHotspot(renderer, x / zoom, y / zoom);
        if (hotspot == null) {
            return false;
        }
        if (!showPopup && !(hotspot instanceof PageHighlight && ((PageHighlight) hotspot).style != 0)) {
            return false;
        }
        renderer.setSelectedHotspot(hotspot);
        postInvalidate();
        if (pendingTap != null) {
            removeCallbacks(pendingTap);
        }
        pendingTap = new LongPressRunnable(this, hotspot.getTarget());
        postDelayed(pendingTap, ViewConfiguration.getTapTimeout());
        return true;
    }

    /** A long press on [page] at px, py (page pixels): opens the target of the hotspot there. */
    public void dispatchTap(MotionEvent e, IssuePage page, float px, float py) {
        PageLayout box = getDisplayBox();
        if (box == null || box.getPages() == null || !(listener instanceof NewspaperView.ArticleLinkListener)) {
            return;
        }
        for (PageHotspotRenderer renderer : box.getPages()) {
            if (renderer != null && renderer.page == page) {
                Hotspot hotspot = findHotspot(renderer, px, py);
                if (hotspot != null) {
                    renderer.setSelectedHotspot(hotspot);
                    postInvalidate();
                    ((NewspaperView.ArticleLinkListener) listener).onLinkClick(hotspot.getTarget());
                }
                return;
            }
        }
    }

    /**
     * The hotspot of [renderer] holding px, py (page pixels), or null: a visible one, or an
     * article's area, which takes a tap though it is drawn only in highlight mode.
     */
    private Hotspot findHotspot(PageHotspotRenderer renderer, float px, float py) {
        renderer.buildHotspots();
        ArrayList<Hotspot> hotspots = renderer.getHotspots();
        if (hotspots == null) {
            return null;
        }
        for (Hotspot hotspot : hotspots) {
            RectF rect = hotspot.getRect();
            if (rect != null && rect.contains(px, py)
                    && (PageHotspotRenderer.isHotspotVisible(renderer.getPageViewer(), hotspot)
                    || hotspot instanceof PageHighlight && ((PageHighlight) hotspot).style == 0)) {
                return hotspot;
            }
        }
        return null;
    }

    /**
     * A double tap at x, y (view pixels): zooms [box] in around that point, or back to its
     * resting scale when it is zoomed already. Returns true when the zoom changed.
     */
    public boolean zoomAt(PageLayout box, boolean fitWidth, Object unusedFrom, float x, float y, Object unusedTo) {
        if (box == null || zoom <= 0) {
            return false;
        }
        float rest = box.getScrollOffset(fitWidth);
        float target = zoom > rest * 1.01f ? rest : rest * 2f;
        if (target <= 0) {
            return false;
        }
        if (target == rest) {
            zoom = rest;
            scrollX = box.getCurrentPage();
            scrollY = 0;
        } else {
            float factor = target / zoom;
            scrollX = x - (x - scrollX) * factor;
            scrollY = (y - getPaddingTop()) - ((y - getPaddingTop()) - scrollY) * factor;
            zoom = target;
            clampScroll(box);
        }
        requestTiles();
        postInvalidate();
        return true;
    }

    /** Keeps a zoomed page inside the view: no gap shows at any edge. */
    private void clampScroll(PageLayout box) {
        int width = box.getPageCount();
        int height = box.getCount();
        if (width > getViewWidth()) {
            scrollX = Math.min(0, Math.max(getViewWidth() - width, scrollX));
        }
        if (height > getViewHeight()) {
            scrollY = Math.min(0, Math.max(getViewHeight() - height, scrollY));
        } else {
            scrollY = 0;
        }
    }

    /** Asks the renderers of the page on screen for tiles of the visible area at the current zoom. */
    public void requestTiles() {
        PageLayout box = getDisplayBox();
        if (box == null || box.getPages() == null) {
            return;
        }
        Rect visible = alignToTiles(new Rect((int) Math.max(0, -scrollX), (int) Math.max(0, -scrollY),
                (int) (Math.max(0, -scrollX) + getViewWidth()), (int) (Math.max(0, -scrollY) + getViewHeight())));
        for (PageHotspotRenderer renderer : box.getPages()) {
            if (renderer != null && renderer.page != null) {
                renderer.setListener2(new PageTileSet(renderer.page.pageIndex, visible, zoom));
            }
        }
    }

    /** Slides the page on screen back into place after a drag. */
    public void settle() {
        PageLayout box = getDisplayBox();
        if (box == null) {
            return;
        }
        float startX = scrollX;
        float startY = scrollY;
        if (box.canZoomTo(zoom)) {
            clampScroll(box);
        } else {
            scrollX = box.getCurrentPage();
            scrollY = 0;
        }
        final float endX = scrollX;
        final float endY = scrollY;
        scrollX = startX;
        scrollY = startY;
        if (startX == endX && startY == endY) {
            return;
        }
        onViewUpdated();
        settleAnimator = ValueAnimator.ofFloat(0f, 1f);
        settleAnimator.setDuration(200);
        settleAnimator.addUpdateListener(animation -> {
            float f = (Float) animation.getAnimatedValue();
            scrollX = startX + (endX - startX) * f;
            scrollY = startY + (endY - startY) * f;
            invalidate();
        });
        settleAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean more = false;
        if (!leftEdgeGlow.isFinished()) {
            int save = canvas.save();
            canvas.rotate(270);
            canvas.translate(-getHeight(), 0);
            leftEdgeGlow.setSize(getHeight(), getWidth());
            more |= leftEdgeGlow.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (!rightEdgeGlow.isFinished()) {
            int save = canvas.save();
            canvas.rotate(90);
            canvas.translate(0, -getWidth());
            rightEdgeGlow.setSize(getHeight(), getWidth());
            more |= rightEdgeGlow.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (more) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            onLayoutChanged();
            if (currentPage != null) {
                setCurrentPage(currentPage, true);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        if (pendingTap != null) {
            removeCallbacks(pendingTap);
        }
        super.onDetachedFromWindow();
    }

    /** Drags move the page on screen; a drag past its edge moves to the neighbouring page. */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            onViewUpdated();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (isScaling || !canAcceptInput()) {
                return false;
            }
            scrollX -= distanceX;
            velocityY = -distanceX;
            flingVelocityY = -distanceX;
            PageLayout box = getDisplayBox();
            if (box != null && box.getCount() > getViewHeight()) {
                scrollY = Math.min(0, Math.max(getViewHeight() - box.getCount(), scrollY - distanceY));
            }
            scrollFromPageEdge();
            invalidate();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            onLongPressed(e);
        }
    }

    /** Pinches zoom the page on screen around the pinch's focus. */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (!canAcceptInput() || !hasPdfContent()) {
                return false;
            }
            isScaling = true;
            onViewUpdated();
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            PageLayout box = getDisplayBox();
            if (box == null || zoom <= 0) {
                return false;
            }
            float rest = box.getScrollOffset(fitWidth);
            float target = Math.max(rest, Math.min(rest * MAX_ZOOM_FACTOR, zoom * detector.getScaleFactor()));
            float factor = target / zoom;
            float fx = detector.getFocusX();
            float fy = detector.getFocusY() - getPaddingTop();
            scrollX = fx - (fx - scrollX) * factor;
            scrollY = fy - (fy - scrollY) * factor;
            zoom = target;
            invalidate();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            isScaling = false;
            PageLayout box = getDisplayBox();
            if (box != null) {
                clampScroll(box);
            }
            requestTiles();
            invalidate();
        }
    }

    /** Feeds touches to the pinch and gesture detectors and settles the page when they end. */
    public class TouchHandler implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean handled = false;
            if (scaleDetector != null) {
                handled = scaleDetector.onTouchEvent(event);
            }
            if (gestureDetector != null && !isScaling) {
                handled |= gestureDetector.onTouchEvent(event);
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (!isScaling) {
                    scrollFromPageEdge();
                    settle();
                }
            }
            return handled || action == MotionEvent.ACTION_DOWN;
        }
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
        highlightArticle = highlight;
        highlightedArticle = article instanceof Article ? (Article) article : null;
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
            IssuePage current = this.page;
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
        public void draw(Canvas canvas, float scale, float offsetX, float offsetY, boolean pulse) {
            Bitmap shown = bitmap;
            IssuePage current = page;
            if (shown == null || current == null || current.rect == null) {
                return;
            }
            drawScaled(canvas, shown, new Rect(0, 0, current.rect.width, current.rect.height), offsetX, offsetY, scale);
            if (pulse) {
                drawHotspots(getHotspots(), canvas, offsetX, offsetY, scale, 1f, null);
            }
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
            IssuePage current = page;
            return tileSet != null && current != null && current.pageIndex == tileSet.page
                    && !tileSet.isCancelled() && (viewport.isEmpty() || Rect.intersects(tileSet.area, viewport));
        }

        /** Whether [tileSet] is still the one asked for, for the shown page. */
        public boolean isStillWanted(PageTileSet tileSet, Object emitter) {
            IssuePage current = page;
            return current != null && current.pageIndex == tileSet.page && !tileSet.isCancelled()
                    && (requestedTileSet == null || requestedTileSet == tileSet);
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
        public void draw(Canvas canvas, float scale, float offsetX, float offsetY, boolean pulse) {
            IssuePage current = page;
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
            if (pulse) {
                drawHotspots(getHotspots(), canvas, offsetX, offsetY, scale, 1f, null);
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
