/*
 * Holds an ArrayList of IssuePage entries and has no behaviour of its own.
 */
package app.editions.xml;

import app.article.IssuePage;
import java.util.ArrayList;

public final class EntryList {

    public ArrayList<IssuePage> entries;

}
