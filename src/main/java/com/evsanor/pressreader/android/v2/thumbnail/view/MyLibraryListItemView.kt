/*
 * List item for a My Library entry, built on PublicationListItemView with selection highlighting
 * and a listen button added. bind casts the model to MyLibraryThumbnail, sets a long-click
 * selection handler and subscribes to two of its streams. busySubject drives the thumbnail tint
 * and frame, while each resultSubject emission re-runs update and re-evaluates the listen button.
 * unbind releases these subscriptions.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import activities.MainActivity
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.content.ContextCompat
import application.App
import colors.ColorFilterHelper
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.view.PublicationListItemView
import core.CatalogItem
import listeners.ListenClickHandler
import listeners.SelectionHandlerListener
import services.ServiceProvider
import app.autodownload.MyLibraryThumbnail
import app.autodownload.NewspaperItemBase
import util.DeviceUtils

class MyLibraryListItemView : PublicationListItemView {
    val disposables = lt.a_2()

    /**
     * When true, a busy item gets the selected frame background plus a grey tint. When false, it
     * gets only a green tint.
     */
    private var usingSelectionFrame = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun bind(model: NewspaperItemBase) {
        super.bind(model)

        // The cast throws ClassCastException for any other NewspaperItemBase, so only
        // MyLibraryThumbnail models can be bound here.
        val mylibraryModel = model as MyLibraryThumbnail

        setOnLongClickListener(SelectionHandlerListener(mylibraryModel))

        val selectedUpdates = mylibraryModel.busySubject.k(kt.a_2.a())
        val disposableSelected = qt.k_2<Boolean>({
                    // The views are looked up on every emission, so the flag and views are read as
                    // they are at that moment.
                    val image = findViewById<ImageView>(R.id.thumbnail)
                    val frame = findViewById<View>(R.id.thumbnail_frame)
                    if (usingSelectionFrame) {
                        if (it) {
                            frame.background = ContextCompat.getDrawable(getContext(), R.drawable.downloaded_publication_bg_selected)
                            image.setColorFilter(ColorFilterHelper.filterColor(ContextCompat
                                    .getColor(getContext(), R.color.grey_3)), PorterDuff.Mode.MULTIPLY)
                        } else {
                            frame.background = null
                            image.clearColorFilter()
                        }
                    } else {
                        if (it) {
                            image.setColorFilter(ColorFilterHelper.filterColor(ContextCompat
                                    .getColor(getContext(), R.color.pressreader_main_green)), PorterDuff.Mode.MULTIPLY)

                        } else {
                            image.clearColorFilter()
                        }
                    }
                }, ot.a_2.e, ot.a_2.c)
        selectedUpdates.d(disposableSelected)

        mq.f_2.a(disposables, disposableSelected)

        val resultUpdates = mylibraryModel.resultSubject.k(kt.a_2.a())
        val disposableListen = qt.k_2<Any>({
                    // Each result emission refreshes the item through update and then sets up the
                    // listen button again from the model's newspaper.
                    update(model)

                    val button: ImageButton = findViewById(R.id.item_listen)

                    setupListenButton(button, mylibraryModel.newspaper)

                }, ot.a_2.e, ot.a_2.c)
        resultUpdates.d(disposableListen)

        mq.f_2.a(disposables, disposableListen)

        // The button is also set up once right away, so it is configured before any result
        // arrives.
        val button: ImageButton = findViewById(R.id.item_listen)
        setupListenButton(button, mylibraryModel.newspaper)
    }


    override fun unbind() {
        super.unbind()
        disposables.d()
    }

    fun setupListenButton(button: ImageButton, item: CatalogItem) {
        val context = context
        // The button is configured only when the context is a MainActivity. In any other context,
        // its enabled state, tint, listener and visibility are left untouched.
        if (context is MainActivity) {

            val serviceName = item.serviceName
            var service: Service?
            if (serviceName != null && !serviceName.isEmpty()) {
                service = App.instance().serviceManager().findService(serviceName)
            } else {
                service = ServiceProvider.current()
            }

            val allowTTS = service != null && !service.ttsDisabled
            // The button is enabled only when the service allows TTS and the item supports radio.
            // A disabled button is still shown and still gets the click handler, tinted
            // colorControlNormal.
            val enabled = allowTTS && item.isRadioSupported

            button.isEnabled = enabled
            button.setColorFilter(ContextCompat
                    .getColor(getContext(), if (enabled) R.color.colorOnSecondary else R.color.colorControlNormal))
            button.setOnClickListener(ListenClickHandler(context, item, serviceName))
            button.visibility = View.VISIBLE
        }
    }


    /**
     * The flag is read on later busy emissions only, so existing highlighting stays until the next
     * one. Padding is 2dp in pixels on every side, or 0 when off.
     */
    fun setUsingSelectionFrame(value: Boolean) {
        usingSelectionFrame = value

        val padding = if (value) DeviceUtils.dpToPx(2) else 0
        findViewById<View>(R.id.thumbnail_frame).setPadding(padding, padding, padding, padding)
    }
}
