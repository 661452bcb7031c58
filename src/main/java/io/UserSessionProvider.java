/*
 * Provider that builds a new CommentsRepository on each get, fetching the ServiceManager from the
 * wrapped provider each time.
 */
package io;

import com.evsanor.pressreader.android.core.ServiceManager;
import javax.inject.Provider;

public final class UserSessionProvider implements ct.d_2 {
    public final Provider<ServiceManager> serviceManagerProvider;

    public UserSessionProvider(final ct.d_2 serviceManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public final Object get() {
        final ServiceManager serviceManager = this.serviceManagerProvider.get();
        return new CommentsRepository(serviceManager);
    }
}
