package viewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job

/** Keeps the viewer's state and the playback that goes with the shown content. */
class ViewerViewModel : ViewModel() {

    private val _state = MutableLiveData<ViewerState>(ViewerState.Loading)
    val state: LiveData<ViewerState>
        get() = _state

    /** The helper that plays the shown content aloud, when playback was started. */
    var playbackHelper: Any? = null

    /** Work started for the shown content that has not finished yet. */
    var pendingJob: Job? = null

    /** The playback state of the article being read aloud. */
    var currentArticle: Any? = null

    /** Cancels pending work and shows the loading state again. */
    fun reset() {
        pendingJob?.cancel()
        pendingJob = null
        _state.postValue(ViewerState.Loading)
    }

    /** Shows the given state; may be called from any thread. */
    fun postAction(state: ViewerState) {
        _state.postValue(state)
    }
}
