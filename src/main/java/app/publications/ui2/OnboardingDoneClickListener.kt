/*
 * Handles the tap that ends onboarding: it puts the tracker into transition mode, writes the
 * onboarding flags to preferences and user settings, and then, if the view model holds a search
 * term, posts a ShowPublication navigation event whose flag says whether the UI is showing
 * content.
 */
package app.publications.ui2

import android.view.View
import app.di4.AppComponent
import app.publications.model.ViewEvent
import app.publications.model.ViewState
import app.search2.Tracker

class OnboardingDoneClickListener(
    private val frag: PublicationsFragment
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        val viewModel = frag.viewModel
        
        Tracker.setTransitionMode()
        
        val userSettings = AppComponent.getInstance().getUserSettings()
        val preferences = userSettings.preferences
        preferences.edit().putBoolean("need_show_onboarding", false).apply()
        userSettings.setNeedShowOnboarding(false)
        preferences.edit().putBoolean("is_onboarding_passed", true).apply()
        userSettings.save()
        
        val searchTerm = viewModel.searchTerm
        // With no search term, only the settings change and nothing is navigated to.
        if (searchTerm != null) {
            viewModel.navigationEvent_mutable.setValue(
                ViewEvent.ShowPublication(
                    searchTerm,
                    viewModel.uiState.getValue() is ViewState.Content
                )
            )
        }
    }
}
