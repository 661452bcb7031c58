package app.catalog.loaders;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.bus.EventBus;
import app.core.BooleanFlag;
import app.events.ResourceUrlUpdated;
import app.resources.ResourceDownloader;

public final class ItemIdParser implements EndTextElementListener {
    public final BooleanFlag target;

    public ItemIdParser(BooleanFlag booleanFlag) {
        this.target = booleanFlag;
    }

    @Override
    public final void end(String url) {
        BooleanFlag booleanFlag = this.target;
        if (!TextUtils.isEmpty(url) && booleanFlag.value != null) {
            ResourceDownloader resourceDownloader = (ResourceDownloader) booleanFlag.value;
            if (!TextUtils.isEmpty(url)) {
                synchronized (resourceDownloader.queue) {
                    resourceDownloader.queue.add(url);
                }
            }
            EventBus.instance.post(new ResourceUrlUpdated(((ResourceDownloader) booleanFlag.value).resourceName));
        }
    }
}
