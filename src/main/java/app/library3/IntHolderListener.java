/*
 * Parses the element text as an int into the holder, replacing any earlier value. Text that is not
 * a plain integer throws NumberFormatException.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class IntHolderListener implements EndTextElementListener
{
	public final BooleanFlag holder;

	public IntHolderListener(BooleanFlag holder)
	{
		this.holder = holder;
	}

	@Override
	public void end(String body)
	{
		holder.value = Integer.parseInt(body);
	}
}
