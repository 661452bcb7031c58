package appcore

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import io.CommentsRepository

/**
 * Reaches the component that fills the comment views' injected fields.
 */
object Injector {
    interface Component {
        fun inject(view: AddCommentView)

        fun inject(view: BaseCommentsThreadView)
    }

    /** Until the app sets its own, each view gets a repository over the app's service manager. */
    @JvmStatic
    var component: Component = DefaultComponent

    object DefaultComponent : Component {
        override fun inject(view: AddCommentView) {
            view.commentRepository = repository()
        }

        override fun inject(view: BaseCommentsThreadView) {
            view.commentRepository = repository()
        }

        private fun repository() = CommentsRepository(app.di4.ServiceLocator.getInstance().serviceManager)
    }
}
