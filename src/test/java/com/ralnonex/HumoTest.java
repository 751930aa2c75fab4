package com.ralnonex;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class HumoTest {
	@Test
	public void arranca() {
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PantallaPrincipal.class).putExtra("musica", "musica");
		PantallaPrincipal p = Robolectric.buildActivity(PantallaPrincipal.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("FIN " + p.isFinishing());
	}
}
