/*
 * Splash screen fragment that shows a logo, sign-in and try-for-free buttons, and a progress
 * state. The logo is either a Lottie animation or a static image, depending on configuration.
 * Button clicks and fragment results go to an optional Callbacks object. The Lottie logo is
 * started or resumed through updateLogoAnimation from onAttach, onViewStateRestored and onResume,
 * and it is paused in onPause. showProgress and showContent swap the buttons and caption for the
 * progress bar and back; callers decide when each one runs.
 */
package app.layout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.di4.PressReaderApp
import app.startup.AppConfiguration
import com.airbnb.lottie.LottieAnimationView
import com.guardian.editions.R
import util.DeviceUtils
import brivatia.BaseFragment2
import brivatia.ResultHandler

open class SplashFragment2 : BaseFragment2(), ResultHandler {
    /**
     * Receiver for splash events; within this class only onPrimaryAction, onSecondaryAction and
     * onResultReceived are called.
     */
    interface Callbacks {
        fun onPrimaryAction()
        fun onResultReceived(fragment: BaseFragment2, requestCode: Int, data: Intent?): Boolean
        fun onSecondaryAction()
        fun onReady()
        fun onDismiss2()
    }

    /**
     * Optional; when it is null, clicks are ignored and onFragmentResult returns false.
     */
    var callbacks: SplashFragment2.Callbacks? = null
    /**
     * Read once when the fragment is constructed; lottieEnabled is captured from it at the same
     * time, so later configuration changes do not switch the logo mode of this instance.
     */
    val settings: AppConfiguration = PressReaderApp.getInstance().appConfiguration
    val lottieEnabled = settings.uiSettings.lottieLogoEnabled

    //region ResultHandler implementation

    override fun onFragmentResult(fromFragment: BaseFragment2, requestCode: Int, data: Intent?): Boolean {
        // Returns false when no callbacks are set, which reports the result as unhandled.
        return if (callbacks != null) callbacks!!.onResultReceived(fromFragment, requestCode, data) else false
    }
    //endregion

    //region Lottie animation
    private val isAnimationStarted: Boolean
        get() {
            // A missing view or Lottie overlay counts as not started. Started means progress has
            // moved off 0, so an animation paused at 0.4 is resumed rather than replayed.
            val view = view ?: return false

            val anim = view.findViewById<View>(R.id.logo_lottie_overlay) as LottieAnimationView?
                    ?: return false

            return anim.progress != 0f
        }

    /**
     * Resumes an animation that is already past progress zero and plays a fresh one otherwise;
     * does nothing when Lottie is disabled.
     */
    fun updateLogoAnimation() {
        if (!lottieEnabled) {
            return
        }
        if (isAnimationStarted) {
            animateLogoRunning()
        } else {
            animateLogoStarted()
        }
    }

    private fun animateLogoStarted() {
        if (!lottieEnabled) {
            return
        }
        val view = view ?: return

        val lc = view.findViewById<View>(R.id.logo_lottie_overlay) as LottieAnimationView? ?: return
        // Each fresh start adds another listener, and that listener has no behaviour.
        lc.addAnimatorListener(EmptyAnimatorListener())
        lc.playAnimation()
    }

    private fun animateLogoRunning() {
        if (!lottieEnabled) {
            return
        }
        val view = view ?: return

        val anim = view.findViewById<View>(R.id.logo_lottie_overlay) as LottieAnimationView? ?: return

        // Resume only when the drawable is not already running
        if (!anim.isAnimating) {
            anim.resumeAnimation()
        }
    }
    //endregion

    //region Loading buttons hide/show animation
    open fun showProgress() {
        // With no layout transition on center_logo, animate is true: the buttons become INVISIBLE
        // and keep their space, and the powered-by image is GONE. With a transition, the buttons
        // collapse to GONE and powered-by is shown.
        val view = view ?: return

        val layout = view.findViewById<RelativeLayout>(R.id.center_logo)

        val animate = layout.layoutTransition == null
        view!!.findViewById<View>(R.id.caption).visibility = View.INVISIBLE
        view!!.findViewById<View>(R.id.splash_sign_in).visibility = if (animate) View.INVISIBLE else View.GONE
        view!!.findViewById<View>(R.id.splash_try_for_free).visibility = if (animate) View.INVISIBLE else View.GONE
        view!!.findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.powered_by_pressreader).visibility = if (animate) View.GONE else View.VISIBLE
    }

    open fun showContent() {
        val view = view ?: return

        view!!.findViewById<View>(R.id.caption).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.splash_sign_in).visibility = View.VISIBLE
        // Try for free stays hidden whenever the account settings ask to hide it.
        view!!.findViewById<View>(R.id.splash_try_for_free).visibility = if (settings.accountSettings.hideTryForFree) View.GONE else View.VISIBLE
        view!!.findViewById<View>(R.id.progressBar).visibility = View.GONE
        view!!.findViewById<View>(R.id.powered_by_pressreader).visibility = View.GONE

        // Each of the two containers that has a layout transition gets a ClearLayoutListener built
        // for that container.
        run {
            val container = view!!.findViewById<View>(R.id.buttons_view) as ViewGroup
            if (container.layoutTransition != null) {
                container.layoutTransition.addTransitionListener(ClearLayoutListener(container))
            }
        }
        run {
            val container = view!!.findViewById<View>(R.id.center_logo) as ViewGroup
            if (container.layoutTransition != null) {
                container.layoutTransition.addTransitionListener(ClearLayoutListener(container))
            }
        }
    }
    //endregion

    //region android
    final override fun onAttach(context: Context) {
        // Registers the host activity with analytics when one is present. The view does not exist
        // before onCreateView, so the logo update here returns early; onViewStateRestored and
        // onResume repeat it once the view exists.
        super.onAttach(context)
        val activity = activity
        if (activity != null) {
            PressReaderApp.getInstance().analyticsManager.attachActivity(activity)
        }

        updateLogoAnimation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_splash, container, false)

        // Exactly one of the static logo and the Lottie overlay is visible, chosen by
        // lottieEnabled.
        view!!.findViewById<View>(R.id.logo1).visibility = if (lottieEnabled) View.GONE else View.VISIBLE
        view!!.findViewById<View>(R.id.logo_lottie_overlay).visibility = if (lottieEnabled) View.VISIBLE else View.GONE
        // On tablets the powered-by image is scaled to 90% on both axes.
        if (DeviceUtils.isTablet()) {
            val poweredBy = view!!.findViewById<View>(R.id.powered_by_pressreader) as ImageView
            poweredBy.scaleX = 0.9f
            poweredBy.scaleY = 0.9f
        }
        run {
            val button = view!!.findViewById<View>(R.id.splash_try_for_free)
            // Try-for-free maps to onPrimaryAction and sign-in maps to onSecondaryAction.
            // callbacks is read at click time, so it may be set after the view is created.
            button.setOnClickListener { if (callbacks != null) callbacks!!.onPrimaryAction() }
        }
        run {
            val button = view!!.findViewById<View>(R.id.splash_sign_in)
            button.setOnClickListener {
                if (callbacks != null) {
                    callbacks!!.onSecondaryAction()
                }
            }
        }

        run {
            val caption = resources.getString(R.string.onboarding_splash_text)
            // An empty string resource leaves the caption text from the layout unchanged.
            if (caption.length > 0) {
                val view = view!!.findViewById<View>(R.id.caption) as TextView?
                view?.text = caption
            }

        }

        return view
    }

    final override fun onPause() {
        super.onPause()
        // Pausing keeps the current progress, so isAnimationStarted sees a nonzero value and the
        // next onResume resumes instead of replaying.
        val view = view ?: return
        val anim = view.findViewById<View>(R.id.logo_lottie_overlay) as LottieAnimationView? ?: return
        anim.pauseAnimation()
    }

    final override fun onResume() {
        super.onResume()
        updateLogoAnimation()
    }

    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        updateLogoAnimation()
        super.onViewStateRestored(savedInstanceState)
    }

    //endregion

    companion object {
        const val INITIAL_STATE = 0
    }
}
