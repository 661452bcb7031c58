package modules

/** A JavaScript module of the reader runtime that the web view page loads by script tag. */
interface Module {
    /** The name the page's loader knows the module by. */
    val key: String

    companion object {
        /** The module's script, relative to the page's base URL. */
        fun urlFor(module: Module): String = "node_modules/@reader/${module.key}/dist/${module.key}.js"
    }
}
