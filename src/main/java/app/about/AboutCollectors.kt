package app.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import logging.Logger

/**
 * Shows each About state while [owner] is at least started: the version text, and the two links
 * showing their urls (each hidden when its url is empty).
 */
suspend fun collectState(owner: LifecycleOwner, state: Flow<AboutState>, fragment: AboutFragment) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        state.collect { current ->
            if (current is AboutState.ConfigurationState) {
                val binding = fragment.binding
                binding.tvVersion.text = current.version
                val links = current.appConfiguration.links
                binding.tvLinkOne.text = links.urlOne
                binding.tvLinkTwo.text = links.urlTwo
                fragment.bindLink(binding.tvLinkOne, links.urlOne)
                fragment.bindLink(binding.tvLinkTwo, links.urlTwo)
            }
        }
    }
}

/**
 * Carries out the view model's navigation intents while [owner] is at least started: Close closes
 * the screen, OpenUrl opens a non-empty url in a viewer app.
 */
suspend fun collectIntents(owner: LifecycleOwner, intents: Flow<NavigationEvent>, fragment: AboutFragment) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        intents.collect { intent ->
            when (intent) {
                NavigationEvent.Close -> fragment.finish()
                is NavigationEvent.OpenUrl -> {
                    val url = intent.url
                    if (!url.isNullOrEmpty()) {
                        try {
                            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            Logger.e(e)
                        }
                    }
                }
            }
        }
    }
}
