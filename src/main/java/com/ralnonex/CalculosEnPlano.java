package com.ralnonex;

import android.content.Context;

/*
 * Clase CalculosEnPlano - Clase que devolvera todos los calculos que se necesiten en la seccion de cursores.
 */
public class CalculosEnPlano 
{
	private Medidas medida;
	/**
	 * This is updated as a side effect every time the distance is computed.
	 */
	private float distanciaDeEjeCentralAPulsado = 0f; // Distancia desde el eje del ojo al pulsado en pantalla.
	private float pulsadoX = 0f;
	private float pulsadoY = 0f;
	private float relativoX = 0f;
	private float relativoY = 0f;
	Context context;
	
	public CalculosEnPlano(Context context)
	{
		medida = new Medidas(context);
		this.context = context;
	}
	
	// Calcula la distancia entre el eje central del ojo del cursor y el punto pulsado
	// de la pantalla.
	public float distanciaDesdePulsadoHastaEjeCursor()
	{
		// Calculo de la distancia 
		distanciaDeEjeCentralAPulsado = (float)(Math.sqrt((Math.pow((medida.getCoordenadas_ejeCursorX()-pulsadoX),2)+Math.pow((medida.getCoordenadas_ejeCursorY()-pulsadoY),2))));
		
		return distanciaDeEjeCentralAPulsado;
	}
	
	// Coordenadas Y relativas del cercle cursor derecho.
	public float ejeY_DesdePulsadoHastaRelativoDrch()
	{
		// The result is the axis Y minus the touch distance, so a distance of 50 from an axis at
		// 200 gives 150. This overwrites relativoY.
		relativoY = medida.getCoordenadas_ejeCursorY() - distanciaDesdePulsadoHastaEjeCursor();
		return relativoY;
	}

	// Coordenadas Y relativas del cercle cursor izquierdo.
	public float ejeY_DesdePulsadoHastaRelativoIzq()
	{
		// The result is the axis Y plus the distance, so 50 from 200 gives 250. It is the mirror
		// of the right-hand cursor and also overwrites relativoY.
		relativoY = medida.getCoordenadas_ejeCursorY() + distanciaDesdePulsadoHastaEjeCursor();
		return relativoY;
	}
	
	// Metodo para conocer que boton se ha pulsado, devolvera un valor entero segun el boton que sea
	// En caso de que no se encuentre en la zona activa de ningun boton, sea boton, devolvera un 0.
	public int pulsadoBotonesCursorSinPublicidad()
	{
		// The tests form an else-if chain, so the first matching area wins. A touch outside all
		// four areas returns 0.
		int botonPulsado = 0;
		
		// Boton Aumentar Recorte
		if (get_pulsadoX() > (medida.get_margenIzquierdoCursor()+medida.get_grosorAnillo()) && get_pulsadoX() < (medida.get_margenIzquierdoCursor()+medida.get_grosorAnillo()+medida.get_diametroBoton()) && get_pulsadoY() < (medida.get_margenSuperiorVisor()+medida.get_altoVisor()+medida.get_separacionVisorCursor()+medida.get_grosorAnillo()))
		{
			botonPulsado = 1;
		}
		
		// Boton Disminuir Recorte
		else if (get_pulsadoX() > (medida.get_margenIzquierdoCursor()+medida.get_diametroCursor()-medida.get_grosorAnillo()) && get_pulsadoY() > (medida.get_margenSuperiorVisor()+medida.get_altoVisor()+medida.get_separacionVisorCursor()+medida.get_grosorAnillo()) && get_pulsadoY() < (medida.get_margenSuperiorVisor()+medida.get_altoVisor()+medida.get_separacionVisorCursor()+medida.get_grosorAnillo()+medida.get_diametroBoton()))
		{
			botonPulsado = 2;
		}
		
		// Boton Previsualizar recorte
		else if (get_pulsadoX() > (medida.get_margenIzquierdoCursor()+medida.get_grosorAnillo()) && get_pulsadoX() < (medida.get_margenIzquierdoCursor()+medida.get_grosorAnillo()+medida.get_diametroBoton()) && get_pulsadoY() > (medida.getMedidas_altoPantalla()-medida.get_margenInferiorCursor()-medida.get_grosorAnilloInferior()))
		{
			botonPulsado = 3;
		}
		
		// Boton Borrar recorte.
		else if (get_pulsadoX() < (medida.get_margenIzquierdoCursor()+medida.get_grosorAnillo()) && get_pulsadoY() > (medida.get_margenSuperiorVisor()+medida.get_altoVisor()+medida.get_separacionVisorCursor()+medida.get_grosorAnillo()) && get_pulsadoY() < (medida.get_margenSuperiorVisor()+medida.get_altoVisor()+medida.get_separacionVisorCursor()+medida.get_grosorAnillo()+medida.get_diametroBoton()))
		{
			botonPulsado = 4;
		}
		
		return botonPulsado;
	}
	
	// Metodo para conocer que boton se ha pulsado, devolvera un valor entero segun el boton que sea
	// En caso de que no se encuentre en la zona activa de ningun boton, sea boton, devolvera un 0.
	public int pulsadoBotonesCursorConPublicidad()
	{
		// This matches pulsadoBotonesCursorSinPublicidad except that
		// get_separacionVisorCursorConPublicidad and get_margenInferiorCursorConPublicidad replace
		// get_separacionVisorCursor and get_margenInferiorCursor. The button codes 1–4 and the 0
		// result are the same.
		int botonPulsado = 0;
		
		// Boton Aumentar Recorte
		if (get_pulsadoX() > (medida.get_margenIzquierdoCursor()+medida.get_grosorAnillo()) && get_pulsadoX() < (medida.get_margenIzquierdoCursor()+medida.get_grosorAnillo()+medida.get_diametroBoton()) && get_pulsadoY() < (medida.get_margenSuperiorVisor()+medida.get_altoVisor()+medida.get_separacionVisorCursorConPublicidad()+medida.get_grosorAnillo()))
		{
			botonPulsado = 1;
		}
		
		// Boton Disminuir Recorte
		else if (get_pulsadoX() > (medida.get_margenIzquierdoCursor()+medida.get_diametroCursor()-medida.get_grosorAnillo()) && get_pulsadoY() > (medida.get_margenSuperiorVisor()+medida.get_altoVisor()+medida.get_separacionVisorCursorConPublicidad()+medida.get_grosorAnillo()) && get_pulsadoY() < (medida.get_margenSuperiorVisor()+medida.get_altoVisor()+medida.get_separacionVisorCursorConPublicidad()+medida.get_grosorAnillo()+medida.get_diametroBoton()))
		{
			botonPulsado = 2;
		}
		
		// Boton Previsualizar recorte
		else if (get_pulsadoX() > (medida.get_margenIzquierdoCursor()+medida.get_grosorAnillo()) && get_pulsadoX() < (medida.get_margenIzquierdoCursor()+medida.get_grosorAnillo()+medida.get_diametroBoton()) && get_pulsadoY() > (medida.getMedidas_altoPantalla()-medida.get_margenInferiorCursorConPublicidad()-medida.get_grosorAnilloInferior()))
		{
			botonPulsado = 3;
		}
		
		// Boton Borrar recorte.
		else if (get_pulsadoX() < (medida.get_margenIzquierdoCursor()+medida.get_grosorAnillo()) && get_pulsadoY() > (medida.get_margenSuperiorVisor()+medida.get_altoVisor()+medida.get_separacionVisorCursorConPublicidad()+medida.get_grosorAnillo()) && get_pulsadoY() < (medida.get_margenSuperiorVisor()+medida.get_altoVisor()+medida.get_separacionVisorCursorConPublicidad()+medida.get_grosorAnillo()+medida.get_diametroBoton()))
		{
			botonPulsado = 4;
		}
		
		return botonPulsado;
	}
	
	public void set_pulsadoX (float pulsado)
	{
		pulsadoX = pulsado;
	}
	public void set_pulsadoY (float pulsado)
	{
		pulsadoY = pulsado;
	}
	public float get_pulsadoX ()
	{
		return pulsadoX;
	}
	public float get_pulsadoY ()
	{
		return pulsadoY;
	}
	public void set_relativoX (float pulsado)
	{
		relativoX = pulsado;
	}
	public void set_relativoY (float pulsado)
	{
		relativoY = pulsado;
	}
	public float get_relativoX ()
	{
		return relativoX;
	}
	public float get_relativoY ()
	{
		return relativoY;
	}
}
