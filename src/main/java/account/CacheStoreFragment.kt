package account

import android.os.Bundle
import android.text.format.Formatter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import brivatia.BaseFragment2
import com.guardian.editions.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The app's cache store: shows how much the internal and external cache folders hold and clears
 * them on request (downloaded issues are kept).
 */
class CacheStoreFragment : BaseFragment2() {

    private var sizeView: TextView? = null
    private var clearButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            isClickable = true
            setBackgroundColor(0xFFFFFFFF.toInt())
            setPadding(padding, padding, padding, padding)
        }
        sizeView = TextView(context).apply { setPadding(0, 0, 0, padding) }
        root.addView(sizeView)
        clearButton = Button(context).apply {
            setText(R.string.pref_clear_data_cache)
            setOnClickListener { clear() }
        }
        root.addView(clearButton)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
    }

    private fun cacheFolders(): List<File> {
        val context = requireContext().applicationContext
        return listOfNotNull(context.cacheDir, context.externalCacheDir)
    }

    private fun refresh() {
        val folders = cacheFolders()
        subscription.add(
            Single.fromCallable { folders.sumOf { folder -> folder.walkBottomUp().filter { it.isFile }.sumOf { it.length() } } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ size ->
                    val context = context ?: return@subscribe
                    sizeView?.text = getString(R.string.cache_store_size, Formatter.formatShortFileSize(context, size))
                    clearButton?.isEnabled = size > 0
                }, { sizeView?.text = null })
        )
    }

    private fun clear() {
        val folders = cacheFolders()
        clearButton?.isEnabled = false
        subscription.add(
            Single.fromCallable { folders.forEach { folder -> folder.listFiles()?.forEach { it.deleteRecursively() } } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ refresh() }, { refresh() })
        )
    }

    override fun onDestroyView() {
        subscription.clear()
        sizeView = null
        clearButton = null
        super.onDestroyView()
    }
}
