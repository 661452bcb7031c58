package app.account2

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.catalog.loaders.AccountApi
import app.di4.PressReaderApp
import brivatia.BaseDialogFragment2
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import com.evsanor.pressreader.android.view.model.UserInfo
import com.google.gson.JsonObject
import com.guardian.editions.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import navigation.RouterNavigator
import java.lang.ref.WeakReference

/**
 * Edits the user's name and e-mail for the account under "preferred_service" (its id), starting
 * from "user_info". Saving sends the profile (v1/accounts/current/profile) and, when it changed,
 * the e-mail (v1/accounts/current/email); once saved, the account screen that opened it reloads
 * and the router's listeners hear "account_update_key".
 */
class EditPersonalInfoFragment : BaseDialogFragment2() {

    /** The account screen that opened this one; held weakly so it is not kept alive. */
    @get:JvmName("targetFragmentRef")
    @set:JvmName("setTargetFragmentRef")
    var targetFragment: WeakReference<out Fragment>? = null

    /** The instance id of that screen, to tell whether it is still the one shown. */
    var targetInstanceId: String? = null

    private var firstName: EditText? = null
    private var lastName: EditText? = null
    private var email: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        @Suppress("DEPRECATION")
        val userInfo = args.getParcelable<UserInfo>("user_info")
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        firstName = EditText(context).apply {
            setHint(R.string.edit_personal_info_first_name)
            setText(userInfo?.firstName.orEmpty())
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        }.also { root.addView(it) }
        lastName = EditText(context).apply {
            setHint(R.string.edit_personal_info_last_name)
            setText(userInfo?.lastName.orEmpty())
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        }.also { root.addView(it) }
        email = EditText(context).apply {
            setHint(R.string.edit_personal_info_email)
            setText(userInfo?.email.orEmpty())
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }.also { root.addView(it) }
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        buttons.addView(Button(context).apply {
            setText(R.string.btn_cancel)
            setOnClickListener { dismiss() }
        })
        buttons.addView(Button(context).apply {
            setText(R.string.btn_ok)
            setOnClickListener { save(userInfo) }
        })
        root.addView(buttons)
        return root
    }

    override fun onDestroyView() {
        firstName = null
        lastName = null
        email = null
        super.onDestroyView()
    }

    private fun save(previous: UserInfo?) {
        val service: Service = PressReaderApp.getInstance().serviceManager.findById(args.getLong("preferred_service")) ?: return
        val info = UserInfo(
            firstName?.text?.toString()?.trim(),
            lastName?.text?.toString()?.trim(),
            email?.text?.toString()?.trim(),
            previous?.nickname,
            previous?.enablePromotional,
            previous?.enableNewsDigest
        )
        val profile = JsonObject().apply {
            addProperty("firstName", info.firstName)
            addProperty("lastName", info.lastName)
            addProperty("nickname", info.nickname)
        }
        val request = RestRequest(service, "v1/accounts/current/profile")
        request.responseBody = profile.toString()
        var work: Completable = rt.k_2(request.put())
        if (!info.email.isNullOrEmpty() && info.email != previous?.email) {
            work = work.andThen(AccountApi.updateEmail(service, info))
        }
        showProgressDialog(null, false)
        subscription.add(
            work.observeOn(AndroidSchedulers.mainThread()).subscribe({ onSaved() }, { error -> onFailed(error) })
        )
    }

    private fun onSaved() {
        hideProgressDialog()
        val target = targetFragment?.get()
        if (target is FlowViewModel && target.instanceId == targetInstanceId) {
            target.dispatch(Actions.Load)
        }
        routerFragment?.let { router ->
            RouterNavigator.navigate(Bundle().apply { putBoolean("account_update_value", true) }, router, "account_update_key")
        }
        dismiss()
    }

    private fun onFailed(error: Throwable) {
        hideProgressDialog()
        val context = context ?: return
        AlertDialog.Builder(context)
            .setTitle(R.string.error_dialog_title)
            .setMessage(error.message)
            .setPositiveButton(R.string.btn_ok, null)
            .show()
    }
}
