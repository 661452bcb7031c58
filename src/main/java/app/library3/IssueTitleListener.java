/*
 * Stores the element text unchanged as the local issue's title.
 */
package app.library3;

import android.sax.EndTextElementListener;

public final class IssueTitleListener implements EndTextElementListener
{
	public final LocalIssue issue;

	public IssueTitleListener(LocalIssue issue)
	{
		this.issue = issue;
	}

	@Override
	public void end(String body)
	{
		this.issue.title = body;
	}
}
