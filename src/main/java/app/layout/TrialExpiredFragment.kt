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
import brivatia.BaseFragment

/**
 * Shows the trial-expired screen by default. When IS_FREE_TRIAL_EXPIRED is false, it shows
 * complimentary-access wording with the days left.
 */
class TrialExpiredFragment(args: Bundle?) : BaseFragment(args) {

    var listener: TrialExpiredListener? = null

    interface TrialExpiredListener {

        fun onPrimaryAction()

        fun onNo()

        fun onDismiss()
    }

    /**
     * Consumes the back press and finishes through finishWithTargetController(0).
     */
    override fun handleBack(): Boolean {
        finishWithTargetController(0)
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A missing flag counts as true, meaning trial expired. All four checks of this flag use
        // the same default and must stay in step.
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
            // Expired trials get the subscribe label; complimentary access gets the continue
            // label.
            val string = if (args.getBoolean("IS_FREE_TRIAL_EXPIRED", true)) {
                R.string.pressreader_7day_trial_2018_list_subscribe
            } else {
                R.string.onboarding_continue
            }

            addImage(R.drawable.free_trial_present,
                    DeviceUtils.dpToPx(20),
                    0)

            addTitle(R.string.free_trial_expired_title,
                    0,
                    DeviceUtils.dpToPx(12),
                    textId = R.id.free_trial_title)

            addText(R.string.free_trial_expired_caption,
                    0,
                    DeviceUtils.dpToPx(24),
                    paddingTop = DeviceUtils.dpToPx(50),
                    paddingBottom = DeviceUtils.dpToPx(50),
                    textId = R.id.free_trial_caption)

            addButton(string,
                    0,
                    DeviceUtils.dpToPx(2),
                    ActionClickListener(this@TrialExpiredFragment, 1),
                    buttonId = R.id.btn_yes)

            // The secondary "no" button appears only in the trial-expired variant.
            if (args.getBoolean("IS_FREE_TRIAL_EXPIRED", true)) {
                addSecondaryButton(ResetClickListener(this@TrialExpiredFragment, 1),
                        R.id.btn_no)
            }

            root.gravity = Gravity.CENTER_VERTICAL
            root.background = ColorDrawable(ContextCompat.getColor(context, R.color.colorSecondary))

            // The complimentary variant overwrites the built title and caption by id. The ids
            // given to addTitle and addText must match these lookups. A missing day count formats
            // as 0.
            if (!args.getBoolean("IS_FREE_TRIAL_EXPIRED", true)) {
                with(root) {
                    findViewById<TextView>(R.id.free_trial_title).text =
                            context.resources.getString(R.string.free_trial_complimentary_access_title, args.getLong("DAYS_LEFT_ON_FREE_TRIAL", 0))
                    findViewById<TextView>(R.id.free_trial_caption).text =
                            context.resources.getString(R.string.free_trial_complimentary_access_caption, args.getLong("DAYS_LEFT_ON_FREE_TRIAL", 0))
                }
            }

            // The root fills its parent.
            root.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)

            return root
        }
    }

}
