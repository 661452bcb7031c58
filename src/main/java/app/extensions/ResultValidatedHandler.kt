/*
 * Calls onValid only for results the validator accepts and then passes eventHolder's value to
 * eventTracker.a; a rejected result triggers neither.
 */
package app.extensions

import app.core.BooleanFlag
import app.core.Result

class ResultValidatedHandler(
    private val validator: ResultUnwrapper,
    private val onValid: Function1<Result<Any?>, Unit>,
    private val eventTracker: lt.a_2,
    private val eventHolder: BooleanFlag<lt.b_2>
) : Function1<Result<Any?>, Unit> {

    public override fun invoke(event: Result<Any?>) {
        if (validator.invoke(event)) {
            onValid.invoke(event)
            // Runs after onValid, so it reads the value eventHolder holds once onValid has
            // returned.
            eventTracker.a(eventHolder.value)
        }
    }
}
