package app.pagesets;

/**
 * The issue a page set was taken from: the publication's id, the issue date code
 * (yyyyMMdd), the edition number and the date as shown.
 */
public class PageSetItem extends no.PageSetItem {
    public String newspaperId;
    public String issueDate;
    public int edition;
    public String displayDate;
}
