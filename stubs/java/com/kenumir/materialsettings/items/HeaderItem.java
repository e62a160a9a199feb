// Stand-in for MaterialSettings' HeaderItem, not served here: a section title row.
package com.kenumir.materialsettings.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kenumir.materialsettings.MaterialSettingsItem;
import com.kenumir.materialsettings.R;

public class HeaderItem extends MaterialSettingsItem {
    private String title;

    public HeaderItem(Context context) {
        super(context, null);
    }

    public HeaderItem setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public int getViewResource() {
        return R.layout.material_settings_header;
    }

    @Override
    public void setupView(View view) {
        ((TextView) view).setText(title);
    }

    @Override
    public void save() {
    }
}
