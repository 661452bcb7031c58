/*
 * Handles three kinds of success result. Kind 0 takes an authorization result for a library item.
 * When downloading is allowed, it rebuilds the downloader's task list from the item's state bits
 * and each task's pending items, then starts the listed tasks. Kind 1 posts an IssuePagesEvent.
 * Any other kind closes a gift holder's progress dialog, shares the received link and records a
 * share event.
 */
package app.library3;

import analytics.AnalyticsEvents;
import app.di4.PressReaderApp;
import app.galsalix.GiftViewHolder;
import bus.EventBus;
import app.core.NetworkUtils;
import ep.odyssey.PdfDocument;
import logging.Logger;
import functional.e_2;
import navigation.NavigationController;
import reader.IssuePagesEvent;
import share.ShareHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LinkSuccessHandler implements e_2
{
	public final int kind;
	public final Object target;

	public LinkSuccessHandler(int kind, Object target)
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
				boolean authorized = (Boolean)t;
				// A false result leaves both the task list and the state untouched.
				if (authorized)
				{
					// Widget and layout loading start only while the 0x04 state bit is clear.
					if ((downloader.getState() & 0x04) == 0x00)
					{
						downloader.createWidgetTask();
						downloader.loadLayout();
					}
					// A paused item never starts. Otherwise, a restricted network blocks the
					// download unless forceDownload is set.
					if (!downloader.libraryItem.paused && (downloader.libraryItem.forceDownload || !NetworkUtils.isDownloadRestricted()))
					{
						// Holding the tasks lock keeps each contains-then-add pair below from
						// interleaving with another thread that locks the same list.
						synchronized (downloader.tasks)
						{
							// With the 0x08 bit set or no PDF, the archive task is dropped and
							// 0x400 is added. For example, state 0x08 becomes 0x408, and the
							// progress is then recalculated.
							if (((downloader.getState() & 0x08) != 0x00) || !downloader.libraryItem.hasPdf)
							{
								downloader.removeTask(downloader.archiveTask);
								downloader.libraryItem.state.set(downloader.getState() | 0x400);
								downloader.libraryItem.notifyStateChanged();
								downloader.libraryItem.setDownloadProgress(downloader.calculateProgress(), false);
							}
							else
							{
								// An archive task with no items left counts as finished. A layout
								// archive holding one empty entry is written if none exists, and
								// the 0x08 bit is set so the next run takes the branch above.
								if (downloader.archiveTask.items.isEmpty())
								{
									downloader.removeTask(downloader.archiveTask);
									File file = downloader.libraryItem.getLayoutFile();
									if (!file.exists())
									{
										// Write an empty layout archive
										try (ZipOutputStream stream = new ZipOutputStream(new FileOutputStream(file)))
										{
											ZipEntry entry = new ZipEntry("LOG");
											stream.putNextEntry(entry);
											stream.closeEntry();
											stream.flush();
											stream.close();
										}
										catch (IOException e)
										{
											Logger.error(e);
										}
									}
									downloader.libraryItem.state.set(downloader.getState() | 0x08);
									downloader.libraryItem.notifyStateChanged();
								}
								else if (!downloader.tasks.contains(downloader.archiveTask))
								{
									downloader.tasks.add(downloader.archiveTask);
								}
							}
							// The index task is kept only while the 0x200 bit is clear, the item
							// has a PDF and the task still has items. With no items left, 0x200 is
							// set to mark it finished.
							if (((downloader.getState() & 0x200) == 0x00) && downloader.libraryItem.hasPdf)
							{
								if (!downloader.indexTask.items.isEmpty())
								{
									if (!downloader.tasks.contains(downloader.indexTask))
									{
										downloader.tasks.add(downloader.indexTask);
									}
								}
								else
								{
									downloader.removeTask(downloader.indexTask);
									downloader.libraryItem.state.set(downloader.getState() | 0x200);
									downloader.libraryItem.notifyStateChanged();
								}
							}
							else
							{
								downloader.removeTask(downloader.indexTask);
							}
							// Bitmap, content, text and layout tasks share one rule. Each is kept
							// while its bit (0x800, 0x10, 0x80 or 0x20) is clear and it has items,
							// and is removed otherwise. Unlike the index task, no bit is set on
							// removal.
							if (((downloader.getState() & 0x800) == 0x00) && !downloader.bitmapTask.items.isEmpty())
							{
								if (!downloader.tasks.contains(downloader.bitmapTask))
								{
									downloader.tasks.add(downloader.bitmapTask);
								}
							}
							else
							{
								downloader.removeTask(downloader.bitmapTask);
							}
							if (((downloader.getState() & 0x10) == 0x00) && !downloader.contentTask.items.isEmpty())
							{
								if (!downloader.tasks.contains(downloader.contentTask))
								{
									downloader.tasks.add(downloader.contentTask);
								}
							}
							else
							{
								downloader.removeTask(downloader.contentTask);
							}
							// With PDF support the text task is managed and the layout task is
							// left as it is. Without it, the reverse holds.
							if (PdfDocument.isPDFSupported())
							{
								if (((downloader.getState() & 0x80) == 0x00) && !downloader.textTask.items.isEmpty())
								{
									if (!downloader.tasks.contains(downloader.textTask))
									{
										downloader.tasks.add(downloader.textTask);
									}
								}
								else
								{
									downloader.removeTask(downloader.textTask);
								}
							}
							else
							{
								if (((downloader.getState() & 0x20) == 0x00) && !downloader.layoutTask.items.isEmpty())
								{
									if (!downloader.tasks.contains(downloader.layoutTask))
									{
										downloader.tasks.add(downloader.layoutTask);
									}
								}
								else
								{
									downloader.removeTask(downloader.layoutTask);
								}
							}
							// start is called on each task in the list, including tasks kept from
							// earlier runs.
							for (MyLibraryItemDownloader.DownloadTask task : downloader.tasks)
							{
								task.start();
							}
						}
					}
				}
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
				GiftViewHolder holder = (GiftViewHolder)target;
				String link = (String)t;
				// The progress dialog is closed before the share sheet opens.
				holder.dismissProgressDialog();
				ShareHelper.shareText(NavigationController.Helpers.findActivity(holder.itemView.getContext()), link);
				// The share is recorded with the Campaign source and the gift's id.
				PressReaderApp.getInstance().analyticsManager.trackShare(AnalyticsEvents.ShareSource.Campaign, holder.gift.id);
				break;
			}
		}
	}
}
