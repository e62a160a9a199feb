/*
 * Applies the chosen gradient theme and night-mode settings to views, and builds drawables and
 * colours from the same settings. The ColorizeView overloads read the theme number and its two
 * colours from Settings. They then walk the view tree, find views by string tag, give each tag
 * group its own background, and finally set selection state and selector drawables. Colour mixing
 * goes through colorLerp, which interpolates each RGB channel and returns an opaque result. Other
 * helpers return gradient circles for icons, the gradient colour pair, a translucent highlight
 * colour, and a bitmap that draws a highlight bar behind each line of a TextView.
 */
package helpers;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.only5c.bible.R;

import java.util.LinkedList;
import java.util.List;

import misc.Settings;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class ThemeHelper {

    @SuppressWarnings("unchecked")
    public static void ColorizeView(AppCompatActivity act) {
        if (act == null)
            return;

        // Starts from the decor view's root so that tagged views anywhere in the window are
        // reached.
        View v = act.getWindow().getDecorView().getRootView();
        if (v == null)
            return;

        Settings set = new Settings(act);

        int grad = set.getGradThemeNum();
        int color1 = set.getGradientColor1(grad);
        int color2 = set.getGradientColor2(grad);

        ColorizeIntoGradientColors(v, set, color1, color2);
        SetProperties(v, set);
    }


    /**
     * Does the same steps as the activity overload, but for any view tree the caller passes in.
     */
    @SuppressWarnings("unchecked")
    public static void ColorizeView(View v, Context ctx) {
        if (ctx == null || v == null)
            return;

        Settings set = new Settings(ctx);

        final int grad = set.getGradThemeNum();
        final int color1 = set.getGradientColor1(grad);
        final int color2 = set.getGradientColor2(grad);

        ColorizeIntoGradientColors(v, set, color1, color2);
        SetProperties(v, set);
    }


    @SuppressWarnings("deprecation")
    private static void ColorizeIntoGradientColors(View v, Settings set, int color1, int color2) {

        // Get variables
        final boolean hideGrad = Settings.getHideGradient(v.getContext());
        final boolean nightMode = set.isNightMode();
        final boolean blackBack = set.getTrueBlack();
        // Night mode uses pure black when true black is on and dark grey 0xff212121 otherwise; day
        // mode uses white.
        final int darkBackCol = blackBack ? 0xff000000 : 0xff212121;
        final int backColor = nightMode ? darkBackCol : 0xffffffff;

        // - tag_transparent
        for (View vv : getViewsByTag(v, "tag_transparent")) {
            vv.setBackgroundColor(Color.TRANSPARENT);
        }
        // - tag_rounded_back_holder
        for (View vv : getViewsByTag(v, "tag_rounded_back_holder")) {
            // Both gradient stops equal backColor, so this is a flat fill whose only visible
            // effect is the 15 px rounded corners.
            SetGradientBack(vv, backColor, backColor, 15);
        }
        // - toolbar_gradient_holder
        for (View vv : getViewsByTag(v, "toolbar_gradient_holder")) {
            if (nightMode) {
                // At night each theme colour is mixed halfway toward the dark background; for
                // example, red 0xffff0000 over true black gives 0xff7f0000.
                SetGradientBack(vv, colorLerp(color1, darkBackCol, 0.5f),
                        colorLerp(color2, darkBackCol, 0.5f), 0);
            } else {
                SetGradientBack(vv, color1, color2, 0);
            }
        }
        // - tag_gradient_second_color
        for (View vv : getViewsByTag(v, "tag_gradient_second_color")) {
            if (nightMode) {
                vv.setBackgroundColor(colorLerp(color2, darkBackCol, 0.5f));
            } else {
                vv.setBackgroundColor(color2);
            }

            // Pagers also get a 20 px page margin, and this background colour shows through the
            // gap between pages.
            if (vv instanceof ViewPager) {
                ((ViewPager) vv).setPageMargin(20);
            }
        }

        // - tag_drawer_header
        for (View vv : getViewsByTag(v, "tag_drawer_header")) {
            if (nightMode) {
                // colorLerp returns an opaque colour, so the end stop is solid while the start
                // stays translucent black 0x88000000; by day the gradient runs from faint to solid
                // white.
                SetGradientBack(vv, 0x88000000, colorLerp(backColor, 0x88000000, 0.75f), 0);
            } else {
                SetGradientBack(vv, 0x33ffffff, 0xffffffff, 0);
            }
        }
        // - tag_drawer
        for (View vv : getViewsByTag(v, "tag_drawer")) {
            if (nightMode) {
                // The drawer background is backColor darkened toward black, by 35% at night and by
                // 10% by day.
                vv.setBackgroundColor(colorLerp(backColor, 0xff000000, 0.35f));
            } else {
                vv.setBackgroundColor(colorLerp(backColor, 0xff000000, 0.10f));
            }
        }
        // - tag_reading_back
        for (View vv : getViewsByTag(v, "tag_reading_back")) {
            vv.setBackgroundColor(backColor);
        }

        // - tag_font_rounded_back
        for (View vv : getViewsByTag(v, "tag_font_rounded_back")) {
            SetGradientBack(vv, backColor, backColor, 15);
        }

        // Reading activity
        {
            // - tag_read_header
            for (View vv : getViewsByTag(v, "tag_read_header")) {
                if (nightMode) {
                    // At night the header starts at the brighter theme colour taken three quarters
                    // of the way to the dark background. When the gradient is hidden it is taken
                    // fully dark, giving a flat bar. By day the header is plain white.
                    SetGradientBack(vv, colorLerp(brighter(color1, color2), darkBackCol, hideGrad ? 1.0f : 0.75f), darkBackCol, 0);
                } else {
                    SetGradientBack(vv, 0xffffffff, 0xffffffff, 0);
                }
            }
        }
    }

    /**
     * Views tagged tag_set_selected_text are put in the selected state, which a TextView needs
     * before marquee ellipsizing will scroll; each such view must be a TextView or the cast
     * throws.
     */
    private static void SetProperties(View v, Settings set) {
        boolean night = set.isNightMode();
        // - tag_set_selected_text
        for (View vv : getViewsByTag(v, "tag_set_selected_text")) {
            ((TextView) vv).setSelected(true);
        }

        // - tag_select_book_item
        for (View vv : getViewsByTag(v, "tag_select_book_item")) {
            // Book items get the light or the dark selector drawable depending on night mode.
            vv.setBackgroundResource(!night ? R.drawable.book_selector_background : R.drawable.book_selector_background_dark);
        }
    }

    /**
     * rounded is a corner radius in pixels, and 0 keeps square corners. setBackground only exists
     * from API 16, so older releases use the deprecated setBackgroundDrawable.
     */
    @SuppressLint("NewApi")
    public static void SetGradientBack(View v, int col1, int col2, int rounded) {
        @SuppressWarnings("deprecation") GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{col1, col2});
        gd.setCornerRadius(rounded);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(gd);
        } else {
            v.setBackground(gd);
        }
    }


    public static Drawable getThemeIcon(Context ctx) {
        // A null context returns null. Otherwise the result is a circle of the current theme
        // gradient at half the launcher's large icon size; for example, 144 px gives a 72 px
        // circle.
        if (ctx == null) return null;
        Settings set = new Settings(ctx);

        int grad = set.getGradThemeNum();
        int color1 = set.getGradientColor1(grad);
        int color2 = set.getGradientColor2(grad);

        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color1, color2});
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        int size = am.getLauncherLargeIconSize() / 2;

        gd.setSize(size, size);
        // A corner radius of half the side turns the square drawable into a circle.
        gd.setCornerRadius(size / 2);

        return gd;
    }

    /**
     * Unlike getThemeIcon, this takes any theme number rather than the current one.
     */
    public static Drawable getGradientIcon(Context ctx, int gradThemeNum, float scale) {
        Settings set = new Settings(ctx);
        int color1;
        int color2;
        color1 = set.getGradientColor1(gradThemeNum);
        color2 = set.getGradientColor2(gradThemeNum);


        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color1, color2});
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // scale applies to the launcher icon size, e.g. 192 px × 0.5 gives a 96 px circle with radius 48.
        int size = (int) (am.getLauncherLargeIconSize() * scale);
        gd.setSize(size, size);
        gd.setCornerRadius(size / 2);
        return gd;
    }

    public static int[] getGradientColors(Context ctx) {
        Settings set = new Settings(ctx);
        int grad = set.getGradThemeNum();
        int color1 = set.getGradientColor1(grad);
        int color2 = set.getGradientColor2(grad);
        boolean nightMode = set.isNightMode();

        // Night mode mixes both colours halfway toward dark grey 0xff212121, whatever the
        // true-black setting.
        if (nightMode) {
            color1 = colorLerp(color1, 0xff212121, 0.5f);
            color2 = colorLerp(color2, 0xff212121, 0.5f);
        }
        return new int[]{color1, color2};
    }

    public static GradientDrawable getGradient(Context ctx) {
        int[] colors = getGradientColors(ctx);
        // Each call builds a new top-to-bottom gradient from the pair.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colors[0], colors[1]});
    }

    /**
     * Get highlight text color depending on settings.
     */
    public static int getHighlightColor(Context ctx, boolean temp) {
        // Default color
        int color = 0xff444444;

        // A null context gives the opaque default 0xff444444.
        if (ctx != null) {
            // Gradient color
            Settings set = new Settings(ctx);
            int grad = set.getGradThemeNum();

            int color1 = set.getGradientColor1(grad);
            int color2 = set.getGradientColor2(grad);

            // Blend the brighter gradient color toward gray
            color = colorLerp(brighter(color1, color2), 0xff808080, temp ? 1.0f : 0.25f);

            // Pick transparency
            int alpha = temp ? 0x22000000 : 0x55000000;
            // This replaces colorLerp's opaque alpha: 0xffdf2020 becomes 0x55df2020, and when temp
            // is true the result is 0x22808080.
            color &= 0x00ffffff;
            color |= alpha;
        }

        return color;
    }


    // Draws a highlight rectangle behind each line of the text
    public static void addHighlight(final TextView tv, final int colour) {
        //Clean up
        removeHighlight(tv);

        // Posted so it runs after the pending layout pass, when width, height and the text Layout
        // are known; the TextView must have a non-zero size by then for createBitmap to succeed.
        tv.post(new Runnable() {
            @Override
            public void run() {
                // Create a bitmap the size of the TextView
                Bitmap bm = Bitmap.createBitmap(tv.getWidth(), tv.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas back = new Canvas(bm);
                Paint p = new Paint();
                p.setColor(colour);

                // Get lines of text
                Layout layout = tv.getLayout();
                Paint paint = tv.getPaint();
                String text = tv.getText().toString();

                // Calculate offsets
                Rect bounds = new Rect();
                paint.getTextBounds("M", 0, 1, bounds);
                // Twice the height of a capital M serves as the estimated line height.
                int trueOffset = bounds.height() * 2;

                int lineCount = tv.getLineCount();
                int actualHeight = tv.getHeight();
                // The estimate gives the gap between lines. For example, height 300, three lines
                // and an M 20 px tall give (300 - 3 × 40) / 2 = 90. The next line caps this at
                // half the M height, 10, and a single line uses 1.
                if (lineCount > 1)
                    trueOffset = (actualHeight - lineCount * trueOffset) / (lineCount - 1);
                else
                    trueOffset = 1;
                int usingOffset = Math.min(trueOffset, (bounds.height() * 2) / 4);
                // Each line gets an equal band; in the example, (300 - 2 × 10) / 3 = 93 px.
                int usingHeight = (actualHeight - (lineCount - 1) * usingOffset) / lineCount;

                // Draw rectangles
                for (int i = lineCount - 1; i >= 0; i--) {
                    String ss = text.substring(layout.getLineStart(i), layout.getLineEnd(i));
                    paint.getTextBounds(ss, 0, ss.length(), bounds);
                    bounds.top = actualHeight - usingHeight;
                    bounds.bottom = actualHeight;
                    bounds.left = 0;
                    bounds.right += usingOffset;
                    back.drawRect(bounds, p);
                    actualHeight -= usingHeight + usingOffset;
                }

                // Use the drawing as the text background
                Resources res = tv.getContext().getResources();
                BitmapDrawable dd = new BitmapDrawable(res, bm);
                tv.setBackground(dd);
            }
        });
    }

    public static void removeHighlight(TextView tv) {
        // Clears whatever background the view has, highlight or not, to transparent.
        tv.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Depth-first: children are gathered before their parent is tested, so a tagged container
     * comes after its tagged descendants. Tags match by identity or by equals, so a null tag
     * matches untagged views.
     */
    private static List<View> getViewsByTag(View root, String tag) {
        List<View> result = new LinkedList<>();
        if (root instanceof ViewGroup) {
            int childCount = ((ViewGroup) root).getChildCount();
            for (int i = 0; i < childCount; i++)
                result.addAll(getViewsByTag(((ViewGroup) root).getChildAt(i), tag));
        }
        Object t = root.getTag();
        if ((tag == t) || (tag != null && tag.equals(t)))
            result.add(root);
        return result;
    }

    private static int brighter(int col1, int col2) {
        // Ranks each colour by its largest masked channel. The masks keep their bit positions, so
        // any red outranks any green or blue; for example, 0x010000 beats 0x00ff00. Ties return
        // col2.
        int r1 = Math.max(col1 & 0xff0000, Math.max(col1 & 0xff00, col1 & 0xff));
        int r2 = Math.max(col2 & 0xff0000, Math.max(col2 & 0xff00, col2 & 0xff));
        return r1 > r2 ? col1 : col2;
    }

    private static int darker(int col1, int col2) {
        // brighter returns one of the two colours, and XOR with both cancels that one, leaving the
        // other; equal inputs give that same colour.
        return brighter(col1, col2) ^ col1 ^ col2;
    }

    private static int linear(int col1, int col2, float amt) {
        // Interpolates in float and truncates toward zero; masked channel values stay below 2^24,
        // so a float holds them exactly.
        return (int) ((float) col1 + (float) (col2 - col1) * amt);
    }

    /**
     * amt 0 gives col1's RGB and 1 gives col2's. Each channel is masked again to drop the low bits
     * left by the interpolation, and alpha is always 0xff.
     */
    public static int colorLerp(int col1, int col2, float amt) {
        int r = (linear(col1 & 0xff0000, col2 & 0xff0000, amt) & 0xff0000);
        int g = (linear(col1 & 0xff00, col2 & 0xff00, amt) & 0xff00);
        int b = (linear(col1 & 0xff, col2 & 0xff, amt) & 0xff);
        return (0xff000000) | r | g | b;
    }


}
