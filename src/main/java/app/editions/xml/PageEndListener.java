/*
 * SAX end-of-page handler that completes the page PageStartListener began. It moves the collected
 * links into the page, optionally attaches ad rectangles, hands over the layout areas and appends
 * the page to the parser's pages list. It needs currentPage to be set already, and it resets the
 * shared buffers so the next page starts empty.
 */
package app.editions.xml;

import android.sax.EndElementListener;

import app.article.Adget;
import app.article.Adget.AdgetXmlParser;
import app.article.Link2.LinkBuilder;

import app.article2.ArticleHolder;

import app.core.BooleanFlag;

import java.util.ArrayList;
import java.util.LinkedList;

public final class PageEndListener implements EndElementListener {
	public final EditionParser target;
	public final LinkBuilder buffer;
	public final boolean keepDetails;
	public final BooleanFlag source;
	public final ArticleHolder state;

	public PageEndListener(EditionParser parser, LinkBuilder buffer, boolean keepDetails, BooleanFlag source, ArticleHolder state) {
		this.target = parser;
		this.buffer = buffer;
		this.keepDetails = keepDetails;
		this.source = source;
		this.state = state;
	}

	@Override
	public final void end() {
		EditionParser parser = this.target;
		// The links are copied before the buffer is cleared, so the page keeps its own list.
		this.target.currentPage.articles = new ArrayList<>(this.buffer.links);
		this.buffer.links.clear();
		// Rects are attached only when keepDetails is false. Each one gets this page's index and
		// is also queued in parser.articles, and the rects field is then cleared so the next page
		// starts without them.
		if (!this.keepDetails) {
			ArrayList rects = ((AdgetXmlParser) this.source.value).rects;
			if (rects != null && rects.size() > 0) {
				parser.currentPage.items = ((AdgetXmlParser) this.source.value).rects;
				if (parser.articles == null) {
					parser.articles = new LinkedList<>();
				}

				for (Adget adget : (ArrayList<Adget>) ((AdgetXmlParser) this.source.value).rects) {
					adget.pageNumber = parser.currentPage.pageIndex;
					parser.articles.add(adget);
				}
				((AdgetXmlParser) this.source.value).rects = null;
			}
		}
		this.target.currentPage.areas = this.state.articles;
		this.state.articles = null;
		if (parser.pages == null) {
			parser.pages = new ArrayList<>();
		}
		parser.pages.add(parser.currentPage);
	}
}
