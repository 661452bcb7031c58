package app.toolbar;

import app.reader.views.ArticleHeaderStyler;

/**
 * A header styler for an article toolbar that can show the publication's logo: the logo is shown
 * when {@link #alwaysShowLogo} is set or the toolbar keeps its {@link #defaultTintColor}.
 */
public abstract class ArticleToolbarStyler extends ArticleHeaderStyler {
    public boolean alwaysShowLogo;
    public int defaultTintColor;
}
