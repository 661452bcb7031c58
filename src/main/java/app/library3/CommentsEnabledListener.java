/*
 * When the element ends, sets commentsEnabled on the Issue in the shared holder to whether the
 * text is exactly "1". Does nothing while no Issue is held.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class CommentsEnabledListener implements EndTextElementListener
{
	public final BooleanFlag holder;

	public CommentsEnabledListener(BooleanFlag holder)
	{
		this.holder = holder;
	}

	@Override
	public void end(String body)
	{
		if (holder.value != null)
		{
			((Issue)holder.value).commentsEnabled = "1".equals(body);
		}
	}
}
