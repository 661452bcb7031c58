/*
 * Keeps an analytics tracker, an ad view builder and an ad loader for the lifetime of one
 * ViewModel; onCleared clears the tracker's subscriptions and then calls d() on the loader.
 */
package app.content

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ads.AdvertisementViewBuilder
import app.analytics.AnalyticsTracker

class AnalyticsAdsViewModel(
    val analyticsService: AnalyticsTracker,
    val advertisementFramework: AdvertisementViewBuilder
) : ViewModel() {

    val adLoader = lt.a_2()

    init {
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    override fun onCleared() {
        analyticsService.clearSubscriptions()
        adLoader.d()
    }
}
