/*
 * Hosts one page renderer, single or double page, picked once in the constructor, and lays
 * per-page loading indicators over it. setPdfDocumentController stores the FeedViewListener and
 * passes it on to the renderer, and showLoader fills in progress only after it has been called.
 * showLoader reuses or creates a LogoLoaderLayout for a page number and centres its logo on a
 * given x. It then calls updateProgress, which takes the page's percentage from the controller's
 * document or its DocumentKey page ranges.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evsanor.pressreader.android.view.LogoLoaderLayout;

import pdf.DocumentKey;
import pdf.FeedViewListener;

import java.util.ArrayList;

/**
 * Wraps concrete rendering views (single and double page)
 */
public class NewspaperRenderView extends CoordinatorLayout {
    public final ArrayList<LogoLoaderLayout> loadingLayouts = new ArrayList<>();
    public final BaseRenderView currentView;
    public FeedViewListener pdfController;

    public NewspaperRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewspaperRenderView(Context context, AttributeSet attrs, int style) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ToolbarStyleAttrs.ATTRS, style, 0);
        // The first styled attribute chooses the renderer: 0, which is also the default when it is
        // unset, gives single page, and any other value gives double page.
        if (a.getInt(0, 0) == 0) {
            currentView = new SinglePageNewspaperView(context, null);
        } else {
            currentView = new DoublePageNewspaperView(context, null);
        }
        // Added at index 0 so it stays beneath the loader layouts that showLoader adds later.
        addView(currentView, 0);
        a.recycle();
    }

    public final void updateProgress(Integer pageNumber, LogoLoaderLayout layout) {
        // Unboxing throws NullPointerException when the page number is null.
        int page = pageNumber;
        int prc = 0;
        // With a whole document present the page counts as fully loaded; otherwise the first
        // DocumentKey whose firstPage to lastPage range contains the page gives the progress, and
        // a page in no range stays at 0.
        if (pdfController.document == null) {
            // Iterates while holding the map's monitor, so code that locks the same map cannot
            // change it during the loop.
            synchronized (pdfController.documents) {
                for (DocumentKey index : pdfController.documents.keySet()) {
                    if (page >= index.firstPage && page <= index.lastPage) {
                        prc = index.progress;
                        break;
                    }
                }
            }
        } else {
            prc = 100;
        }

        // Both 0 and 100 give an indeterminate bar; 45, for example, gives a determinate bar at 45
        // out of the max of 100 set in showLoader.
        layout.getProgressBar2().setIndeterminate(prc <= 0 || prc == 100);
        layout.getProgressBar2().setProgress(prc);
    }

    public BaseRenderView getCurrent() {
        return currentView;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the double-page view also gets every touch event here, before the normal
        // interception decision is made.
        if (currentView instanceof DoublePageNewspaperView) {
            currentView.dispatchTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setPdfDocumentController(FeedViewListener pdfController) {
        this.pdfController = pdfController;
        currentView.setController(pdfController);
    }

    public final void showLoader(final Integer pageNumber, final float centerX, final boolean hideLogo, boolean hideProgress) {
        LogoLoaderLayout layout = null;
        for (LogoLoaderLayout temp : loadingLayouts) {
            // Takes the first layout that is free or already tagged with this page number.
            // Otherwise a new one is created below.
            if (temp.getTag() == null || temp.getTag().equals(pageNumber)) {
                layout = temp;
                break;
            }
        }
        if (layout == null) {
            layout = new LogoLoaderLayout(getContext(), null);
            // New layouts hide the first bar and use the second as a 0 to 100 bar that matches the
            // percentages from updateProgress.
            layout.getProgressBar().setVisibility(GONE);
            layout.getProgressBar2().setMax(100);
            layout.getProgressBar2().setVisibility(VISIBLE);
            addView(layout);
            ((CoordinatorLayout.LayoutParams) layout.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
            loadingLayouts.add(layout);
        }

        layout.setTag(pageNumber);
        layout.setLogoVisibility(hideLogo ? INVISIBLE : VISIBLE);
        layout.getProgressBar2().setVisibility(hideProgress ? GONE : VISIBLE);
        // Moves the layout left by half the logo width so the logo is centred on centerX; for
        // example, centerX 400 with a 100-wide logo gives a translation of 350.
        layout.setTranslationX(centerX - (layout.getLogoWidth() / 2.0f));

        if (pdfController != null) {
            updateProgress(pageNumber, layout);
        }
    }
}
