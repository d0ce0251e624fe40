// Stand-in for the ad SDK's per-unit holder of preloaded pop content (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;

import java.util.HashMap;
import java.util.Map;

public class PopObjectHolder {

    public static class PopObject {
        private final Object nativeAd;
        private final NativeArticle nativeArticle;

        public PopObject(Object nativeAd, NativeArticle nativeArticle) {
            this.nativeAd = nativeAd;
            this.nativeArticle = nativeArticle;
        }

        public NativeArticle getNativeArticle() {
            return nativeArticle;
        }
    }

    private final Map<String, PopObject> objects = new HashMap<>();

    public PopObject get(String unitId) {
        return objects.get(unitId);
    }

    public void set(String unitId, Object nativeAd, NativeArticle nativeArticle) {
        objects.put(unitId, new PopObject(nativeAd, nativeArticle));
    }
}
