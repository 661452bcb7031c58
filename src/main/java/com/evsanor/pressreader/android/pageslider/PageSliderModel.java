package com.evsanor.pressreader.android.pageslider;

/**
 * The state of a page slider that its adapters and thumbnail loaders read: the issue, the pages
 * waiting for thumbnails, the cached thumbnails and the section groups.
 */
public class PageSliderModel extends PageSliderController {

    /** The slider this state belongs to, or null when it stands alone. */
    public final PageSliderView view;

    public PageSliderModel() {
        this(null);
    }

    public PageSliderModel(PageSliderView view) {
        super();
        this.view = view;
    }
}
