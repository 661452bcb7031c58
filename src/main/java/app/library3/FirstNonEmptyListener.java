/*
 * Keeps the first non-empty element text in the holder. Later texts are ignored once it has one,
 * so the texts "", "A", "B" leave "A".
 */
package app.library3;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.core.BooleanFlag;

public final class FirstNonEmptyListener implements EndTextElementListener
{
	public final BooleanFlag holder;

	public FirstNonEmptyListener(BooleanFlag holder)
	{
		this.holder = holder;
	}

	@Override
	public void end(String body)
	{
		if (TextUtils.isEmpty((CharSequence)holder.value))
		{
			holder.value = body;
		}
	}
}
