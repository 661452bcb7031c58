/*
 * Background task. It passes a copy of the catalog's item list to purgeItems, then calls
 * removeReported for the catalog. A null list skips both steps.
 */
package app.library3;

import app.core.DownloadManager;

import java.util.ArrayList;

public final class ListRefreshTask extends DownloadManager.BaseTask
{
	public final MyLibraryCatalog catalog;

	public ListRefreshTask(MyLibraryCatalog catalog)
	{
		this.catalog = catalog;
	}

	@Override
	public void run()
	{
		final ArrayList list = catalog.getItemList();
		if (list != null)
		{
			final ArrayList copy = new ArrayList<>(list);
			MyLibraryCatalog.purgeItems(copy);
			MyLibraryCatalog.removeReported(catalog);
		}
	}
}
