/*
 * Click handler whose kind picks the work. For a collection save it checks the name, then takes
 * one of four paths: create or update, each either online as a REST POST/PUT or offline as a local
 * task. It then chains the resulting request with SyncTrigger and subscribes with ProgressConsumer
 * for success and ErrorConsumer for failure. The observer is kept in the dialog's disposables.
 */
package app.actions

import android.view.View
import android.text.TextUtils
import app.account2.ProgressConsumer
import app.collections.CollectionApi
import io.CollectionMapper
import io.CollectionPublisher
import app.layout.DeferredAction
import app.di3.ActionDispatcher
import app.menu.MenuItem2
import offline.tasks.CreateCollectionTask
import offline.tasks.DeleteCollectionTask
import app.sync.SyncTrigger
import app.core.NetworkUtils
import com.google.gson.JsonObject
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.net.RestRequest
import com.evsanor.pressreader.android.ui.OrderFragment

/**
 * kind 0 saves the collection form of an EditBookmarkDialog, 1 orders the selected issue (order type 2) on an OrderFragment,
 * and any other value runs a MenuItem2's click action.
 */
class SwitchedClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = target as EditBookmarkDialog
                // editText is asserted non-null. Trimming makes a name of only spaces count as
                // empty.
                val name = dialog.labelNameInput.editText!!.text.toString().trim()
                if (TextUtils.isEmpty(name)) {
                    // An empty name only marks the field. No progress is shown and no request is
                    // made.
                    dialog.labelNameInput.error = dialog.context.getString(R.string.error_collection_name_not_empty)
                } else {
                    dialog.showProgress()
                    val collection = dialog.currentCollection
                    val isPublic = dialog.publicCheckBox.isChecked
                    val manager = dialog.manager
                    val request: jt.s_2<*>
                    // No current collection means a new one is created; otherwise the existing one
                    // is updated.
                    if (collection == null) {
                        val repository = manager.repository
                        val service = manager.service
                        // Online bodies use the keys name and isPublic, while offline payloads use
                        // title and is_public.
                        request = if (NetworkUtils.isOnline()) {
                            val restRequest = RestRequest(
                                service,
                                "collections/"
                            )
                            val obj = JsonObject()
                            obj.addProperty("name", name)
                            obj.addProperty("isPublic", isPublic)
                            restRequest.responseBody = obj.toString()
                            restRequest.post()
                        } else {
                            // Offline creation runs a CreateCollectionTask through CollectionApi.
                            // It maps the response with CollectionMapper for the typed name and
                            // visibility, then passes the result to ActionDispatcher(1) with the
                            // repository.
                            val task = CreateCollectionTask()
                            val obj = JsonObject()
                            obj.addProperty("title", name)
                            obj.addProperty("is_public", isPublic)
                            task.payload = obj
                            val response = CollectionApi.execute(service, task)
                            val mapped = wt.r_2(response, CollectionMapper(name, isPublic))
                            val dispatcher = ActionDispatcher(1, repository)
                            wt.r_2(mapped, dispatcher)
                        }
                    } else {
                        val repository = manager.repository
                        val service = manager.service
                        request = if (NetworkUtils.isOnline()) {
                            val restRequest = RestRequest(
                                service,
                                "collections/" + collection.id + "/"
                            )
                            val obj = JsonObject()
                            obj.addProperty("name", name)
                            obj.addProperty("isPublic", isPublic)
                            restRequest.responseBody = obj.toString()
                            restRequest.put()
                        } else {
                            val update: jt.b_2
                            val collectionId = collection.id
                            // An offline update builds a DeleteCollectionTask whose path is the
                            // collection id and whose payload carries the new title and
                            // visibility.
                            val task = DeleteCollectionTask()
                            task.path = collectionId
                            val obj = JsonObject()
                            obj.addProperty("title", name)
                            obj.addProperty("is_public", isPublic)
                            task.payload = obj
                            // A collection that has an offlineId gets the task wrapped in a
                            // DeferredAction(1) together with the collection. A collection without
                            // one has the task executed through CollectionApi.
                            update = if (collection.offlineId != null) {
                                val action = DeferredAction(1, task, collection)
                                rt.g_2(action)
                            } else {
                                val response = CollectionApi.execute(service, task)
                                rt.k_2(response)
                            }
                            // CollectionPublisher receives the repository, the collection and the
                            // new values. Its source is then joined with the update step by wt.d_2
                            // to form the request.
                            val publisher = CollectionPublisher(repository, collection, name, isPublic)
                            val published = wt.p_2(publisher)
                            wt.d_2(published, update)
                        }
                    }
                    // Every path ends here, so all four kinds of save are followed by
                    // SyncTrigger(1) on the manager.
                    val single = wt.f_2(request, SyncTrigger(1, manager))
                        .j(kt.a_2.a())
                    // On failure, ErrorConsumer(0) hides the progress shown above and shows an
                    // alert.
                    val observer = qt.g_2(
                        ProgressConsumer(6, dialog),
                        ErrorConsumer(0, dialog)
                    )
                    single.d(observer)
                    dialog.disposables.b(observer)
                }
            }
            1 -> {
                val fragment = target as OrderFragment
                // Analytics is tracked only when a newspaper is selected, but the order is
                // submitted either way.
                fragment.viewModel.orderState.mSelectedNewspaper?.let { fragment.analyticsTracker.trackIssueOrdered(fragment.requireActivity(), it) }
                fragment.submitOrder(2, false, false)
            }
            else -> {
                val item = target as MenuItem2
                // clickAction is asserted non-null, so an item without one throws here.
                item.clickAction!!.execute()
            }
        }
    }

}
