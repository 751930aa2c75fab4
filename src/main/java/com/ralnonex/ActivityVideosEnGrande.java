/*
 * Plays one video full-screen with playback controls, taking its path and start position from
 * ApoyoDeFotosYVideos, so both must be stored there before this activity starts.
 */
package com.ralnonex;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class ActivityVideosEnGrande extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_videos_en_grande);
        
        final VideoView myVideoView = (VideoView) findViewById(R.id.video_view_en_grande);
        
        myVideoView.setVideoURI(Uri.parse(ApoyoDeFotosYVideos.getPathVideo()));
        
        myVideoView.setMediaController(new MediaController(this));
        
        myVideoView.requestFocus();
        
        // Seeking before start makes playback resume at the stored position, which VideoView reads
        // in milliseconds.
        myVideoView.seekTo(ApoyoDeFotosYVideos.getTiempoReproduccion());
        
        myVideoView.start();
    }    
}
