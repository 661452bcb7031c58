/*
 * Stores the text as the local issue's code with every whitespace character removed, so " X Y "
 * becomes "XY".
 */
package app.library3;

import android.sax.EndTextElementListener;

public final class IssueCodeListener implements EndTextElementListener
{
	public final LocalIssue issue;

	public IssueCodeListener(LocalIssue issue)
	{
		this.issue = issue;
	}

	@Override
	public void end(String body)
	{
		issue.code = body.replaceAll("\\s", "");
	}
}
