/*
 * When the element ends, sets printingEnabled on the Issue in the shared holder to whether the
 * text is exactly "1". Does nothing while no Issue is held.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class PrintingEnabledListener implements EndTextElementListener
{
	public final BooleanFlag holder;

	public PrintingEnabledListener(BooleanFlag holder)
	{
		this.holder = holder;
	}

	@Override
	public void end(String body)
	{
		if (holder.value != null)
		{
			((Issue)holder.value).printingEnabled = "1".equals(body);
		}
	}
}
