package hotzonestatus;

/**
 * The hotspot status as the floating hotspot button reads it: {@link #code} is the kind of
 * sponsored access (1 active, 4 and 5 restricted, 0 none).
 */
public class HotSpotStatus {
    public int code;

    public HotSpotStatus(int code) {
        this.code = code;
    }
}
