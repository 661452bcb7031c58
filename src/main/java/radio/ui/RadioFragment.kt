/*
 * Hosts the radio player screen: binding the view reads the issue id and date from the arguments,
 * adds a page preview, wires each playback control to a listener that receives this fragment, and
 * starts collecting the view model's state, event and action flows. User input becomes RadioAction
 * values, which handleAction turns into calls on the view model's playlist and media controller.
 * Screen-level steps travel as RadioCommand values through handleViewAction, where opening the
 * player connects the service LiveData and two RxBus streams to the view model. Text-to-speech
 * setup runs as a chain of activity results, and onDestroy clears the playback session and
 * dismisses the service connection.
 */
package radio.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.support.v4.media.session.MediaControllerCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.guardian.editions.R
import com.evsanor.pressreader.android.radio.databinding.FragmentRadioBinding
import com.evsanor.pressreader.android.radio.ui.widget.HomeFeedRadioPagePreview
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview
import app.common.RetryInstallRunnable
import app.core.OrderHelper
import app.events.RxBus
import app.feed.FeedViewListener
import app.layout.rules.odyssey.PdfDocument
import app.logging.Logger
import app.ServiceLocator
import app.extensions.a
import app.extensions.b
import app.extensions.c
import app.extensions.d
import app.extensions.e
import app.extensions.g
import app.extensions.h
import app.ui.extensions.animateToHidden
import app.ui.extensions.animateToVisible
import app.ui.insets.fitSystemWindows
import app.ui.main.DialogClickListener
import app.ui.main.DismissClickListener
import events.DataProviderEvent
import app.subscription2.OpenTocClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import radio.di.FragmentComponentHolder
import radio.di.FragmentComponentImpl
import radio.events.PlaybackEvent
import radio.playback.RadioDelayTracker
import brivatia.BaseFragment
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class RadioFragment : BaseFragment<FragmentRadioBinding>() {

    /**
     * Created lazily through viewModelProvider, so it must not be read before onAttach has
     * assigned that factory.
     */
    val viewModel by viewModels<RadioViewModel> { viewModelProvider }

    /**
     * Set in bindView only while an activity is attached: a HomeFeedRadioPagePreview when no issue
     * id was passed, otherwise a plain RadioPagePreview.
     */
    var pagePreview: RadioPagePreview? = null
    /**
     * Nothing in this class assigns it. onDestroy only clears its disposables and drops its
     * dismiss callback when it is non-null.
     */
    var playbackSession: OrderHelper? = null
    /**
     * Assigned in onAttach from the fragment component, which runs before any view is bound.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    var articlePreviewImage: ImageView? = null

    /** The title of what the radio reads, as shown under the toolbar. */
    val title: CharSequence? get() = binding.titleText.text

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentRadioBinding =
        FragmentRadioBinding::inflate

    /**
     * Order matters here: OpenIssue runs first and OpenPlayer runs last. This way the view model's
     * playbackHelper and feedListener are in place, and every listener and collector exists,
     * before the player starts observing the service. An issue is opened only when both issue_cid
     * and issue_date are present.
     */
    override fun FragmentRadioBinding.bindView() {
        val view = root
        val queryIssueId = args.getString("issue_cid")
        val queryIssueDate = args.getString("issue_date")

        view.fitSystemWindows()

        if (queryIssueId != null && queryIssueDate != null) {
            handleViewAction(RadioCommand.OpenIssue(queryIssueId, queryIssueDate))
        }

        activity?.let {
            pagePreview = if (queryIssueId == null) {
                HomeFeedRadioPagePreview(it)
            } else {
                RadioPagePreview(it)
            }
            pagePreview?.let {
                // Fills its parent and is added at index 0, so it is drawn behind the siblings
                // already in the switcher's parent.
                it.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                (articlePreviewSwitcher.parent as? ViewGroup)?.addView(it, 0)
            }
        }

        articlePreviewImage = view.findViewById(R.id.article_preview_image)


        // The toolbar starts hidden while the playback controls are shown.
        radioToolbar.animateToHidden()
        playbackControlStatus.animateToVisible()

        binding.radioToolbarToc.setOnClickListener(OpenTocClickListener(1, this@RadioFragment))
        binding.radioToolbarClose.setOnClickListener(CloseClickListener(this@RadioFragment))
        binding.playbackControlPlay.setOnClickListener(PlayClickListener(this@RadioFragment))
        binding.playbackControlNext.setOnClickListener(NextClickListener(this@RadioFragment))
        binding.playbackControlPrev.setOnClickListener(PreviousClickListener(this@RadioFragment))
        binding.playbackControlSkip15.setOnClickListener(SkipForwardClickListener(this@RadioFragment))
        binding.playbackControlRewind15.setOnClickListener(RewindClickListener(this@RadioFragment))
        binding.playbackControlSpeed.setOnClickListener(SpeedClickListener(this@RadioFragment))
        binding.radioPlaybackProgress.setOnSeekBarChangeListener(SeekBarListener(this@RadioFragment))

        binding.root.setOnTouchListener(TouchListener())

        // The three flows are collected in separate coroutines in the view lifecycle's scope, so
        // collection stops when the view is destroyed, even if the fragment itself lives on.
        val viewStateFlow = viewModel.viewStateFlow
        val viewStateOwner = viewLifecycleOwner
        viewStateOwner.lifecycleScope.launch {
            ViewStateCollector(viewStateOwner, viewStateFlow, this@RadioFragment).collect()
        }
        val eventFlow = viewModel.eventFlow
        val eventOwner = viewLifecycleOwner
        eventOwner.lifecycleScope.launch {
            ProgressCollector(eventOwner, eventFlow, this@RadioFragment).collect()
        }
        val actionFlow = viewModel.actionFlow
        val actionOwner = viewLifecycleOwner
        actionOwner.lifecycleScope.launch {
            ViewStateCollector2(actionOwner, actionFlow, this@RadioFragment).collect()
        }

        // Both LiveData observers are bound to the view lifecycle, so they are removed with the
        // view.
        viewModel.tuner.observe(
            viewLifecycleOwner,
            TtsCheckLauncher(this@RadioFragment)
        )
        viewModel.vpPlaybackPosition.observe(
            viewLifecycleOwner,
            PlaybackPositionHandler(this@RadioFragment)
        )

        handleViewAction(RadioCommand.OpenPlayer(viewLifecycleOwner, args))
    }

    /** The masthead image could not be loaded: the plain title is shown in its place. */
    fun onImageLoadFailed() {
        ToolbarUpdater(this).invoke()
    }

    /**
     * The TogglePlay action is handled before the install activity is started, so it has already
     * run even when the launch fails. If no activity can handle the intent, the error is logged
     * and a non-cancelable dialog is shown whose Cancel button is given DismissAndFinishListener.
     */
    fun startTtsInstall(requestCode: Int) {
        val installIntent = Intent()
        installIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
        try {
            handleAction(RadioAction.TogglePlay)
            startActivityForResult(installIntent, requestCode)
        } catch (e: ActivityNotFoundException) {
            Logger.tag("RadioFragment")
            Logger.error(e)
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.error_dialog_title)
                .setMessage(R.string.error_tts_not_supported)
                .setCancelable(false)
                .setNegativeButton(
                    getString(R.string.btn_cancel),
                    DismissAndFinishListener(this)
                )
                .show()
        }
    }

    /**
     * Logs each action by class name, then dispatches it. The playlist and mediaController are
     * nullable, so an action whose target is null does nothing.
     */
    fun handleAction(action: RadioAction) {
        val vm = viewModel
        Logger.tag("RadioRadioAction")
        Logger.debug(action::class.java.simpleName)
        when (action) {
            RadioAction.PreviousPage -> vm.playlist?.previous()
            RadioAction.NextPage -> vm.playlist?.next()
            RadioAction.Stop -> {
                if (RadioDelayTracker.current() != null) {
                    throw NullPointerException()
                }
                // After this call, c() is issued as well whenever the view model reports that it
                // is not playing; Next below follows the same pattern with d().
                vm.mediaController?.a()
                if (!vm.isPlaying) {
                    vm.mediaController?.c()
                }
            }
            // Picks b() while the view model reports playing and c() otherwise.
            RadioAction.TogglePlay -> vm.mediaController?.run {
                if (vm.isPlaying) {
                    b()
                } else {
                    c()
                }
            }
            RadioAction.Pause -> vm.mediaController?.b()
            is RadioAction.Seek -> vm.mediaController?.e(action.position)
            RadioAction.Next -> {
                if (RadioDelayTracker.current() != null) {
                    throw NullPointerException()
                }
                vm.mediaController?.d()
                if (!vm.isPlaying) {
                    vm.mediaController?.c()
                }
            }
            RadioAction.SkipForward -> vm.mediaController?.g()
            RadioAction.Rewind -> vm.mediaController?.h()
            RadioAction.ChangeSpeed -> {
                if (RadioDelayTracker.current() != null) {
                    throw NullPointerException()
                }
                // Reads the stored rate (100 when unset) and steps it through the cycle 50, 100,
                // 150, 200 and back to 50. It then saves the new rate, posts it as view state and
                // passes it to the controller. For example, a stored 150 becomes 200, and a
                // missing value reads as 100 and becomes 150.
                val currentSpeed = ServiceLocator.getInstance().userSettings.preferences.getInt(
                    "playback_rate_v2",
                    100
                )
                // Unknown rates fall back to 150
                val newSpeed =  when(currentSpeed){
                    50 -> 100
                    100 -> 150
                    150 -> 200
                    200 -> 50
                    else -> 150
                }
                ServiceLocator.getInstance().userSettings.preferences
                    .edit()
                    .putInt("playback_rate_v2", newSpeed)
                    .apply()
                vm.postViewState(PlayerEvent.PlaybackRateChanged(newSpeed))
                vm.mediaController?.f(newSpeed)
            }
            is RadioAction.GoToPage -> vm.playlist?.goToPage(action.pageNumber)
        }
    }

    /**
     * Handles screen-level commands, logged the same way as handleAction but under its own tag.
     */
    fun handleViewAction(action: RadioCommand) {
        val vm = viewModel
        Logger.tag("RadioViewAction")
        Logger.debug(action::class.java.simpleName)
        when (action) {
            is RadioCommand.TtsInstalled -> {
                // Sends the command carried by TtsInstalled to the service with an empty Bundle of
                // extras.
                vm.serviceConnection.sendCommand(Bundle(), action.command)
            }
            is RadioCommand.Dismiss -> {
                // Disconnects the browser first, then stops transport only if a controller is
                // still held.
                vm.serviceConnection.browser.disconnect()
                vm.serviceConnection.mediaController?.let {
                    it.transportControls.stop()
                }
            }
            is RadioCommand.Back -> {
                // Does nothing unless the view model reports playing.
                if (vm.isPlaying) {
                    vm.mediaController?.run {
                        if (vm.isPlaying) {
                            b()
                        } else {
                            c()
                        }
                    }
                }
            }
            is RadioCommand.OpenPlayer -> {
                val connection = vm.serviceConnection
                val owner = action.lifecycleOwner
                // Each service LiveData, plus the interactive playback stream, feeds the view
                // model through an observer bound to the given owner, so all of them detach when
                // that lifecycle ends.
                connection.playbackState.observe(owner, PlaybackStateObserver(vm))
                connection.mediaMetadata.observe(owner, MediaMetadataObserver(vm))
                connection.mediaQueue.observe(owner, MediaQueueObserver(vm))
                vm.interactivePlayback.observe(owner, InteractivePlaybackObserver(vm, action.args))

                // The saved rate, defaulting to 100, is posted at once so the view state carries
                // it as soon as the player opens.
                val rate =
                    ServiceLocator.getInstance().userSettings.preferences.getInt("playback_rate_v2", 100)
                vm.postViewState(PlayerEvent.PlaybackRateChanged(rate))

                // Debounced by 500 ms on the main thread: a burst of playback events arriving less
                // than half a second apart reaches PlaybackEventHandler only as its last event.
                val playbackEvents = RxBus.instance
                    .observable(PlaybackEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .subscribe(PlaybackEventHandler(vm))
                val dataEvents = RxBus.instance.observable(DataProviderEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { DataProviderEventHandler(vm).invoke(it) }
                // Both subscriptions are kept in the view model's disposables while the owner
                // lives and are removed from them when it reaches ON_DESTROY.
                vm.disposables.add(playbackEvents)
                vm.disposables.add(dataEvents)
                owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        vm.disposables.remove(playbackEvents)
                        vm.disposables.remove(dataEvents)
                    }
                })
                // onServiceConnected runs on each value that connected delivers while the owner is
                // active.
                connection.connected.observe(owner) { vm.onServiceConnected() }
            }
            is RadioCommand.OpenIssue -> {
                // The date argument must be eight digits in year, month, day order. Other input
                // makes parse throw a ParseException.
                val date = SimpleDateFormat("yyyyMMdd", Locale.US).parse(action.date)
                vm.playbackHelper = ServiceLocator.getInstance().subscriptionManager.findByIssueIdAndDate(action.cid, date)


                // A FeedViewListener is created only when PDF is supported and the found issue is
                // ready; otherwise feedListener keeps its previous value.
                vm.playbackHelper?.let { issue ->
                    if (PdfDocument.isPDFSupported() && issue.isReady()) {
                        vm.feedListener = FeedViewListener(issue, true)
                    }
                }
            }
        }
    }

    /**
     * Returns at once when the host is finishing. Back presses and outside touches cannot dismiss
     * the dialog, so one of its three buttons must close it. Cancel runs negativeRunnable through
     * CancelClickListener.
     */
    fun showAlertDialog(
        message: String,
        positiveLabel: String,
        neutralLabel: String?,
        positiveRunnable: Runnable,
        negativeRunnable: Runnable,
        listener: com.google.firebase.messaging.v_2?
    ) {
        if (isFinishing) return

        AlertDialog.Builder(requireActivity())
            .setTitle(null)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(getString(R.string.btn_cancel), CancelClickListener(negativeRunnable))
            .setPositiveButton(positiveLabel, DismissClickListener(1, positiveRunnable))
            .setNeutralButton(neutralLabel, DialogClickListener(1, listener))
            .show()
    }

    /**
     * The request codes chain the TTS setup. 10001 launches the check-data activity under 10002,
     * and a passing check there reports TTS ready, just as 10000 does directly. super is called
     * for every code, including unknown ones.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            10000 -> handleViewAction(RadioCommand.TtsInstalled())
            10001 -> try {
                val installIntent =
                    Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA)
                startActivityForResult(installIntent, 10002)
            } catch (e: Throwable) {
                Logger.error(e)
                AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.error_dialog_title)
                    .setMessage(R.string.error_tts_not_supported)
                    .setCancelable(false)
                    .setNegativeButton(
                        getString(R.string.btn_cancel),
                        DismissAndFinishListener(this)
                    )
                    .show()
            }
            // Any result other than CHECK_VOICE_DATA_PASS shows a dialog whose positive button
            // runs RetryInstallRunnable and whose Cancel button runs FinishActivityRunnable.
            10002 -> if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                handleViewAction(RadioCommand.TtsInstalled())
            } else {
                showAlertDialog(
                    getString(R.string.tts_not_installed),
                    getString(R.string.btn_ok),
                    null,
                    RetryInstallRunnable(1, this),
                    FinishActivityRunnable(this),
                    null
                )
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fetched here so viewModel can be created later in bindView. The cast throws
        // ClassCastException if the holder's component is not a FragmentComponentImpl.
        viewModelProvider =
            (FragmentComponentHolder.component as FragmentComponentImpl).viewModelFactoryProvider.get()
    }

    /**
     * Runs after super: the session's disposables are cleared and its callback is dropped. Dismiss
     * then disconnects the service browser and stops transport.
     */
    override fun onDestroy() {
        super.onDestroy()
        playbackSession?.let {
            it.disposables.clear()
            if(it.dismissCallback != null){
                it.dismissCallback = null
            }
        }
        handleViewAction(RadioCommand.Dismiss)
    }

    companion object {

        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun formatTime(totalSeconds: Int): String {
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            return if (seconds < 10) "$minutes:0$seconds" else "$minutes:$seconds"
        }
    }
}
