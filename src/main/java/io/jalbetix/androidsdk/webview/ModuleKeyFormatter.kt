/*
 * Wraps a module's key in double quotes for a JSON array, so key core becomes "core".
 */
package io.jalbetix.androidsdk.webview

import modules.Module

internal object ModuleKeyFormatter : (Module) -> String {
    
    override fun invoke(module: Module): String {
        return "\"${module.key}\""
    }

}
