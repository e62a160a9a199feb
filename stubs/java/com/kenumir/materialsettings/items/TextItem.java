// Stand-in for MaterialSettings' TextItem, not served here: a clickable row with a title and subtitle.
package com.kenumir.materialsettings.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kenumir.materialsettings.MaterialSettingsItem;
import com.kenumir.materialsettings.R;

public class TextItem extends MaterialSettingsItem {
    private String title;
    private String subtitle;
    private OnClickListener onclick;
    private TextView subtitleView;

    public TextItem(Context context, String name) {
        super(context, name);
    }

    public TextItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public TextItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public TextItem setOnclick(OnClickListener onclick) {
        this.onclick = onclick;
        return this;
    }

    public void updateSubTitle(String subtitle) {
        this.subtitle = subtitle;
        if (subtitleView != null) {
            showSubtitle();
        }
    }

    private void showSubtitle() {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getViewResource() {
        return R.layout.material_settings_text;
    }

    @Override
    public void setupView(View view) {
        ((TextView) view.findViewById(R.id.material_settings_title)).setText(title);
        subtitleView = (TextView) view.findViewById(R.id.material_settings_subtitle);
        showSubtitle();
        view.setOnClickListener(v -> {
            if (onclick != null) {
                onclick.onClick(this);
            }
        });
    }

    @Override
    public void save() {
    }

    public interface OnClickListener {
        void onClick(TextItem item);
    }
}
