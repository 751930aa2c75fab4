/*
 * Tests wheel navigation over a long generated catalogue. It covers moving the highlight, opening
 * and backing out, list scrolling, and the fast scroll that jumps by initial letter. It also
 * checks the click sounds and the battery and play-state icons. The sample catalogue is replaced
 * by 85 songs, so the lists are long enough to scroll.
 */
package com.ralnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RuedaTest extends Prueba {

	@Override
	protected InputStream catalogo() {
		// 26 letras, tres canciones cada una y diez la Z: una lista larga para el desplazamiento rapido
		StringBuilder sb = new StringBuilder();
		for (char c = 'A'; c <= 'Z'; c++)
			for (int i = 1; i <= (c == 'Z' ? 10 : 3); i++)
				sb.append("cancion | ").append(c).append("cancion").append(i).append(" | Grupo | Disco | 2000 | Autor | 100 | no\n");
		return catalogo(sb.toString());
	}

	@Test
	public void laRuedaMueveLaSeleccionAbreYVuelveAtras() {
		// From Música, three turns reach Extras and two back reach Vídeos.
		assertTrue(gestos("turn 3").contains("> Extras"));
		assertTrue(gestos("turn -2").contains("> Vídeos"));
		// Row 4 of Música is Canciones.
		String musica = gestos("turn -1, centre, turn 4");
		assertTrue(musica.startsWith("[Música]"));
		assertTrue(musica.contains("> Canciones"));
		assertTrue(gestos("centre").startsWith("[Canciones]"));
		// A vuelve un nivel y deja resaltada la fila de la que se salio
		String atras = gestos("A");
		assertTrue(atras.startsWith("[Música]"));
		assertTrue(atras.contains("> Canciones"));
		// A mantenido vuelve al menu principal desde cualquier nivel
		assertTrue(gestos("turn -3, centre, centre, hold A").startsWith("[iDrod Music]"));
	}

	@Test
	public void laListaSeDesplazaAlSalirDeLaPantallaYElGiroRapidoSaltaPorLetras() {
		// Nine turns land on Dcancion1 (three A, three B and three C songs come before it), and
		// Acancion1 has scrolled out of view.
		String canciones = gestos("centre, turn 4, centre, turn 9");
		assertTrue(canciones, canciones.contains("> Dcancion1"));
		assertFalse(canciones, canciones.contains("Acancion1"));
		anfitrion.apoyar();
		// Moving 25 steps while held shows the letter overlay, and one more step moves it on by
		// exactly one letter.
		anfitrion.mover(25);
		TextView letra = anfitrion.actividad().findViewById(R.id.letra_scroll_rapido);
		View marco = anfitrion.actividad().findViewById(R.id.marco_transparente_scroll_rapido);
		assertEquals(View.VISIBLE, marco.getVisibility());
		String saltoA = letra.getText().toString();
		anfitrion.mover(1);
		assertEquals((char) (saltoA.charAt(0) + 1), letra.getText().charAt(0));
		anfitrion.levantar();
		assertEquals(View.INVISIBLE, marco.getVisibility());
		// Lifting hides the overlay, clears the letter and leaves the highlight on that letter's
		// first song.
		assertEquals("", letra.getText().toString());
		assertTrue(anfitrion.pantalla().contains("> " + (char) (saltoA.charAt(0) + 1) + "cancion1"));
	}

	@Test
	public void elGiroRapidoLlegaALaUltimaLetraYSigueHastaElFinal() {
		gestos("centre, turn 4, centre, turn 9");
		anfitrion.apoyar();
		// A 150-step drag does not stop at the first Z song but ends on Zcancion9.
		anfitrion.mover(150);
		anfitrion.levantar();
		assertTrue(anfitrion.pantalla(), anfitrion.pantalla().contains("> Zcancion9"));
	}

	/** Los MediaPlayer de los clics (los que no tocan una cancion), puestos como sin sonar. */
	private List<ShadowMediaPlayer> clics() {
		List<ShadowMediaPlayer> clics = new ArrayList<>();
		for (MediaPlayer mp : anfitrion.reproductores) {
			ShadowMediaPlayer sombra = shadowOf(mp);
			// Players whose source is not under /Music/ count as clicks. Forcing them to PREPARED
			// makes a later start show up as a state change.
			if (sombra.getDataSource() != null && !sombra.getDataSource().toString().contains("/Music/")) {
				sombra.setState(ShadowMediaPlayer.State.PREPARED);
				clics.add(sombra);
			}
		}
		return clics;
	}

	private static boolean alguno(List<ShadowMediaPlayer> clics) {
		for (ShadowMediaPlayer s : clics)
			if (s.getState() == ShadowMediaPlayer.State.STARTED || s.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED)
				return true;
		return false;
	}

	@Test
	public void elClickerSuenaSoloActivado() {
		List<ShadowMediaPlayer> clics = clics();
		gestos("turn 1");
		assertTrue(alguno(clics));
		// Ajustes > Clicker > No
		gestos("turn 3, centre, turn 4, centre, turn 1, centre");
		clics = clics();
		gestos("turn 1, centre, A");
		assertFalse(alguno(clics));
	}

	@Test
	public void losIconosSiguenALaBateriaYAlServicio() {
		ImageView bateria = anfitrion.actividad().findViewById(R.id.bateria);
		assertEquals(R.drawable.bateria5, shadowOf(bateria.getDrawable()).getCreatedFromResId());
		// At start the icon is bateria5. At 42 % and not charging it is bateria12, and while
		// charging it is the charging icon.
		anfitrion.bateria(42, false);
		assertEquals(R.drawable.bateria12, shadowOf(bateria.getDrawable()).getCreatedFromResId());
		anfitrion.bateria(42, true);
		assertEquals(R.drawable.bateria_cargando, shadowOf(bateria.getDrawable()).getCreatedFromResId());
		ImageView estado = anfitrion.actividad().findViewById(R.id.estado_reproduccion);
		assertEquals(R.drawable.pause, shadowOf(estado.getBackground()).getCreatedFromResId());
		// Row 5 is Canciones aleatorias; opening it starts playback and shows play, and C then
		// pauses.
		gestos("turn 5, centre");
		assertEquals(R.drawable.play, shadowOf(estado.getBackground()).getCreatedFromResId());
		gestos("C");
		assertEquals(R.drawable.pause, shadowOf(estado.getBackground()).getCreatedFromResId());
	}
}
