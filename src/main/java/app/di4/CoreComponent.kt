package app.di4

/**
 * The component that [AppComponentImpl] implements: the one published in
 * [ComponentHolder2.provider].
 */
interface CoreComponent : ImageLoaderProvider
