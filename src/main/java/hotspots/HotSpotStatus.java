package hotspots;

/**
 * The hotspot the device is at, as the hotspot settings describe it: the kind of sponsored access
 * (0 when there is none), the hotspot's id ("0" for no particular hotspot), name, message,
 * industry and country, whether its notifications are on, and when radiant access expires.
 */
public class HotSpotStatus {
    public int sponsorship;
    public String id;
    public String name;
    public String message;
    public String industry;
    public String country;
    public boolean notificationEnabled = true;
    public long radiantExpiration;

    public HotSpotStatus(int sponsorship) {
        this.sponsorship = sponsorship;
    }

    /** The hotspot's id, as analytics names it. */
    public String getHotspotId() {
        return id;
    }

    /** The hotspot's industry, as analytics names it. */
    public String getCategory() {
        return industry;
    }
}
