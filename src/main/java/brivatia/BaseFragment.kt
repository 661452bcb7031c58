package brivatia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Base of the screens built from a view binding. The binding is inflated by [getBindingInflater]
 * (by default the static inflate(inflater, parent, attachToParent) of the binding class the
 * subclass names) and lives from onCreateView to onDestroyView. Once the view exists the binding
 * is handed to the subclass's hooks, in this order: [onViewBound], [onBindingCreated],
 * [onViewBindingCreated], [onBindingReady], [bindView], [bindContent].
 *
 * Screens that need no binding extend [BaseFragment2] directly.
 */
abstract class BaseFragment<VB : ViewBinding> : BaseFragment2 {

    constructor() : super()

    constructor(args: Bundle?) : super(args)

    private var _binding: VB? = null

    /** The view binding; only valid while the view exists. */
    val binding: VB
        get() = requireBinding()

    fun requireBinding(): VB =
        _binding ?: throw IllegalStateException("Binding of $this is only available while its view exists")

    /** How the binding is inflated: by default [createBinding]. */
    open fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB = createBinding

    /** The binding's inflate function as a screen names it: by default [inflater]. */
    open val createBinding: (LayoutInflater, ViewGroup?, Boolean) -> VB get() = inflater

    /** The binding's inflate function: by default the binding class's static inflate. */
    open val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB get() {
        val bindingClass = bindingClass()
        val inflate = bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
        return { inflater, parent, attach -> bindingClass.cast(inflate.invoke(null, inflater, parent, attach)) }
    }

    open fun onViewBound(binding: VB) {}

    open fun VB.onBindingCreated() {}

    open fun VB.onViewBindingCreated() {}

    open fun VB.onBindingReady() {}

    open fun VB.bindView() {}

    open fun VB.bindContent() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created = getBindingInflater().invoke(inflater, container, false)
        _binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val created = _binding ?: return
        onViewBound(created)
        created.onBindingCreated()
        created.onViewBindingCreated()
        created.onBindingReady()
        created.bindView()
        created.bindContent()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /** The binding class named as VB by the first generic superclass along the chain. */
    @Suppress("UNCHECKED_CAST")
    private fun bindingClass(): Class<VB> {
        var type: Class<*>? = javaClass
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType && superType.rawType == BaseFragment::class.java) {
                return superType.actualTypeArguments[0] as Class<VB>
            }
            type = type.superclass
        }
        throw IllegalStateException("$javaClass names no binding class")
    }
}
