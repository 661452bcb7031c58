/*
 * Turns a list of MenuItem2 into popup menu rows: dividers, section headers and regular items.
 * getView picks the row kind from the item type and inflates through a DayNight-themed context.
 * For regular rows it reuses a convertView only when its id matches the wanted layout. Each
 * regular row is filled by the item's own action binding or by the default icon, title, count and
 * colour setup, then gets its click listener, enabled state and accessibility description.
 * Subclasses swap the row and header layouts through headerLayoutRes and itemLayoutRes.
 */
package app.menu

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.actions.CollectionClickListener
import app.actions.SwitchedClickListener
import app.text.StringUtil
import app.utils.DeviceUtils
import com.guardian.editions.R

open class MenuAdapter(
    context: Context,
    list: ArrayList<out MenuItem2>?
) : BaseAdapter() {
    companion object {
        /**
         * Type value of a regular row; RadioMenuAdapter compares against it.
         */
        const val ITEM_TYPE_DEFAULT = 0
    }

    /** Kind of popup the rows are shown in. */
    var popupType: app.details.PopupDialog.PopupType = app.details.PopupDialog.PopupType.Menu

    /** The screen whose menu the rows make up. */
    var router: com.evsanor.pressreader.android.core.RouterFragment? = null

    /**
     * Copies the list into a new ArrayList for the primary constructor, then stores popupType and
     * router, which hold their defaults until this body runs.
     */
    constructor(
        context: Context,
        list: List<MenuItem2>,
        popupType: app.details.PopupDialog.PopupType,
        router: com.evsanor.pressreader.android.core.RouterFragment?
    ) : this(context, ArrayList(list)) {
        this.popupType = popupType
        this.router = router
    }

    /**
     * All inflation and colour lookups go through this wrapper, so rows resolve colours from the
     * DayNight theme rather than the caller's context.
     */
    val themeContext: ContextThemeWrapper = ContextThemeWrapper(context, R.style.Theme_Pressreader_Base_DayNight)

    @JvmField
    val items: List<MenuItem2>? = list

    /**
     * This and itemLayoutRes are read on each getView call, so a subclass can replace them in its
     * init block, as RadioMenuAdapter does.
     */
    var headerLayoutRes = R.layout.menu_list_item_header_light

    var itemLayoutRes = R.layout.menu_list_item_light

    /**
     * A null list counts as empty.
     */
    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        return items!![position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("ResourceType")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = items!![position]

        // Clears any description left on a recycled view; regular rows set a new one at the end.
        convertView?.contentDescription = null

        val inflater = LayoutInflater.from(themeContext)
        // Item types: 1 is a header, 2 is a divider, anything else a regular item
        when (item.type) {
            2 ->{
                val view = LinearLayout(themeContext)
                view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(4))
                view.setBackgroundColor(ContextCompat.getColor(themeContext, R.color.colorDivider))
                return view
            }
            1 -> {
                val view = inflater.inflate(headerLayoutRes, parent, false)
                val titleText = item.title
                val titleView = view.findViewById<TextView>(R.id.title)
                if (titleView != null) {
                    if (titleText == null) {
                        titleView.visibility = View.GONE
                    } else {
                        titleView.text = titleText
                        titleView.visibility = View.VISIBLE
                    }
                }
                val divider = view.findViewById<View>(R.id.divider)
                if (divider != null) {
                    // The header at position 0 hides its divider; any later header shows it.
                    divider.visibility = if (position == 0) View.GONE else View.VISIBLE
                }
                return view
            }
            else -> {
                val layoutId = if (item.layoutRes != 0) item.layoutRes else itemLayoutRes
                val view: View
                // A recycled view is reused only if its id equals the layout to show, and freshly
                // inflated views get that id so they can be recognised later. Example: a recycled
                // plain row offered for a two-line item has the wrong id, so a new view is
                // inflated.
                if (convertView == null || convertView.id != layoutId) {
                    view = LayoutInflater.from(ContextThemeWrapper(themeContext, R.style.Theme_Pressreader_Base_DayNight)).inflate(layoutId, parent, false)
                    view.id = layoutId
                } else {
                    view = convertView
                    // Drops the listener a previous row left, since the code below sets one only
                    // for items that have a click handler.
                    view.setOnClickListener(null)
                    view.isClickable = false
                }
                val backRes = item.backgroundRes

                // Zero leaves the view's current background as it is.
                if (backRes > 0) {
                    view.setBackgroundResource(backRes)
                }
                view.isActivated = item.activated

                if (item is SubtitledMenuItem) {
                    (view.findViewById<TextView>(R.id.subtitle))?.let {
                        it.visibility = if (TextUtils.isEmpty(item.subtitle)) View.GONE else View.VISIBLE
                        it.text = item.subtitle
                    }
                }

                // An item with an action binds the view itself, and the default icon, title and
                // count setup below is skipped.
                item.action?.let { action ->
                    action.bind(view)
                } ?: run {
                    val imageView = view.findViewById<ImageView>(R.id.image)
                    val imageRightView = view.findViewById<ImageView>(R.id.imageRight)
                    val imageRightParent = view.findViewById<View>(R.id.imageRightParent)
                    // Declared non-null, so the layout must contain R.id.title.
                    val titleView: TextView = view.findViewById(R.id.title)

                    val countView = view.findViewById<TextView>(R.id.count)

                    if (countView != null) countView.visibility = View.GONE
                    if (imageRightParent != null) imageRightParent.visibility = View.GONE

                    imageView?.let {
                        imageView.setImageResource(item.iconRes)
                        // A custom tint applies only to enabled items; a disabled item is greyed
                        // with colorOverlays whatever its tint. Example: a filled bookmark tinted
                        // colorPrimary shows primary only while enabled.
                        if (item.tintColor != 0 && item.enabled) {
                            imageView.setColorFilter(ContextCompat.getColor(themeContext, item.tintColor))
                        } else {
                            imageView.setColorFilter(ContextCompat.getColor(themeContext, if (item.enabled) R.color.colorOnSecondary else R.color.colorOverlays))
                        }
                    }
                    titleView.let {
                        it.text = item.title
                        it.setTextColor(ContextCompat.getColor(themeContext, if (item.enabled) R.color.colorOnSecondary else R.color.colorOverlays))
                    }
                    countView?.let {
                        it.setText(item.countText);
                        countView.visibility = if (TextUtils.isEmpty(item.countText)) View.GONE else View.VISIBLE
                    }

                    imageRightView?.let {
                        it.setImageResource(0)
                        imageRightParent.visibility = View.GONE
                    }
                }
                // Each setOnClickListener replaces the previous one, so a collection listener wins
                // over clickAction, which wins over clickListener.
                item.clickListener?.let {
                    view.setOnClickListener(MenuItemClickListener(item,position))
                }
                // A row made with a callback (share, save to collection) runs it when tapped.
                item.clickAction?.let { view.setOnClickListener(SwitchedClickListener(2, item)) }
                if (item.collection != null) {
                    view.setOnClickListener(CollectionClickListener(2, item))
                }
                view.isEnabled = item.enabled;

                // Falls back to the title; if both are empty the row gets no content description.
                var description = if (!TextUtils.isEmpty(item.description)) item.description else item.title
                view.contentDescription = if (TextUtils.isEmpty(description)) null else StringUtil.describe("Popup", description);

                return view
            }
        }
    }
}
