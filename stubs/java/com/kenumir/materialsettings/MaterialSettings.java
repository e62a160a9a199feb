// Stand-in for MaterialSettings (com.kenumir.materialsettings), not served here: a settings screen built from items.
package com.kenumir.materialsettings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.kenumir.materialsettings.storage.StorageInterface;

public abstract class MaterialSettings extends AppCompatActivity {
    private LinearLayout content;
    private StorageInterface storage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_settings);
        content = (LinearLayout) findViewById(R.id.material_settings_content);
        storage = initStorageInterface();
    }

    public void addItem(MaterialSettingsItem item) {
        View view = getLayoutInflater().inflate(item.getViewResource(), content, false);
        item.setupView(view);
        content.addView(view);
    }

    public abstract StorageInterface initStorageInterface();

    public StorageInterface getStorageInterface() {
        return storage;
    }
}
