package com.caldenor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Click sound setting stored under "clickSonido": 0 turns it on, 1 turns it off. The default 0
 * means on.
 */
public class Clicker  {

	private static final String CLICK_SONIDO = "clickSonido";
	private boolean sonidoActivado = false;
	private SharedPreferences preferenciasSonido;
	
	public Clicker(Context contexto)
	{
		// Carga las preferencias especificadas o se crean nuevas si no existen
		preferenciasSonido = contexto.getSharedPreferences(CLICK_SONIDO, Context.MODE_PRIVATE);
		// Writes the stored value back and sets sonidoActivado from it.
		establecerConfiguracion(getPreferenciasSonido());
	}
	
	public void establecerConfiguracion(int posicion) 
	{
		// Carga el editor de las preferencias actuales para posteriormente escribir en ellas
		SharedPreferences.Editor editor = preferenciasSonido.edit(); 
		editor.putInt(CLICK_SONIDO,posicion);
		editor.commit();
		 
		switch (posicion) 
		{
			case 0:					
				// Determina el estado del sonido del dispositivo
				sonidoActivado = true;
				break;
			case 1:
				sonidoActivado = false;
				break;				
		}	
	}
	

	public int getPreferenciasSonido()
	{
		return (preferenciasSonido.getInt(CLICK_SONIDO,0)); 
	}
	
	/**
	 * Changes state without saving it.
	 */
	public void setSonidoActivado(int sonido)
	{
		if(sonido == 0){
			sonidoActivado = true;
		}else if(sonido == 1)
		{
			sonidoActivado = false;
		}
	}
	
	public boolean getSonidoActivado()
	{
		return sonidoActivado; 
	}
}
