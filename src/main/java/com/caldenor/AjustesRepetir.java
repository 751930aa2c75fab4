package com.caldenor;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnonex.ListaMusica;

/**
 * Repeat mode 0, 1 or 2, stored under "repetir" with default 0. The mode itself is held in
 * ListaMusica.
 */
public class AjustesRepetir {
	
	private static final String REPETIR = "repetir";
    private int repetirActivado = 0;
	private SharedPreferences preferenciasRepetir;
	
	public AjustesRepetir(Context contexto)
	{
		// Carga las preferencias especificadas o se crean nuevas si no existen
		preferenciasRepetir = contexto.getSharedPreferences(REPETIR, Context.MODE_PRIVATE);
		// Re-applies the stored mode on every construction.
		establecerConfiguracion(getpreferenciasRepetir());
	}
	
	/**
	 * Values other than 0 to 2 are stored but not forwarded.
	 */
	public void establecerConfiguracion(int posicion) 
	{
		// Carga el editor de las preferencias actuales para posteriormente escribir en ellas
		SharedPreferences.Editor editor = preferenciasRepetir.edit(); 
		editor.putInt(REPETIR,posicion);
		editor.commit();
		
		switch (posicion) 
		{
			case 0:					
				// Determina el modo de repeticion			
				setRepetirActivado(0);
				break;
			case 1:
				setRepetirActivado(1);
				break;				
			case 2:
				setRepetirActivado(2);
				break;	
		}
	}
	

	public int getpreferenciasRepetir()
	{
		return preferenciasRepetir.getInt(REPETIR,0);
		
	}
	
	/**
	 * Keeps the mode for getRepetirActivado and forwards it to ListaMusica; it does not save it.
	 */
	public void setRepetirActivado(int repetir)
	{
		repetirActivado = repetir;
		if(repetir == 0)
		{
			ListaMusica.setRepeticion(0);
		}else if(repetir == 1){
			ListaMusica.setRepeticion(1);
		}else if(repetir == 2){
			ListaMusica.setRepeticion(2);
		}
	}
	
	public int getRepetirActivado()
	{
		return repetirActivado; 
	}
}
