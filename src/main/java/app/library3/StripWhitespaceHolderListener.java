/*
 * Sets the held Issue's code to the element text with every whitespace character removed, so " A B
 * " gives "AB". Does nothing while no Issue is held.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class StripWhitespaceHolderListener implements EndTextElementListener
{
	public final BooleanFlag holder;

	public StripWhitespaceHolderListener(BooleanFlag holder)
	{
		this.holder = holder;
	}

	@Override
	public void end(String body)
	{
		if (holder.value != null)
		{
			((Issue)holder.value).code = body.replaceAll("\\s", "");
		}
	}
}
