package profile

import com.evsanor.pressreader.android.view.model.UserInfo
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import services.LoadState

/** The latest load state of one service's user profile; observers get it and each later one. */
class ProfileState {
    private val states: BehaviorSubject<LoadState<UserInfo>> = BehaviorSubject.create()

    /** The state published last; null while nothing is published yet. */
    val state: LoadState<UserInfo>?
        get() = states.value

    fun update(state: LoadState<UserInfo>) {
        states.onNext(state)
    }

    fun observe(): Observable<LoadState<UserInfo>> = states
}
