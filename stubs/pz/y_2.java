// Stands for MiniDNS's TXT record data (org.minidns.record.TXT; MiniDNS is not served).
package pz;

import java.nio.charset.StandardCharsets;
import java.util.List;

public final class y_2 {

    private final List<byte[]> characterStrings;

    public y_2(List<byte[]> characterStrings) {
        this.characterStrings = characterStrings;
    }

    /** The record's character strings, joined. */
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (byte[] part : characterStrings) {
            text.append(new String(part, StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return "\"" + getText() + "\"";
    }
}
