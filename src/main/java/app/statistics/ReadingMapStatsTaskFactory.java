/*
 * Supplies a new StatisticsSender on each get(), built around the NetworkClient its source returns
 * at that call; no sender is kept between calls.
 */
package app.statistics;

import app.di.Lazy;
import app.di.Provider;
import com.evsanor.pressreader.android.core.net.NetworkClient;

public final class ReadingMapStatsTaskFactory implements Provider<StatisticsSender> {

    public final Lazy<NetworkClient> networkClientProvider;

    public ReadingMapStatsTaskFactory(Provider<NetworkClient> networkClientProvider) {
        this.networkClientProvider = networkClientProvider;
    }

    @Override
    public final StatisticsSender get() {
        return new StatisticsSender(this.networkClientProvider.get());
    }
}
