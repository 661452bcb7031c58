/*
 * Carries out one of several actions picked by `kind`, as a consumer (`accept`) or as a function
 * (`apply`). In `accept`, kinds 0 and 1 pass the value to the stored function, and any other kind
 * updates a comments thread view from a `ServiceChangedEvent`. In `apply`, kind 0 calls the stored
 * function and casts its result to `SingleSource`. Any other kind adds a `Collection` to the JSON
 * array in the "collections_cache" file and writes the file back. The target must fit the kind, or
 * the cast throws `ClassCastException`.
 */
package app.di3

import android.content.Context
import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import app.di4.ServiceLocator
import app.events.ServiceChangedEvent
import app.util.StreamUtils
import io.reactivex.SingleSource

class ActionDispatcher(val kind: Int, val target: Any?) : mt.i_2<Any?, Any?>, mt.e_2<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                val self = target as (Any?) -> Any?
                self(o)
            }
            1 -> {
                val self = target as (Any?) -> Any?
                self(o)
            }
            else -> {
                val self = target as BaseCommentsThreadView
                val event = o as ServiceChangedEvent
                val secondService = event.secondService
                // The event's service is used only when `secondService` is the one this view
                // already shows. Otherwise the view falls back to the current service.
                if (secondService != null && secondService.id == self.service?.id) {
                    self.setService(event.service)
                } else {
                    self.setService(ServiceLocator.getInstance().serviceManager.currentService)
                }
            }
        }
    }

    override fun apply(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val self = target as (Any?) -> Any?
                self(o) as SingleSource<*>
            }
            else -> {
                val item = o as Collection

                // Appends the collection to the locally cached JSON array and writes the cache back
                val openFileInput = ServiceLocator.getInstance().appContext.openFileInput("collections_cache")
                val content = StreamUtils.readBytes(openFileInput)

                val jsonString = content.toString()
                val collections = JsonParser().parse(jsonString)

                val asJsonArray = collections.asJsonArray
                val collection = JsonObject()
                collection.addProperty("type", item.type)
                collection.addProperty("name", item.name)
                collection.addProperty("isPublic", item.isPublic)
                // A non-empty `id` wins over `offline_id`. If neither is set, the entry has no
                // identifier.
                if (!TextUtils.isEmpty(item.id)) {
                    collection.addProperty("id", item.id)
                } else {
                    val offlineId = item.offlineId
                    if (offlineId != null) {
                        collection.addProperty("offline_id", offlineId)
                    }
                }

                asJsonArray.add(collection)
                // `MODE_PRIVATE` replaces the file, so the whole updated array is written.
                val stream = ServiceLocator.getInstance().appContext.openFileOutput("collections_cache", Context.MODE_PRIVATE)
                stream.use { it.write(collections.toString().toByteArray()) }

                // Returns the parsed root, now with the new entry in its array.
                collections
            }
        }
    }


}
