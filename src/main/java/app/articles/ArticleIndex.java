/*
 * Holds article entries in a map keyed by string.
 */
package app.articles;

import java.util.HashMap;

public final class ArticleIndex {

	public HashMap<String, ArticleEntry> entries;
}
