/*
 * Parses a full UTC timestamp into the library item's expirationDate and also puts it in the
 * shared holder. From then on, IssueDateListener ignores plain dates.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;
import logging.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class IssueTimestampListener implements EndTextElementListener
{
	public final MyLibraryItemDownloader parser;

	public final BooleanFlag holder;

	public IssueTimestampListener(MyLibraryItemDownloader parser, BooleanFlag holder)
	{
		this.parser = parser;
		this.holder = holder;
	}

	@Override
	public void end(String body)
	{
		try
		{
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
			// The trailing Z is a quoted literal rather than a parsed zone, so UTC has to be set
			// explicitly here.
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			parser.libraryItem.expirationDate = format.parse(body);
			holder.value = parser.libraryItem.expirationDate;
		}
		catch (ParseException e)
		{
			// On failure, neither expirationDate nor the holder changes, so a later plain date can
			// still apply.
			Logger.error(e);
		}
	}
}
