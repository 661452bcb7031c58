/*
 * Turns a JSON tree into text and writes its bytes over the owner's named private app file when
 * the Callable runs.
 */
package app.catalog2

import android.content.Context
import com.google.gson.JsonElement
import java.util.concurrent.Callable

class ConfigFileWriter(val owner: AccountProviderManager, val jsonTree: JsonElement) : Callable<Unit> {
    override fun call() {
        owner.context.openFileOutput(owner.fileName, Context.MODE_PRIVATE).use {
            it.write(jsonTree.toString().toByteArray(ox.b_2.b))
        }
    }
}
