package modules

/** The reader runtime's modules. */
enum class JsModule(override val key: String) : Module {
    Publication("publication"),
    Navigator("navigator"),
}
