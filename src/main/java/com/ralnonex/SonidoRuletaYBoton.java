package com.ralnonex;

import android.content.Context;
import android.media.MediaPlayer;

/**Clase que se encarga de los efectos de sonido de la ruleta, el botón y el cursor*/
public class SonidoRuletaYBoton {
	private MediaPlayer sonidoRuleta, sonidoBoton, sonidoCursor;

	/**
	 * The three players are created once and reused on every play call.
	 */
	public SonidoRuletaYBoton(Context contexto) {
		sonidoRuleta = MediaPlayer.create(contexto, R.raw.ruleta);
		sonidoBoton = MediaPlayer.create(contexto, R.raw.boton);
		sonidoCursor = MediaPlayer.create(contexto, R.raw.cursor);
	}
	
	public void reproducirRuleta(){
		sonidoRuleta.start();
	}
	
	public void reproducirBoton(){
		sonidoBoton.start();
	}
	public void reproducirCursor(){
		sonidoCursor.start();
	}
	
	/**
	 * After this runs, the play methods cannot be used. Exceptions are swallowed here, so any
	 * error silently skips the calls that follow it.
	 */
	public void limpiarBuffer() {
		try {
			sonidoRuleta.stop();
			sonidoBoton.stop();
			sonidoCursor.stop();
			sonidoRuleta.release();
			sonidoBoton.release();
			sonidoCursor.release();
		} catch (Exception e) {
		}
	}
}
