package app.statistics.model;

import java.util.List;

/**
 * A batch of reading statistics of one kind (type); the entries are stored together.
 */
public class ReadingMapStats {
    public int type;

    public final List<? extends ReadingMapEntry> entries;

    public ReadingMapStats(int type, List<? extends ReadingMapEntry> entries) {
        this.type = type;
        this.entries = entries;
    }
}
