/*
 * Renders one newspaper page at a time on a canvas, using three PageBox holders: the current page
 * plus a next and a previous neighbour. setCurrentPage binds a page into the current box and
 * derives zoom and the resting horizontal offset. It then fills the neighbours through
 * setFlingLock (next) and setScrollLock (previous). While the user drags, scrollFromPageEdge
 * rotates the boxes once a neighbour is pulled far enough, and applyLayout recomputes zoom and
 * notifies the listener. Fit-to-width is a per-issue preference, read and written under the same
 * key. Touch handling is set up in onZoomSettled, which the constructor calls.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;

import device.DeviceUtils;
import navigation.NavigatorHelper;
import app.article.IssuePage;
import app.article.PageNavItem;
import lg.ReadingMapData;
import app.ServiceLocator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SinglePageNewspaperView extends BaseRenderView {

    /**
     * After a rotation a neighbour box may still reference currentBox; setFlingLock and
     * setScrollLock detect this and replace it.
     */
    public PageBox prevBox;
    public PageBox currentBox;
    public PageBox nextBox;

    public SinglePageNewspaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installs the gesture detector, the scale detector and the touch handler; the boxes
        // themselves are created in onLayoutChanged.
        onZoomSettled();
    }

    @Override
    public final void onLayoutChanged() {
        // Replaces all three boxes, with any pages bound to them, by fresh empty ones.
        currentBox = new PageBox();
        nextBox = new PageBox();
        prevBox = new PageBox();
    }

    @Override
    public final void setFlingLock(boolean immediateSchedule) {
        // After a rotation nextBox can reference the current box; a new box stops the rebinding
        // below from replacing the current page.
        if (nextBox == currentBox) {
            nextBox = new PageBox();
        }

        // With no page, or on the first page, the box starts empty. It is filled with
        // getPageNPlus1 only when zoom is allowed and the page is not a PageNavItem.
        if (currentPage == null || currentPage.isFirstPage()) {
            nextBox = new PageBox();

            if (isZoomAllowed()) {
                if (((Object) currentPage) instanceof PageNavItem) {
                    return;
                }

                if (currentPage != null && currentPage.isFirstPage()) {
                    PageBox.setPage(nextBox, getPageNPlus1(), immediateSchedule);
                }
            }
        } else if (isZoomAllowed() && currentPage.isFirstPage()) {
            PageBox.setPage(nextBox, getPageNPlus1(), immediateSchedule);
        } else {
            // The next box is drawn right of the page: its right neighbour, which IssuePage calls previous.
            PageBox.setPage(nextBox, currentPage.getPreviousPage(), immediateSchedule);
        }
    }

    /**
     * Mirrors setFlingLock for prevBox: the last page takes the place of the first, getPage0 that
     * of getPageNPlus1, and getNextPage supplies the neighbour.
     */
    @Override
    public final void setScrollLock(boolean immediateSchedule) {
        if (prevBox == currentBox) {
            prevBox = new PageBox();
        }

        if (currentPage == null || currentPage.isLastPage()) {
            prevBox = new PageBox();

            if (isZoomAllowed()) {
                if (((Object) currentPage) instanceof PageNavItem) {
                    return;
                }

                if (currentPage != null && currentPage.isLastPage()) {
                    PageBox.setPage(prevBox, getPage0(), immediateSchedule);
                }
            }
        } else if (isZoomAllowed() && currentPage.isLastPage()) {
            PageBox.setPage(prevBox, getPage0(), immediateSchedule);
        } else {
            PageBox.setPage(prevBox, currentPage.getNextPage(), immediateSchedule);
        }
    }

    @Override
    public final boolean isSinglePage() {
        return true;
    }

    @Override
    public final void clearTiles() {
        // Clears the current page's renderer before the base class clears its tiles; the neighbour
        // boxes are left as they are.
        if (currentBox != null) {
            currentBox.view.clear();
        }
        super.clearTiles();
    }

    @Override
    public final void onFitWidthChanged(boolean newValue) {
        // The key must match the one isFitWidth reads, built from the issue cid; currentPage must
        // be non-null here.
        ServiceLocator.getInstance().getUserSettings().preferences.edit().putBoolean("Newspaperview_fitwidth_single_" + currentPage.layout.getIssue().getCid(), newValue).apply();
    }

    /**
     * Runs during a drag and returns true only when the current page is swapped with a neighbour.
     * Otherwise it may clamp scrollX at the first or last page, start an edge glow, and return
     * false.
     */
    @Override
    public final boolean scrollFromPageEdge() {
        if (isScaling) {
            return false;
        }

        // A positive scrollX with a positive velocityY pulls in prevBox. The threshold is the
        // current page's resting x plus half the previous page's width at its own scale: a rest of
        // 100 and a width of 800 swap once scrollX reaches 500.
        if (scrollX > 0 && velocityY > 0 && prevBox.getPageCount() > 0) {
            float leftMostX = scrollX;
            int offset = prevBox.rowAt(prevBox.getScrollOffset(fitWidth)) / 2;
            int distanceTotal = currentBox.getCurrentPage() + offset;

            if (leftMostX >= distanceTotal) {
                currentPage = prevBox.view.page;
                // The boxes rotate: the old next box is cleared, current becomes next, previous
                // becomes current, and setScrollLock binds a new previous page.
                nextBox.view.clear();
                nextBox = currentBox;
                currentBox = prevBox;
                setScrollLock(false);
                // Subtracting the new current page's width plus the gap keeps the content at the
                // same screen position after the swap.
                scrollX -= currentBox.rowAt(currentBox.getScrollOffset(fitWidth)) + PAGE_GAP;
                scrollY = 0;
                applyLayout();
                return true;
            }
        }

        if (scrollX < 0 && velocityY < 0) {
            if (nextBox.getPageCount() > 0) {
                float leftMostX = Math.abs(scrollX);
                int distance, distanceTotal;

                // In double-page mode the whole current width, less twice the next page's resting
                // offset, must be passed; otherwise half the width less that offset. Example: a
                // width of 800 and an offset of 100 swap once scrollX drops below -300.
                if (isDoublePageVisible()) {
                    distance = currentBox.getPageCount();
                    distanceTotal = nextBox.pageAt(nextBox.getScrollOffset(fitWidth)) * 2;
                } else {
                    distance = currentBox.getPageCount() / 2;
                    distanceTotal = nextBox.getCurrentPage();
                }
                if (leftMostX > distance - distanceTotal) {
                    currentPage = nextBox.view.page;
                    prevBox.view.clear();
                    prevBox = currentBox;
                    currentBox = nextBox;
                    setFlingLock(false);
                    // prevBox now holds the page just left, so its width at the current zoom plus
                    // the gap is added back.
                    scrollX += prevBox.getPageCount() + PAGE_GAP;
                    scrollY = 0;
                    applyLayout();
                    return true;
                }
            }
        }

        // When zoom is allowed no clamping is done.
        if (isZoomAllowed()) {
            return false;
        }

        IssuePage page = currentBox.view.page;
        if (page != null && (page.isFirstPage() || page.isLastPage())) {
            float pageContentWidth = page.rect.toRectF(zoom).width();

            // First page whose right edge lies left of the view's right edge: zoomed past fit
            // width, its right edge snaps to the view's right edge; otherwise it returns to its
            // centred resting offset.
            if (scrollX + pageContentWidth + currentBox.getCurrentPage() < getViewWidth() && page.isFirstPage()) {
                beginRightEdgeGlow();
                if (currentBox.canZoomTo(zoom)) {
                    scrollX = getViewWidth() - pageContentWidth;
                } else {
                    scrollX = currentBox.getCurrentPage();
                }
            } else if (scrollX > currentBox.getCurrentPage() && page.isLastPage()) {
                beginLeftEdgeGlow();
                if (currentBox.canZoomTo(zoom)) {
                    scrollX = 0;
                } else if (velocityY > 0) {
                    scrollX = currentBox.getCurrentPage();
                }
            }
        }

        return false;
    }

    /**
     * Reloads the fit-width preference, resets zoom to the box's resting scale, rebuilds hotspots,
     * adds another tick subscription, collects articles and redraws. It then reports currentPage
     * to the listener, which must be a NewspaperView.ArticleLinkListener for the cast to succeed.
     */
    public final void applyLayout() {
        fitWidth = isFitWidth();
        zoom = currentBox.getScrollOffset(fitWidth);
        currentBox.view.buildHotspots();
        currentBox.reset();
        currentBox.invalidatePages();
        postInvalidate();
        if (getListener() != null) {
            ((NewspaperView.ArticleLinkListener) getListener()).onPageChanged(currentPage);
        }
    }

    /**
     * Returns true for an issue with no stored value, and false while no page is set.
     */
    public final boolean isFitWidth() {
        if (currentPage != null) {
            SharedPreferences preferences = ServiceLocator.getInstance().getUserSettings().preferences;
            String key = "Newspaperview_fitwidth_single_" + currentPage.layout.getIssue().getCid();
            return preferences.getBoolean(key, true);
        }
        return false;
    }

    @Override
    public PageLayout getDisplayBox() {
        return currentBox;
    }

    @Override
    public ReadingMapData.Area[] getRenderViewReadingMapData() {
        // The array always has one slot, which stays null without a current box; currentPage must
        // be set. Width and height are the fraction of the page that is visible: a 1000 px view
        // over a 2000 px page gives 0.5. Zoom is reported as zoom times 100 divided by the display
        // density, and as a ratio to the box's resting scale.
        ReadingMapData.Area[] readingMapAreas = new ReadingMapData.Area[1];
        if (currentBox != null) {
            // x, y coordinate are offsets in fraction in relation the the width/height of the current page container
            readingMapAreas[0] = new ReadingMapData.Area(
                    -scrollX / currentBox.getPageCount(),
                    -scrollY / currentBox.getCount(),
                    getViewWidth() / (float) currentBox.getPageCount(),
                    getViewHeight() / (float) currentBox.getCount(),
                    zoom * 100 / DeviceUtils.density,
                    zoom / currentBox.getScrollOffset(fitWidth),
                    1.0f,
                    currentPage.pageIndex
            );
        }
        return readingMapAreas;
    }

    @Override
    public PageLayout getSiblingBoxNext() {
        return nextBox;
    }

    @Override
    public PageLayout getSiblingBoxPrev() {
        return prevBox;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Every loading overlay is moved 500 px to the left and untagged before the pages are
        // drawn.
        for (View v : getNewspaperRenderView().loadingLayouts) {
            v.setTranslationX(-500);
            v.setTag(null);
        }

        // Until a page is bound nothing is drawn, not even by the base class.
        if (currentBox == null || currentBox.view.page == null) {
            return;
        }
        if (highlightedArticle == null) {
            highlightArticle = false;
        }
        IssuePage page = currentBox.view.page;
        float offsetCenterVertically = getVerticalCenterOffset(page, zoom);
        // *** DRAW PAGE
        currentBox.drawPage(canvas,
                scrollX, getPaddingTop() + scrollY + offsetCenterVertically,
                zoom, true);

        if (!isScaling && highlightArticle) {
            float y = getPaddingTop() + scrollY +
                    currentPage.rect.top * zoom;
            float currentZoom = zoom;
            PageHotspotRenderer renderer = currentBox.view;
            if (renderer != null) {
                IssuePage renderPage = renderer.page;
                if (renderPage != null) {
                    // When the highlighted article sits on the rendered page, zoom is scaled by
                    // the ratio of currentPage's height to the rendered page's height before the
                    // highlights are drawn.
                    if (highlightedArticle != null && highlightedArticle.issueDate.pageIndex == renderPage.pageIndex) {
                        currentZoom = zoom * currentPage.rect.height / renderPage.rect.height;
                        y = getPaddingTop() + scrollY +
                                currentBox.view.page.rect.top * zoom;
                    }
                }
            }
            y += offsetCenterVertically;
            drawHighlights(canvas, scrollX, y, currentZoom);
        }

        // Neighbours are drawn only when bound, that is when their width is non-zero. They use
        // their own resting scale and the x from getSiblingNextX or getSiblingPrevX, without the
        // vertical scroll.
        if (nextBox.getPageCount() > 0) {

            float offsetx = getSiblingNextX();
            offsetCenterVertically =
                    getVerticalCenterOffset(nextBox.view.page, nextBox.getScrollOffset(fitWidth));
            nextBox.drawPage(canvas, offsetx, getPaddingTop() + offsetCenterVertically, nextBox.getScrollOffset(fitWidth), false);
        }

        if (prevBox.getPageCount() > 0) {

            float offsetx = getSiblingPrevX();
            offsetCenterVertically =
                    getVerticalCenterOffset(prevBox.view.page, prevBox.getScrollOffset(fitWidth));
            prevBox.drawPage(canvas, offsetx, getPaddingTop() + offsetCenterVertically, prevBox.getScrollOffset(fitWidth), false);
        }

        // Base-class drawing runs last, over the pages.
        super.onDraw(canvas);
    }

    @Override
    public void setCurrentPage(IssuePage page, boolean dontAnimate) {
        if (page == null) {
            return;
        }

        highlightedArticle = null;
        currentPage = page;

        PageBox.setPage(currentBox, page, dontAnimate);
        fitWidth = isFitWidth();
        zoom = currentBox.getScrollOffset(fitWidth);
        // The resting x is the centring offset: a 1000 px view and an 800 px page give 100, and
        // zoomed past fit width it is 0.
        scrollX = currentBox.getCurrentPage();
        scrollY = 0;
        if (!isDoublePageVisible()) {
            setFlingLock(dontAnimate);
            setScrollLock(dontAnimate);
        }

        currentBox.view.buildHotspots();
        currentBox.reset();
        currentBox.invalidatePages();
        postInvalidate();
        if (getListener() != null) {
            ((NewspaperView.ArticleLinkListener) getListener()).onPageChanged(page);
        }
    }

    @Override
    public final void onLongPressed(MotionEvent e) {
        // Converts the raw press point to unscaled page coordinates by removing scroll, top
        // padding and centring offset and dividing by zoom. It then dispatches the point as a tap
        // on the bound page, or on currentPage if none is bound.
        if (currentPage == null || !canAcceptInput() || !isShown() || !isIdle()) {
            return;
        }

        if (getListener() != null) {
            IssuePage page = currentBox.view.page;
            if (page == null) {
                page = currentPage;
            }
            float px = (e.getRawX() - scrollX) / zoom;
            float py = (e.getRawY() - getPaddingTop() - scrollY - getVerticalCenterOffset(currentPage, zoom)) / zoom;
            dispatchTap(e, page, px, py);
        }
    }

    @Override
    public final void onZoomSettled() {
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (currentPage != null) {
                    PageHotspotRenderer renderer = currentBox.view;
                    IssuePage page = renderer.page;
                    if (page != null && page.rect != null) {
                        float leftMostX = e.getRawX() - scrollX;
                        // In a fullscreen layout the rectangle stays all zero, so nothing is
                        // subtracted from the raw y.
                        Rect rectangle = new Rect();
                        // Without a fullscreen layout the status bar offsets the raw coordinates
                        if ((NavigatorHelper.Companion.getActivity(getContext()).
                                getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0) {
                            NavigatorHelper.Companion.getActivity(getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
                        }

                        float py = e.getRawY() - rectangle.top - getPaddingTop() - scrollY -
                                    getVerticalCenterOffset(currentPage, zoom);
                        // leftMostX is in screen pixels from the page's left edge and is not
                        // divided by zoom.
                        return handleTapOnPage(renderer, leftMostX, py, true, true);
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onViewUpdated();
                float heightDiff = getVerticalCenterOffset(currentPage, zoom);
                // Taps above the top padding plus the centring offset are ignored, and without PDF
                // content a dialog is shown instead of zooming.
                if (e.getRawY() > getPaddingTop() + heightDiff) {
                    if (!hasPdfContent()) {
                        showZoomUnavailableDialog();
                        return false;
                    }
                    PageLayout layout = currentBox;
                    boolean isFitWidth = fitWidth;
                    return zoomAt(layout, isFitWidth, null,
                            e.getRawX(), e.getRawY() - heightDiff, null);
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        // The scale detector logs IllegalArgumentException from touch handling instead of letting
        // it crash the app.
        scaleDetector = new SafeScaleGestureDetector(getContext(), new ScaleListener());
        setOnTouchListener(new TouchHandler());
    }

    /**
     * Holds one page renderer and two scales. maxScale fits the page width to the view width;
     * fitScale fits the page height to the view height but is capped at maxScale. Sizes use the
     * outer view's current zoom unless a scale is passed in.
     */
    public final class PageBox implements PageLayout {

        public final PageHotspotRenderer view = createPageRenderer();

        public float fitScale;
        public float maxScale;

        /**
         * Unless dontAnimate forces it, rebinding the page that is already bound is skipped.
         * Otherwise the page is bound, the scales are recomputed, and the renderer gets a tile set
         * over the tile-aligned view rectangle at the scale fitWidth selects.
         */
        public static void setPage(PageBox box, IssuePage page, boolean dontAnimate) {
            PageHotspotRenderer renderer = box.view;
            if (!dontAnimate && renderer.page == page) {
                return;
            }
            renderer.bindPage(page);
            box.scrollToStart();
            SinglePageNewspaperView pageBoxAlias = box.getOuter();
            Rect rect = new Rect(0, 0, pageBoxAlias.getViewWidth(), pageBoxAlias.getViewHeight());
            rect = alignToTiles(rect);
            if (renderer.page != null) {
                renderer.setListener2(new PageTileSet(renderer.page.pageIndex, rect, box.getScrollOffset(pageBoxAlias.fitWidth)));
            }
        }

        @Override
        public boolean isReady() {
            return view.page.isFirstPage();
        }

        @Override
        public boolean isLoading() {
            return view.page.isLastPage();
        }

        @Override
        public PageHotspotRenderer[] getPages() {
            if (view != null) {
                return new PageHotspotRenderer[]{view};
            }
            return null;
        }

        @Override
        public boolean isVisibleAt(float zoom) {
            return true;
        }

        @Override
        public int getPageCount() {
            return rowAt(zoom);
        }

        @Override
        public int getCurrentPage() {
            final int index = pageAt(zoom);
            return index;
        }

        @Override
        public float getScrollOffset(boolean fitScale) {
            // True returns the width-fitting scale, false the height-fitting one.
            return fitScale ? maxScale : this.fitScale;
        }

        @Override
        public int getCount() {
            return pageIndexAt(zoom);
        }

        @Override
        public boolean isScrolling() {
            SinglePageNewspaperView outer = getOuter();
            return outer.fitWidth;
        }

        @Override
        public void invalidatePages() {
            view.collectArticles();
        }

        @Override
        public void reset() {
            disposables.add(
                    view.subscribeToTicks(new WeakReference<>(SinglePageNewspaperView.this))
            );
        }

        @Override
        public float getZoom() {
            return fitScale;
        }

        @Override
        public void scrollToStart() {
            // Example: a 1000 x 2000 view and a page 1000 high and 800 wide at scale 1 give
            // fitScale 2.0 and maxScale 1.25; since 2.0 exceeds 1.25, fitScale becomes 1.25. A
            // view wider than tall always uses maxScale.
            fitScale = 0;

            SinglePageNewspaperView outer = getOuter();
            float height = (float) outer.getViewHeight();
            float width = (float) outer.getViewWidth();

            if (view.page != null) {
                fitScale = height / view.page.rect.height;
            }

            maxScale = width / rowAt(1f);
            if (fitScale > maxScale || height < width) {
                fitScale = maxScale;
            }
        }

        @Override
        public float getMinZoom() {
            return maxScale;
        }

        @Override
        public int pageAt(float zoom) {
            // At or below the width-fitting scale the page is centred horizontally at (view width
            // minus page width) / 2.
            if (!canZoomTo(zoom)) {
                return (getOuter().getViewWidth() - rowAt(zoom)) / 2;
            }
            return 0;
        }

        @Override
        public int rowAt(float height) {
            if (view.page == null) {
                return 0;
            }

            return (int) view.page.rect.toRectF(height).width();
        }

        @Override
        public int pageIndexAt(float zoom) {
            if (view.page == null) {
                return 0;
            }
            return (int) view.page.rect.toRectF(zoom).height();
        }

        @Override
        public boolean canZoomTo(float zoom) {
            // A zero scale, as before any page is bound, counts as not zoomable; otherwise only
            // scales beyond fit width do.
            if (zoom == 0 || maxScale == 0) {
                return false;
            }
            return zoom > maxScale;
        }

        private SinglePageNewspaperView getOuter() {
            return SinglePageNewspaperView.this;
        }

        public final void drawPage(Canvas canvas, float x, float y, float zoom, boolean current) {
            PageHotspotRenderer renderer = view;
            // PageNavItem pages are not drawn. When the controller blocks hotspots, the loader is
            // placed at x plus half the page width, and the more icon gets the page width for both
            // size arguments.
            if (renderer.page != null && !(((Object) renderer.page) instanceof PageNavItem)) {
                view.draw(canvas, zoom, x, y, current);

                if (controller != null && view.shouldBlockHotspot(controller)) {
                    getNewspaperRenderView().showLoader(
                            view.page.pageIndex,
                            x + ((float) getPageCount()) / 2, view.isInteractive(), controller != null && controller.isPageLocked(view.page.pageIndex));
                }
                int width = 0;
                if (view.page != null) {
                    width = (int) view.page.rect.toRectF(zoom).width();
                }
                view.drawMoreIcon(canvas, x, y, width, width, true);
            }
        }
    }
}
