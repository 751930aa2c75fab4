package com.ralnonex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

/**
 * Full-screen photo viewer over the ApoyoDeFotosYVideos paths, starting at getNumeroAMostrar.
 * Horizontal flings move between photos.
 */
public class ActivityFotosEnGrande extends Activity {	
	ViewFlipper page;
	Animation animFlipInForeward;
	Animation animFlipOutForeward;
	Animation animFlipInBackward;
	Animation animFlipOutBackward;
	ImageView fotoAMostrar;
	Bitmap bitmap;
	int tamanoArray = 0;
	int contador = 0;
	//Para bloquear el fling si la imagen no está cargada
	private boolean imagenCargada = false;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fotos_en_grande);
		
		tamanoArray = ApoyoDeFotosYVideos.getPathsAMostrar().size();
		
		page = (ViewFlipper) findViewById(R.id.flipper);
		animFlipInForeward = AnimationUtils.loadAnimation(this, R.anim.view_transition_in_left);
		animFlipOutForeward = AnimationUtils.loadAnimation(this, R.anim.view_transition_out_left);

		animFlipInBackward = AnimationUtils.loadAnimation(this, R.anim.view_transition_in_right);
		animFlipOutBackward = AnimationUtils.loadAnimation(this, R.anim.view_transition_out_right);
		
		// contador is the index of the shown photo, kept within 0..tamanoArray-1 by the swipe
		// checks.
		contador = ApoyoDeFotosYVideos.getNumeroAMostrar();
		
		fotoAMostrar = (ImageView) findViewById(R.id.fotos_en_viewflipper);
		
		bitmap = getBitmapFromLocalPath(ApoyoDeFotosYVideos.getPathsAMostrar().get(ApoyoDeFotosYVideos.getNumeroAMostrar()),0);
		
		// First decode is full size, since BitmapFactory treats a sample size of 0 like 1. If
		// either side exceeds 3000 px, or decoding failed, it is freed and decoded again at 1/10
		// per side, so 4000x3200 becomes 400x320.
		if(mayorQue3000(bitmap)){
			limpiarBitmap();

			bitmap = null;
			
			bitmap = getBitmapFromLocalPath(ApoyoDeFotosYVideos.getPathsAMostrar().get(ApoyoDeFotosYVideos.getNumeroAMostrar()),10);
		}
		
		if(bitmap != null){
			fotoAMostrar.setImageBitmap(resizeDrawable(bitmap));			
			// Flings are ignored until a photo has loaded, so a failed decode blocks navigation.
			imagenCargada = true;
		}else{
			imagenCargada = false;
		}
	}
	
	@Override
	  public void onDestroy() {	    
	    limpiarBitmap();
	    super.onDestroy();
	  }

	//cargamos la imagen a un bitmap según la ruta y el tamano que queramos reducir
	public static Bitmap getBitmapFromLocalPath(final String path, final int sampleSize) {
		Bitmap bitmap = null;
		
		try{
			BitmapFactory.Options options=new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeFile(path, options);
		}catch(Exception | OutOfMemoryError e){
			bitmap = null;
		}
		
		return bitmap;
	}
	
	//las funciones que van a las imagenes a la derecha.
	private void SwipeRight(){
		// Does nothing when already on the first photo.
		if(contador > 0){		
			page.setInAnimation(animFlipInBackward);
			page.setOutAnimation(animFlipOutBackward);
			page.showPrevious();
			contador--;
			
			//libera todos los recursos
			limpiarBitmap();
			
			bitmap = getBitmapFromLocalPath(ApoyoDeFotosYVideos.getPathsAMostrar().get(contador),0);
			if(mayorQue3000(bitmap)){
			    //libera todos los recursos
				limpiarBitmap();
				 
				bitmap = null;
				
				bitmap = getBitmapFromLocalPath(ApoyoDeFotosYVideos.getPathsAMostrar().get(contador),10);
			}
			
			if(bitmap != null){
				fotoAMostrar.setImageBitmap(resizeDrawable(bitmap));
				imagenCargada = true;
			}else{
				// The photo shown before was recycled above, so the view must let it go.
				fotoAMostrar.setImageBitmap(null);
				imagenCargada = false;
			}
		}
	}
	
	//las funciones que van a las imagenes a la izquierda.
	private void SwipeLeft(){
		// Does nothing when already on the last photo.
		if(contador < tamanoArray - 1){					
			page.setInAnimation(animFlipInForeward);
			page.setOutAnimation(animFlipOutForeward);
			page.showNext();
			contador++;
		
			//libera todos los recursos
			limpiarBitmap();
						
			bitmap = getBitmapFromLocalPath(ApoyoDeFotosYVideos.getPathsAMostrar().get(contador),0);
			if(mayorQue3000(bitmap)){
			    //libera todos los recursos
				limpiarBitmap();
				 
				bitmap = null;
				
				bitmap = getBitmapFromLocalPath(ApoyoDeFotosYVideos.getPathsAMostrar().get(contador),10);
			}
			
			if(bitmap != null){
				fotoAMostrar.setImageBitmap(resizeDrawable(bitmap));
				imagenCargada = true;
			}else{
				// The photo shown before was recycled above, so the view must let it go.
				fotoAMostrar.setImageBitmap(null);
				imagenCargada = false;
			}
		}
	}
	
	//libera todos los recursos de la imagen que se va a mostrar
	private void limpiarBitmap(){
    	// recycle frees the pixel memory. The field is then nulled so a later call cannot recycle
    	// it twice.
    	if (bitmap != null) {
    		bitmap.recycle();    		
    	}
    	
    	bitmap = null;
	}
	
	//Veriificar tamano de bitmap
	private boolean mayorQue3000(final Bitmap bitmap){
		// Starts as true, so a null bitmap counts as oversized and triggers the downsampled retry.
		boolean bool = true;
		
		try{
			if(bitmap != null){
				int w =	bitmap.getWidth();
				int h = bitmap.getHeight();
				
				if(w <= 3000 && h <= 3000){
					bool = false;
				}
			}
		}catch(Exception e){
			
		}
		
		return bool;
	}
	
	//redimensiona el bitmap a la mitad si es muy ancho, para que se vea de forma fluida
	private Bitmap resizeDrawable(final Bitmap bitmap){
		Bitmap originalBmp = null;	

		if(bitmap != null){
			try{
				int w =	bitmap.getWidth();
				int h = bitmap.getHeight();
				
				int nWidth = 0;
				int nHeight = 0;
				
				// Images wider than 1500 px are halved on both sides, so 2000x1200 becomes
				// 1000x600. Narrower images, or any error, return the input bitmap.
				if(w > 1500 ){
					nWidth = w / 2;
					nHeight = h / 2; 
					
					originalBmp = bitmap;
					
					Matrix matrix = new Matrix();
					matrix.postScale((float) nWidth / w, (float) nHeight / h);
					originalBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);			
				}else{
					originalBmp  = bitmap;
				}
				
			}catch(Exception e){
				originalBmp = bitmap;
			}
		}

		return originalBmp;
	}	

	GestureDetector.SimpleOnGestureListener simpleOnGestureListener	= new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){			
			// Needs at least 50 px of horizontal travel. Right to left goes to the next photo,
			// left to right to the previous one.
			int sensitvity = 50;
			
			boolean bool = false;
			
			if(imagenCargada){
				if((e1.getX() - e2.getX()) > sensitvity){
					SwipeLeft();
				}else if((e2.getX() - e1.getX()) > sensitvity){
					SwipeRight();
				}
				
				// Reports the fling as handled whenever a photo is loaded, even if the move was
				// too short.
				bool = true;
			}else{
				bool = false;
			}
			
			return bool;
		}		
	};

	/**
	 * Field initialisers run before onCreate, so the detector exists before any touch arrives.
	 */
	GestureDetector gestureDetector = new	GestureDetector(simpleOnGestureListener);

	@Override
	public boolean onTouchEvent(MotionEvent event){
		return gestureDetector.onTouchEvent(event);
	}	
}
