package app.autodownload

import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView

class ConsumerPredicate : mt.j_2<Any>, mt.e_2<Any?> {
    val handler: (Any?) -> Any?

    override fun d(input: Any): Boolean {
        // The handler must return a Boolean, or this cast throws.
        return handler(input) as Boolean
    }

    override fun accept(value: Any?) {
        // The constant is read but its value is not used
        ToolbarActionsView.DEFAULT_MODE
        // Any result from the handler is dropped here.
        handler(value)
    }

    constructor(function: (Any?) -> Any?) : super() {
        handler = function
    }
}
