/*
 * Holds one search row's name, which AdaptadorBuscar shows as row text.
 */
package com.seltavel;

public class ContenidoAdaptadorBuscar {
	private String nombre = null;
	
	public ContenidoAdaptadorBuscar(String nombre) {
		this.nombre = nombre;
	}
	
	public String getNombre(){
		return nombre;
	}
}
