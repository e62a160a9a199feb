// Stand-in for MaterialSettings' MaterialSettingsItem, not served here: one row of a settings screen.
package com.kenumir.materialsettings;

import android.content.Context;
import android.view.View;

import com.kenumir.materialsettings.storage.StorageInterface;

public abstract class MaterialSettingsItem {
    protected final Context context;
    private final String name;

    public MaterialSettingsItem(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected StorageInterface getStorageInterface() {
        return ((MaterialSettings) context).getStorageInterface();
    }

    public abstract int getViewResource();

    public abstract void setupView(View view);

    public abstract void save();
}
