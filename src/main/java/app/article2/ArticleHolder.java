package app.article2;

import java.util.ArrayList;
import java.util.List;

import app.article.Article;
import app.article.IssuePage;
import app.article.Link2;
import app.article.LayoutRect;

/**
 * What the layout.xml listeners share while one issue is parsed: the page being read, the
 * articles finished on it, the article being read and its pending rectangles and links.
 */
public class ArticleHolder {
    public IssuePage currentPage;
    /** Articles finished on the current page; the page end hands them to the page. */
    public List articles;
    public Article article;
    /** Rectangles of the article being read. */
    public final ArrayList<LayoutRect> rects = new ArrayList<>();
    /** Rectangles of the page cross link being read. */
    public ArrayList<LayoutRect> pageLinkRects = new ArrayList<>();
    /** Page links of the article being read. */
    public final ArrayList<Link2> pageLinks = new ArrayList<>();
}
