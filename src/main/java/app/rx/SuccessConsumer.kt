package app.rx

/**
 * Success callback that needs to do nothing more: the request has already stored its result.
 */
class SuccessConsumer : mt.e_2<Any?> {
    override fun accept(value: Any?) {
    }
}
