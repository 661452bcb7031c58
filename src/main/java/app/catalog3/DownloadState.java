/*
 * Mutable holder for a download's progress, timestamp, message and item names, with the item list
 * starting out empty.
 */
package app.catalog3;

import java.util.ArrayList;
import java.util.List;

public final class DownloadState {

    public int progress;
    public long timestamp;
    public String message;
    public List<String> items = new ArrayList<>();

}
