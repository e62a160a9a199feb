/*
 * Settings row that shows eight gradient-theme circles in a horizontal LinearLayout. Tapping a
 * circle saves its index as the gradient theme number, shows that circle at full opacity and size,
 * dims and shrinks the others, and then notifies an optional listener. setupView calls
 * createCircle for each index, and createCircle appends the circle's background view to circles.
 * List positions therefore match theme numbers only if setupView runs once per instance.
 */
package misc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kenumir.materialsettings.MaterialSettingsItem;
import com.only5c.bible.R;

import helpers.ThemeHelper;

import java.util.ArrayList;

public class ThemeSelectorItem extends MaterialSettingsItem {
    Context ctx;
    OnClickListener onclick;
    /**
     * Circle background views in theme-index order, filled by createCircle.
     */
    ArrayList<RelativeLayout> circles;

    public ThemeSelectorItem(Context ctx, String name) {
        super(ctx, name);
        this.ctx = ctx;
        circles = new ArrayList<>(8);
    }

    @Override
    public int getViewResource() {
        return R.layout.themes_list_item;
    }

    /**
     * Nothing to save here because the click handler stores the selection immediately.
     */
    @Override
    public void save() {

    }

    @Override
    public void setupView(View view) {
        LinearLayout linear = (LinearLayout) view;
        final LayoutInflater inflater = LayoutInflater.from(ctx);
        final Settings settings = new Settings(ctx);
        // Unselected circles are fainter in night mode (0.35) than in light mode (0.55).
        float unselectedAlpha;
        if (settings.isNightMode()) {
            unselectedAlpha = 0.35F;
        } else {
            unselectedAlpha = 0.55F;
        }

        for (int i = 0; i < 8; i++) {
            final int pos = i;

            // Must run before circles.get(pos) below, because createCircle adds this position's
            // entry.
            View v = createCircle(pos, inflater);
            if (pos != settings.getGradThemeNum()) {
                circles.get(pos).setAlpha(unselectedAlpha);
                circles.get(pos).setScaleX(0.75F);
                circles.get(pos).setScaleY(0.75F);
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settings.setGradThemeNum(pos);
                    // Resets every circle before restoring the tapped one, so only the new
                    // selection stands out.
                    for (RelativeLayout img :
                            circles) {
                        img.setAlpha(unselectedAlpha);
                        img.setScaleX(0.75F);
                        img.setScaleY(0.75F);
                    }

                    circles.get(pos).setAlpha(1.0F);
                    circles.get(pos).setScaleX(1.0F);
                    circles.get(pos).setScaleY(1.0F);

                    // The listener runs after the new number is saved, so it can read it back
                    // through Settings.
                    if (getOnclick() != null)
                        getOnclick().onClick(ThemeSelectorItem.this);
                }
            });
            linear.addView(v);

        }

    }

    public View createCircle(int pos, LayoutInflater inflater) {
        // Inflated with a null parent, so the root's XML layout attributes are ignored; the params
        // below give each circle weight 1.0, which spaces them evenly.
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.themes_list_circle, null);
        ImageView image = v.findViewById(R.id.theme_circle);
        Drawable drawable = ThemeHelper.getGradientIcon(ctx, pos, 0.5F);
        image.setBackground(drawable);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        v.setLayoutParams(params);
        circles.add(v.findViewById(R.id.theme_circle_back));
        return v;
    }

    public OnClickListener getOnclick() {
        return onclick;
    }

    public ThemeSelectorItem setOnclick(OnClickListener onclick) {
        this.onclick = onclick;
        return this;
    }

    public interface OnClickListener {
        void onClick(ThemeSelectorItem item);
    }
}
