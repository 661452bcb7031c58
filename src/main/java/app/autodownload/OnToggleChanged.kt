/*
 * Stores the toggle value as owner.editMode; leaving edit mode also clears selectionActive and
 * passes isEditingSelected() to busySubject.c.
 */
package app.autodownload

class OnToggleChanged : (Any?) -> Unit {
    val owner: MyLibraryThumbnail

    override fun invoke(on: Any?) {
        owner.editMode = (on as Boolean)
        if (!owner.editMode) {
            owner.selectionActive = false
            owner.busySubject.c(owner.isEditingSelected())
        }
    }

    constructor(host: MyLibraryThumbnail) : super() {
        owner = host
    }
}
