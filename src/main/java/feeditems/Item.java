package feeditems;

/**
 * One row of a feed list, under the name the row models implement; the holders bind
 * {@link app.feeditems.Item}, which this extends.
 */
public interface Item extends app.feeditems.Item {
}
