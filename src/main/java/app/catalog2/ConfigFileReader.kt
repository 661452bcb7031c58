/*
 * Reads the owner's named private app file and parses its whole content as one JSON tree, returned
 * when the Callable runs.
 */
package app.catalog2

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.util.concurrent.Callable

class ConfigFileReader(val owner: AccountProviderManager) : Callable<JsonElement> {
    override fun call(): JsonElement {
        return InputStreamReader(owner.context.openFileInput(owner.fileName)).use {
            JsonParser.parseReader(it)
        }
    }
}
