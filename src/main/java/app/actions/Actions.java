package app.actions;

/**
 * Helpers for building service addresses.
 */
public final class Actions {

    private Actions() {
    }

    /**
     * Starts an address on baseUrl that ends in exactly one slash, so a relative path can be
     * appended: "https://host/api" and "https://host/api/" both give "https://host/api/".
     */
    public static StringBuilder urlBuilder(String baseUrl) {
        StringBuilder url = new StringBuilder(baseUrl != null ? baseUrl : "");
        int length = url.length();
        while (length > 1 && url.charAt(length - 1) == '/' && url.charAt(length - 2) == '/') {
            url.setLength(--length);
        }
        if (length == 0 || url.charAt(length - 1) != '/') {
            url.append('/');
        }
        return url;
    }
}
