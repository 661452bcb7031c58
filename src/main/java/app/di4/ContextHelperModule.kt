package app.di4

/**
 * The module that [ContextHelperProvider] is built with; it keeps no state of its own, the
 * context comes from the component's [ContextHelperComponent.ContextSource].
 */
class ContextHelperModule
