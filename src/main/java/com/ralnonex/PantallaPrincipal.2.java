package com.ralnonex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.caldenor.Clicker;
import com.caldenor.TemporizadorLuz;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.seltavel.AdaptadorCaratulas;
import com.seltavel.AdaptadorGeneral;

import java.util.ArrayList;
import java.util.List;

public class PantallaPrincipal extends Activity implements AdListener {

	private static IRemoteService remoteService=null;
	private static List<String> musicaArray = null;
	private static List<Integer> scrollPrimeraPosicionEnVista = null;
	private static List<Integer> scrollPosicionSeleccionada = null;
	private static List<Integer> scrollPrimeraPosicionEnVistaArtistas = null;
	private static List<Integer> scrollPosicionSeleccionadaArtistas = null;
	private static List<Integer> scrollPrimeraPosicionEnVistaAlbumes = null;
	private static List<Integer> scrollPosicionSeleccionadaAlbumes = null;
	private static List<Integer> scrollPrimeraPosicionEnVistaAno = null;
	private static List<Integer> scrollPosicionSeleccionadaAno = null;
	private static List<Integer> scrollPrimeraPosicionEnVistaAutores = null;
	private static List<Integer> scrollPosicionSeleccionadaAutores = null;
	
	
	private SharedPreferences servicioEnReproduccion;
	private SharedPreferences numeroUso;

	
	private boolean quieroApagar = false;
	private boolean quieroIrAMenu = false;
    private boolean quieroGuardarFavoritas = false;
    private boolean heRotadoSeekBarAvanzaRetrocede = false;
    private int controlAvanzar10 = 0;
    private int controlNumeroCambiosDeLetra = 0;
    private boolean avanzamosPorLetras = false;
    
	private boolean cambiarDeSeekBar = false;
	
	private List<Integer> id = null;
	
	private RelativeLayout relativeTotal;
	
	private Clicker clicker=null;
	
	
	View admobAds;
	RelativeLayout adscontainer;

	private Context context;
	private ListView listView1;
	private ListView listView2;
	private RemoteServiceConnection conn = null;
	private int movimiento = 0;
	private int posicionFondo = 0;
	private int porcionesAvanzadas = 0;
	private int configuracionTemporizador = 0;
	private int controlPulsadoSalir = 0;
	private int parentIdEnVista = 0;
	private int contadorAvanzarRetroceder = 0;
	private int botonRuletaPulsado = 0;
	private SonidoRuletaYBoton click = null;
	private Thread thread = null;
	private Medidas medida = null;
	private NivelBateria nivel = null;
	private CalculosEnPlano calculo = null;
	private AdaptadorGeneral adaptadorGeneral = null;
	private EntornoGrafico entornoGrafico = null;
	private TemporizadorLuz temporizador = null;
	private AdaptadorBBDD adaptadorBBDD = null;
	private Thread threadRebobinar = null;
	private boolean controlPulsadoBoton = false;
	private boolean imagenBotonPulsado = false;
	private boolean botonA_pulsado = false;
	private boolean botonB_pulsado = false;
	private boolean botonC_pulsado = false;
	private boolean botonD_pulsado = false;
	private boolean clickLargoBotonA_pulsado = false;
	private boolean clickLargoBotonB_pulsado = false;
	private boolean clickLargoBotonC_pulsado = false;
	private boolean clickLargoBotonD_pulsado = false;
	private boolean botonCursorCualquiera_pulsado = false;
	private boolean reprMusica = false;
	private boolean seekBarSonido = false;
	private boolean threadSeekBarVolumenBoton = false;
	private boolean ahoraSuena = false;
	private boolean pulsadoDeBotonCentral = false;
	private boolean videoEnReproduccion = false;
	private boolean seekAvanzarRetrocede = false;
	private boolean iDroidEnVista = true;
	private boolean eliminandoTema = false;
	private boolean haArrancadoLaApp = false;
	private boolean reproduciendoBusquda = false;
	private boolean saliendo = false;
	private boolean seQuedaElServicioReproduciendo = false;
	private boolean haAvanzadoRetrocedidoVideo = false;
	private boolean modoPublicidadActivado = false;
	private boolean isConectadoAlServicio = false;
	private boolean hasAvanzado10 = false;
	private Vibrator vibrador = null;
	private int tiempoDeActualizacion = 1000;
	
	/**
	 * Exit needs two back presses within about 3.5 seconds when a service is bound, but one press
	 * is enough when no service is bound. Each press starts its own reset thread, so the window
	 * counts from the first press.
	 */
	public void onBackPressed(){    
		
		controlPulsadoSalir++;

		// Pasados unos segundos se reinicia el contador de pulsaciones de atrás
		Thread thread= new Thread(){
			public void run(){
				try{
					sleep(3500);
					controlPulsadoSalir = 0;		
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
		
		if (remoteService==null){
			guardarServicioNoReproduciendo(); 
			saliendo=true;
			finishAll();
		} else if (controlPulsadoSalir == 2 ){		 
			// A multimedia load still running is cancelled before the activity goes away. After
			// that the steps match the other branch.
			if (Multimedia.getRunMusica()){
				Multimedia.cancelarCargaMultimedia();
				try {
					// Playback is still running, so the service stays alive. Recording true here
					// stops onDestroy from calling System.exit.
					if (remoteService.isMpPlaying()){
						guardarServicioReproduciendo();
						saliendo = true;
						finishAll();
					} else {
						// Nothing is playing, so exit clears the saved scroll positions, removes
						// the notification and stops the service.
						vaciadoArraysScroll();
						guardarServicioNoReproduciendo();
						try {
				    		remoteService.eliminarNotificacion();
				    		remoteService.stop();
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						saliendo = true;
						finishAll();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else {
				try {
					if (remoteService.isMpPlaying()){
						guardarServicioReproduciendo();
						saliendo = true;
						finishAll();
					} else {
						vaciadoArraysScroll();
						guardarServicioNoReproduciendo();
						try {
				    		remoteService.eliminarNotificacion();
				    		remoteService.stop();
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						saliendo = true;
						finishAll();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}					
			}
		}
	}

	public void onStart(){
		// A search playback skips one refresh and clears its flag, so the next onStart refreshes
		// again.
		if (!reproduciendoBusquda){
			if (reprMusica){
				actualizarTodo();
			}
		} else{
			reproduciendoBusquda=false;
		}
		listView1.setScrollbarFadingEnabled(true);
		listView2.setScrollbarFadingEnabled(true);
		super.onStart();		
	    
	}

	public void onResume(){
		haArrancadoLaApp=true;
		iDroidEnVista=true;
		// The screen timeout read here is written back in onStop.
		configuracionTemporizador = temporizador.getTiempoPreestablecidoUsuario();
		nivel = new NivelBateria();
		// A new receiver is registered on every resume and unregistered in onPause. Moving either
		// call breaks the pairing, and unregisterReceiver throws for a receiver that is not
		// registered.
		registerReceiver(nivel, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		super.onResume();
	}

	public void onPause(){
		unregisterReceiver(nivel);	
		iDroidEnVista=false;
		super.onPause();
	}

	public void onStop(){
		haArrancadoLaApp=false;
		temporizador.setTiempoLuzPantallaPreestablecido(configuracionTemporizador);
		super.onStop();
	}
	
	public void onDestroy(){    	
		saliendo = true;
		detenerThreadHaCambiadoDeAnuncio();
		
        if (relativeTotal != null){
        	relativeTotal.removeAllViews();
        	relativeTotal = null;
        }
		
        click.limpiarBuffer();
        
    	if (!AdaptadorCaratulas.checks.isEmpty()){
    		AdaptadorCaratulas.checks.clear();
    	}
    	if (!musicaArray.isEmpty()){
    		musicaArray.clear();
    	}
		ListaMusica.aleatoria = false;
		adaptadorBBDD.cerrar();

		//apagando la publicidad
		if (adview!=null) {
			adview.setAdListener(null);
			adview.destroy();
			adscontainer.removeView(admobAds);
			}

        unbindDrawables(findViewById(R.id.fondo_carcasa));
        activities.remove(this);

        // unbindService throws for a connection that was never bound, so the call is guarded by
        // the bind flag.
        if (isConectadoAlServicio){
        	unbindService(conn);
        }
        
		// When playback is not left running, the process is killed so the static lists and the
		// service reference do not carry over to the next launch. The lines after this block then
		// run only when the service keeps playing.
		if (!seQuedaElServicioReproduciendo){
			Multimedia.establecerATrueCargas();
			ChecksDispositivo.isMiServicioEnEjecucion(context);
			saliendo=true;
			System.exit(0);
	    }
		System.gc();
		super.onDestroy();
	}


	private static ArrayList<Activity> activities = new ArrayList<Activity>();

	/**
	 * Every registered activity is finished, and each one removes itself in onDestroy.
	 */
	public static void finishAll() 
	{
		for(Activity activity : activities) 
		{
			activity.finish();
		}      
	}

	private void unbindDrawables(View view){

		if (view.getBackground() != null){
			// Clearing the drawable callback stops backgrounds from holding a reference to their
			// view and, through it, the activity.
			view.getBackground().setCallback(null);
		}

		if (view instanceof ViewGroup){
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup)view).getChildAt(i));
			}
			// AdapterView subclasses such as ListView throw UnsupportedOperationException from
			// removeAllViews. Skipping them lets the rest of the tree still be cleared.
			try {
				((ViewGroup)view).removeAllViews();
			} catch (UnsupportedOperationException ex){

			}
		}

	}
	
	   /**
	    * Any failure is swallowed, including a null service reference.
	    */
	   public static void eliminarNotificacion(){
	    	try {
	    		remoteService.eliminarNotificacion();
	    	} catch (Exception e) {}
	    }
	    
		/***
		 * Método que borra todos los arrays de scroll que tienen topPosition
		 * y posición seleccionada.
		 */
		private void vaciadoArraysScroll(){
			// These lists must be non-null here. The method runs only when exit stops the service.
			if (!scrollPrimeraPosicionEnVista.isEmpty()){
				scrollPrimeraPosicionEnVista.clear();
			} if (!scrollPosicionSeleccionada.isEmpty()){
				scrollPosicionSeleccionada.clear();
			} if (!scrollPrimeraPosicionEnVistaArtistas.isEmpty()){
				scrollPrimeraPosicionEnVistaArtistas.clear();
			} if (!scrollPosicionSeleccionadaArtistas.isEmpty()){
				scrollPosicionSeleccionadaArtistas.clear();
			} if (!scrollPrimeraPosicionEnVistaAlbumes.isEmpty()){
				scrollPrimeraPosicionEnVistaAlbumes.clear();
			} if (!scrollPosicionSeleccionadaAlbumes.isEmpty()){
				scrollPosicionSeleccionadaAlbumes.clear();
			} if (!scrollPrimeraPosicionEnVistaAno.isEmpty()){
				scrollPrimeraPosicionEnVistaAno.clear();
			} if (!scrollPosicionSeleccionadaAno.isEmpty()){
				scrollPosicionSeleccionadaAno.clear();
			} if (!scrollPrimeraPosicionEnVistaAutores.isEmpty()){
				scrollPrimeraPosicionEnVistaAutores.clear();
			} if (!scrollPosicionSeleccionadaAutores.isEmpty()){
				scrollPosicionSeleccionadaAutores.clear();
			}
		}
		
		private void guardarServicioNoReproduciendo(){
			seQuedaElServicioReproduciendo=false;
			SharedPreferences.Editor editor = servicioEnReproduccion.edit();
			editor.putBoolean("SERVICIO",false);
			// commit writes synchronously, so the flag is on disk before finishAll and a possible
			// System.exit.
			editor.commit();
		}
		
		private void guardarServicioReproduciendo(){
			seQuedaElServicioReproduciendo=true;
			SharedPreferences.Editor editor=servicioEnReproduccion.edit();
			editor.putBoolean("SERVICIO",true);
			editor.commit();
		}
		
		private void checkeoPublicidad(boolean servicio){
			modoPublicidadActivado = false;
			Medidas.setPublicidadActiva(modoPublicidadActivado);
			numeroUso = getSharedPreferences("USO",0);
			int numeroAperturas = numeroUso.getInt("USO",0);
			// Only counts 0 and 1 are incremented, and only when the screen was not opened by the
			// running service. For example, the first open stores 1 and the second stores 2. From
			// the third open, or with a negative count, ads are requested.
			if (numeroAperturas < 2 && numeroAperturas > -1){
				if (servicio==false){
					guardarNumeroUso(numeroAperturas+1);
				}
			} else {
				lanzarPublicidadCuandoTermineMultimedia();
			}
		}
		
		private void lanzarPublicidadCuandoTermineMultimedia(){
			// The Handler is built on the calling UI thread, so handleMessage can touch the AdView
			// even though the message comes from the polling thread.
			Handler manejador=new Handler(){
		        public void handleMessage(Message msg) {
		        	//publicidad
		        	adview = (AdView) findViewById(R.id.batery);
		        	adview.setAdListener(PantallaPrincipal.this);
		        	AdRequest re = new AdRequest();
		        	adview.loadAd(re);
		        }
			};
			// Espera a que termine la carga de vídeos antes de pedir el anuncio
			Thread thread = new Thread(){
				public void run(){
					boolean check = true;
					// Polls every 3 seconds until video loading ends, then posts once. It gives up
					// without an ad if the activity is exiting.
					while(check && !saliendo){ 
						if (!Multimedia.getRunVideos()){
							check=false;
							Message msg=manejador.obtainMessage();
							manejador.sendMessage(msg);
						} else {
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			};
			thread.start();
		}
		
		private void guardarNumeroUso(int numeroDeUso){
			SharedPreferences.Editor editor=numeroUso.edit();
			editor.putInt("USO",numeroDeUso);
			editor.commit();
		}

	    /**
	     * The vibrator service is fetched once and reused. The method is synchronized so
	     * concurrent callers see one instance.
	     */
	    private synchronized void vibrar(long duration){
	    	if (vibrador==null){
	    		vibrador=(Vibrator)getSystemService("vibrator");
	    	}
			vibrador.vibrate(duration);
		}
	    
	    public boolean onTouchEvent(MotionEvent e){
	    	// Touches are ignored until onResume has run and after onStop. The method always
	    	// returns true so that MOVE and UP events keep arriving.
	    	if (haArrancadoLaApp){
	    		switch (e.getAction()){
	    		case MotionEvent.ACTION_DOWN:
	    			movimiento = 0;
	    			calculo.set_pulsadoX(e.getRawX());
	    			calculo.set_pulsadoY(e.getRawY());
	    			haAvanzadoRetrocedidoVideo=false;

	    			// A distance up to the button radius counts as the centre button. The ring is
	    			// from there out to the cursor radius, and anything farther away is ignored.
	    			if (calculo.distanciaDesdePulsadoHastaEjeCursor() <= medida.get_radioBoton()){
	    				entornoGrafico.botonPulsado();
	    				controlAlmacenFavoritas();
	    				controlPulsadoBoton=true;
	    				imagenBotonPulsado=true;
	    				if (clicker.getSonidoActivado()){
	    					click.reproducirBoton();
	    				}
	    				/*********Paramos Eliminar Tema cuando el usuario entra dentro de las opciones del iDroid*/
	    				if (eliminandoTema){
	    					eliminandoTema=false;
	    				}
	    			} else if (calculo.distanciaDesdePulsadoHastaEjeCursor() <= medida.get_radioCursor() 
	    					&& calculo.distanciaDesdePulsadoHastaEjeCursor() >= medida.get_radioBoton()){
	    				// The ring sector, 1 to 4, is computed differently when the ad layout is
	    				// active.
	    				if (modoPublicidadActivado){
	    					botonRuletaPulsado = calculo.pulsadoBotonesCursorConPublicidad();
	    				} else {
	    					botonRuletaPulsado = calculo.pulsadoBotonesCursorSinPublicidad();
	    				}

	    				switch (botonRuletaPulsado){
	    				case 1:
	    					botonA_pulsado=true;
	    					botonCursorCualquiera_pulsado=true;
	    					pulsadoLargoDeBotonesDelCursor();
	    					break;
	    				case 2:   
	    					botonB_pulsado=true;
	    					botonCursorCualquiera_pulsado=true;
	    					pulsadoLargoDeBotonesDelCursor();
	    					break;
	    				case 3:
	    					botonC_pulsado=true;
	    					botonCursorCualquiera_pulsado=true;
	    					pulsadoLargoDeBotonesDelCursor();
	    					break;
	    				case 4:
	    					botonD_pulsado=true;
	    					botonCursorCualquiera_pulsado=true;
	    					pulsadoLargoDeBotonesDelCursor();
	    					break;
	    				default: break;
	    				} 
	    			} 
	    			break;

	    		case MotionEvent.ACTION_UP: 
	    			if (avanzamosPorLetras){
	    				avanzamosPorLetras = false;
	    				scrollAPosicionDeterminada(posicionFondo);
	    			}
	    			pulsadoDeBotonCentral = false;
	    			/*******Guardo en favoritos un id al salir del botón central*******/
	    			if (quieroGuardarFavoritas){
	    				detenerThreadGuardarFavoritos();
	    				quieroGuardarFavoritas = false;    			
	    			}
	    			/*******************************************************************/
	    			if (entornoGrafico.isMarcoTransparenteActivado()){
	    				entornoGrafico.desActivarMarcoTransparente();
	    				entornoGrafico.borrarLetraScrollRapido();
	    			}
	    			if (hasAvanzado10){
	    				hasAvanzado10 = false;
	    			}
	    			controlAvanzar10 = 0;
	    			controlNumeroCambiosDeLetra = 0;
	    			if (seekAvanzarRetrocede){
	    				contadorAvanzarRetroceder=0;
	    			}
	    			// A lowered refresh interval lasts only while the finger is down.
	    			if (tiempoDeActualizacion < 1000){
	    				tiempoDeActualizacion=1000;
	    			}
	    			//Parada del detectado de SeeBar Volumen
	    			if (seekBarSonido){
	    				detenerThreadCambiadoAutomatico();
	    				threadSeekBarVolumenBoton=true;
	    				cambiadorAutomaticoSeekBarVolumen();
	    			}
	    			if (heRotadoSeekBarAvanzaRetrocede){
	    				cambiarDeSeekBar=true;
	    				cambiadorAutomaticoSeekBarAvanzarRetroceder();
	    				heRotadoSeekBarAvanzaRetrocede=false;
	    			}
	    			/*********Paramos Los Threads*******/    			    			
	    			if (thread!=null){
	    				thread.interrupt();	    				
	    			}
	    			if (threadRebobinar!=null){
	    				threadRebobinar.interrupt();
	    			}  
	    			/**************************************/
	    			adaptadorGeneral.notifyDataSetChanged();
	    			movimiento = 0;
	    			porcionesAvanzadas = 0;
	    			if (imagenBotonPulsado){
	    				entornoGrafico.botonSinPulsar();
	    				imagenBotonPulsado=false;
	    			}
	    			// The centre action fires on release, and only if the press started on the
	    			// centre button.
	    			if (controlPulsadoBoton){
	    				controlPulsadoBoton = false;
	    				pulsadoDeBoton(posicionFondo);
	    				if (clicker.getSonidoActivado()){
	    					click.reproducirRuleta();
	    				}
	    			}
	    			// Ring actions also fire on release, and only if the handler already set the
	    			// long-click flag for that button.
	    			if (botonCursorCualquiera_pulsado){
	    				entornoGrafico.limpiarBotonera();
	    				botonCursorCualquiera_pulsado = false;
	    				if (clickLargoBotonA_pulsado){
	    					pulsadoBotonA();
	    				} else if (clickLargoBotonB_pulsado){   
	    					pulsadoBotonB();
	    				} else if (clickLargoBotonC_pulsado){
	    					pulsadoBotonC();
	    				} else if (clickLargoBotonD_pulsado){
	    					pulsadoBotonD();
	    				}
	    				desactivarBotones();
	    			} 
	    			// Runs on every release, so each gesture starts with all button flags cleared.
	    			desactivarBotones();
	    			break;

	    		case MotionEvent.ACTION_MOVE: 
	    			calculo.set_pulsadoX(e.getRawX());
	    			calculo.set_pulsadoY(e.getRawY());
	    			dentroDeCirculo();  			
	    			break;
	    		} 
	    	}
	    	return true; 
	    }

	    private void pulsadoLargoDeBotonesDelCursor(){
	    	// The message is handled on the UI thread. It runs cursorPulsado for the pressed
	    	// button and marks it as long-clicked for ACTION_UP.
	    	Handler manejador=new Handler(){
		        public void handleMessage(Message msg) {
		        	if (botonA_pulsado){
		        		cursorPulsado('A');
		        		clickLargoBotonA_pulsado=true;
		        	} else if (botonB_pulsado){
		        		cursorPulsado('B');
		        		clickLargoBotonB_pulsado=true;
		        	} else if (botonC_pulsado){    				
		        		cursorPulsado('C');
		        		clickLargoBotonC_pulsado=true;
		        	} else if (botonD_pulsado){
		        		cursorPulsado('D');
		        		clickLargoBotonD_pulsado=true;
		        	}
		        }
			};
	    	// Kept in a field so ACTION_UP can interrupt it.
	    	thread=new Thread(){
	    		public void run(){
		    		Message msg=manejador.obtainMessage();
		    		manejador.sendMessage(msg);	    			
	    		}
	    	};
	    	thread.start();    	
	    }
	    
	    //Desacivo los booleanos de los botones del cursor
	    private void desactivarBotones(){
	    	//Desactivamos los botones
	    	botonA_pulsado=false;
	    	botonB_pulsado=false;
	    	botonC_pulsado=false;
	    	botonD_pulsado=false;
	    	clickLargoBotonA_pulsado=false;
	    	clickLargoBotonB_pulsado=false;
	    	clickLargoBotonC_pulsado=false;
	    	clickLargoBotonD_pulsado=false;
	    	if (quieroApagar){
	    		detenerThreadApagar();
	    		quieroApagar=false;
	    	}
	    	if (quieroIrAMenu){
	    		detenerThreadIrAMenu();
	    		quieroIrAMenu=false;
	    	}
	    	entornoGrafico.limpiarBotonera(); 
	    }

	    /*****Método que controla el pulsado del botones del cursor ****/
	    private void cursorPulsado(char pulsado){
	    	switch(pulsado){
	    	case 'A': 
	    		entornoGrafico.imagenBotonCursorPulsadoA();
	    		quieroIrAMenu=true;
	    		// Going to the menu happens only below the root list or when the now-playing view
	    		// is shown, though the flag is set either way.
	    		if(parentIdEnVista != 0 || ahoraSuena == true){
	    			irAMenuPrincipal();
	    		} 
	    		break;
	    	case 'B':
	    		entornoGrafico.imagenBotonCursorPulsadoB();
	    		if (videoEnReproduccion){
	    			// B passes 1 and D passes 2, for video or music depending on what is playing.
	    			avanzarRetrocederVideo(1);
	    		} else {
	    			avanzarRetrocederMusica(1);
	    		}
	    		break;
	    	case 'C':
	    		entornoGrafico.imagenBotonCursorPulsadoC();
	    		quieroApagar=true;
	    		apagarIpod();
	    		break;
	    	case 'D':
	    		entornoGrafico.imagenBotonCursorPulsadoD();
	    		if (videoEnReproduccion){
	    			avanzarRetrocederVideo(2);
	    		} else {
	    			avanzarRetrocederMusica(2);
	    		}	    		
	    		break;
	    	default:
	    		break;
	    	}
	    }
	    
	    public class NivelBateria extends BroadcastReceiver{
			@Override
			public void onReceive(Context context, Intent intent) {
				int nivel=intent.getIntExtra(BatteryManager.EXTRA_LEVEL,0);
		        int carga=intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,0);
		        //0 = descargando
		        //>0 cargando
		        if (carga==0){
		        	entornoGrafico.cambioDeImagen(nivel);
		        } else {
		        	if (nivel==100){
		        		entornoGrafico.cambioDeImagen(nivel);
		        	} else {
		        		entornoGrafico.imagenBateria(R.drawable.bateria_cargando);
		        	}
		        }
			}	
	    }
	    
	    AdView adview = null;
}
