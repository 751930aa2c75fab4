/*
 * Robolectric tests of the videos screen. They cover inline playback, which silences the music,
 * pause and resume, the move to full screen keeping the position, choosing videos with B and D,
 * and a catalog entry without duration. The helpers read the current VideoView and cut the playing
 * video's state out of the host's text dump.
 */
package com.ralnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.widget.VideoView;

import org.junit.Test;

public class VideosTest extends Prueba {

	private VideoView video() {
		// Looks the view up in whichever activity is in front, so it only works while the videos
		// panel is shown.
		return anfitrion.actividad().findViewById(R.id.video_view);
	}

	private String videoEnCurso() {
		// (?s) lets .* span lines and, being greedy, strips up to the last "  video ". For
		// example, "...  video Cumpleaños.mp4 playing 3s" becomes "Cumpleaños.mp4 playing 3s".
		return anfitrion.pantalla().replaceAll("(?s).*  video ", "").trim();
	}

	@Test
	public void unVideoSeVeEnElPanelSePausaYPasaAPantallaCompleta() throws Exception {
		abrir(5);
		assertTrue(suena());
		gestos("hold A");
		abrir(1, 1);
		assertFalse(suena());
		// Three seconds of simulated time show up as "3s" in the dump.
		anfitrion.paso(3000);
		assertEquals("Cumpleaños.mp4 playing 3s", videoEnCurso());
		gestos("C");
		assertEquals("Cumpleaños.mp4 paused 3s", videoEnCurso());
		gestos("C, wait 1000");
		// Position after resuming for one second; the full-screen view must carry on from it,
		// within less than 1000 ms.
		int posicion = video().getCurrentPosition();
		gestos("centre");
		assertTrue(anfitrion.pantalla().startsWith("<ActivityVideosEnGrande>\n  video Cumpleaños.mp4 playing"));
		VideoView grande = anfitrion.actividad().findViewById(R.id.video_view_en_grande);
		assertTrue(grande.getCurrentPosition() >= posicion && grande.getCurrentPosition() < posicion + 1000);
		assertTrue(gestos("back").startsWith("[Vídeos]"));
		assertTrue(gestos("A").startsWith("[iDrod Music]"));
	}

	@Test
	public void bYDEligenElVideoSegunSuPosicionEnLaLista() {
		abrir(1, 1);
		gestos("B");
		assertEquals("Cumpleaños.mp4 playing 0s", videoEnCurso());
		gestos("D");
		assertEquals("Excursion.mp4 playing 0s", videoEnCurso());
		// Pressing D after 2.5 s of play gives the same video again at 0s rather than a different
		// one.
		gestos("wait 2500, D");
		assertEquals("Excursion.mp4 playing 0s", videoEnCurso());
		gestos("B, B");
		// Checks the loaded file path directly instead of relying on the screen text.
		assertEquals("Cumpleaños.mp4 playing 0s", shadowOf(video()).getVideoPath().replaceAll(".*/", "") + " playing 0s");
		gestos("wait 2500, D");
		assertEquals("Cumpleaños.mp4 playing 0s", videoEnCurso());
	}

	@Test
	public void unVideoSinDuracionNoDejaFueraALosDemas() {
		// Blanks the first video's duration and restarts the host so the catalog is read again;
		// the other video must still be listed.
		ProveedorMedios.videos.get(0).put(MediaStore.Video.Media.DURATION, null);
		anfitrion.reiniciar();
		String videos = abrir(1);
		assertTrue(videos, videos.contains("Excursion"));
	}
}
