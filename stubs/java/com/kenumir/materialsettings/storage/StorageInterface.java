// Stand-in for MaterialSettings' StorageInterface, not served here: where items keep their values.
package com.kenumir.materialsettings.storage;

public interface StorageInterface {
    boolean load(String key, boolean defaultValue);

    void save(String key, boolean value);
}
