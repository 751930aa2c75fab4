package com.ralnonex;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.widget.ListView;
import com.caldenor.MisPreferidas;
import com.caldenor.Videos;
import com.google.ads.AdListener;
import com.seltavel.AdaptadorGeneral;
import java.util.List;

public class PantallaPrincipal extends Activity implements AdListener{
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
	private Thread threadApagar = null;
	private Thread threadIrAMenu = null;
	private Thread threadAnadirAFavoritas = null;
	private Medidas medida = null;
	private CalculosEnPlano calculo = null;
	private AdaptadorGeneral adaptadorGeneral = null;
	private EntornoGrafico entornoGrafico = null;
	private AdaptadorBBDD adaptadorBBDD = null;
	private Videos videos = null;
	private MisPreferidas misCancionesPreferidas = null;
	private static IRemoteService remoteService = null;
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
	private boolean imagenFondoBlanco = false;
	private boolean temaEnVista = false;
	private boolean espacioLibreEnVista = false;
	private boolean temporizadorLuz = false;
	private boolean clickerSonido = false;
	private boolean artistasEnVista = false;
	private boolean albumsEnVista = false;
	private boolean cancionesEnVista = false;
	private boolean autoresEnVista = false;
	private boolean anoEnVista = false;
	private boolean reprMusica = false;
	private boolean quieroAvanzarFF = false;
	private boolean quieroRebobinarRW = false;
	private boolean pause = false;
	private boolean seekBarSonido = false;
	private boolean threadSeekBarVolumenBoton = false;
	private boolean cancionesArtista = false;
	private boolean cancionesAlbum = false;
	private boolean cancionesAno = false;
	private boolean cancionesAutor = false;
	private boolean ahoraSuena = false;
	private boolean masEscuchadas = false;
	private boolean misPreferidas = false;
	private boolean pulsadoDeBotonCentral = false;
	private boolean anadidoAFavoritos = false;
	private boolean anadiendo = false;
	private boolean eliminando = false;
	private boolean fotosEnVista = false;
	private boolean ajustesAleatorioEnVista = false;
	private boolean ajustesRepetirEnVista = false;
	private boolean videoEnReproduccion = false;
	private boolean carpetasFotosEnVista = false;
	private boolean carpetasVideosEnVista = false;
	private boolean crearCaratula = false;
	private boolean seekAvanzarRetrocede = false;
	private boolean musicaEnVista = false;
	private boolean listView1ocupado = false;
	private boolean intentoAvanzarEnMenu = false;
	private boolean cancionesAleatorias = false;
	private boolean equalizadorEnVista = false;
	private boolean detenerBoton = false;
	private boolean saliendo = false;
	private boolean haAvanzadoRetrocedidoVideo = false;
	private List<Integer> pila_parentId = null;
	private List<Integer> idListaMusica = null;
	private List<String> listaCancionesMisPreferidas = null;
	private int tiempoDeActualizacion = 1000;

	
	
	/**
	 * Runs the seek on a background thread so the caller returns at once. causa 1 seeks forward, 2
	 * seeks back, and any other value does nothing. All exceptions are swallowed, including a
	 * RemoteException from the service.
	 */
	private void avanzarRetrocederMusica(final int causa){ //causa 1: avanzar musica, causa 2: retroceder musica
		threadRebobinar = new Thread() {
			public void run() {
				try {
					// The refresh interval drops from its default of 1000 to 40 before the wait.
					// This happens even if the button is released during the wait.
					tiempoDeActualizacion = 40;
					Thread.sleep(800); // Tiempo de espera
					// The seek starts only if a long press on B or D is still held after 800 ms,
					// so a short tap never seeks. Both flags are set whatever the direction.
					if(clickLargoBotonB_pulsado || clickLargoBotonD_pulsado){
						quieroAvanzarFF = true;
						quieroRebobinarRW = true;
						if(causa == 1){
							remoteService.setAvanzarFF(true);
							remoteService.setRebobinarRW(true);
							remoteService.avanzarFF();
						}else if(causa == 2){
							remoteService.setAvanzarFF(true);
							remoteService.setRebobinarRW(true);
							remoteService.rebobinarRW();
						}
					}
				}catch( Exception e ) {
				}
			}
		};
		threadRebobinar.start();
	}
	
	
	/**
	 * Works like the music seek but drives videos. It leaves the refresh interval alone.
	 */
	private void avanzarRetrocederVideo(final int causa){ //causa 1: avanzar video, causa 2: retroceder video
		threadRebobinar = new Thread() {
			public void run() {
				try {
					Thread.sleep(800); // Tiempo de espera
					if(clickLargoBotonB_pulsado || clickLargoBotonD_pulsado){
						if(causa == 1){
							videos.setAvanzarFF(true);
							videos.setRebobinarRW(true);
							videos.avanzarFF();
						}else if(causa == 2){
							videos.setAvanzarFF(true);
							videos.setRebobinarRW(true);
							videos.rebobinarRW();
						}
						// Set only when a seek actually started, so a tap released within 800 ms
						// leaves it unchanged.
						haAvanzadoRetrocedidoVideo = true;
					}
				}catch( Exception e ) {
				}
			}
		};
		threadRebobinar.start();
	}
	
	
	/**
	 * Shuts down only if the long press on C is still held after 1200 ms. This and finishAll run
	 * on the background thread.
	 */
	private void apagarIpod(){
		threadApagar = new Thread() {
			public void run() {
				try {
					Thread.sleep(1200); // Tiempo de espera
					if(clickLargoBotonC_pulsado){
						vaciadoArraysScroll();
						detenerBoton = true;
						// The notification is removed and playback stopped only while playing. A
						// RemoteException here is printed and the shutdown still goes on.
						if(remoteService.isMpPlaying()){
							try {
								remoteService.eliminarNotificacion();
								remoteService.stop();
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
						saliendo = true;
						guardarServicioNoReproduciendo();
						finishAll();
					}
				}catch( Exception e ) {
				}
			}
		};
		threadApagar.start();
	}
	
	private void irAMenuPrincipal(){
		 // The Handler belongs to the calling thread's Looper, so menuPrincipal runs there and not
		 // on the sleeping thread. This method must be called from a thread that has a Looper.
		 Handler manejador = new Handler(){
			 @Override
			 public void handleMessage(Message msg){
				 menuPrincipal();
			 }
		 };
		threadIrAMenu = new Thread() {
			public void run() {
				try {
					Thread.sleep( 1200 ); // Tiempo de espera
					// Goes back to the menu only if the long press on A is still held after 1200
					// ms.
					if(clickLargoBotonA_pulsado){
						Message msg = manejador.obtainMessage();
						manejador.sendMessage(msg);
					}
				}catch( Exception e ) {
				}
			}
		};
		threadIrAMenu.start();
	}
	
	/**
	 * Returns to the root menu. pila_parentId and idListaMusica must be non-null.
	 */
	private void menuPrincipal(){
		if(!pila_parentId.isEmpty()){
			pila_parentId.clear();
		}
		// Afterwards the stack holds exactly one entry, 0, for the root level.
		pila_parentId.add(0);
		if(seekAvanzarRetrocede){
			cambiarSeekBarAvanzarRetroceder();
		}
		intentoAvanzarEnMenu = false;
		// The back animation gets 1 or 0 depending on which of the two list views is showing.
		if(listView1ocupado){
			efectoRetroceder(1);
		}else{
			efectoRetroceder(0);
		}
		if(videoEnReproduccion){
			videos.detenerVideos();
		}
		cargarListView(false, 0, null, false, false, false, false, -1, null);
		equalizadorEnVista = false;
		musicaEnVista = false;
		seekBarSonido = false;
		seekAvanzarRetrocede = false;
		threadSeekBarVolumenBoton = false;
		pause = false;
		reprMusica = false;
		ahoraSuena = false;
		masEscuchadas = false;
		misPreferidas = false;
		cancionesEnVista = false;
		cancionesArtista = false;
		cancionesAlbum = false;
		cancionesAno = false;
		cancionesAutor = false;
		reprMusica = false;
		artistasEnVista = false;
		albumsEnVista = false;
		anoEnVista = false;
		autoresEnVista = false;
		temaEnVista = false;
		fotosEnVista = false;
		carpetasFotosEnVista = false;
		carpetasVideosEnVista = false;
		videoEnReproduccion = false;
		espacioLibreEnVista = false;
		temporizadorLuz = false;
		ajustesAleatorioEnVista = false;
		ajustesRepetirEnVista = false;
		crearCaratula = false;
		clickerSonido = false;
		cancionesAleatorias = false;
		detenerThreadCambiadoAutomatico();
		if(!imagenFondoBlanco){
			imagenFondoBlanco = true;
		}
		if(!idListaMusica.isEmpty()){
			idListaMusica.clear();
		}
		
	}
	
	/**
	 * Toggles a favorite after the centre button is held for 1200 ms. Database work runs on the
	 * thread and UI work in the handler.
	 */
	private void anadirAFavoritas(){
		Handler manejador = new Handler(){
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg){
				 if(anadiendo){
					 vibrar(200);
					 anadiendo = false;
				 }else if(eliminando){
					 vibrar(120);
					 eliminando = false;
					 if(!idListaMusica.isEmpty()){
							idListaMusica.clear();
					 }
					 if(!listaCancionesMisPreferidas.isEmpty()){
						 listaCancionesMisPreferidas.clear();
					 }
					 // Rebuilds the visible favorites list from storage after a removal. Names are
					 // looked up by song id, so getListaNombreCancion is indexed by id, not by
					 // row.
					 idListaMusica.addAll(Multimedia.getCancinesMisPreferidas());
					 int tamanoArrayPreferidas = Multimedia.getCancinesMisPreferidas().size();
                     for(int x = 0; x < tamanoArrayPreferidas; x++) {
                    	 listaCancionesMisPreferidas.add((String) Multimedia.getListaNombreCancion().get(idListaMusica.get(x)));                             
                     }
                     intentoAvanzarEnMenu = true;
                     cargarListView(false, 15, listaCancionesMisPreferidas, true, false, false, false, -1, idListaMusica);
                	 try {
                		 // Selection goes back to the first row, because the removed row may have
                		 // been the last one.
                		 posicionFondo = 0;
                		 if(listView1ocupado){
                			 listView1.setSelectionFromTop(0, 0);
                         }else{
                        	 listView2.setSelectionFromTop(0, 0);
                         }
                     } catch (Exception e) {
                     }
                     adaptadorGeneral.cambiarFondo(posicionFondo);
                     // When the last favorite is removed, the screen switches to the empty
                     // favorites view.
                     if(listaCancionesMisPreferidas.size() == 0){
                    	 misCancionesPreferidas.entornoMisPreferidas();
                    	 efectoAvanzar(8);
                     }
                     
				 }
				 // Set after both adding and removing.
				 anadidoAFavoritos = true;
			 }
		 };
		threadAnadirAFavoritas = new Thread() {
			public void run() {
				try {
					Thread.sleep( 1200 ); // Tiempo de espera
					if(pulsadoDeBotonCentral){
						adaptadorBBDD.abrir();
						// Inside the favorites list this removes; everywhere else it adds.
						if(misPreferidas){
							int tamano = Multimedia.getIdeCancionesEnOrden().size();
							// idListaMusica maps a row to a song id. The id's index in
							// getIdeCancionesEnOrden selects the matching entry of get_IDenOrden,
							// so the two lists are read as parallel. For example, row 3 holds id
							// 42; 42 found at x = 7 gives get_IDenOrden().get(7).
							int numero = idListaMusica.get(posicionFondo);
							for(int x = 0; x < tamano; x++){
								if(((Integer) Multimedia.getIdeCancionesEnOrden().get(x)).intValue() == numero){
									String valor = (String) Multimedia.get_IDenOrden().get(x);
									adaptadorBBDD.eliminarCampoMisPreferidas(valor);
									break;
								}
							}
							// If no id matches, nothing is deleted but the removal feedback still
							// happens.
							eliminando = true;
						}else{
							// The branch order matters. In shuffle the playing song is added even
							// when a song list is visible.
							if(cancionesAleatorias){
								for(int x = 0; x < Multimedia.getTamanoListaRecortada(); x++){
									// Only the first getTamanoListaRecortada entries are searched
									// for the song that is playing.
									if(((Integer) Multimedia.getIdeCancionesEnOrden().get(x)).intValue() == remoteService.getCancionSonando()){
										String valor = (String) Multimedia.get_IDenOrden().get(x); 
										adaptadorBBDD.setCampo("MisPreferidas",valor, valor);
										break;
									}
								}
							}else if(cancionesEnVista){
								// In a plain song list the row index is used directly as the index
								// into get_IDenOrden.
								adaptadorBBDD.setCampo("MisPreferidas", (String) Multimedia.get_IDenOrden().get(posicionFondo), (String) Multimedia.get_IDenOrden().get(posicionFondo));
							}else if(!cancionesEnVista && !ahoraSuena){
								int tamano = Multimedia.getIdeCancionesEnOrden().size();
								int numero = idListaMusica.get(posicionFondo);
								for(int x = 0; x < tamano; x++){
									if(((Integer) Multimedia.getIdeCancionesEnOrden().get(x)).intValue() == numero){
										String valor = (String) Multimedia.get_IDenOrden().get(x); 
										adaptadorBBDD.setCampo("MisPreferidas",valor, valor);
										break;
									}
								}
							}else if(ahoraSuena){
								for(int x = 0; x < Multimedia.getTamanoListaRecortada(); x++){
									if(((Integer) Multimedia.getIdeCancionesEnOrden().get(x)).intValue() == remoteService.getCancionSonando()){
										String valor = (String) Multimedia.get_IDenOrden().get(x); 
										adaptadorBBDD.setCampo("MisPreferidas",valor, valor);
										break;
									}
								}
							}
							
							anadiendo = true;
						}
						// Closing is skipped if an exception is thrown after abrir. In that case
						// no message is sent either.
						adaptadorBBDD.cerrar();
						Message msg = manejador.obtainMessage();
						manejador.sendMessage(msg);
				   }
				}catch( Exception e ) {
				}
			}
		};
		threadAnadirAFavoritas.start();
	}
	
	/**
	 * A touch counts only inside the ring between the button radius and the cursor radius, both
	 * ends inclusive. Touching the ring cancels a centre-button press.
	 */
	private void dentroDeCirculo(){
		if(calculo.distanciaDesdePulsadoHastaEjeCursor() <= medida.get_radioCursor() && 
				calculo.distanciaDesdePulsadoHastaEjeCursor() >= medida.get_radioBoton()){
			pulsadoDeBotonCentral = false;
			if(imagenBotonPulsado){
				entornoGrafico.botonSinPulsar();
				imagenBotonPulsado = false;
			}
			if(botonA_pulsado){
				// Each held direction button is released once the touch leaves its rectangle. With
				// base = m7 + m6 + m8 + m9, A spans x from m15 + m9 to m15 + m9 + m4, and y up to
				// base.
				if(calculo.get_pulsadoX() < medida.get_m15() + medida.get_m9()){ 
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
				}else if(calculo.get_pulsadoX() > medida.get_m15() + medida.get_m9() + medida.get_m4()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
				}else if(calculo.get_pulsadoY() > 
					medida.get_m7() + medida.get_m6() + medida.get_m8() + medida.get_m9()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
				}
			}
			// B spans x from m15 + m3 − m9, and y from base to base + m4. Releasing B or D also
			// stops any seek.
			if(botonB_pulsado){
				if(calculo.get_pulsadoX() < medida.get_m15() + medida.get_m3() - medida.get_m9()){ 
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
					desactivarRebobinado();
				}else if(calculo.get_pulsadoY() < 
					medida.get_m7() + medida.get_m6() + medida.get_m8() + medida.get_m9()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
					desactivarRebobinado();
				}else if(calculo.get_pulsadoY() > 
					medida.get_m7() + medida.get_m6() + medida.get_m8() + medida.get_m9() + medida.get_m4()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
					desactivarRebobinado();
				}
			}
			// C shares A's x range and lies at y of base + m4 and below.
			if(botonC_pulsado){
				if(calculo.get_pulsadoX() < medida.get_m15() + medida.get_m9()){ 
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
				}else if(calculo.get_pulsadoX() > medida.get_m15() + medida.get_m9() + medida.get_m4()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
				}else if(calculo.get_pulsadoY() <
					medida.get_m7() + medida.get_m6() + medida.get_m8() + medida.get_m9() + medida.get_m4()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
				}
			}
			// D spans x up to m15 + m9, and y from base to base + m4.
			if(botonD_pulsado){
				if(calculo.get_pulsadoX() > medida.get_m15() + medida.get_m9()){ 
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
					desactivarRebobinado();
				}else if(calculo.get_pulsadoY() <
					medida.get_m7() + medida.get_m6() + medida.get_m8() + medida.get_m9()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
					desactivarRebobinado();
				}else if(calculo.get_pulsadoY() >
					medida.get_m7() + medida.get_m6() + medida.get_m8() + medida.get_m9() + medida.get_m4()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
					desactivarRebobinado();
				}
			}
			controlPulsadoBoton = false;
			// The angle is not tracked while the free-space screen is showing.
			if(!espacioLibreEnVista){
				calculoAngulo();
			}
		}else{
			// The button graphics are cleared only if one was drawn. All buttons and any seek are
			// released in every case.
			if(botonCursorCualquiera_pulsado){
				entornoGrafico.limpiarBotonera();
				botonCursorCualquiera_pulsado = false;
			}
			desactivarBotones();
			desactivarRebobinado();
		}
	}
	
	/**
	 * lugar is the depth level. Each list must already have more than lugar entries, or set throws
	 * IndexOutOfBoundsException. The first visible row is read from whichever list view is
	 * showing.
	 */
	private void guardadoDeScrollArtistas(int position, int lugar){
		scrollPosicionSeleccionadaArtistas.set(lugar, position);
		if(listView1ocupado){
			scrollPrimeraPosicionEnVistaArtistas.set(lugar, listView1.getFirstVisiblePosition());
		}else{
			scrollPrimeraPosicionEnVistaArtistas.set(lugar, listView2.getFirstVisiblePosition());
		}
	}
	
	
	private void guardadoDeScrollAlbumes(int position, int lugar){
		scrollPosicionSeleccionadaAlbumes.set(lugar, position);
		if(listView1ocupado){
			scrollPrimeraPosicionEnVistaAlbumes.set(lugar, listView1.getFirstVisiblePosition());
		}else{
			scrollPrimeraPosicionEnVistaAlbumes.set(lugar, listView2.getFirstVisiblePosition());
		}
	}
	
	private void guardadoDeScrollAno(int position, int lugar){
		scrollPosicionSeleccionadaAno.set(lugar, position);
		if(listView1ocupado){
			scrollPrimeraPosicionEnVistaAno.set(lugar, listView1.getFirstVisiblePosition());
		}else{
			scrollPrimeraPosicionEnVistaAno.set(lugar, listView2.getFirstVisiblePosition());
		}
	}
	
	private void guardadoDeScrollAutores(int position, int lugar){
		scrollPosicionSeleccionadaAutores.set(lugar, position);
		if(listView1ocupado){
			scrollPrimeraPosicionEnVistaAutores.set(lugar, listView1.getFirstVisiblePosition());
		}else{
			scrollPrimeraPosicionEnVistaAutores.set(lugar, listView2.getFirstVisiblePosition());
		}
	}
	
	/**
	 * The lists are static, so saved positions outlive this instance and are shared by all
	 * instances.
	 */
	private void guardadoDeScroll(int position, int lugar){
		scrollPosicionSeleccionada.set(lugar, position);
		if(listView1ocupado){
			scrollPrimeraPosicionEnVista.set(lugar, listView1.getFirstVisiblePosition());
		}else{
			scrollPrimeraPosicionEnVista.set(lugar, listView2.getFirstVisiblePosition());
		}
	}

	
	
	
}
