package splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.layout.SplashFragment2
import com.guardian.editions.R

/**
 * The splash shown when onboarding is enabled: the same screen and callbacks as the plain splash,
 * greeting the user in its caption.
 */
class WelcomeSplashFragment : SplashFragment2() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.findViewById<TextView>(R.id.caption)?.setText(R.string.onboarding_intro_title)
        return view
    }
}
