/*
 * Parses a plain yyyy-MM-dd date into the library item's expirationDate. It is skipped once
 * IssueTimestampListener has put a full timestamp in the shared holder.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;
import logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class IssueDateListener implements EndTextElementListener
{
	public final MyLibraryItemDownloader parser;

	public final BooleanFlag holder;

	public IssueDateListener(MyLibraryItemDownloader parser, BooleanFlag holder)
	{
		this.parser = parser;
		this.holder = holder;
	}

	@Override
	public void end(String body)
	{
		// A full timestamp, once parsed, takes precedence over the plain date
		if (holder.value == null)
		{
			try
			{
				// The result is midnight in the device's default time zone. Locale.US makes digit
				// parsing independent of the device language.
				parser.libraryItem.expirationDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(body);
			}
			catch (ParseException e)
			{
				// A text that fails to parse is logged and leaves expirationDate as it was.
				Logger.error(e);
			}
		}
	}
}
