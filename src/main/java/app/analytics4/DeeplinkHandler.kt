/*
 * Braze deep-link handler that builds standard UriAction objects and decides where opened links
 * go. Links whose host is newsstand.example start the Main activity with the link as an extra. Any
 * other link relaunches the app through its own launch intent, with the link set as the intent
 * data. Intent flags come from Braze's default handler.
 */
package app.analytics4

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.braze.IBrazeDeeplinkHandler
import com.braze.enums.Channel
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.NewsfeedAction
import com.braze.ui.actions.UriAction
import com.evsanor.pressreader.android.oem.Main

class DeeplinkHandler : IBrazeDeeplinkHandler {

    override fun createUriActionFromUri(uri: Uri, bundle: Bundle?, openInWebView: Boolean, channel: Channel): UriAction {
        return UriAction(uri, bundle, openInWebView, channel)
    }

    override fun createUriActionFromUrlString(url: String, bundle: Bundle?, openInWebView: Boolean, channel: Channel): UriAction {
        // String links are parsed and then take the Uri path, so both entry points build actions
        // the same way.
        return createUriActionFromUri(Uri.parse(url), bundle, openInWebView, channel)
    }

    override fun getIntentFlags(intentFlagPurpose: IBrazeDeeplinkHandler.IntentFlagPurpose): Int {
        // A new default handler is created on every call.
        return BrazeDeeplinkHandler().getIntentFlags(intentFlagPurpose)
    }

    override fun gotoNewsFeed(context: Context, newsfeedAction: NewsfeedAction) {
    }

    override fun gotoUri(context: Context, uriAction: UriAction) {
        if (uriAction.uri.host == "newsstand.example") {
            val intent = Intent(context, Main::class.java)
            intent.putExtra("branch", uriAction.uri.toString())
            // FLAG_ACTIVITY_NEW_TASK is required because the given context may not be an activity.
            intent.putExtra("branch_force_new_session", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        }
        val packageManager = context.packageManager
        // Other hosts reopen the app through its launcher entry, with the link passed as intent
        // data.
        val launchIntentForPackage = packageManager?.getLaunchIntentForPackage(context.packageName)
        launchIntentForPackage?.setData(uriAction.uri)
        launchIntentForPackage?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(launchIntentForPackage)
    }
}
