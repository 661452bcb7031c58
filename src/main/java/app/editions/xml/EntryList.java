package app.editions.xml;

import java.util.ArrayList;

public final class EntryList {

    /**
     * Not initialised here, so it is null until a caller assigns a list.
     */
    public ArrayList entries;

}
