/*
 * Shows a photo in a black-backed panel, first as a small thumbnail and then as a downsampled full
 * image. fotos() sizes the container and fetches the two image views, so it must run before
 * setFoto or limpiarFotos. setFoto shows the media-store micro thumbnail at once, then starts a
 * thread that sleeps and posts a message. That message's handler decodes the file and swaps the
 * full image in. A new setFoto interrupts any still-sleeping thread, so a quick change of photo
 * skips the earlier full decode.
 */
package com.caldenor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.ralnonex.Medidas;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import music.idrod.R;

public class Fotos {
	/**
	 * Delays in milliseconds before the full image replaces the thumbnail; the first photo waits
	 * longer.
	 */
	private static int TIEMPO_ESPERA_CAMBIAR_IMAGEN = 200;
	private static int TIEMPO_ESPERA_CAMBIAR_IMAGEN_PRIMERA = 420;
	private ImageView foto = null;
	private ImageView fondoNegro = null;
	private RelativeLayout contenedorFotos;
	private Thread threadImagenVistaCompleta;
	private Activity activity;
	private Medidas medida;
	
	public Fotos(Activity activity, Context context) {
		
	
		this.activity = activity;
		medida = new Medidas(context);
	}
	
	public void fotos() {
		
		contenedorFotos = (RelativeLayout)activity.findViewById(R.id.relative_contenedor_fotos);
		
		// Height is the visor height minus both borders and the top bar, plus 2 pixels.
		contenedorFotos.getLayoutParams().height = (int)(medida.get_altoVisor() - medida.get_bordeVisor()*2 - medida.get_altoBarraSuperior() + 2);
		contenedorFotos.getLayoutParams().width = (int)(medida.get_anchoContenido() + 2);
		
		LayoutParams layoutImagenFondoNegroFoto = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutImagenFondoNegroFoto.setMargins(0, 0, 0, 0);
		fondoNegro = (ImageView)activity.findViewById(R.id.fondo_negro_foto);
		fondoNegro.setBackgroundColor(Color.BLACK);
		fondoNegro.setVisibility(View.VISIBLE);
		fondoNegro.setLayoutParams(layoutImagenFondoNegroFoto);
		
		LayoutParams layoutImagenFoto = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutImagenFoto.setMargins(0, 0, 0, 0);
		foto = (ImageView)activity.findViewById(R.id.foto);
		foto.setVisibility(View.VISIBLE);
		foto.setLayoutParams(layoutImagenFoto);
	}
	
	public void setFoto(long id, final String path, final boolean primera) {
		
		detenerThread();
		// The micro thumbnail is shown right away while the full image waits for the delayed
		// decode.
		foto.setImageBitmap(MediaStore.Images.Thumbnails.getThumbnail(activity.getApplicationContext().getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, null));
		iniciarThreadImagenCompleta(path, primera);
	}
	
	private void iniciarThreadImagenCompleta(final String path, final boolean primera){
		
		//Handler que cambia la imagen
		final Handler manejador = new Handler(){
			  @Override
			  public void handleMessage(Message msg) {
				  // A photo that can't be read keeps its thumbnail.
				  Bitmap completa = decodeFileCompleto(path);
				  if (completa != null) foto.setImageBitmap(completa);
			   }
		};
		
		threadImagenVistaCompleta = new Thread(){
			@Override
	        public void run(){				
					try{	
						if (primera) {
							Thread.sleep(TIEMPO_ESPERA_CAMBIAR_IMAGEN_PRIMERA);
						} else {
							Thread.sleep(TIEMPO_ESPERA_CAMBIAR_IMAGEN);
						}
						    Message msg = manejador.obtainMessage();
						    manejador.sendMessage(msg); 
					}catch (Exception e) { }			
	        }
		};
		threadImagenVistaCompleta.start();
	}
	
	private void detenerThread() {
		
		if(threadImagenVistaCompleta != null) {
			threadImagenVistaCompleta.interrupt();
			// Clearing the field means a second call does not interrupt the same thread again.
			threadImagenVistaCompleta = null;
		}
	}
	
	private Bitmap decodeFileCompleto(String path){
        
		Bitmap b = null;     
		File imgFile = new  File(path);
		try {
			//Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
		    // The first pass reads only the image dimensions into outHeight and outWidth without
		    // allocating pixels.
		    o.inJustDecodeBounds = true;
		    FileInputStream fis = new FileInputStream(imgFile);
		    BitmapFactory.decodeStream(fis, null, o);
		    fis.close();
	        
	        int scale = 1;
	        if (o.outHeight > (medida.get_altoVisor() - medida.get_bordeVisor()*2) || o.outWidth > (medida.get_anchoContenido())) {
	            // The sample size is the power of two that brings the larger side nearest 300
	            // pixels, e.g. 2400: log(0.125)/log(0.5) = 3, giving scale 8 (about 300 px); 1000:
	            // 1.74 rounds to 2, giving scale 4 (250 px).
	            scale = (int)Math.pow(2, (int) Math.round(Math.log(300 / (double)Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
	        }
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize = scale;
	        
		    FileInputStream fis1 = new FileInputStream(imgFile);
		    b = BitmapFactory.decodeStream(fis1, null, o2);
		    fis1.close();	
		    
		 }
		 catch (IOException e){ }
		 
		 return b;   
	}
	
	public void limpiarFotos() { 
		
		// Both views are hidden rather than removed, so a later setFoto can show images again.
		foto.setVisibility(View.INVISIBLE);
		fondoNegro.setVisibility(View.INVISIBLE);
	}
}
