package app.textview;

/**
 * Runs one script in the dialog's web view, on the main thread where it is posted.
 */
public final class RunScriptTask implements Runnable {
    public final TextViewDialog dialog;
    public final String command;

    public RunScriptTask(TextViewDialog dialog, String command) {
        this.dialog = dialog;
        this.command = command;
    }

    @Override
    public void run() {
        dialog.webView.evaluateJavascript(command, null);
    }
}
