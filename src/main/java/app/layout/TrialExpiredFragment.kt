/*
 * Shows a full-screen panel either for an ended free trial or, when IS_FREE_TRIAL_EXPIRED is
 * false, for complimentary access with a DAYS_LEFT_ON_FREE_TRIAL count. That one argument, which
 * defaults to true, decides the analytics event on attach, the primary button's text, whether a
 * maybe-later button appears and whether the title and caption are rewritten. LayoutBuilder
 * assembles the panel. Back presses finish through the target controller with code 0.
 */
package app.layout

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.di4.PressReaderApp
import com.guardian.editions.R
import device.DeviceUtils
import app.flow.ActionClickListener
import app.flow.ResetClickListener
import app.reader.views.LayoutBuilder
import brivatia.BaseFragment2 as BaseFragment

class TrialExpiredFragment(args: Bundle?) : BaseFragment(args) {

    var listener: TrialExpiredListener? = null

    interface TrialExpiredListener {

        fun onPrimaryAction()

        fun onNo()

        fun onDismiss()
    }

    override fun handleBack(): Boolean {
        // Back is consumed here and passed to finishWithTargetController with 0.
        finishWithTargetController(0)
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Each branch tracks its event only when the fragment has an activity.
        if (args.getBoolean("IS_FREE_TRIAL_EXPIRED", true)) {
            activity?.let {
                PressReaderApp.get().analytics.trackFreeTrialExpired(it)
            }
        } else {
            activity?.let {
                PressReaderApp.get().analytics.trackComplimentaryAccess(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        with(LayoutBuilder(context, 14)) {
            // The primary button reads subscribe for an expired trial and continue for
            // complimentary access.
            val string = if (args.getBoolean("IS_FREE_TRIAL_EXPIRED", true)) {
                R.string.pressreader_7day_trial_2018_list_subscribe
            } else {
                R.string.onboarding_continue
            }

            addImage(R.drawable.free_trial_present,
                    DeviceUtils.dpToPx(20),
                    0, 0)

            // Flags 0x78: default title size, bold typeface, white text, centred.
            addTitle(R.string.free_trial_expired_title,
                    0,
                    DeviceUtils.dpToPx(12),
                    0f, null, 0, 0,
                    id = R.id.free_trial_title, flags = 0x78)

            // Flags 0x4f8: white text, centred, 8dp side margins, no width cap, default size.
            addText(R.string.free_trial_expired_caption,
                    0,
                    DeviceUtils.dpToPx(24),
                    0, 0, 0, 0, 0, 0f,
                    id = R.id.free_trial_caption, flags = 0x4f8)
            // The caption is found by the id given to addText, so the 50dp top and bottom padding
            // lands on it.
            this.container.findViewById<TextView>(R.id.free_trial_caption).setPadding(0, DeviceUtils.dpToPx(50), 0, DeviceUtils.dpToPx(50))

            addButton(string,
                    0,
                    DeviceUtils.dpToPx(2),
                    ActionClickListener(this@TrialExpiredFragment, 1),
                    R.id.btn_yes, 0)

            // Maybe later is added only for an expired trial; complimentary access shows just the
            // primary button.
            if (args.getBoolean("IS_FREE_TRIAL_EXPIRED", true)) {
                addMaybeLaterButton(ResetClickListener(this@TrialExpiredFragment, 1),
                        R.id.btn_no, 0)
            }

            this.container.gravity = Gravity.CENTER_VERTICAL
            this.container.background = ColorDrawable(ContextCompat.getColor(context, R.color.colorSecondary))

            // For complimentary access, the title and caption that addTitle and addText set are
            // replaced with strings carrying the remaining days, 0 when that argument is missing.
            if (!args.getBoolean("IS_FREE_TRIAL_EXPIRED", true)) {
                with(this.container) {
                    findViewById<TextView>(R.id.free_trial_title).text =
                            context.resources.getString(R.string.free_trial_complimentary_access_title, args.getLong("DAYS_LEFT_ON_FREE_TRIAL", 0))
                    findViewById<TextView>(R.id.free_trial_caption).text =
                            context.resources.getString(R.string.free_trial_complimentary_access_caption, args.getLong("DAYS_LEFT_ON_FREE_TRIAL", 0))
                }
            }

            // Match-parent params let the builder's container fill its parent; the container is
            // returned as the fragment's view.
            this.container.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)

            return this.container
        }
    }

}
