/*
 * Runs the viewer's side navigation panel: it inflates its toolbar, calendar and mode controls,
 * holds the current Issue and slides itself in and out by changing translationX. setItem must run
 * first, since it inflates the layout and assigns the issue and the views that the other methods
 * use. The offset runs from 0 (shown) to minus the max width, or plus it for right-to-left issues.
 * scrollBy clamps moves into that range, autoScroll and setPanelVisible animate towards an edge
 * through MyAnimation, and the one shared animator is cancelled before each new movement.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.google.android.material.button.MaterialButton;
import com.guardian.editions.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.search.SearchView;
import com.evsanor.pressreader.android.view.CalendarView;

import bus.UiEventBus;
import app.ui.clicks.ClickDispatcher;
import clicks.TitleClickListener;
import app.startup.AppConfiguration;
import controls.FontIncreaseClickListener;
import app.core.ClickHandler;
import app.core.Result;
import data.Pair2;
import app.settings.ServiceLocator;
import app.events.UiActionEvent;
import favorites.FavoriteClickListener;
import issues.Issue;
import app.analytics3.ErrorLogConsumer;
import app.search.LatestIssuesRepository;
import util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class NewspaperViewNavigationPanel extends LinearLayout {
    /**
     * Fixed width used on tablets; phones use the display width instead, see getMaxWidth.
     */
    public static final int defaultMaxWidth = NewspaperView.getNavigationPanelWidth();

    public View radioButton;
    public View favoriteButton;
    public View fontButton;
    public View fontIncreaseButton;
    public View fontDecreaseButton;
    public TextView titleView;
    public CalendarView calendarView;
    public View[] actionViews;
    public View moreButton;
    public SearchView searchView;
    public View pageViewButton;
    public View textViewButton;
    public View pageViewSelected;
    public View textViewSelected;
    public ImageView pageViewIcon;
    public ImageView textViewIcon;
    public TextView pageViewLabel;
    public TextView textViewLabel;

    public Issue issue;
    /**
     * Starts true, so scrollBy ignores every move until something sets it to false.
     */
    public boolean disabled = true;
    /**
     * When false, autoScroll only cancels a running animation and leaves the panel where it is.
     */
    public boolean autoScrollEnabled;
    public boolean dragging;
    public View bottomView;
    public final int whiteColor;
    public final int onSecondaryColor;
    /**
     * The one running slide; each movement method and onDetachedFromWindow cancels and clears it
     * first, so an old animation does not go on moving the panel after a new move.
     */
    public ObjectAnimator animator;
    /**
     * Makes sure the calendar is filled from subscription dates only the first time
     * loadIssueCatalog runs.
     */
    public boolean catalogLoaded;
    public final lt.a_2 subscriptions = new lt.a_2();

    //#region constructors

    public NewspaperViewNavigationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.whiteColor = m3.b_2.d_2.a(getContext(), R.color.white);
        this.onSecondaryColor = m3.b_2.d_2.a(getContext(), R.color.colorOnSecondary);
    }

    //#endregion

    //#region service methods

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private AppConfiguration getAppConfiguration() {
        return ServiceLocator.getInstance().getAppConfiguration();
    }

    private List<IssueDateInfo> getIssueCatalogDates() {
        List<IssueDateInfo> dates = new ArrayList<>();
        // Reads the subscription manager's items for this issue's cid and casts the list, so each
        // item must be a library3 Issue; needs a non-null issue.
        for (app.library3.Issue i : (List<app.library3.Issue>) ServiceLocator.getInstance().getSubscriptionManager().getItemsByCid(this.issue.getCid())) {
            dates.add(new IssueDateInfo(i.getIssueDate()));
        }
        return dates;
    }

    public final void loadIssueCatalog(LatestIssuesRepository repo) {
        // Without an issue there is no cid or service to ask for, so nothing happens.
        if (issue == null) return;

        // The first call gives the calendar subscription dates right away; later calls skip this
        // and only request repository data.
        if (!catalogLoaded) {
            catalogLoaded = true;
            calendarView.setData(issue.getIssueDate(), getIssueCatalogDates(), "", false);
            calendarView.refresh();
        }

        subscriptions.d();
        Service service = ServiceLocator.getInstance().getServiceManager().getService(issue.getServiceName());
        // The request pairs the issue's service, looked up by service name, with its cid; the same
        // pair both selects the subject and starts loading the first page.
        kotlin.Pair<Service, String> request = new kotlin.Pair<>(service, issue.getCid());
        jt.m_2 load = repo.getIssuesSubject(request);
        repo.loadFirstPage(request, null);
        jt.m_2 scheduled = load
                .o(fu.a_2.c)
                .k(kt.a_2.a());
        // Results go to a SwitchingConsumer holding this panel, and errors go to ErrorLogConsumer.
        qt.k_2 subscriber = new qt.k_2<>(new SwitchingConsumer(0, this), new ErrorLogConsumer(), ot.a_2.c);
        scheduled.d(subscriber);
        subscriptions.b(subscriber);
    }

    public static void onIssueDatesLoaded(NewspaperViewNavigationPanel panel, Result<List<com.evsanor.pressreader.android.core.catalog.Issue>> loaded) {
        // Loading results are ignored; any other result replaces the calendar data.
        if (loaded instanceof Result.Loading) return;

        List<com.evsanor.pressreader.android.core.catalog.Issue> loadedIssues = loaded.getData();
        List<IssueDateInfo> issueDates = new ArrayList<>();
        // A missing or empty list falls back to the subscription dates, so the calendar still
        // shows the dates known for this cid.
        if (loadedIssues == null || loadedIssues.size() == 0) {
            issueDates = panel.getIssueCatalogDates();
        } else {
            for (com.evsanor.pressreader.android.core.catalog.Issue i : loadedIssues) {
                issueDates.add(new IssueDateInfo(i));
            }
        }
        panel.calendarView.setData(panel.issue.getIssueDate(), issueDates, "", false);
        panel.calendarView.refresh();
    }

    public static void postActionEvent(UiActionEvent.Actions source) {
        UiEventBus.instance.post(new UiActionEvent(source));
    }

    //#endregion

    //#region panel movement

    public final void autoScroll() {
        int width = getMaxWidth();

        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        // The check comes after the cancel, so with auto-scroll off a running slide still stops.
        if (!autoScrollEnabled) return;

        // Already at the hidden edge for this direction, so there is nothing to animate; for
        // example, width 400, left to right and translationX -400 returns here.
        if ((this.issue.isRightToLeft() && getTranslationX() == width) || (!this.issue.isRightToLeft() && getTranslationX() == -width)) {
            return;
        }

        // After a 200 ms delay, slides from the current offset to the hidden edge over 200 ms,
        // driven through scrollAnimator.
        animator = ObjectAnimator.ofFloat(scrollAnimator, "scrollX", new float[]{getTranslationX(), this.issue.isRightToLeft() ? width : -width});
        animator.setDuration(200).setInterpolator(new DecelerateInterpolator());
        animator.setStartDelay(200);
        animator.start();
    }

    public final void setScrollProgress(float progress) {
        // Progress is clamped to 0 to 1, where 0 means fully hidden and 1 fully shown.
        float p = Math.max(0, Math.min(1, progress));

        setVisibility(VISIBLE);

        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        int w = getMaxWidth();
        // Target offset for left to right; for example, width 400 and progress 0.25 give -400 +
        // 100 = -300.
        float x = (-w) + (w * p);

        // scrollBy takes a delta, so the difference to the target is passed. For right to left
        // scrollBy subtracts dx, so passing translationX + x lands on -x, for example 300 for
        // progress 0.25 and width 400. If disabled, nothing moves.
        if (this.issue.isRightToLeft()) {
            scrollBy(getTranslationX() + x);
        } else {
            scrollBy(x - getTranslationX());
        }
    }

    public final void scrollBy(float dx) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (disabled) {
            return;
        }
        int width = getMaxWidth();
        if (this.issue.isRightToLeft()) {
            // Right-to-left panels hide to the right and are clamped to 0 to width; in both
            // directions a positive dx moves the panel towards shown.
            setTranslationX(Math.min((float) width, Math.max(0, getTranslationX() - dx)));
        } else {
            setTranslationX(Math.max((float) (-width), Math.min(0, getTranslationX() + dx)));
        }
        // Outside a drag, a move is followed by a slide to the hidden edge when auto-scroll is on.
        if (!dragging) {
            autoScroll();
        }
    }

    public void hide() {
        setPanelVisible(200, false);
    }

    public void setPanelVisible(final int duration, boolean visible) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        int width = getMaxWidth();
        // Target is 0 when shown; hidden is -width for left to right and +width for right to left.
        float x = visible ? 0 : this.issue.isRightToLeft() ? (float) width : (float) (-width);
        if (getTranslationX() != x) {
            // A duration of 0 or less jumps straight to the target without animating.
            if (duration > 0) {
                animator = ObjectAnimator.ofFloat(scrollAnimator, "scrollX", new float[]{getTranslationX(), x});
                animator.setDuration(duration).setInterpolator(new DecelerateInterpolator());
                animator.start();
            } else {
                setTranslationX(x);
            }
        }

        // searchView is assigned only on tablets, so phones skip the focus clear.
        if (!visible && searchView != null) {
            searchView.clearFocus();
        }
    }

    //#endregion

    //#region view life cycle

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            bottomView.getLayoutParams().height = DeviceUtils.getNavigationBarHeight(getContext());
        }

        // On phones, a layout change while the panel is off 0 snaps it hidden at once.
        if (changed && !DeviceUtils.isTablet() && getTranslationX() != 0) {
            setPanelVisible(0, false);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        subscriptions.d();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    //#endregion

    //#region ui setup

    public void setItem(Issue issue) {
        // This is the only place that assigns the issue and the child views, so the other methods
        // depend on it having run.
        this.issue = issue;

        LayoutInflater.from(getContext()).inflate(R.layout.newspaper_view_navigation_panel, this);

        bottomView = findViewById(R.id.bottomView);

        View statusDummy = findViewById(R.id.statusDummy);

        statusDummy.getLayoutParams().height = DeviceUtils.getStatusBarHeight(getContext());
        statusDummy.setVisibility(DeviceUtils.isTablet() && ServiceLocator.getInstance().getAppConfiguration().uiSettings.drawBehindStatusBar ? VISIBLE : GONE);

        findViewById(R.id.topTablet).setVisibility(DeviceUtils.isTablet() ? VISIBLE : GONE);

        // On tablets, right-to-left issues use the right-hand back control.
        if (DeviceUtils.isTablet()) {
            ((ImageView) findViewById(this.issue.isRightToLeft() ? R.id.backRight : R.id.back)).setOnClickListener(new ActionClickListener(0, this));
        }

        if (DeviceUtils.isTablet()) {
            searchView = (SearchView) findViewById(R.id.search);
            searchView.initialize();
        }

        calendarView = (CalendarView) findViewById(R.id.calendarView);

        if (DeviceUtils.isTablet()) {
            titleView = (TextView) findViewById(R.id.txtTitle);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView = (TextView) findViewById(R.id.txtTitlePhone);
            View titlePhone = findViewById(R.id.titlePhone);
            titlePhone.setVisibility(View.VISIBLE);
            titlePhone.setOnClickListener(new TitleClickListener(this, 1));
        }

        radioButton = findViewById(com.facebook.login.R.id.radio);

        radioButton.setOnClickListener(new ClickHandler(1, this));

        favoriteButton = findViewById(R.id.favorite);

        fontButton = findViewById(R.id.font);

        fontButton.setOnClickListener(new ViewGroupClickListener(this, 0));

        fontIncreaseButton = findViewById(R.id.font_increase);

        fontIncreaseButton.setOnClickListener(new FontIncreaseClickListener(1, this));

        fontDecreaseButton = findViewById(R.id.font_decrease);

        fontDecreaseButton.setOnClickListener(new ClickDispatcher(2, this));

        moreButton = findViewById(R.id.more);

        moreButton.setOnClickListener(new MorePanelClickListener(this));

        // These buttons start GONE below and are shown one by one later through
        // setActionVisibility.
        actionViews = new View[]{radioButton, fontButton, fontDecreaseButton, fontIncreaseButton, moreButton};

        pageViewButton = findViewById(R.id.page_view_button);

        textViewButton = findViewById(R.id.text_view_button);
        textViewButton.setContentDescription(getContext().getString(R.string.text_view_desc));

        pageViewSelected = findViewById(R.id.page_view_selected);
        textViewSelected = findViewById(R.id.text_view_selected);
        pageViewIcon = (ImageView) findViewById(R.id.icPageView);
        textViewIcon = (ImageView) findViewById(R.id.icTextView);
        pageViewLabel = (TextView) findViewById(R.id.txtPageView);
        textViewLabel = (TextView) findViewById(R.id.txtTextView);

        View exitView = findViewById(R.id.exit_pr);
        // The exit entry stays hidden here, though its click listener and branding text are still
        // set.
        exitView.setVisibility(GONE);
        exitView.setOnClickListener(new EventClickListener());

        TextView exitText = (TextView) exitView.findViewById(R.id.exit_pr_text);
        exitText.setText(getAppConfiguration().branding.exitText);

        for (View view : actionViews) {
            view.setVisibility(View.GONE);
        }

        setViewModeSelected(true);

        pageViewButton.setOnClickListener(new ModeClickListener(0, this));

        textViewButton.setOnClickListener(new TextViewClickListener(this));

        favoriteButton.setOnClickListener(new FavoriteClickListener(1, this));
        // The favourite control starts in its not-followed state.
        setIsFavorite(false);

        bottomView.getLayoutParams().height = DeviceUtils.getNavigationBarHeight(getContext());

        // Ends hidden at once, with duration 0, on the side that matches the issue's reading
        // direction.
        setPanelVisible(0, false);
    }

    //#endregion

    //#region toolbar ui

    public void setIsFavorite(boolean isFavorite) {
        // The control may be an icon or a MaterialButton, depending on the inflated layout; any
        // other view type is left as it is.
        if (favoriteButton instanceof ImageView) {
            ((ImageView) favoriteButton).setImageResource(isFavorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty);
        } else if (favoriteButton instanceof MaterialButton) {
            MaterialButton button = (MaterialButton) favoriteButton;
            if (isFavorite) {
                button.setText(getResources().getString(R.string.following));
                button.setTextColor(getResources().getColor(R.color.colorOnSecondary));
            } else {
                button.setText(getResources().getString(R.string.follow));
                button.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }


    /**
     * The selected mode gets a white icon and label and a visible marker; the other mode gets the
     * on-secondary colour and an INVISIBLE marker that still keeps its space.
     */
    public final void setViewModeSelected(boolean isPageView) {
        if (isPageView) {
            pageViewIcon.setColorFilter(whiteColor);
            textViewIcon.setColorFilter(onSecondaryColor);
            pageViewLabel.setTextColor(whiteColor);
            textViewLabel.setTextColor(onSecondaryColor);
        } else {
            pageViewIcon.setColorFilter(onSecondaryColor);
            textViewIcon.setColorFilter(whiteColor);
            pageViewLabel.setTextColor(onSecondaryColor);
            textViewLabel.setTextColor(whiteColor);
        }
        pageViewSelected.setVisibility(isPageView ? View.VISIBLE : View.INVISIBLE);
        textViewSelected.setVisibility(isPageView ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Actions not handled here are ignored.
     */
    public void setActionVisibility(UiActionEvent.Actions source, boolean isVisible) {
        if (UiActionEvent.Actions.Radio.equals(source)) {
            radioButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else if (UiActionEvent.Actions.Font.equals(source)) {
            fontButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else if (UiActionEvent.Actions.FontIncrease.equals(source)) {
            fontIncreaseButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else if (UiActionEvent.Actions.FontDecrease.equals(source)) {
            fontDecreaseButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else if (UiActionEvent.Actions.More.equals(source)) {
            moreButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else if (UiActionEvent.Actions.PageView.equals(source)) {
            pageViewButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else if (UiActionEvent.Actions.TextView.equals(source)) {
            textViewButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else if (UiActionEvent.Actions.Favorites.equals(source)) {
            favoriteButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    //#endregion

    //#region properties

    public CalendarView getCalendarView() {
        return calendarView;
    }

    public int getMaxWidth() {
        // Tablets slide the fixed panel width; phones slide a full display width.
        return DeviceUtils.isTablet() ? defaultMaxWidth : DeviceUtils.getDisplaySize(getContext()).x;
    }

    public View getMoreView() {
        return moreButton;
    }

    public SearchView getSearchView() {
        return searchView;
    }

    public void setAutoScrollEnabled(boolean enabled) {
        this.autoScrollEnabled = enabled;
    }

    //#endregion

    @Keep
    public class MyAnimation {
        private MyAnimation() {
        }

        public void setScrollX(float scrollX) {
            setTranslationX(scrollX);
        }
    }

    /**
     * Created once per panel and used as the target of every slide animation.
     */
    public final MyAnimation scrollAnimator = new MyAnimation();
}
