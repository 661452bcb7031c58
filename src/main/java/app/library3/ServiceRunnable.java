/*
 * Background task that deletes the given items for a service through
 * IssueApiHelper.deleteMessages.
 */
package app.library3;

import com.evsanor.pressreader.android.core.Service;

import app.core.DownloadManager;
import app.catalog.loaders.IssueApiHelper;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public final class ServiceRunnable extends DownloadManager.BaseTask
{
	public final Service service;
	public final List items;

	public ServiceRunnable(Service service, ArrayList items)
	{
		this.service = service;
		this.items = items;
	}

	@Override
	public void run()
	{
		// Any Throwable, errors included, is logged and not rethrown, so a failed delete never
		// propagates out of run.
		try
		{
			IssueApiHelper.deleteMessages(service, items);
		}
		catch (Throwable e)
		{
			Logger.error(e);
		}
	}
}
