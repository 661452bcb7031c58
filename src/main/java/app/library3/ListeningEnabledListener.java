/*
 * When the element ends, sets listeningEnabled on the Issue in the shared holder to whether the
 * text is exactly "1". Does nothing while no Issue is held.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class ListeningEnabledListener implements EndTextElementListener
{
	public final BooleanFlag holder;

	public ListeningEnabledListener(BooleanFlag holder)
	{
		this.holder = holder;
	}

	@Override
	public void end(String body)
	{
		if (holder.value != null)
		{
			((Issue)holder.value).listeningEnabled = "1".equals(body);
		}
	}
}
