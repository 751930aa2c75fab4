package com.ralnonex;

import android.app.Activity;
import android.os.RemoteException;
import android.widget.ListView;
import com.caldenor.Clicker;
import com.caldenor.Videos;
import com.google.ads.AdListener;
import java.util.List;

public class PantallaPrincipal extends Activity implements AdListener {
	// cursor
	private int posicion = 0, posicionConCandado = 0;

	// clases
	private Medidas medida = null;
	private CalculosEnPlano calculo = null;
	private EntornoGrafico entornoGrafico = null;
	private Clicker clicker = null;
	private Videos videos = null;

	private float distanciaPuntosTriangulo = 0, resultadoAngulo = 0;

	// cambio de la imagen fondo de la lista para algunas ocasiones
	private boolean imagenFondoBlanco = false;

	// reproductor
	private SonidoRuletaYBoton click = null;

	// seekBar
	private boolean seekBarSonido = false;

	private boolean temporizadorLuz = false;

	// threadSeekBarVolumenBoton, detenerBoton
	private boolean threadSeekBarVolumenBoton = false, detenerBoton = false;
	// boolean
	private boolean seekAvanzarRetrocede = false;

	// posiciones del scroll guardadas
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

	private int posicionFondo = 0, parentIdEnVista = 0;
	private int artistaPulsado = 0, albumPulsado = 0, anoPulsado = 0,
			autorPulsado = 0;

	// guardare la lista completa para reproducirla en seguida
	private List<String> almacenArray;

	private int posicionDeVideoPulsada = 0;
	private String artista = null, album = null, ano = null, autor = null;

	// ruleta interior
	private ListView listView1 = null, listView2 = null;
	// controla por donde pasamos
	private List<Integer> pila_parentId = null;
	// guarda el id de la lista que estoy escuchando en el menu, no en Musica
	private List<Integer> idListaMusica = null;
	// cancion aleatoria
	private boolean cancionesAleatorias = false;

	// si estoy en el directorio raiz
	private boolean directorioRaiz = false;

	private boolean temaEnVista = false;
	// para crear caratula de la local, desde la pantalla pincipal
	private boolean crearCaratula = false;

	private boolean reprMusica = false, quieroAvanzarFF = false,
			quieroRebobinarRW = false;

	private boolean pause = false, cargaListaString = false;

	private boolean clickerSonido = false;
	private boolean espacioLibreEnVista = false;
	private boolean fotosEnVista = false;
	private boolean videoEnReproduccion = false;

	private boolean carpetasFotosEnVista = false;
	private boolean carpetasVideosEnVista = false;

	// cuando pulso sobre el boton central y la cancion ya esta en reproduccion,
	// play o pause
	private boolean pauseCancion = true;

	private boolean musicaEnVista = false;

	// controlar para no clicar en cualquier lado cuando avance
	private boolean listView1ocupado = false;
	private boolean intentoAvanzarEnMenu = false;

	// cuando pulso sobre el boton central y la cancion termina, para volver a
	// la pantalla anterior
	private boolean ahoraSuena = false, masEscuchadas = false,
			misPreferidas = false;
	private boolean misPreferidasReproduciendo = false;

	// se activa al pulsar el boton central para anadir a favoritas
	private boolean pulsadoDeBotonCentral;
	// indica que se quiere guardar en favoritas
	private boolean quieroGuardarFavoritas;
	
	// para saber cuando estoy en los ajustes de aleatorio
	private boolean ajustesAleatorioEnVista = false;
	// para saber cuando estoy en los ajustes de repetir
	private boolean ajustesRepetirEnVista = false;
	// para saber si estoy en el ecualizador
	private boolean equalizadorEnVista = false;
	// controla cuando hacer zoom a la caratula
	private boolean caratulaSola = false;

	// cuando has elegido artista, album, etc
	private boolean cancionesEnVista = false, cancionesArtista = false,
			cancionesAlbum = false, cancionesAno = false,
			cancionesAutor = false;

	// limite de angulo, en radianes, de cada porcion del cursor
	float[] anguloMaxPorcionLenta = null;

	// ListViews
	private boolean autoresEnVista = false, artistasEnVista = false,
			albumsEnVista = false, anoEnVista = false;

	private boolean haAvanzadoRetrocedidoVideo = false;

	private static IRemoteService remoteService = null;

	/**
	 * Set back to 1000 when a forward or rewind button is released.
	 */
	private int tiempoDeActualizacion = 1000;

	private void pulsadoBotonA() {

		if (musicaEnVista) {
			musicaEnVista = false;
		}

		if (misPreferidasReproduciendo) {
			misPreferidasReproduciendo = false;
		}

		if (caratulaSola) {
			caratulaSola = false;
		}

		if (seekAvanzarRetrocede) {
			cambiarSeekBarAvanzarRetroceder();
		}

		// Scroll positions are not saved while a settings screen is open.
		if (!ajustesAleatorioEnVista && !ajustesRepetirEnVista
				&& !temporizadorLuz && !clickerSonido) {
			// guardar la posicion del scroll
			if (cancionesArtista) {
				// Each saved-position list is indexed by the pressed item or parent id, so that
				// index must already exist in the list. listView1ocupado tells which of the two
				// list views holds the visible scroll.
				scrollPosicionSeleccionadaArtistas
						.set(artistaPulsado, posicionFondo);
				if (listView1ocupado) {
					scrollPrimeraPosicionEnVistaArtistas.set(artistaPulsado,
							listView1.getFirstVisiblePosition());
				} else {
					scrollPrimeraPosicionEnVistaArtistas.set(artistaPulsado,
							listView2.getFirstVisiblePosition());
				}
			} else if (cancionesAlbum) {
				scrollPosicionSeleccionadaAlbumes.set(albumPulsado, posicionFondo);
				if (listView1ocupado) {
					scrollPrimeraPosicionEnVistaAlbumes.set(albumPulsado,
							listView1.getFirstVisiblePosition());
				} else {
					scrollPrimeraPosicionEnVistaAlbumes.set(albumPulsado,
							listView2.getFirstVisiblePosition());
				}
			} else if (cancionesAno) {
				scrollPosicionSeleccionadaAno.set(anoPulsado, posicionFondo);
				if (listView1ocupado) {
					scrollPrimeraPosicionEnVistaAno.set(anoPulsado,
							listView1.getFirstVisiblePosition());
				} else {
					scrollPrimeraPosicionEnVistaAno.set(anoPulsado,
							listView2.getFirstVisiblePosition());
				}
			} else if (cancionesAutor) {
				scrollPosicionSeleccionadaAutores.set(autorPulsado, posicionFondo);
				if (listView1ocupado) {
					scrollPrimeraPosicionEnVistaAutores.set(autorPulsado,
							listView1.getFirstVisiblePosition());
				} else {
					scrollPrimeraPosicionEnVistaAutores.set(autorPulsado,
							listView2.getFirstVisiblePosition());
				}
			} else if (parentIdEnVista != -1 && !equalizadorEnVista) {
				scrollPosicionSeleccionada.set(parentIdEnVista, posicionFondo);
				if (listView1ocupado) {
					scrollPrimeraPosicionEnVista.set(parentIdEnVista,
							listView1.getFirstVisiblePosition());
				} else {
					scrollPrimeraPosicionEnVista.set(parentIdEnVista,
							listView2.getFirstVisiblePosition());
				}
			}
		}

		// The cursor sound is played twice for the back button.
		if (clicker.getSonidoActivado()) {
			click.reproducirCursor();
			click.reproducirCursor();
		}
		
		// si aun no he llegado a nivel 0 del menu
		if (!directorioRaiz) {
			
			// cuando estoy sonando en la cancion pulsada desde el menu(Las mas
			// escuchadas, Las preferidas, Lo ultimo pulsado, etc...)
			if (ahoraSuena) {
				// Returning from a song started from a menu list reloads menu level 0.
				intentoAvanzarEnMenu = false;
				if (listView1ocupado) {
					efectoRetroceder(1);
				} else {
					efectoRetroceder(0);
				}

				cargarListView(false, 0, null, false, false, false, false, -1,
						null);
			}

			if (reprMusica) {
				if (artistasEnVista) {
					entornoGrafico.setTextoBarraPrincipal(artista);
				} else if (albumsEnVista) {
					entornoGrafico.setTextoBarraPrincipal(album);
				} else if (anoEnVista) {
					entornoGrafico.setTextoBarraPrincipal(ano);
				} else if (autoresEnVista) {
					entornoGrafico.setTextoBarraPrincipal(autor);
				}  else if (masEscuchadas) {
					entornoGrafico.cambiarTextoBarraSuperior(14);
				} else if (misPreferidas) {
					entornoGrafico.cambiarTextoBarraSuperior(15);
				} 
                else if (cancionesEnVista) {
                	entornoGrafico.cambiarTextoBarraSuperior(12);
                }

				seekBarSonido = false;
				seekAvanzarRetrocede = false;
				// detener la barra de progreso de la cancion
				threadSeekBarVolumenBoton = false;
				// Stops the progress bar updates before leaving the playback screen.
				detenerThreadCambiadoAutomatico();

				// When ahoraSuena is true, the level 0 menu was already loaded above, so the song
				// list must not be loaded over it.
				if (!ahoraSuena) {
					intentoAvanzarEnMenu = false;
					if (listView1ocupado) {
						efectoRetroceder(1);
					} else {
						efectoRetroceder(0);
					}

					// The full song list uses the ids in Multimedia's order. The other lists use
					// the ids saved in idListaMusica.
					if (cancionesEnVista) {
						cargarListView(false, -1, almacenArray, true, false,
								false, false, -1, Multimedia
										.getIdeCancionesEnOrden());
					} else {
						cargarListView(false, -1, almacenArray, true, false,
								false, false, -1, idListaMusica);
					}
				}

				pause = false;

				reprMusica = false;
				// reiniciar
				if (!cancionesArtista && !cancionesAlbum && !cancionesAno
						&& !cancionesAutor && !masEscuchadas && !misPreferidas && !cancionesEnVista) {
					if (!idListaMusica.isEmpty()) {
						idListaMusica.clear();
					}
				} 
				
				entornoGrafico.cambioImagenBlancaFondoListView(R.drawable.marco_blanco);
				if (ahoraSuena) {
					ahoraSuena = false;
				}
			} else {
				// Leaving a photo or the free-space screen runs its own back effect further down.
				// Leaving a video runs none.
				if (!fotosEnVista && !videoEnReproduccion && !espacioLibreEnVista) {
					intentoAvanzarEnMenu = false;
					if (listView1ocupado) {
						efectoRetroceder(1);
					} else {
						efectoRetroceder(0);
					}
				}
				
				// reiniciar
				if (masEscuchadas) {
					masEscuchadas = false;
				}
				if (misPreferidas) {
					misPreferidas = false;
				}
				if (cancionesEnVista) {
					cancionesEnVista = false;
				}
				if (cancionesArtista) {
					cancionesArtista = false;
				}
				if (cancionesAlbum) {
					cancionesAlbum = false;
				}
				if (cancionesAno) {
					cancionesAno = false;
				}
				if (cancionesAutor) {
					cancionesAutor = false;
				}
				if (reprMusica) {
					reprMusica = false;
				}
				if (!idListaMusica.isEmpty()) {
					idListaMusica.clear();
				}
				if (!imagenFondoBlanco) {
					entornoGrafico.cambioImagenBlancaFondoListView(R.drawable.marco_blanco);
					imagenFondoBlanco = true;
				}
				if (!directorioRaiz) {
					
					int tamanoPila = pila_parentId.size();
					// segun el nivel anterior de la pila, cargar la lista y
					// cambiar el txt de la barra
					if (pila_parentId.get(tamanoPila - 2).intValue() == 9) {
						cargarListView(false, -1, Multimedia
								.getListaArtistaNombreSinRepetir(), false,
								false, false, false, -1, null);

						entornoGrafico
								.cambiarTextoBarraSuperior(9);
						// cambio porque pulse en artista
						artistasEnVista = true;

					} else if (pila_parentId.get(tamanoPila - 2).intValue() == 10) {

						cargarListView(true, 10, Multimedia
								.getListaAlbumNombreSinRepetir(), true, false,
								false, true, 2, null);

						entornoGrafico.cambiarTextoBarraSuperior(10);
						// cambio porque pulse en album
						albumsEnVista = true;

					} else if (pila_parentId.get(tamanoPila - 2).intValue() == 11) {
						cargarListView(false, -1, Multimedia
								.getListaAnoSinRepetir(), false, false, false,
								false, -1, null);

						entornoGrafico.cambiarTextoBarraSuperior(11);
						// cambio porque pulse en ano
						anoEnVista = true;
					} else if (pila_parentId.get(tamanoPila - 2).intValue() == 13) {
						cargarListView(false, -1, Multimedia
								.getListaAutorSinRepetir(), false, false, false,
								false, -1, null);

						entornoGrafico
								.cambiarTextoBarraSuperior(13);
						// cambio porque pulse en autores
						autoresEnVista = true;
					} else if (!fotosEnVista && !videoEnReproduccion) {
						cargarListView(false, pila_parentId
								.get(tamanoPila - 2).intValue(), null, false,
								false, false, false, -1, idListaMusica);

						artistasEnVista = false;
						albumsEnVista = false;
						anoEnVista = false;
						autoresEnVista = false;

					}

					// Leaving a photo or a video keeps the stack as it is, because those screens
					// go back to their folder list instead of the parent level.
					if ( (!fotosEnVista) && (!videoEnReproduccion) ) {
						pila_parentId.remove(tamanoPila - 1);
					}
				}

				// cuando estoy en las carpetas
				if (carpetasFotosEnVista) {
					carpetasFotosEnVista = false;
				}

				// cuando estoy en la pantalla de temas
				if (temaEnVista) {
					intentoAvanzarEnMenu = false;
					if (listView1ocupado) {
						efectoRetroceder(1);
					} else {
						efectoRetroceder(0);
					}

					cargarListView(false, 4, null, false, false, false,
							false, -1, null);

					temaEnVista = false;
				}

				// al salir de una foto vuelvo a las carpetas de fotos
				if (fotosEnVista) {
					intentoAvanzarEnMenu = false;
					if (listView1ocupado) {
						efectoRetroceder(1);
					} else {
						efectoRetroceder(0);
					}
					fotosEnVista = false;
					carpetasFotosEnVista = true;
					cargarListView(true, 3, Multimedia.getCarpetaImagenRecortada(), true, true, false,
							false, 1, null);
				}

				// cuando estoy en un video
				if (carpetasVideosEnVista) {
					carpetasVideosEnVista = false;
				}

				// si me salgo de un video
				if (videoEnReproduccion) {
					videoEnReproduccion = false;
					carpetasVideosEnVista = true;
					videos.detenerVideos();
				}

				// si me he salido del ecualizador
				if (equalizadorEnVista) {
					equalizadorEnVista = false;
				}

				if (espacioLibreEnVista) {
					intentoAvanzarEnMenu = false;
					if (listView1ocupado) {
						efectoRetroceder(1);
					} else {
						efectoRetroceder(0);
					}

					cargarListView(false, 5, null, false, false, false,
							false, -1, null);

					espacioLibreEnVista = false;
				}

				// si se encuentra en ajustes de Temporizador de luz
				if (temporizadorLuz) {
					temporizadorLuz = false;
				}

				// cuando se encuentra en Cancion aleatoria en Ajustes
				if (cancionesAleatorias) {
					cancionesAleatorias = false;
				}
				if (ajustesAleatorioEnVista) {
					ajustesAleatorioEnVista = false;
				}
				if (ajustesRepetirEnVista) {
					ajustesRepetirEnVista = false;
				}

				// cuando pulso en Crear caratula de la Pantalla Principal
				if (crearCaratula) {
					crearCaratula = false;
				}
				if (clickerSonido) {
					clickerSonido = false;
				}
			}
		}
	}

	private void pulsadoBotonB() {

		if (seekAvanzarRetrocede) {
			cambiarSeekBarAvanzarRetroceder();
		}

		if (clicker.getSonidoActivado()) {
			click.reproducirCursor();
		}

		// cuando se encuentra dentro de un video el cual se esta reproduciendo
		if (videoEnReproduccion) {
			videos.setAvanzarFF(false);
			// After a hold seek inside a video, releasing does not change video. Otherwise it
			// moves to the next one, except on the last.
			if (!haAvanzadoRetrocedidoVideo) {
				if (posicionDeVideoPulsada < Multimedia
						.getTotalVideos() - 1) {
					posicionDeVideoPulsada++;
					videos.iniciarVideo(
									(String) Multimedia.getPathsVideos().get(
											posicionDeVideoPulsada));
				}
			}

		} else {
			// If the release ends a fast-forward hold, the song does not change. Errors from the
			// service while skipping are ignored.
			if (!quieroAvanzarFF) {
				try {
					remoteService.avanzarCancion();
					actualizarTodo();
					if (reprMusica) {
						actualizarTiempoCancion();
					}
				} catch (Exception e) {
				}
			}
			// Both seek flags and the service state are always reset, and the refresh interval
			// goes back to 1000.
			quieroAvanzarFF = false;
			quieroRebobinarRW = false;
			try {
				remoteService.setAvanzarFF(false);
				tiempoDeActualizacion = 1000;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private void pulsadoBotonC() {
		
		
		// While detenerBoton is set, the centre button does nothing, not even the click sound.
		if (!detenerBoton) {
			if (seekAvanzarRetrocede) {
				cambiarSeekBarAvanzarRetroceder();
			}

			// pausar o sonar una cancion
			if (videoEnReproduccion) {
				videos.playYpauseVideo();
			} else {
				try {
					// Pause and the play/pause flag only change when the service has a song
					// loaded. The icon is refreshed either way.
					if (remoteService.getCancionCargada()) {
						pause = true;
						if (!pauseCancion) {
							pauseCancion = true;
						} else {
							pauseCancion = false;
						}
						remoteService.pause();
						accionarTiempo();

					} 
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				setIconoReproduciendo();
				

			}
			
			if (clicker.getSonidoActivado()) {
				click.reproducirCursor();
			}
		}
	}

	private void pulsadoBotonD() {

		if (seekAvanzarRetrocede) {
			cambiarSeekBarAvanzarRetroceder();
		}
		if (clicker.getSonidoActivado()) {
			click.reproducirCursor();
		}

		// cuando se encuentra dentro de un video el cual se esta reproduciendo
		if (videoEnReproduccion) {
			videos.setRebobinarRW(false);
			if (!haAvanzadoRetrocedidoVideo) {

				if (posicionDeVideoPulsada > 0) {
					// Below 2000 of progress, it moves to the previous video. Otherwise, and
					// always at the first video, the current video restarts.
					if (videos.getProgresoVideo() < 2000) {
						posicionDeVideoPulsada--;
					}
					videos.iniciarVideo(
									(String) Multimedia.getPathsVideos().get(
											posicionDeVideoPulsada));
				} else {
					videos.iniciarVideo(
									(String) Multimedia.getPathsVideos().get(
											posicionDeVideoPulsada));
				}
			}
		} else {
			// If the release ends a rewind hold, the song does not change.
			if (!quieroRebobinarRW) {
				try {
					remoteService.retrocederCancion();
					actualizarTodo();
					if (reprMusica) {
						actualizarTiempoCancion();
					}
				} catch (Exception e) {
				}
			}
			quieroRebobinarRW = false;
			quieroAvanzarFF = false;
			try {
				remoteService.setRebobinarRW(false);
				tiempoDeActualizacion = 1000;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	// anade la cancion a favoritas cuando hay una lista sonando
	private void controlAlmacenFavoritas() {
		if ((cargaListaString || cancionesAleatorias || ahoraSuena)
				&& !misPreferidasReproduciendo) {
			pulsadoDeBotonCentral = true;
			quieroGuardarFavoritas = true;
			anadirAFavoritas();
		}
	}

	// para saber donde estoy y controlar en que situacion estoy ahora mismo
	private float calculoAngulo() {

		if (calculo.get_pulsadoX() > medida.getCoordenadas_ejeCursorX()) {

			calculo.set_relativoX(medida.getCoordenadas_ejeCursorX());
			calculo.set_relativoY(calculo.ejeY_DesdePulsadoHastaRelativoDrch());

			distanciaPuntosTriangulo = (float) Math.sqrt(Math.pow(
					(calculo.get_relativoX() - calculo.get_pulsadoX()), 2)
					+ Math.pow((calculo.get_relativoY() - calculo
							.get_pulsadoY()), 2));

			// calculo de angulo en un triangulo rectangulo
			resultadoAngulo = (float) Math
					.asin((distanciaPuntosTriangulo / 2)
							/ (calculo.distanciaDesdePulsadoHastaEjeCursor()));
			comprobarSituacion_Lenta();
			guardarPosicion();
			comprobarMovimiento();
		} else {

			calculo.set_relativoX(medida.getCoordenadas_ejeCursorX());

			calculo.set_relativoY(calculo.ejeY_DesdePulsadoHastaRelativoIzq());

			distanciaPuntosTriangulo = (float) Math.sqrt(Math.pow(
					(calculo.get_relativoX() - calculo.get_pulsadoX()), 2)
					+ Math.pow((calculo.get_relativoY() - calculo
							.get_pulsadoY()), 2));
			resultadoAngulo = (float) Math
					.asin((distanciaPuntosTriangulo / 2)
					/ (calculo.distanciaDesdePulsadoHastaEjeCursor()));

			// le sumo PI/2
			resultadoAngulo = (float) (resultadoAngulo + 1.5691);
			comprobarSituacion_Lenta();
			guardarPosicion();
			comprobarMovimiento();
		}
		return resultadoAngulo;

	}

	/**
	 * Fills eight limits, PI/8 apart, starting at PI/8: PI/8, 2PI/8, …, 8PI/8 = PI. The array must
	 * already hold at least 8 entries, because it starts out null.
	 */
	private void cortarCursorEnAngulos_Lenta() {

		float limiteAngulo = (float) (2 * Math.PI) / 16;
		// limites de 8 porciones de PI/8 cada una
		for (int x = 0; x < 8; x++) {
			anguloMaxPorcionLenta[x] = limiteAngulo;
			limiteAngulo = (float) (limiteAngulo + (Math.PI / 8));
		}

	}

	// asigna la posicion segun la porcion en la que cae el angulo
	private void comprobarSituacion_Lenta() {
		if (resultadoAngulo >= 0 && resultadoAngulo < anguloMaxPorcionLenta[0]) {
			posicion = 1;
		} else if (resultadoAngulo >= anguloMaxPorcionLenta[0]
				&& resultadoAngulo < anguloMaxPorcionLenta[1]) {
			posicion = 2;

		} else if (resultadoAngulo >= anguloMaxPorcionLenta[1]
				&& resultadoAngulo < anguloMaxPorcionLenta[2]) {
			posicion = 3;

		} else if (resultadoAngulo >= anguloMaxPorcionLenta[2]
				&& resultadoAngulo < anguloMaxPorcionLenta[3]) {
			posicion = 4;
		} else if (resultadoAngulo >= anguloMaxPorcionLenta[3]
				&& resultadoAngulo < anguloMaxPorcionLenta[4]) {
			posicion = 5;
		} else if (resultadoAngulo >= anguloMaxPorcionLenta[4]
				&& resultadoAngulo < anguloMaxPorcionLenta[5]) {
			posicion = 6;

		} else if (resultadoAngulo >= anguloMaxPorcionLenta[5]
				&& resultadoAngulo < anguloMaxPorcionLenta[6]) {
			posicion = 7;
		} else if (resultadoAngulo >= anguloMaxPorcionLenta[6]
				&& resultadoAngulo < Math.PI) {
			posicion = 8;

		}

	}

	/**
	 * Must run before comprobarMovimiento. After a reported movement, this call takes the current
	 * posicion as the new reference and releases the latch.
	 */
	private void guardarPosicion() {
		if (candado) {
			posicionConCandado = posicion;
		}
		candado = false;
	}

	/**
	 * Fires getMovimiento once per sector change, then locks until the next guardarPosicion
	 * re-bases. Because posicionConCandado starts at 0, the first valid sector always counts as a
	 * movement.
	 */
	private void comprobarMovimiento() {
		if (posicionConCandado != posicion) {
			getMovimiento();
			candado = true;
		}

	}

	/**
	 * Latch set by comprobarMovimiento and cleared by guardarPosicion.
	 */
	private boolean candado = false;


}
