/*
 * Sets hasPdf with Boolean.parseBoolean. Only "true", in any letter case, gives true, so "1" gives
 * false.
 */
package app.library3;

import android.sax.EndTextElementListener;

public final class ParseBooleanListener implements EndTextElementListener
{
	public final LocalIssue issue;

	public ParseBooleanListener(LocalIssue issue)
	{
		this.issue = issue;
	}

	@Override
	public void end(String body)
	{
		issue.hasPdf = Boolean.parseBoolean(body);
	}
}
