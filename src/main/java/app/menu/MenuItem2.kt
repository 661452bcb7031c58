package app.menu

import android.view.Menu

/**
 * One row of a popup menu. [type] 0 is a regular row, 1 a header and 2 a divider.
 */
open class MenuItem2() {

    /**
     * Told which row was chosen. Listeners name their handler after what they do; each handler
     * hands on to the next one, so whichever one a listener overrides is the one that runs.
     */
    interface PermissionListener {
        fun onItemClick(position: Int) = onResult(position)
        fun onResult(position: Int) = onSelected(position)
        fun onSelected(position: Int) = onAction(position)
        fun onAction(position: Int) = onSortSelected(position)
        fun onSortSelected(position: Int) = onDurationPicked(position)
        fun onDurationPicked(seconds: Int) = onPermissionResult(seconds)
        fun onPermissionResult(permission: Int) = onCancel(permission)
        fun onCancel(position: Int) = onFailure(position)
        fun onFailure(code: Int) = onDismissed(code)
        fun onDismissed(result: Int) {}
    }

    @JvmField
    var itemId: Int = Menu.NONE

    @JvmField
    var type: Int = 0

    @JvmField
    var iconRes: Int = 0

    @JvmField
    var title: String? = null

    @JvmField
    var description: String? = null

    /** The second line of the row, shown by the two-line layouts; none by default. */
    open var subtitle: String? = null

    @JvmField
    var countText: String? = null

    @JvmField
    var layoutRes: Int = 0

    var layoutResId: Int
        get() = layoutRes
        set(value) {
            layoutRes = value
        }

    @JvmField
    var tintColor: Int = 0

    @JvmField
    var colorRes: Int = 0

    @JvmField
    var backgroundRes: Int = 0

    @JvmField
    var activated: Boolean = false

    @JvmField
    var enabled: Boolean = true

    @JvmField
    var requiresConnection: Boolean = false

    @JvmField
    var showBadge: Boolean = false

    @JvmField
    var clickListener: PermissionListener? = null

    @JvmField
    var clickAction: MenuItemCallback? = null

    @JvmField
    var action: MenuItemCallback? = null

    @JvmField
    var collection: Any? = null

    /** The value a row stands for, e.g. the storage path option of a picker row. */
    @JvmField
    var data: Any? = null

    var isSelected: Boolean
        get() = activated
        set(value) {
            activated = value
        }

    var isEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    /** A row of the kind [type] (0 regular, 1 header), as the menus that build it name it first. */
    constructor(type: Int, iconRes: Int, title: String?, countText: String?, clickListener: PermissionListener?) : this() {
        this.type = type
        this.iconRes = iconRes
        this.title = title
        this.countText = countText
        this.clickListener = clickListener
    }

    constructor(iconRes: Int, title: String?, countText: String?, activated: Boolean, clickListener: PermissionListener?) : this() {
        this.iconRes = iconRes
        this.title = title
        this.countText = countText
        this.activated = activated
        this.clickListener = clickListener
    }

    constructor(iconRes: Int, title: String?, callback: MenuItemCallback?) : this() {
        this.iconRes = iconRes
        this.title = title
        this.clickAction = callback
    }
}
