/*
 * Handles the end of an activation image download. On success it empties the downloader's
 * activationTask slot. On failure it enqueues the job still in that slot again, unless that job
 * was cancelled.
 */
package app.library3;

import app.download.DownloadJob;

import java.io.File;

public final class ActivationDownloadListener implements DownloadJob.DownloadListener
{
	public final MyLibraryItemDownloader downloader;

	public ActivationDownloadListener(MyLibraryItemDownloader downloader)
	{
		this.downloader = downloader;
	}

	@Override
	public void onFinished(File file, boolean success)
	{
		if (success)
		{
			// Emptying the slot lets a later compareAndSet(null, job) claim it for a new download.
			downloader.activationTask.set(null);
		}
		else
		{
			final DownloadJob job = downloader.activationTask.get();
			if ((job != null) && !job.cancelled.get())
			{
				downloader.downloadManager.enqueue(job);
			}
		}
	}
}
