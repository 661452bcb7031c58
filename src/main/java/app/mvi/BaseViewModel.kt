package app.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di5.UiEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * A presenter that keeps the screen's state and sends it one-off events. The screen reports what
 * happened through [onEvent].
 */
abstract class BaseViewModel : ViewModel() {

    private val _state: MutableStateFlow<BaseState> by lazy { MutableStateFlow(createInitialState()) }
    val state: StateFlow<BaseState>
        get() = _state

    private val _events = Channel<UiEvent>(Channel.BUFFERED)
    val events: Flow<UiEvent> = _events.receiveAsFlow()

    abstract fun createInitialState(): BaseState

    abstract fun onEvent(event: BaseEvent)

    open fun dispose() {}

    protected fun setState(state: BaseState) {
        _state.value = state
    }

    protected fun sendEvent(event: UiEvent) {
        viewModelScope.launch { _events.send(event) }
    }

    override fun onCleared() {
        dispose()
        super.onCleared()
    }
}
