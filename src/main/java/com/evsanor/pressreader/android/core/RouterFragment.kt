package com.evsanor.pressreader.android.core

import navigation.RouterActionHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import brivatia.BaseFragment2
import com.guardian.editions.R
import java.util.UUID

/**
 * Holds a stack of screens in its child fragment manager. Every screen added is one back stack
 * entry named by the screen's tag, so closing a screen also closes those stacked above it. The
 * screen below the top stays added but hidden.
 */
open class RouterFragment : BaseFragment2() {

    /** Answers a back press before the stack does; true when it was consumed. */
    fun interface BackHandler {
        fun onBack(): Boolean
    }

    private var initialized = false
    private var backHandler: BackHandler? = null
    private var popupHandler: BackHandler? = null

    /** Id of the view the screens are placed in. */
    open val containerId: Int
        get() = R.id.container

    val fragments: List<Fragment>
        get() = childFragmentManager.fragments

    val allFragments: List<Fragment>
        get() = fragments

    /** The pages this router holds now, bottom first. */
    val activeNavigationPages: List<Fragment>
        get() = fragments

    val fragmentCount: Int
        get() = fragments.size

    val backstackCount: Int
        get() = childFragmentManager.backStackEntryCount

    val backStackCount: Int
        get() = backstackCount

    val topFragment: Fragment?
        get() = fragments.lastOrNull()

    override val topBaseFragment: BaseFragment2?
        get() = topFragment as? BaseFragment2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = savedInstanceState?.getBoolean(KEY_INITIALIZED, false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(inflater.context).apply {
            id = containerId
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_INITIALIZED, initialized)
    }

    /** True once this router was given screens or its host finished setting it up. */
    fun isInit(): Boolean = initialized

    fun onHostCreated() {
        initialized = true
    }

    fun registerFragmentCallbacks(callbacks: FragmentManager.FragmentLifecycleCallbacks) {
        childFragmentManager.registerFragmentLifecycleCallbacks(callbacks, false)
    }

    fun setBackHandler(handler: BackHandler?) {
        backHandler = handler
    }

    fun setPopupHandler(handler: BackHandler?) {
        popupHandler = handler
    }

    fun clearDisabledPopUp() {
        popupHandler = null
    }

    /**
     * Puts [fragment] on top of the stack, or, with [clearStack], in place of the whole stack.
     * [configurer] sets up the transaction (animations) before it is committed.
     */
    @JvmOverloads
    fun addFragment(
        fragment: Fragment,
        clearStack: Boolean = false,
        configurer: ((FragmentTransaction) -> Unit)? = null,
        name: String? = null,
    ) {
        val fm = childFragmentManager
        if (fm.isStateSaved) return
        // A screen that adds another while it is being added here leaves the running transactions
        // to finish it.
        val nested = adding
        if (!nested) fm.executePendingTransactions()
        if (clearStack) {
            clearBackstack()
        }
        // Cleaners run before the fragment goes on, so the screens they pop are those below it.
        cleaners.toList().forEach { it(this, fm, fragment) }
        val previous = topFragment
        val tag = name ?: newEntryName(fragment)
        fm.beginTransaction().apply {
            configurer?.invoke(this)
            add(containerId, fragment, tag)
            if (previous != null) {
                hide(previous)
            }
            addToBackStack(tag)
        }.commit()
        if (!nested) {
            adding = true
            try {
                fm.executePendingTransactions()
            } finally {
                adding = false
            }
        }
        initialized = true
        context?.let { context -> routerActions.forEach { it(fm, fragment, context) } }
    }

    /** Set while [addFragment] runs the transactions that put a screen on the stack. */
    private var adding = false

    private val cleaners = mutableListOf<router.RouterActionHolder>()

    /** Registers [cleaner], whose block runs on this router each time it is about to put a fragment on its stack. */
    fun registerCleaner(cleaner: router.RouterActionHolder) {
        if (cleaner !in cleaners) {
            cleaners.add(cleaner)
        }
    }

    fun unregisterCleaner(cleaner: router.RouterActionHolder) {
        cleaners.remove(cleaner)
    }

    /** The screens on this router's stack, bottom first. */
    val stackFragments: List<Fragment>
        get() = fragments

    /** Closes the top screen; throws IllegalStateException when there is none to close. */
    fun popFragment() {
        val fm = childFragmentManager
        check(!fm.isStateSaved && fm.popBackStackImmediate()) { "Nothing to pop on $this" }
    }

    /**
     * Set while this router hands its start on to another screen, so that it does not build its
     * own first screen.
     */
    var isRedirecting: Boolean = false

    private val routerActions = mutableListOf<RouterActionHolder>()

    /** Registers [actions], whose block runs each time this router puts a fragment on its stack. */
    fun registerRouterActions(actions: RouterActionHolder) {
        if (actions !in routerActions) {
            routerActions.add(actions)
        }
    }

    fun setRootFragment(fragment: Fragment) {
        addFragment(fragment, clearStack = true)
    }

    /**
     * Opens a top-level screen: when the stack already holds one under [key] (by default the
     * screen's class name), the stack is popped back to it; otherwise [fragment] replaces the
     * stack.
     */
    @JvmOverloads
    fun openFragment(fragment: Fragment, key: String? = null) {
        val name = key ?: fragment.javaClass.name
        val fm = childFragmentManager
        if (fm.isStateSaved) return
        val existing = (0 until fm.backStackEntryCount).any { fm.getBackStackEntryAt(it).name == name }
        if (existing) {
            fm.popBackStackImmediate(name, 0)
        } else {
            addFragment(fragment, clearStack = true, name = name)
        }
    }

    /** Opens [fragment] as the top-level screen of [page], as [openFragment] does with [page] as its key. */
    fun openPage(page: String, fragment: Fragment) = openFragment(fragment, page)

    /** The same as [presentFragment]. */
    @JvmOverloads
    fun showFragment(fragment: Fragment, tag: String? = null, configurer: ((FragmentTransaction) -> Unit)? = null) =
        presentFragment(fragment, tag, configurer)

    /** Shows a dialog screen over this router, or stacks any other screen. */
    fun presentFragment(fragment: Fragment, tag: String?, configurer: ((FragmentTransaction) -> Unit)?) {
        if (fragment is DialogFragment) {
            if (!childFragmentManager.isStateSaved) {
                fragment.show(childFragmentManager, tag)
            }
        } else {
            addFragment(fragment, configurer = configurer, name = tag)
        }
    }

    /** Closes [fragment] together with every screen stacked above it. */
    fun closeFragment(fragment: Fragment) {
        val fm = childFragmentManager
        if (fm.isStateSaved) return
        val name = fragment.tag
        val stacked = name != null && (0 until fm.backStackEntryCount).any { fm.getBackStackEntryAt(it).name == name }
        if (stacked) {
            fm.popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else if (fragment.isAdded && fragment.parentFragmentManager === fm) {
            fm.beginTransaction().remove(fragment).commitNow()
        }
    }

    fun clearBackstack() {
        val fm = childFragmentManager
        if (fm.isStateSaved || fm.backStackEntryCount == 0) return
        fm.popBackStackImmediate(fm.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /** Drops every stacked screen; the same as [clearBackstack]. */
    fun clearHistory() = clearBackstack()

    fun clearStack() = clearBackstack()

    /** Stacks [fragment] on top of the screens shown. */
    fun navigateTo(fragment: Fragment) = addFragment(fragment)

    /** Stacks [fragment] with the transaction set up by [configurer] (its animations). */
    fun navigateTo(fragment: Fragment, configurer: ((FragmentTransaction) -> Unit)?) =
        addFragment(fragment, configurer = configurer)

    /** Closes the screens stacked on this router, so that the next one opened is shown alone. */
    fun close() = clearBackstack()

    /** Closes [fragment] with the screens stacked above it. */
    fun close(fragment: Fragment) = closeFragment(fragment)

    /** Closes every screen stacked on this router. */
    fun closeAll() = clearBackstack()

    fun fragmentCount(): Int = fragmentCount

    fun fragmentList(): List<Fragment> = fragments

    fun push(fragment: Fragment) = addFragment(fragment)

    /** Goes back one screen by closing the top stacked one; false when nothing is stacked. */
    fun navigateBack(): Boolean {
        val fm = childFragmentManager
        if (fm.backStackEntryCount == 0 || fm.isStateSaved) return false
        fm.popBackStackImmediate()
        return true
    }

    /** Empties the router, so the next screen opened on it is the only one shown. */
    fun reset() {
        clearBackstack()
    }

    /**
     * The popup handler, the back handler and the top screen are asked in turn; when none
     * consumes the press, the top screen is closed. False when the stack is empty.
     */
    override fun handleBack(): Boolean {
        if (popupHandler?.onBack() == true) return true
        if (backHandler?.onBack() == true) return true
        if (topBaseFragment?.handleBack() == true) return true
        val fm = childFragmentManager
        if (fm.backStackEntryCount == 0 || fm.isStateSaved) return false
        fm.popBackStackImmediate()
        return true
    }

    /** Builds the view of the screen now on top afresh (detached and attached again). */
    fun refresh() {
        val fm = childFragmentManager
        if (fm.isStateSaved) return
        val top = fm.fragments.lastOrNull { it.isAdded && !it.isHidden } ?: return
        fm.beginTransaction().detach(top).attach(top).commit()
    }

    /** Has the activity rebuild its toolbar menu for the screen now on top. */
    fun refreshToolbar() {
        activity?.invalidateOptionsMenu()
    }

    private fun newEntryName(fragment: Fragment): String =
        fragment.javaClass.name + "@" + UUID.randomUUID()

    companion object {
        private const val KEY_INITIALIZED = "RouterFragment.initialized"
    }
}
