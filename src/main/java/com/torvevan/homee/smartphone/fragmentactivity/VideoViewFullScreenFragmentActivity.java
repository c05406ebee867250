/*
 * Plays one video full screen in a CustomVideoView, taking its address from the "vidAddress"
 * intent extra. onCreate sets the video URI only when the address is non-empty. It then registers
 * a prepared listener that starts playback as soon as the player is ready. Back finishes the
 * screen with a slide-right animation.
 */
package com.torvevan.homee.smartphone.fragmentactivity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.CustomVideoView;

public class VideoViewFullScreenFragmentActivity extends AppCompatActivity {

    // variables for the current video
    String vidAddress;

    // videoView
    CustomVideoView videoView;

    // video view layout
    LinearLayout videoViewLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_videoview_fullscreen);

        // get the video view and its layout
        videoView = (CustomVideoView) findViewById(R.id.videoView);
        videoViewLayout = (LinearLayout) findViewById(R.id.videoView_layout);

        vidAddress = "";
        // getStringExtra returns null when the extra is absent, overwriting the empty string. The
        // check below handles both null and empty.
        vidAddress = this.getIntent().getStringExtra("vidAddress");

        if (vidAddress != null && vidAddress.length() != 0) {

            Uri uri = Uri.parse(vidAddress);
            videoView.setVideoURI(uri);
        }

        // Playback starts in the prepared callback rather than right after setVideoURI, so start
        // runs only once the media is ready. With no address set, nothing is prepared and the
        // video never starts.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // play the video once it is prepared
            @Override
            public void onPrepared(MediaPlayer mp) {

                videoView.start();
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // finish comes first, so the slide animation replaces this activity's default close
        // transition.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
