package app.gifts

/**
 * The image server settings of the current service, for the gift cards that load their
 * background from it.
 */
object ConfigProvider {

    /** The settings now and after every update. */
    @JvmStatic
    fun observe(): reactive.Observable<config.ConfigProvider> = reactive.Observable.wrapSource(config.ConfigProvider.observe())
}
