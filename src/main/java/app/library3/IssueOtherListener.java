/*
 * Stores the element text unchanged as the local issue's edition.
 */
package app.library3;

import android.sax.EndTextElementListener;

public final class IssueOtherListener implements EndTextElementListener
{
	public final LocalIssue issue;

	public IssueOtherListener(LocalIssue issue)
	{
		this.issue = issue;
	}

	@Override
	public void end(String body)
	{
		issue.edition = body;
	}
}
