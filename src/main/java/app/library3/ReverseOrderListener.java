/*
 * Maps the element text to the library item's sortOrder. "true", in any letter case, gives 0, and
 * any other text gives 1.
 */
package app.library3;

import android.sax.EndTextElementListener;

public final class ReverseOrderListener implements EndTextElementListener
{
	public final MyLibraryItemDownloader parser;

	public ReverseOrderListener(MyLibraryItemDownloader parser)
	{
		this.parser = parser;
	}

	@Override
	public void end(String body)
	{
		parser.libraryItem.sortOrder = Boolean.parseBoolean(body) ? 0 : 1;
	}
}
