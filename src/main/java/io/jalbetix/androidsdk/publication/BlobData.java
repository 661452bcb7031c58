package io.jalbetix.androidsdk.publication;

import java.util.List;

/** The blobs the page holds for the open publication. */
public class BlobData {
    public List<Blob> blobs;
    public String baseUrl;
}
