package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Bitmap;

import completable.CompletableCreator;
import logging.ErrorLogger;
import reactive.CompletableWork;
import util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;

public final class BitmapSaveTask implements CompletableWork {
    public final File file;
    public final Bitmap bitmap;

    public BitmapSaveTask(Bitmap bitmap, File file) {
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public final void subscribe(CompletableCreator.Emitter emitter) {
        File file = this.file;
        Bitmap bitmap = this.bitmap;
        int snapThreshold = BaseRenderView.SNAP_THRESHOLD;
        Throwable error = null;
        try {
            file.getParentFile().mkdirs();
            // Disposal is checked before the file is opened and again before compressing. A
            // cancelled save can therefore leave no file, or an empty one.
            if (!emitter.isDisposed()) {
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    if (!emitter.isDisposed()) {
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    }
                } finally {
                    StreamUtils.closeQuietly(stream);
                }
            }
        } catch (Throwable th) {
            ErrorLogger.log(th);
            error = th;
        } finally {
            // The bitmap is always released, whether or not it was saved
            try {
                bitmap.recycle();
            } catch (Throwable th) {
                ErrorLogger.log(th);
            }
        }
        if (error != null) {
            emitter.onError(error);
        } else {
            emitter.onComplete();
        }
    }
}
