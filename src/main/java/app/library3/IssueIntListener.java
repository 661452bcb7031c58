/*
 * Parses the text as the local issue's pageCount. Non-numeric or padded text throws
 * NumberFormatException.
 */
package app.library3;

import android.sax.EndTextElementListener;

public final class IssueIntListener implements EndTextElementListener
{
	public final LocalIssue issue;

	public IssueIntListener(LocalIssue issue)
	{
		this.issue = issue;
	}

	@Override
	public void end(String body)
	{
		issue.pageCount = Integer.parseInt(body);
	}
}
