/*
 * Shows a dialog listing channels that a user can pick from. onCreateView takes a resource manager
 * from the app component, builds the view model, and seeds its selected IDs from the
 * "CHANNEL_CIDS" argument. It wires the list, the toolbar scroll tint, and the close and retry
 * buttons, then observes resultLiveData to fill a CellAdapter and update the loading status view.
 * onDestroyView drops the view references so they are not held after the view is gone.
 */
package app.channels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.adapter.CellAdapter
import app.channels2.ChannelListViewModel
import app.component.AppBootstrap
import app.di4.PressReaderApp
import app.reader.views.LoadingStatusHelper
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.view.LoadingStatusView
import dates.DateParser
import cells.CellInfo
import brivatia.BaseDialogFragment2

/**
 * Dialog fragment that displays a list of available channels.
 * Allows users to browse and select a channel to navigate to.
 */
class ChannelsDialogFragment : BaseDialogFragment2() {

    private var channelsList: RecyclerView? = null

    private var loadingStatusView: LoadingStatusView? = null

    /**
     * Assigned only in onCreateView, and RetryClickListener reads it, so it must not be touched
     * before the view has been created.
     */
    lateinit var viewModel: ChannelListViewModel

    /**
     * Registers the hosting activity with the analytics manager as soon as the fragment attaches,
     * if an activity is present.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity != null) {
            PressReaderApp.getInstance().analyticsManager.registerActivity(activity)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val appComponent = AppBootstrap.instance?.appComponent
        appComponent?.let {
            val resourceManager = it.component.resourceManager()
            DateParser.setResourceManager(resourceManager)
            viewModel = ChannelListViewModel(resourceManager)
        }

        // Initialize selected IDs from arguments if provided
        val selectedIds = arguments?.getStringArrayList("CHANNEL_CIDS")
            ?.toList()
            ?: emptyList()

        // Channels load only while selectedIds is still unset; a missing argument becomes an empty
        // list, so after this step the value is non-null.
        if (viewModel.selectedIds == null) {
            viewModel.selectedIds = selectedIds
            viewModel.loadChannels()
        }

        val view = inflater.inflate(R.layout.oem_channels, container, false)

        channelsList = view.findViewById(R.id.oem_channels_list)
        loadingStatusView = view.findViewById(R.id.oem_channels_loading_status_view)

        // Setup RecyclerView
        val list = channelsList
        if (list != null) {
            // The !! throws if the inflated layout lacks the toolbar; the scroll listener below
            // needs it to tint on scroll.
            val toolbar = view.findViewById<Toolbar>(R.id.oem_channels_toolbar)!!
            list.run {
                layoutManager = LinearLayoutManager(context)
                addOnScrollListener(ToolbarElevationScrollListener(toolbar))
            }
        }

        // Setup close button
        view.findViewById<View>(R.id.oem_channels_close)!!
            .setOnClickListener(CloseClickListener(this))

        // Setup retry button
        loadingStatusView?.button?.setOnClickListener(RetryClickListener(this))

        // Observe channel list results
        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            val channels = result.data as List<CellInfo>?

            val list = channelsList
            if (list != null) {
                // The first emission creates the adapter and attaches the selection listener;
                // later emissions only replace its items.
                var adapter = list.adapter as? CellAdapter
                if (adapter == null) {
                    adapter = CellAdapter()
                    adapter.setItems(channels)
                    adapter.itemClickListener = ChannelSelectionListener(this)
                    list.adapter = adapter
                } else {
                    adapter.setItems(channels)
                }
            }

            loadingStatusView?.let {
                // Updates loading, error or empty state from the same result, using the
                // channels_empty_result text when nothing is returned.
                LoadingStatusHelper.showLoadingStatusWithEmpty(
                    result,
                    it,
                    null,
                    getString(R.string.channels_empty_result))
            }
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The observer is tied to viewLifecycleOwner, so it stops with the view; the fields are
        // nulled so the views can be released.
        channelsList = null
        loadingStatusView = null
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
