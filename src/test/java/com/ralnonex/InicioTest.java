/*
 * Checks the launch state: the main menu text with the first row highlighted and the pause icon,
 * and exactly one bound service connection. It also checks that two turns and centre open Photos.
 */
package com.ralnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class InicioTest extends Prueba {

	@Test
	public void elLanzadorAbreElMenuPrincipalConElServicioEnlazado() {
		assertEquals("[iDrod Music]  pause\n"
				+ "> Música\n  Vídeos\n  Fotos\n  Extras\n  Ajustes\n  Canciones aleatorias\n", anfitrion.pantalla());
		assertNotNull(anfitrion.servicio);
		assertEquals(1, shadowOf(anfitrion.app).getBoundServiceConnections().size());
		assertTrue(gestos("turn 2, centre").startsWith("[Fotos]"));
	}
}
