// Stand-in for MiniDNS's DnsName (org.minidns.dnsname.DnsName; MiniDNS is not served): a DNS name, kept as its text.
package org.minidns.dnsname;

public final class DnsName implements CharSequence {
    private final String name;

    private DnsName(String name) {
        this.name = name;
    }

    /** The name for the given text, e.g. "host.example". */
    public static DnsName from(String name) {
        return new DnsName(name);
    }

    @Override
    public int length() {
        return name.length();
    }

    @Override
    public char charAt(int index) {
        return name.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return name.subSequence(start, end);
    }

    @Override
    public String toString() {
        return name;
    }
}
