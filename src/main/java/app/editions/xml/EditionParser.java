package app.editions.xml;

import app.article.IssuePage;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 	Holds the pages and page items collected while parsing the xml sections layout
 */
public final class EditionParser {

	/**
	 * Created on the first finished page, so it is null until then.
	 */
	public ArrayList pages;
	public IssuePage currentPage;
	public LinkedList articles;

}
