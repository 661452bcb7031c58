package brivatia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.BaseActivity
import com.evsanor.pressreader.android.core.RouterFragment
import navigation.MainActivity
import navigation.NavigationController

/**
 * Base of the screens that live in a [RouterFragment]. A screen opened for a result carries a
 * request code and, optionally, a target screen; when it finishes, its result goes to the target
 * if that is a [ResultHandler], otherwise to the activity if that is one.
 */
open class BaseFragment2() : Fragment() {

    constructor(args: Bundle?) : this() {
        if (args != null) {
            arguments = args
        }
    }

    /** The arguments, or an empty bundle when none were given. */
    val args: Bundle
        @JvmName("argsBundle") get() = arguments ?: Bundle()

    /** The same bundle as [args], for the callers that ask for it as a call. */
    fun getArgs(): Bundle = args

    /** Subscriptions tied to this screen; the screens clear it when their view goes. */
    val subscription = io.reactivex.disposables.CompositeDisposable()

    var requestCode: Int = -1

    var resultCode: Int = Activity.RESULT_CANCELED
        private set

    var resultData: Intent? = null
        private set

    var targetBaseFragment: BaseFragment2? = null
        private set

    /**
     * Tells this screen apart from every other one, and stays the same when the screen is
     * recreated from its saved state, so a result can be addressed to it.
     */
    @get:JvmName("instanceIdRef")
    var instanceId: String = java.util.UUID.randomUUID().toString()
        private set

    fun getInstanceId(): String = instanceId

    private var lastRouter: RouterFragment? = null

    /**
     * The router this screen is stacked in, looked up through the parent fragments; once the screen
     * is closed, the router it was stacked in (a screen that closes itself hands on to it after).
     */
    val routerFragment: RouterFragment?
        get() {
            var parent = parentFragment
            while (parent != null) {
                if (parent is RouterFragment) {
                    lastRouter = parent
                    return parent
                }
                parent = parent.parentFragment
            }
            return if (isAdded) null else lastRouter
        }

    val activityAsMain: MainActivity?
        get() = activity as? MainActivity

    val activityAsBase: BaseActivity?
        get() = activity as? BaseActivity

    val dialogRouter: RouterFragment?
        get() = activityAsMain?.getDialogRouter()

    val mainRouter: RouterFragment?
        get() = activityAsMain?.getMainRouter()

    val pageController: NavigationController
        get() = PressReaderApp.getInstance().getNavigationController()

    /** True once this screen is on its way out: not added, being removed, or its activity finishing. */
    open val isFinishing: Boolean
        get() = !isAdded || isRemoving || activity?.isFinishing != false

    /** The bottom navigation bar, to mark the tab of the screen shown. */
    val navController: app.navigation.NavTabType
        @JvmName("navTabs") get() = PressReaderApp.getInstance().getNavTabType()

    /** The screen shown on top inside this one; only screens that hold others have one. */
    open val topBaseFragment: BaseFragment2?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lastRouter = routerFragment
        if (savedInstanceState != null) {
            requestCode = savedInstanceState.getInt(KEY_REQUEST_CODE, requestCode)
            resultCode = savedInstanceState.getInt(KEY_RESULT_CODE, resultCode)
            resultData = savedInstanceState.getParcelable(KEY_RESULT_DATA)
            instanceId = savedInstanceState.getString(KEY_INSTANCE_ID) ?: instanceId
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_REQUEST_CODE, requestCode)
        outState.putInt(KEY_RESULT_CODE, resultCode)
        outState.putParcelable(KEY_RESULT_DATA, resultData)
        outState.putString(KEY_INSTANCE_ID, instanceId)
    }

    /** Back press; true when this screen consumed it. */
    open fun handleBack(): Boolean = false

    /** Brings the screen's list back to its top, as when its tab is chosen again; by default nothing. */
    open fun onNavigateUp() {}

    fun setTargetBaseFragment(target: BaseFragment2?, requestCode: Int = this.requestCode) {
        targetBaseFragment = target
        this.requestCode = requestCode
    }

    /** Hands this screen's result to [target]: [setTargetBaseFragment]. */
    fun setCustomTargetController(target: BaseFragment2?) = setTargetBaseFragment(target)

    fun setResult(resultCode: Int, data: Intent? = null) {
        this.resultCode = resultCode
        this.resultData = data
    }

    /** Closes this screen and hands its result on; true when a handler took the result. */
    fun finish(): Boolean {
        // The handler is found before closing, while this screen is still attached.
        val handler = (targetBaseFragment as? ResultHandler) ?: (activity as? ResultHandler)
        routerFragment?.closeFragment(this)
        return handler?.onFragmentResult(this, resultCode, resultData) ?: false
    }

    /** The toolbar's up button: closes this screen, as [finish] does. */
    fun fragmentNavigateUp(view: android.view.View) {
        finish()
    }

    fun finishWithResult(resultCode: Int, data: Intent?): Boolean {
        setResult(resultCode, data)
        return finish()
    }

    fun finishWithTargetController(resultCode: Int): Boolean = finishWithResult(resultCode, resultData)

    /**
     * Pops the back stack this screen sits in (its router's), as FragmentManager.popBackStack does
     * with [name] and [flags]: a null name and no flags take off the top entry.
     */
    fun popBackStack(flags: Int, name: String?) {
        parentFragmentManager.popBackStack(name, flags)
    }

    fun hideKeyboard(token: IBinder?) {
        if (token == null) return
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(token, 0)
    }

    companion object {
        private const val KEY_REQUEST_CODE = "BaseFragment2.requestCode"
        private const val KEY_RESULT_CODE = "BaseFragment2.resultCode"
        private const val KEY_RESULT_DATA = "BaseFragment2.resultData"
        private const val KEY_INSTANCE_ID = "BaseFragment2.instanceId"
    }
}
