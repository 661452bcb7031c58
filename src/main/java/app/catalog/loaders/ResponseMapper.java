package app.catalog.loaders;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.collections.CollectionInfo;
import kotlin.jvm.functions.Function1;

public final class ResponseMapper implements mt.i_2 {
    public final Object payload;
    public final int kind;

    public ResponseMapper(int n, Serializable serializable) {
        this.kind = n;
        this.payload = serializable;
    }

    @Override
    public final Object apply(Object object) {
        Object object3 = payload;
        switch (kind) {
            case 0: {
                // Pairs each requested key with the collections of the response at the same position
                Set set = (Set) object3;
                Object[] responses = (Object[]) object;
                HashMap map = new HashMap(set.size());
                int n = 0;
                for (String key : (Set<String>) set) {
                    JsonArray array = ((JsonElement) responses[n]).getAsJsonObject().get("collections").getAsJsonArray();
                    HashSet collections = new HashSet(array.size());
                    for (int i = 0; i < array.size(); i++) {
                        collections.add(new CollectionInfo(array.get(i).getAsJsonObject()));
                    }
                    map.put(key, collections);
                    n++;
                }
                return map;
            }
            default:
                return (Boolean) androidx.core.app.d_2.a((Function1) object3, "$tmp0", object, "p0", object);
        }
    }
}
