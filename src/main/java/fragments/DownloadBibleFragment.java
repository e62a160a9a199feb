/*
 * Runs a download screen that animates in its title, icon and Begin button, then fetches the Bible
 * JSON into app storage when Begin is tapped. Each tap starts a DownloadBibleTask. The task takes
 * a wake lock and shows a spinner dialog on the UI thread, then copies the HTTP reply to a file on
 * a worker thread. Back on the UI thread it either toasts the error string, or records the version
 * in preferences and opens MainActivity at Genesis 1:1. The background picture is fetched only
 * while Wi-Fi is connected.
 */
package fragments;

import activities.MainActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.only5c.bible.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBibleFragment extends Fragment {
    private static final String KEY_POSITION = "position";
    private Button beginButton;

    /**
     * The position travels in the argument bundle rather than through a constructor, so it
     * survives when the framework re-creates the fragment through its no-argument constructor.
     */
    public static DownloadBibleFragment newInstance(int position) {
        DownloadBibleFragment frag = new DownloadBibleFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download_bible, container,
                false);

        final TextView title = rootView.findViewById(R.id.tv_app_title);
        final ImageView icon = rootView.findViewById(R.id.icon);
        // Loads the Raleway Light face from the app's assets for the title; getActivity() is
        // non-null while onCreateView runs.
        Typeface rale = Typeface.createFromAsset(getActivity().getAssets(), "RalewayLight.ttf");
        title.setTypeface(rale);
        // The title and Begin start invisible and the icon starts 100 px low, so that the delayed
        // animation below can bring them in.
        title.setAlpha(0f);

        icon.setTranslationY(100);

        ImageView bg = rootView.findViewById(R.id.bg);

        beginButton = rootView.findViewById(R.id.btn_begin);
        beginButton.setAlpha(0f);
        beginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The version string only decides the saved file name, here WEB.json.
                new DownloadBibleTask("WEB").execute();
            }
        });

        // After 2500 ms the icon slides up to its laid-out place while the title fades in, both
        // over 700 ms. Begin fades in over 500 ms only once the title fade ends, so it starts
        // appearing at about 3.2 s and is opaque at about 3.7 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                icon.animate().translationY(0).setDuration(700).start();
                title.animate().alpha(1f).setDuration(700).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        beginButton.animate().alpha(1f).setDuration(500).start();
                    }
                });
            }
        }, 2500);

        ConnectivityManager connManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null on a device without Wi-Fi, hence the null check; without
        // Wi-Fi, bg keeps whatever the layout gives it.
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mWifi != null && mWifi.isConnected()) {
            // Picasso loads asynchronously and fills bg once the image arrives.
            Picasso
                    .with(getActivity())
                    .load("http://media.example/background.png")
                    .into(bg);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The wake lock and progress dialog are taken in onPreExecute and released in
     * onPostExecute. doInBackground returns an error string when the reply is not 200 or the
     * download fails, and null on success.
     */
    private class DownloadBibleTask extends AsyncTask {
        private PowerManager.WakeLock mWakeLock;
        MaterialDialog md;
        /**
         * The constructor overwrites this; it chooses the saved file name.
         */
        private String version = "WEB";
        // Taken when Begin is tapped, as the activity may be gone by the time the download runs.
        private final File filesDir = getActivity().getFilesDir();


        public DownloadBibleTask(String version) {
            this.version = version;
        }

        /**
         * Runs on a worker thread, so it touches no views and uses only the filesDir captured
         * earlier.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            File file = null;
            try {
                // The address comes from the bible.server.url system property when it is set,
                // otherwise from the built-in default.
                URL url = new URL(System.getProperty("bible.server.url", "https://raw.githubusercontent.com/sample-account/bibles/master/WEB.json"));
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // For example, a missing file yields "Server returned HTTP 404 Not Found",
                    // which onPostExecute shows as a toast.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // FileOutputStream truncates, so a previous download of the same version is
                // replaced; for WEB the target is WEB.json in the app's private files directory.
                file = new File(filesDir, String.format("%s.json", version));
                output = new FileOutputStream(file);

                // Copies in 4096-byte chunks until read returns -1 at end of stream; a cancel
                // request is noticed between chunks.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A partly written file would be read as the Bible on the next start.
                if (file != null)
                    file.delete();
                // e.toString() gives the exception class and message, and that text becomes the
                // toast.
                return e.toString();
            } finally {
                // Output is closed before input; a failure while closing is ignored because the
                // return value is already decided.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps the CPU running while letting the screen turn off; the class
            // name serves as the lock's tag.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            // The dialog is an indeterminate spinner, and a tap outside it does not close it.
            md = new MaterialDialog.Builder(getActivity())
                    .title("Downloading Bible")
                    .canceledOnTouchOutside(false)
                    .progress(true, 0).build();
            md.show();

        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The lock is released before the activity check, so it is let go even when the method
            // returns early.
            mWakeLock.release();
            // Without an activity (the screen was rotated or left) there is nothing to show or open.
            if (getActivity() == null)
                return;
            md.dismiss();
            // A failed download stays on this slide, so Begin can be tapped again.
            if (result != null) {
                Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_LONG).show();
                return;
            }
            // Stores WEB as the chosen version in the VERSION preferences file; apply writes to
            // disk asynchronously.
            SharedPreferences prefs = getActivity().getSharedPreferences("VERSION", Context.MODE_PRIVATE);
            prefs.edit().putString("VERSION", "WEB").apply();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // If a MainActivity already exists in the task, CLEAR_TOP finishes the activities
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // CHAPTER is sent as a String and VERSE as an int, so the receiver must read them with
            // getStringExtra and getIntExtra respectively.
            intent.putExtra("BOOK", "Genesis");
            intent.putExtra("CHAPTER", "1");
            intent.putExtra("VERSE", 1);


            startActivity(intent);
        }
    }
}
