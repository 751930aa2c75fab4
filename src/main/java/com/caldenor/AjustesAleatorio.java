/*
 * Keeps the shuffle choice as an int in a private preferences file, where 0 turns shuffle on and 1
 * off, and mirrors it into a boolean and into ListaMusica.crearListaAleatoria. The constructor
 * reads the stored value and replays it, so every new instance also rebuilds the list.
 */
package com.caldenor;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnonex.ListaMusica;

public class AjustesAleatorio {  
	private static final String ALEATORIO = "aleatorio";
    private boolean aleatorioActivado = false;
	private SharedPreferences preferenciasAleatorio;
	


	public AjustesAleatorio(Context contexto)
	{
		// Carga las preferencias especificadas o se crean nuevas si no existen
		preferenciasAleatorio = contexto.getSharedPreferences(ALEATORIO, Context.MODE_PRIVATE);
		establecerConfiguracion(getPreferenciasAleatorio());
	}
	
	/**
	 * Saves any int given, but only 0 and 1 change the flag and the list; other values keep the
	 * previous state.
	 */
	public void establecerConfiguracion(int posicion) 
	{
		// Carga el editor de las preferencias actuales para posteriormente escribir en ellas
		SharedPreferences.Editor editor = preferenciasAleatorio.edit(); 
		editor.putInt(ALEATORIO,posicion);
		editor.commit();
		
		switch (posicion) 
		{			
			case 0:					
				// Determina el estado del aleatorio			
				aleatorioActivado = true;
				ListaMusica.crearListaAleatoria(true);
				break;
			case 1:
				aleatorioActivado = false;
				ListaMusica.crearListaAleatoria(false);
				break;
		}
	}
	

	public int getPreferenciasAleatorio()
	{
		// Defaults to 1, so with nothing stored shuffle starts off.
		return (preferenciasAleatorio.getInt(ALEATORIO,1)); 
	}	

	/**
	 * Changes state like establecerConfiguracion but never writes the preference.
	 */
	public void setAleatorioActivado(int aleatorio)
	{
		if(aleatorio == 0){
			aleatorioActivado = true;
			ListaMusica.crearListaAleatoria(true);
		}else if(aleatorio == 1)
		{
			aleatorioActivado = false;
			ListaMusica.crearListaAleatoria(false);
		}
	}
	
	public boolean getAleatorioActivado()
	{
		return aleatorioActivado; 
	}
}
