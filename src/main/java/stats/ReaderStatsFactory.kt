package stats

import android.content.Context
import app.history.HistoryManager
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager
import ct.d_2

/** Provides the [HistoryManager] that keeps the reading history the app reports. */
class ReaderStatsFactory(
    private val contextProvider: d_2<Context>,
    private val appConfigurationProvider: d_2<AppConfiguration>,
    private val serviceManagerProvider: d_2<ServiceManager>
) : d_2<HistoryManager> {
    override fun get(): HistoryManager = HistoryManager()
}
