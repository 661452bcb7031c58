/*
 * Stores the element text as the held Issue's issueId, along with the parsed form from
 * IssueIdUtil, so the two fields always change together. Does nothing while no Issue is held.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;
import util.IssueIdUtil;

public final class IssueIdListener implements EndTextElementListener
{
	public final BooleanFlag holder;

	public IssueIdListener(BooleanFlag holder)
	{
		this.holder = holder;
	}

	@Override
	public void end(String body)
	{
		if (holder.value != null)
		{
			Issue issue = (Issue)holder.value;
			issue.issueId = body;
			issue.parsedIssueId = IssueIdUtil.parse(body);
		}
	}
}
