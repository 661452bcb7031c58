package app.catalog.loaders;

import android.sax.StartElementListener;

import java.util.AbstractMap;
import java.util.Map;

import org.xml.sax.Attributes;

import app.core.BooleanFlag;
import app.resources.ResourceDownloader;

public final class ServiceVersionParser implements StartElementListener {
    public final BooleanFlag flag;
    public final Map<String, ResourceDownloader> entriesByName;

    public ServiceVersionParser(BooleanFlag booleanFlag, AbstractMap abstractMap) {
        this.flag = booleanFlag;
        this.entriesByName = abstractMap;
    }

    @Override
    public final void start(Attributes attributes) {
        BooleanFlag booleanFlag = this.flag;
        Map<String, ResourceDownloader> map = this.entriesByName;
        String name = attributes.getValue("name");
        String version = attributes.getValue("version");
        Object entry = map.get(name);
        booleanFlag.value = entry;
        if (entry != null) {
            ResourceDownloader resourceDownloader = (ResourceDownloader) entry;
            if (version == null) {
                version = "";
            }
            resourceDownloader.extraInfo = version;
            synchronized (resourceDownloader.queue) {
                resourceDownloader.queue.clear();
            }
        }
    }
}
