package callables

import app.account.AccountFragment
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable

/**
 * Background work started from an account screen; [kind] picks the work.
 * Kind 1 brings the account's current service up to date with the server and hands it back;
 * any other kind hands back the current service as it stands. Without a current service the
 * call fails, so the caller's error path runs.
 */
class FragmentCallable(private val kind: Int, private val fragment: AccountFragment) : Callable<Service> {

    override fun call(): Service {
        val service = fragment.currentService ?: throw IllegalStateException("No current service")
        if (kind == 1) {
            val serviceManager = PressReaderApp.getInstance().serviceManager
            serviceManager.updateService(service, !service.isDefault)
        }
        return service
    }
}
