/*
 * Answers any error with the config captured at construction, which may be null.
 */
package app.analytics5

class ConfigFallback(val mCachedConfig: KymAnalyticsConfig?) :
    mt.i_2<Throwable, KymAnalyticsConfig?> {

    override fun apply(t: Throwable): KymAnalyticsConfig? {
        return mCachedConfig
    }
}
