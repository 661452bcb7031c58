/*
 * Builds the reader's page toolbar from the page_view_toolbar layout, wires each optional button
 * to a click listener, and shows or hides the top bar, bottom bar, page slider and page-mode icon
 * on request. Once setItem receives an issue, it picks a masthead image for the current
 * orientation, formats the issue date and calls updateTitle, which shows the date followed by the
 * current page or spread position. Toolbar clicks reach the rest of the app as UiActionEvent posts
 * on the shared EventBus. setItem must run before updateTitle, because updateTitle reads the item
 * without a null check.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.pageslider.PageSliderCompact;
import com.evsanor.pressreader.android.search.SearchView;

import actions.BackClickListener;
import device.DeviceUtils;
import eventbus.EventBus;
import app.library3.Issue;
import listeners.BackArrowClickListener;
import listeners.HomeClickListener;
import listeners.MoreClickListener;
import listeners.PageModeClickListener;
import listeners.PageSliderClickListener;
import listeners.SwitchModeClickListener;
import listeners.TocClickListener;
import logging.Logger;
import orientation.OrientationUtils;
import app.article.IssuePage;
import app.events.UiActionEvent;

import java.io.File;
import java.util.Locale;

public class PageViewToolbar extends RelativeLayout {

    public static final int DEFAULT_VALUE = 0;

    public final View topBar;
    public final View bottomBar;

    public final TextView titleView;
    public final ImageView mastheadView;
    public final ImageView listenIcon;
    public final ImageView switchToSfIcon;
    public final View switchBlankSpace;
    public final ImageView bookmarkIcon;
    public final ImageView shareIcon;
    public final TextView positionView;
    public final PageSliderCompact pageSlider;
    public final SearchView searchView;
    public final ImageView pageModeIcon;
    /**
     * Issue shown in the toolbar; only setItem assigns it, and updateTitle reads its layout,
     * current page and page count from it.
     */
    public Issue item;
    /**
     * Issue date formatted with the date_format_1 pattern in the default locale; when non-empty it
     * prefixes the page position, and when the issue has no pages it is the whole position text.
     */
    public String date;

    public PageViewToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this layout itself, so every findViewById below searches the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.page_view_toolbar, this);
        topBar = findViewById(R.id.pageViewToolbarTop);
        searchView = findViewById(R.id.searchView);
        // Every lookup is null-checked, so a layout without a given view leaves it with no
        // handler; the final view fields may therefore hold null.
        if (searchView != null) {
            searchView.setIconifiedByDefault(true);
        }
        titleView = findViewById(com.facebook.core.R.id.title);
        mastheadView = findViewById(R.id.title_masthead);
        positionView = findViewById(R.id.title_current_position);
        pageSlider = findViewById(R.id.pageSliderCompact);
        pageModeIcon = findViewById(R.id.icPageMode);
        if (pageModeIcon != null) {
            pageModeIcon.setOnClickListener(new PageModeClickListener(2, this));
        }
        ImageView icMore = findViewById(R.id.icMore);
        if (icMore != null) {
            icMore.setOnClickListener(new MoreClickListener(1, this));
        }

        // Tablets get home and page-slider buttons; other devices get only a back button.
        if (DeviceUtils.isTablet()) {
            ImageView homeButton = findViewById(R.id.icHome);
            if (homeButton != null) {
                homeButton.setOnClickListener(new HomeClickListener(2, this));
            }
            if (findViewById(R.id.icPageSlider) != null) {
                findViewById(R.id.icPageSlider).setOnClickListener(new PageSliderClickListener(1, this));
            }
        } else {
            ImageView backButton = findViewById(R.id.back);
            if (backButton != null) {
                backButton.setOnClickListener(new BackClickListener(1, this));
            }
        }
        bottomBar = findViewById(com.facebook.login.R.id.bottom);

        View viewTocButton = findViewById(R.id.tools_toc);
        if (viewTocButton != null) {
            viewTocButton.setOnClickListener(new TocClickListener(1, this));
        }
        listenIcon = findViewById(R.id.iv_tools_listen);
        if (listenIcon != null) {
            listenIcon.setOnClickListener(new ToolbarClickListener(this, 0));
        }
        switchToSfIcon = findViewById(R.id.tools_switch_to_sf);
        if (switchToSfIcon != null) {
            switchToSfIcon.setOnClickListener(new SwitchModeClickListener(1, this));
        }
        switchBlankSpace = findViewById(R.id.tools_switch_to_sf_blank_space);
        ImageView xMoreIcon = findViewById(R.id.tools_more);
        if (xMoreIcon != null) {
            xMoreIcon.setOnClickListener(new MoreToolsClickListener(this));
        }
        shareIcon = findViewById(R.id.tools_share);
        if (shareIcon != null) {
            shareIcon.setOnClickListener(new ToolbarActionClickListener(0, this));
        }
        bookmarkIcon = findViewById(R.id.tools_bookmark);
        if (bookmarkIcon != null) {
            bookmarkIcon.setOnClickListener(new BookmarkClickListener(this));
        }

        // Sets the starting page-mode icon, the one chosen by a false argument.
        setDoublePage(false);
    }

    /**
     * Wraps the action and the clicked view in a UiActionEvent and posts it on the shared EventBus
     * instance; subscribers, not the toolbar, carry out the action.
     */
    public static void postClick(UiActionEvent.Action action, View v) {
        EventBus.instance.post(new UiActionEvent(action, v));
    }

    /** {@link #postClick} under the name the click handlers call it by. */
    public static void dispatchAction(UiActionEvent.Action action, View v) {
        postClick(action, v);
    }

    /**
     * Turns the tablet home button into a back arrow by swapping its drawable, its click listener
     * and its content description; does nothing when the layout has no home button.
     */
    public final void showBackButton() {
        ImageView homeButton = findViewById(R.id.icHome);
        if (homeButton != null) {
            homeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp));
            homeButton.setOnClickListener(new BackArrowClickListener(1, this));
            homeButton.setContentDescription(getContext().getString(R.string.back_desc));
        }
    }

    /**
     * With a spread visible and the page neither first nor last, both page numbers are shown;
     * otherwise only the current page index is shown. Each variant also includes the total page
     * count.
     */
    public final void updateTitle(boolean isDoublePageVisible) {
        if (positionView != null) {
            Integer realPageNumber;
            positionView.setVisibility(VISIBLE);
            if (item.layout != null && item.layout.getPages(false) != null && item.layout.getPages(false).size() > 0) {
                // getCurrentPage is 1-based while the page list is 0-based, so current page 1
                // reads element 0.
                IssuePage currentPage = item.layout.getPages(false).get(item.getCurrentPage() - 1);

                String pageTitle;

                if (isDoublePageVisible && !currentPage.isFirstPage() && !currentPage.isLastPage()) {
                    int firstRealPageNumber;
                    int secondRealPageNumber;
                    // Example: with pageIndex 4, a left-to-right issue shows 4 then 5, and a
                    // right-to-left issue shows 5 then 4, so the higher number comes first.
                    if (item.isRightToLeft()) {
                        firstRealPageNumber = currentPage.pageIndex + 1;
                        secondRealPageNumber = currentPage.pageIndex;

                    } else {
                        secondRealPageNumber = currentPage.pageIndex + 1;
                        firstRealPageNumber = currentPage.pageIndex;
                    }

                    pageTitle = String.format(getContext().getString(
                            R.string.title_page_spread), firstRealPageNumber, secondRealPageNumber, item.getPageCount());

                } else {
                    realPageNumber = currentPage.pageIndex;
                    pageTitle = String.format(getContext().getString(
                            R.string.title_page), realPageNumber, item.getPageCount());
                }

                String textTitle;
                if (!TextUtils.isEmpty(date)) {
                    // Joins the date and the position with a middle dot, as "date · position".
                    textTitle = String.format("%1$s · %2$s", date, pageTitle);
                } else {
                    textTitle = pageTitle;
                }
                positionView.setText(textTitle);
                if (pageSlider != null) {
                    pageSlider.showSlider();
                }
            } else {
                // Without pages only the date is shown, and the slider is not asked to appear.
                positionView.setText(date);
            }
        }
    }

    /**
     * The bottom bar and the page slider are toggled independently, and GONE removes them from the
     * layout entirely.
     */
    public void setBottomVisibility(boolean toolbarEventVisible, boolean visibleVertically) {
        if (bottomBar != null) {
            bottomBar.setVisibility(toolbarEventVisible ? VISIBLE : GONE);
        }

        if (pageSlider != null) {
            pageSlider.setVisibility(visibleVertically ? VISIBLE : GONE);
        }
    }

    public SearchView getSearchView() {
        return searchView;
    }

    /**
     * Shows or hides the bottom bar and the page slider together.
     */
    public void setBottomVisibility(boolean visible) {
        setBottomVisibility(visible, visible);
    }

    /**
     * True selects the first drawable and false the second; the constructor passes false. Nothing
     * happens when there is no page-mode icon.
     */
    public void setDoublePage(boolean singlePage) {
        if (pageModeIcon != null) {
            // drawable resource ids of the page mode icon
            if (singlePage) {
                pageModeIcon.setImageResource(2131231010);
            } else {
                pageModeIcon.setImageResource(2131230998);
            }
        }

    }

    public void setDoublePageVisibility(boolean visible) {
        if (pageModeIcon != null) {
            pageModeIcon.setVisibility(visible  ? VISIBLE : GONE);
        }
    }

    /**
     * On tablets an ALIGN_PARENT_RIGHT rule is added to the existing layout params of the home
     * button for right-to-left issues, or to the top-right container otherwise.
     */
    public void setItem(Issue item) {
        this.item = item;

        if (DeviceUtils.isTablet()) {
            int relativeRight = item.isRightToLeft()
                    ? R.id.icHome : R.id.pageViewToolbarTopRight;
            View toolsRight = findViewById(relativeRight);
            if (toolsRight != null) {
                RelativeLayout.LayoutParams params = (LayoutParams) toolsRight.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        }

        boolean isLandscapeOrientation = OrientationUtils.isLandscape(getContext());
        // The landscape file is used only in landscape and the portrait file only in portrait; if
        // the matching file is missing, the masthead keeps whatever it showed before.
        if (this.item.getLandscapeMastheadFile().exists() && isLandscapeOrientation) {
            setMastHead(this.item.getLandscapeMastheadFile());
        } else if (this.item.getPortraitMastheadFile().exists() && !isLandscapeOrientation) {
            setMastHead(this.item.getPortraitMastheadFile());
        }
        String issueDateFormat = getResources().getString(R.string.date_format_1);

        date = this.item.getIssueInfo().getIssueDateString(issueDateFormat, Locale.getDefault());
        // False asks for a single-page position, not a spread.
        updateTitle(false);
    }

    /**
     * A null decode result is turned into an exception so it takes the same path as any other
     * failure: the error is logged, the masthead hidden and the text title shown again.
     */
    public void setMastHead(File file) {
        View topText = titleView;
        if (mastheadView != null) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    throw new IllegalStateException("Masthead could not be decoded");
                }
                mastheadView.setImageBitmap(bitmap);
                mastheadView.setVisibility(VISIBLE);
                topText.setVisibility(GONE);
            } catch (Throwable th) {
                Logger.log(th);
                mastheadView.setVisibility(GONE);
                topText.setVisibility(VISIBLE);
            }
        }
    }

    public void setTitle(String mTitle) {
        if (titleView != null) {
            titleView.setText(mTitle);
        }
    }

    public void setTopVisibility(boolean visible) {
        // INVISIBLE keeps the top bar's space in the layout, unlike the GONE used for the bottom
        // bar.
        topBar.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
