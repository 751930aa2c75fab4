package com.ralnonex;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.RemoteException;
import android.widget.ListView;
import com.caldenor.Clicker;
import com.caldenor.Fotos;
import com.caldenor.ReproduciendoMusica;
import com.caldenor.Temas;
import com.google.ads.AdListener;
import com.seltavel.AdaptadorGeneral;
import java.util.List;

public class PantallaPrincipal extends Activity implements AdListener { 
	
	private ListView listView1; 
	private ListView listView2; 
	private int posicion = 0;
	private int posicionConCandado = 0;
	private int movimiento = 0;

	private int posicionFondo = 0; 
	
	private int porcionesAvanzadas = 0; 
	private int ultimaPosicionVisible = 0; 
	private int posicionArrayFotos = 0;		
	
	private int controlDeTemasRecursos = 0; 
		
	private int tamanoTotalCarpetaFoto = 0;
	private int tiempoTranscurrido = 0;
	private int contadorAvanzarRetroceder = 0;
	private String primeraLetraSeleccionadaCanciones = "";
	private String apoyoPrimeraLetraSeleccionadaCanciones = "";	

	private SonidoRuletaYBoton click = null;
	private AudioManager audioManager = null;	
	private AdaptadorGeneral adaptadorGeneral = null;
	private EntornoGrafico entornoGrafico = null;
	private Temas temas = null;
	private Clicker clicker = null;
	private ReproduciendoMusica reproduciendoMusica = null;
	private Fotos fotos = null;
	private ControlDeTemas controlDeTemas = null;
	
	private static IRemoteService remoteService = null;	
	
	private boolean avanza = false;
	private boolean retrocede = false;
	private boolean temaEnVista = false;
	private boolean cargaListaString = false;
	private boolean cancionesEnVista = false;	
	private boolean reprMusica = false;
	private boolean seekBarSonido = false;
	private boolean threadSeekBarVolumenBoton = false;
	private boolean fotosEnVista = false;
	private boolean videoEnReproduccion = false;
	private boolean seekAvanzarRetrocede = false;
  	private boolean heRotadoSeekBarAvanzaRetrocede = false;
  	private boolean cambiarDeSeekBar = false; 
  	private boolean viewFlipperTemasUnoOcupado = false; 
  	private boolean listView1ocupado = false;
  	private boolean intentoAvanzarEnMenu = false;
  	private boolean haAvanzadoRetrocedidoSeekBarAvanzarEnCancion = false;
  	private boolean hasAvanzado10 = false;
  	private int controlAvanzar10 = 0;
  	private int controlNumeroCambiosDeLetra = 0;	
	private boolean avanzamosPorLetras = false;
	private boolean retrocedoSrollRapido = false;
	private boolean avanzoScrollRapido = false;
	
  	private List<Integer> listaEnVistaInt = null;
  	private List<String> listaEnVistaString = null;
	private List<String> listaFotosDeCarpeta = null; 
	private List<Integer> listaThumbailsFotos = null;
		

	
	//************************************************************************************************************************
	private void getMovimiento(){
		// The step counter follows this difference. A drop of 7, 15 or 31 counts as one step
		// forward and a rise of 7, 15 or 31 as one step back, the opposite of the sign for ±1. Any
		// other difference, including 0, leaves movimiento unchanged.
		int resta = posicion - posicionConCandado;
		//Solo las restas +/-1, +/-7, +/-15 y +/-31 cuentan como movimiento; cada dos movimientos
		//en el mismo sentido se avanza o retrocede la seleccion. Cualquier otra resta sera ignorada.
		switch (resta) {
		case -1: 
			movimiento--;
			if(movimiento == -2){				
				desactivarBotones();
				retrocederSeleccion();
				// Resetting to -1 rather than 0 means that once a direction has fired, each
				// further step that way fires again. Reversing from -1 needs three opposite steps
				// (0, 1, 2) before it fires.
				movimiento = -1; 
			} 			
			break;
		case 1:  
			movimiento++;	
			if(movimiento == 2){				
				desactivarBotones();
				avanzarSeleccion();
				movimiento = 1; 
			} 
			break;
		case -7: 
			movimiento++;
			if(movimiento == 2){				
				desactivarBotones();
				avanzarSeleccion();
				movimiento = 1; 
			} 			
			break;
		case 7: 
			movimiento--;
			if(movimiento == -2){				
				desactivarBotones();
				retrocederSeleccion();
				movimiento = -1; 
			} 	
			break;
		case -15: 
			movimiento++;
			if(movimiento == 2){				
				desactivarBotones();
				avanzarSeleccion();
				movimiento = 1; 
			} 		
			break;
		case 15: 
			movimiento--;
			if(movimiento == -2){				
				desactivarBotones();
				retrocederSeleccion();
				movimiento = -1; 
			} 	
			break;	
		case -31: 
			movimiento++;
			if(movimiento == 2){				
				desactivarBotones();
				avanzarSeleccion();
				movimiento = 1; 
			} 
			break;
		case 31: 
			movimiento--;
			if(movimiento == -2){				
				desactivarBotones();
				retrocederSeleccion();
				movimiento = -1; 
			} 
			break;
		}		   	
	}
	
	/**
	 * The first matching view wins: themes, then photos, then volume, then seeking, then video
	 * volume, then the list. Any exception ends the method silently and skips the reset at the
	 * end.
	 */
	private void avanzarSeleccion(){
		try {
			avanzoScrollRapido = true;
			//Los primeros temas vienen de recursos; los siguientes se cargan desde ficheros.
			if(temaEnVista){
				intentoAvanzarEnMenu = true;
				// Up to index 8 the theme list holds resource ids stored as strings. From index 9
				// on it holds file paths that are loaded with Drawable.createFromPath.
				if(controlDeTemasRecursos < 8){
					if(clicker.getSonidoActivado())click.reproducirRuleta();			
					controlDeTemasRecursos++;
					// The last theme gets the fondo_icono_tema_izq background. This check is made
					// only in the resource branch.
					if(controlDeTemasRecursos == controlDeTemas.getNumeroDeTemas() - 1){
						temas.setFondoElegirTema(R.drawable.fondo_icono_tema_izq);
					} else {
						temas.setFondoElegirTema(R.drawable.fondo_icono_tema);		
					}
					// The two flipper slots alternate. The new icon goes into the slot not in use,
					// and effect 4 or 3 matches that slot.
					if(viewFlipperTemasUnoOcupado){
						temas.setIconoTemaRecursos2(Integer.valueOf((String) controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
						efectoAvanzar(4);
						viewFlipperTemasUnoOcupado = false;
					} else {
						temas.setIconoTemaRecursos(Integer.valueOf((String) controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
						efectoAvanzar(3);
						viewFlipperTemasUnoOcupado = true;
					}
				} else {				
					// Stops at the last theme, with no wrap-around.
					if(controlDeTemasRecursos < controlDeTemas.getNumeroDeTemas() - 1){
						if(clicker.getSonidoActivado())click.reproducirRuleta();
						controlDeTemasRecursos++;						
						if(viewFlipperTemasUnoOcupado){							
							temas.setIconoTemaDrawable2(Drawable.createFromPath((String) controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
							efectoAvanzar(4);
							viewFlipperTemasUnoOcupado = false;
						} else {							
							temas.setIconoTemaDrawable(Drawable.createFromPath((String) controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
							efectoAvanzar(3);
							viewFlipperTemasUnoOcupado = true;
						}
					} 
				}
			} else {
				
				if(fotosEnVista){
					// Stops at the last photo. tamanoTotalCarpetaFoto must not exceed the size of
					// either list.
					if (posicionArrayFotos < (tamanoTotalCarpetaFoto - 1)){
						posicionArrayFotos++;
						fotos.setFoto(listaThumbailsFotos.get(posicionArrayFotos), listaFotosDeCarpeta.get(posicionArrayFotos), false);
						if(clicker.getSonidoActivado())click.reproducirRuleta();
					} 
				} else {
					// While music plays and no seek is active, turning changes the volume.
					if(reprMusica && !seekAvanzarRetrocede){
						seekBarSonido = true;  
					}    
					
					if(seekBarSonido && !seekAvanzarRetrocede){
						// This flag flips on every step. detenerThreadCambiadoAutomatico runs only
						// when the flag was set, so on every second step.
						if(threadSeekBarVolumenBoton){
							threadSeekBarVolumenBoton = false;
							detenerThreadCambiadoAutomatico();
						} else {
							threadSeekBarVolumenBoton = true;
						}					 
						// No click once the bar is at the stream maximum.
						if(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) > reproduciendoMusica.getProgresoSeekBarVolumen()){
							if(clicker.getSonidoActivado())click.reproducirRuleta();
						}
						// The bar is synced to the real volume before +1 is applied, so the step
						// builds on the stream's current value.
						reproduciendoMusica.setProgresoSeekBarVolumen(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));		
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, reproduciendoMusica.getProgresoSeekBarVolumen() + 1, 0);  
						
						reproduciendoMusica.visualizarSeekBarVolumen();
						reproduciendoMusica.setProgresoSeekBarVolumen(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));	//para actualizar el progreso 
					} else if(seekAvanzarRetrocede){
						haAvanzadoRetrocedidoSeekBarAvanzarEnCancion = true;

						cambiarDeSeekBar = false;  
				  	heRotadoSeekBarAvanzaRetrocede = true; 
				  	detenerThreadCambiadorAutomaticoAvanzarRetroceder();

				  	try { 
				      	if(contadorAvanzarRetroceder < 3){
				      		// The step grows with consecutive steps: duration/80 for the first 3,
				      		// then /60, /40 and /30, and /20 from the 12th on. A duration of
				      		// 240000 gives steps of 3000, 4000, 6000, 8000 and 12000.
				      		tiempoTranscurrido = (reproduciendoMusica.getProgresoSeekBarAvanzarRetroceder() + (remoteService.getDuration() / 80));
				          	      		
				      	} else if(contadorAvanzarRetroceder >=3 && contadorAvanzarRetroceder < 6){
				      		tiempoTranscurrido = (reproduciendoMusica.getProgresoSeekBarAvanzarRetroceder() + (remoteService.getDuration() / 60));
				      		
				      	} else if(contadorAvanzarRetroceder >=6 && contadorAvanzarRetroceder < 9){
				      		tiempoTranscurrido = (reproduciendoMusica.getProgresoSeekBarAvanzarRetroceder() + (remoteService.getDuration() / 40));
				      		
				      	} else if(contadorAvanzarRetroceder >=9 && contadorAvanzarRetroceder < 12){
				      		tiempoTranscurrido = (reproduciendoMusica.getProgresoSeekBarAvanzarRetroceder() + (remoteService.getDuration() / 30));
				      		
				      	} else if(contadorAvanzarRetroceder >= 12){
				      		tiempoTranscurrido = (reproduciendoMusica.getProgresoSeekBarAvanzarRetroceder() + (remoteService.getDuration() / 20));
				      		
				      	}
				      	if(tiempoTranscurrido < (remoteService.getDuration())){
				      		reproduciendoMusica.setProgresoSeekBarAvanzarRetroceder(tiempoTranscurrido);
				    			contadorAvanzarRetroceder++;
				      	} else {
				      		tiempoTranscurrido = remoteService.getDuration();
				    			contadorAvanzarRetroceder = 0;	
				      	}         
              // No click within the last twentieth of the track. For a duration of 240000, that is
              // from 228000 on.
              if(reproduciendoMusica.getProgresoSeekBarAvanzarRetroceder() < (remoteService.getDuration() - (remoteService.getDuration() / 20))){
              	if(clicker.getSonidoActivado())click.reproducirRuleta();
          		}           					  
				  	} catch (RemoteException e1) {
				  		e1.printStackTrace();
				  	}					
					} else if(videoEnReproduccion){
						
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, 0);

						// Clicks only while the volume is still below the maximum after raising
						// it.
						if(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)){
							if(clicker.getSonidoActivado())click.reproducirRuleta();
						}
						
					} else{	
						if(!cargaListaString){						
							// With an empty list, size() - 1 is -1, so nothing advances.
							if(posicionFondo < (listaEnVistaInt.size() - 1)){							
								avanza = true;								
								// porcionesAvanzadas counts unbroken forward steps. It restarts
								// when the previous direction was backwards.
								if(retrocede){								
									porcionesAvanzadas = 0;		
									retrocede = false;
								}								
								porcionesAvanzadas++;
								if(clicker.getSonidoActivado())click.reproducirRuleta();
								posicionFondo++;
							}
							
							if(posicionFondo == ultimaPosicionVisible){
								scrollAvanzar();
							}	
							adaptadorGeneral.cambiarFondo(posicionFondo);
						} else {
							if(posicionFondo < (listaEnVistaString.size() - 1)){			
								if(clicker.getSonidoActivado() && !avanzamosPorLetras)click.reproducirRuleta();
								avanza = true;								
								if(retrocede){								
									porcionesAvanzadas = 0;		
									retrocede = false;
								}								
								porcionesAvanzadas++;
								posicionFondo++;
							}

							if(posicionFondo >= ultimaPosicionVisible && !avanzamosPorLetras){
								scrollAvanzar();
							} else if(!avanzamosPorLetras){
								adaptadorGeneral.cambiarFondo(posicionFondo);
							}
							// Letter mode jumps to the first entry of the current letter, then
							// sets up the next letter for the following step.
							if(avanzamosPorLetras && cancionesEnVista){
								int numeroPrimeraPosicion = 0;
								// After a fast backward scroll, the previous letter is shown
								// without a click or a jump.
								if(retrocedoSrollRapido){
									numeroPrimeraPosicion = Multimedia.getScrollRapidoPosicionPrimerasLetras(apoyoPrimeraLetraSeleccionadaCanciones);
								}else {
									numeroPrimeraPosicion = Multimedia.getScrollRapidoPosicionPrimerasLetras(primeraLetraSeleccionadaCanciones);	
								}

								// Letter mode ends once the jump target falls within the last 8
								// entries of the trimmed list.
								if(numeroPrimeraPosicion < (Multimedia.getTamanoListaRecortada() - 8)){
									entornoGrafico.activarMarcoTransparente();
									if(retrocedoSrollRapido){
										entornoGrafico.setLetraScrollRapido(apoyoPrimeraLetraSeleccionadaCanciones);
									} else {
										if(clicker.getSonidoActivado())click.reproducirRuleta();
										entornoGrafico.setLetraScrollRapido(primeraLetraSeleccionadaCanciones);										
									}									
									int numero;
									try{
										numero = Multimedia.getPosicionLetraEnArrayScrollRapidoLetras(primeraLetraSeleccionadaCanciones);
										apoyoPrimeraLetraSeleccionadaCanciones = primeraLetraSeleccionadaCanciones; 
										// At the last letter, get(numero + 1) throws and the
										// exception is ignored, so the letter stays the same.
										primeraLetraSeleccionadaCanciones = (String) Multimedia.getScrollRapidoPrimerasLetras().get(numero + 1);				
									} catch(Exception e){}
									if(!retrocedoSrollRapido){
										scrollAPosicionDeterminada(numeroPrimeraPosicion);
									}
								} else {
									if(entornoGrafico.isMarcoTransparenteActivado()){
										entornoGrafico.desActivarMarcoTransparente();
										entornoGrafico.borrarLetraScrollRapido();
									}
									avanzamosPorLetras = false;
								}				
							} else if(cancionesEnVista){
								// After 15 plain steps, two letter changes switch the list into
								// letter mode. Without those 15 steps, the change counter simply
								// restarts every two changes.
								controlAvanzar10++;
								if(controlAvanzar10 == 15){
									hasAvanzado10 = true;
									controlAvanzar10 = 0;
								}

								// An empty title makes charAt(0) throw, which ends the step
								// through the outer catch.
								if(!primeraLetraSeleccionadaCanciones.equals(String.valueOf(listaEnVistaString.get(posicionFondo).charAt(0)))){
									primeraLetraSeleccionadaCanciones = String.valueOf(listaEnVistaString.get(posicionFondo).charAt(0));
									controlNumeroCambiosDeLetra++;		

									if(controlNumeroCambiosDeLetra >= 2 && hasAvanzado10){
										hasAvanzado10 = false;
										controlNumeroCambiosDeLetra = 0;
										avanzamosPorLetras = true;
									} else if(controlNumeroCambiosDeLetra >= 2){
										controlNumeroCambiosDeLetra = 0;
									}
								}
							}
						}					
					}
				}	
			}
			retrocedoSrollRapido = false;

		} catch(Exception e){}	
	}
	//******************************************************************************************************************************
	
	private void scrollAPosicionDeterminada(int posicion){
		// The parameter hides the field posicion. posicionFondo changes at once, while the list
		// moves only when the posted task runs on the UI thread.
		posicionFondo = posicion;
		if(listView1ocupado){
			listView1.post(new Runnable() {
				public void run() {
					adaptadorGeneral.cambiarFondo(posicion);
					listView1.setSelection(posicion);
					listView1.clearFocus();
				}});
		} else {
			listView2.post(new Runnable() {
				public void run() {
					adaptadorGeneral.cambiarFondo(posicion);
					listView2.setSelection(posicion);
					listView2.clearFocus();
				}});
		}			
	}	
}
