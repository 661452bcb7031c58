package reading;

/**
 * An issue as an open document: the library issue with its layout, which holds the pages and page
 * sets the reader shows.
 */
public class IssueDocument extends app.library3.Issue {
}
