/*
 * Builds a new AnalyticsAdsViewModel on each get, pulling the tracker and the ad view builder from
 * the two suppliers at that moment.
 */
package app.content;

import app.ads.AdvertisementViewBuilder;
import app.analytics.AnalyticsTracker;
import app.di2.AppComponentImpl;
import app.inject.ObjectFactory;
import app.source.ObjectSource;

public final class ContentFactory implements ObjectFactory<AnalyticsAdsViewModel>
{
    /**
     * Both suppliers are asked once per get, so whether view models share a tracker or builder
     * depends on what they return.
     */
    public final ct.d_2<AnalyticsTracker> firstSupplier;
    public final ct.d_2<AdvertisementViewBuilder> secondSupplier;

    public ContentFactory(
            final ct.d_2<AnalyticsTracker> firstSupplier,
            final ct.d_2<AdvertisementViewBuilder> secondSupplier
    )
    {

        this.firstSupplier = firstSupplier;
        this.secondSupplier = secondSupplier;
    }

    @Override
    public final AnalyticsAdsViewModel get()
    {
        // Arguments follow the constructor's order: tracker first, ad view builder second.
        return new AnalyticsAdsViewModel(
                this.firstSupplier.get(),
                this.secondSupplier.get()
        );
    }
}
