package common

import android.content.Context
import android.widget.Toast
import app.core.NetworkUtils
import com.guardian.editions.R

/**
 * Runs [onSuccess] when the device is online; otherwise tells the user the connection has a
 * problem and runs [onFailure].
 */
class ConnectionCheck(private val context: Context) : Runnable {

    var onSuccess: () -> Unit = {}

    var onFailure: () -> Unit = {}

    override fun run() {
        if (NetworkUtils.isOnline()) {
            onSuccess()
        } else {
            Toast.makeText(context, R.string.error_problem_internet_connection, Toast.LENGTH_LONG).show()
            onFailure()
        }
    }
}
