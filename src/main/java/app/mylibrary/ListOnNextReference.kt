/*
 * Forwards each issue list to the given BehaviorSubject; the view model uses it for reloads
 * triggered by catalog change events.
 */
package app.mylibrary

import app.library3.Issue
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ListOnNextReference(private val receiver: BehaviorSubject<List<Issue>>) : (List<Issue>) -> Unit {
    override fun invoke(p1: List<Issue>) {
        receiver.onNext(p1)
    }
}
