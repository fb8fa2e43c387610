/*
 * Plays one video from the intent's address in a VideoView with on-screen playback controls. A
 * Referer header goes with the video request when the intent carries one. A WebVTT subtitle, when
 * its address is given, is fetched on a background task and attached once it arrives, tagged with
 * the device's language. Playback starts at once and does not wait for the subtitle.
 */
package com.velreza.nxveturks.activity;

import android.media.MediaFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.velreza.nxveturks.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Plays the "links" address in a VideoView, with "referer" as its Referer header when given and
 * "subtitle" as its subtitle track when given; "titles" is the screen's title.
 */
public class ActivityPlay extends AppCompatActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        setTitle(getIntent().getStringExtra("titles"));
        videoView = findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);

        // Stays empty when no referer is given, so setVideoURI then sends no extra headers.
        Map<String, String> headers = new HashMap<>();
        String referer = getIntent().getStringExtra("referer");
        if (referer != null) {
            headers.put("Referer", referer);
        }
        final String subtitle = getIntent().getStringExtra("subtitle");
        if (subtitle != null) {
            // Network.Get blocks, so the download runs off the main thread. onPostExecute runs
            // back on the main thread, where the view may be touched. A null stream from a failed
            // request adds no track.
            new AsyncTask<String[], Long, InputStream>() {
                @Override
                protected InputStream doInBackground(String[]... params) {
                    return Network.Get(subtitle);
                }

                @Override
                protected void onPostExecute(InputStream stream) {
                    if (stream != null) {
                        videoView.addSubtitleSource(stream, MediaFormat.createSubtitleFormat("text/vtt", Locale.getDefault().getLanguage()));
                    }
                }
            }.execute();
        }
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("links")), headers);
        videoView.start();
    }
}
