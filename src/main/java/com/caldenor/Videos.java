package com.caldenor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.ralnonex.Medidas;

import music.idrod.R;

/**
 * Lays out the video view and its seek bar, plays files, and drives fast forward and rewind.
 * videos() must run before any other method, since they use the views it looks up.
 */
public class Videos
{
	private Activity activity;
	private VideoView videoView = null;
    /**
     * Created with the object, so Videos must be built on a thread with a looper. start and
     * updatesb run on that thread.
     */
    private Handler handler = new Handler();
    private boolean reproduciendo = false;
    private boolean barraProgresoEnVista = false;
    private boolean play = false;
    private boolean avanzarFF = false;
    private boolean rebobinarRW = false;
    private int duracionVideo = 0;
    private Thread invisible;
	
	private SeekBar seekBarVideo;
    
	private Medidas medida;
	
	private static final int TIEMPO_ESPERA_ACTUALIZAR_HILO = 100;
	
    
	public Videos (Activity activity, Context context)
	{
		this.activity = activity;
		medida = new Medidas(context);
	}
	
	public void videos()
	{
		/**VIDEO VIEW*/
		videoView = (VideoView) activity.findViewById(R.id.video_view);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
		params.setMargins((int)(medida.get_margenLateralVisor()+medida.get_bordeVisor()), (int)(medida.get_margenSuperiorVisor()+medida.get_bordeVisor()),
				(int)(medida.get_margenLateralVisor()+medida.get_bordeVisor()), (int)(medida.get_margenInferiorCursor()+medida.get_diametroCursor()+medida.get_separacionVisorCursor()+medida.get_bordeVisor()));
		videoView.setLayoutParams(params);
		
		/**SEEK BAR VIDEO */
		RelativeLayout.LayoutParams layoutSeekBarVideo = new RelativeLayout.LayoutParams(
	        	RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutSeekBarVideo.setMargins((int)(medida.get_margenLateralVisor()+(3*medida.get_bordeVisor())), 
				(int)(medida.get_altoDispositivo()-medida.get_margenInferiorCursor()-medida.get_diametroCursor()-medida.get_separacionVisorCursor()-medida.get_alturaBarraVideo()+(3*medida.get_bordeVisor())), 
				(int)(medida.get_margenLateralVisor()+(3*medida.get_bordeVisor())), 
				(int)(medida.get_altoDispositivo()-medida.get_diametroCursor()-medida.get_m38()/3));
		
		seekBarVideo = (SeekBar) activity.findViewById(R.id.seek_bar_video);
		seekBarVideo.setVisibility(View.INVISIBLE);
		seekBarVideo.setLayoutParams(layoutSeekBarVideo);
		// Returning true consumes every touch, so the bar shows progress but cannot be dragged.
		// The listener set next replaces this one.
		seekBarVideo.setOnTouchListener(new View.OnTouchListener ()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return true;
			}
		});
		
		seekBarVideo.setOnTouchListener(new View.OnTouchListener (){
			public boolean onTouch( View v, MotionEvent event ){
			 // Si se desliza el dedo sobre la barra de progreso 
				
			    return true;
	}});
		
	}
	
	/**Detener hilo seekBar y ocultar la barra de progreso*/
	public void detenerVideos ()
	{
   	    // The handler belongs to the thread calling this method, which must have a looper. The
   	    // video and the bar are changed only on that thread.
   	    Handler manejador = new Handler (){

	            // Cuando se reciba un mensaje, éste será recibido aquí.
	            public void handleMessage(Message msg) {
	            	
	            	 videoView.stopPlayback();
	            	 seekBarVideo.setVisibility(View.INVISIBLE);
	            	 videoView.setVisibility(View.INVISIBLE);
	             
	            }
	     };
	 
	     // Runnable para eliminar vista.
	     Runnable eliminarVideo = new Runnable () {
	 
	            public void run() {
	            	
	            	// Clearing this stops updatesb from posting itself again.
	            	reproduciendo = false;
	                // Enviar el mensaje al manejador usando un objeto Message.
	                Message msg = manejador.obtainMessage();
	                manejador.sendMessage(msg);
	            }
	     };
	 
	     // Arranca el runnable (thread t)
	     Thread t = new Thread(eliminarVideo);
	     t.start();

	
	}
	
	
	
	/**Gets y sets para seek Bar (Barra de progreso)*/
	private void setProgresoSeekBarVideo (int progreso)
	{
		seekBarVideo.setProgress(progreso);
	}
	private void setMaxSeekBarVideo (int max)
	{
		seekBarVideo.setMax(max);
	}
	public int getProgresoVideo ()
	{
		return videoView.getCurrentPosition();
	}
	/**
	 * Toggles the bar. Each time the bar is shown, a thread posts a hide after 2.5 s.
	 */
	public void barraProgresoTiempoVisibilidad() {
		
		/**Cancelar el hilo anterior para que la barra no se oculte antes de tiempo si la tocan repetidas veces*/
		if(invisible != null)
		{
			invisible.interrupt();
			invisible = null;
		}
		
		/**Si la barra de progreso está en vista*/
		if (barraProgresoEnVista)
		{
			seekBarVideo.setVisibility(SeekBar.INVISIBLE);
			barraProgresoEnVista = false;
		}
		/**Si la barra de progreso no está en vista*/
		else 
		{
			seekBarVideo.setVisibility(SeekBar.VISIBLE);
			barraProgresoEnVista = true;
			invisibleTrasTiempo();
		}
	}
	
	private void invisibleTrasTiempo ()
	{
		   // Crea el manejador 
		   Handler manejador = new Handler() {
		   //Cuando se reciba un mensaje lo trata
		            public void handleMessage(Message msg) {
		            	// Hides only if the bar is still visible, so a manual hide in the meantime
		            	// is not undone by toggling it back on.
		            	if (barraProgresoEnVista)barraProgresoTiempoVisibilidad();
		            }
		    };
		 
		    // Hilo para ocultar la barra de progreso tras un tiempo.
		         invisible = new Thread () {
		 
		            public void run() {
		            	
		            	try {
							Thread.sleep(2500);
		            	} catch (InterruptedException e) {
							
							e.printStackTrace();
						}
		            
		            // Enviar el mensaje al manejador usando un objeto Message.
		                Message msg = manejador.obtainMessage();
		                manejador.sendMessage(msg);
		            }
		     };
		     
		     invisible.start();
	        
	}
	
	public void playYpauseVideo ()
	{
		Thread thread = new Thread ()
		{
			public void run ()
			{
				if(!play)
				{
					videoView.start();
					play = true;
				}
				else
				{
					videoView.pause();
					play = false;
				}
			}
		};
		
		thread.start();
	}
		
    /**
     * While the button is held, until setAvanzarFF(false), this seeks forward every 200 ms. The
     * first 10 steps move by 1/100 of the duration, the next 7 by 1/60, and the rest by 1/20. A
     * 300000 ms video moves 3000, then 5000, then 15000 ms per step.
     */
    public void avanzarFF ()
    {
    	avanzarFF = true;
    	// Read once per press. Integer division drops the remainder of each step.
    	duracionVideo = videoView.getDuration();
    	/**Animación para cuando se mantenga pulado al boton para poder ir avanzando*/
		Thread thread = new Thread()
		{
			int avances = 0;
			public void run ()
			{
				try {
					while (avanzarFF)
					{
						
						if (avances < 10)
						{
							videoView.seekTo(videoView.getCurrentPosition()+duracionVideo/100);
							Thread.sleep(200);
							avances++;
						}
						else if (avances >=10 && avances < 17)
						{
							videoView.seekTo(videoView.getCurrentPosition()+duracionVideo/60);
							Thread.sleep(200);
							avances++;
						}
						else if (avances >=17)
						{
							videoView.seekTo(videoView.getCurrentPosition()+duracionVideo/20);
							Thread.sleep(200);
							avances ++;
						}/**Si avances supera 2147482647 se vuelve a 0*/
						else if (avances > 2147482647)
						{
							avances = 0;
						}
					}
					avances = 0;
				}
				catch( Exception e){}
			}
		};
		
		thread.start();
    }
    
    /**
     * Same schedule as avanzarFF but backwards, until setRebobinarRW(false).
     */
    public void rebobinarRW ()
    {
    	rebobinarRW = true;
    	duracionVideo = videoView.getDuration();
    	/**Animación para cuando se mantenga pulado al boton para poder ir retrocediendo*/
		Thread thread = new Thread()
		{
			int avances = 0;
			public void run ()
			{
				try {
					while (rebobinarRW)
					{
						
						if (avances < 10)
						{
							videoView.seekTo(videoView.getCurrentPosition()-duracionVideo/100);
							Thread.sleep(200);
							avances++;
						}
						else if (avances >=10 && avances < 17)
						{
							videoView.seekTo(videoView.getCurrentPosition()-duracionVideo/60);
							Thread.sleep(200);
							avances++;
						}
						else if (avances >=17)
						{
							videoView.seekTo(videoView.getCurrentPosition()-duracionVideo/20);
							Thread.sleep(200);
							avances ++;
						}/**Si avances supera 2147482647 se vuelve a 0*/
						else if (avances > 2147482647)
						{
							avances = 0;
						}
					}
					avances = 0;
				}
				catch( Exception e){}
			}
		};
		
		thread.start();
    }
    
    /**
     * The loop sees the change only after its current 200 ms sleep ends.
     */
    public void setAvanzarFF (boolean activo)
	{
		avanzarFF = activo;
	}
    
    public void setRebobinarRW (boolean activo)
    {
    	rebobinarRW = activo;
    }
    
    public void iniciarVideo (final String path)
	{


		// Same looper rule as in detenerVideos. A playing video is stopped before the new path is
		// set. start is posted after playback begins, so the seek bar loop starts then.
		Handler manejador = new Handler (){

            // Cuando se reciba un mensaje, éste será recibido aquí.
            public void handleMessage(Message msg) {
            	
            	duracionVideo = 0;
            	if(reproduciendo)videoView.stopPlayback();
         		videoView.setVisibility(View.VISIBLE);
         		videoView.setVideoPath(path);
         		videoView.requestFocus();
         		videoView.start();
         		play = true ;
         		handler.post( start );
         		
            }
		};
 
         // Runnable para reproducir el video.
         Runnable reproducirVideo = new Runnable () {
 
                public void run() {
                	
                    // Enviar el mensaje al manejador usando un objeto Message.
                    Message msg = manejador.obtainMessage();
                    manejador.sendMessage(msg);
                   
                }
         };
         
         // Arranca el runnable (thread t)
         Thread t = new Thread(reproducirVideo);
         t.start();
     
	}
    
    /**Barra de progreso del video que se irá actualizando de acuerdo al video y su relación con el tiempo */
	 Runnable start = new Runnable()
	   {
	       public void run()
	       {
	          // Set before the first update, since updatesb does nothing while this is false.
	          reproduciendo = true;
	          handler.post(updatesb);

	       }
	   };

	   /**
	    * Reposts itself every 100 ms while reproduciendo is true. The maximum is reread on each
	    * tick, so the bar follows the duration once the video reports it.
	    */
	   Runnable updatesb = new Runnable()
	   {
	      public void run()
	      {
	         if(reproduciendo)
	         {
	        	
	        	setMaxSeekBarVideo(videoView.getDuration());
	            setProgresoSeekBarVideo(videoView.getCurrentPosition());
	            handler.postDelayed(updatesb, TIEMPO_ESPERA_ACTUALIZAR_HILO );
	            
	         }
	      }
	   };
}
