/*
 * Decides whether an issue may be opened. The callback runs at once unless the configuration turns
 * expiration checks on and the issue has expired or the device clock looks rolled back. In that
 * case, when online, it renews the license with LicenseRenewTask, then either starts a session
 * helper or grants access. When offline it shows an expired-offline dialog. The rollback check
 * compares the clock with the largest time stored by updateLastTime.
 */
package app.core

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.b_2
import app.di4.PressReaderApp
import app.dialogs.DialogHolder
import app.model.Issue
import com.guardian.editions.R
import com.evsanor.pressreader.android.BaseActivity
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import java.util.Calendar

object AccessChecker {
    @JvmStatic
    fun checkAccessPermission(activity: Activity, compositeDisposable: lt.a_2?, newspaper: Any, onPermissionGranted: () -> Unit) {
        // Anything that is not an Issue is dropped silently, and the callback never runs.
        val issue = newspaper as? Issue ?: return

        // An issue with a null expirationDate counts as not expired. It can still be blocked by
        // the rollback check.
        if (PressReaderApp.instance.appConfiguration.issueAccess.checkExpiration &&
                (issue.expirationDate?.before(Calendar.getInstance().time) == true || isTimeTampered(activity))) {
            if (NetworkUtils.isOnline()) {
                val request = wt.i_2(
                        wt.p_2(LicenseRenewTask(issue))
                                .p(fu.a_2.c)
                                .j(kt.a_2.a())
                                .g(DialogHolder(activity)),
                        ConsumerAdapter(0) { error ->
                            xz.a_2.a.let { it.n("checkAccessPermission"); it.d(error as Throwable) }
                        })
                val observer = qt.d_2(BiFunctionAdapter { result, error ->
                    val renewedIssue = result as Issue?
                    val throwable = error as Throwable?
                    if (renewedIssue != null) {
                        // True when the renewed issue is still expired or the clock still looks
                        // rolled back. Only then is the session helper started; otherwise access
                        // is granted straight away.
                        val useIssue = renewedIssue.expirationDate?.before(Calendar.getInstance().time) == true ||
                                isTimeTampered(activity)

                        if (useIssue)
                            // The cast requires the activity to be a BaseActivity. The helper gets
                            // the original issue's cid and date, but the service named by the
                            // renewed issue.
                            PressReaderApp.instance.createSessionHelper(activity as BaseActivity).apply {
                                issueTitle = issue.cid
                                issueDate = issue.issueDate
                                service = PressReaderApp.instance.serviceManager.findByName(renewedIssue.serviceName)
                                callback = PermissionGrantListener(onPermissionGranted)
                                applyState()
                            }
                        else
                            onPermissionGranted()
                    }
                    // Result and error are handled independently. Every error is logged, but only
                    // a ResponseException with a non-empty message is also shown in a dialog.
                    throwable?.let {
                        xz.a_2.a.let { tree -> tree.n("checkAccessPermission"); tree.d(it) }
                        (it as? ResponseException)?.let {
                            if (!it.message.isNullOrEmpty())
                                b_2.a_2(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
                                        .also { dialogBuilder ->
                                            dialogBuilder.a.f = it.message
                                            dialogBuilder.e(R.string.btn_ok, OkClickListener())
                                            dialogBuilder.i()
                                        }
                        }
                    }
                    // The lambda passed to BiFunctionAdapter must return a value, hence the
                    // explicit Unit.
                    Unit
                })
                request.d(observer)
                // With a null container nothing outside keeps a handle to the observer.
                compositeDisposable?.b(observer)
            } else
                b_2.a_2(activity, R.style.Theme_Pressreader_Info_Dialog_Alert).apply {
                    h(R.string.read_expired_offline)
                    e(R.string.btn_ok, DialogButtonListener(0))
                    i()
                }

            // On this path access is never granted synchronously; only the asynchronous result can
            // call onPermissionGranted.
            return
        }

        onPermissionGranted()
    }

    /**
     * With nothing stored, the default is the current time, read before the second clock call, so
     * the result is false. It is true only when a stored time is later than now, e.g. stored 1000
     * and clock 900.
     */
    @JvmStatic
    fun isTimeTampered(context: Context) =
            context.getSharedPreferences("lasttime", Context.MODE_PRIVATE)
            .getLong("_", System.currentTimeMillis()) > System.currentTimeMillis()

    /**
     * Writes the larger of the stored time and now, so the stored value never moves backwards. The
     * write is asynchronous through apply.
     */
    @JvmStatic
    fun updateLastTime(context: Context) {
        context.getSharedPreferences("lasttime", Context.MODE_PRIVATE).apply {
            edit().putLong("_", maxOf(getLong("_", System.currentTimeMillis()), System.currentTimeMillis())).apply()
        }
    }
}
