// Stands for the project's page set item: one issue of a page set.
package no;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PageSetItem {

    /** Format of dateText, the issue date code. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);

    public String title;
    public String dateText;
    public int sortOrder;
}
