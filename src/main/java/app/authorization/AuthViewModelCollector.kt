/*
 * Drives the authorization screen from a flow of ServiceChangeEvent values, collecting it only
 * while the owner is resumed and redrawing the fragment for each event. AuthViewModelCollector
 * starts a new ResumedStateCollector each time the owner resumes, and that collector hands every
 * event to a new AuthStateRenderer. The renderer reads and writes the fragment's binding, view
 * model and dialogs. Idle closes the screen with a toast, SocialOptionProvided rebuilds the
 * sign-in buttons and texts, and OnServiceChanged either continues with the chosen provider or
 * shows an error dialog. No state is kept between events apart from what the fragment itself
 * holds.
 */
package app.authorization

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.internal.play_billing.b4_2
import com.guardian.editions.R
import databinding.AuthorizationSocialRoundButtonBinding
import kotlinx.coroutines.flow.Flow
import runnables.FocusRunnable
import app.onboarding2.EmailAuthorizationOption
import utils.DeviceUtils
import views.hide
import views.show

class AuthViewModelCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<ServiceChangeEvent>,
    private val fragment: AuthorizationFragment,
) {

    /**
     * Suspends until the lifecycle is destroyed. repeatOnLifecycle starts the block each time the
     * owner reaches RESUMED and cancels it when the owner drops below RESUMED, so collection
     * restarts after every pause and resume.
     */
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ResumedStateCollector(flow,fragment).collect()
        }
    }

    /**
     * Holds one collection pass, and a new instance is made for each resumed period.
     */
    class ResumedStateCollector(
        private val flow: Flow<ServiceChangeEvent>,
        private val fragment: AuthorizationFragment,
    ) {

        suspend fun collect() {
            // Each update reaches a freshly built renderer, which keeps nothing of its own beyond
            // the fragment reference.
            b4_2.d(flow) { update ->
                AuthStateRenderer(fragment).render(update)
            }
        }

        class AuthStateRenderer(
            private val fragment: AuthorizationFragment,
        ) {

            /**
             * Runs inside with(fragment), so unqualified names such as binding, viewModel, finish,
             * activity and requireContext resolve to the fragment's members.
             */
            fun render(update: ServiceChangeEvent) {
                with(fragment) {
                    when (update) {

                        // Idle tells the user through a toast that no account can be added, then
                        // closes the screen straight away.
                        ServiceChangeEvent.Idle -> {
                            Toast.makeText(activity, "SDK does not permit to add account", Toast.LENGTH_LONG).show()
                            finish()
                        }

                        is ServiceChangeEvent.SocialOptionProvided -> {
                            val providers = update.providers
                            // Old buttons are cleared first, so repeated events replace the
                            // buttons instead of stacking duplicates.
                            binding.authorizationOnboarding.socialButtonsContainer.removeAllViews()
                            val options = providers.values
                            // With no providers, the fragment's empty-options handling runs and no
                            // buttons are added, but the title, caption and message below are
                            // still updated.
                            if (options.isEmpty()) {
                                onSignInOptionsEmpty()
                            } else {
                                val container = binding.authorizationOnboarding.socialButtonsContainer
                                // Options are shown in ascending order of their order field.
                                val sortedOptions = options.toMutableList()
                                    .sortedBy { it.order }
                                // Up to three options each get a full button from addSocialButton.
                                // For example, two providers give two full buttons and no round
                                // row.
                                if (sortedOptions.size <= 3) {
                                    for (option in sortedOptions) {
                                        addSocialButton(option, requireContext(), container)
                                    }
                                } else {
                                    // The first two options get full buttons, the rest share a row of round buttons
                                    val roundButtons = LinearLayout(requireContext()).apply {
                                        clipChildren = false
                                        clipToPadding = false
                                        orientation = LinearLayout.HORIZONTAL
                                        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                        layoutParams = LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    }
                                    // The round button size is 64 dp converted to pixels for this
                                    // device.
                                    val buttonSize = DeviceUtils.dpToPx(64)
                                    var index = 0
                                    for (option in sortedOptions) {
                                        // index is incremented before the test, so options 1 and 2
                                        // get full buttons and option 3 onward go to the round
                                        // row. With five options this gives two full buttons, the
                                        // text label, then three round buttons sharing one row.
                                        if (++index < 3) {
                                            addSocialButton(option, requireContext(), container)
                                            continue
                                        }
                                        // The authorization_text label is added once, just before
                                        // the first round button. It therefore sits between the
                                        // full buttons and the round row.
                                        if (index == 3) {
                                            container.addView(
                                                LayoutInflater.from(container.context)
                                                    .inflate(R.layout.authorization_text, container, false)
                                            )
                                        }
                                        val roundButton = AuthorizationSocialRoundButtonBinding
                                            .inflate(layoutInflater, roundButtons, false)
                                        val button = roundButton.authorizationSocialRoundButtonOvalButton
                                        roundButton.authorizationSocialRoundButtonText.text = option.displayName()
                                        // Zero width with weight 1 spreads the round buttons
                                        // evenly across the row.
                                        roundButton.root.layoutParams = LinearLayout.LayoutParams(
                                            0,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        ).apply { weight = 1.0f }
                                        // A non-positive size leaves the button at the inflated
                                        // layout's own size.
                                        if (buttonSize > 0) {
                                            button.layoutParams = LinearLayout.LayoutParams(buttonSize, buttonSize)
                                                .apply { gravity = Gravity.CENTER }
                                        }
                                        button.contentDescription = option.contentDescription(requireContext())
                                        button.setImageResource(option.icon())
                                        // The same background colour is used for both the fill and
                                        // the border.
                                        button.setColor(ContextCompat.getColor(requireContext(), option.backgroundColor()))
                                        button.setBorderColor(ContextCompat.getColor(requireContext(), option.backgroundColor()))
                                        // Each round button's click carries its own option to
                                        // SignInOptionClickListener.
                                        button.setOnClickListener(SignInOptionClickListener(0, fragment, option))
                                        roundButtons.addView(roundButton.root)
                                    }
                                    // The row is added to the container only after all its round
                                    // buttons are in it, so it comes after the label.
                                    container.addView(roundButtons)
                                }
                            }

                            binding.authorizationOnboarding.run {
                                title.apply {
                                    text = resources.getString(R.string.sign_in)
                                    gravity = Gravity.NO_GRAVITY
                                    show()
                                }

                                // The humanised sign-in-or-create caption is used only when the
                                // form is valid and the onboarding type is 1. Otherwise the plain
                                // sign-in caption is shown.
                                val text = if (viewModel.isFormValid && viewModel.appConfiguration.onboarding.type == 1) {
                                    resources.getString(R.string.onboarding_authorization_sign_in_or_create_humanised)
                                } else resources.getString(R.string.sign_in_caption)

                                caption.apply {
                                    visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                                    this.text = text
                                    show()
                                }
                            }

                            authorizationForm.apply {
                                // The form message is visible only when it has text.
                                message.visibility = if (message.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                            }
                            binding.authorizationOnboarding.onboardingAuthorizationProgress.hide()

                            // Posting delays the focus step until the root view's queued work
                            // runs, after this rendering has finished.
                            with(binding) { root.post(FocusRunnable(1, fragment)) }
                        }

                        is ServiceChangeEvent.OnServiceChanged -> {
                            val service = update.provider
                            // The progress dialog is hidden before either branch runs, so it
                            // closes on both success and failure.
                            hideProgressDialog()
                            if (service != null) {
                                onProviderSelected(service)
                            } else activity?.apply {
                                if (!isFinishing) {
                                    userNotification.createDefaultAlertDialog(
                                        this, getString(R.string.error_dialog_title), getString(R.string.error_user_authorization)
                                    ).show()
                                }
                            }
                        }

                    }

                }
            }

        }
    }
}
