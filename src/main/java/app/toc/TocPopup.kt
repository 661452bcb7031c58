/*
 * Shows an issue's table of contents in a popup: the sections in a RecyclerView, plus a mast head
 * with the issue date and either a cover logo or the title. The init block inflates the layout,
 * sizes the window, wires the close button, and adds a scroll listener that slides and shrinks the
 * mast head. It also installs a TocAdapter whose selections go through TocSectionListener.
 * loadModel fills the popup by starting three reactive loads whose observers share one disposable
 * set, and dismiss clears that set.
 */
package app.toc

import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account2.ConsumerRouter
import app.contents.MenuItemActions
import app.contents.ModelLoader
import app.device.DeviceUtils
import app.library3.Issue
import app.listeners.ClickDispatcher
import app.model.PageInfo
import app.article.PageSection
import app.search.IndexedConsumer
import app.theme.NightModeUtils
import app.flow.SubscriberWrapper
import com.guardian.editions.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

/**
 * Popup window: table of content
 */
class TocPopup(context: m.d_2, val listener: OnSectionSelectedListener) : PopupWindow(context) {

    companion object {
        const val DEFAULT_GRAVITY = Gravity.TOP or Gravity.END
    }

    private val disposables = lt.a_2()

    interface OnSectionSelectedListener {
        fun onSectionSelected(page: PageInfo)
    }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.toc_popup, null)
        val size = DeviceUtils.getDisplaySize(context)
        // On tablets the width is 400dp capped at the display width, so if 400dp is 1100 px on a
        // 1000 px wide display, the width is 1000. Phones fill the parent.
        width = if (DeviceUtils.isTablet()) {
            val v = DeviceUtils.dpToPx(400)
            if (v > size.x) {
                size.x
            } else {
                v
            }
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The height works the same way on tablets, 600dp capped at the display height.
        height = if (DeviceUtils.isTablet()) {
            val v = DeviceUtils.dpToPx(600)
            if (v > size.y) {
                size.y
            } else {
                v
            }
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The popup is focusable, so it takes key input such as back while shown.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        contentView.findViewById<View>(R.id.close).setOnClickListener(ClickDispatcher(1, this))
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler)
        val mastHead = contentView.findViewById<View>(R.id.mast_head_container)
        recyclerView.addOnScrollListener(MastHeadScrollListener(mastHead))
        recyclerView.adapter = TocAdapter(TocSectionListener(this))
    }

    fun loadModel(model: MenuItemActions) {
        val loader = ModelLoader(model)
        val sectionsSource = wt.p_2(loader).p(fu.a_2.b)
        val sectionsSingle = sectionsSource.j(kt.a_2.a())
        // Each result replaces the adapter's sections wholesale and redraws the whole list.
        val sectionsConsumer = ConsumerRouter(4) { o: Any? ->
            val list = o as List<PageSection>
            with(contentView.findViewById<RecyclerView>(R.id.recycler).adapter as TocAdapter) {
                sections = list
                notifyDataSetChanged()
            }
        }
        // All three loads share this error handler.
        val onError = ot.a_2.e
        val sectionsObserver = qt.g_2(sectionsConsumer, onError)
        sectionsSingle.d(sectionsObserver)
        disposables.b(sectionsObserver)

        val issue = model.issue
        val dateSource = jt.s_2.i(issue.issueDate)
        val dateSingle = dateSource.j(kt.a_2.a())
        val dateConsumer = IndexedConsumer(1) { o: Any? ->
            val date = o as Date
            // A missing date view is skipped. The pattern comes from the date_format_1 string,
            // formatted in the default locale.
            contentView.findViewById<TextView>(R.id.mast_head_date)?.apply {
                text = SimpleDateFormat(contentView.context.getString(R.string.date_format_1), Locale.getDefault()).format(date)
            }
        }
        val dateObserver = qt.g_2(dateConsumer, onError)
        dateSingle.d(dateObserver)
        disposables.b(dateObserver)

        val issueSource = jt.s_2.i(issue)
        val issueSingle = issueSource.j(kt.a_2.a())
        val issueConsumer = SubscriberWrapper(2) { o: Any? ->
            val current = o as Issue
            val logo = contentView.findViewById<ImageView>(R.id.mast_head_logo)
            val title = contentView.findViewById<TextView>(R.id.mast_head_text)
            val context = contentView.context
            val isNight = NightModeUtils.isNightMode(context)
            // Night mode prefers the light cover file and day mode the dark one. When the matching
            // file is missing, the text title is shown and the logo hidden, so night mode with
            // only a dark cover shows the title.
            if (current.lightCoverFile.exists() && isNight) {
                val bitmap = BitmapFactory.decodeFile(current.lightCoverFile.absolutePath)
                logo.setImageBitmap(bitmap)
                logo.visibility = View.VISIBLE
                title.visibility = View.GONE
            } else if (current.darkCoverFile.exists() && !isNight) {
                val bitmap = BitmapFactory.decodeFile(current.darkCoverFile.absolutePath)
                logo.setImageBitmap(bitmap)
                logo.visibility = View.VISIBLE
                title.visibility = View.GONE
            } else {
                title.text = current.title
                title.visibility = View.VISIBLE
                logo.visibility = View.GONE
            }
        }
        val issueObserver = qt.g_2(issueConsumer, onError)
        issueSingle.d(issueObserver)
        disposables.b(issueObserver)
    }

    /**
     * The shared observer set is cleared after the window closes.
     */
    override fun dismiss() {
        super.dismiss()
        disposables.d()
    }

    /**
     * The anchor only supplies the window. The popup sits at the window's top end, 8dp in from the
     * edge, and 96dp down on tablets or at 0 on phones.
     */
    override fun showAsDropDown(anchor: View) {
        showAtLocation(
            anchor,
            DEFAULT_GRAVITY,
            DeviceUtils.dpToPx(8),
            if (DeviceUtils.isTablet())
                DeviceUtils.dpToPx(96) else 0
        )
    }


    class MastHeadScrollListener(private val logo: View) : RecyclerView.OnScrollListener() {

        /**
         * How far the mast head can move up: its top margin less 8dp.
         */
        private val logoBaseMargin: Int
        /**
         * Running sum of vertical scroll deltas since this listener was created.
         */
        private var scrollOffset = 0

        init {
            val params = logo.layoutParams as ViewGroup.MarginLayoutParams
            logoBaseMargin = params.topMargin - DeviceUtils.dpToPx(8)
        }

        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            scrollOffset += dy
            // Progress runs from 0 to 1 as the offset reaches the base margin. With a base of 80
            // and an offset of 40, progress is 0.5, so the mast head moves up 40 and scales to
            // 0.9. At full progress it scales to 0.8.
            val margin = min(scrollOffset, logoBaseMargin).toFloat()
            val baseMargin = logoBaseMargin.toFloat()
            val progress = margin / baseMargin
            logo.translationY = -baseMargin * progress
            val value = 1 - progress / 5
            logo.scaleX = value
            logo.scaleY = value
        }

    }
}
