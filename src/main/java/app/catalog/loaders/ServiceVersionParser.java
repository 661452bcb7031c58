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
        String str = attributes.getValue("name");
        String str2 = attributes.getValue("version");
        Object obj = map.get(str);
        booleanFlag.value = obj;
        if (obj != null) {
            ResourceDownloader resourceDownloader = (ResourceDownloader) obj;
            if (str2 == null) {
                str2 = "";
            }
            resourceDownloader.extraInfo = str2;
            synchronized (resourceDownloader.queue) {
                resourceDownloader.queue.clear();
            }
        }
    }
}
