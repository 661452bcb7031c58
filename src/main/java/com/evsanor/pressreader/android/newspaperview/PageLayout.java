/*
 * Defines a page layout: zoom limits, scroll state, the mapping from a scroll offset to a page,
 * row or index, and access to each page's hotspot renderer. The default update method builds on
 * getPages and invalidatePages, so implementations supply only those two.
 */
package com.evsanor.pressreader.android.newspaperview;

public interface PageLayout {
    float getZoom();

    void reset();

    boolean canZoomTo(float zoom);

    boolean isReady();

    PageHotspotRenderer[] getPages();

    int getCount();

    void scrollToStart();

    float getMinZoom();

    int pageAt(float offset);

    int getCurrentPage();

    boolean isLoading();

    boolean isVisibleAt(float offset);

    float getScrollOffset(boolean start);

    int rowAt(float offset);

    void invalidatePages();

    int pageIndexAt(float offset);

    int getPageCount();

    boolean isScrolling();

    /**
     * Takes in the page layout read again: the shown pages' hotspots are built anew and their
     * articles collected again.
     */
    default void update() {
        PageHotspotRenderer[] pages = getPages();
        if (pages != null) {
            for (PageHotspotRenderer page : pages) {
                // Null slots are skipped. For each page, its hotspots are set to null before
                // buildHotspots is called.
                if (page != null) {
                    page.setHotspots(null);
                    page.buildHotspots();
                }
            }
        }
        invalidatePages();
    }
}
