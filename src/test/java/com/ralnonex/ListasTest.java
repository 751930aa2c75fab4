/*
 * Tests the generated lists: most played, favourites and shuffled songs. Most-played counts are
 * stored in MasEscuchadas keyed by the catalogue _ID. Songs end when the host clock passes their
 * catalogue duration, and that is what counts a listen. id() maps a title back to that _ID.
 */
package com.ralnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.provider.MediaStore;

import org.junit.Test;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class ListasTest extends Prueba {

	/** Deja terminar la cancion que esta cargada. */
	private void terminarCancion() throws Exception {
		// Finds the loaded song's path from the service's index and advances the clock 500 ms past
		// its duration.
		String ruta = Multimedia.getListaPathCompleto().get(servicio().getCancionSonando());
		anfitrion.reloj(ProveedorMedios.duraciones.get(ruta) + 500);
	}

	private static String id(String titulo) {
		for (Map<String, Object> c : ProveedorMedios.canciones)
			if (c.get(MediaStore.Audio.Media.TITLE).equals(titulo))
				return String.valueOf(c.get(MediaStore.Audio.Media._ID));
		// Thrown when no catalogue song has that title.
		throw new IllegalArgumentException(titulo);
	}

	@Test
	public void lasMasEscuchadasListanLoQueSeHaOidoYLoTocan() throws Exception {
		// Row 2 of Songs is Camino; letting it finish counts one listen.
		abrir(0, 4, 2);
		terminarCancion();
		gestos("hold A");
		assertTrue(anfitrion.pantalla().contains("Ahora suena"));
		String lista = abrir(0, 0, 0);
		assertTrue(lista, lista.startsWith("[Las 25 más escuchadas]"));
		assertTrue(lista, lista.contains("> Camino"));
		abrir(0);
		assertEquals("Camino", sonando());
	}

	@Test
	public void lasMasEscuchadasVanDeMasAMenosEscuchas() {
		AdaptadorBBDD bbdd = new AdaptadorBBDD(anfitrion.app);
		bbdd.abrir();
		// Brisa gets 10 and Abril 9, so Brisa must be listed first.
		bbdd.setCampo("MasEscuchadas", id("Abril"), "9");
		bbdd.setCampo("MasEscuchadas", id("Brisa"), "10");
		bbdd.cerrar();
		String lista = abrir(0, 0, 0);
		assertTrue(lista, lista.indexOf("Brisa") < lista.indexOf("Abril"));
	}

	@Test
	public void lasPreferidasSeAnadenYSeQuitanManteniendoElCentro() throws Exception {
		abrir(0, 4);
		gestos("turn 1, hold centre");
		// Holding centre on a song must trigger a vibration.
		assertTrue(shadowOf((Vibrator) anfitrion.app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0);
		gestos("hold A");
		String preferidas = abrir(0, 0, 1);
		assertTrue(preferidas, preferidas.startsWith("[Mis preferidas]"));
		assertTrue(preferidas, preferidas.contains("> Brisa"));
		// Title line plus one song: Brisa is the only favourite.
		assertEquals(2, preferidas.split("\n").length);
		// Holding centre again removes it, and the empty list then shows a hint.
		gestos("hold centre");
		assertTrue(anfitrion.pantalla().contains("Mantén pulsado el botón central"));
	}

	@Test
	public void lasCancionesAleatoriasTienenCadaCancionUnaVez() throws Exception {
		abrir(5);
		// Seven catalogue songs, each exactly once, with the loaded one among them.
		assertEquals(7, ListaMusica.getListaCancionesAleatoria().size());
		assertEquals(7, new HashSet<>(ListaMusica.getListaCancionesAleatoria()).size());
		assertTrue(ListaMusica.getListaCancionesAleatoria().contains(servicio().getCancionSonando()));
	}

	@Test
	public void conAleatorioCadaEscuchaCuentaParaLaCancionQueSono() throws Exception {
		// Settings row 1, option 0 is taken as shuffle on. Four songs then play to the end, and
		// each title's stored count must equal how often it was heard.
		abrir(4, 1, 0);
		gestos("hold A");
		abrir(0, 4, 0);
		Map<String, Integer> oidas = new HashMap<>();
		for (int i = 0; i < 4; i++) {
			oidas.merge(sonando(), 1, Integer::sum);
			terminarCancion();
		}
		AdaptadorBBDD bbdd = new AdaptadorBBDD(anfitrion.app);
		bbdd.abrir();
		for (Map.Entry<String, Integer> oida : oidas.entrySet())
			assertEquals(oida.getKey(), String.valueOf(oida.getValue()), bbdd.getCampo("MasEscuchadas", id(oida.getKey())));
	}
}
