/*
 * Each get() builds a new ResourceUrlDownloader from the current values of the three providers, a
 * Context, a Cache and a ServiceManager. Nothing is cached between calls, so every caller gets its
 * own instance.
 */
package app.resources;

import android.content.Context;

import app.startup.Cache;

import com.evsanor.pressreader.android.core.ServiceManager;

import ct.d_2;

import javax.inject.Provider;

public final class ServiceFactory implements d_2 {
    public final Provider<Context> contextProvider;
    public final Provider<Cache> configProvider;
    public final Provider<ServiceManager> pressReaderProvider;

    public ServiceFactory(d_2 contextProvider, d_2 configProvider, d_2 pressReaderProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.pressReaderProvider = pressReaderProvider;
    }

    @Override
    public final Object get() {
        return new ResourceUrlDownloader(contextProvider.get(), configProvider.get(), pressReaderProvider.get());
    }
}
