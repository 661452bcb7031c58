/*
 * Styles an article header: it paints the container with the background colour and tints the
 * toolbar's title, subtitle, image buttons and action menu icons. It also slides views vertically
 * over 250 ms with an accelerating curve, and a listener keeps the animating flag set while the
 * slide runs. updateHeader casts itself to ArticleToolbarStyler and
 * ArticleDetailsView$ToolbarStyler and reads the article, logo view and title view from the
 * enclosing details view. It then picks what the header shows, in this order: a decoded local day
 * or night logo file, a remote logo URL loaded with Glide, a second Glide request for feeds, and
 * finally plain title text.
 */
package app.reader.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView$ToolbarStyler;

import app.article.Article;
import app.article.Issue;
import app.article.actions2.ArticleDrawableClearTarget;
import app.article.actions2.ArticleDrawableTarget;
import app.article.actions2.ReadingSource;
import app.di4.AppComponent;
import app.log.Logger;
import app.theme.ThemeUtils;
import app.toolbar.ArticleToolbarStyler;
import app.util.DeviceUtils;
import q8.e_2$a;

public abstract class ArticleHeaderStyler {

    /**
     * Colour that updateHeader paints on the container.
     */
    public int backgroundColor;
    /**
     * Colour for toolbar text and icons; updateHeader also compares it with the default tint to
     * decide whether a logo may be shown.
     */
    public int tintColor;
    /**
     * Set and cleared by AnimationStateListener while a slide started by animateTranslation is
     * running.
     */
    public boolean animating;
    /**
     * Either the toolbar itself, or a group whose first Toolbar child gets the tint.
     */
    public ViewGroup container;
    public View[] buttons;

    public abstract void onLayoutChanged(int top, int height);

    /**
     * Walks only the toolbar's direct children: ImageButtons and the items inside any
     * ActionMenuView are tinted, and every other child is left untouched. SRC_ATOP keeps each
     * icon's alpha shape and replaces its colours with the tint.
     */
    public static void tintToolbar(Toolbar toolbar, int tintColor) {
        int numChild = toolbar.getChildCount();
        for (int j = 0; j < numChild; j++) {
            View child = toolbar.getChildAt(j);

            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            if (child instanceof ImageButton) {
                ImageButton b = (ImageButton) child;
                b.setColorFilter(colorFilter);
            }

            if (child instanceof ActionMenuView) {
                for (int k = 0; k < ((ActionMenuView) child).getChildCount(); k++) {
                    View innerView = ((ActionMenuView) child).getChildAt(k);

                    // Menu item drawables are tinted by a runnable posted to the item view, so the
                    // tint is applied later on the UI thread. Only slots that hold a drawable get
                    // a runnable.
                    if (innerView instanceof ActionMenuItemView) {
                        int drawablesCount = ((ActionMenuItemView) innerView).getCompoundDrawables().length;
                        for (int l = 0; l < drawablesCount; l++) {
                            if (((ActionMenuItemView) innerView).getCompoundDrawables()[l] != null) {
                                final int finalI = l;
                                innerView.post(new DrawableTintRunnable(innerView, finalI, colorFilter));
                            }
                        }
                    } else if (innerView instanceof ImageView) {
                        ImageView iv = (ImageView) innerView;
                        iv.setColorFilter(colorFilter);
                    }
                }
            }
        }
    }

    /**
     * translationY is an absolute target, so calling this again with the same i causes no further
     * visible movement. Each call attaches a new listener that sets and clears the animating flag.
     */
    public final void animateTranslation(int i, View view) {
        view.animate().translationY((float) i).setDuration(250).setInterpolator(new AccelerateInterpolator()).setListener(new AnimationStateListener(this));
    }

    // Applies the colours to the toolbar, then shows the publication logo or title in the header
    public final void updateHeader(boolean force) {
        // With force false nothing changes, neither colours nor header content.
        if (!force) {
            return;
        }

        this.container.setBackgroundColor(backgroundColor);
        // Because of the break below, when the container is not itself a toolbar only its first
        // Toolbar child is tinted.
        if (this.container instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) this.container;
            toolbar.setTitleTextColor(tintColor);
            toolbar.setSubtitleTextColor(tintColor);
            tintToolbar(toolbar, tintColor);
        } else {
            for (int i = 0; i < this.container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof Toolbar) {
                    Toolbar header = (Toolbar) child;
                    header.setTitleTextColor(tintColor);
                    header.setSubtitleTextColor(tintColor);
                    tintToolbar(header, tintColor);
                    break;
                }
            }
        }

        // These casts throw ClassCastException unless this object is both an ArticleToolbarStyler
        // and an ArticleDetailsView$ToolbarStyler; this$0 is the enclosing details view.
        ArticleToolbarStyler styler = (ArticleToolbarStyler) this;
        // A logo is allowed only when alwaysShowLogo is set or the tint still equals the default.
        // For example, a custom tint with alwaysShowLogo false blocks every logo path, and the
        // header falls back to the title text.
        boolean showLogo = styler.alwaysShowLogo || tintColor == styler.defaultTintColor;
        ArticleDetailsView view = ((ArticleDetailsView$ToolbarStyler) this).this$0;
        boolean nightMode = ThemeUtils.isNightMode(view.getContext());
        Article article = view.article;
        TextView logoView = view.logoView;
        TextView titleView = view.titleView;
        String logoUrl;
        String title;
        if (article != null) {
            Issue issue = article.issue;
            if (issue != null) {
                // Local files are tried before URLs. The night file counts only in night mode and
                // the day file only outside it. So in night mode with only a day file present,
                // both file branches fail and the night URL is checked next.
                if (issue.getLogoImages() != null && view.article.issue.getLogoImages().getNightLogoFile().exists() && nightMode) {
                    if (showLogo) {
                        try {
                            // A null bitmap is turned into an exception so that the same catch
                            // logs it. After a failure, logoUrl becomes null and the title text
                            // path runs.
                            Bitmap bitmap = BitmapFactory.decodeFile(view.article.issue.getLogoImages().getNightLogoFile().getAbsolutePath());
                            if (bitmap == null) {
                                throw new IllegalStateException("Night logo could not be decoded");
                            }
                            // The logo goes into logoView when the layout has one, otherwise it
                            // becomes the left drawable of titleView; titleView must exist in
                            // either case. The text is cleared, and the return skips the title and
                            // Glide steps.
                            if (logoView != null) {
                                logoView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(titleView.getResources(), bitmap), null, null, null);
                            } else {
                                titleView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(titleView.getResources(), bitmap), null, null, null);
                            }
                            titleView.setText("");
                            return;
                        } catch (Throwable e) {
                            Logger.error(e);
                        }
                    }
                    // Reached when a file exists but no logo is allowed, or decoding failed; in
                    // both cases no remote URL is tried.
                    logoUrl = null;
                } else if (view.article.issue.getLogoImages() != null && view.article.issue.getLogoImages().getDayLogoFile().exists() && !nightMode) {
                    if (showLogo) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(view.article.issue.getLogoImages().getDayLogoFile().getAbsolutePath());
                            if (bitmap == null) {
                                throw new IllegalStateException("Day logo could not be decoded");
                            }
                            if (logoView != null) {
                                logoView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(titleView.getResources(), bitmap), null, null, null);
                            } else {
                                titleView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(titleView.getResources(), bitmap), null, null, null);
                            }
                            titleView.setText("");
                            return;
                        } catch (Throwable e) {
                            Logger.error(e);
                        }
                    }
                    logoUrl = null;
                } else if (view.article.issue.hasNightLogoUrl() && nightMode) {
                    // Used only when no matching local file exists; the argument is 24 dp
                    // converted to pixels.
                    logoUrl = view.article.issue.getNightLogoUrl(DeviceUtils.dpToPx(24));
                } else if (view.article.issue.hasDayLogoUrl() && !nightMode) {
                    logoUrl = view.article.issue.getDayLogoUrl(DeviceUtils.dpToPx(24));
                } else {
                    logoUrl = null;
                }
                // The title prefers the issue title, then the text of the article's cover, and is
                // otherwise null.
                title = view.article.issue.getTitle() != null ? view.article.issue.getTitle() : view.article.getCover(true) != null ? view.article.getCover(true).text : null;
            } else if (article.getCover(true) != null) {
                title = view.article.getCover(true).text;
                logoUrl = null;
            } else if (!AppComponent.getInstance().getConfig().feed.enabled || AppComponent.getInstance().getConfig().header.imageEnabled || !view.isFeedArticle()) {
                logoUrl = null;
                title = null;
            } else {
                title = view.article.source.getTitle();
                logoUrl = null;
            }
        } else {
            logoUrl = null;
            title = null;
        }

        e_2$a executor = q8.e_2.a;
        // Loads the logo URL as a bitmap through Glide into an ArticleDrawableTarget bound to the
        // details view, which receives the result.
        if (logoUrl != null && showLogo) {
            com.bumptech.glide.l_2<Bitmap> request = com.bumptech.glide.c_2.e(titleView.getContext()).g().S(logoUrl);
            request.M(new ArticleDrawableTarget(view), null, request, executor);
        } else if (AppComponent.getInstance().getConfig().feed.enabled && AppComponent.getInstance().getConfig().header.imageEnabled && view.readingSource != ReadingSource.SmartFlow && showLogo) {
            com.bumptech.glide.l_2 request = (com.bumptech.glide.l_2) com.bumptech.glide.c_2.e(titleView.getContext()).h().O()
                    .I_2(new m8.h_2().r(DeviceUtils.getScreenSize(titleView.getContext()).x, DeviceUtils.dpToPx(24))).k();
            request.M(new ArticleDrawableClearTarget(view), null, request, executor);
        } else {
            // Any earlier logo drawable is removed and the computed title, possibly null, is
            // shown.
            if (logoView != null) {
                logoView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            titleView.setText(title);
        }
    }

}
