package com.ralnonex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Actividad de arranque: abre PantallaPrincipal con la seleccion "musica" y se cierra.
 */
public class ActivityInicio extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, PantallaPrincipal.class);
		intent.putExtra("musica", "musica");
		startActivity(intent);
		finish();
	}
}
