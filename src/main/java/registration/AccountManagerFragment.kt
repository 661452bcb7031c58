package registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.di4.PressReaderApp
import brivatia.BaseFragment2
import com.evsanor.pressreader.android.core.Service
import com.guardian.editions.R

/**
 * The accounts (services) on this device: each row names the service and its user, with the
 * current one marked; a tap makes that account current, and "Add account" opens sign-in.
 */
class AccountManagerFragment : BaseFragment2() {

    private var listView: ListView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        root.addView(TextView(context).apply {
            setText(R.string.settings_my_account)
            textSize = 20f
            setPadding(padding, padding, padding, padding)
        })
        listView = ListView(context)
        root.addView(listView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(Button(context).apply {
            setText(R.string.add_account)
            setOnClickListener { activity?.let { pageController.openSignIn(it) } }
        })
        return root
    }

    override fun onResume() {
        super.onResume()
        showAccounts()
    }

    private fun showAccounts() {
        val list = listView ?: return
        val serviceManager = PressReaderApp.getInstance().getServiceManager()
        val services: List<Service> = serviceManager.getServices()
        val current = serviceManager.getCurrentService()
        val rows = services.map { service ->
            buildString {
                append(service.displayName())
                service.userName?.takeIf { it.isNotEmpty() && service.isAuthorized() }?.let { append(" — ").append(it) }
                if (service == current) append(" ✓")
            }
        }
        list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1, rows)
        list.setOnItemClickListener { _, _, position, _ ->
            serviceManager.setCurrentService(services[position])
            showAccounts()
        }
    }

    override fun onDestroyView() {
        listView = null
        super.onDestroyView()
    }
}
