package app.account

import com.evsanor.pressreader.android.core.Service

class FunctionConsumer(
    val function: ServiceLoadedLambda
) : mt.e_2<Service> {

    /**
     * Forwards every item unchanged to the wrapped ServiceLoadedLambda; nothing is filtered here.
     */
    override fun accept(item: Service) {
        function(item)
    }

}
