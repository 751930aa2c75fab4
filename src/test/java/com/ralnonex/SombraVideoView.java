package com.ralnonex;

import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

/** Parte del anfitrion: como en el dispositivo, un VideoView empieza cada video nuevo desde 0. */
@Implements(VideoView.class)
public class SombraVideoView extends ShadowVideoView {

	@Implementation
	@Override
	protected void setVideoPath(String path) {
		super.setVideoPath(path);
		super.seekTo(0);
	}

	@Implementation
	@Override
	protected void setVideoURI(Uri uri) {
		super.setVideoURI(uri);
		super.seekTo(0);
	}
}
