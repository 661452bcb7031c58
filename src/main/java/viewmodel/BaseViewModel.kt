package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvi.UiAction
import app.mvi.UiEvent
import app.mvi.UiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * A view model that takes the screen's actions, keeps one state of type S and sends one-off events
 * of type E.
 */
abstract class BaseViewModel<A : UiAction, S : UiState, E : UiEvent> : ViewModel() {

    private val _state: MutableStateFlow<S> by lazy { MutableStateFlow(getInitialState()) }

    /** The current state; a new collector gets the latest one at once. */
    val state: StateFlow<S>
        get() = _state

    private val _events = Channel<E>(Channel.BUFFERED)

    /** One-off events, each delivered to one collector. */
    val events: Flow<E> = _events.receiveAsFlow()

    abstract fun getInitialState(): S

    abstract fun onEvent(event: A)

    /** Entry point for the screen's actions. */
    fun onAction(action: A) {
        onEvent(action)
    }

    fun updateState(state: S) {
        _state.value = state
    }

    fun sendEvent(event: E) {
        viewModelScope.launch { _events.send(event) }
    }

    /** Posts an app-wide event on the event bus. */
    open fun emit(event: Any) {
        app.bus.EventBus.post(event)
    }
}
