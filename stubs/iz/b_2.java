// Stands for MiniDNS's org.minidns.dnsmessage.Question (not served here): the name and record type asked for.
package iz;

public final class b_2 {
    /** The DNS name (MiniDNS's DnsName is a CharSequence). */
    public final CharSequence name;
    public final pz.u_2.c_2 type;

    public b_2(CharSequence name, pz.u_2.c_2 type) {
        if (name == null || type == null) {
            throw new NullPointerException("name and type are required");
        }
        this.name = name;
        this.type = type;
    }
}
