/*
 * SAX start-of-page handler. It builds a new IssuePage from the element's attributes and links it
 * to the section layout. It makes the page the parser's current page and shares it with the
 * ArticleHolder for the handlers that follow.
 */
package app.editions.xml;

import android.sax.StartElementListener;

import app.article.IssueLayout;
import app.article.IssuePage;
import app.article.LayoutRect;

import app.article2.ArticleHolder;

import org.xml.sax.Attributes;

public final class PageStartListener implements StartElementListener {
	public final EditionParser target;
	public final IssueLayout sectionInfo;
	public final ArticleHolder holder;

	public PageStartListener(EditionParser parser, IssueLayout sectionInfo, ArticleHolder holder) {
		this.target = parser;
		this.sectionInfo = sectionInfo;
		this.holder = holder;
	}

	@Override
	public final void start(Attributes attributes) {
		EditionParser parser = this.target;
		parser.currentPage = new IssuePage();
		parser.currentPage.layout = this.sectionInfo;
		// The number attribute must be a present integer, or parseInt throws.
		parser.currentPage.pageIndex = Integer.parseInt(attributes.getValue("number"));
		parser.currentPage.label = attributes.getValue("name");
		parser.currentPage.section = attributes.getValue("section");
		parser.currentPage.rect = LayoutRect.parse(attributes.getValue("rect"));
		// zoom_scales must be present and hold comma-separated integers; "1,2,4" gives pageNumbers
		// {1, 2, 4}.
		String[] zoomScales = attributes.getValue("zoom_scales").split(",");
		parser.currentPage.pageNumbers = new int[zoomScales.length];
		for (int i = 0; i < zoomScales.length; i++) {
			parser.currentPage.pageNumbers[i] = Integer.parseInt(zoomScales[i]);
		}
		this.holder.currentPage = this.target.currentPage;
	}
}
