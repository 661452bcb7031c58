/*
 * Publishes issue date entries for one catalog under the active service. Construction loads once
 * and subscribes to service-change events. Each event goes through issueDisposables, then replaces
 * service and loads again. Every load result is converted by IssueDateMapper and handed to
 * issuesSubject, where observers read it.
 */
package issuelist

import app.core.Result
import app.core.newSubject
import app.di4.PressReaderApp
import app.events.ServiceChangedEvent
import app.search.LatestIssuesRepository
import bus.EventBus
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import java.util.Date

class IssueListViewModel(val catalogId: String, val repository: LatestIssuesRepository) {
  val initDisposables = lt.a_2()
  val issueDisposables = lt.a_2()
  /**
   * Read once at construction. While it is null, loadIssues does nothing until a service-change
   * event supplies a service.
   */
  var service: Service? = PressReaderApp.getInstance().serviceManager.getActiveService()

  var lastRefreshed: Date? = null
  val issuesSubject =
    newSubject<Result<List<IssueDateInfo>>>("create(...)")

  init {
    loadIssues()
    initDisposables.b(
      EventBus.instance
        .listen(ServiceChangedEvent::class.java)
        .i(kt.a_2.a())
        .j({ event ->
          //load the issues and dispose other ones on service change...
          issueDisposables.d()
          // Set before loadIssues because loadIssues reads this field, so the reload uses the new
          // service.
          service = event.service
          loadIssues()
        })
    )
  }

  fun loadIssues() {
    service?.let {
      // Issues are mapped to date infos and forwarded to the subject; errors are left unhandled
      val observer = qt.k_2<Result<List<IssueDateInfo>>>(
        { result ->
          issuesSubject.c(result)
        },
        ot.a_2.e,
        ot.a_2.c
      )
      // The repository subject is looked up by service and catalogId together.
      vt.w_2(repository.getIssuesSubject(Pair(it, catalogId)), IssueDateMapper)
        .d(observer)
      issueDisposables.b(observer)
    }
  }

  object IssueDateMapper : Function1<Result<List<Issue>>, Result<List<IssueDateInfo>>> {
    override fun invoke(issues: Result<List<Issue>>): Result<List<IssueDateInfo>> {
      // Null data becomes an empty list, and three issues become three IssueDateInfo entries in
      // the same order.
      return issues.copyWithData(
        issues.data?.map {
          IssueDateInfo(it)
        } ?: emptyList()
      )
    }
  }
}
