/*
 * Fills a storage summary screen with used and free megabytes and media counts. The free and used
 * figures are added up over internal storage and, when mounted, external storage, all through
 * StatFs. The activity's views are looked up and sized only inside espacioLibre, so it must run
 * before the two clearing methods, which use the same fields.
 */
package com.caldenor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.StatFs;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnonex.Fuentes;
import com.ralnonex.Medidas;
import com.ralnonex.Multimedia;

import java.io.File;
import java.text.DecimalFormat;

import music.idrod.R;

/**
 * The view fields stay null until espacioLibre runs.
 */
public class EspacioLibre 
{
	private Activity activity;
	private RelativeLayout contenedorEspacioLibre;
	private Context contexto;
	private ImageView espacioLibre;
	private Medidas medida;
	private Typeface tf;
	private TextView textoEspacioLibre;
	private TextView textoEspacioUsado;
	private DecimalFormat decimales ;
	private TextView textoCanciones;
	private TextView textoVideos;
	private TextView textoFotos;
	
	/**
	 * Fields that need no views are set up here: measurements, the number format and the typeface.
	 */
	public EspacioLibre(Activity activity, Context contexto){
		this.activity = activity;
		this.contexto = contexto;
		medida = new Medidas(contexto);
		// The totals are whole megabytes, so this pattern prints them without a fractional part;
		// 11000 becomes "11000".
		decimales = new DecimalFormat("#.##");
		Fuentes fuente = new Fuentes(contexto);
		tf = fuente.getTf();
		
	}

	/**
	 * Each text gets its own fill-parent layout that differs only in its top margin, so the lines
	 * are stacked inside the container by those margins alone.
	 */
	public void espacioLibre() {
		
		
		contenedorEspacioLibre = (RelativeLayout) activity.findViewById(R.id.relative_contenedor_espacio_libre);
		espacioLibre = (ImageView) activity.findViewById(R.id.icono_espacio_libre);
		// Height is altoVisor minus two borders and the top bar, plus 2; the result is truncated
		// to an int.
		contenedorEspacioLibre.getLayoutParams().height = ((int) (medida.get_altoVisor() - (medida.get_bordeVisor()* 2) - medida.get_altoBarraSuperior() + 2 ));
		contenedorEspacioLibre.getLayoutParams().width = ((int) (medida.get_anchoContenido() + 2)); 
		// Establece las medidas y margenes para el texto del espacio libre
		RelativeLayout.LayoutParams layoutTextoBarraMBLibre = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Despite its name, this layout goes to the used-space text, placed two borders from the
		// top.
		layoutTextoBarraMBLibre.setMargins(0, (int) (medida.get_bordeVisor() * 2) , 0, 0);

		textoEspacioUsado = (TextView) activity
				.findViewById(R.id.texto_espacio_usado);
		textoEspacioUsado.setTypeface(tf);
		// Used space is computed at call time and not refreshed afterwards; espacioLibre must be
		// called again to update it.
		textoEspacioUsado.setText(String.valueOf(decimales.format(espacioUsadoTotal())  + " MB " + contexto.getString(R.string.usado)));
		textoEspacioUsado.setLayoutParams(layoutTextoBarraMBLibre);

		// Establece las medidas y margenes para el texto de espacio usado
		RelativeLayout.LayoutParams layoutTextoBarraMBUsado = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Despite its name, this layout goes to the free-space text.
		layoutTextoBarraMBUsado.setMargins(0, (int) (medida.get_margenSuperiorTextoEspacioLibre()), 0, 0);

		textoEspacioLibre = (TextView) activity
				.findViewById(R.id.texto_espacio_libre);
		textoEspacioLibre.setTypeface(tf);
		textoEspacioLibre.setText(String.valueOf(decimales.format(espacioLibreTotal()) + " MB " + contexto.getString(R.string.libre)));
		textoEspacioLibre.setLayoutParams(layoutTextoBarraMBUsado);
		
		// Establece las medidas y margenes para el texto del total de canciones
		RelativeLayout.LayoutParams layoutTextoCancionesTotal= new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutTextoCancionesTotal.setMargins(0, (int) (medida.get_margenSuperiorTextoCanciones()), 0, 0);
		
		textoCanciones = (TextView) activity
				.findViewById(R.id.espacio_libre_canciones);
		textoCanciones.setTypeface(tf);
		// Counts are read from Multimedia's static getters when this runs, so they reflect
		// whatever Multimedia holds at that moment.
		textoCanciones.setText(contexto.getString(R.string.canciones) + " " + Multimedia.getTamanoLista());
		textoCanciones.setLayoutParams(layoutTextoCancionesTotal);
		
		// Establece las medidas y margenes para el texto de videos
		RelativeLayout.LayoutParams layoutTextoVideosTotal= new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutTextoVideosTotal.setMargins(0, (int) (medida.get_margenSuperiorTextoVideos()), 0, 0);
		textoVideos = (TextView) activity
				.findViewById(R.id.espacio_libre_videos);
		textoVideos.setTypeface(tf);
		textoVideos.setText(contexto.getString(R.string.videos) + " " + Multimedia.getTotalVideos());
		textoVideos.setLayoutParams(layoutTextoVideosTotal);
		
		// Establece las medidas y margenes para el texto de fotos
		RelativeLayout.LayoutParams layoutTextoFotosTotal= new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutTextoFotosTotal.setMargins(0, (int) (medida.get_margenSuperiorTextoFotos()), 0, 0);
		
		textoFotos = (TextView) activity
				.findViewById(R.id.espacio_libre_fotos);
		textoFotos.setTypeface(tf);
		textoFotos.setText(contexto.getString(R.string.fotos) + " " + Multimedia.getNumeroTotalDeFotos());
		textoFotos.setLayoutParams(layoutTextoFotosTotal);
		
	}
	
	
	
	
	
	
	 /** Metodo para saber si existe una externa */
    public static boolean externalMemoryAvailable() {
        // Only the MEDIA_MOUNTED state counts; read-only or other states are treated as having no
        // external storage.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

	/** Metodo para obtener una variable con el espacio libre en la interna*/
	 public static long getEspacioLibreMemoriaInterna(){
		    // Uses the data directory's file system as the internal figure.
		    File path = Environment.getDataDirectory();
		    StatFs stat = new StatFs(path.getPath());
		    long blockSize = stat.getBlockSize();
		    long availableBlocks = stat.getAvailableBlocks();

		    // Bytes are divided by 1048576 (2^20) with integer division, so partial megabytes are
		    // dropped; 512000 free blocks of 4096 bytes give 2097152000 bytes, which is 2000 MB.
		    long megasLibres =  (availableBlocks * blockSize)/1048576;
		    return megasLibres;
	 }
	 
	/** Metodo para obtener una variable con el total de la interna*/
	 public static long getTotalMemoriaInterna(){
		    File path = Environment.getDataDirectory();
		    StatFs stat = new StatFs(path.getPath());
		    long blockSize = stat.getBlockSize();
		    long totalBlocks = stat.getBlockCount();

		    // Same conversion as the free figure, using the block count instead of the available
		    // blocks.
		    long megasLibres =  (totalBlocks * blockSize)/1048576;
		    return megasLibres;
	 }
		 
	/** Metodo para obtener una variable con el espacio libre en la externa*/
	public static long getEspacioLibreMemoriaExterna() {
	    // Without mounted external storage both external methods return 0, so the combined totals
	    // fall back to internal storage alone.
	    if(externalMemoryAvailable()) {
	        File path = Environment.getExternalStorageDirectory();
	        StatFs stat = new StatFs(path.getPath());
	        long blockSize = stat.getBlockSize();
	        long availableBlocks = stat.getAvailableBlocks();
	        long megasLibres = (availableBlocks * blockSize) / 1048576;
	        return megasLibres;
	    } else {
	        return 0;
	    }
	}
	
	/** Metodo para obtener una variable con el total de la externa*/
	public static long getTotalMemoriaExterna() {
	    if(externalMemoryAvailable()) {
	        File path = Environment.getExternalStorageDirectory();
	        StatFs stat = new StatFs(path.getPath());
	        long blockSize = stat.getBlockSize();
	        long totalBlocks = stat.getBlockCount();
	        long megasLibres = (totalBlocks * blockSize) / 1048576;
	        return megasLibres;
	    } else {
	        return 0;
	    }
	}
	
	/**Metodo para saber el espacio usado en total*/
	private long espacioUsadoTotal(){
		// Total minus free over both storages; with 8000 MB internal (3000 free) and 16000 MB
		// external (10000 free), used is 24000 − 13000 = 11000 MB.
		long espacioUsadoTotal = getTotalMemoriaExterna()+ getTotalMemoriaInterna() - ((getEspacioLibreMemoriaExterna() + getEspacioLibreMemoriaInterna()));
		return espacioUsadoTotal;
	}

	/**Metodo para saber el espacio libre en total*/
	private long espacioLibreTotal(){
		// Sum of both free figures; external adds 0 when not mounted.
		long espacioLibreTotal = getEspacioLibreMemoriaExterna() + getEspacioLibreMemoriaInterna();
		return espacioLibreTotal;
	}
		
	/**Metodo para borrar una imagen*/
	public void borrarImagenEspacioLibreVacia(){
		// Resource id 0 leaves the view with no drawable; the field is only set by espacioLibre.
		espacioLibre.setImageResource(0);
	}
	
	/**Metodo para borrar los textos del espacio libre*/
	public void borrarTextoEspacioEnSDCard(){
		// These fields are assigned only by espacioLibre, so calling this first throws a
		// NullPointerException.
		textoEspacioLibre.setText(""); 
		textoEspacioUsado.setText("");
		textoCanciones.setText("");
		textoFotos.setText("");
		textoVideos.setText("");
	}
	
	
	
}
