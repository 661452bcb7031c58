/*
 * Loads the owner profile for profileId and, when printing is turned off, that profile's
 * collections. Each stage is published as a Result into holders that start out Idle. The
 * collections request is started from the profile request's success handler, so the two run in
 * sequence and the second never starts if the first fails. Both observers are added to
 * disposables, on which onCleared calls d.
 */
package app.di.feature

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.a0_2
import app.analytics5.ActionConsumer
import app.analytics5.ErrorConsumer
import app.catalog.loaders.fetchOwner
import app.catalog.loaders.fetchUserCollections
import app.collections.CollectionGroup
import app.core.Result
import app.core.StringResolver
import app.di4.PressReaderApp
import app.extensions.toConnectionErrorWithResources
import app.functions.FunctionAdapter
import app.services.ServiceProvider
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.newspaperview.MultiModeCallback
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import profile.UserProfile

class CollectionsViewModel(
    val resourcesManager: StringResolver
) : ViewModel() {
    companion object {
        /**
         * A getter, so the configuration is read on every access rather than stored.
         */
        val isPrintEnabled: Boolean
            get() = PressReaderApp.getInstance().appConfiguration.features.isPrintEnabled
    }

    public override fun onCleared() {
        disposables.d()
    }

    /**
     * Sent to fetchOwner; a null value is sent as an empty string.
     */
    var profileId: String? = null
    /**
     * An entry in each loaded group whose id equals this collection's id is removed before
     * publishing.
     */
    var currentCollection: Collection? = null
    val disposables = lt.a_2()
    val service = lazy { PressReaderApp.getInstance().libraryRepository }
    val catalogLiveData = a0_2<Result<Issue>>().also { it.k(Result.Idle(false)) }
    val profileIdLiveData = a0_2<Result<String>>().also { it.k(Result.Idle(false)) }
    val collectionsLiveData = a0_2<Result<CollectionGroup>>().also { it.k(Result.Idle(false)) }

    fun loadProfile() {
        // When no service provider is returned, nothing is loaded and all holders stay Idle.
        ServiceProvider.get()?.also { service ->
            profileIdLiveData.let { liveData ->
                if (liveData.value !is Result.Idle<*>) return@let
                liveData.k(Result.Loading())
                val profileObserver = qt.g_2(ActionConsumer(1, { profile: UserProfile ->
                    liveData.k(Result.Success(profile.profileId, false))
                    // Collections are only loaded when print is disabled
                    if (!isPrintEnabled) {
                        // Shadows the lambda's profile with its id string, which is both sent to
                        // fetchUserCollections and stamped onto the group.
                        val profile = profile.profileId
                        val collectionsObserver = qt.g_2(MultiModeCallback(1, { collectionGroup: CollectionGroup ->
                            // Drop the collection that is currently shown
                            val size = collectionGroup.size
                            var i = 0
                            // Only the first match is removed. Breaking right after removeAt also
                            // stops the loop from indexing past the shrunken list, since size was
                            // read before the removal.
                            while (i < size) {
                                if (collectionGroup[i].id == currentCollection?.id) {
                                    collectionGroup.removeAt(i)
                                    break
                                }
                                i += 1
                            }
                            collectionGroup.profileId = profile
                            collectionsLiveData.k(Result.Success(collectionGroup, false))

                        }), ViewConsumer(0, { error: Throwable ->
                            collectionsLiveData.k(error.toConnectionErrorWithResources(resourcesManager))

                        }))
                        // The JSON from fetchUserCollections is mapped to a CollectionGroup by
                        // JsonArrayMapper before the observer sees it.
                        wt.r_2(service.fetchUserCollections(profile), FunctionAdapter(1, JsonArrayMapper))
                            .p(fu.a_2.c)
                            .j(kt.a_2.a())
                            .d(collectionsObserver)
                        // Kept in disposables so the subscription can be reached from onCleared.
                        disposables.b(collectionsObserver)
                    }
                }), ErrorConsumer(1, { error: Throwable ->
                    liveData.k(error.toConnectionErrorWithResources(resourcesManager))
                }))
                service.fetchOwner(profileId ?: "")
                    .p(fu.a_2.c)
                    .j(kt.a_2.a())
                    .d(profileObserver)
                // Same as the collections observer: registered so onCleared can reach it.
                disposables.b(profileObserver)

            }
        }
    }
}
