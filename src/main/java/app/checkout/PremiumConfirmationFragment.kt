/*
 * Confirmation dialog with three layouts chosen by an integer argument: premium purchase, issue
 * subscription or single issue. The arguments are first copied into a NewspaperViewModel, and the
 * title, subtitle, warning, image and button labels are then derived from that view model.
 */
package app.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.core.Period2
import app.extensions.getEnumFromBundle
import app.image.IssueThumbnailParams
import app.image.SizeUtil
import com.guardian.editions.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import databinding.PremiumConfirmationBinding
import injection.ComponentHolder
import util.DeviceUtils
import brivatia.BaseDialogFragment

class PremiumConfirmationFragment : BaseDialogFragment<PremiumConfirmationBinding>() {

    /**
     * Assigned in onCreate only when ComponentHolder holds a component; reading viewModel
     * before that throws, because this property is lateinit.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * The factory lambda runs only when viewModel is first read, not when the fragment is
     * constructed.
     */
    val viewModel by viewModels<NewspaperViewModel> { viewModelProvider }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PremiumConfirmationBinding = PremiumConfirmationBinding::inflate

    override fun PremiumConfirmationBinding.bindViews() {
        val fragmentArguments = arguments
        val newspaper = fragmentArguments?.getParcelable<NewspaperInfo>("NEWSPAPER_INFO")
        val state = fragmentArguments?.getEnumFromBundle("ISSUE_SCHEDULE_KEY")
        // If there is no arguments bundle or no key, firstLoad defaults to true and the
        // cancellation warning flag defaults to false.
        val firstLoad = fragmentArguments?.getBoolean("SKIP_DOWNLOAD", true) ?: true
        val active = fragmentArguments?.getBoolean("SHOW_CANCELATION_WARNING", false) ?: false

        viewModel.newspaperInfo = newspaper
        viewModel.period = state
        viewModel.enabled = firstLoad
        viewModel.active = active

        // If arguments exist but lack the type, the premium layout is used; if there are no
        // arguments, or the value is not 0, 1 or 2, no branch runs and the layout's own texts
        // stay.
        when (fragmentArguments?.getInt("PremiumConfirmationFragmentType", DEFAULT_FRAGMENT_TYPE)) {
            // Issue subscription
            1 -> {
                loadCover()
                binding.tvTitle.setText(R.string.premium_confirmation_issue_subscription)
                // The subtitle is filled only when a schedule period was passed; otherwise it
                // keeps its text from the layout.
                viewModel.period?.let {
                    binding.tvSubtitle.text = getString(R.string.premium_confirmation_subscribing_subtitle_format, it.toString(requireContext()))
                }
                if (viewModel.active) {
                    binding.tvSubtitleWarning.setText(R.string.premium_confirmation_warning)
                }
            }
            // Premium purchase
            0 -> {
                with(binding.ivOrder) {
                    setImageResource(R.drawable.premium_confirmation_logo)
                    setColorFilter(ContextCompat.getColor(requireContext(), R.color.premium_confirmation_logo_color_filter))
                    // Gives the logo a fixed size of 126 by 149 dp, written into the image's
                    // existing layout params.
                    layoutParams.width = DeviceUtils.dpToPx(126)
                    layoutParams.height = DeviceUtils.dpToPx(149)
                }
                binding.tvTitle.setText(R.string.premium_confirmation_premium)
                binding.tvSubtitle.setText(R.string.premium_confirmation_premium_subtitle)
                if (viewModel.active) {
                    binding.tvSubtitleWarning.setText(R.string.premium_confirmation_warning)
                }
            }
            // Single issue purchase
            2 -> {
                loadCover()
                binding.tvTitle.setText(R.string.premium_confirmation_single_issue)
            }
        }

        // With both title and date, the button shows the open label and not-now is visible;
        // otherwise the button shows the continue label and not-now is hidden but still takes up
        // its space.
        val hasFullInfo = viewModel.hasTitleAndDate()
        val buttonTextResource = if (hasFullInfo) {
            R.string.menu_issue_open
        } else {
            R.string.premium_confirmation_continue
        }
        binding.btnAction.setText(buttonTextResource)
        binding.tvNotNowButton.visibility = if (hasFullInfo) View.VISIBLE else View.INVISIBLE
        binding.btnAction.setOnClickListener(
            OpenNewspaperClickListener(
                this@PremiumConfirmationFragment
            )
        )
        binding.tvNotNowButton.setOnClickListener(
            OpenNewspaperClickListener2(
                this@PremiumConfirmationFragment
            )
        )
    }

    fun loadCover() {
        // Without both a title and a date, no cover is requested, so layouts 1 and 2 keep whatever
        // ivOrder shows from the layout.
        if (!viewModel.hasTitleAndDate()) {
            return
        }

        // Builds a new NewspaperInfo from the title and date alone instead of passing the stored
        // one.
        val info = viewModel.newspaperInfo.let {
            NewspaperInfo.create(it?.title, it?.date)
        }

        val issueThumbnailParams = IssueThumbnailParams(info)
        issueThumbnailParams.size = SizeUtil.fromWidth(DeviceUtils.dpToPx(164))
        issueThumbnailParams.crop = false
        // loadInto receives the card container, while CardImageTarget puts the bitmap into ivOrder
        // and raises the card's elevation.
        issueThumbnailParams.loadInto(binding.cvImageContainer).into(CardImageTarget(binding))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = ComponentHolder.instance?.component
        if (component != null) {
            viewModelProvider = component.viewModelFactoryProvider.get()
        }
    }

    companion object {
        /**
         * Selects the premium purchase layout when the type argument is missing.
         */
        private const val DEFAULT_FRAGMENT_TYPE = 0
    }
}
