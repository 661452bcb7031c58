package app.layout

import brivatia.BaseFragment2

/**
 * Base of the library screens with a collapsing toolbar. While the app bar collapses, the title
 * slides sideways by up to [titleTranslationX] and shrinks from [maxTitleTextSize] to
 * [minTitleTextSize] (sizes in pixels); the screen sets them once its views are measured.
 */
abstract class LibraryToolbarFragment : BaseFragment2() {

    var titleTranslationX: Float = 0f

    var minTitleTextSize: Float = 0f

    var maxTitleTextSize: Float = 0f

    /** True while the library items can be selected for removal. */
    var editing: Boolean = false
        private set

    /** Enters or leaves edit mode; screens override it to show or hide their selection controls. */
    open fun setEditMode(enabled: Boolean) {
        editing = enabled
    }
}
