package app.account

import functions.ItemConsumer

class FunctionConsumer(
    val function: SubmitSuccessLambda
) : ItemConsumer<Any> {

    /**
     * Forwards every item unchanged to the wrapped SubmitSuccessLambda; nothing is filtered here.
     */
    override fun accept(item: Any) {
        function(item)
    }

}
