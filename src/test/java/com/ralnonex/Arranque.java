package com.ralnonex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * La orden de arranque del README: ejecuta la aplicacion en su anfitrion, muestra la pantalla y
 * lleva a cabo los gestos dados (-Dgestos="turn 2, centre"), mostrando la pantalla tras cada uno.
 * -Dcatalogo=FICHERO da la biblioteca (por defecto la de ejemplo); -Dcapturas=CARPETA guarda un
 * PNG de la pantalla tras cada paso.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {SombraVideoView.class, SombraEqualizer.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

	@Test
	public void ejecutar() throws Exception {
		String catalogo = System.getProperty("catalogo", "");
		InputStream entrada = catalogo.isEmpty() ? getClass().getResourceAsStream("/catalogo.txt") : new FileInputStream(catalogo);
		Anfitrion anfitrion = Anfitrion.arrancar(entrada);
		String capturas = System.getProperty("capturas", "");
		int n = 0;
		mostrar(anfitrion, "inicio", capturas, n++);
		for (String gesto : System.getProperty("gestos", "").split(",")) {
			if (gesto.trim().isEmpty()) continue;
			anfitrion.gesto(gesto);
			mostrar(anfitrion, gesto.trim(), capturas, n++);
		}
	}

	private static void mostrar(Anfitrion anfitrion, String paso, String capturas, int n) throws Exception {
		System.out.println("== " + paso);
		System.out.print(anfitrion.pantalla());
		if (!capturas.isEmpty()) {
			new File(capturas).mkdirs();
			anfitrion.captura(new File(capturas, String.format("%02d.png", n)));
		}
	}
}
