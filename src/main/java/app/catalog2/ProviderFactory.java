/*
 * Provider that builds a new AccountProviderManager on every get call.
 */
package app.catalog2;

import android.content.Context;

import app.di.Lazy;
import app.di.Provider;
import com.evsanor.pressreader.android.core.ServiceManager;

public final class ProviderFactory implements Provider {
    public final Lazy<Context> context;
    public final Lazy<ServiceManager> pressReader;

    public ProviderFactory(Provider context, Provider pressReader) {
        this.context = context;
        this.pressReader = pressReader;
    }

    @Override
    public Object get() {
        // Both dependencies are fetched from their sources at this call, not at construction, so
        // each manager gets whatever instances the sources return at that moment.
        return new AccountProviderManager(context.get(), pressReader.get());
    }
}
