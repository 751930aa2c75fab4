/*
 * Exercises the settings menus through the host: tests open a menu path, act with gestures, then
 * check the screen text or the values the app stored and applied.
 */
package com.ralnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.Test;

public class AjustesTest extends Prueba {

	@Test
	public void espacioLibreMuestraElAlmacenamientoYLaBiblioteca() {
		// The expected figures depend on the storage stats and catalogue that Anfitrion.arrancar
		// sets up.
		assertEquals("[Espacio libre]  pause\n  8192 MB usado\n  4096 MB libre\n  Canciones 7\n  Vídeos 2\n  Fotos 3\n", abrir(4, 0));
	}

	@Test
	public void aleatorioRepetirYClickerMarcanLaOpcionElegidaYLaGuardan() throws Exception {
		abrir(4, 1, 0);
		gestos("A");
		abrir(2, 2);
		gestos("A");
		abrir(4, 1);
		// Restarting stops the activities and the service without notice, so the checks below
		// prove the choices were persisted.
		anfitrion.reiniciar();
		assertTrue(abrir(4, 1).contains("> Sí"));
		gestos("A");
		assertTrue(abrir(2).contains("> Una"));
		gestos("A");
		assertTrue(abrir(4).contains("> No"));
		assertTrue(ListaMusica.getAleatoria());
		assertEquals(2, ListaMusica.getRepeticion());
	}

	@Test
	public void elTemporizadorEscribeElTiempoYVuelveAlVolverALaApp() throws Exception {
		abrir(4, 3, 0);
		anfitrion.paso(500);
		// 10000 ms is the option chosen; 60000 is the user's value that arrancar writes.
		assertEquals(10000, Settings.System.getInt(anfitrion.app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		// al salir se devuelve el tiempo del usuario; al volver, el elegido
		anfitrion.actividades.peek().pause().stop();
		assertEquals(60000, Settings.System.getInt(anfitrion.app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		anfitrion.actividades.peek().restart().resume();
		anfitrion.paso(500);
		assertEquals(10000, Settings.System.getInt(anfitrion.app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		gestos("A");
		assertTrue(abrir(3).contains("> 10 segundos"));
	}

	@Test
	public void elEcualizadorListaLosPreajustesYAplicaElElegido() {
		abrir(5);
		gestos("hold A");
		assertTrue(abrir(4, 5).startsWith("[EQ]  play\n> Normal\n  Clásica\n  Dance\n  Pop\n  Rock\n"));
		// Still -1, the value arrancar resets it to, so showing the presets applies none.
		assertEquals(-1, SombraEqualizer.preajusteEnUso);
		abrir(2);
		// The selection applies preset index 2.
		assertEquals(2, SombraEqualizer.preajusteEnUso);
	}
}
