package com.welvoria;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video at the "url" extra full screen, with play/pause controls.
 */
public class VideoFullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_full_screen);

        VideoView vvVideo = (VideoView) findViewById(R.id.vv_video);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(vvVideo);
        vvVideo.setMediaController(mediaController);
        vvVideo.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        vvVideo.start();
    }
}
