/*
 * Sets hasPages on the local issue to whether the text is exactly "1".
 */
package app.library3;

import android.sax.EndTextElementListener;

public final class IssueFlagListener implements EndTextElementListener
{
	public final LocalIssue issue;

	public IssueFlagListener(LocalIssue issue)
	{
		this.issue = issue;
	}

	@Override
	public void end(String body)
	{
		issue.hasPages = "1".equals(body);
	}
}
