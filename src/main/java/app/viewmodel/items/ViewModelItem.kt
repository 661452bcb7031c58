/*
 * Wraps a library view model as a list item with no label, type 1002 and an id taken from its
 * identity hash.
 */
package app.viewmodel.items

import app.list.Item
import app.mylibrary.MyLibraryViewModel

class ViewModelItem(val vmmodel: MyLibraryViewModel) : Item {
    override fun getLabel(): String? {
        return null
    }

    override fun getItemId(): Long {
        return this.hashCode().toLong()
    }

    override fun getType(): Int {
        return 1002
    }
}
