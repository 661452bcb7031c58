/*
 * Starts a new Article2 in the shared builder for each region element, taking its GUID and numeric
 * id from the attributes and linking it to the builder's parentArticle. RegionTextListener then
 * fills in that same article's rect.
 */
package app.article;

import android.sax.StartElementListener;

import java.util.UUID;

import org.xml.sax.Attributes;

public final class RegionStartListener
    implements StartElementListener
{

    @Override
    public final void start(Attributes attributes)
    {
        Article2.ArticleBuilder articlebuilder = region;
        articlebuilder.article = new Article2();
        // A missing or malformed regionguid or id throws here.
        articlebuilder.article.regionGuid = UUID.fromString(attributes.getValue("regionguid"));
        articlebuilder.article.articleId = Long.parseLong(attributes.getValue("id"));
        articlebuilder.article.issue = articlebuilder.parentArticle;
    }

    public final Article2.ArticleBuilder region;

    public RegionStartListener(Article2.ArticleBuilder articlebuilder)
    {
        region = articlebuilder;
    }
}
