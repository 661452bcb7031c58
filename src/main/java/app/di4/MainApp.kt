package app.di4

import android.content.Context

/**
 * The app holder under the name its callers use; every accessor returns the one process-wide
 * [PressReaderApp].
 */
abstract class MainApp protected constructor(context: Context) : PressReaderApp(context) {

    companion object {
        @JvmStatic
        fun getInstance(): PressReaderApp = PressReaderApp.getInstance()

        @JvmStatic
        fun get(): PressReaderApp = PressReaderApp.getInstance()

        @JvmStatic
        fun instance(): PressReaderApp = PressReaderApp.getInstance()
    }
}
