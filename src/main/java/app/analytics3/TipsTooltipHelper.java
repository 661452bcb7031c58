/*
 * Decides whether the newspaper view's tips may appear, and prepares the highlight tip, which
 * points at the largest article hotspot on the current page. shouldShow blocks tips when the
 * feature is off, the flow is open or the page slider panel is open, and otherwise defers to
 * DialogHolder. prepareTips filters out seen tips, finds the target rectangle, drops the tip when
 * there is none, then sets the tooltip's text and places it. bindTips shows or hides the tooltip
 * from the final list.
 */
package app.analytics3;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.newspaperview.PageHotspotRenderer;
import com.evsanor.pressreader.android.tooltips.ToolTipView;

import java.util.ArrayList;

import gq.DialogHolder;
import l5.DeviceUtils;
import app.di4.PressReaderApp;

public final class TipsTooltipHelper extends DialogHolder {
    public final NewspaperView view;

    public TipsTooltipHelper(NewspaperView view, Activity activity, View anchor) {
        super(activity, anchor);
        this.view = view;
    }

    @Override
    public boolean shouldShow() {
        if (!PressReaderApp.getInstance().getAppConfiguration().features.tipsEnabled) {
            return false;
        }

        if (view.routerFragment != null && view.routerFragment.isFlowOpen()) {
            return false;
        }

        if (view.pageSlider.panel.opened) {
            return false;
        }
        return super.shouldShow();
    }

    @Override
    public void bindTips(View anchor, ArrayList<String> tips) {
        // Visibility depends only on whether the highlight tip is still in the list after
        // prepareTips. Other tips have no effect here.
        ToolTipView tipsHighlight = (ToolTipView) container.findViewById(R.id.tipsHighlight);
        tipsHighlight.setVisibility(tips.contains(HIGHLIGHT_INVISIBILITY_TIP) ? View.VISIBLE : View.GONE);
    }


    private static final String HIGHLIGHT_INVISIBILITY_TIP = "newspaper_view_highlight_invisibility";

    @Override
    public void prepareTips(ArrayList<String> tips) {
        // The rectangle is reset on every call, so a target from an earlier layout is never
        // reused.
        view.highlightRect = null;
        view.userSettings.filterSeenTips(tips, new String[]{HIGHLIGHT_INVISIBILITY_TIP});

        // calculate largest rect
        if (tips.contains(HIGHLIGHT_INVISIBILITY_TIP)) {
            if (view.issue != null && view.issue.layout != null && view.issue.layout.hasArticlesCompat()) {
                BaseRenderView renderView = view.getCurrentRenderView();
                if (renderView != null) {
                    renderView.invalidate();

                    // Keeps the largest hotspot across all page renderers, and on a tie the first
                    // one found stays. For a 100x50 rect then an 80x80 rect, the areas are 5000
                    // and 6400, so the second wins.
                    for (PageHotspotRenderer renderer : renderView.getDisplayBox().getPageRenderers()) {
                        if (renderer != null) {
                            for (RectF rect : (ArrayList<RectF>) renderer.pageHotspots) {
                                if (view.highlightRect != null) {
                                    float originalRectArea = view.highlightRect.width() * view.highlightRect.height();
                                    float newRectArea = rect.width() * rect.height();
                                    if (!(originalRectArea < newRectArea)) {
                                        continue;
                                    }
                                }
                                view.highlightRect = rect;
                            }
                        }
                    }
                }
            }
        }

        // ignore tip if there is no largest rect to point at
        if (view.highlightRect == null || view.issue == null || view.issue.layout == null || !view.issue.layout.hasArticlesCompat()) {
            tips.remove(HIGHLIGHT_INVISIBILITY_TIP);
        }

        if (tips.contains(HIGHLIGHT_INVISIBILITY_TIP)) {
            ToolTipView tipsHighlight = (ToolTipView) container.findViewById(R.id.tipsHighlight);
            tipsHighlight.getTextView().setMaxWidth(DeviceUtils.dp(300));
            tipsHighlight.getTextView().setText(view.getString(R.string.tips_newspaperview_highlight)
                    + "\n" + view.getString(R.string.tips_newspaperview_long_tap));
            // The top bound is the default action bar height less 5 dp, and when the bottom bar is
            // shown the bottom moves up 25 dp. At density 2 with a 112 px bar, the top is 112 - 10
            // = 102 px.
            int actionBarSize = (int) (view.getResources().getDimensionPixelOffset(com.facebook.login.R.dimen.abc_action_bar_default_height_material)
                    - DeviceUtils.density * 5.0F);

            Rect containingRect = new Rect(0, actionBarSize, view.rootLayout.getWidth(), view.rootLayout.getHeight());
            if (view.userSettings.showBottomBar) {
                containingRect.bottom = (int) (containingRect.bottom - DeviceUtils.density * 25.0F);
            }

            ArrayList direction = new ArrayList<>();
            if (view.highlightRect != null) {
                // Coordinates are truncated to ints, and placeTip receives every Direction value.
                Rect rectF = new Rect((int) view.highlightRect.left, (int) view.highlightRect.top, (int) view.highlightRect.right, (int) view.highlightRect.bottom);
                tipsHighlight.placeTip(direction, rectF, containingRect, ToolTipView.Direction.values());
            }

            // If placement left the tooltip hidden, the tip is dropped so that bindTips hides it
            // as well.
            if (tipsHighlight.getVisibility() != View.VISIBLE) {
                tips.remove(HIGHLIGHT_INVISIBILITY_TIP);
            }
        }
    }

}
