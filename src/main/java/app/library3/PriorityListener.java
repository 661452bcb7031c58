/*
 * Parses the element text as an integer and stores it as the library item's priority.
 */
package app.library3;

import android.sax.EndTextElementListener;

public final class PriorityListener implements EndTextElementListener
{
	public final MyLibraryItemDownloader downloader;
	public final boolean reorderOnChange;

	public PriorityListener(MyLibraryItemDownloader downloader)
	{
		this.downloader = downloader;
		this.reorderOnChange = false;
	}

	@Override
	public void end(String body)
	{
		int oldPriority = downloader.libraryItem.priority;
		// Text that is not an integer throws NumberFormatException before the field is changed.
		downloader.libraryItem.priority = Integer.parseInt(body);
		// deleteCache runs only when reorderOnChange is true and the new value differs from the
		// old one. The constructor sets reorderOnChange to false.
		if (reorderOnChange && (oldPriority != downloader.libraryItem.priority))
		{
			downloader.deleteCache();
		}
	}
}
