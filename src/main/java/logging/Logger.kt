package logging

import timber.log.Timber

/**
 * The app's logging front. Every call is handed on to Timber, which passes it to the trees that
 * are planted (see app.logging.FileLogTree and app.logging.AndroidLogTree). A tag set with tag or
 * setTag applies to the next call on the same thread only, as in Timber.
 */
open class Logger protected constructor() {

    /** Logging calls by their readable names, on top of Timber's calls under their hidden names. */
    open class Tree : xz.a_2.a_3() {
        fun tag(tag: String) {
            Timber.tag(tag)
        }

        fun setTag(tag: String) {
            Timber.tag(tag)
        }

        fun log(message: String) {
            Timber.i(message)
        }

        fun logMessage(message: String) {
            Timber.i(message)
        }

        fun log(t: Throwable) {
            Timber.e(t)
        }

        fun log(t: Throwable, message: String, vararg args: Any?) {
            Timber.e(t, message, *args)
        }

        fun debug(message: String) {
            Timber.d(message)
        }

        fun debug(t: Throwable) {
            Timber.d(t)
        }

        fun info(message: String) {
            Timber.i(message)
        }

        fun w(message: String) {
            Timber.w(message)
        }

        fun warn(t: Throwable) {
            Timber.w(t)
        }

        fun e(t: Throwable) {
            Timber.e(t)
        }

        fun error(t: Throwable) {
            Timber.e(t)
        }

        fun error(message: String) {
            Timber.e(message)
        }

        fun error(t: Throwable, message: String) {
            Timber.e(t, message)
        }

        fun logError(t: Throwable) {
            Timber.e(t)
        }
    }

    class ErrorLogTree : Tree()

    class Channel : Tree()

    /** The root of the trees: trees added here receive every call made through the logger. */
    class Root : Tree() {
        fun addTree(tree: Timber.Tree) {
            Timber.plant(tree)
        }
    }

    companion object {
        @JvmField
        val instance = Tree()

        @JvmField
        val tree = instance

        @JvmField
        val main = instance

        @JvmField
        val root = Root()

        @JvmField
        val errors = ErrorLogTree()

        @JvmField
        val errorLogTree = errors

        @JvmField
        val DEFAULT = Channel()

        @JvmField
        val channel = DEFAULT

        @JvmStatic
        fun tag(tag: String) {
            instance.tag(tag)
        }

        @JvmStatic
        fun setTag(tag: String) {
            instance.setTag(tag)
        }

        /** Sets the tag of the next call and returns the tree to make it on. */
        @JvmStatic
        fun withTag(tag: String): Tree {
            instance.tag(tag)
            return instance
        }

        @JvmStatic
        fun logWithTag(tag: String, message: String) {
            instance.tag(tag)
            instance.log(message)
        }

        @JvmStatic
        fun log(message: String) {
            instance.log(message)
        }

        @JvmStatic
        fun log(t: Throwable) {
            instance.log(t)
        }

        @JvmStatic
        fun d(message: String) {
            instance.debug(message)
        }

        /** Same as xz.a_2.a_3.d: the throwable is logged as an error. */
        @JvmStatic
        fun d(t: Throwable) {
            instance.d(t)
        }

        @JvmStatic
        fun debug(message: String) {
            instance.debug(message)
        }

        @JvmStatic
        fun debug(t: Throwable) {
            instance.debug(t)
        }

        @JvmStatic
        fun i(message: String) {
            instance.info(message)
        }

        @JvmStatic
        fun info(message: String) {
            instance.info(message)
        }

        @JvmStatic
        fun e(message: String) {
            instance.error(message)
        }

        @JvmStatic
        fun e(t: Throwable) {
            instance.e(t)
        }

        @JvmStatic
        fun e(t: Throwable, message: String, vararg args: Any?) {
            instance.log(t, message, *args)
        }

        @JvmStatic
        fun error(t: Throwable) {
            instance.error(t)
        }

        @JvmStatic
        fun error(tag: String, t: Throwable) {
            instance.tag(tag)
            instance.error(t)
        }

        @JvmStatic
        fun logError(t: Throwable) {
            instance.logError(t)
        }

        @JvmStatic
        fun record(t: Throwable) {
            instance.error(t)
        }

        @JvmStatic
        fun report(t: Throwable) {
            instance.error(t)
        }
    }
}
