package app.tasks

/** A piece of work that a runnable hands on to, run where the runnable runs. */
fun interface Task {
    fun execute()
}
