package appcore

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView

/**
 * Reaches the component that fills the comment views' injected fields.
 */
object Injector {
    interface Component {
        fun inject(view: AddCommentView)

        fun inject(view: BaseCommentsThreadView)
    }

    @JvmStatic
    lateinit var component: Component
}
