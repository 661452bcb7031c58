/*
 * Asks a list of image header parsers, in order, for an image's orientation or type and returns
 * the first answer other than the no-result value. The two stream methods mark the stream before
 * the loop and reset it after each parser, so every parser reads from the same start. A stream
 * that cannot mark is first wrapped in f0_2 with the pool. The ByteBuffer method instead calls
 * q8.a_2.c on the buffer after each parser.
 */
package com.bumptech.glide.load;

import d8.f0_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class a_2 {

    public static int a(ArrayPool pool, InputStream inputStream, List list) throws IOException {
        int loadOrientation = -1;
        if (inputStream == null) {
            return loadOrientation;
        }

        if (!inputStream.markSupported()) {
            inputStream = new f0_2(inputStream, pool);
        }

        // The mark limit is 5242880 bytes (5 × 1024 × 1024); a parser that reads further than that
        // before returning may make reset fail.
        inputStream.mark(5242880);
        int size = list.size();
        int imageType = 0;
        while (imageType < size) {
            ImageHeaderParser parser = (ImageHeaderParser) list.get(imageType);
            try {
                loadOrientation = parser.getOrientation(inputStream, pool);
                // -1 means the parser found no orientation, so the next parser is tried; with an
                // empty list or no match the result stays -1.
                if (loadOrientation != -1) {
                    break;
                }
            } finally {
                // Reset runs in finally, so a parser that throws still leaves the stream back at
                // the mark before the exception propagates.
                inputStream.reset();
            }

            imageType++;
        }

        return loadOrientation;
    }

    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType imageType;
            try {
                imageType = list.get(i).getType(byteBuffer);
            } finally {
                // This runs in finally, so it follows every parser call, including one that
                // throws.
                q8.a_2.c(byteBuffer);
            }
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType c(ArrayPool pool, InputStream inputStream, List list) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!inputStream.markSupported()) {
            inputStream = new f0_2(inputStream, pool);
        }

        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
            ImageHeaderParser.ImageType imageType;
            try {
                imageType = imageHeaderParser.getType(inputStream);
            } finally {
                inputStream.reset();
            }
            // If every parser reports UNKNOWN, or the list is empty, the method falls through to
            // UNKNOWN.
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
