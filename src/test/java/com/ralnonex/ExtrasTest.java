/*
 * Covers the Extras menu: built-in themes, themes stored as images under iDrod/Themes, and
 * cover-art search. Cover art comes from a local HTTP server whose address is passed in the
 * "caratulas.servidor" system property. Cover tests start a ServidorCaratulas with two coloured
 * images and wait for the Save button. They then inspect the files under iDrod/Album_cover_art and
 * the "Musica" table. The @After hook stops any server and clears the property, so one test's
 * address does not reach the next. Every image is a single colour, so its centre pixel tells which
 * file is being displayed.
 */
package com.ralnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import caratulas.ServidorCaratulas;

public class ExtrasTest extends Prueba {
	/**
	 * Colours of the fake images; displayed bitmaps are compared against them by their centre
	 * pixel.
	 */
	private static final int ROJO = 0xFFCC0000;
	private static final int VERDE = 0xFF00AA00;
	/**
	 * Set only by buscarCaratulas and left null in tests that never start a server.
	 */
	private ServidorCaratulas servidor;

	@After
	public void pararServidor() {
		if (servidor != null) servidor.parar();
		System.clearProperty("caratulas.servidor");
	}

	@Test
	public void unTemaElegidoSeAplicaYSeGuardaParaElSiguienteArranque() {
		assertTrue(abrir(3, 1).startsWith("[Temas]"));
		// Row 2 of Temas is expected to be the purple theme. The check is repeated after a restart
		// to prove the choice was persisted.
		gestos("turn 2, centre, A");
		comprobarTemaMorado();
		anfitrion.reiniciar();
		comprobarTemaMorado();
	}

	private void comprobarTemaMorado() {
		ImageView carcasa = anfitrion.actividad().findViewById(R.id.carcasa_fondo);
		// Built-in themes come from resources, so the source resource id is compared instead of
		// pixels.
		assertEquals(R.drawable.fondo_morado, shadowOf(carcasa.getDrawable()).getCreatedFromResId());
		View boton = anfitrion.actividad().findViewById(R.id.boton_central);
		assertEquals(R.drawable.boton_morado_nopulsado, shadowOf(boton.getBackground()).getCreatedFromResId());
	}

	/**
	 * Reads the centre pixel; a drawable that is not a BitmapDrawable makes the cast throw.
	 */
	private static int colorCentral(android.graphics.drawable.Drawable imagen) {
		Bitmap b = ((BitmapDrawable) imagen).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	@Test
	public void losTemasDeLaTarjetaSeRecorrenSeEligenYSinSuFicheroVuelveElGris() throws Exception {
		File carpeta = new File(Environment.getExternalStorageDirectory(), "iDrod/Themes");
		carpeta.mkdirs();
		File playa = ProveedorMedios.imagen(new File(carpeta, "playa.png"), ROJO);
		ProveedorMedios.imagen(new File(carpeta, "selva.png"), VERDE);
		AdaptadorBBDD bbdd = new AdaptadorBBDD(anfitrion.app);
		bbdd.abrir();
		// Both files are registered in the Temas table with "1" before the restart, so they are
		// present when the app starts.
		bbdd.setCampo("Temas", "playa.png", "1");
		bbdd.setCampo("Temas", "selva.png", "1");
		bbdd.cerrar();
		anfitrion.reiniciar();
		// Index 9 is where the test expects the first card theme. The file order is not fixed, so
		// the expected colour follows from whichever path sits there.
		String primerTema = new ControlDeTemas(anfitrion.app).getRecursosTemas().get(9);
		int colorPrimerTema = primerTema.equals(playa.getPath()) ? ROJO : VERDE;
		abrir(3, 1);
		// del segundo tema de la tarjeta se vuelve al primero, que se elige y se ve al volver a Temas
		gestos("turn 10, turn -1");
		ViewFlipper pantalla = anfitrion.actividad().findViewById(R.id.viewFlipper);
		// Child 1 of the flipper's current view holds the theme preview.
		assertEquals(colorPrimerTema, colorCentral(((ViewGroup) pantalla.getCurrentView()).getChildAt(1).getBackground()));
		gestos("centre, A, centre");
		assertEquals(colorPrimerTema, colorCentral(((ViewGroup) pantalla.getCurrentView()).getChildAt(1).getBackground()));
		ImageView carcasa = anfitrion.actividad().findViewById(R.id.carcasa_fondo);
		assertEquals(colorPrimerTema, colorCentral(carcasa.getBackground()));
		// con el anuncio (tercer arranque) la carcasa de la tarjeta sigue a la vista
		anfitrion.reiniciar();
		anfitrion.paso(4000);
		carcasa = anfitrion.actividad().findViewById(R.id.carcasa_fondo);
		// With the advert, the case image's drawable is null and the card theme shows as its
		// background instead.
		assertEquals(null, carcasa.getDrawable());
		assertEquals(colorPrimerTema, colorCentral(carcasa.getBackground()));
		// sin su fichero, la carcasa vuelve a la gris
		new File(primerTema).delete();
		anfitrion.reiniciar();
		carcasa = anfitrion.actividad().findViewById(R.id.carcasa_fondo);
		assertEquals(R.drawable.fondo_gris, shadowOf(carcasa.getDrawable()).getCreatedFromResId());
	}

	/** Pone en marcha el buscador con dos caratulas y abre Extras > Buscar caratulas. */
	private void buscarCaratulas() throws Exception {
		// The second name has parentheses and an accent; the list later shows it as "Silencios
		// Marta Gil".
		File imagenes = Files.createTempDirectory("caratulas").toFile();
		ProveedorMedios.imagen(new File(imagenes, "Ruta Norte - Los Nortes.png"), ROJO);
		ProveedorMedios.imagen(new File(imagenes, "Silencios (Marta Gil) - álbum.png"), 0xFF0000CC);
		// Port 0 takes a free port, read back with puerto() to build the property.
		servidor = new ServidorCaratulas(imagenes, 0);
		System.setProperty("caratulas.servidor", "http://127.0.0.1:" + servidor.puerto());
		abrir(3, 0);
		esperarCaratulas();
	}

	/** Espera a que termine la busqueda y se vea el boton Guardar. */
	private void esperarCaratulas() {
		// Polls at most 100 steps of 100 ms, about 10 s of host time, and returns even if the
		// button never becomes visible.
		for (int i = 0; i < 100 && anfitrion.actividad().findViewById(R.id.boton_descargar).getVisibility() != View.VISIBLE; i++)
			anfitrion.paso(100);
	}

	private static File[] descargadas() {
		// listFiles returns null if the folder is missing, so the length checks rely on it having
		// been created.
		return new File(Environment.getExternalStorageDirectory(), "iDrod/Album_cover_art").listFiles();
	}

	private String guardado(String album) {
		AdaptadorBBDD bbdd = new AdaptadorBBDD(anfitrion.app);
		bbdd.abrir();
		// The database is left open. The tests expect null for an album with no row and "vacio"
		// for one saved without a cover.
		return bbdd.getCampo("Musica", album);
	}

	@Test
	public void laCaratulaMarcadaSeGuardaYSeVeEnAlbumes() throws Exception {
		buscarCaratulas();
		String lista = anfitrion.pantalla();
		// Both fetched images are on the card before saving, and "Sueltas" also appears in the
		// list.
		assertTrue(lista, lista.contains("Ruta Norte Los Nortes") && lista.contains("Silencios Marta Gil") && lista.contains("Sueltas"));
		assertEquals(2, descargadas().length);
		// Save keeps only the checked cover. The other file is deleted, the kept path is stored
		// for its album, and the unchecked album is stored as "vacio".
		gestos("check Ruta Norte Los Nortes, tap Guardar, wait 500");
		assertTrue(anfitrion.pantalla().startsWith("[Extras]"));
		assertEquals(1, descargadas().length);
		assertEquals(descargadas()[0].getPath(), guardado("Ruta Norte Los Nortes"));
		assertEquals("vacio", guardado("Silencios Marta Gil"));
		// Álbumes muestra la caratula guardada
		gestos("A");
		// Albums, row 2 of Music, must draw the saved red cover in the "Ruta Norte" row; the wait
		// lets the row images load.
		abrir(0, 2);
		anfitrion.paso(500);
		ListView albumes = anfitrion.actividad().findViewById(R.id.lista1);
		boolean vista = false;
		for (int i = 0; i < albumes.getChildCount(); i++) {
			View fila = albumes.getChildAt(i);
			if (((TextView) fila.findViewById(R.id.texto_list_view_albums)).getText().toString().equals("Ruta Norte")) {
				Bitmap b = ((BitmapDrawable) ((ImageView) fila.findViewById(R.id.caratula_listview)).getDrawable()).getBitmap();
				vista = b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == ROJO;
			}
		}
		assertTrue(vista);
	}

	@Test
	public void atrasBorraLoDescargadoYUnaBusquedaNuevaEmpiezaSinMarcas() throws Exception {
		buscarCaratulas();
		// Back discards the search: the downloaded files are deleted and nothing is written for
		// the album.
		gestos("check Ruta Norte Los Nortes, back, wait 500");
		assertEquals(0, descargadas().length);
		assertEquals(null, guardado("Ruta Norte Los Nortes"));
		// Reopens cover search from the top of Extras. The earlier check mark must not carry over,
		// so Save stores "vacio" and keeps no file.
		gestos("turn -30, centre");
		esperarCaratulas();
		gestos("tap Guardar, wait 500");
		assertEquals("vacio", guardado("Ruta Norte Los Nortes"));
		assertEquals(0, descargadas().length);
	}

	@Test
	public void atrasMientrasSeDescarganLasCaratulasNoRompeLaAplicacion() throws Exception {
		// un buscador cuya primera imagen tarda hasta que el usuario ha vuelto atras
		CountDownLatch pedida = new CountDownLatch(1), soltar = new CountDownLatch(1);
		// Bare loopback server on a free port. Its search endpoint returns one result whose image
		// URL points back to /lenta.
		HttpServer lento = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		String direccion = "http://127.0.0.1:" + lento.getAddress().getPort();
		byte[] respuesta = ("{\"responseData\":{\"results\":[{\"url\":\"" + direccion + "/lenta\",\"tbUrl\":null}]}}").getBytes(StandardCharsets.UTF_8);
		lento.createContext("/ajax/services/search/images", h -> {
			h.sendResponseHeaders(200, respuesta.length);
			h.getResponseBody().write(respuesta);
			h.close();
		});
		// /lenta tells the test it was requested and then holds the reply until released or until
		// 10 s pass. It then answers 404.
		lento.createContext("/lenta", h -> {
			pedida.countDown();
			try {
				soltar.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			h.sendResponseHeaders(404, -1);
			h.close();
		});
		lento.start();
		try {
			System.setProperty("caratulas.servidor", direccion);
			abrir(3, 0);
			// lo que llegue al manejador de errores de la aplicacion desde cualquier hilo
			Throwable[] fallo = new Throwable[1];
			Thread.UncaughtExceptionHandler manejador = Thread.getDefaultUncaughtExceptionHandler();
			// Records the last uncaught throwable from any thread while still passing it on to the
			// previous handler.
			Thread.setDefaultUncaughtExceptionHandler((hilo, e) -> {
				fallo[0] = e;
				manejador.uncaughtException(hilo, e);
			});
			// Back is pressed only once the download is in flight. The reply is then released, so
			// the task finishes after the screen has closed.
			assertTrue(pedida.await(10, TimeUnit.SECONDS));
			gestos("back, wait 300");
			soltar.countDown();
			assertTrue(gestos("wait 1000").startsWith("[Extras]"));
			assertNull(fallo[0]);
		} finally {
			// Stops the server at once, even when an assertion failed.
			lento.stop(0);
		}
	}
}
