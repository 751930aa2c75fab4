/*
 * Exercises the Now Playing screen: labels, elapsed and remaining time, the notification and pause
 * with C. It also covers skipping with B and D, the repeat modes at the end of the list, and
 * listen counting. Songs are chosen by row from Music > Songs, and time moves on with paso or
 * reloj.
 */
package com.ralnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class ReproduccionTest extends Prueba {

	private String texto(int id) {
		return ((TextView) anfitrion.actividad().findViewById(id)).getText().toString();
	}

	private String cancion() {
		return texto(R.id.reproduciendo_nombre_cancion);
	}

	/** Música > Canciones y la cancion de la fila dada. */
	private void tocarCancion(int fila) {
		abrir(0, 4, fila);
	}

	@Test
	public void unaCancionElegidaConLaRuedaSuenaYSeMuestra() throws Exception {
		tocarCancion(1);
		String panel = anfitrion.pantalla();
		assertTrue(panel, panel.startsWith("[Ahora suena]  play"));
		assertEquals("Brisa", cancion());
		assertEquals("Ana Torres", texto(R.id.reproduciendo_nombre_artista));
		assertEquals("Primavera", texto(R.id.reproduciendo_nombre_album));
		// Brisa is the second of the seven catalogue songs.
		assertEquals("2 de 7", texto(R.id.reproductor_canciones_restante));
		assertTrue(suena());
		anfitrion.paso(1500);
		// After 1.5 s the elapsed label shows 0:01.
		assertEquals("0:01", texto(R.id.reproductor_tiempo_en_curso));
		assertEquals("-3:18", texto(R.id.reproductor_tiempo_restante));
		NotificationManager nm = (NotificationManager) anfitrion.app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// Inflates the notification's RemoteViews to read the title it shows.
		View barra = n.contentView.apply(anfitrion.app, null);
		assertEquals("Brisa", ((TextView) barra.findViewById(R.id.status_text)).getText().toString());
		// C pausa y reanuda
		gestos("C");
		assertFalse(suena());
		assertTrue(anfitrion.pantalla().startsWith("[Ahora suena]  pause"));
		gestos("C");
		assertTrue(suena());
	}

	@Test
	public void cancionSinArtistaMuestraArtistaDesconocido() {
		tocarCancion(6);
		assertEquals("Gaviota", cancion());
		assertEquals("Artista desconocido", texto(R.id.reproduciendo_nombre_artista));
	}

	@Test
	public void siguienteAnteriorYLaReglaDeLosDosSegundos() {
		tocarCancion(1);
		gestos("B");
		assertEquals("Camino", cancion());
		// Soon after a skip, D goes to the previous song. After 5 s, D restarts the current song
		// at 0:00 instead.
		gestos("D");
		assertEquals("Brisa", cancion());
		anfitrion.reloj(5000);
		gestos("D");
		assertEquals("Brisa", cancion());
		assertEquals("0:00", texto(R.id.reproductor_tiempo_en_curso));
	}

	/** Ajustes > Repetir > la opcion dada (0 no, 1 todas, 2 una), y vuelta al menu principal. */
	private void repetir(int opcion) {
		abrir(4, 2, opcion);
		gestos("hold A");
	}

	@Test
	public void alFinalDeLaListaDecideElModoDeRepeticion() throws Exception {
		// una: la ultima cancion vuelve a sonar
		repetir(2);
		tocarCancion(6);
		anfitrion.reloj(121000);
		assertTrue(suena());
		assertEquals("Gaviota", sonando());
		// todas: tras la ultima vuelve la primera
		gestos("hold A");
		// The mode changes while the song keeps going, and the next end moves on to Abril.
		repetir(1);
		anfitrion.reloj(121000);
		assertTrue(suena());
		assertEquals("Abril", sonando());
		// no: tras la ultima se para
		gestos("hold A");
		repetir(0);
		tocarCancion(6);
		anfitrion.reloj(121000);
		assertFalse(suena());
		assertEquals("Gaviota", sonando());
	}

	@Test
	public void cadaCancionTerminadaSumaUnaEscucha() {
		AdaptadorBBDD bbdd = new AdaptadorBBDD(anfitrion.app);
		bbdd.abrir();
		// Abril's catalogue _ID is its MasEscuchadas key, and it has no row before being heard.
		String abril = String.valueOf(ProveedorMedios.canciones.get(0).get(MediaStore.Audio.Media._ID));
		assertNull(bbdd.getCampo("MasEscuchadas", abril));
		tocarCancion(0);
		anfitrion.reloj(181000);
		// Finishing Abril stores the count "1" and moves on to Brisa.
		assertEquals("1", bbdd.getCampo("MasEscuchadas", abril));
		assertEquals("Brisa", cancion());
	}
}
