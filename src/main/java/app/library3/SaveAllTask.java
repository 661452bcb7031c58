/*
 * Background task. It calls save on each issue returned by getItemsCopy, then calls removeReported
 * for the catalog.
 */
package app.library3;

import app.core.DownloadManager;

import java.util.ArrayList;

public final class SaveAllTask extends DownloadManager.BaseTask
{
	public final MyLibraryCatalog catalog;

	public SaveAllTask(MyLibraryCatalog catalog)
	{
		this.catalog = catalog;
	}

	@Override
	public void run()
	{
		@SuppressWarnings("unchecked")
		ArrayList<Issue> items = (ArrayList<Issue>)catalog.getItemsCopy();
		for (Issue issue : items)
		{
			// A save that throws leaves run early, so removeReported is skipped.
			issue.save();
		}
		MyLibraryCatalog.removeReported(catalog);
	}
}
