/*
 * Handles the end of a color image download. On success it empties the downloader's thumbnailTask
 * slot so a new job can claim it. On failure it enqueues the job still in that slot again, unless
 * that job was cancelled.
 */
package app.library3;

import app.download.DownloadJob;

import java.io.File;

public final class ThumbnailDownloadListener implements DownloadJob.DownloadListener
{
	public final MyLibraryItemDownloader downloader;

	public ThumbnailDownloadListener(MyLibraryItemDownloader downloader)
	{
		this.downloader = downloader;
	}

	@Override
	public void onFinished(File file, boolean success)
	{
		if (success)
		{
			downloader.thumbnailTask.set(null);
		}
		else
		{
			final DownloadJob job = downloader.thumbnailTask.get();
			// An empty slot means the job was already released, so nothing is retried.
			if ((job != null) && !job.cancelled.get())
			{
				downloader.downloadManager.enqueue(job);
			}
		}
	}
}
