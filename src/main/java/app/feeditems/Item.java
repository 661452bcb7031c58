package app.feeditems;

/**
 * One row of a home feed list.
 */
public interface Item extends feeditems.Item {
}
