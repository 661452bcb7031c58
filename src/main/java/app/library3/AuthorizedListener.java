/*
 * Reads a "1"-or-other text flag when an element ends. Kind 0 sets copyEnabled on the Issue held
 * in a BooleanFlag. Any other kind sets authorized on a ServiceInfo.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;
import app.catalog.loaders.ServiceInfo;

public final class AuthorizedListener implements EndTextElementListener
{
	public final Object target;
	public final int kind;

	public AuthorizedListener(int kind, Object target)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void end(String body)
	{
		switch (kind)
		{
			case 0:
			{
				BooleanFlag holder = (BooleanFlag)target;
				// A null holder value means no Issue is being filled, so the text is dropped.
				if (holder.value != null)
				{
					((Issue)holder.value).copyEnabled = "1".equals(body);
				}
				break;
			}
			default:
			{
				ServiceInfo service = (ServiceInfo)target;
				service.authorized = "1".equals(body);
				break;
			}
		}
	}
}
