/*
 * Builds a page slider from two linked lists: a horizontal strip of page spreads (pageView) and a
 * section list (sectionView), which is horizontal with prev/next buttons on tablets and vertical
 * on phones. setDocument groups the issue's pages by section, pairs pages into PageItem spreads,
 * and installs both adapters around the shared controller. Each list's scroll listener pushes the
 * other list in proportion to its own scroll, but only when currentView names it as the list being
 * driven, so the two lists don't keep re-syncing each other. setPageSliderVisible starts or stops
 * loading. onDetachedFromWindow releases the PDF, queues and adapters, and after that the slider
 * can no longer be shown.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brivatia.IndexedClickListener;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.ViewGroupClickListener;

import app.reader.views.ConfigurationCallbacks;

import pdf.IssuePdf;

import ep.odyssey.PdfDocument;

import app.core.ClickHandler;

import app.article.IssuePage;

import app.pageslider.PageSliderAdapter;
import app.pageslider.PageSliderViewHolder;
import app.pageslider.PageItem;
import app.pageslider.PageLabel;
import pageslider.SectionAdapter;
import app.pageslider.SectionViewHolder;
import app.pageslider.SliderLayoutRunnable;
import app.pageslider.SliderClickListener;
import app.pageslider.PageTouchListener;
import app.pageslider.SliderTouchListener;
import app.pageslider.SliderUpdateRunnable;
import app.pageslider.ScrollToPageRunnable;
import app.pageslider.RelayoutRunnable;
import app.pageslider.DelayedActionRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import device.DeviceUtils;

import app.library3.Issue;

import analytics.CollectionsParser;

import app.settings.ServiceLocator;

import navigation.NavigationController;

import streams.StreamUtils;

import logging.Logger;

import app.di5.ViewClickListener;

public class PageSliderView extends RelativeLayout {
    public static final int defaultIndex = 0;
    /**
     * Set once to 5 dp in the constructor; updateSectionTitle keeps this much space between the
     * section title and the next section's page.
     */
    public final int spacing;
    /**
     * When set, showing or hiding the slider also updates the newspaper view's controls and
     * layout; it is cleared on detach.
     */
    public NewspaperView.PageSliderListener newspaperListener;
    /**
     * Shared with both adapters and the memory callbacks; holds the document, PDF, page groups,
     * work queues and current page.
     */
    public final PageSliderViewModel controller = new PageSliderViewModel(this);
    /**
     * Created during view construction, so it posts to that thread's looper; used for the delayed
     * section scroll.
     */
    public final Handler handler = new Handler();
    public final RecyclerView pageView;
    public final RecyclerView sectionView;

    public final TextView sectionText;
    /**
     * The list the user is currently driving: pageView, sectionView or null. The sync methods only
     * push the other list when their own list is this one.
     */
    public View currentView;
    /**
     * Held weakly so a recycled holder is not kept alive; highlightPage restores its title alphas
     * before highlighting another.
     */
    public WeakReference<PageSliderViewHolder> highlightedHolder;
    /**
     * Set on detach, after which setPageSliderVisible only stops loading and never shows the
     * slider again.
     */
    public volatile boolean detached;
    /**
     * Read once from user settings at construction; it decides the strip height and whether the
     * page strip is shown at all.
     */
    public final boolean showPageImages;

    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
     */
    public final ConfigurationCallbacks configCallbacks = new ConfigCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration configuration) {
            if (hasAdapters()) {
                // Only acts while the slider is loading (shown): sections are re-measured for the
                // new size, and a relayout runs 200 ms later once the new layout has settled.
                if (controller.loading) {
                    SectionAdapter sectionAdapter = (SectionAdapter) sectionView.getAdapter();
                    sectionAdapter.measureSections();
                    sectionAdapter.notifyDataSetChanged();
                    postDelayed(new RelayoutRunnable(this), 200);
                }
            }
        }

        @Override
        public void onTrimMemory(int level) {
            synchronized (controller.bitmapCache) {
                if (controller.bitmapCache != null) {
                    try {
                        // Errors are logged so a failed trim is not thrown out of the system
                        // memory callback.
                        controller.bitmapCache.trimToSize(-1);
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            }
        }
    };

    /**
     * The model of a slider view, the controller that its adapters and loaders share, with the
     * view it belongs to.
     */
    public static class SliderModel extends PageSliderModel {
        /** The slider this model belongs to. */
        public final PageSliderView outer;

        public SliderModel(PageSliderView outer) {
            super(outer);
            this.outer = outer;
        }

        public final PageSliderView getSliderView() {
            return outer;
        }
    }

    /** The slider's model as the page refresh and the section list take it. */
    public static class PageSliderViewModel extends SliderModel {
        public PageSliderViewModel(PageSliderView outer) {
            super(outer);
        }
    }

    /** The slider's memory and configuration callbacks, with the slider they act on. */
    public abstract class ConfigCallbacks extends ConfigurationCallbacks {
        /**
         * Fixed to the enclosing slider when the anonymous callbacks instance is created.
         */
        public final PageSliderView outer = PageSliderView.this;
    }

    public PageSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once, so a later change to the setting only applies to a newly built slider.
        showPageImages = ServiceLocator.getInstance().getUserSettings().showPageImages;

        // Must run before any findViewById below; getLayout may be overridden to inflate a
        // different layout.
        LayoutInflater.from(context).inflate(getLayout(), this);

        setOnClickListener(new SliderClickListener());

        ImageView back = findViewById(R.id.back);
        ImageView closeSlider = findViewById(R.id.hide_page_slider);

        // Null checks let layouts without these buttons work; the back button is shown only on
        // tablets.
        if (back != null) {
            back.setVisibility(isTablet() ? VISIBLE : GONE);
            back.setOnClickListener(new ViewClickListener(this, 2));
        }

        if (closeSlider != null) {
            closeSlider.setOnClickListener(new ClickHandler(2, this));
        }

        setFocusable(true);
        spacing = DeviceUtils.dpToPx(5);
        sectionText = findViewById(R.id.txtSection);

        // sectionView is final and is assigned in each branch: tablets get a horizontal list with
        // prev/next buttons, phones get a vertical list.
        if (isTablet()) {
            View sectionParent = findViewById(R.id.sectionViewParent);
            if (sectionParent != null) {
                sectionParent.setVisibility(VISIBLE);
            }

            sectionView = findViewById(R.id.sectionView);
            sectionView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            findViewById(R.id.btnSectionPrev).setOnClickListener(new ViewGroupClickListener(this, 1));
            findViewById(R.id.btnSectionNext).setOnClickListener(new IndexedClickListener(2, this));
        } else {
            sectionView = findViewById(R.id.sectionViewPhone);
            sectionView.setVisibility(VISIBLE);
            sectionView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            sectionView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int position = lp.getViewLayoutPosition();
                    // Lets the first and last section scroll to the middle of the list
                    int top = position == 0 ? (int) (sectionView.getMeasuredHeight() / 2.0f - DeviceUtils.dpToPx(44)) : 0;
                    int bottom = position == sectionView.getAdapter().getItemCount() - 1 ? (int) (sectionView.getMeasuredHeight() / 2.0f) : 0;

                    outRect.set(0, top, 0, bottom);
                }
            });
        }

        View pageViewParent = findViewById(R.id.pageViewParent);
        // The parent's height is fixed from getPagesHeight before layout, even when it is hidden
        // just below.
        pageViewParent.getLayoutParams().height = getPagesHeight();

        if (!showPageImages)
            pageViewParent.setVisibility(GONE);

        pageView = findViewById(R.id.pageView);
        pageView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        pageView.addItemDecoration(createItemDecoration());

        // Each page-strip scroll may move the section list and always re-places the section title.
        pageView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                syncPageScroll();
            }
        });

        pageView.setOnTouchListener(new PageTouchListener(this));
        // Section-list scrolls move the page strip (only when the section list is driving) and
        // rescale phone section items.
        sectionView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                syncSectionToPages(PageSliderView.this);
                updateSectionViews();
            }
        });

        sectionView.setOnTouchListener(new SliderTouchListener(this));
    }

    /**
     * A 50 dp band for labels, plus the page image height only when images are shown.
     */
    public int getPagesHeight() {
        return DeviceUtils.dpToPx(50) + (showPageImages ? PageSliderPageView.getImageHeight() : 0);
    }

    public int getLayout() {
        return R.layout.page_slider;
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new PageItemDecoration();
    }

    public boolean isTablet() {
        return DeviceUtils.isTablet();
    }

    /**
     * Rebuilds the page strip's horizontal scroll in pixels from item widths, since RecyclerView
     * does not track an absolute offset for this strip. Each item before the first visible one
     * adds leftWidth + rightWidth + sliderPadding + gap, and the same sum is used in
     * syncSectionToPages, so the two must stay consistent. With no visible item, firstPage is -1
     * and the loop adds nothing.
     */
    private int getPageViewScrollX() {
        if (!hasAdapters())
            return 0;

        PageSliderAdapter pageAdapter = (PageSliderAdapter) pageView.getAdapter();
        LinearLayoutManager layoutManager = (LinearLayoutManager) pageView.getLayoutManager();

        int firstPage = layoutManager.findFirstVisibleItemPosition();
        int scrollX = 0;

        for (int i = 0; i < firstPage; i++) {
            PageItem pageItem = pageAdapter.getItem(i);
            scrollX += pageItem.leftWidth + pageItem.rightWidth + PageItem.sliderPadding + pageItem.gap;
        }

        if (firstPage >= 0) {
            RecyclerView.ViewHolder holder = pageView.findViewHolderForAdapterPosition(firstPage);
            if (holder != null) {
                scrollX += Math.abs(holder.itemView.getLeft());
                // Item 0 has its decoration gap on the left. Example with a gap of 20: a left edge
                // at 20 gives 0, at 5 gives 15, and at -30 gives 30 + 20 = 50.
                if (firstPage == 0) {
                    scrollX = holder.itemView.getLeft() >= 0 ?
                            Math.abs(holder.itemView.getLeft() - pageAdapter.getItem(0).gap) :
                            scrollX + pageAdapter.getItem(0).gap;
                }
            }
        }
        return Math.max(0, scrollX);
    }

    // Scroll distance of the section list, measured against its middle line when vertical
    private int getSectionScroll() {
        if (!hasAdapters())
            return 0;

        SectionAdapter sectionAdapter = (SectionAdapter) sectionView.getAdapter();
        LinearLayoutManager llm = (LinearLayoutManager) sectionView.getLayoutManager();
        int sectionMaxWidth = DeviceUtils.dpToPx(20);
        float panelY = sectionView.getMeasuredHeight() / 2f;
        float sectionScroll = 0f;
        for (int i = 0; i < sectionAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = sectionView.findViewHolderForLayoutPosition(i);
            PageSliderController model = sectionAdapter.model;
            if (holder != null) {
                // At right == 0 the full width is added and the loop then stops.
                if (llm.getOrientation() == RecyclerView.HORIZONTAL) {
                    sectionScroll += holder.itemView.getRight() <= 0 ?
                            model.groups.get(i).measuredWidth :
                            Math.abs(holder.itemView.getLeft());
                    if (holder.itemView.getRight() >= 0) {
                        break;
                    }
                } else {
                    if (holder.itemView.getTop() < panelY) {
                        RectF a = new RectF(0, holder.itemView.getTop(), sectionMaxWidth, holder.itemView.getBottom());
                        // A band one section long, ending at the middle line; how much of the item
                        // overlaps it decides how much of that item counts as scrolled.
                        RectF b = new RectF(0, panelY - model.groups.get(i).measuredWidth, sectionMaxWidth, panelY);
                        if (a.intersect(b)) {
                            RectF m = new RectF(0, Math.max(a.top, b.top), sectionMaxWidth, Math.min(a.bottom, b.bottom));
                            // The overlap counts directly when the item starts inside the band or
                            // is the last item; otherwise the remainder of its length counts.
                            sectionScroll += ((a.top > b.top) || i == sectionAdapter.getItemCount() - 1) ?
                                    m.height() :
                                    model.groups.get(i).measuredWidth - m.height();
                        } else {
                            sectionScroll += model.groups.get(i).measuredWidth;
                        }

                        if (holder.itemView.getBottom() >= panelY) {
                            break;
                        }
                    } else {
                        // An item whose top is at or below the middle line has not scrolled past
                        // it, so counting stops.
                        break;
                    }
                }
            } else {
                sectionScroll += model.groups.get(i).measuredWidth;
            }
        }

        return Math.max(0, (int) sectionScroll);
    }

    /**
     * Scrollable length of the section list. Horizontal lists (orientation 0) subtract the visible
     * width; if that leaves nothing positive, the full total is used. Example: a total of 1200
     * with a width of 800 gives 400, and with a width of 1500 it gives 1200.
     */
    private int getSectionContentSize() {
        SectionAdapter sectionAdapter = (SectionAdapter) sectionView.getAdapter();
        LinearLayoutManager llm = (LinearLayoutManager) sectionView.getLayoutManager();
        int totaL = sectionAdapter.totalHeight;

        if (llm.getOrientation() == 0)
            totaL -= sectionView.getWidth();

        return totaL > 0 ? totaL : sectionAdapter.totalHeight;
    }

    // Scrolls the page strip in proportion to the section list's scroll
    public static void syncSectionToPages(PageSliderView view) {
        // Only when the section list is driving, so a scroll started by syncPageScroll does not
        // bounce back.
        if (view.sectionView == view.currentView && view.hasAdapters()) {
            RecyclerView pageView = view.pageView;
            PageSliderAdapter pageAdapter = (PageSliderAdapter) pageView.getAdapter();
            // Despite its name, this holds the item count.
            int pageWidth = pageView.getAdapter().getItemCount();

            // Maps section scroll to page scroll: (page content length - visible strip width) /
            // section scroll range. Example: 5000, 1000 and 400 give a ratio of 10, so a section
            // scroll of 30 becomes a page scroll of 300.
            float ratio = (pageAdapter.totalHeight - view.getPagesWidth()) * 1f / view.getSectionContentSize();

            int track = 0;
            int position = 0;
            int scrollX = (int) (view.getSectionScroll() * ratio);

            // Finds the item holding scrollX and scrolls there with a negative offset. Example:
            // with items 120 px wide and scrollX 300, the track reaches 360 at item 2, which
            // starts at 240, so item 2 is placed 60 px left of the edge.
            for (int i = 0; i < pageWidth; i++) {
                PageItem item = pageAdapter.getItem(i);
                track += item.leftWidth + item.rightWidth + PageItem.sliderPadding + item.gap;

                if (track >= Math.abs(scrollX)) {
                    LinearLayoutManager layout = (LinearLayoutManager) pageView.getLayoutManager();
                    layout.scrollToPositionWithOffset(i, position - scrollX);
                    break;
                }

                position = track;
            }

            // Posted, so it runs after the current scroll callback has returned.
            view.post(new SliderUpdateRunnable(view));
        }
    }

    /**
     * Before the strip is laid out its width is 0, so the display width is used instead.
     */
    private int getPagesWidth() {
        int pagesWidth = pageView.getWidth();
        if (pagesWidth <= 0) {
            pagesWidth = DeviceUtils.getDisplaySize(getContext()).x;
        }

        return pagesWidth;
    }

    public final void setPageSliderVisible(boolean visible) {
        // Showing needs adapters with items, a known current page, a live view and a document;
        // hiding only needs adapters, a live view and a document.
        if (hasAdapters() && (!visible || getCurrentPage() != null) && !detached && controller.document != null) {
            controller.loading = visible;
            controller.sectionQueue.clear();
            if (controller.loading) {
                controller.refresh();
            }

            if (newspaperListener != null) {
                if (visible) {
                    // Showing clears the newspaper view's hidden-controls flag, while hiding asks
                    // it to update its controls; either way the newspaper view's layout is updated
                    // afterwards.
                    newspaperListener.newspaperView.controlsHidden = false;
                } else {
                    newspaperListener.newspaperView.updateControls(true);
                }

                newspaperListener.newspaperView.updateLayout();
            }

            if (visible) {
                showSlider();
            }

            setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            // Any other case only stops loading and drops queued section work; the visibility is
            // left as it is.
            controller.loading = false;
            controller.sectionQueue.clear();
            if (controller.loading) {
                controller.refresh();
            }
        }
    }

    /**
     * Steps one item past the completely visible range: before the first one when previous is
     * true, otherwise after the last one. Nothing happens when no item is completely visible.
     */
    public final void scrollSectionByPage(boolean previous) {
        LinearLayoutManager llm = (LinearLayoutManager) sectionView.getLayoutManager();
        int first = llm.findFirstCompletelyVisibleItemPosition();
        int last = llm.findLastCompletelyVisibleItemPosition();

        if (first != -1 && last != -1) {
            if (previous) {
                first -= 1;
                llm.scrollToPosition(first);
            } else {
                last += 1;
                llm.scrollToPosition(last);
            }
        }
    }

    private IssuePage getCurrentPage() {
        return controller.getCurrentPage();
    }

    /**
     * Hides, by setting alpha to 0, the holder's combined title and the title of whichever page
     * equals current; updateSectionTitle draws the floating section text there. Passing a null
     * holder only restores the previous holder.
     */
    public final void highlightPage(PageSliderViewHolder holder, IssuePage current) {
        if (highlightedHolder != null) {
            PageSliderViewHolder old = highlightedHolder.get();
            if (old != null) {
                old.titleLeft.setAlpha(1f);
                old.titleRight.setAlpha(1f);
                old.titleDouble.setAlpha(1f);
            }
            highlightedHolder = null;
        }
        if (holder != null) {
            highlightedHolder = new WeakReference<>(holder);
            holder.titleDouble.setAlpha(0f);

            View titleLeft = holder.titleLeft;
            View titleRight = holder.titleRight;

            if (current != null && current.equals(holder.item.leftPage)) {
                titleLeft.setAlpha(0f);
            } else {
                titleLeft.setAlpha(1f);
            }

            if (current != null && current.equals(holder.item.rightPage)) {
                titleRight.setAlpha(0f);
            } else {
                titleRight.setAlpha(1f);
            }
        }
    }

    /**
     * Phones only: rescales each attached section item; children that are not item views are
     * skipped.
     */
    public final void updateSectionViews() {
        if (!isTablet()) {
            for (int i = 0; i < sectionView.getChildCount(); i++) {
                View itemView = sectionView.findContainingItemView(sectionView.getChildAt(i));
                SectionViewHolder holder = (SectionViewHolder) (itemView == null ? null : sectionView.getChildViewHolder(itemView));

                if (holder != null) {
                    holder.updateScale();
                }
            }
        }
    }

    /**
     * A null document or one without a layout is ignored and the current state is left untouched.
     * The old PDF is released only after its replacement has been stored, and a new IssuePdf is
     * created only when PDFs are supported and the issue has one.
     */
    public final void setDocument(Issue document) {
        if (document != null && document.layout != null) {
            controller.pageQueue.clear();
            controller.sectionQueue.clear();
            controller.document = document;
            IssuePdf oldPdf = controller.pdf;
            boolean pdfSupported = PdfDocument.isPDFSupported();
            controller.pdf = pdfSupported && document.hasPdf() ? new IssuePdf(document, false) : null;
            if (oldPdf != null) {
                oldPdf.release();
            }

            // Group the pages under the section whose name or page number they share
            HashMap<Integer, List<IssuePage>> sectionPages = new HashMap<>();
            // Pages are taken from the front of the ordered list while their section name matches
            // the section's (and is not empty) or their page index equals the section's first
            // page. The first mismatch closes the group and is then tried against the next
            // section. Keys are section positions from 0. Work stops early if the controller is
            // released.
            if (!controller.released) {
                LinkedList<IssuePage> sections = controller.document.layout.getPagesInOrder();
                ArrayList<IssuePage> pages = new ArrayList<>(controller.document.layout.getPages(true));
                for (int i = 0; i < sections.size() && !controller.released; i++) {
                    IssuePage section = sections.get(i);
                    sectionPages.put(i, new ArrayList<>());
                    while (pages.size() > 0 && !controller.released) {
                        IssuePage page = pages.get(0);
                        String pageSection = page.section;
                        if ((pageSection == null || pageSection.length() == 0 || !pageSection.equals(section.section))
                                && page.pageIndex != section.pageIndex) {
                            break;
                        }
                        sectionPages.get(i).add(pages.remove(0));
                    }
                }
            }
            controller.pageGroups = sectionPages;
            // Rebuilt under its lock with the 1-based numbers of the pages the PDF has.
            synchronized (controller.pdfPages) {
                controller.pdfPages.clear();
            }

            if (controller.pdf != null) {
                for (int page = 1; page <= controller.document.getPageCount(); page++) {
                    if (controller.pdf.hasPage(page)) {
                        synchronized (controller.pdfPages) {
                            controller.pdfPages.add(page);
                        }
                    }
                }
            }
            // Page tasks are queued only after the groups and PDF pages are set, since they are
            // built from the controller's state.
            controller.pageQueue.addAll(controller.createTasks());
            controller.refresh();

            // Pair each page with the following one into a spread: the pages run as they show, left
            // to right, and the page right of one is what IssuePage calls its previous page
            controller.pendingPages = new ArrayList<>();
            List<IssuePage> pages = controller.document.layout.getPages(true);
            for (int i = 0; i < pages.size(); i++) {
                IssuePage page = pages.get(i);
                IssuePage pairedPage = null;
                // Page 1 is never paired. In a right-to-left document, the last page is left alone
                // when its index is even.
                IssuePage nextPage = page.pageIndex != 1 ? page.getPreviousPage() : null;
                if (!controller.document.isRightToLeft() || page.pageIndex != pages.size() || page.pageIndex % 2 != 0) {
                    pairedPage = nextPage;
                }
                PageItem item = new PageItem();
                item.leftPage = page;
                item.rightPage = pairedPage;
                controller.pendingPages.add(item);
                if (pairedPage != null) {
                    // A pair uses up the next list entry, so the loop skips it.
                    i++;
                }
            }

            controller.groups = new ArrayList<>();
            // One label per section, with that section's page range.
            for (IssuePage section : controller.document.layout.getPagesInOrder()) {
                controller.groups.add(new PageLabel(section, controller.getPageRange(section)));
            }

            sectionView.setAdapter(new SectionAdapter(NavigationController.Helpers.findActivity(getContext()), controller) {
                @Override
                public final void bindSection(SectionViewHolder holder) {
                    int page = holder.sectionData.page.pageIndex;
                    scrollSectionDelayed(page);

                    currentView = sectionView;

                    IssuePage pageItem = holder.sectionData.page;
                    controller.setCurrentPage(pageItem);
                    refreshAdapters(true, true);
                }
            });

            pageView.setAdapter(createPageAdapter());

            // Opens the section list at the section whose first page is the document's current
            // page; position stays -1 if none matches.
            LinkedList<IssuePage> sections = document.layout.getPagesInOrder();
            int position = -1;
            for (int i = 0; i < sections.size(); i++) {
                if (sections.get(i).pageIndex == document.currentPageNumber) {
                    position = i;
                    break;
                }
            }
            sectionView.scrollToPosition(position);
        }
    }

    /**
     * Overridable. A page click sets the current page and makes the strip the driver without
     * scrolling it.
     */
    public PageSliderAdapter createPageAdapter() {
        return new PageSliderAdapter(NavigationController.Helpers.findActivity(getContext()), controller) {
            @Override
            public final void onPageClicked(PageSliderPageView pageView) {
                try {
                    controller.setCurrentPage(pageView.page);
                    currentView = PageSliderView.this.pageView;
                    refreshAdapters(false, false);
                } finally {
                    scrollSectionDelayed(pageView.page.pageIndex);
                }
            }
        };
    }

    /**
     * Guard used before reading adapter contents; it is false before setDocument and after detach.
     */
    public final boolean hasAdapters() {
        SectionAdapter sectionAdapter = (SectionAdapter) sectionView.getAdapter();
        PageSliderAdapter pageAdapter = (PageSliderAdapter) pageView.getAdapter();

        return (sectionAdapter != null && pageAdapter != null
                && sectionAdapter.getItemCount() > 0 && pageAdapter.getItemCount() > 0);
    }

    /**
     * Delayed by 200 ms through the view's handler so the lists can relayout after a data change
     * first.
     */
    public final void scrollSectionDelayed(int page) {
        handler.postDelayed(new ScrollToPageRunnable(this, page), 200);
    }

    /**
     * Rebinds both lists. When scroll is true and the current page's item is not completely
     * visible, the strip scrolls so the line between that spread's two pages sits at the centre.
     * Example: a width of 1000 and a leftWidth of 150 give an offset of 350, so the left page
     * spans 350 to 500.
     */
    public final void refreshAdapters(boolean clearCurrent, boolean scroll) {
        if (!hasAdapters()) {
            return;
        }

        SectionAdapter sectionAdapter = (SectionAdapter) sectionView.getAdapter();
        PageSliderAdapter pageAdapter = (PageSliderAdapter) pageView.getAdapter();

        sectionAdapter.notifyDataSetChanged();
        pageAdapter.notifyDataSetChanged();

        if (scroll) {
            int currentPageId = pageAdapter.indexOf(getCurrentPage());
            if (currentPageId == -1) {
                return;
            }

            PageItem item = pageAdapter.getItem(currentPageId);
            LinearLayoutManager layoutManager = (LinearLayoutManager) pageView.getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

            if (currentPageId < firstVisibleItem || currentPageId > lastVisibleItem) {
                int offset = (int) (getPagesWidth() / 2f) - item.leftWidth;
                // With clearCurrent, no list is the driver, so the strip's scroll does not move
                // the section list; otherwise the strip drives it.
                currentView = clearCurrent ? null : pageView;
                ((LinearLayoutManager) pageView.getLayoutManager()).scrollToPositionWithOffset(currentPageId, offset);

                post(new CollectionsParser(1, this));
            }
        }
    }

    // Scrolls the section list in proportion to the page strip's scroll
    public final void syncPageScroll() {
        if (pageView == currentView) {
            if (!hasAdapters()) return;

            PageSliderAdapter pageAdapter = (PageSliderAdapter) pageView.getAdapter();
            float ratio = (pageAdapter.totalHeight - getPagesWidth()) * 1f / getSectionContentSize();
            int sectionScroll = (int) (getPageViewScrollX() / ratio);

            ((LinearLayoutManager) sectionView.getLayoutManager()).scrollToPositionWithOffset(0, -sectionScroll);
        }

        // Runs even when the strip is not driving, so the title follows every page scroll.
        updateSectionTitle();
    }

    /**
     * Makes the strip the driver and brings the section list into line at once.
     */
    public void showPages() {
        currentView = pageView;
        syncPageScroll();
    }

    public final void showSlider() {
        SectionAdapter adapter = (SectionAdapter) sectionView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.measureSections();
        }

        // The strip becomes the driver and the current page is cleared before refreshing, so the
        // opening view is not pinned to a previous selection.
        currentView = pageView;
        controller.setCurrentPage(null);
        updateSectionTitle();
        refreshAdapters(false, true);
        // Follow-up layout work is posted so it runs after this layout pass.
        postDelayed(new SliderLayoutRunnable(this), 100);
        post(new DelayedActionRunnable(0, this));
    }

    // Places the section title over the leading visible page, pushed aside by the next section
    public final void updateSectionTitle() {
        if (!isTablet()) {
            return;
        }

        highlightPage(null, null);

        SectionAdapter sectionAdapter = (SectionAdapter) sectionView.getAdapter();
        PageSliderAdapter pageAdapter = (PageSliderAdapter) pageView.getAdapter();

        if (sectionAdapter == null || pageAdapter == null) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) pageView.getLayoutManager();
        final Issue document = controller.document;
        int margin = DeviceUtils.dpToPx(15);
        // The leading item is the last visible one for right-to-left documents and the first one
        // otherwise.
        int position = document.isRightToLeft() ? layoutManager.findLastVisibleItemPosition() : layoutManager.findFirstVisibleItemPosition();

        if (position == -1) {
            return;
        }

        PageSliderViewHolder holder = (PageSliderViewHolder) pageView.findViewHolderForAdapterPosition(position);

        if (holder == null) {
            return;
        }

        PageItem item = pageAdapter.getItem(position);
        PageSliderPageView pageItem = holder.pageRight;

        if (document.isRightToLeft()) {
            if (pageItem.page != null) {
                // Right-to-left: the left page takes the title once the item's right edge is past
                // the strip by more than a page image plus the margin, or when there is no right
                // page.
                pageItem = holder.itemView.getRight() > (pageView.getMeasuredWidth() + pageItem.getImageWidth() + margin) ? holder.pageLeft : pageItem;
            } else {
                pageItem = holder.pageLeft;
            }
        } else {
            // Left-to-right: the right page takes the title only when it exists and the item has
            // scrolled more than leftWidth + margin off the left. Example: leftWidth 150 and
            // margin 30 pick the right page at left -200 and the left page at -100.
            pageItem = pageItem.page == null || (holder.itemView.getLeft() >= -(item.leftWidth + margin)) ? holder.pageLeft : pageItem;
        }

        IssuePage page = pageItem.page;
        highlightPage(holder, page);

        // The text is rebound and re-measured only when the section changes. Its maximum width is
        // the spread that starts the section: both pages when they share a section, otherwise the
        // matching page.
        if (!sectionText.getText().equals(page.section)) {
            PageSliderViewHolder.bindText(page, sectionText);

            int index = pageAdapter.indexOf(controller.findGroup(page).page);

            if (index != -1) {
                PageItem i = pageAdapter.getItem(index);

                if (i.leftPage != null && i.rightPage != null && i.leftPage.section != null && i.leftPage.section.equals(i.rightPage.section)) {
                    sectionText.setMaxWidth(i.leftWidth + i.rightWidth);
                } else if (i.leftPage != null && i.leftPage.section != null && i.leftPage.section.equals(page.section)) {
                    sectionText.setMaxWidth(i.leftWidth);
                } else if (i.rightPage != null && i.rightPage.section != null && i.rightPage.section.equals(page.section)) {
                    sectionText.setMaxWidth(i.rightWidth);
                }
            }

            // Measuring with unspecified specs gives the text's natural width within the maximum
            // set above.
            sectionText.measure(0, 0);
        }

        int width = getPagesWidth();
        int titleX;

        if (document.isRightToLeft()) {
            int maxLeft = holder.itemView.getRight() - sectionText.getMeasuredWidth() - margin;
            titleX = Math.min(width - sectionText.getMeasuredWidth(), maxLeft);
            if (page.getNextPage() != null && page.getNextPage().section != null && page.getNextPage().section.equals(page.section)) {
                titleX = width - sectionText.getMeasuredWidth();
            }
        } else {
            // The title sits just inside the chosen page; it is pinned to 0 while the previous
            // page belongs to the same section, so the title stays at the edge as the section
            // scrolls.
            titleX = margin + holder.itemView.getLeft() + pageItem.getLeft();
            titleX = Math.max(0, page.getPreviousPage() != null && page.getPreviousPage().section != null && page.getPreviousPage().section.equals(page.section) ? 0 : titleX);
        }

        IssuePage titlePage = page;
        // The next page in reading order; if it belongs to this same-section spread, it is skipped
        // once more to reach the following spread.
        page = document.isRightToLeft() ? page.getPreviousPage() : page.getNextPage();

        if (page != null && holder.item.leftPage != null && holder.item.rightPage != null
                && holder.item.leftPage.section != null && holder.item.leftPage.section.equals(holder.item.rightPage.section)) {
            if (holder.item.leftPage == page || holder.item.rightPage == page) {
                page = document.isRightToLeft() ? page.getPreviousPage() : page.getNextPage();
            }
        }

        IssuePage neighbour = page;
        int nextPageIndex = -1;

        // Only a neighbour that starts a different section can push the title.
        if (neighbour != null && (neighbour.section == null || !neighbour.section.equals(titlePage.section))) {
            nextPageIndex = pageAdapter.indexOf(neighbour);
        }

        if (nextPageIndex != -1) {
            PageSliderViewHolder nextHolder = (PageSliderViewHolder) pageView.findViewHolderForAdapterPosition(nextPageIndex);

            if (nextHolder != null) {
                PageSliderPageView item2 = nextHolder.pageRight;
                if (document.isRightToLeft()) {
                    int x = nextHolder.itemView.getRight() - margin + spacing;
                    int candidateX = neighbour.equals(nextHolder.pageLeft.page) && item2.page != null ? x - item2.getWidth() : x;

                    if (candidateX > pageView.getMeasuredWidth() - sectionText.getMeasuredWidth()) {
                        titleX = candidateX;
                    }
                } else {
                    // Left-to-right: when the title plus spacing would reach the next section's
                    // page at x, it is moved left to end spacing before x. Example: text 200,
                    // spacing 10 and x 150 give -60, partly off screen.
                    int x = nextHolder.itemView.getLeft() + margin + (neighbour.equals(item2.page) ? item2.getLeft() : 0);
                    if (sectionText.getMeasuredWidth() + spacing > x) {
                        titleX = x - (sectionText.getMeasuredWidth() + spacing);
                    }
                }
            }
        }

        this.sectionText.setTranslationX(titleX);

        // A section named only by its page number, such as page 7 with section "7", shows no title
        // text.
        if (String.valueOf(titlePage.pageIndex).equals(titlePage.section)) {
            sectionText.setText("");
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // Registered here and removed on detach, so trim and configuration callbacks reach only an
        // attached slider.
        getContext().registerComponentCallbacks(configCallbacks);
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        getContext().unregisterComponentCallbacks(configCallbacks);
        // Marking the controller released first stops any page grouping still running in
        // setDocument before the queues, subscription, PDF and adapters are dropped.
        controller.released = true;
        controller.sectionQueue.clear();
        controller.pageQueue.clear();
        StreamUtils.dispose(controller.subscription);
        controller.subscription = null;
        IssuePdf pdf = controller.pdf;
        if (pdf != null) {
            pdf.release();
        }
        controller.pdf = null;
        currentView = null;
        sectionView.setAdapter(null);
        pageView.setAdapter(null);
        highlightedHolder = null;
        // From here on, setPageSliderVisible will not show the slider.
        detached = true;
        newspaperListener = null;
        super.onDetachedFromWindow();
    }

    public PageSliderController getPageSliderController() {
        return controller;
    }
}
