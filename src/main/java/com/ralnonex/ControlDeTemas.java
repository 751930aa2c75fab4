/*
 * Builds the list of visual themes. The nine built-in themes keep their background, cursor and two
 * button-state drawables at the same index in four parallel lists, and themes found as files under
 * iDrod/Themes/ follow them. The constructor runs llenarArrays, which fills the built-ins, lists
 * the folder and then keeps only the file names getCampo has a value for, appending their paths to
 * recursosTemas. The lists are public, and the getters return the same objects, so callers share
 * one mutable state.
 */
package com.ralnonex;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ControlDeTemas {
	private static final String caratula = "Themes";
	private static final String nombreAplicacion = "iDrod";
	/**
	 * Indexes 0 to 8 hold R.drawable ids as strings; any later entry is a file path of an SD
	 * theme.
	 */
	public List<String> recursosTemas = new ArrayList<String>();
	/**
	 * Holds only nine entries, one per built-in theme. The value stored for the SD theme at
	 * recursosTemas index 9+k is sdCardRuletas.get(k), so index 10 maps to sdCardRuletas.get(1).
	 */
	public List<Integer> recursosRuletas = new ArrayList<Integer>();
	public List<Integer> recursosBotonNoPulsado = new ArrayList<Integer>();
	public List<Integer> recursosBotonPulsado = new ArrayList<Integer>();
	public List<String> temasEnSDCard = new ArrayList<String>();
	public List<String> sdCardTemasValidos = new ArrayList<String>();
	public List<String> sdCardRuletas = new ArrayList<String>();
	private AdaptadorBBDD adaptadorBBDD;
	/**
	 * Total count after SD themes are appended, so 9 built-ins plus 2 valid SD themes give 11.
	 */
	private int numeroDeTemas = 0;
	private String PATH = "";
	
	public ControlDeTemas(Context contexto){
		adaptadorBBDD = new AdaptadorBBDD(contexto);
		llenarArrays(contexto);
	}
	private void llenarArrays(Context contexto){
		if(!recursosTemas.isEmpty())
			recursosTemas.clear();
		recursosTemas.add(String.valueOf(R.drawable.fondo_gris));
		recursosTemas.add(String.valueOf(R.drawable.fondo_negro));
		recursosTemas.add(String.valueOf(R.drawable.fondo_morado));
		recursosTemas.add(String.valueOf(R.drawable.fondo_azul));
		recursosTemas.add(String.valueOf(R.drawable.fondo_verde));
		recursosTemas.add(String.valueOf(R.drawable.fondo_amarillo));
		recursosTemas.add(String.valueOf(R.drawable.fondo_naranja));
		recursosTemas.add(String.valueOf(R.drawable.fondo_rojo));
		recursosTemas.add(String.valueOf(R.drawable.fondo_rosa));
		
		if(!recursosRuletas.isEmpty())
			recursosRuletas.clear();
		recursosRuletas.add(R.drawable.cursor_blanco);
		recursosRuletas.add(R.drawable.cursor_negro);
		recursosRuletas.add(R.drawable.cursor_blanco);
		recursosRuletas.add(R.drawable.cursor_blanco);
		recursosRuletas.add(R.drawable.cursor_blanco);
		recursosRuletas.add(R.drawable.cursor_blanco);
		recursosRuletas.add(R.drawable.cursor_blanco);
		recursosRuletas.add(R.drawable.cursor_negro);
		recursosRuletas.add(R.drawable.cursor_blanco);
		
		if(!recursosBotonNoPulsado.isEmpty())
			recursosBotonNoPulsado.clear();
		recursosBotonNoPulsado.add(R.drawable.boton_gris_nopulsado);
		recursosBotonNoPulsado.add(R.drawable.boton_negro_nopulsado);
		recursosBotonNoPulsado.add(R.drawable.boton_morado_nopulsado);
		recursosBotonNoPulsado.add(R.drawable.boton_azul_nopulsado);
		recursosBotonNoPulsado.add(R.drawable.boton_verde_nopulsado);
		recursosBotonNoPulsado.add(R.drawable.boton_amarillo_nopulsado);
		recursosBotonNoPulsado.add(R.drawable.boton_naranja_nopulsado);
		recursosBotonNoPulsado.add(R.drawable.boton_rojo_nopulsado);
		recursosBotonNoPulsado.add(R.drawable.boton_rosa_nopulsado);
		
		if(!recursosBotonPulsado.isEmpty())
			recursosBotonPulsado.clear();
		recursosBotonPulsado.add(R.drawable.boton_gris_pulsado);
		recursosBotonPulsado.add(R.drawable.boton_negro_pulsado);
		recursosBotonPulsado.add(R.drawable.boton_morado_pulsado);
		recursosBotonPulsado.add(R.drawable.boton_azul_pulsado);
		recursosBotonPulsado.add(R.drawable.boton_verde_pulsado);
		recursosBotonPulsado.add(R.drawable.boton_amarillo_pulsado);
		recursosBotonPulsado.add(R.drawable.boton_naranja_pulsado);
		recursosBotonPulsado.add(R.drawable.boton_rojo_pulsado);
		recursosBotonPulsado.add(R.drawable.boton_rosa_pulsado);

		// Order matters here: checkTemasSDCard sets PATH and temasEnSDCard, and checkTemasValidos
		// reads both.
		checkTemasSDCard(); //Temas de la SDCard.
		checkTemasValidos(contexto);//Comprobamos los temas validos.
		
		//Guardamos el numero total de temas.
		numeroDeTemas = recursosTemas.size();
	}
	
	private void checkTemasValidos(Context contexto) {
		if(!sdCardTemasValidos.isEmpty())
			sdCardTemasValidos.clear();
		if(!sdCardRuletas.isEmpty())
			sdCardRuletas.clear();

		adaptadorBBDD = new AdaptadorBBDD(contexto);
		
		int tamano = temasEnSDCard.size();
		// With no files found, the adapter is never opened and recursosTemas keeps just the nine
		// built-ins.
		if(tamano != 0){
			adaptadorBBDD.abrir();
			for(int x = 0; x < tamano; x++){
				String ruleta = adaptadorBBDD.getCampo("Temas", temasEnSDCard.get(x));
				// A file becomes a valid theme only when getCampo("Temas", name) returns a
				// non-empty value. Its path and that value are added together, so
				// sdCardTemasValidos and sdCardRuletas stay index-aligned.
				if(ruleta != null && !ruleta.equals("")){
					sdCardTemasValidos.add(PATH+temasEnSDCard.get(x));
					sdCardRuletas.add(ruleta);
				}
			}
			adaptadorBBDD.cerrar();
			recursosTemas.addAll(sdCardTemasValidos);
		}
	}

	private void checkTemasSDCard() {
		if(!temasEnSDCard.isEmpty())
			temasEnSDCard.clear();

		// Without mounted storage the path iDrod/Themes/ is relative, and File resolves it against
		// the process working directory.
		if(ChecksDispositivo.existeSDCard())
			PATH = Environment.getExternalStorageDirectory().toString()+File.separator+nombreAplicacion+File.separator+caratula+File.separator;
		else
			PATH = nombreAplicacion+File.separator+caratula+File.separator;

		File fichero = new File(PATH);
		if(fichero.exists()){
			File[] files = fichero.listFiles();
			// listFiles returns null when PATH is not a readable directory. Each entry,
			// subdirectories included, is stored by bare name.
			if(files != null && files.length != 0)
				for(File file : files) 
					temasEnSDCard.add(file.getName());
		}
	}

	/**
	 * Returns the live list rather than a copy; final only stops subclasses overriding the getter.
	 */
	public final List<String> getRecursosTemas(){
		return recursosTemas;
	}
	public final List<Integer> getRecursosRuletas(){
		return recursosRuletas;
	}
	public final List<Integer> getRecursosBotonNoPulsado(){
		return recursosBotonNoPulsado;
	}
	public final List<Integer> getRecursosBotonPulsado(){
		return recursosBotonPulsado;
	}
	public final List<String> getSDTemasValidos(){
		return sdCardTemasValidos;
	}
	public final List<String> getSDRuletas(){
		return sdCardRuletas;
	}
	public int getNumeroDeTemas(){
		return numeroDeTemas;
	}
}
