/*
 * Sets up process-wide services when the application starts and keeps device data current when the
 * configuration changes. onCreate makes sure an AppBootstrap exists and runs AppStartup on the
 * PressReaderApp instance. It then reads that instance's app configuration to decide which
 * trackers join the analytics manager: Firebase and AnalyticsTracker2 always, AnalyticsListener
 * with TrackingManager when tracking is on, an article event listener when kymAnalytics is on, and
 * Braze callbacks plus a BrazeTracker when a Braze key exists. It ends by subscribing to the push
 * topic and calling ConfigProvider.init.
 */
package com.evsanor.pressreader.android.app_oem

import android.app.Application
import android.content.res.Configuration
import app.analytics4.AnalyticsListener
import app.analytics4.AnalyticsTracker
import app.analytics4.AnalyticsTracker2
import app.analytics4.BrazeTracker
import app.analytics4.DeeplinkHandler
import app.analytics5.ArticleEventListener
import app.analytics5.ArticleRequestService
import app.analytics5.AnalyticsService
import app.analytics5.KymAnalyticsConfigRepository
import app.analytics2.AnalyticsOfflineAdapter
import app.analytics2.AnalyticsOfflineHolder
import app.articles.ArticleIndex
import app.articles.ArticleIndexUpdater
import app.articles.ConfigErrorHandler
import app.articles.ConfigFilter
import app.articles.ConsumerAdapter
import app.articles.PredicateAdapter
import app.component.AppBootstrap
import app.di4.PressReaderApp
import app.social.FunctionConsumer
import app.ui.main.ActionWindow
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.ui.BrazeDeeplinkHandler
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import config.ConfigProvider
import device.DeviceUtils
import qt.k_2
import tracking.TrackingManager
import vt.w_2

class App : Application() {

    /**
     * Refreshes device and screen details in the shared app configuration, then copies its
     * deviceInfo into DeviceUtils; the two updates must run first or DeviceUtils would receive the
     * values from before the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        PressReaderApp.getInstance().getAppConfiguration().run {
            updateDeviceInfo()
            updateScreenInfo()
            DeviceUtils.setDeviceInfo(this.deviceInfo)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Create the bootstrap singleton only once
        val params = ActionWindow(null)
        if (AppBootstrap.instance == null) {
            AppBootstrap.instance = AppBootstrap(this, params)
        }

        // Inside run, this is the PressReaderApp instance, so getAnalyticsManager,
        // getServiceManager, context and the AppStartup argument all resolve against it, while
        // this@App is written where the Application itself is wanted.
        PressReaderApp.getInstance().run {
            // notification channels, cookies and the delayed cache cleanup
            app.core.AppStartup.initialize(this)
            val appConfiguration = PressReaderApp.getInstance().getAppConfiguration()
            // Braze counts as enabled only for a non-empty API key; an empty key skips both the
            // lifecycle and deeplink setup just below and the BrazeTracker block further down.
            val brazeEnabled = appConfiguration.integrations.brazeApiKey.isNotEmpty()

            if (brazeEnabled) {
                registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener(true, true))
                BrazeDeeplinkHandler.setBrazeDeeplinkHandler(DeeplinkHandler())
            }

            if (appConfiguration.integrations.trackingEnabled) {
                // Locking on TrackingManager and checking for null inside the lock means two
                // threads reaching this point cannot each create an instance.
                synchronized(TrackingManager) {
                    if (TrackingManager.instance == null) {
                        TrackingManager.instance = TrackingManager(context)
                    }
                }
                getAnalyticsManager().addTracker(
                    AnalyticsListener(
                        context,
                        generalInfo,
                        getServiceManager()
                    )
                )
            }

            // Unlike the listener above, this Firebase tracker and the AnalyticsTracker2 below are
            // added whatever the integration flags say.
            getAnalyticsManager().addTracker(
                AnalyticsTracker(
                    FirebaseAnalytics.getInstance(this@App),
                    appConfiguration
                )
            )

            getAnalyticsManager().addTracker(
                AnalyticsTracker2(
                    context,
                    appConfiguration,
                    getMirovikController(),
                    getServiceManager()
                )
            )

            if (appConfiguration.kymAnalytics.enabled) {
                val analyticsService = AnalyticsService(getServiceManager())

                // The config@ label lets this@config name the repository rather than
                // PressReaderApp; that one repository is handed both to ArticleEventListener and
                // to its ArticleRequestService.
                KymAnalyticsConfigRepository(
                    this@App,
                    analyticsService,
                    appConfiguration
                ).apply config@{
                    getAnalyticsManager().addTracker(
                        ArticleEventListener(
                            this@config,
                            ArticleRequestService(
                                this@config,
                                generalInfo,
                                getServiceManager(),
                                AnalyticsOfflineHolder(
                                    AnalyticsOfflineAdapter(
                                        databaseHelper
                                    )
                                )
                            )
                        )
                    )
                }
            }

            if (brazeEnabled) {
                val serviceManager = getServiceManager()
                val mirovikController = getMirovikController()
                val clientConfigRepo = getClientConfigRepository()

                val articleIndex = ArticleIndex()
                // The index starts with an empty map, and the same ArticleIndex object goes to
                // ArticleIndexUpdater and to BrazeTracker below, so both work on one shared map.
                articleIndex.entries = HashMap()
                // Fill the index from the client config on the main thread
                w_2(clientConfigRepo.jsonSubject, PredicateAdapter(0, ConfigFilter.INSTANCE))
                    .k(kt.a_2.a())
                    .d(
                        k_2(
                            ConsumerAdapter(0, ArticleIndexUpdater(articleIndex)),
                            FunctionConsumer(1, ConfigErrorHandler.INSTANCE),
                            ot.a_2.c
                        )
                    )

                getAnalyticsManager().addTracker(
                    BrazeTracker(
                        context,
                        serviceManager,
                        mirovikController,
                        articleIndex,
                        appConfiguration
                    )
                )
            }

            // The topic is subscribed to only when it is non-empty; any exception from
            // FirebaseMessaging is caught and passed to xz.a_2.a.d so the rest of onCreate still
            // runs.
            appConfiguration.integrations.pushTopic.apply {
                if (isNotEmpty()) {
                    try {
                        FirebaseMessaging.getInstance().subscribeToTopic(this)
                    } catch (e: Exception) {
                        xz.a_2.a.d(e)
                    }
                }
            }

            // Runs last, after every tracker has been registered and the topic subscription has
            // been attempted.
            ConfigProvider.init()
        }
    }
}
