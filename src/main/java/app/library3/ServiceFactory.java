/*
 * Provider-style factory. Each get call builds a new MyLibraryCatalog with the ServiceManager the
 * provider returns at that moment.
 */
package app.library3;

import com.evsanor.pressreader.android.core.ServiceManager;

import ct.d_2;
import javax.inject.Provider;

public final class ServiceFactory implements d_2
{
	public final Provider<ServiceManager> provider;

	public ServiceFactory(d_2 provider)
	{
		this.provider = provider;
	}

	@Override
	public Object get()
	{
		return new MyLibraryCatalog(provider.get());
	}
}
