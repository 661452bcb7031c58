/*
 * Stores the element text unchanged as the local issue's version.
 */
package app.library3;

import android.sax.EndTextElementListener;

public final class IssueVersionListener implements EndTextElementListener
{
	public final LocalIssue issue;

	public IssueVersionListener(LocalIssue issue)
	{
		this.issue = issue;
	}

	@Override
	public void end(String body)
	{
		issue.version = body;
	}
}
