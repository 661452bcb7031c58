package presenter

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A presenter driven by actions [A]: it keeps one state [S] for its view to draw and sends one-off
 * effects [E] (navigation, errors) that the view handles once. The first state comes from
 * [createInitialState].
 */
abstract class ChoreographyPresenterBase<A, E : Any, S> : ViewModel() {

    class StateHolder<S>(initial: S) {
        val state = MutableStateFlow(initial)
    }

    protected val stateHolder: StateHolder<S> by lazy { StateHolder(createInitialState()) }

    private val effectSubject = PublishSubject.create<E>()

    val state: StateFlow<S>
        get() = stateHolder.state

    val effects: Observable<E>
        get() = effectSubject

    protected abstract fun createInitialState(): S

    abstract fun handleEvent(event: A)

    protected fun updateState(state: S) {
        stateHolder.state.value = state
    }

    protected fun emit(effect: E) {
        effectSubject.onNext(effect)
    }

    /** Sends [effect] to the view, as the presenter's own callbacks do. */
    fun update(effect: E) {
        emit(effect)
    }

    open fun dispose() {
    }

    override fun onCleared() {
        dispose()
    }
}
