package brivatia

/**
 * A page of the dialog router that stays open over the tabs; when the app's start finishes, the
 * router state observer keeps such a page on top instead of treating it as a dialog.
 */
open class BrivaTiaFragment : BaseFragment2()
