/*
 * When the element ends, sets downloadEnabled on the Issue in the shared holder to whether the
 * text is exactly "1". Does nothing while no Issue is held.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class DownloadEnabledListener implements EndTextElementListener
{
	public final BooleanFlag holder;

	public DownloadEnabledListener(BooleanFlag h)
	{
		this.holder = h;
	}

	@Override
	public void end(String body)
	{
		if (holder.value != null)
		{
			((Issue)holder.value).downloadEnabled = "1".equals(body);
		}
	}
}
