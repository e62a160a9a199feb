/*
 * Backs a filterable grid of book names and drives the step from a book to its chapters. The list
 * shown, data, starts as a copy of books and is replaced by each filter result, so every position
 * argument indexes that current list. buildView fills one book tile with its name, its chapter
 * count from bookData and a letter icon; tapping the tile starts SelectChapterActivity.
 * loadSelectChapterCardView reveals detailsCard in a circle from the tapped item, fills it with
 * chapter numbers, and a chapter tap saves BOOK_INDEX in shared preferences before starting
 * MainActivity.
 */
package adapters;

import activities.MainActivity;
import activities.SelectChapterActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.common.collect.ListMultimap;
import com.only5c.bible.R;

import helpers.AndroidHelperKt;
import helpers.LangHelperKt;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import misc.MyConstants;
import misc.Settings;

public abstract class SelectBookAdapterBase extends BaseAdapter implements Filterable {
    /**
     * Full list in the given order; filtering always starts from it, never from data.
     */
    protected String[] books;
    protected Context context;
    /**
     * For a book name, value 0 is read as the chapter count and value 1 as a colour integer.
     */
    protected ListMultimap<String, String> bookData;
    /**
     * Currently shown list, possibly filtered; getCount, getItem and every position argument refer
     * to it.
     */
    protected ArrayList<String> data;
    protected CardView detailsCard;
    protected View booksView;
    Activity activity;
    /**
     * Shared by every tile built by this adapter: buildView resets it and the tile click listener
     * overwrites it.
     */
    int index;

    /**
     * Leaves every field null, so they must be assigned before the adapter is used.
     */
    public SelectBookAdapterBase() {

    }

    public SelectBookAdapterBase(Context context, String[] books, CardView detailsCard, View booksView, Activity activity) {
        this.context = context;
        this.books = books;
        this.detailsCard = detailsCard;
        // Loaded once for the language set at construction.
        bookData = LangHelperKt.getBookData(Settings.getLanguage(context));
        // A separate mutable copy, so replacing or filtering data never alters books.
        data = new ArrayList<>(Arrays.asList(books));
        this.booksView = booksView;
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the filtered list, so one id can name different books before
        // and after a search.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    protected void loadSelectChapterCardView(View item, final int position, final String bookName, int index) {
        // Reveal origin is the tapped item's centre in its parent's coordinates, e.g. left 100 and
        // right 300 give cx 200.
        int cx = (item.getLeft() + item.getRight()) / 2;
        int cy = (item.getTop() + item.getBottom()) / 2;
        // The circle grows from radius 0 to the card's height.
        int finalRadius = detailsCard.getHeight();
        SupportAnimator anim;
        anim = ViewAnimationUtils.createCircularReveal(detailsCard, cx, cy, 0, finalRadius);
        anim.addListener(new SupportAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // The book grid is hidden only once the card has fully covered it.
                booksView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel() {

            }

            @Override
            public void onAnimationRepeat() {

            }
        });
        anim.setDuration(300);
        anim.start();

        HashMap<String, String> bookChapters = LangHelperKt.getBookChapters(Settings.getLanguage(context));
        // A name missing from the map or a non-numeric count makes Integer.valueOf throw
        // NumberFormatException.
        int numChapters = Integer.valueOf(bookChapters.get(bookName));
        List<String> chapters = new ArrayList<>();
        // Builds labels "1" to numChapters, e.g. 3 gives "1","2","3"; a count of 0 leaves the grid
        // empty.
        for (int i = 1; i <= numChapters; i++) {
            chapters.add(String.valueOf(i));
        }


        GridView chapterGV = detailsCard.findViewById(R.id.chapter_select_gv);
        SelectChapterAdapter selectChapterAdapter = new SelectChapterAdapter(context, chapters);

        chapterGV.setAdapter(selectChapterAdapter);

        chapterGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("BOOK", bookName);
                // Grid positions start at 0 while chapters start at 1, so pos 0 sends "1".
                intent.putExtra("CHAPTER", String.valueOf(pos + 1));
                // Clears activities above an existing MainActivity instead of stacking a new one
                // on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // index here is the method parameter, which shadows the field, so the saved value
                // is the one the caller passed.
                if (books.length >= 39) {
                    context
                            .getSharedPreferences("BOOK_INDEX", Context.MODE_PRIVATE)
                            .edit()
                            .putString("BOOK_INDEX", String.valueOf(index))
                            .apply();
                } else {
                    context
                            .getSharedPreferences("BOOK_INDEX", Context.MODE_PRIVATE)
                            .edit()
                            .putString("BOOK_INDEX", String.valueOf(index))
                            .apply();
                }
                context.startActivity(intent);
            }
        });

        ImageView bookIcon = detailsCard.findViewById(R.id.bookIcon);

        // Icon letter is the first character of the shown name; an empty name would make substring
        // throw.
        TextDrawable drawable = AndroidHelperKt.getTextDrawable(context, data.get(position).substring(0, 1), 0);
        bookIcon.setImageDrawable(drawable);
        detailsCard.setVisibility(View.VISIBLE);
        // Made visible and raised so the card sits above the book grid and takes focus.
        detailsCard.bringToFront();
        detailsCard.requestFocus();

        TextView tvBookName = detailsCard.findViewById(R.id.bookTitle);
        tvBookName.setText(data.get(position));
    }

    protected View buildView(View item, final int position) {
        CardView cardView = item.findViewById(R.id.cv);
        final TextView bookName = item.findViewById(R.id.bookTitle);
        final TextView bookLength = item.findViewById(R.id.bookLength);
        final ImageView bookImage = item.findViewById(R.id.bookIcon);

        bookName.setText(data.get(position));

        List<String> bookValues = bookData.get(data.get(position));
        // Resets the shared field on each tile build, so a click that finds no name match sends 1.
        index = 1;
        // Chapter count as text, shown as e.g. "50 chapters" and passed on unparsed as
        // BOOK_LENGTH.
        final String stringBookLength = bookValues.get(0);
        bookLength.setText(stringBookLength + " chapters");

        // Book names in the current language, compared against the tile's displayed text.
        final String[] books = LangHelperKt.getBooks(Settings.getLanguage(context));

        cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The last matching position wins; index is only written on a match.
                for (int i = 0; i < MyConstants.BOOKS.length; i++) {
                    if (bookName.getText().toString().equals(books[i])) {
                        index = i;
                    }
                }
                Intent intent = new Intent(context, SelectChapterActivity.class);
                intent.putExtra("BOOK", bookName.getText().toString());
                intent.putExtra("BOOK_INDEX", index);
                intent.putExtra("BOOK_LENGTH", stringBookLength);

                context.startActivity(intent);
            }
        });

        TextDrawable drawable;
        // Coloured icons take their colour from the second bookData value; plain ones use the
        // helper's border width.
        if (Settings.getShowColoredBooks(context)) {
            int color = Integer.valueOf(bookValues.get(1));
            drawable = AndroidHelperKt.getColoredTextDrawable(context, data.get(position).substring(0, 1), color);
        } else {
            drawable = AndroidHelperKt.getTextDrawable(context, data.get(position).substring(0, 1), AndroidHelperKt.getBorderWidth(context));
        }

        bookImage.setImageDrawable(drawable);

        return item;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // An empty or null query gives the whole list again.
                if (TextUtils.isEmpty(constraint)) {
                    filterResults.values = new ArrayList<>(Arrays.asList(books));
                    filterResults.count = books.length;
                } else {
                    List<String> searchData = new ArrayList<>();
                    for (String str : books) {
                        // Numbered books match anywhere in the name, others only by prefix
                        if (str.toLowerCase().startsWith("1") || str.toLowerCase().startsWith("2") || str.toLowerCase().startsWith("3")) {
                            if (str.toLowerCase().contains(constraint.toString().toLowerCase())) {
                                searchData.add(str);
                            }
                        }
                        else if (str.toLowerCase().startsWith(constraint.toString().toLowerCase()))
                            searchData.add(str);
                    }

                    filterResults.values = searchData;
                    filterResults.count = searchData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread; replacing data makes every later position refer to the
                // filtered list.
                if (results.values != null) {
                    data = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }
}
