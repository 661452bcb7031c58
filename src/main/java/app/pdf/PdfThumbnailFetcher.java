/*
 * Renders one PDF page for Glide as a PNG stream. loadData draws the page at its full size, then
 * scales and crops it to the requested box according to the key's fit flags, and hands the bytes
 * to the callback. All the work runs synchronously inside loadData, so cleanup and cancel have
 * nothing to release or stop.
 */
package app.pdf;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import ep.odyssey.PdfDocument;

import app.article.IssuePage;
import app.article.LayoutRect;

import app.library3.Issue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class PdfThumbnailFetcher implements DataFetcher<InputStream> {
    public final PdfModelKey model;
    public final int width;
    public final int height;

    public PdfThumbnailFetcher(PdfModelKey pdfModelKey, int width, int height) {
        this.model = pdfModelKey;
        // A non-positive width means no size was requested, so the page rect's size is used and
        // the height argument is ignored.
        if (width > 0) {
            this.width = width;
            this.height = height;
        } else {
            LayoutRect layoutRect = pdfModelKey.pageInfo.rect;
            this.width = layoutRect.width;
            this.height = layoutRect.height;
        }
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        PdfModelKey pdfModelKey = this.model;
        IssuePage issuePage = pdfModelKey.pageInfo;
        Issue issue = issuePage.issueRef;
        int targetWidth = this.width;
        int targetHeight = this.height;
        int pageWidth;
        int pageHeight;
        float scaleX;
        float scaleY;
        // Issue dimensions of zero fall back to the page rect; without an issue the page is drawn
        // at the target size with no scaling.
        if (issue != null) {
            pageWidth = issue.width;
            if (pageWidth == 0) {
                pageWidth = issuePage.rect.width;
            }
            pageHeight = issue.height;
            if (pageHeight == 0) {
                pageHeight = issuePage.rect.height;
            }
            scaleX = targetWidth * 1.0f / pageWidth;
            scaleY = targetHeight * 1.0f / pageHeight;
        } else {
            pageWidth = targetWidth;
            pageHeight = targetHeight;
            scaleX = 1.0f;
            scaleY = 1.0f;
        }
        // The scaled bitmap is one pixel larger than the crop, so cropping from 0,0 never runs
        // past its bounds, which createBitmap would reject.
        int scaledWidth = targetWidth + 1;
        int scaledHeight = targetHeight + 1;
        int cropHeight;
        if (pdfModelKey.fitWidth) {
            scaleX = Math.max(scaleX, scaleY);
            float widthScaled = pageWidth * scaleX;
            scaledWidth = (int) (widthScaled + 1.0f);
            targetWidth = (int) widthScaled;
            float heightScaled = pageHeight * scaleX;
            scaledHeight = (int) (heightScaled + 1.0f);
            cropHeight = (int) heightScaled;
        } else {
            cropHeight = targetHeight;
        }
        // Example: a 1000x1500 page with a 200x400 target gives scaleX 0.2, so the height scales
        // to 300, the bitmap to 201x301 and the crop to 200x300, which keeps the page's aspect
        // instead of stretching it to 400.
        if (pdfModelKey.fitHeight) {
            float heightScaled = pageHeight * scaleX;
            scaledHeight = (int) (1.0f + heightScaled);
            cropHeight = Math.min((int) heightScaled, this.height);
        }
        PdfDocument document = pdfModelKey.pdfSource.getPage(issuePage.pageIndex);
        Issue sourceIssue = pdfModelKey.pdfSource.getIssue();
        int backgroundColor;
        int storedColor;
        if (sourceIssue != null && (storedColor = sourceIssue.backgroundColor) > 0) {
            // stored as RGB; adds a fully opaque alpha channel
            backgroundColor = storedColor - 16777216;
        } else {
            // -1 is opaque white.
            backgroundColor = -1;
        }
        // RGB_565 uses two bytes per pixel and has no alpha channel.
        Bitmap pageBitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
        // A missing document or a failed render is reported through the callback instead of
        // thrown.
        if (document == null || !document.renderPageToBitmapWithBackground(pageBitmap, issuePage.pageIndex, 1.0f, 1.0f, backgroundColor)) {
            callback.onLoadFailed(new RuntimeException("PDF Rendering failed"));
            return;
        }
        Bitmap croppedBitmap = Bitmap.createBitmap(Bitmap.createScaledBitmap(pageBitmap, scaledWidth, scaledHeight, true), 0, 0, targetWidth, cropHeight);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect.
        croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        callback.onDataReady(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
    }
}
