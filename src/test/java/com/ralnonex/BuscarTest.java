/*
 * Drives the song search screen with gestures and checks both the rendered list and the song the
 * service has loaded. Each test opens the search as row 6 of Music from the main menu and then
 * types a query. The last test makes search tasks run inline, so a search finishes before the
 * tapped row is resolved.
 */
package com.ralnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class BuscarTest extends Prueba {

	@Test
	public void loEscritoListaCancionesYLaElegidaSuena() throws Exception {
		assertTrue(abrir(0, 6).startsWith("<ActivityBuscar>"));
		gestos("type br, pick 0");
		assertTrue(anfitrion.pantalla().startsWith("[Ahora suena]  play\n  Brisa\n"));
		assertEquals("Brisa", sonando());
	}

	@Test
	public void primeroLasQueEmpiezanPorLoEscritoSinRepetirYConUnaLetraNada() {
		abrir(0, 6);
		// A single letter lists nothing. With "br", Brisa, which starts with it, comes before
		// Abril, which only contains it, and each title appears once.
		assertEquals("<ActivityBuscar>\n  [b]\n", gestos("type b"));
		assertEquals("<ActivityBuscar>\n  [br]\n    Brisa - Ana Torres\n    Abril - Ana Torres\n", gestos("type r"));
	}

	@Test
	public void atrasVuelveSinTocarNada() throws Exception {
		abrir(0, 6);
		assertTrue(gestos("type br, back").startsWith("[Música]"));
		assertFalse(suena());
	}

	@Test
	public void escribirMientrasSeVeUnaBusquedaNoCambiaLaCancionDeLaFilaTocada() throws Exception {
		abrir(0, 6);
		gestos("type br");
		// la busqueda siguiente corre entera antes de que la lista se vuelva a pintar
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		((EditText) anfitrion.actividad().findViewById(R.id.edit_buscar_canciones)).append("e");
		// Abril was row 1 of the "br" list. The tap must still play it although the "bre" search
		// has already run.
		gestos("pick 1");
		assertEquals("Abril", sonando());
	}
}
