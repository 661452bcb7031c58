/*
 * Renders an issue as two-page spreads, with the previous and next spreads drawn beside the
 * current one, and handles scrolling, taps, long presses and double taps on them. Three PageSpread
 * objects hold the previous, current and next pairs. setCurrentPage binds the current pair, and
 * setFlingLock and setScrollLock fill the neighbours. scrollFromPageEdge rotates the three
 * references once a drag passes a threshold, then calls updateLayout to recompute zoom, hotspots
 * and tick subscriptions. The spreads read and write the view's shared zoom, scrollX, scrollY and
 * fitWidth, so zoom must be set before any width-based position is computed.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import bu.OpenHashSet;
import com.evsanor.pressreader.android.NewspaperView;
import app.article.IssuePage;
import app.article.PageNavItem;
import l5.DeviceUtils;
import lg.ReadingMapData;
import lk.NavigationController;
import lt.CompositeDisposable;
import lt.Disposable;
import ot.ObjectHelper;
import app.di4.PressReaderApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DoublePageNewspaperView extends BaseRenderView {

    /**
     * Gap kept between the view edge and a first or last spread pinned to a side; it is also the
     * assumed left edge of a spread that shows only its right page. It is the sum of the base
     * class gap and NewspaperView's base gap.
     */
    public static final float spreadGap = PAGE_GAP + NewspaperView.getBaseGap();
    /**
     * Slack around the spread's horizontal bounds before a tap counts as outside it: 5 units
     * scaled by DeviceUtils.density.
     */
    public static final float tapMargin = DeviceUtils.density * 5.0f;

    /**
     * Spine shadow drawn across the fold of PDF spreads that have both pages; the constructor
     * lowers its alpha.
     */
    public final Drawable shadowDrawable2 = getResources().getDrawable(com.guardian.editions.R.drawable.spread_shadow);

    /**
     * Previous, next and current spreads. scrollFromPageEdge swaps these references rather than
     * rebinding pages, so one PageSpread object moves between roles. onLayoutChanged replaces all
     * three, and setScrollLock and setFlingLock replace the neighbours.
     */
    public PageSpread prevBox;
    public PageSpread nextBox;
    public PageSpread currentBox;

    public DoublePageNewspaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 180 on the Drawable alpha range of 0 to 255, so the shadow is drawn partly transparent.
        shadowDrawable2.setAlpha(180);
        // Installs the gesture, scale and touch handlers at construction.
        onZoomSettled();
    }

    @Override
    public final void onLayoutChanged() {
        // Fresh, empty spreads drop every bound page, and onDraw returns early for an empty
        // current spread. Pages must therefore be bound again, for example through setCurrentPage,
        // before anything is drawn.
        currentBox = new PageSpread();
        nextBox = new PageSpread();
        prevBox = new PageSpread();
    }

    @Override
    public final boolean isSinglePage() {
        return false;
    }

    @Override
    public final void clearTiles() {
        // currentBox is null until onLayoutChanged has run, hence the check; only the current
        // spread's slots are cleared here.
        if (currentBox != null) {
            currentBox.leftSlot.clear();
            currentBox.rightSlot.clear();
        }
        super.clearTiles();
    }

    @Override
    public final void onFitWidthChanged(boolean fw) {
        // Stored per issue under a key built from the issue's cid and read back by isFitWidth;
        // currentPage must be non-null here.
        PressReaderApp.getInstance().getUserSettings().preferences.edit()
                .putBoolean("Newspaperview_fitwidth_" + currentPage.layout.getIssue().getCid(), fw)
                .apply();
    }

    /**
     * Scroll position that puts the current spread's right edge spreadGap short of the view's
     * right edge. It uses the spread width at the current zoom, since getPageCount returns
     * rowAt(zoom). Example: a 1000 view and a 700 spread give 300 minus spreadGap.
     */
    public final float getRightEdgeX() {
        return getViewWidth() - spreadGap - currentBox.getPageCount();
    }

    @Override
    public final boolean scrollFromPageEdge() {
        // No page switching or clamping while a pinch is in progress.
        if (isScaling) {
            return false;
        }
        int pageGap = PAGE_GAP;
        // Backward switch: content dragged right (positive scrollX), a positive flingVelocityY and
        // a non-empty previous spread. The threshold is the current spread's centring offset plus
        // half the previous spread's width at its own fit scale.
        if (scrollX > 0 && flingVelocityY > 0 && prevBox.getPageCount() > 0) {
            int halfPrevWidth = prevBox.rowAt(prevBox.getScrollOffset(fitWidth)) / 2;
            if (scrollX >= currentBox.getCurrentPage() + halfPrevWidth) {
                // The page that becomes current prefers the right slot in right-to-left mode and
                // the left slot otherwise, falling back to the other slot when that one is empty.
                currentPage = rightToLeft
                        ? prevBox.rightSlot.page == null ? prevBox.leftSlot.page : prevBox.rightSlot.page
                        : prevBox.leftSlot.page == null ? prevBox.rightSlot.page : prevBox.leftSlot.page;
                // The old next spread is cleared before the references rotate, so only the dropped
                // spread loses its content. setScrollLock then binds a new previous spread for the
                // new current page.
                nextBox.leftSlot.clear();
                nextBox.rightSlot.clear();
                nextBox = currentBox;
                currentBox = prevBox;
                setScrollLock(false);
                // Keeps the same content under the finger by shifting scrollX by the new current
                // spread's width at its fit scale plus PAGE_GAP. Example: scrollX 700 with a
                // 600-wide spread leaves 100 minus PAGE_GAP.
                scrollX = scrollX - currentBox.rowAt(currentBox.getScrollOffset(fitWidth)) - pageGap;
                scrollY = 0;
                updateLayout();
                return true;
            }
        }
        // Forward switch, mirroring the case above. It fires when the leftward drag distance
        // exceeds a limit. In the double-page state the limit is the full spread width minus twice
        // the next spread's centring margin. Otherwise it is half the spread width minus the next
        // spread's centring offset at the current zoom.
        if (scrollX < 0 && flingVelocityY < 0 && nextBox.getPageCount() > 0) {
            float distance = Math.abs(scrollX);

            int limit;

            int nextOffset;

            if (isDoublePageVisible()) {
                limit = currentBox.getPageCount();
                nextOffset = nextBox.pageAt(nextBox.getScrollOffset(fitWidth)) * 2;
            } else {
                limit = currentBox.getPageCount() / 2;
                nextOffset = nextBox.getCurrentPage();
            }
            if (distance > limit - nextOffset) {
                currentPage = rightToLeft ? nextBox.rightSlot.page == null ? nextBox.leftSlot.page
                        : nextBox.rightSlot.page : nextBox.leftSlot.page;
                prevBox.leftSlot.clear();
                prevBox.rightSlot.clear();
                prevBox = currentBox;
                currentBox = nextBox;
                setFlingLock(false);
                // prevBox now holds the old current spread and zoom has not yet changed, so
                // getPageCount gives the old width. Example: width 800 and scrollX -850 give
                // PAGE_GAP minus 50.
                scrollX = prevBox.getPageCount() + scrollX + pageGap;
                scrollY = 0;
                updateLayout();
                return true;
            }
        }

        // No switch happened, so scrollX is clamped to the spread's edges. In the double-page
        // state, a right-only spread may not move right past 0. A left-only page wider than the
        // view may not leave blank space on its right. Each clamp starts an edge glow.
        if (isDoublePageVisible()) {
            if (currentBox.isLoading()) {
                if (scrollX >= 0) {
                    beginLeftEdgeGlow();
                    scrollX = 0;
                }
            }
            if (currentBox.isReady()) {
                float maxRight = currentBox.leftSlot.page.rect.toRectF(zoom).width();
                if (maxRight > getViewWidth() && -scrollX + getViewWidth() > maxRight) {
                    beginRightEdgeGlow();
                    // Example: a 1000 view, a 1500 page and scrollX -600 would show up to x 1600,
                    // past 1500, so scrollX becomes -500.
                    scrollX = getViewWidth() - maxRight;
                }
            }
        } else {
            if (currentBox.isLoading()) {
                // Outside the double-page state, a right-only spread is capped at spreadGap. A
                // left-only spread is kept at or above its left edge: the right-pinned position in
                // right-to-left mode, the centring offset otherwise.
                if ((scrollX - spreadGap) > 0) {
                    scrollX = spreadGap;
                }
            } else if (currentBox.isReady()) {
                float leftEdge;

                if (rightToLeft) {
                    leftEdge = getViewWidth() - currentBox.getPageCount() - spreadGap;
                } else {
                    leftEdge = currentBox.getCurrentPage();
                }

                if (scrollX - leftEdge < 0) {
                    scrollX = leftEdge;
                }
            }
        }
        // false tells the caller the spreads were not rotated.
        return false;
    }

    /**
     * Recomputes state after a rotation. fitWidth and zoom come from the new current spread's
     * stored scales. Then hotspots are rebuilt, tick subscriptions added, articles collected and a
     * redraw posted. The listener must be a NewspaperView.PageChangeListener or the cast throws.
     */
    public final void updateLayout() {
        fitWidth = isFitWidth();
        zoom = currentBox.getScrollOffset(fitWidth);
        currentBox.leftSlot.buildHotspots();
        currentBox.rightSlot.buildHotspots();
        currentBox.reset();
        currentBox.invalidatePages();
        postInvalidate();

        if (getListener() != null) {
            ((NewspaperView.PageChangeListener) getListener()).onPageChanged(currentPage);
        }
    }

    public final boolean isFitWidth() {
        // false when no page is set or nothing was stored under this issue's cid.
        return currentPage != null && PressReaderApp.getInstance().getUserSettings().preferences
                .getBoolean("Newspaperview_fitwidth_" + currentPage.layout.getIssue().getCid(), false);
    }

    @Override
    public PageLayout getDisplayBox() {
        return currentBox;
    }

    @Override
    public ReadingMapData.Area[] getRenderViewReadingMapData() {
        ReadingMapData.Area[] result;
        if (currentBox.leftSlot.page != null && currentBox.rightSlot.page != null){
            result = new ReadingMapData.Area[2];
            if (isDoublePageVisible()) {

                float leftWidth = currentBox.leftSlot != null && currentBox.leftSlot.page != null ?
                        currentBox.leftSlot.page.rect.toRectF(zoom).width() : 0;

                // Right page width scaled to the left page's height, matching how drawSpread lays
                // it out.
                float rightWidth = currentBox.getSiblingWidth();

                // Example: view 800, left width 500 and scrollX -100. The left page covers 400 of
                // the view and the right page 800 - 500 + 100 = 400, so each gets a share of 0.5.
                result[0] = new ReadingMapData.Area(
                        -scrollX / leftWidth,
                        -scrollY / currentBox.getCount(),
                        (scrollX + leftWidth) / leftWidth,
                        getViewHeight() / (float) currentBox.getCount(),
                        100f * zoom / DeviceUtils.density,
                        zoom / currentBox.minScale,
                        Math.min(1, Math.max(0, scrollX + leftWidth) / getViewWidth()),
                        currentBox.leftSlot.page.pageIndex
                );

                result[1] = new ReadingMapData.Area(
                        Math.max(0, -(scrollX + leftWidth) / rightWidth),
                        -scrollY / currentBox.getCount(),
                        (getViewWidth() - leftWidth - scrollX) / rightWidth,
                        getViewHeight() / (float) currentBox.getCount(),
                        100f * zoom / DeviceUtils.density,
                        zoom / currentBox.minScale,
                        Math.min(1, Math.max(0, getViewWidth() - leftWidth - scrollX) / getViewWidth()),
                        currentBox.rightSlot.page.pageIndex
                );

                // Pages scrolled fully out of view become null, so callers must accept null
                // entries in the array.
                if (result[0].visibleFraction < 0.00001f) {
                    result[0] = null;
                }

                if (result[1].visibleFraction < 0.00001f) {
                    result[1] = null;
                }

            } else {
                // Outside the double-page state, both pages report their full width and an even
                // 0.5 share, whatever the scroll.
                result[0] = new ReadingMapData.Area(
                        0,
                        -scrollY / currentBox.getCount(),
                        1,
                        getViewHeight() / (float) currentBox.getCount(),
                        100f * zoom / DeviceUtils.density,
                        zoom / currentBox.minScale,
                        0.5f,
                        currentBox.leftSlot.page.pageIndex
                );

                result[1] = new ReadingMapData.Area(
                        0,
                        -scrollY / currentBox.getCount(),
                        1,
                        getViewHeight() / (float) currentBox.getCount(),
                        100f * zoom / DeviceUtils.density,
                        zoom / currentBox.minScale,
                        0.5f,
                        currentBox.rightSlot.page.pageIndex
                );
            }
        } else {
            // With one page bound, a single Area uses the whole row width, a share of 1.0 and
            // currentPage's index.
            result = new ReadingMapData.Area[1];
            if (isDoublePageVisible()) {
                result[0] = new ReadingMapData.Area(
                        -scrollX / currentBox.getPageCount(),
                        -scrollY / currentBox.getCount(),
                        getViewWidth() / (float) currentBox.getPageCount(),
                        getViewHeight() / (float) currentBox.getCount(),
                        100f * zoom / DeviceUtils.density,
                        zoom / currentBox.minScale,
                        1.0f,
                        currentPage.pageIndex
                );
            } else {
                result[0] = new ReadingMapData.Area(
                        0,
                        -scrollY / currentBox.getCount(),
                        1,
                        getViewHeight() / (float) currentBox.getCount(),
                        100f * zoom / DeviceUtils.density,
                        zoom / currentBox.minScale,
                        1.0f,
                        currentPage.pageIndex
                );
            }
        }

        return result;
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
        // Each frame first moves every loading overlay 500 pixels to the left and clears its tag.
        // drawSpread then calls showLoader for slots that still block hotspots.
        for (View v : getNewspaperRenderView().loadingLayouts) {
            v.setTranslationX(-500);
            v.setTag(null);
        }

        PageHotspotRenderer leftSlot = currentBox.leftSlot;
        PageHotspotRenderer rightSlot = currentBox.rightSlot;
        IssuePage page = leftSlot.page == null ? rightSlot.page : leftSlot.page;

        if (leftSlot.page == null && rightSlot.page == null) {
            return;
        }

        // A leftover highlight flag is dropped when no article is selected.
        if (highlightedArticle == null) {
            highlightArticle = false;
        }

        // Vertical centring offset for the current zoom, applied to both the spread and the
        // highlights.
        float offset = getVerticalCenterOffset(page, zoom);
        currentBox.drawSpread(canvas, scrollX, scrollY + getPaddingTop() + offset, zoom, true);
        // Highlights are skipped during a pinch. Their origin is currentPage's scaled position. If
        // the highlighted article is on the right page, the origin moves past the current page's
        // width and the scale becomes zoom times the height ratio, matching how that page is
        // drawn.
        if (!isScaling) {
            if (highlightArticle) {
                float x = scrollX + currentPage.rect.left * zoom;
                float y = scrollY + getPaddingTop() + currentPage.rect.top * zoom;
                float scale = zoom;
                PageHotspotRenderer rightPage = currentBox.rightSlot;
                if (rightPage != null && rightPage.page != null && highlightedArticle != null && highlightedArticle.issueDate.pageIndex == rightPage.page.pageIndex) {
                    scale = zoom * currentPage.rect.height / rightPage.page.rect.height;
                    x = scrollX + currentPage.rect.width * zoom + rightPage.page.rect.left * scale;
                    y = scrollY + getPaddingTop() + currentBox.rightSlot.page.rect.top * zoom;
                }
                drawHighlights(canvas, x, y + offset, scale);
            }
        }

        // Neighbours are drawn at their own fit scale, not the current zoom, at x positions from
        // getSiblingNextX and getSiblingPrevX. super.onDraw runs last, on top.
        if (nextBox.getPageCount() > 0) {
            float nextPageX = getSiblingNextX();
            float y = getPaddingTop() + getVerticalCenterOffset(nextBox.leftSlot.page == null ? nextBox.rightSlot.page : nextBox.leftSlot.page, nextBox.getScrollOffset(fitWidth));
            nextBox.drawSpread(canvas, nextPageX, y, nextBox.getScrollOffset(fitWidth), false);
        }
        if (prevBox.getPageCount() > 0) {
            float prevPageX = getSiblingPrevX();
            float y = getPaddingTop() + getVerticalCenterOffset(prevBox.leftSlot.page == null ? prevBox.rightSlot.page : prevBox.leftSlot.page, prevBox.getScrollOffset(fitWidth));
            prevBox.drawSpread(canvas, prevPageX, y, prevBox.getScrollOffset(fitWidth), false);
        }
        super.onDraw(canvas);
    }

    /**
     * Binds the spread containing page, positions it, and rebuilds the neighbours outside the
     * double-page state. It then notifies the listener with the possibly adjusted page. isSeekbar
     * forces rebinding even when the same pages are already bound.
     */
    @Override
    public void setCurrentPage(IssuePage page, boolean isSeekbar) {
        if (page == null) {
            return;
        }

        highlightedArticle = null;

        // page0 clears the low bit, so index 5 gives 4 and 4 stays 4. An odd index is replaced by
        // entry page0 - 1 of layout.getPages(false) (index 5 gives entry 3). The exceptions are a
        // paired page in right-to-left mode and the last page in left-to-right mode.
        int page1 = page.pageIndex;
        int page0 = (page1 >> 1) << 1;

        if (page1 != page0) {
            if (rightToLeft) {
                if (!page.isPairedPage()) {
                    page = page.layout.getPages(false).get(page0 - 1);
                }
            } else {
                if (!page.isLastPage()) {
                    page = page.layout.getPages(false).get(page0 - 1);
                }
            }
        }

        currentPage = page;

        // Slot order depends on direction. Right-to-left puts a paired page on the left with
        // getPageNPlus1() on the right; otherwise the next page goes left and this page right.
        // Left-to-right puts getPage0() beside a last page; otherwise the page goes left and its
        // previous page right.
        if (page != null) {
            if (rightToLeft) {
                if (page.isPairedPage()) {
                    PageSpread.setPages(currentBox, page, getPageNPlus1(), isSeekbar);
                } else {
                    PageSpread.setPages(currentBox, page.getNextPage(), page, isSeekbar);
                }
            } else {
                if (page.isLastPage()) {
                    PageSpread.setPages(currentBox, getPage0(), page, isSeekbar);
                } else {
                    PageSpread.setPages(currentBox, page, page.getPreviousPage(), isSeekbar);
                }
            }
        }

        fitWidth = isFitWidth();
        // zoom must be set before scrollX, because getRightEdgeX and getCurrentPage measure the
        // spread at the current zoom. The first spread in right-to-left mode or the last in
        // left-to-right mode is pinned to an edge; the others are centred.
        zoom = currentBox.getScrollOffset(fitWidth);
        float currentPageX = currentBox.getCurrentPage();
        boolean lastOrFirstPage = rightToLeft ? currentPage.isFirstPage() : currentPage.isLastPage();
        scrollX = lastOrFirstPage ? (rightToLeft ? getRightEdgeX() : spreadGap) : currentPageX;
        scrollY = 0;
        // Neighbours are rebuilt here only outside the double-page state; otherwise prevBox and
        // nextBox keep their earlier pages.
        if (!isDoublePageVisible()) {
            setFlingLock(isSeekbar);
            setScrollLock(isSeekbar);
        }
        currentBox.leftSlot.buildHotspots();
        currentBox.rightSlot.buildHotspots();
        currentBox.reset();
        currentBox.invalidatePages();
        postInvalidate();
        if(getListener() != null) {
            ((NewspaperView.PageChangeListener) getListener()).onPageChanged(page);
        }
    }

    /**
     * Fills prevBox with the spread reached by scrolling back, built from the pages after
     * currentPage. A prevBox that shares its object with currentBox is replaced first, so setPages
     * cannot rebind the current spread's slots. It stays empty when there is no current page, at
     * the last page, or in right-to-left mode when no page lies two ahead.
     */
    @Override
    public final void setScrollLock(boolean isSeekbar) {
        if (prevBox == currentBox) {
            prevBox = new PageSpread();
        }
        if (currentPage == null || currentPage.isLastPage() || (rightToLeft && currentPage.getNextPage().getNextPage() == null)) {
            prevBox = new PageSpread();
            return;
        }
        if (rightToLeft) {
            // In right-to-left mode the first page pairs the pages two and one ahead; any other
            // page pairs those three and two ahead. In left-to-right mode page index 2 pairs
            // getPage0() with the next page; other pages pair two ahead with one ahead.
            if (currentPage.isFirstPage()) {
                PageSpread.setPages(prevBox, currentPage.getNextPage().getNextPage(), currentPage.getNextPage(), isSeekbar);
            } else {
                PageSpread.setPages(prevBox, currentPage.getNextPage().getNextPage().getNextPage(), currentPage.getNextPage().getNextPage(), isSeekbar);
            }
        } else {
            if (currentPage.pageIndex == 2) {
                PageSpread.setPages(prevBox, getPage0(), currentPage.getNextPage(), isSeekbar);
            } else {
                PageSpread.setPages(prevBox, currentPage.getNextPage().getNextPage(), currentPage.getNextPage(), isSeekbar);
            }
        }
    }

    /**
     * Counterpart of setScrollLock for nextBox, built from the pages before currentPage. It stays
     * empty with no current or previous page, or at the first page.
     */
    @Override
    public final void setFlingLock(boolean isSeekbar) {
        if (nextBox == currentBox) {
            nextBox = new PageSpread();
        }
        if (currentPage == null || currentPage.getPreviousPage() == null || currentPage.isFirstPage()) {
            nextBox = new PageSpread();
            return;
        }
        if (rightToLeft) {
            // Right-to-left at index 2 binds only the previous page; otherwise it binds the
            // previous page and the one before it.
            if (currentPage.pageIndex == 2) {
                PageSpread.setPages(nextBox, currentPage.getPreviousPage(), null, isSeekbar);
            } else {
                PageSpread.setPages(nextBox, currentPage.getPreviousPage(), currentPage.getPreviousPage().getPreviousPage(), isSeekbar);
            }
        } else {
            // Left-to-right: a last page that is not a PageNavItem pairs the two previous pages;
            // otherwise the spread starts two pages back.
            if (currentPage.isLastPage() && !(((Object) currentPage) instanceof PageNavItem)) {
                PageSpread.setPages(nextBox, currentPage.getPreviousPage(), currentPage.getPreviousPage().getPreviousPage(), isSeekbar);
            } else {
                IssuePage leftPage = currentPage.getPreviousPage().getPreviousPage();
                if (leftPage != null) {
                    // When leftPage is absent, nextBox is left empty. When
                    // leftPage is the first page, getPageNPlus1 fills the right slot.
                    IssuePage rightPage = leftPage.getPreviousPage() == null ? getPageNPlus1() : leftPage.getPreviousPage();
                    PageSpread.setPages(nextBox, leftPage, rightPage, isSeekbar);
                } else {
                    nextBox = new PageSpread();
                }
            }
        }
    }

    @Override
    public final void onLongPressed(MotionEvent motionEvent) {
        // Ignored unless a page is set and the view is shown, idle and accepting input, and also
        // when the press falls outside the spread's horizontal bounds.
        if (currentPage != null && canAcceptInput() && isShown() && isIdle()) {
            float offset = getVerticalCenterOffset(currentPage, zoom);
            if (!currentBox.isVisibleAt(motionEvent.getX())) {
                return;
            }

            if (getListener() != null) {

                // With the left slot empty, currentPage supplies the width used to split the row.
                IssuePage page = currentBox.leftSlot.page == null ? currentPage : currentBox.leftSlot.page;
                // Converts the raw press to page coordinates. Past the left page's scaled width
                // the press moves into the right page, whose scale is adjusted to the left page's
                // height. Example: zoom 0.5 and left width 1000 (500 on screen); dx 650 gives 150
                // into the right page. Heights 1400 and 1200 give a scale of about 0.583, so page
                // x is about 257.
                float dx = motionEvent.getRawX() - scrollX;
                float scale = zoom;
                float pageWidth = page.rect.width * scale;

                if (currentBox.rightSlot.page != null && dx > pageWidth) {
                    dx -= pageWidth;
                    if (currentBox.leftSlot.page != null) {
                        // Right page is scaled to match the height of the left one
                        scale *= (float) currentBox.leftSlot.page.rect.height / currentBox.rightSlot.page.rect.height;
                    }
                    page = currentBox.rightSlot.page;
                }

                // y has padding, scroll and the vertical centring offset removed before it is
                // divided by scale.
                dispatchTap(motionEvent, page, dx / scale, (motionEvent.getRawY() - getPaddingTop() - scrollY - offset) / scale);
            }
        }
    }

    @Override
    public final void onZoomSettled() {
        // Recreates all detectors and the touch listener on each call. The callbacks below read
        // the view's live scroll and zoom.
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (currentPage == null) {
                    return false;
                }

                float x = e.getX();
                // A tap left of the spread, beyond tapMargin, goes back a page unless the spread
                // has only its right page. A running view animation is cancelled first, and both
                // navigation branches return false.
                if (!currentBox.isLoading() && x < currentBox.getCurrentPage() - tapMargin) {
                    Animation animation = getAnimation();
                    if (animation != null && !animation.hasEnded()) {
                        animation.cancel();
                    }
                    scrollToPreviousPage(0);
                    return false;
                }
                // A tap right of the spread goes forward unless the spread has only a left page.
                // The left edge used is spreadGap for a right-only spread and the centring offset
                // otherwise.
                if (!currentBox.isReady() && x > (currentBox.isLoading() ? spreadGap : currentBox.getCurrentPage()) + currentBox.getPageCount() + tapMargin) {
                    Animation animation = getAnimation();
                    if (animation != null && !animation.hasEnded()) {
                        animation.cancel();
                    }
                    scrollToNextPage(0);
                    return false;
                }

                // The hit test starts on the left slot, or on the right slot when the left is
                // empty. dx is the tap relative to the spread's scroll origin.
                PageHotspotRenderer hotspotRenderer = currentBox.leftSlot.page == null ? currentBox.rightSlot : currentBox.leftSlot;
                if (hotspotRenderer.page == null || hotspotRenderer.page.rect == null) {
                    return false;
                }
                float dx = e.getRawX() - scrollX;
                float pageSize = hotspotRenderer.page.rect.width * zoom;
                boolean hitTestSuccess = true;
                // Past the first page's scaled width, the tap is reassigned to the right slot and
                // dx is made relative to it.
                if (currentBox.rightSlot.page != null && dx > pageSize) {
                    dx -= pageSize;
                    hotspotRenderer = currentBox.rightSlot;
                } else if (currentBox.leftSlot.page == null || currentBox.rightSlot.page == null) {
                    // Only one page in the spread: the tap must fall inside its bounds
                    RectF r = (currentBox.leftSlot.page != null ? currentBox.leftSlot.page.rect : currentBox.rightSlot.page.rect).toRectF(zoom);
                    // Containment is tested at r.top, so only the horizontal position decides. For
                    // a right-only spread, dx is first shifted by the spread width minus the page
                    // width.
                    if (currentBox.leftSlot.page != null && !r.contains(dx, r.top)) {
                        hitTestSuccess = false;
                    }
                    if (currentBox.rightSlot.page != null && !r.contains(dx - pageSize + currentBox.getPageCount(), r.top)) {
                        hitTestSuccess = false;
                    }
                }

                // Unless the layout-fullscreen flag is set, the top of the visible display frame
                // is subtracted from the raw y. With the flag set the rect stays empty and diff is
                // 0.
                Rect rect = new Rect();
                if ((NavigationController.Companion.getActivity(getContext()).getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0) {
                    NavigationController.Companion.getActivity(getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                }
                int diff = rect.top;
                // A failed hit test still calls handleTapOnPage, which receives the flag along
                // with the showPopupOnTap setting.
                return handleTapOnPage(hotspotRenderer, dx, e.getRawY() - diff - getPaddingTop() - scrollY - getVerticalCenterOffset(currentPage, zoom), PressReaderApp.getInstance().getUserSettings().showPopupOnTap, hitTestSuccess);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double taps outside the spread, or at or above the top padding, are ignored.
                // Without PDF content a dialog is shown instead. zoomAt receives raw coordinates
                // with the vertical centring offset removed.
                float offset = getVerticalCenterOffset(currentPage, zoom);
                if (!currentBox.isVisibleAt(e.getX())) {
                    return false;
                }
                onViewUpdated();
                if (e.getRawY() <= getPaddingTop()) {
                    return false;
                }
                if (!hasPdfContent()) {
                    showZoomUnavailableDialog();
                    return false;
                }

                return zoomAt(currentBox, fitWidth, null, e.getRawX(), e.getRawY() - offset, null);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        // ZoomGestureDetector catches IllegalArgumentException from the platform detector.
        scaleDetector = new ZoomGestureDetector(getContext(), new ScaleListener());
        setOnTouchListener(new TouchHandler());
    }

    /**
     * One two-page spread: left and right page renderers plus two fit scales. minScale fits the
     * taller page to the view height, maxScale fits the whole row to the view width, and
     * getScrollOffset picks between them. Several getters return measurements at the view's
     * current zoom: getCurrentPage is the horizontal centring offset, getCount the height and
     * getPageCount the row width.
     */
    public final class PageSpread implements PageLayout {

        public final PageHotspotRenderer leftSlot = createPageRenderer();
        public final PageHotspotRenderer rightSlot = createPageRenderer();
        /**
         * Fit-height scale, capped at maxScale; it is 0 until scrollToStart sees a view with a
         * size.
         */
        public float minScale;
        /**
         * Fit-width scale: view width divided by the row width at scale 1.
         */
        public float maxScale;

        @Override
        public final int getCurrentPage() {
            return pageAt(zoom);
        }

        private DoublePageNewspaperView getView() {
            return DoublePageNewspaperView.this;
        }

        @Override
        public final void invalidatePages() {
            leftSlot.collectArticles();
            rightSlot.collectArticles();
        }

        @Override
        public final boolean isScrolling() {
            return fitWidth;
        }

        @Override
        public final int getCount() {
            return pageIndexAt(zoom);
        }

        @Override
        public final void scrollToStart() {
            // Recomputes both fit scales from the bound pages. If the view has no size yet,
            // minScale stays 0 and maxScale keeps its earlier value.
            minScale = 0;
            DoublePageNewspaperView d = DoublePageNewspaperView.this;
            float height = d.getViewHeight();
            float width = d.getViewWidth();
            if (height > 0 && width > 0) {
                if (leftSlot.page != null) {
                    minScale = Math.max(minScale, height / leftSlot.page.rect.height);
                }
                if (rightSlot.page != null) {
                    minScale = Math.max(minScale, height / rightSlot.page.rect.height);
                }
                // w is the row width at scale 1. A lone page ends up counted twice, so it fits
                // half the view width. This covers an empty left slot, or an empty right slot in
                // right-to-left mode; in left-to-right mode rowAt already counts a lone left page
                // twice. Example: view 1000x800 with two 600x1200 pages gives minScale 0.667, w
                // 1200 and maxScale 0.833.
                int w = rowAt(1);
                if (leftSlot.page == null || rightSlot.page == null && rightToLeft) {
                    w += w;
                }
                maxScale = width / w;

                // Keeps minScale at or below maxScale, so fit-height never zooms past fit-width.
                if (minScale > maxScale) {
                    minScale = maxScale;
                }
            }
        }

        @Override
        public final void reset() {
            // Subscribes both slots to ticks, holding the view only through a WeakReference, and
            // stores the two subscriptions in the view's shared disposables. Each call adds two
            // more subscriptions.
            CompositeDisposable composite = disposables;
            Disposable leftTicks = leftSlot.subscribeToTicks(new WeakReference<>(DoublePageNewspaperView.this));
            Disposable rightTicks = rightSlot.subscribeToTicks(new WeakReference<>(DoublePageNewspaperView.this));
            Disposable[] subscriptions = new Disposable[2];
            int i = 0;
            subscriptions[0] = leftTicks;
            subscriptions[1] = rightTicks;
            // Subscriptions are kept while the container is alive, otherwise disposed at once
            if (!composite.disposed) {
                // disposed is checked again inside the lock because another thread may dispose the
                // container between the two checks. The resources set is created lazily with
                // capacity 3.
                synchronized (composite) {
                    if (!composite.disposed) {
                        OpenHashSet<Disposable> resources = composite.resources;
                        if (resources == null) {
                            resources = new OpenHashSet<>(3);
                            composite.resources = resources;
                        }
                        for (; i < 2; i++) {
                            Disposable subscription = subscriptions[i];
                            // A null subscription throws here with this message.
                            ObjectHelper.requireNonNull(subscription, "A Disposable in the disposables array is null");
                            resources.add(subscription);
                        }
                        return;
                    }
                }
            }
            // Reached only when the container is already disposed. i is still 0 then, so both new
            // subscriptions are disposed.
            for (; i < 2; i++) {
                subscriptions[i].dispose();
            }
        }

        /**
         * Row width at the given zoom, truncated to int. It is the left page's width plus the
         * second page's width scaled so its height equals the display page's. In right-to-left
         * mode an empty right slot adds nothing. In left-to-right mode a lone left page is also
         * counted as the second page.
         */
        @Override
        public final int rowAt(float zoom) {

            if (leftSlot.page == null && rightSlot.page == null) {
                return 0;
            }

            IssuePage displayPage = leftSlot.page == null ? rightSlot.page : leftSlot.page;

            float firstWidth = leftSlot.page == null ? 0 : displayPage.rect.toRectF(zoom).width();
            float secondWidth = 0;
            IssuePage secondPage = rightSlot.page == null ? leftSlot.page : rightSlot.page;
            if (!rightToLeft || rightSlot.page != null) {
                secondWidth = secondPage.rect.toRectF(zoom * displayPage.rect.height / secondPage.rect.height)
                        .width();
            }

            return (int) (firstWidth + secondWidth);
        }

        /**
         * Height of the display page (the left page, else the right) at zoom, truncated; 0 for an
         * empty spread.
         */
        @Override
        public final int pageIndexAt(float zoom) {
            if (leftSlot.page == null && rightSlot.page == null) {
                return 0;
            }
            IssuePage displayPage = leftSlot.page == null ? rightSlot.page : leftSlot.page;

            return (int) displayPage.rect.toRectF(zoom).height();
        }

        /**
         * Half the space left beside the row, or 0 once zoom exceeds maxScale. Example: view 1000
         * and row 833 give 83.
         */
        @Override
        public final int pageAt(float zoom) {
            int result;
            if (canZoomTo(zoom)) {
                result = 0;
            } else {
                result = (getViewWidth() - rowAt(zoom)) / 2;
            }
            return result;
        }

        /**
         * True only when zoom exceeds a nonzero maxScale, meaning the row no longer fits the view
         * width.
         */
        @Override
        public final boolean canZoomTo(float zoom) {
            return zoom != 0 && maxScale != 0 && zoom > maxScale;
        }

        @Override
        public final float getMinZoom() {
            return maxScale;
        }

        @Override
        public final float getZoom() {
            return minScale;
        }

        @Override
        public final int getPageCount() {
            return rowAt(DoublePageNewspaperView.this.zoom);
        }

        /**
         * Both checks read the view's currentBox, not this spread. isReady means only a left page
         * is bound, isLoading only a right page.
         */
        @Override
        public final boolean isReady() {
            return currentBox.leftSlot.page != null && currentBox.rightSlot.page == null;
        }

        @Override
        public final boolean isLoading() {
            return currentBox.leftSlot.page == null && currentBox.rightSlot.page != null;
        }

        /**
         * When zoom exceeds maxScale every x counts. Otherwise the left edge is the right-pinned
         * position for a left-only spread in right-to-left mode, or spreadGap for a right-only
         * spread in left-to-right mode, or else the centring offset. x must then fall within both
         * page widths at zoom, without height matching, plus tapMargin on each side.
         */
        @Override
        public final boolean isVisibleAt(float x) {
            if (canZoomTo(zoom)) {
                return true;
            }

            float leftEdge;
            if (rightToLeft ? isReady() : isLoading()) {
                leftEdge = rightToLeft ? getRightEdgeX() : spreadGap;
            } else {
                leftEdge = getCurrentPage();
            }
            if (x > leftEdge - tapMargin) {
                int leftWidth = (int) (leftSlot.page != null ? leftSlot.page.rect.toRectF(zoom).width() : 0);
                int rightWidth = (int) (rightSlot.page != null ? rightSlot.page.rect.toRectF(zoom).width() : 0);
                if (x < leftWidth + rightWidth + leftEdge + tapMargin) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Right page width matched to the left page's height. It is the plain right width when the
         * left slot is empty, and 0 without a right page.
         */
        public final float getSiblingWidth() {
            if (rightSlot == null || rightSlot.page == null) {
                return 0;
            }
            if (leftSlot == null || leftSlot.page == null) {
                return rightSlot.page.rect.toRectF(zoom).width();
            }

            float firstWidth = rightSlot.page.rect.toRectF(zoom * leftSlot.page.rect.height / rightSlot.page.rect.height).width();
            return firstWidth;
        }

        @Override
        public final float getScrollOffset(boolean fitWidth) {
            return fitWidth ? maxScale : minScale;
        }

        /**
         * Draws the slots from (scrollX, scrollY) at the given zoom; PageNavItem pages are
         * skipped. The right page is scaled by the rect1 to rect2 height ratio so both share one
         * height, and it starts after the left page's width.
         */
        public final void drawSpread(Canvas canvas, float scrollX, float scrollY, float zoom, boolean isPrimaryDisplayBox) {
            if (leftSlot.page == null && rightSlot.page == null) {
                return;
            }

            RectF rect1 = (leftSlot.page != null ? leftSlot.page : rightSlot.page).rect.toRectF(zoom);
            RectF rect2 = (rightSlot.page != null ? rightSlot.page : leftSlot.page).rect.toRectF(zoom);

            if (!(((Object) leftSlot.page) instanceof PageNavItem)) {
                leftSlot.draw(canvas, zoom, scrollX, scrollY, isPrimaryDisplayBox);
                // The loader is centred on the left page, measured at the view's zoom rather than
                // the zoom argument.
                if (leftSlot.page != null && leftSlot.shouldBlockHotspot(controller)) {
                    getNewspaperRenderView().showLoader(leftSlot.page.pageIndex,
                            leftSlot.page.rect.toRectF(DoublePageNewspaperView.this.zoom).width() / 2.0f + scrollX,
                            leftSlot.isInteractive(), controller != null && controller.isPageLinked(leftSlot.page.pageIndex));
                }
            }

            if (!(((Object) rightSlot.page) instanceof PageNavItem)) {
                rightSlot.draw(canvas, zoom * rect1.height() / rect2.height(), scrollX + (leftSlot.page != null ? rect1.width() : 0), scrollY, isPrimaryDisplayBox);

                if (rightSlot.page != null && rightSlot.shouldBlockHotspot(controller)) {
                    getNewspaperRenderView().showLoader(rightSlot.page.pageIndex,
                            scrollX + (leftSlot.page != null ? rect1.width() : 0) + getSiblingWidth() / 2.0f,
                            rightSlot.isInteractive(), controller != null && controller.isPageLinked(rightSlot.page.pageIndex));
                }
            }

            // The shadow extends 173 times zoom on each side of the fold. It runs from scrollY
            // down to the view height minus scrollY.
            if (isPdf) {
                if (leftSlot.page != null && rightSlot.page != null) {
                    // Spine shadow centred on the fold between the two pages
                    final Drawable shadow = shadowDrawable2;
                    float center = rect1.width() + scrollX;
                    float shadowWidth = 173 * zoom;
                    int top = Math.round(scrollY);
                    int right = (int) (rect1.width() + scrollX + shadowWidth);
                    int bottom = getHeight() - Math.round(scrollY);
                    shadow.setBounds((int) (center - shadowWidth), top, right, bottom);
                    shadow.draw(canvas);
                }
            }

            // More icons get each page's width at zoom and the combined row width; the last flag
            // is true for the right page.
            int leftWidth = leftSlot.page != null ? (int) leftSlot.page.rect.toRectF(zoom).width() : 0;
            int rightWidth = rightSlot.page != null ? ((int) rightSlot.page.rect.toRectF(zoom).width()) : 0;

            int rowWidth = leftWidth + rightWidth;

            if (leftWidth > 0) {
                leftSlot.drawMoreIcon(canvas, scrollX, scrollY, leftWidth, rowWidth, false);
            }

            if (rightWidth > 0) {
                rightSlot.drawMoreIcon(canvas, scrollX, scrollY, rightWidth, rowWidth, true);
            }
        }

        @Override
        public final PageHotspotRenderer[] getPages() {
            return new PageHotspotRenderer[]{leftSlot, rightSlot};
        }

        /**
         * Rebinds box only when isSeekbar is set or either page reference differs, so repeated
         * calls with the same pages keep the existing tiles. scrollToStart must run first, because
         * the tile sets take the freshly computed fit scale.
         */
        public static void setPages(PageSpread box, IssuePage newPage, IssuePage newSibling, boolean isSeekbar) {
            PageHotspotRenderer right = box.rightSlot;
            PageHotspotRenderer renderer1 = box.leftSlot;

            if (isSeekbar || renderer1.page != newPage || right.page != newSibling) {
                renderer1.bindPage(newPage);
                right.bindPage(newSibling);

                box.scrollToStart();
                DoublePageNewspaperView view = box.getView();
                // Both slots share one tile region, half the view width by the full view height,
                // aligned by alignToTiles.
                Rect rect = new Rect(0, 0, view.getViewWidth() / 2, view.getViewHeight());

                rect = BaseRenderView.alignToTiles(rect);

                if (renderer1.page != null) {
                    renderer1.setListener2(new PageTileSet(renderer1.page.pageIndex, rect, box.getScrollOffset(view.fitWidth)));
                }

                if (right.page != null) {
                    right.setListener2(new PageTileSet(right.page.pageIndex, rect, box.getScrollOffset(view.fitWidth)));
                }
            }
        }
    }
}
