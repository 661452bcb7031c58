// Stands for MiniDNS's org.minidns.dnsmessage.DnsMessage (not served here); c_2 stands for its RESPONSE_CODE enum.
package iz;

public final class a_2 {
    private a_2() {
    }

    /** DNS response codes (RFC 1035 and RFC 2136), with their wire values. */
    public enum c_2 {
        NO_ERROR(0),
        FORMAT_ERR(1),
        SERVER_FAIL(2),
        NX_DOMAIN(3),
        NO_IMP(4),
        REFUSED(5),
        YXDOMAIN(6),
        YXRRSET(7),
        NXRRSET(8),
        NOT_AUTH(9),
        NOT_ZONE(10);

        public final int value;

        c_2(int value) {
            this.value = value;
        }
    }
}
