// kotlinx.coroutines' AndroidDispatcherFactory (the Dispatchers.Main provider) under its hidden name
package rx;

import java.util.List;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class b_2 implements MainDispatcherFactory {
    private final AndroidDispatcherFactory a = new AndroidDispatcherFactory();

    @Override
    public MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> allFactories) {
        return a.createDispatcher(allFactories);
    }

    @Override
    public int getLoadPriority() {
        return a.getLoadPriority();
    }

    @Override
    public String hintOnError() {
        return a.hintOnError();
    }
}
