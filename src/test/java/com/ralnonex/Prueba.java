package com.ralnonex;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Base de las pruebas: la aplicacion arrancada en su anfitrion con el catalogo de ejemplo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {SombraVideoView.class, SombraEqualizer.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Prueba {
	protected Anfitrion anfitrion;

	/** El catalogo con el que arranca cada prueba; una prueba puede dar otro. */
	protected InputStream catalogo() {
		return getClass().getResourceAsStream("/catalogo.txt");
	}

	protected static InputStream catalogo(String texto) {
		return new ByteArrayInputStream(texto.getBytes(StandardCharsets.UTF_8));
	}

	@Before
	public void arrancar() throws Exception {
		anfitrion = Anfitrion.arrancar(catalogo());
	}

	protected IRemoteService servicio() {
		return IRemoteService.Stub.asInterface(anfitrion.servicio.get().onBind(null));
	}

	protected boolean suena() throws Exception {
		return servicio().isMpPlaying();
	}

	/** La cancion que tiene cargada el servicio. */
	protected String sonando() throws Exception {
		return Multimedia.getListaNombreCancion().get(servicio().getCancionSonando());
	}

	/** Abre la fila dada (desde 0) de la lista en pantalla: sube del todo, baja y pulsa el centro. */
	protected String abrir(int... filas) {
		for (int fila : filas)
			gestos("turn -30" + (fila > 0 ? ", turn " + fila : "") + ", centre");
		return anfitrion.pantalla();
	}

	@After
	public void terminar() {
		Anfitrion.terminarProceso();
	}

	/** Hace los gestos y devuelve la pantalla que queda. */
	protected String gestos(String gestos) {
		for (String g : gestos.split(","))
			anfitrion.gesto(g);
		return anfitrion.pantalla();
	}
}
