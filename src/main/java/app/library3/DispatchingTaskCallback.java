/*
 * Handles three kinds of result, chosen by kind. Image metadata starts the white and color image
 * downloads for a library item. A page array is posted as an IssuePagesEvent for an issue id. Any
 * other kind invalidates a catalog filter cache. Each download job must claim an atomic slot on
 * the downloader before it is enqueued, so a slot never gets a second job until its listener
 * empties it.
 */
package app.library3;

import app.di4.PressReaderApp;
import app.banners.CatalogFilterCache;
import bus.EventBus;
import com.evsanor.pressreader.android.core.catalog.FilterFactory;
import device.DeviceUtils;
import app.download.DownloadJob;
import app.events.PublicationFavoriteChanged;
import app.catalog3.ImageMetadata;
import functional.e_2;
import reader.IssuePagesEvent;

import java.util.ArrayList;

public final class DispatchingTaskCallback implements e_2
{
	public final int kind;
	public final Object target;

	public DispatchingTaskCallback(int kind, Object target)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void accept(Object t)
	{
		switch (kind)
		{
			case 0:
			{
				MyLibraryItemDownloader downloader = (MyLibraryItemDownloader)target;
				ImageMetadata metadata = (ImageMetadata)t;
				ArrayList<String> images = new ArrayList<String>();
				// Both images are requested at 24 dp converted to pixels. This one is written to
				// the item's white image file.
				images.add((String)ImageMetadata.ImageFactory.createImageSingle(DeviceUtils.dpToPx(24), metadata.whiteImageId).f());
				DownloadJob job = new DownloadJob(10, images, downloader.libraryItem.getWhiteImageFile(), downloader.libraryItem);
				job.listener.set(new ActivationDownloadListener(downloader));
				// Enqueue only if no job is pending yet
				do
				{
					// If another job already holds the slot, the CAS fails and the loop ends
					// without enqueuing. Control then falls through to the color download rather
					// than returning.
					if (downloader.activationTask.compareAndSet(null, job))
					{
						downloader.downloadManager.enqueue(job);
						break;
					}
				}
				while (downloader.activationTask.get() == null);
				images = new ArrayList<String>();
				images.add((String)ImageMetadata.ImageFactory.createImageSingle(DeviceUtils.dpToPx(24), metadata.colorImageId).f());
				job = new DownloadJob(10, images, downloader.libraryItem.getColorImageFile(), downloader.libraryItem);
				job.listener.set(new ThumbnailDownloadListener(downloader));
				// Unlike the step above, finding a color job already pending returns at once, so
				// this new job is never enqueued.
				while (!downloader.thumbnailTask.compareAndSet(null, job))
				{
					if (downloader.thumbnailTask.get() != null)
					{
						return;
					}
				}
				downloader.downloadManager.enqueue(job);
				break;
			}
			case 1:
			{
				String issueId = (String)target;
				int[] pages = (int[])t;
				EventBus.instance.post(new IssuePagesEvent(issueId, pages));
				break;
			}
			default:
			{
				CatalogFilterCache cache = (CatalogFilterCache)target;
				PublicationFavoriteChanged event = (PublicationFavoriteChanged)t;
				// The filter is built from whichever service is active when the callback runs.
				cache.invalidate(FilterFactory.createFilter(PressReaderApp.getInstance().getServiceManager().getActiveService()));
				break;
			}
		}
	}
}
