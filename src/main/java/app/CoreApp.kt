package app

import android.content.Context
import app.bus.EventBus
import app.di4.PressReaderApp

/**
 * The app holder as the start code sees it: [from] makes the one holder of the process, which the
 * core component then fills. The holder's getInstance() returns this same object.
 */
class CoreApp private constructor(context: Context) : PressReaderApp(context) {

    companion object {
        /** Where service events are posted: the app-wide event bus. */
        @JvmField
        val eventTarget: EventBus = EventBus.instance

        @JvmStatic
        fun from(context: Context): CoreApp = install { CoreApp(context) } as CoreApp

        @JvmStatic
        fun getInstance(): CoreApp = PressReaderApp.getInstance() as CoreApp

        @JvmStatic
        fun instance(): CoreApp = getInstance()
    }
}
