/*
 * Checks three separate screens. The first is the advert that appears from the third launch, with
 * the wheel pushed below it. The second is the error report shown and saved when playback throws.
 * The third is the SD-change screen with its enter animation. The tests restart the app through
 * the host and advance time with paso.
 */
package com.ralnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ErroresTest extends Prueba {

	@Test
	public void desdeElTercerArranqueLlegaElAnuncioYLaRuedaSigueFuncionandoEncima() throws Exception {
		// Two restarts on top of the launch done in arrancar make this the third start, the first
		// one that shows the advert.
		anfitrion.reiniciar();
		anfitrion.reiniciar();
		anfitrion.paso(4000);
		View rueda = anfitrion.actividad().findViewById(R.id.cursor);
		Medidas medida = new Medidas(anfitrion.app);
		// The wheel's top margin must equal the viewer's top margin plus the viewer's height plus
		// the viewer-to-wheel gap used when an advert is present.
		assertEquals((int) (medida.get_margenSuperiorVisor() + medida.get_altoVisor() + medida.get_separacionVisorCursorConPublicidad()), ((ViewGroup.MarginLayoutParams) rueda.getLayoutParams()).topMargin);
		abrir(5);
		String primera = sonando();
		// la parte de arriba de B, de D y de C en la rueda subida
		anfitrion.pulsarEn(70, anfitrion.radioAnillo(), 60);
		// Pressing the top of B moves to another song, and the top of D brings back the first one,
		// so the wheel still responds under the advert.
		assertTrue(!primera.equals(sonando()));
		anfitrion.pulsarEn(290, anfitrion.radioAnillo(), 60);
		assertEquals(primera, sonando());
		// A 2500 ms press on the top of C must leave no activity open.
		anfitrion.pulsarEn(160, anfitrion.radioAnillo(), 2500);
		assertNull(anfitrion.actividad());
	}


	@Test
	public void unaExcepcionAbreElInformeConSuTrazaYLoGuarda() throws Exception {
		// The host makes the player fail on "Camino", which is row 2 of Songs. Opening it must
		// leave no service and show the exception together with a Reproductor stack frame.
		anfitrion.averiar("Camino");
		abrir(0, 4, 2);
		assertNull(anfitrion.servicio);
		String informe = anfitrion.pantalla();
		assertTrue(informe, informe.startsWith("<ActivityErrores>\n  java.lang.UnsupportedOperationException: Camino: formato no soportado"));
		assertTrue(informe, informe.contains("at com.ralnonex.Reproductor"));
		// The report text written to iDrod/errores.txt on external storage must match the
		// on-screen text exactly.
		String guardado = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "iDrod/errores.txt").toPath()), StandardCharsets.UTF_8);
		assertEquals(((TextView) anfitrion.actividad().findViewById(R.id.textView1)).getText().toString(), guardado);
	}

	@Test
	public void cambiosEnSDMuestraSuPantallaConSuAnimacion() {
		// Built directly with an empty Intent instead of being reached through the menus.
		Activity cambios = Robolectric.buildActivity(ActivityCambiosEnSD.class, new Intent()).setup().get();
		assertEquals(R.anim.animacion_in, shadowOf(cambios).getPendingTransitionEnterAnimationResourceId());
		ViewGroup pantalla = (ViewGroup) ((ViewGroup) cambios.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(cambios.getString(R.string.cargando_multimedia), ((TextView) pantalla.getChildAt(0)).getText().toString());
	}
}
