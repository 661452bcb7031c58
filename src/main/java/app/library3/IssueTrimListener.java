/*
 * Stores the text as groupCode with all whitespace removed, so " A 1 " becomes "A1".
 */
package app.library3;

import android.sax.EndTextElementListener;

public final class IssueTrimListener implements EndTextElementListener
{
	public final LocalIssue issue;

	public IssueTrimListener(LocalIssue issue)
	{
		this.issue = issue;
	}

	@Override
	public void end(String body)
	{
		issue.groupCode = body.replaceAll("\\s", "");
	}
}
