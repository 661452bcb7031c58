/*
 * Kind 0 sets sharingEnabled on the Issue in the holder to whether the text is exactly "1", and
 * does nothing while the holder is empty. Other kinds store the text as a ServiceInfo's
 * serviceName.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;
import app.catalog.loaders.ServiceInfo;

public final class ServiceNameListener implements EndTextElementListener
{
	public final Object target;
	public final int kind;

	public ServiceNameListener(int kind, Object target)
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
				if (holder.value != null)
				{
					((Issue)holder.value).sharingEnabled = "1".equals(body);
				}
				break;
			}
			default:
			{
				ServiceInfo service = (ServiceInfo)target;
				// The name is stored exactly as received, with no trimming.
				service.serviceName = body;
				break;
			}
		}
	}
}
