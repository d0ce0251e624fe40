// Stand-in for the ad SDK core's key/value store interface (not in the tree, not served).
package com.zenvitec.buzzad.benefit.core.io;

public interface DataStore {

    void set(String key, Object value);

    Object get(String key, Class<?> type);
}
