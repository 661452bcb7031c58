/*
 * Writes log calls to rotating files in the app's internal logs directory: g converts each call to
 * a LogRecord and hands it to records, and init wires records to openLogFile and to a consumer
 * that calls fileHandler?.publish, skipping records while no handler is open.
 */
package app.logging

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.core.StorageUtils
import java.io.File
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.SimpleFormatter

@SuppressLint("CheckResult")
class FileLogTree(context: Context) : xz.a_2.b_2() {

    private val records = gu.b_2<LogRecord>()
    private var fileHandler: FileHandler? = null

    override fun g(priority: Int, tag: String?, message: String) {
        // INFO, WARN and ERROR map to INFO, WARNING and SEVERE; any other priority maps to ALL,
        // and a null tag shows as "null: ...".
        when(priority) {
            Log.INFO -> records.c(LogRecord(Level.INFO, "$tag: $message"))
            Log.WARN -> records.c(LogRecord(Level.WARNING, "$tag: $message"))
            Log.ERROR -> records.c(LogRecord(Level.SEVERE, "$tag: $message"))
            else -> records.c(LogRecord(Level.ALL, "$tag: $message"))
        }
    }

    init {
        val observed = records.k(fu.a_2.c)
        val openLogFile: (lt.b_2) -> Unit = { _ ->
            try {
                val dir = File(StorageUtils.getInternalDir(context), "logs").also { it.mkdir() }
                val file = File(dir, "log%g")
                // log%g with a 5 MB limit and 3 generations yields log0 to log2, appended across
                // restarts; FileHandler also keeps a log0.lck lock file, which LogFileFilter
                // skips.
                fileHandler = FileHandler(file.absolutePath, 5 * 1024 * 1024, 3, true)
                    .apply {
                        formatter = SimpleFormatter()
                    }
            } catch (e: Throwable) {
                xz.a_2.a.d(e)
            }
        }
        val subscribed: jt.m_2<LogRecord> = vt.f_2(observed, ConsumerAdapter(0, openLogFile))
        subscribed.d(
            qt.k_2(
                mt.e_2<LogRecord> { record -> fileHandler?.publish(record) },
                mt.e_2<Throwable> { throwable -> xz.a_2.a.d(throwable) },
                ot.a_2.c
            )
        )
    }

}
