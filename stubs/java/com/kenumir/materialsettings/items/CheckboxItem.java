// Stand-in for MaterialSettings' CheckboxItem, not served here: a row whose check mark is kept in the storage under its name.
package com.kenumir.materialsettings.items;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.kenumir.materialsettings.MaterialSettingsItem;
import com.kenumir.materialsettings.R;

public class CheckboxItem extends MaterialSettingsItem {
    private String title;
    private String subtitle;
    private OnCheckedChangeListener listener;
    private CheckBox checkBox;

    public CheckboxItem(Context context, String name) {
        super(context, name);
    }

    public CheckboxItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public CheckboxItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public CheckboxItem setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getViewResource() {
        return R.layout.material_settings_checkbox;
    }

    @Override
    public void setupView(View view) {
        ((TextView) view.findViewById(R.id.material_settings_title)).setText(title);
        TextView subtitleView = (TextView) view.findViewById(R.id.material_settings_subtitle);
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
        checkBox = (CheckBox) view.findViewById(R.id.material_settings_checkbox);
        checkBox.setChecked(getStorageInterface().load(getName(), false));
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            save();
            if (listener != null) {
                listener.onCheckedChange(this, checked);
            }
        });
        view.setOnClickListener(v -> checkBox.toggle());
    }

    @Override
    public void save() {
        getStorageInterface().save(getName(), checkBox.isChecked());
    }

    public interface OnCheckedChangeListener {
        void onCheckedChange(CheckboxItem item, boolean checked);
    }
}
