package io.jalbetix.androidsdk.publication;

/** A resource of the open publication held by the page as a blob: its spine href and blob URL. */
public class Blob {
    public String href;
    public String path;
    public String type;
}
