package pagesets;

/**
 * One page of a page set, with what is needed to load and show it: the publication id, the page
 * number and sizes, the issue version and date, and the ticket for the page image.
 */
public class PageSetItem extends app.pagesets.PageSetItem {
    public String cid;
    public String issueTitle;
    public String dateAsString;
    public int version;
    public String ticket;
    public int page;
    public int pageWidth;
    public int pageHeight;
    /** The width the page image is requested at. */
    public int imageWidth;
}
