// Stands for the project's page set: the items of a set of pages shown together.
package no;

import java.util.ArrayList;
import java.util.List;

public class PageSet {
    public List<Object> items = new ArrayList<>();
}
