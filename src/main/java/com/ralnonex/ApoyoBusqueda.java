package com.ralnonex;

/**
 * Comparaciones de texto para la busqueda de canciones.
 */
public class ApoyoBusqueda {

	// true si texto empieza por prefijo, sin distinguir mayusculas de minusculas
	public static boolean startsWithIgnoreCase(String texto, String prefijo) {
		return texto.regionMatches(true, 0, prefijo, 0, prefijo.length());
	}
}
