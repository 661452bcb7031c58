/*
 * Reacts to the end of an issue download. It refreshes the worker's notifier and shows an issue
 * notification when flag bit 4 is set. Once the issue counts as downloaded, it posts an Updated
 * event and refreshes the library service.
 */
package app.download.sync

import android.content.Context

import com.evsanor.pressreader.android.core.ixnotor.manager.DQSyncWorker

import app.download.IssueNotifier
import app.library3.Issue
import app.library3.ChangeEvent

import app.di4.ServiceLocator

import app.eventbus.EventBus

class DownloadCallback(val context: Context, val worker: DQSyncWorker, val item: Issue) :
	Issue.DownloadListener
{
	override fun onDownloadFinished(status: Int)
	{
		worker.run {
			notifier.refresh(context)
		}

		if ((item.flags.get() and 4) != 0)
		{
			IssueNotifier.showNotification(context, item)
		}

		if (item.isDownloaded())
		{
			EventBus.instance.post(ChangeEvent.Updated())
			ServiceLocator.instance().libraryService.refresh(item)
		}
	}
}
