/*
 * Each get call builds a new CoreViewModel, then calls get on the held ServiceManager provider and
 * discards the value, and returns the model.
 */
package app.comments;

import com.evsanor.pressreader.android.core.ServiceManager;

import app.inject.Provider;
import app.lazy.Lazy;

public final class CoreViewModelFactory implements Provider {
    public final Lazy<ServiceManager> coreProvider;

    public CoreViewModelFactory(Provider coreProvider) {
        this.coreProvider = coreProvider;
    }

    @Override
    public final Object get() {
        CoreViewModel viewModel = new CoreViewModel();
        coreProvider.get();
        return viewModel;
    }
}
