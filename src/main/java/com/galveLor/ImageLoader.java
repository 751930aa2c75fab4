/*
 * Loads thumbnails into ImageViews on a background pool, picking the decoder by a mode fixed at
 * construction: 0 video frames, 1 and 3 image files, 2 album covers. DisplayImage records which
 * url each view now wants, shows a cached bitmap or a placeholder, and queues a PhotosLoader; the
 * worker decodes, caches, and posts a BitmapDisplayer to the UI thread. Each stage checks
 * imageViews so results for a view that has since been bound to another url are dropped. In mode 2
 * the constructor first builds a map of cover file paths from the database for every album.
 */
package com.galveLor;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.ralnonex.AdaptadorBBDD;
import com.ralnonex.Multimedia;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import music.idrod.R;

public class ImageLoader {

    MemoryCache memoryCache=new MemoryCache();
    /**
     * Maps each view to the last url requested for it; weak keys let discarded views be collected,
     * and the map is synchronized because worker threads read it.
     */
    private Map<ImageView, String> imageViews=Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executorService; 
    Context context;
    private AdaptadorBBDD adaptadorBBDD;
    private int tipoDeCarga = -1;
    private HashMap<String, String> mapaCaratulas = new HashMap<String, String>();
    /**
     * Placeholder resource, chosen in DisplayImage; it stays 0 until a known mode sets it.
     */
    private int stub_id = 0;
	 
    
    public ImageLoader(Context context, int darCaratula){
    	this.context = context;
        tipoDeCarga = darCaratula;
        adaptadorBBDD = new AdaptadorBBDD(context);
        executorService = Executors.newFixedThreadPool(10);
        // Only mode 2 fills the cover map, on the calling thread, with one database open and close
        // per album.
        if(tipoDeCarga == 2){
        	if(!mapaCaratulas.isEmpty()){
        		mapaCaratulas.clear();
        	}
        	int tamano =  Multimedia.getListaAlbumNombreSinRepetir().size();
        	for(int x = 0; x < tamano; x++ ){
        		String resultado;
        		//Si no se identifica al artista se mira solo al album
        		if(Multimedia.getArtistasDeAlbumsSinRepetir().get(x).equals("<unknown>")){
        			resultado = getCaratulaSDCardUnaVez(Multimedia.getListaAlbumNombreSinRepetir().get(x));
        			mapaCaratulas.put(Multimedia.getListaAlbumNombreSinRepetir().get(x), resultado);
        		}else{
            		resultado = getCaratulaSDCardUnaVez(Multimedia.getListaAlbumNombreSinRepetir().get(x) + " " + Multimedia.getArtistasDeAlbumsSinRepetir().get(x));
            		mapaCaratulas.put(Multimedia.getListaAlbumNombreSinRepetir().get(x) + " " + Multimedia.getArtistasDeAlbumsSinRepetir().get(x), resultado);
        		}
        	}
        }
    }
    
    /**
     * url is a file path in modes 0, 1 and 3, but in mode 2 it must be an album id in decimal,
     * since the worker parses it with Long.valueOf.
     */
    public void DisplayImage(String url, ImageView imageView, String album, String artista){
    	switch (tipoDeCarga) {
        case 0:
        	this.stub_id = R.drawable.sin_video;
            break;
        case 1:
        	this.stub_id = R.drawable.sin_foto;
            break;
        case 2:
        	this.stub_id = R.drawable.sin_caratula;
            break;
        case 3:
        	this.stub_id = R.drawable.sin_caratula;
            break;
        default:
    	
    	break;
    	}
         
        // Recorded before the cache lookup, so any earlier task still running for this view sees a
        // different url and drops its result.
        imageViews.put(imageView, url);
        Bitmap bitmap=memoryCache.get(url);
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
        }else{
            queuePhoto(url, imageView, album, artista);
            imageView.setImageResource(stub_id);
        }
    }
    	
    private void queuePhoto(String url, ImageView imageView, String album, String artista){
        PhotoToLoad p = new PhotoToLoad(url, imageView, album, artista);
        // The pool has 10 threads; further tasks wait in the executor's queue.
        executorService.submit(new PhotosLoader(p));
    }
     
    
	private Bitmap getBitmap(String i){	
		// createVideoThumbnail returns null when no frame can be made, which falls back to the
		// no-video drawable.
		Bitmap bMap =  ThumbnailUtils.createVideoThumbnail(i, MediaStore.Video.Thumbnails.MICRO_KIND);
		if(bMap == null){
			bMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sin_video);
		}
		return bMap;
	}
	
    
    
    private Bitmap decodeFileCompleto(String path) {
    	File imgFile = new File(path);
    	Bitmap b = null;
      	try {
    		//Decodificar y determinar el tamaño de la foto

    	    BitmapFactory.Options o = new BitmapFactory.Options();
    	    // First pass reads only the dimensions, without allocating pixels.
    	    o.inJustDecodeBounds = true;

    	    FileInputStream fis = new FileInputStream(imgFile);
    	    BitmapFactory.decodeStream(fis, null, o);
    	    fis.close();

    	    int scale = 1;
    	    // Aims the largest side near 300 with a power of two: 1200 gives log(0.25)/log(0.5) =
    	    // 2, scale 4; 2000 gives 2.74, rounded to 3, scale 8. Sides below about 212 round to a
    	    // negative exponent and a scale of 0 after the int cast, which requests no
    	    // subsampling; sides up to 100 skip this and keep 1.
    	    if (o.outHeight > 100 || o.outWidth > 100) {
    	        scale = (int)Math.pow(2, (int) Math.round(Math.log(300.0 / 
    	           (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
    	    }

    	    //Decode with inSampleSize
    	    BitmapFactory.Options o2 = new BitmapFactory.Options();
    	    o2.inSampleSize = scale;
    	    FileInputStream fis1 = new FileInputStream(imgFile);
    	    b = BitmapFactory.decodeStream(fis1, null, o2);
    	    fis1.close();
    	    
    	} catch (IOException e) {}
    	
    	return b;
    }
      

    
    /**
     * Returns the value getCampo gives for "Musica" and the key, or null, closing the adapter in
     * both branches.
     */
    private String getCaratulaSDCardUnaVez(String nombre) {
    	adaptadorBBDD.abrir();
    	String hola = adaptadorBBDD.getCampo("Musica", nombre);
    	if( hola != null){
    		adaptadorBBDD.cerrar();
    	}else{
    		adaptadorBBDD.cerrar();
    		hola = null;
    	}
		return hola;
	}
    
    
    
    /**
     * Only finds paths in mode 2, since the map is filled nowhere else; it returns null when there
     * is no entry or the file is gone.
     */
    private Bitmap getCaratulaSDCard(String nombre) {
		Bitmap bitmap = null;
		String hola = mapaCaratulas.get(nombre);
		if((hola != null)){
			File imagen = new File(hola);
			if(imagen.exists()){
			 	bitmap = BitmapFactory.decodeFile(imagen.getAbsolutePath());
			}
		}
		return bitmap;
	}

    
    // Task for the queue
    private class PhotoToLoad
    {
        public String url;
        public ImageView imageView;
        public String album;
        public String artista;
         
        public PhotoToLoad(String u, ImageView i, String album, String artista){
        	this.album = album;
        	this.artista = artista;
            url=u; 
            imageView=i;
        }
    }
     
    
    class PhotosLoader implements Runnable {
        PhotoToLoad photoToLoad;
         
        PhotosLoader(PhotoToLoad photoToLoad){
            this.photoToLoad=photoToLoad;
        }
         
        @Override
        public void run() {
            // Starts as the no-cover drawable, which an unknown mode leaves in place.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.sin_caratula);
            // Skips the decode entirely if the view was rebound while this task waited in the
            // queue.
            if(imageViewReused(photoToLoad))
                return;
            switch (tipoDeCarga) {
            case 0:
            	bmp = getBitmap(photoToLoad.url);
                break;
            case 1:
            	bmp = decodeFileCompleto(photoToLoad.url);
                break;
            case 2:
            	// Mode 2 tries the MediaStore album art for the id first, then the database path
            	// under the same key form the constructor used.
            	bmp = getCaratula(Long.valueOf(photoToLoad.url));
		          if(bmp == null){
		        	  //Si no identificamos al artista solo vamos a mirar al album
		        	  if(photoToLoad.artista.equals("<unknown>")){
		        		  bmp = getCaratulaSDCard(photoToLoad.album);
		        	  }else{
		        		  bmp = getCaratulaSDCard(photoToLoad.album + " " + photoToLoad.artista);
		        	  }	
		          }
                break;
            case 3:
            	bmp = decodeFileCompleto(photoToLoad.url);
                break;
			default:
				break;
            }

            // Cached under the url before the staleness check, so a later request for the same url
            // can reuse this work even if this view moved on.
            memoryCache.put(photoToLoad.url, bmp);
            if(imageViewReused(photoToLoad))
                return;
            BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
            // The view's context is cast to Activity, so views created with any other context
            // throw ClassCastException here.
            Activity a = (Activity) photoToLoad.imageView.getContext();
            a.runOnUiThread(bd);
        }
    }
    
    
    private Bitmap getCaratula(long album_id) {
		Bitmap bm = null;
		try
		{
		    final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

	        // The album id is appended to the external album-art content URI to address one
	        // album's artwork.
	        Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);

	        ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");

	        if (pfd != null)
	        {
	            FileDescriptor fd = pfd.getFileDescriptor();
	            bm = BitmapFactory.decodeFileDescriptor(fd);
	            pfd.close();
	        }
	     } catch (Exception e) {}
		return bm;
	}
    
    
    /**
     * True when the view is missing from the map or now wants a different url, meaning this result
     * is stale.
     */
    boolean imageViewReused(PhotoToLoad photoToLoad){
        String tag=imageViews.get(photoToLoad.imageView);
        if(tag == null || !tag.equals(photoToLoad.url)){
        	return true;
        }
        return false;
    }
    
    //Used to display bitmap in the UI thread
    class BitmapDisplayer implements Runnable
    {
       Bitmap bitmap;
       PhotoToLoad photoToLoad;
             
       public BitmapDisplayer(Bitmap b, PhotoToLoad p){
    	   bitmap=b;
    	   photoToLoad=p;
       }
      
       public void run(){
    	   // Checked again on the UI thread, since the view can be rebound between posting and
    	   // running.
    	   if(imageViewReused(photoToLoad)){
    		   
    		   return;
    	   }else{
    		   if(bitmap!=null){
    			   photoToLoad.imageView.setImageBitmap(bitmap);
    		   }else{
    			   // A null result, as from a failed file decode, shows the placeholder instead.
    			   photoToLoad.imageView.setImageResource(stub_id);
    		   }
    	   }	   
       }
    }
     
}
