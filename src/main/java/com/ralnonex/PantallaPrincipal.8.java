package com.ralnonex;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.widget.ListView;
import com.caldenor.Clicker;
import com.caldenor.Fotos;
import com.caldenor.ReproduciendoMusica;
import com.caldenor.Temas;
import com.caldenor.TemporizadorLuz;
import com.google.ads.AdListener;
import com.seltavel.AdaptadorGeneral;
import java.util.List;

public class PantallaPrincipal extends Activity implements AdListener{

	
	/**
	 * Static fields are shared by every instance of this activity and outlive any single one.
	 */
	private static IRemoteService remoteService = null;
	
	/**
	 * Each pair holds the first visible row and the selected row, with one pair per kind of list.
	 */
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
	
	private ListView listView1;
	private ListView listView2;
	
	private int posicionFondo = 0;
	private int porcionesAvanzadas = 0;
	private int posicionArrayFotos = 0;
	private int controlDeTemasRecursos = 0;
	private int tiempoTranscurrido = 0;
	private int contadorAvanzarRetroceder = 0;
	
	private int aleatorio = 0;
	private int sonido = 0;
	private int repetir = 0;
	
	private String primeraLetraSeleccionadaCanciones = "";
	private String apoyoPrimeraLetraSeleccionadaCanciones = "";
	
	private SonidoRuletaYBoton click = null;
	private AudioManager audioManager = null;
	private Thread thread = null;
	
	private AdaptadorGeneral adaptadorGeneral = null;
	private ArraysNombres arraysNombres = null;
	private EntornoGrafico entornoGrafico = null;
	private Temas temas = null;
	private TemporizadorLuz temporizador = null;
	private Clicker clicker = null;
	private ReproduciendoMusica reproduciendoMusica = null;
	private Fotos fotos = null;
	private ControlDeTemas controlDeTemas = null;

	private boolean avanza = false;
	private boolean retrocede = false;

	private boolean temaEnVista = false;
	private boolean cancionesEnVista = false;
	private boolean reprMusica = false;

	private boolean quieroAvanzarFF = false;
	private boolean quieroRebobinarRW = false;
	
	private boolean pause = false ;
	
	private boolean seekBarSonido = false;
	private boolean threadSeekBarVolumenBoton = false;
	
	private boolean fotosEnVista = false;
	private boolean videoEnReproduccion = false;
	private boolean seekAvanzarRetrocede = false;
	private boolean heRotadoSeekBarAvanzaRetrocede = false;
	private boolean cambiarDeSeekBar = false;
	
	private boolean viewFlipperTemasUnoOcupado = false ;
	
	private boolean listView1ocupado = false;
	
	private boolean intentoAvanzarEnMenu = false;
	
	private boolean saliendo = false;
	private boolean haAvanzadoRetrocedidoSeekBarAvanzarEnCancion = false;
	private boolean hasAvanzado10 = false;
	private int controlAvanzar10 = 0;
	private int controlNumeroCambiosDeLetra = 0;
	
	private boolean avanzamosPorLetras = false;
	private boolean retrocedoSrollRapido = false;
	private boolean avanzoScrollRapido = false;

	private List<String> listaEnVistaString = null;
	private List<String> listaFotosDeCarpeta = null;
	private List<Integer> listaThumbailsFotos = null;
	

	//metodo para retroceder y seleccionar
	private void retrocederSeleccion() {
		
		// Any exception ends the step silently, and whatever fields were already changed keep
		// their values.
		try{

			retrocedoSrollRapido = true;
			
			//elegir tema****************************************************************************************
				
			if (temaEnVista) { 
				
				intentoAvanzarEnMenu = false;
				
				// Built-in themes occupy indices 1 to getNumeroDeTemas(). Landing on 0 switches to
				// the background for the first theme.
				if ( controlDeTemasRecursos >  0  &&  controlDeTemasRecursos <= controlDeTemas.getNumeroDeTemas()  ) {
					if(clicker.getSonidoActivado())
						click.reproducirRuleta();
					controlDeTemasRecursos--;
		        	if ( controlDeTemasRecursos == 0)
		        		temas.setFondoElegirTema(R.drawable.fondo_icono_tema_drch);	        	
		        	else
		        		temas.setFondoElegirTema(R.drawable.fondo_icono_tema);			        		
					// The two flipper slots alternate, so the new icon always goes into the slot
					// that is not on screen before the transition runs.
					if ( viewFlipperTemasUnoOcupado ) {					
						temas.setIconoTemaRecursos2(Integer.valueOf(controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
						efectoRetroceder(4);
						viewFlipperTemasUnoOcupado = false;
					}
					else {
						temas.setIconoTemaRecursos(Integer.valueOf(controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
						efectoRetroceder(3);
						viewFlipperTemasUnoOcupado = true;						
					}	
				}
				//temas cargados desde archivo
				else if ( controlDeTemasRecursos > controlDeTemas.getNumeroDeTemas()-1  ) {
					if(clicker.getSonidoActivado())
						click.reproducirRuleta();
					controlDeTemasRecursos--;
					if ( viewFlipperTemasUnoOcupado ) {					
						temas.setIconoTemaDrawable2(Drawable.createFromPath(controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
						efectoRetroceder(4);
						viewFlipperTemasUnoOcupado = false;
					}
					else {
						temas.setIconoTemaDrawable(Drawable.createFromPath(controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
						efectoRetroceder(3);
						viewFlipperTemasUnoOcupado = true;						
					}	
				}
			}
							
			//para Fotos
			else if (fotosEnVista) {				
					if (posicionArrayFotos > 0) {
						posicionArrayFotos = posicionArrayFotos - 1;
						fotos.setFoto(listaThumbailsFotos.get(posicionArrayFotos), listaFotosDeCarpeta.get(posicionArrayFotos), false);
						if(clicker.getSonidoActivado())
							click.reproducirRuleta();
					}				
			}
			
			else {
				
				// While music plays and the seek mode is off, stepping back lowers the volume
				// instead of moving through lists.
				if (reprMusica && !seekAvanzarRetrocede)
					seekBarSonido = true;
							
				// PARA SONIDO: bajar volumen seek bar volumen ******************************************
				if (seekBarSonido && !seekAvanzarRetrocede) {					
					// This flag flips on each press, so every second press stops the automatic
					// thread.
					if (threadSeekBarVolumenBoton){
						threadSeekBarVolumenBoton = false;
						detenerThreadCambiadoAutomatico();
					} else {
						threadSeekBarVolumenBoton = true;
					}
					
	        		if (reproduciendoMusica.getProgresoSeekBarVolumen() > 0) {
						if(clicker.getSonidoActivado())
							click.reproducirRuleta();
	        		}			        		
	        		// The volume is read again after the change, so the bar shows the level
	        		// actually applied; at zero, requesting -1 leaves the level at zero.
	        		reproduciendoMusica.setProgresoSeekBarVolumen( audioManager.getStreamVolume( AudioManager.STREAM_MUSIC));
	        		audioManager.setStreamVolume( AudioManager.STREAM_MUSIC, reproduciendoMusica.getProgresoSeekBarVolumen()-1, 0);
					reproduciendoMusica.visualizarSeekBarVolumen();			        		
	        		reproduciendoMusica.setProgresoSeekBarVolumen( audioManager.getStreamVolume( AudioManager.STREAM_MUSIC));	        		
				}
				//retroceder tiempo en cancion seekBar Avanzar Retroceder**************************************************************************
				else if (seekAvanzarRetrocede) {					
					haAvanzadoRetrocedidoSeekBarAvanzarEnCancion = true;
					cambiarDeSeekBar = false;
					heRotadoSeekBarAvanzaRetrocede = true;
					detenerThreadCambiadorAutomaticoAvanzarRetroceder();
					
					try {	
						
						// The click sounds only while the position is more than a twentieth of the
						// duration past the start; nearer the start the step is silent.
						if (reproduciendoMusica.getProgresoSeekBarAvanzarRetroceder() > (remoteService.getDuration() / 20) ) {
							if(clicker.getSonidoActivado())
								click.reproducirRuleta();
						}					        
        				
    					// cuantas mas pulsaciones seguidas, mayor es el salto hacia atras
    					if (contadorAvanzarRetroceder < 3 ) {
    						tiempoTranscurrido = reproduciendoMusica.getProgresoSeekBarAvanzarRetroceder() - ( remoteService.getDuration() / 80 );
    					}
    					else if (contadorAvanzarRetroceder >= 3 && contadorAvanzarRetroceder < 6) {
    						tiempoTranscurrido = reproduciendoMusica.getProgresoSeekBarAvanzarRetroceder() - ( remoteService.getDuration() / 60 );
    					}
    					else if (contadorAvanzarRetroceder >= 6 && contadorAvanzarRetroceder < 9) {
    						tiempoTranscurrido = reproduciendoMusica.getProgresoSeekBarAvanzarRetroceder() - ( remoteService.getDuration() / 40 );
    					}
    					else if (contadorAvanzarRetroceder >= 9 && contadorAvanzarRetroceder < 12) {
    						tiempoTranscurrido = reproduciendoMusica.getProgresoSeekBarAvanzarRetroceder() - ( remoteService.getDuration() / 30 );
    					}
    					else if (contadorAvanzarRetroceder >= 12) {
    						tiempoTranscurrido = reproduciendoMusica.getProgresoSeekBarAvanzarRetroceder() - ( remoteService.getDuration() / 20 );
    					}
    					
    					
	        			// A step that would reach zero or less is not applied, so the bar stays
	        			// where it was, and the press counter restarts at the smallest step.
	        			if ( tiempoTranscurrido > 0 ) {
	        				
	        				reproduciendoMusica.setProgresoSeekBarAvanzarRetroceder(tiempoTranscurrido);
	        				contadorAvanzarRetroceder++;
	        			}
	        			else {
	        				tiempoTranscurrido = 0;
	        				contadorAvanzarRetroceder = 0;
	        			}
	        			
					} catch (RemoteException e1) {
    					e1.printStackTrace();
					}
				}
				else if (videoEnReproduccion) {
	        		audioManager.setStreamVolume( AudioManager.STREAM_MUSIC, audioManager.getStreamVolume( AudioManager.STREAM_MUSIC)-1, 0);
					if(clicker.getSonidoActivado())
						click.reproducirRuleta();
				}
				else {		
					if (posicionFondo > 0) {
			        	
			        	if (clicker.getSonidoActivado() && !avanzamosPorLetras  ) {
			        		click.reproducirRuleta();
			        	}
			        	
			        	retrocede = true;
			        	
			        	// When the direction changes from forward to back, the count of
			        	// consecutive steps starts again.
			        	if (avanza) {
			        		porcionesAvanzadas = 0;
			        		avanza = false;
			        	}
			        	
			        	//contar pasos atras++
			        	porcionesAvanzadas++;				        		
			        	//iniciamos el fondo seleccionado
			        	posicionFondo--;
					}						
			        //scroll hacia atras
					if (!avanzamosPorLetras) {
						if (listView1ocupado) {
							if (posicionFondo <= (listView1.getFirstVisiblePosition() - 1)) {			        		
								scrollRetroceder();
							}
							else {
								adaptadorGeneral.cambiarFondo(posicionFondo);
							}	        		
						}
						else {
							if (posicionFondo <= (listView2.getFirstVisiblePosition() - 1)) {			        		
								scrollRetroceder();
							} 
							else {
								adaptadorGeneral.cambiarFondo(posicionFondo);
							}         			
						}
					}
				}
			}
			
	        
			// desplazamiento rapido por primeras letras
			if (avanzamosPorLetras && cancionesEnVista) {	  			
	
				int numeroPrimeraPosicion;
				
				if (avanzoScrollRapido) {
					numeroPrimeraPosicion = Multimedia.getScrollRapidoPosicionPrimerasLetras(apoyoPrimeraLetraSeleccionadaCanciones);
				}
				else {
					numeroPrimeraPosicion = Multimedia.getScrollRapidoPosicionPrimerasLetras(primeraLetraSeleccionadaCanciones);
				}
				
				// A result of zero or less ends letter mode and removes the overlay.
				if (numeroPrimeraPosicion > 0) {
					
					entornoGrafico.activarMarcoTransparente();
					
					if (avanzoScrollRapido) {
						entornoGrafico.setLetraScrollRapido(apoyoPrimeraLetraSeleccionadaCanciones);
					}
					else {
						if(clicker.getSonidoActivado())
							click.reproducirRuleta();	
						entornoGrafico.setLetraScrollRapido(primeraLetraSeleccionadaCanciones);
					}

					// This moves to the previous letter in the jump list. At the first letter the
					// index is -1, the lookup throws, and the letter stays unchanged.
					try {
						int numPosicion = Multimedia.getPosicionLetraEnArrayScrollRapidoLetras(primeraLetraSeleccionadaCanciones);
						apoyoPrimeraLetraSeleccionadaCanciones = primeraLetraSeleccionadaCanciones;
						primeraLetraSeleccionadaCanciones = Multimedia.getScrollRapidoPrimerasLetras().get(
								numPosicion-1);	
					}catch (Exception e) {
						
					}
					
					// After a forward jump, only the letter label is refreshed and the list is not
					// scrolled.
					if (!avanzoScrollRapido) {
						scrollAPosicionDeterminada(numeroPrimeraPosicion);
					}
				}
				else {
					if (entornoGrafico.isMarcoTransparenteActivado()) {
						entornoGrafico.desActivarMarcoTransparente();
						entornoGrafico.borrarLetraScrollRapido();
					}
					avanzamosPorLetras = false;
				}
			}
			else if (cancionesEnVista){
				
				// Letter mode starts once 15 steps back have been counted and the first letter of
				// the highlighted title has changed at least twice.
				controlAvanzar10++;
				if (controlAvanzar10 == 15 ) {
					hasAvanzado10 = true;
					controlAvanzar10 = 0;
				}
				
				// An empty title makes charAt(0) throw, and the outer catch ends the step.
				if ( !primeraLetraSeleccionadaCanciones.equals( String.valueOf(listaEnVistaString.get(posicionFondo).charAt(0)) ) ) {
					primeraLetraSeleccionadaCanciones = String.valueOf(listaEnVistaString.get(posicionFondo).charAt(0));
					controlNumeroCambiosDeLetra++;
					if ( controlNumeroCambiosDeLetra >= 2 && hasAvanzado10) {
						hasAvanzado10 = false;
						controlNumeroCambiosDeLetra = 0;
						avanzamosPorLetras = true;
					}
					else if (controlNumeroCambiosDeLetra >= 2) {
						controlNumeroCambiosDeLetra = 0;
					}
					
					
				}
			}			
			// avanzoScrollRapido affects only one call, because it is cleared on every pass.
			avanzoScrollRapido = false;			
						
		  }catch(Exception o){}				
	}
	
	
	private void scrollAvanzar() {
		if ( listView1ocupado ) {
			final int posicionActual = listView1.getFirstVisiblePosition();   
			// Scrolling stops once the last item is the first visible one. The position is read
			// before posting, and the change runs later on the list's message queue.
			if (posicionActual != (listView1.getCount()-1)) {		 
				  listView1.post(new Runnable() {
					   @Override
					   public void run() {
						   adaptadorGeneral.cambiarFondo(posicionFondo);
						   listView1.setSelectionFromTop(posicionActual + 1, 0);
						   listView1.clearFocus();
					   }						  
					});				
			}	
		}
		else {
			final int posicionActual = listView2.getFirstVisiblePosition();   
			if (posicionActual != (listView2.getCount()-1)) {
				listView2.post(new Runnable() {
					   @Override
					   public void run() {
						   adaptadorGeneral.cambiarFondo(posicionFondo);
						   listView2.setSelectionFromTop(posicionActual + 1, 0);
						   listView2.clearFocus();
					   }
					});
			}
		}
	}
    
    //****************************************ListView obtener posicion superior

    private void scrollRetroceder() {	    		
			if ( listView1ocupado ) {
				final int posicionActual = listView1.getFirstVisiblePosition();  
				// Scrolling stops at the top of the list.
				if (posicionActual != 0) {				 
					  listView1.post(new Runnable() {
						   @Override
						   public void run() {
							    adaptadorGeneral.cambiarFondo(posicionFondo);
							   listView1.setSelection(posicionActual - 1);
							   listView1.clearFocus();
						   }						  
						});			
				}	
			}
			else {
				final int posicionActual = listView2.getFirstVisiblePosition();   
				if (posicionActual != 0) {
					listView2.post(new Runnable() {
						   @Override
						   public void run() {
						    adaptadorGeneral.cambiarFondo(posicionFondo);
						    listView2.setSelection(posicionActual - 1);
						    listView2.clearFocus();
						   }
						});     
				}
			}
	}


	private void ponerACeroGuardadoScroll() {
		// Because the bound is inclusive, this adds tamanoArrays()+1 entries. Slots 17 to 20 hold
		// the shuffle, repeat, timer and sound settings instead of scroll positions.
		for (int x = 0; x <= arraysNombres.tamanoArrays(); x++) {
			
			if (x==17) {
				scrollPosicionSeleccionada.add(aleatorio);				
			}
			else if (x==18){
				scrollPosicionSeleccionada.add(repetir);
			}
			else if (x==19) {
				scrollPosicionSeleccionada.add(temporizador.getIndiceTiempo());
			}
			else if (x==20) {
				scrollPosicionSeleccionada.add(sonido);
			}
			else {
				scrollPosicionSeleccionada.add(0);
			}
			scrollPrimeraPosicionEnVista.add(0);
		}
		llenarArrays();
	}
	
	private void llenarArrays() {
		
		// This thread polls every 400 ms until Multimedia.getRunMusica() and saliendo are both
		// false. It then adds one zeroed pair for each distinct artist, album, year and author.
		// These static lists are filled off the UI thread.
		final Thread treadllenado = new Thread() {
			
			public void run() {

				while (Multimedia.getRunMusica() || saliendo) {
					
					try {
						Thread.sleep(400);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				int tamanoArtistas = Multimedia.getListaArtistaNombreSinRepetir().size();
				int tamanoAlbumes = Multimedia.getListaAlbumNombreSinRepetir().size();
				int tamanoAno = Multimedia.getTamanoListaAnoSinRepetir();
				int tamanoAutores = Multimedia.getTamanoListaAutorSinRepetir();
				
				for (int x = 0; x < tamanoArtistas; x++) {
					scrollPrimeraPosicionEnVistaArtistas.add(0);
					scrollPosicionSeleccionadaArtistas.add(0);
				}
				
				for (int x = 0; x < tamanoAlbumes; x++) {
					scrollPrimeraPosicionEnVistaAlbumes.add(0);
					scrollPosicionSeleccionadaAlbumes.add(0);
				}
				
				for (int x = 0; x < tamanoAno; x++) {
					scrollPrimeraPosicionEnVistaAno.add(0);
					scrollPosicionSeleccionadaAno.add(0);
				}
				
				for (int x = 0; x < tamanoAutores; x++) {
					scrollPrimeraPosicionEnVistaAutores.add(0);
					scrollPosicionSeleccionadaAutores.add(0);
				}
				
			}
		};
		
		treadllenado.start();
				
	}
	
	
	private void setIconoReproduciendo() {
		try {
			
			if ( remoteService.isMpPlaying() ) {
				EntornoGrafico.setCambioEstadoReproductor(true);					
			}
			else {
				EntornoGrafico.setCambioEstadoReproductor(false);
			}  
			
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	
	private void accionarTiempo() {
		
// 		to Update the progress of the song time
		
	final Handler manejador = new Handler() {					
       @Override
	   public void handleMessage(Message msg) {		
    	   
    	   if (reprMusica)
    			try {
					actualizarTiempoCancion();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
	   }
	}; 
		
    	   
	thread = new Thread() {
    @Override
    public void run() {
	    	        try {
						// About once a second, a tick is sent while the service is playing or
						// paused. The loop ends when both are false.
						while (remoteService.isMpPlaying() || pause) {
						    try {	
						           Message msg = manejador.obtainMessage();							          
						           manejador.sendMessage(msg);
						            
						            Thread.sleep(1000);
						           
								    } 
						    catch (InterruptedException e) {
						            e.printStackTrace();
						    }
					    }
					} catch (RemoteException e) {
						e.printStackTrace();
					}

	      }
	   };		
	   thread.start();		   
	   
	}
	
    
    private void desactivarRebobinado() {
		// The service is called only if one of the modes was on, and both modes are always sent as
		// false.
		if (quieroAvanzarFF || quieroRebobinarRW) {
			quieroAvanzarFF = false;
			quieroRebobinarRW = false;
			try {
				remoteService.setAvanzarFF(quieroAvanzarFF);
				remoteService.setRebobinarRW(quieroRebobinarRW);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
		}
	}

}
