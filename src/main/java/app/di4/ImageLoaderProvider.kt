package app.di4

/**
 * The component type published in [ComponentHolder2.provider]; screens cast it to the component
 * they need.
 */
interface ImageLoaderProvider
