/*
 * Shows one chapter of a book as a scrolling list of verses, with a header row for the book name
 * and chapter number, and manages the toolbar and a floating verse options card around it. The
 * chapter arrives as JSON text in the arguments; onCreateView parses it, fills the list, adds the
 * header and sends list touches to a gesture detector. Scroll callbacks slide the toolbar off and
 * on screen and set its title. Tapping a verse (through the adapter) calls showVerseOptions; copy,
 * share and underline then act on that verse, and underline state goes to the VerseManager and the
 * saved highlight list.
 */
package fragments;

import activities.MainActivity;

import adapters.ListViewChapterAdapter;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nineoldandroids.view.ViewHelper;
import com.only5c.bible.R;

import helpers.DateHelperKt;
import helpers.ThemeHelper;
import helpers.VersesHelperKt;

import java.util.ArrayList;

import misc.Settings;
import misc.VerseManager;

import models.Highlight;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own gesture listener and scroll callback, so touches on the list and scroll
 * changes both come back into this instance.
 */
public class ChapterFragment extends Fragment implements GestureDetector.OnGestureListener, ObservableScrollViewCallbacks {
    private static final String KEY_POSITION="position";
    private static final String CHAPTER_TEXT="chapter_text";
    private static final String BOOK="book";
    /**
     * Made in onCreateView with a light grey for the LIGHT theme and a near-black for any other
     * theme.
     */
    private ColorDrawable colorDrawable;
    private MainActivity activity;
    private int chapterNumber;
    /**
     * Last scrollY seen by onScrollChanged, used to tell whether the list moved up or down since
     * the previous call.
     */
    private int oldScroll=0;
    private Toolbar mToolbar;
    private ImageView buttonCopy;
    private ImageView buttonShare;
    private ImageView buttonUnderline;
    private ViewGroup container;
    private Settings settings;
    private VerseManager verseManager;
    private JSONObject chapter;
    /**
     * Verse row that currently shows the selection highlight, or null when none does; onScroll and
     * hideVerseOptions clear it so the highlight is not changed twice.
     */
    private TextView tvSelectedVerse;
    private ObservableListView listView;
    private  ListViewChapterAdapter adapter;
    private ArrayList<String> listItems;
    private CardView cvVerseOptions;
    private String bookName;
    private  String selectedVerseNumber;
    private TextView headerChapter;
    private TextView headerBook;
    private LayoutInflater inflater;
    /**
     * Scroll position the list saved in onPause; it lives on the fragment instance, so a rebuilt
     * view can restore it in initListView.
     */
    Parcelable state;

    /**
     * A double tap anywhere on the list switches the activity in or out of full screen, based on
     * its current flag.
     */
    final GestureDetector.OnDoubleTapListener doubleTap = new GestureDetector.OnDoubleTapListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if( ((MainActivity) getActivity()).getIsFullScreen())
                ((MainActivity) getActivity()).goNotFullScreen();
            else
                ((MainActivity) getActivity()).goFullScreen();
            return true;
        }
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    };



    public ChapterFragment(){

    }

    /**
     * The chapter is stored as its JSON string because a Bundle cannot hold a JSONObject;
     * onCreateView parses it back.
     */
    public static ChapterFragment newInstance(int chapterNumber,JSONObject chapter, String book){
        ChapterFragment frag=new ChapterFragment();
        Bundle args=new Bundle();
        args.putInt(KEY_POSITION, chapterNumber);
        args.putString(CHAPTER_TEXT,chapter.toString());
        args.putString(BOOK,book);
        frag.setArguments(args);
        return frag;

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        chapterNumber=getArguments().getInt(KEY_POSITION);
        bookName=getArguments().getString(BOOK);
        this.inflater=inflater;
        activity=(MainActivity)getActivity();
        verseManager=activity.getVerseManager();
        this.container=container;
        String theme=activity.getTheTheme();

        // A parse failure is only logged, so chapter keeps whatever value it had before this call.
        try {
            chapter=new JSONObject(getArguments().getString(CHAPTER_TEXT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        settings=new Settings(activity);

        mToolbar=activity.getToolbar();
        mToolbar.setNavigationIcon(R.drawable.ic_menu);

        colorDrawable=new ColorDrawable();
        if(theme.equals("LIGHT")){
            colorDrawable.setColor(Color.parseColor("#E0E0E0"));

        }else {
            colorDrawable.setColor(Color.parseColor("#212121"));
        }

        final GestureDetector gestureDetector=new GestureDetector(getActivity(), this);
        gestureDetector.setOnDoubleTapListener(doubleTap);

        View rootView=inflater.inflate(R.layout.fragment_chapter, container, false);

        // Order matters here: chapter and settings must be set before initListView and initHeader
        // read them, and listView must be assigned before initHeader inflates against it.
        listView=initListView(rootView);
        cvVerseOptions=initVerseOptions(rootView);
        View header=initHeader(inflater);
        listView.addHeaderView(header);

        //Double tap
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        if(theme.equals("DARK")){
            mToolbar.setNavigationIcon(R.drawable.ic_menu_dark);
        }

        return rootView;
    }


    @Override
   public void onResume() {
        super.onResume();
    };

    @Override
   public void onPause(){
       // Saved here rather than in onSaveInstanceState so the position also survives the view
       // being destroyed while the fragment stays in memory.
       state=listView.onSaveInstanceState(); //track scroll position
       super.onPause();
   }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }
    @Override
    public boolean onDown(MotionEvent e) {

        ((MainActivity)getActivity()).closeFont();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // When the selected verse is underlined, its selection colour goes back to the plain
        // underline colour instead of being removed. Clearing tvSelectedVerse stops
        // hideVerseOptions from then stripping that underline.
        if(tvSelectedVerse !=null && verseManager.isVerseUnderlined(activity.getCurrentBook(), String.valueOf(chapterNumber), selectedVerseNumber)){
            int color = ThemeHelper.getHighlightColor(container.getContext(),false);
            ThemeHelper.addHighlight(tvSelectedVerse,color);
            tvSelectedVerse =null;
        }

        hideVerseOptions();

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void setText(String text){

    }
    public void setTextSize(int size){

    }



    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Example: oldScroll 100 and scrollY 150 give a delta of 50; with the toolbar at -20 the
        // current offset is 20, so the target is 70 clamped to the toolbar height (56 for a 56 px
        // bar), and the bar moves to -56.
        int scrollDelta=scrollY-oldScroll;
        final float currentYTranslation = -mToolbar.getTranslationY();
        final float targetYTranslation = Math.min(Math.max(scrollDelta + currentYTranslation, 0), mToolbar.getHeight());


        // Scrolling back up always lets the toolbar follow the finger. Scrolling down only moves
        // it once scrollY passes 270, so the toolbar stays put while the header is still in view.
        if(scrollY<=oldScroll){
            mToolbar.setTranslationY(-targetYTranslation);


        }else if(scrollY>oldScroll && scrollY>270){
            mToolbar.setTranslationY(-targetYTranslation);
        }


        oldScroll=scrollY;

        // Above the first 300 px the header row already shows the book and chapter, so the toolbar
        // title is blanked.
        if(scrollY<300){
            ((MainActivity)getActivity()).getSupportActionBar().setTitle("");
        }


    }

    private int getAlphaForActionBar(int scrollY) {
        int minDist = 0  , maxDist = 650;
        if (scrollY > maxDist){
            return 255;
        } else if (scrollY < minDist){
            return 0;
        } else {
            return (int) ((255.0 / maxDist) * scrollY);
        }
    }



    /**
     * Marks the verse as selected, points the three option buttons at it, and fades the options
     * card in just above the row.
     */
    public void showVerseOptions(int verseNumber,String verse, final TextView tvVerse) {
        tvSelectedVerse = tvVerse;
        selectedVerseNumber = String.valueOf(verseNumber);

        // Example: verse text "In the beginning", book "Genesis", chapter 1 and verse 1 give "In
        // the beginning- Genesis 1:1".
        final String textToCopy = String.format("%s- %s %s:%s", verse, bookName, chapterNumber, selectedVerseNumber);
        int color = ThemeHelper.getHighlightColor(container.getContext(),true);
        ThemeHelper.addHighlight(tvSelectedVerse,color);
        // These listeners replace the placeholder ones set in initVerseOptions, and they are
        // replaced again each time a verse is selected, so each one only holds that verse's text.
        buttonCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText(selectedVerseNumber, textToCopy);

                clipboard.setPrimaryClip(clip);
                hideVerseOptions();
                Toast.makeText(getContext(), "Copied", Toast.LENGTH_SHORT).show();
            }
        });

        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, textToCopy);
                startActivity(Intent.createChooser(sharingIntent, "Share verse to..."));

            }
        });

        buttonUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvSelectedVerse is cleared after toggling so that hideVerseOptions does not
                // remove the underline that was just added.
                toggleUnderline(tvVerse,selectedVerseNumber);
                tvSelectedVerse =null;
                hideVerseOptions();
            }
        });

        // The header takes list position 0, so subtracting the first visible position turns the
        // verse number into an index among the rows on screen; for example, verse 12 with first
        // visible position 9 is child 3.
        final int i = verseNumber - listView.getFirstVisiblePosition();
        // 175 dp in pixels. For example, at density 2.0 this is 350 px and at 3.0 it is 525 px,
        // which lifts the options card above the verse row.
        int offset = (int) (175 * Resources.getSystem().getDisplayMetrics().density);
        cvVerseOptions.setY(listView.getChildAt(i).getTop() - offset);
        cvVerseOptions.setAlpha(0);
        cvVerseOptions.setVisibility(View.VISIBLE);
        cvVerseOptions.animate().alpha(1).start();
    }


    /**
     * Removes the selection highlight if one is shown, then fades the card out over 10 ms and sets
     * it to GONE so it stops taking touches.
     */
    public void hideVerseOptions() {

        if(tvSelectedVerse !=null){
            ThemeHelper.removeHighlight(tvSelectedVerse);
            tvSelectedVerse =null;
        }

        cvVerseOptions.animate().alpha(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                cvVerseOptions.setVisibility(View.GONE);
            }
        }).setDuration(10).start();
    }




    @Override
    public void onDownMotionEvent() {
        // A zero-distance smooth scroll stops any fling still running when the finger goes down.
        listView.smoothScrollBy(0,0); //stop bouncing
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

        ActionBar ab=((MainActivity)getActivity()).getSupportActionBar();

        ab.setShowHideAnimationEnabled(true);
        // On release, an upward scroll past 300 px hides the toolbar fully. A downward scroll
        // brings it back and shows "book chapter" as the title only when the header is out of
        // view.
        if(scrollState==ScrollState.UP && listView.getCurrentScrollY()>300){

            mToolbar.animate().translationY(-mToolbar.getHeight());

        }else if(scrollState==ScrollState.DOWN){
            ab.setTitle("");
            mToolbar.animate().translationY(0);
            if(listView.getCurrentScrollY()>300)
                ab.setTitle(bookName+" "+ chapterNumber);
        }

    }


    private void showToolbar() {
        moveToolbar(0);
    }

    private void hideToolbar() {

        moveToolbar(-mToolbar.getHeight());
    }

    private void moveToolbar(float toTranslationY) {
        if (ViewHelper.getTranslationY(mToolbar) == toTranslationY) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(mToolbar), toTranslationY).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = (float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(mToolbar, translationY);
                ViewHelper.setTranslationY(listView, translationY);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                lp.height = (int) -translationY + getScreenHeight() - lp.topMargin;
                listView.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * Height of the activity's content view, which is 0 until that view has been laid out.
     */
    protected int getScreenHeight() {
        return getActivity().findViewById(android.R.id.content).getHeight();
    }

    /**
     * Reads keys "1" to "n", where n is the object's key count; a key that is missing or not a
     * string is skipped. For example, keys 1, 2 and 4 give n = 3, so verses 1 and 2 are read, 3 is
     * skipped and 4 is never reached.
     */
    private ArrayList<String> convertJSONToList(JSONObject chapter){
        ArrayList<String> items=new ArrayList<>();

        for(int i=1;i<=chapter.length();i++){
            try {
                String verse=chapter.getString(String.valueOf(i));
                items.add(verse);
            } catch (JSONException e) {
            }
        }

        return items;
    }


    /**
     * Flips a verse between underlined and plain. It updates the row's highlight, the VerseManager
     * flag and the saved highlight list together, so all three agree afterwards.
     */
    private void toggleUnderline(final TextView textView,final String verseNumber){

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The VerseManager flag decides which branch runs, not the row's current colour.
                if(!verseManager.isVerseUnderlined(activity.getCurrentBook(),String.valueOf(chapterNumber), verseNumber)){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int color = ThemeHelper.getHighlightColor(container.getContext(),false);
                            ThemeHelper.addHighlight(textView,color);
                        }
                    });


                    verseManager.setVerseUnderlined(activity.getCurrentBook(),String.valueOf(chapterNumber), verseNumber, true);

                    // The id is book and chapter, a colon, then the verse. For example, "John", 3 and
                    // "16" give "John3:16", so 1:11 and 11:1 stay apart.
                    String key=activity.getCurrentBook()+chapterNumber+":"+verseNumber;
                    // Drops as many leading characters as the verse number has, to strip the
                    // number the row shows in front of the text; for verse "16" that is the first
                    // 2 characters.
                    String verse=textView.getText().toString().substring(verseNumber.length(),textView.length());
                    // The saved list is loaded first so the new entry is added to the existing
                    // highlights.
                    ArrayList<Highlight> highlights= VersesHelperKt.getVerses(getContext());
                    Highlight highlight=new Highlight();
                    highlight.setId(key);
                    highlight.setVerse(verse);
                    highlight.setReference(activity.getCurrentBook()+" "+chapterNumber+":"+verseNumber);
                    highlight.setDate(DateHelperKt.getShortDate());

                    VersesHelperKt.addVerse(getContext(),highlights,highlight);

                }else{
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ThemeHelper.removeHighlight(textView);
                        }
                    });

                    verseManager.setVerseUnderlined(activity.getCurrentBook(),String.valueOf(chapterNumber), verseNumber, false);

                    // Built the same way as when adding, so removeVerse gets an id that matches
                    // the stored entry.
                    String key=activity.getCurrentBook()+chapterNumber+":"+verseNumber;
                    String verse=textView.getText().toString().substring(verseNumber.length(),textView.length());
                    Highlight highlight=new Highlight();
                    highlight.setId(key);
                    highlight.setVerse(verse);

                    VersesHelperKt.removeVerse(getContext(),highlight);
                }
            }
        });
    }

    /**
     * The restore only runs when onPause saved a state earlier, so a first display starts at the
     * top.
     */
    private ObservableListView initListView(View rootView){

        ObservableListView listView = rootView.findViewById(R.id.list_view);
        listItems=convertJSONToList(chapter);

        adapter = new ListViewChapterAdapter(getActivity(), listItems, chapterNumber, settings, activity,this);
        listView.setAdapter(adapter);
        listView.setScrollViewCallbacks(this);

        if(state !=null)
            listView.onRestoreInstanceState(state);

        return listView;
    }

    /**
     * Looks up the card and its buttons. The click handlers set here only show a toast;
     * showVerseOptions swaps in the real actions before the card becomes visible.
     */
    private CardView initVerseOptions(View rootView){
        CardView cardView=rootView.findViewById(R.id.cv_options);
        buttonCopy = cardView.findViewById(R.id.copy);
        buttonShare = cardView.findViewById(R.id.share);
        buttonUnderline = cardView.findViewById(R.id.underline);

        buttonCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "COPY", Toast.LENGTH_SHORT).show();
            }
        });

        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "SHARE", Toast.LENGTH_SHORT).show();
            }
        });

        buttonUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "UNDERLINE", Toast.LENGTH_SHORT).show();
            }
        });

        return cardView;
    }

    /**
     * Inflated with listView as parent but not attached, so the list's layout params apply;
     * addHeaderView attaches it afterwards.
     */
    private View initHeader(LayoutInflater inflater){

        View header=inflater.inflate(R.layout.rv_list_header, listView, false);
        headerBook=header.findViewById(R.id.book);
        headerChapter=header.findViewById(R.id.tv_chapter);
        headerBook.setTypeface(settings.getFontStyle());
        headerChapter.setTypeface(settings.getFontStyle());
        headerBook.setText(bookName);
        headerChapter.setText(String.valueOf(chapterNumber));

        ThemeHelper.ColorizeView(header,activity);

        return header;
    }

    public ObservableListView getListView(){
        return listView;
    }

    /**
     * Usable only after onCreateView, because the adapter and both header labels are created
     * there.
     */
    public void setTypeface( Typeface typeface){
        adapter.setFontStyle(typeface);
        headerBook.setTypeface(typeface);
        headerChapter.setTypeface(typeface);
    }

    /**
     * Only the verse rows change size; the header keeps its text size.
     */
    public void setFontSize(int size){
        adapter.setFontSize(size);
    }
}
