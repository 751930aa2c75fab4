/*
 * Robolectric tests of the playback service's life cycle, driven through the inherited anfitrion
 * host and the gestos and abrir helpers. The tests cover phone calls, the end of a media scan,
 * boot, leaving the app with or without music, and a lost service binding. Each test acts on the
 * host, then checks whether music is playing (suena), the visible activity, the held service
 * reference and how many notifications are posted.
 */
package com.ralnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.telephony.TelephonyManager;

import org.junit.Test;

public class ServicioTest extends Prueba {

	private int notificaciones() {
		// Reads Robolectric's shadow of the NotificationManager, whose size() is the number of
		// notifications currently posted: 1 while the service plays in the background, 0 once it
		// stops.
		return shadowOf((NotificationManager) anfitrion.app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	@Test
	public void unaLlamadaPausaLaMusicaYAlColgarVuelve() throws Exception {
		abrir(5);
		// Ringing and off-hook both keep the music paused, and idle resumes it only because the
		// call itself caused the pause.
		anfitrion.llamada(TelephonyManager.EXTRA_STATE_RINGING);
		assertFalse(suena());
		anfitrion.llamada(TelephonyManager.EXTRA_STATE_OFFHOOK);
		assertFalse(suena());
		anfitrion.llamada(TelephonyManager.EXTRA_STATE_IDLE);
		assertTrue(suena());
	}

	@Test
	public void unaLlamadaNoReanudaLaMusicaQueElUsuarioPauso() throws Exception {
		abrir(5);
		// The C gesture pauses playback by hand, so a call ending at idle must leave it paused:
		// the service has to tell a user pause from a call pause.
		gestos("C");
		assertFalse(suena());
		anfitrion.llamada(TelephonyManager.EXTRA_STATE_RINGING);
		anfitrion.llamada(TelephonyManager.EXTRA_STATE_IDLE);
		assertFalse(suena());
	}

	@Test
	public void alTerminarUnEscaneoElServicioVuelveACargarLaBiblioteca() throws Exception {
		// Keeps the current Reproductor so the test can prove that a finished scan replaces it
		// with a new instance.
		Reproductor antes = anfitrion.servicio.get();
		ProveedorMedios.cargar(catalogo("cancion | Nueva | Grupo | Disco | 2020 | Autor | 100 | no\n"));
		anfitrion.escaner(false);
		assertNotNull(anfitrion.servicio);
		assertTrue(anfitrion.servicio.get() != antes);
		// Gives the new service 500 ms of simulated time to reload, so the list holds only the
		// single song of the new catalog.
		anfitrion.paso(500);
		assertEquals("[Nueva]", Multimedia.getListaNombreCancion().toString());
	}

	@Test
	public void unEscaneoConLaPantallaAbiertaParaYCierraLaAplicacion() throws Exception {
		abrir(5);
		anfitrion.escaner(true);
		// la pantalla mira cada segundo si hay un escaneo en curso
		for (int i = 0; i < 50 && anfitrion.actividad() != null; i++)
			anfitrion.paso(100);
		// The loop above waits at most 50 × 100 ms = 5 s, which covers several of the one-second
		// checks; by then both the activity and the service must be gone.
		assertNull(anfitrion.actividad());
		assertNull(anfitrion.servicio);
	}

	@Test
	public void alEncenderElTelefonoArrancaElServicio() {
		anfitrion.apagar();
		assertNull(anfitrion.servicio);
		anfitrion.encender();
		assertNotNull(anfitrion.servicio);
		assertTrue(ChecksDispositivo.isMiServicioEnEjecucion(anfitrion.app));
	}

	@Test
	public void salirConMusicaDejaElServicioSonandoYAlVolverSeVeAhoraSuena() throws Exception {
		abrir(5);
		String cancion = sonando();
		// Two back gestures leave the app while music plays, so the service must keep sounding
		// with exactly one notification.
		gestos("back, back");
		assertNull(anfitrion.actividad());
		assertTrue(suena());
		assertEquals(1, notificaciones());
		anfitrion.lanzar();
		// Reopening the app, and then tapping the notification, must both land on the now-playing
		// screen headed by the same song.
		assertTrue(anfitrion.pantalla(), anfitrion.pantalla().startsWith("[Ahora suena]  play\n  " + cancion + "\n"));
		gestos("back, back");
		anfitrion.tocarNotificacion();
		assertTrue(anfitrion.pantalla().startsWith("[Ahora suena]  play\n  " + cancion + "\n"));
	}

	@Test
	public void salirSinMusicaParaElServicio() throws Exception {
		abrir(5);
		// Pausing with C before leaving means nothing is playing, so the service stops and removes
		// its notification.
		gestos("C, back, back");
		assertNull(anfitrion.actividad());
		assertNull(anfitrion.servicio);
		assertEquals(0, notificaciones());
	}

	@Test
	public void mantenerCApagaAunqueSuene() throws Exception {
		abrir(5);
		gestos("hold C");
		assertNull(anfitrion.actividad());
		assertNull(anfitrion.servicio);
		assertEquals(0, notificaciones());
	}

	@Test
	public void siElServicioSeDesconectaConAhoraSuenaEnPantallaLaAplicacionSigue() {
		gestos("turn 5, centre");
		// Every bound connection is told that the Reproductor component went away, as happens when
		// the service dies; the screen must still show now-playing 500 ms later.
		for (ServiceConnection conexion : shadowOf(anfitrion.app).getBoundServiceConnections())
			conexion.onServiceDisconnected(new ComponentName("com.ralnonex", "com.ralnonex.Reproductor"));
		String pantalla = gestos("wait 500");
		assertTrue(pantalla, pantalla.startsWith("[Ahora suena]"));
	}
}
