package app.details

/** Popup lists of the details screen. */
object PopupDialog {

    /** What a popup list shows: a menu of actions, or a list to pick one entry from. */
    enum class PopupType {
        Menu, List
    }
}
