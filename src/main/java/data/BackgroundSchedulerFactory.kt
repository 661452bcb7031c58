package data

import app.core.AlertHelper
import ct.d_2

/** Provides the app's single [AlertHelper]. */
class BackgroundSchedulerFactory : d_2<AlertHelper> {
    override fun get(): AlertHelper = AlertHelper

    /** The one instance of this factory. */
    object InstanceHolder {
        @JvmField
        val INSTANCE = BackgroundSchedulerFactory()
    }
}
