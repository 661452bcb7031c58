package mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * A view model that keeps the screen's [ViewState] (starting at [initialState]), takes the
 * screen's [ViewEvent]s through [onEvent] and sends it one-off navigation [Intent]s.
 */
abstract class BaseViewModel : ViewModel() {

    /** The state shown before anything has been emitted. */
    abstract val initialState: ViewState

    private val _state: MutableStateFlow<ViewState> by lazy { MutableStateFlow(initialState) }

    /** The latest state; a new collector gets it at once. */
    val state: StateFlow<ViewState>
        get() = _state

    private val _navigation = Channel<Intent>(Channel.BUFFERED)

    /** Navigation steps, each delivered to one collector. */
    val navigation: Flow<Intent> = _navigation.receiveAsFlow()

    abstract fun handleEvent(event: ViewEvent)

    /** Entry point for the screen's events. */
    fun onEvent(event: ViewEvent) {
        handleEvent(event)
    }

    protected fun emitState(state: ViewState) {
        _state.value = state
    }

    protected fun emitNavigation(event: Intent) {
        viewModelScope.launch { _navigation.send(event) }
    }
}
