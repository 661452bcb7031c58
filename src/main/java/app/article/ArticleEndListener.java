/*
 * Finishes one article element: copies caption and byline from the text builders into the
 * builder's current article, appends it to a lazily created articles list, and clears both text
 * builders' articles so the next element starts empty.
 */
package app.article;

import android.sax.EndElementListener;

import java.util.ArrayList;

public final class ArticleEndListener implements EndElementListener {
	public final Article2.ArticleBuilder builder;
	public ArticleEndListener(Article2.ArticleBuilder builder) {
		this.builder = builder;
	}
	@Override
	public void end() {
		builder.article.caption = builder.captionBuilder.articleOrNull();
		builder.article.byline = builder.bylineBuilder.articleOrNull();
		if(builder.articles==null){
			builder.articles = new ArrayList<>();
		}
		builder.articles.add(builder.article);
		builder.captionBuilder.article=null;
		builder.bylineBuilder.article=null;
	}
}
