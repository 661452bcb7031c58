package repository

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.functions.Function

/** Turns a failed deletion into an answer with "ok": false, so the thread is left as it was. */
class DeleteCommentFallback : Function<Throwable, JsonElement> {
    override fun apply(error: Throwable): JsonElement = JsonObject().apply {
        addProperty("ok", false)
        addProperty("message", error.message)
    }
}
