package app.textview;

/**
 * Asks the dialog again to show the advanced search for the query, once it has had time to send
 * its online state.
 */
public final class ShowSearchTask implements Runnable {
    public final TextViewDialog dialog;
    public final String query;

    public ShowSearchTask(TextViewDialog dialog, String query) {
        this.dialog = dialog;
        this.query = query;
    }

    @Override
    public void run() {
        dialog.showAdvancedSearch(query);
    }
}
