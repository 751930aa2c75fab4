/*
 * Walks the Photos screens: the folders built from the catalogue, browsing one folder's photos
 * with the wheel, and the full-screen flipper. It also checks what happens when a file can no
 * longer be decoded. Each catalogue photo is a flat colour derived from its file name, so color()
 * recomputes the expected pixel for a given file.
 */
package com.ralnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class FotosTest extends Prueba {

	/** El color de la foto que muestra la vista dada (cada foto del catalogo es de un color). */
	private int colorMostrado(int vista) {
		Bitmap b = ((BitmapDrawable) ((ImageView) anfitrion.actividad().findViewById(vista)).getDrawable()).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private static int color(String fichero) {
		// Same formula ProveedorMedios uses for photos: the low 24 bits of the name's hashCode,
		// with full alpha.
		return 0xFF000000 | (fichero.hashCode() & 0xFFFFFF);
	}

	@Test
	public void lasFotosDeUnaCarpetaSeRecorrenConLaRuedaYSeVenEnGrande() {
		String carpetas = abrir(2);
		assertTrue(carpetas, carpetas.contains("Playa - 2 fotos"));
		assertTrue(carpetas, carpetas.contains("Montaña - 1 foto"));
		// Opening the folder shows playa2.png first, and one more turn shows playa1.png.
		gestos("turn 1, centre, wait 500");
		assertEquals(color("playa2.png"), colorMostrado(R.id.foto));
		gestos("turn 1, wait 500");
		assertEquals(color("playa1.png"), colorMostrado(R.id.foto));
		// Centre opens the full-screen activity on the photo that is currently selected.
		assertEquals("<ActivityFotosEnGrande>\n", gestos("centre"));
		assertEquals(color("playa1.png"), colorMostrado(R.id.fotos_en_viewflipper));
		gestos("swipe right");
		assertEquals(color("playa2.png"), colorMostrado(R.id.fotos_en_viewflipper));
		assertTrue(gestos("back").startsWith("[Fotos]"));
		assertTrue(gestos("A").contains("Playa - 2 fotos"));
		// Two A presses climb back to the folder list and then to the main menu.
		assertTrue(gestos("A").startsWith("[iDrod Music]"));
	}

	@Test
	public void laPantallaCompletaTieneSoloLasFotosDeLaCarpetaDeLaMasNuevaALaMasVieja() {
		abrir(2, 1);
		gestos("wait 500, turn 1, wait 500, centre");
		List<String> fotos = new ArrayList<>();
		// Paths are cut to what follows /DCIM/ so the check does not depend on the storage root.
		for (String ruta : ApoyoDeFotosYVideos.getPathsAMostrar())
			fotos.add(ruta.replaceAll(".*/DCIM/", ""));
		assertEquals(List.of("Playa/playa2.png", "Playa/playa1.png"), fotos);
		// Index 1, which is playa1.png after one turn, is the photo the full screen starts on.
		assertEquals(1, ApoyoDeFotosYVideos.getNumeroAMostrar());
		gestos("swipe left");
		assertEquals(color("playa1.png"), colorMostrado(R.id.fotos_en_viewflipper));
	}

	@Test
	public void unaFotoQueNoSeLeeNoDejaEnPantallaLaAnteriorYaLiberada() throws Exception {
		abrir(2, 1);
		gestos("wait 500, turn 1, wait 500, centre");
		// Overwrites the first listed photo with three bytes that cannot be decoded.
		Files.write(new File(ApoyoDeFotosYVideos.getPathsAMostrar().get(0)).toPath(), new byte[] {1, 2, 3});
		gestos("swipe right");
		// Passes if drawing the screen to a file does not throw after the swipe onto the broken
		// photo.
		anfitrion.captura(File.createTempFile("foto", ".png"));
	}
}
