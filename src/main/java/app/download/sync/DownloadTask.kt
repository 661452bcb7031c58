/*
 * Drives one issue's download inside the sync worker. Starting attaches a DownloadCallback. When a
 * content folder is set but the content file is missing, it pauses a blocked download, removes the
 * queued entry and starts afresh. Otherwise it reports the item finished. Stopping pauses and
 * removes in the same way, then resets the item to a ServiceDownloadAction and refreshes the
 * notifier.
 */
package app.download.sync

import android.content.Context

import com.evsanor.pressreader.android.core.ixnotor.manager.DQSyncWorker

import app.library4.LibraryBookItem
import app.library3.Issue
import app.library3.LibraryItemDownloadAction
import app.library3.ServiceDownloadAction

import app.core.NetworkUtils

import app.di4.ServiceLocator

import app.logging.Logger

class DownloadTask(val context: Context, val worker: DQSyncWorker, val item: Issue) :
	LibraryItemDownloadAction(item)
{
	override fun stopDownloadProcess()
	{
		Logger.instance.run {
			tag("getMyLibraryDownloadingViaWorker")
			log("stopDownloadingProcess")
		}

		worker.run {
			// Because && binds tighter than ||, the parenthesised group reads as no connection at
			// all, or wifi-only on with wifi off. Only an item that is still downloading and not
			// yet downloaded is paused.
			if ((!NetworkUtils.isConnected() || ServiceLocator.instance().settings().isWifiOnly() && !NetworkUtils.isWifiConnected()) && !item.isDownloaded() && item.isDownloading)
			{
				item.pauseDownload()
			}

			// Book items are removed by cid, while others are removed by messageId here and by
			// getKey() on start.
			if (item is LibraryBookItem)
			{
				downloadManager.removeByCid(item.cid)
			}
			else
			{
				downloadManager.removeById(item.messageId.toLong())
			}

			item.downloadAction = ServiceDownloadAction(item)
			notifier.refresh(context)
		}
	}

	override fun startDownloadProcess()
	{
		Logger.instance.run {
			tag("getMyLibraryDownloadingViaWorker")
			log("startDownloadingProcess")
		}

		worker.run {
			item.setDownloadListener(DownloadCallback(context, this, item))
			if ((item.contentFolder != null && !item.getContentFile(true).exists()))
			{
				if ((!NetworkUtils.isConnected() || ServiceLocator.instance().settings().isWifiOnly() && !NetworkUtils.isWifiConnected()) && !item.isDownloaded() && item.isDownloading)
				{
					item.pauseDownload()
				}

				if (item is LibraryBookItem)
				{
					downloadManager.removeByCid(item.cid)
				}
				else
				{
					downloadManager.removeById(item.getKey())
				}

				item.startDownload()
			}
			else
			{
				downloadManager.finish(item)
			}
		}
	}
}
