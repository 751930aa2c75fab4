package com.ralnonex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Toast;

import com.caldenor.AjustesAleatorio;
import com.caldenor.AjustesRepetir;
import com.caldenor.Clicker;
import com.caldenor.EspacioLibre;
import com.caldenor.Fotos;
import com.caldenor.MisPreferidas;
import com.caldenor.ReproduciendoMusica;
import com.caldenor.TemporizadorLuz;
import com.caldenor.Videos;
import com.google.ads.AdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen activity. Its many boolean flags record which screen is showing, and the centre
 * button acts on whichever screen that is.
 */
public class PantallaPrincipal extends Activity implements AdListener {

	private Context context = null;
	private ArraysNombres arraysNombres = null;
	private TemporizadorLuz temporizador = null;
	private Clicker clicker = null;
	private ReproduciendoMusica reproduciendoMusica = null;
	private EntornoGrafico entornoGrafico = null;
	private Fotos fotos = null;
	private AjustesAleatorio ajustesAleatorio = null;
	private AjustesRepetir ajustesRepetir = null;
	private Videos videos = null;
	private ControlDeTemas controlDeTemas = null;
	/**
	 * Static, so every instance of this activity uses the same connection to the playback service.
	 */
	private static IRemoteService remoteService = null;
	private MisPreferidas misCancionesPreferidas = null;
	private Equalizer equalizer = null;
	private int posicionPulsada = 0;
	private int posicionFondo = 0;
	private int tamanoArrayMasEscuchadas = 0; // variable para guardar el tamaño
												// del array de canciones mas
												// escuchadas
	private int tamanoArrayMisPreferidas = 0;// variable para guardar el tamaño
												// de las canciones preferidas
	private int posicionArrayFotos = 0;
	private int controlDeTemasRecursos = 0; // Variable para controlar el cambio
											// de temas (recursos)
	private int parentIdEnVista = 0;
	private int tamanoTotalCarpetaFoto = 0; // Variable domde guardo las fotos
											// que contiene la carpeta
	private int tiempoTranscurrido = 0;
	private int cancionReproduciendo = 0;
	private int equalizadorUsado = 0;
	private int artistaPulsado = 0;
	private int albumPulsado = 0;
	private int anoPulsado = 0;
	private int autorPulsado = 0;
	private int posicionDeVideoPulsada = 0;
	private boolean directorioRaiz = false;
	private boolean temaEnVista = false;
	private boolean espacioLibreEnVista = false;
	private boolean temporizadorLuz = false;
	private boolean clickerSonido = false;
	private boolean artistasEnVista = false; // Variable para el control de
												// repetir artistas
	private boolean albumsEnVista = false; // Variable para el control de
											// repetir en albums
	private boolean cancionesEnVista = false;
	private boolean autoresEnVista = false; // Variable para el control de
											// repetir canciones por autor
	private boolean anoEnVista = false; // Variable para el control de repetir en
										// año
	private boolean reprMusica = false;
	private boolean pause = false; // Variable que me indica si el reproductor
									// ha sido pausado
	private boolean seekBarSonido = false;
	private String artista = null;
	private String album = null;
	private String ano = null;
	private String autor = null;
	private boolean cancionesArtista = false;
	private boolean cancionesAlbum = false;
	private boolean cancionesAno = false;
	private boolean cancionesAutor = false;
	private boolean ahoraSuena = false;
	private boolean masEscuchadas = false; // variable que controla la pantalla
											// de mas escuchadas
	private boolean misPreferidas = false;
	private boolean misPreferidasReproduciendo = false;
	private boolean anadidoAFavoritos = false;
	private boolean fotosEnVista = false;
	private boolean ajustesAleatorioEnVista = false;
	private boolean ajustesRepetirEnVista = false;
	private boolean videoEnReproduccion = false;
	private boolean carpetasFotosEnVista = false;
	private boolean carpetasVideosEnVista = false;
	private boolean crearCaratula = false;
	private boolean seekAvanzarRetrocede = false;
	private boolean threadAvanzarRetrocede = false;
	private boolean cambiarDeSeekBar = false;
	private boolean pauseCancion = true;
	private boolean eliminandoTema = false;
	private boolean intentoAvanzarEnMenu = false;
	private boolean cancionesAleatorias = false;
	private boolean equalizadorEnVista = false;
	private boolean equalizadorCargado = false;
	private boolean haAvanzadoRetrocedidoSeekBarAvanzarEnCancion = false;
	private boolean caratulaSola = false;
	private boolean estaReproduciendoEnVista = false;
	private boolean hasAvanzado10 = false;
	private int controlAvanzar10 = 0;
	/**
	 * Parallel lists. The menu item whose name resource is nombre.get(i) opens the screen
	 * id.get(i).
	 */
	private List<Integer> id = null;
	private List<Integer> nombre = null;
	private List<Integer> listaEnVistaInt = null;
	private List<String> listaEnVistaString = null;
	/**
	 * Stack of screen ids. One id is pushed each time the user moves into a sub-screen.
	 */
	private List<Integer> pila_parentId = null;
	/**
	 * Holds song indices into the Multimedia lists, not positions within the visible list.
	 */
	private List<Integer> idListaMusica = null; // Lista donde almaceno los id_Musica
										// cada vez que se pulsa parentId
	private List<Integer> idListaMusicaApoyo = null;
	private List<String> listaCancionesArtista = null;
	private List<String> listaCancionesAlbums = null;
	private List<String> listaCancionesAno = null;
	private List<String> listaCancionesAutores = null;
	private List<String> listaCancionesMasEscuchadas = null;
	private List<String> listaCancionesMisPreferidas = null;
	private List<String> listaFotosDeCarpeta = null;
	private List<Integer> listaThumbailsFotos = null;


	// Gestiona la pulsación del botón central según la pantalla que esté en vista
	private void pulsadoDeBoton(int position) {

		if (!espacioLibreEnVista) {

			// The scroll position is saved under the id of the screen being left (9 to 15, 3, 2),
			// so returning to that screen restores it. Song lists inside an artist, album, year or
			// author are saved per tapped item instead.
			if (artistasEnVista && !cancionesArtista)
				guardadoDeScroll(position, 9);

			else if (albumsEnVista && !cancionesAlbum)
				guardadoDeScroll(position, 10);

			else if (anoEnVista && !cancionesAno)
				guardadoDeScroll(position, 11);

			else if (cancionesEnVista)
				guardadoDeScroll(position, 12);

			else if (autoresEnVista && !cancionesAutor)
				guardadoDeScroll(position, 13);

			else if (masEscuchadas)
				guardadoDeScroll(position, 14);

			else if (misPreferidas) {

				// With no favourites the list is empty, so position 0 is saved rather than the
				// tapped one.
				if (Multimedia.getCancinesMisPreferidas().size() > 0)
					guardadoDeScroll(position, 15);

				else
					guardadoDeScroll(0, 15);
			}

			else if (carpetasFotosEnVista)
				guardadoDeScroll(position, 3);

			else if (carpetasVideosEnVista)
				guardadoDeScroll(position, 2);

			else if (cancionesArtista)
				guardadoDeScrollArtistas(position, artistaPulsado);

			else if (cancionesAlbum)
				guardadoDeScrollAlbumes(position, albumPulsado);

			else if (cancionesAno)
				guardadoDeScrollAno(position, anoPulsado);

			else if (cancionesAutor)
				guardadoDeScrollAutores(position, autorPulsado);

			else if (parentIdEnVista != -1)
				guardadoDeScroll(position, parentIdEnVista);

			if (temaEnVista)
				intentoAvanzarEnMenu = false;

			else
				intentoAvanzarEnMenu = true;

			// The preset is only reapplied when the tapped row differs from the last one used. The
			// row index is used directly as the preset number, and any failure from the equalizer
			// is ignored.
			if (equalizadorEnVista && equalizadorUsado != position) {

				try {
					equalizadorUsado = position;
					equalizer.usePreset((short) position);

				} catch (Exception e) {
				}
			}

			// A tap while a video plays hands its path and current progress to the full-screen
			// activity. The flags are then reset so that coming back shows the video folder list
			// again.
			if (videoEnReproduccion) {
				videos.detenerVideos();
				ApoyoDeFotosYVideos.setPathVideo(Multimedia.getPathsVideos().get(
						posicionDeVideoPulsada));
				ApoyoDeFotosYVideos.setTiempoReproduccion(videos
						.getProgresoVideo());
				Intent intent = new Intent(context, ActivityVideosEnGrande.class);
				startActivity(intent);
				videoEnReproduccion = false;
				carpetasVideosEnVista = true;
			}

			else if (carpetasVideosEnVista) {

				// Music is paused before the video starts so the two do not play at once.
				if (Multimedia.getTotalVideos() > 0) {

					try {

						if (remoteService.isMpPlaying()) {
							remoteService.pause();

							setIconoReproduciendo();
						}

					} catch (RemoteException e1) {
						e1.printStackTrace();
					}

					videoEnReproduccion = true;
					videos.videos();
					posicionDeVideoPulsada = position;
					videos.iniciarVideo(Multimedia.getPathsVideos().get(
							posicionDeVideoPulsada));
					carpetasVideosEnVista = false;
				}
			}

			else if (fotosEnVista) {
				// The full-screen photo activity reads the list and the current index from
				// ApoyoDeFotosYVideos, so they must be set before starting it.
				ApoyoDeFotosYVideos.setLista(listaFotosDeCarpeta, posicionArrayFotos);
				Intent intente = new Intent(context, ActivityFotosEnGrande.class);
				startActivity(intente);

			} else if (anadidoAFavoritos) {

				// After adding to favourites, the next press only dismisses that state.
				anadidoAFavoritos = false;

			} else if (reprMusica) {

				// Press cycle on the now-playing screen: cover alone goes back to the normal view.
				// From the normal view a press opens the seek bar. From the seek bar a press
				// either seeks or shows the cover alone. A press from the volume bar goes back to
				// the playback bar.
				if (caratulaSola) {

					efectoAvanzar(2);
					caratulaSola = false;
				}

				else if (!seekAvanzarRetrocede && !seekBarSonido) {

					haAvanzadoRetrocedidoSeekBarAvanzarEnCancion = false;

					try {

						// The maximum is set to the track duration before the progress is set,
						// because a progress bar clamps progress to its current maximum.
						reproduciendoMusica
								.setMaxSeekBarAvanzarRetroceder(remoteService
										.getDuration());

					} catch (RemoteException e) {
						e.printStackTrace();
					}

					cambiadorAutomaticoSeekBarAvanzarRetroceder();
					seekAvanzarRetrocede = true;
					threadAvanzarRetrocede = true;
					cambiarDeSeekBar = true;
					reproduciendoMusica.visualizarSeekBarAvanzarRetroceder();

					try {

						tiempoTranscurrido = remoteService.getPosition();
						reproduciendoMusica
								.setProgresoSeekBarAvanzarRetroceder(tiempoTranscurrido);

					} catch (RemoteException e) {
						e.printStackTrace();
					}

				} else if (seekAvanzarRetrocede && !seekBarSonido) {

					// The jump is applied only if the user actually moved the seek bar. Otherwise
					// the press switches to the cover-only view.
					if (haAvanzadoRetrocedidoSeekBarAvanzarEnCancion) {

						try {

							remoteService.avanzarSeekBar(tiempoTranscurrido);
							reproduciendoMusica.setProgresoSeekBar(tiempoTranscurrido);

						} catch (RemoteException e) {
							e.printStackTrace();
						}

						cambiarSeekBarAvanzarRetroceder();

					} else if (!caratulaSola && !haAvanzadoRetrocedidoSeekBarAvanzarEnCancion) {

						cambiarSeekBarAvanzarRetroceder();
						efectoAvanzar(7);
						caratulaSola = true;
					}

				} else {

					reproduciendoMusica.visualizarSeekBarReproduccion();
					seekBarSonido = false;
					detenerThreadCambiadoAutomatico();
				}

			} else {
				posicionPulsada = position;

				// Tapping the song already playing opens the now-playing screen instead of
				// restarting it.
				if (cancionesEnVista && Multimedia.getTamanoLista() != 0) {
					if (estaReproduciendoEnVista
							&& cancionReproduciendo == position)
						pasarAhoraSuena(false,Multimedia.getIdeCancionesEnOrden(), position);

					else
						reproduccion(position,Multimedia.getIdeCancionesEnOrden(), true);
				}

				// Builds the photo list for the tapped folder by comparing each image's folder
				// with the tapped trimmed folder name. Both lists are cleared first so photos from
				// the previous folder do not remain. Display starts at index 0.
				if (carpetasFotosEnVista) {
					intentoAvanzarEnMenu = false;
					efectoAvanzar(5);
					int tamano = Multimedia.getNumeroTotalDeFotos();

					if (tamano != 0) {
						tamanoTotalCarpetaFoto = 0;
						posicionArrayFotos = 0;

						if (!listaFotosDeCarpeta.isEmpty())
							listaFotosDeCarpeta.clear();

						if (!listaThumbailsFotos.isEmpty())
							listaThumbailsFotos.clear();

						for (int x = 0; x < tamano; x++) {

							if (Multimedia.getCarpetaImagenRecortada().get(position).equals(Multimedia.getCarpetaImagen().get(x))) {

								listaFotosDeCarpeta.add(Multimedia.getPathsImagenes().get(x));
								listaThumbailsFotos.add(Multimedia.getIdThumbnails().get(x));
								tamanoTotalCarpetaFoto++;
							}
						}

						fotosEnVista = true;
						fotos.fotos();
						fotos.setFoto(listaThumbailsFotos.get(posicionArrayFotos), listaFotosDeCarpeta.get(posicionArrayFotos), true);
					}
				}

				if (masEscuchadas) {

					if (tamanoArrayMasEscuchadas > 0) {

						if (estaReproduciendoEnVista && cancionReproduciendo == position)
							pasarAhoraSuena(false, idListaMusica, position);

						else
							reproduccion(position, idListaMusica, true);
					}
				}

				if (misPreferidas) {

					tamanoArrayMisPreferidas = Multimedia.getCancinesMisPreferidas().size();

					if (tamanoArrayMisPreferidas > 0) {

						misPreferidasReproduciendo = true;

						if (estaReproduciendoEnVista && cancionReproduciendo == position)
							pasarAhoraSuena(false, idListaMusica, position);

						else
							reproduccion(position, idListaMusica, true);
					}
				}

				if (cancionesArtista) {
					if (estaReproduciendoEnVista
							&& cancionReproduciendo == position)
						pasarAhoraSuena(false, idListaMusica, position);

					else
						reproduccion(position, idListaMusica, true);
				}

				else if (artistasEnVista && Multimedia.getTamanoLista() != 0) {
					// Collects every song whose artist equals the tapped name, keeping both its
					// title and its song index. Pushing 9 lets the back action return to the
					// artist list.
					artistaPulsado = position;
					int tamanoListaCanciones = Multimedia.getTamanoLista();
					artista = listaEnVistaString.get(position);

					entornoGrafico.setTextoBarraPrincipal(artista);
					for (int y = 0; y < tamanoListaCanciones; y++) {

						if (artista.equals(Multimedia.getListaArtistaNombre().get(y))) {

							listaCancionesArtista.add(Multimedia.getListaNombreCancion().get(y));
							idListaMusica.add(y);
						}
					}

					pila_parentId.add(9);
					cancionesArtista = true;
					cargarListView(false, -1, listaCancionesArtista, true,false, false, false, -1, idListaMusica);
					listaCancionesArtista.clear();
				}

				if (cancionesAlbum) {

					if (estaReproduciendoEnVista
							&& cancionReproduciendo == position)
						pasarAhoraSuena(false, idListaMusica, position);

					else
						reproduccion(position, idListaMusica, true);
				}

				else if (albumsEnVista && Multimedia.getTamanoLista() != 0) {
					albumPulsado = position;
					int tamanoListaCanciones = Multimedia.getTamanoLista();
					album = listaEnVistaString.get(position);
					entornoGrafico.setTextoBarraPrincipal(album);

					for (int y = 0; y < tamanoListaCanciones; y++) {

						if (album.equals(Multimedia.getListaAlbumNombre().get(y))) {
							listaCancionesAlbums.add(Multimedia.getListaNombreCancion().get(y));
							idListaMusica.add(y);
						}
					}

					pila_parentId.add(10);
					cancionesAlbum = true;
					cargarListView(false, -1, listaCancionesAlbums, true, false, false, false, -1, idListaMusica);
					listaCancionesAlbums.clear();
				}

				if (cancionesAno) {

					if (estaReproduciendoEnVista
							&& cancionReproduciendo == position)
						pasarAhoraSuena(false, idListaMusica, position);

					else
						reproduccion(position, idListaMusica, true);
				}

				else if (anoEnVista && Multimedia.getTamanoLista() != 0) {
					anoPulsado = position;
					int tamanoListaCanciones = Multimedia.getTamanoLista();
					ano = listaEnVistaString.get(position);
					entornoGrafico.setTextoBarraPrincipal(ano);

					for (int y = 0; y < tamanoListaCanciones; y++) {

						// Songs with no year (null) are skipped.
						if (Multimedia.getListaAno().get(y) != null && ano.equals(Multimedia.getListaAno().get(y))) {
							listaCancionesAno.add(Multimedia.getListaNombreCancion().get(y));
							idListaMusica.add(y);
						}
					}

					pila_parentId.add(11);
					cancionesAno = true;
					cargarListView(false, -1, listaCancionesAno, true, false, false, false, -1, idListaMusica);
					listaCancionesAno.clear();
				}

				if (cancionesAutor) {
					if (estaReproduciendoEnVista
							&& cancionReproduciendo == position)
						pasarAhoraSuena(false, idListaMusica, position);

					else
						reproduccion(position, idListaMusica, true);
				}

				else if (autoresEnVista && Multimedia.getTamanoLista() != 0) {
					autorPulsado = position;
					int tamanoListaCanciones = Multimedia.getTamanoLista();
					autor = listaEnVistaString.get(position);
					entornoGrafico.setTextoBarraPrincipal(autor);

					for (int y = 0; y < tamanoListaCanciones; y++) {

						if (autor.equals(Multimedia.getListaAutor().get(y))) {
							listaCancionesAutores.add(Multimedia.getListaNombreCancion().get(y));
							idListaMusica.add(y);
						}
					}

					pila_parentId.add(13);
					cancionesAutor = true;
					cargarListView(false, -1, listaCancionesAutores, true, false, false, false, -1, idListaMusica);
					listaCancionesAutores.clear();
				}

				int idPulsado = 0;

				// The root menu is handled only when no sub-screen flag is set. In that case
				// idPulsado stays 0 unless a name matches, and the last match wins.
				if (!temaEnVista && !espacioLibreEnVista && !temporizadorLuz
						&& !clickerSonido && !cancionesEnVista
						&& !artistasEnVista && !albumsEnVista && !anoEnVista
						&& !autoresEnVista && !masEscuchadas
						&& !misPreferidas && !ajustesAleatorioEnVista
						&& !ajustesRepetirEnVista && !carpetasFotosEnVista
						&& !carpetasVideosEnVista && !crearCaratula
						&& !equalizadorEnVista) {

					// The item is looked up by posicionFondo, not by the position argument.
					int StringPulsado = listaEnVistaInt.get(posicionFondo);

					for (int i = 0; i < arraysNombres.tamanoArrays(); i++) {

						if (nombre.get(i) == StringPulsado)
							idPulsado = id.get(i);
					}

					switch (idPulsado) {

					case 2:
						// Each screen refuses to open while Multimedia is still loading its kind
						// of media. cargandoDatos is shown instead and the stack is left
						// unchanged.
						if (Multimedia.getRunVideos()) { cargandoDatos(); break; }
						entornoGrafico.cambiarTextoBarraSuperior(2);
						carpetasVideosEnVista = true;
						cargarListView(true, 2, Multimedia.getNombreVideos(), true, false, true, false, 0, null);
						directorioRaiz = false;

						pila_parentId.add(idPulsado);
						pauseCancion = true;
						break;

					case 3:

						if (Multimedia.getRunImagenes()) { cargandoDatos(); break; }
						entornoGrafico.cambiarTextoBarraSuperior(3);
						carpetasFotosEnVista = true;
						cargarListView(true, 3, Multimedia.getCarpetaImagenRecortada(), true, true, false, false, 1, null);
						directorioRaiz = false;
						pila_parentId.add(idPulsado);
						break;

					case 6:

						if (Multimedia.getRunMusica()) {
							cargandoDatos();
							break;
						}

						if (Multimedia.getTamanoLista() != 0) {
							ahoraSuena = true;
							cancionesAleatorias = true;

							entornoGrafico.cambiarTextoBarraSuperior(6);

							int tamano = Multimedia.getTamanoLista();
							
							// Example: with 4 songs the list is 0, 1, 2, 3 before shuffling. A
							// copy is kept in idListaMusicaApoyo before the list is handed to
							// ListaMusica. Playback starts at index 0 of the shuffled list.
							for (int x = 0; x < tamano; x++)
								idListaMusica.add(x);
							
							idListaMusicaApoyo.addAll(idListaMusica);
							ListaMusica.setListaNumeroCancionesAleatoria(idListaMusica);
							reproduccion(0, ListaMusica.getListaCancionesAleatoria(), true);
							idListaMusica.addAll(idListaMusicaApoyo);
						}
						break;

					case 7:
						pasarAhoraSuena(true, null, position);

						break;

					case 9:

						if (Multimedia.getRunMusica()) { cargandoDatos(); break; }
						artistasEnVista = true;
						entornoGrafico.cambiarTextoBarraSuperior(9);
						cargarListView(false, 9, Multimedia.getListaArtistaNombreSinRepetir(), false, false, false, false, -1, idListaMusica);
						pila_parentId.add(idPulsado);
						break;

					case 10:

						if (Multimedia.getRunMusica()) { cargandoDatos(); break; }
						albumsEnVista = true;
						entornoGrafico.cambiarTextoBarraSuperior(10);
						cargarListView(true, 10, Multimedia.getListaAlbumNombreSinRepetir(), true, false, false, true, 2, idListaMusica);
						pila_parentId.add(idPulsado);
						break;

					case 11:

						if (Multimedia.getRunMusica()) { cargandoDatos(); break; }
						anoEnVista = true;
						entornoGrafico.cambiarTextoBarraSuperior(11);
						cargarListView(false, 11, Multimedia.getListaAnoSinRepetir(), false, false, false, false, -1, idListaMusica);
						pila_parentId.add(idPulsado);
						break;

					case 12:
						if (Multimedia.getRunMusica()) { cargandoDatos(); break; }
						hasAvanzado10 = false;
						controlAvanzar10 = 0;
						entornoGrafico.cambiarTextoBarraSuperior(12);
						cancionesEnVista = true;
						cargarListView(false, 12, Multimedia.getListaNombreCancionRecortada(), true, false, false, false, -1 , Multimedia.getIdeCancionesEnOrden());
						pila_parentId.add(idPulsado);
						break;

					case 13:
						if (Multimedia.getRunMusica()) { cargandoDatos(); break; }
						autoresEnVista = true;
						entornoGrafico.cambiarTextoBarraSuperior(13);
						cargarListView(false, 13, Multimedia.getListaAutorSinRepetir(), false, false, false, false, -1, idListaMusica);
						pila_parentId.add(idPulsado);
						break;

					case 14:
						if (Multimedia.getRunMusica()) { cargandoDatos(); break; }
						masEscuchadas = true;
						entornoGrafico.cambiarTextoBarraSuperior(14);

						// Both lists are cleared before rebuilding, so reopening the screen does
						// not duplicate entries. Titles are looked up by the stored song index.
						if (!idListaMusica.isEmpty()) 
							idListaMusica.clear();

						if (!listaCancionesMasEscuchadas.isEmpty())
							listaCancionesMasEscuchadas.clear();

						tamanoArrayMasEscuchadas = Multimedia.getCancinesMasEscuchadas().size();
						
						idListaMusica.addAll(Multimedia.getCancinesMasEscuchadas());
						for (int x = 0; x < tamanoArrayMasEscuchadas; x++)
							listaCancionesMasEscuchadas.add(Multimedia.getListaNombreCancion().get(idListaMusica.get(x)));

						cargarListView(false, 14, listaCancionesMasEscuchadas, true, false, false, false, -1, idListaMusica);
						pila_parentId.add(idPulsado);
						break;

					case 15:
						if (Multimedia.getRunMusica()) { cargandoDatos(); break; }
						misPreferidas = true;
						entornoGrafico.cambiarTextoBarraSuperior(15);

						if (!idListaMusica.isEmpty()) 
							idListaMusica.clear();

						if (!listaCancionesMisPreferidas.isEmpty())
							listaCancionesMisPreferidas.clear();

						tamanoArrayMisPreferidas = Multimedia.getCancinesMisPreferidas().size();

						// With no favourites a dedicated empty screen is shown. Id 15 is still
						// pushed so the back action works the same way.
						if (tamanoArrayMisPreferidas == 0) {

							misCancionesPreferidas.entornoMisPreferidas();
							efectoAvanzar(8);
							pila_parentId.add(idPulsado);
							break;
						}
						
						idListaMusica.addAll(Multimedia.getCancinesMisPreferidas());
						for (int x = 0; x < tamanoArrayMisPreferidas; x++)
							listaCancionesMisPreferidas.add(Multimedia.getListaNombreCancion().get(idListaMusica.get(x)));

						cargarListView(false, 15, listaCancionesMisPreferidas, true, false, false, false, -1, idListaMusica);
						pila_parentId.add(idPulsado);
						break;

					case 32:

						// Cover search needs a connection and more than 5 free as reported by
						// EspacioLibre. External storage is checked when an SD card exists,
						// internal storage otherwise.
						if (ChecksDispositivo.isOnline(context)) {

							if (ChecksDispositivo.existeSDCard()) {

								if (EspacioLibre.getEspacioLibreMemoriaExterna() > 5) {

									Intent intent = new Intent(context, BuscarCaratulas.class);
									startActivity(intent);
								}

								else
									Toast.makeText(this, getResources().getString(R.string.espacio_insuficiente), Toast.LENGTH_LONG).show();

							}

							else if (!ChecksDispositivo.existeSDCard()) {

								if (EspacioLibre.getTotalMemoriaInterna() > 5) {
									Intent intent = new Intent(context, BuscarCaratulas.class);
									startActivity(intent);
								}

								else
									Toast.makeText(this, getResources().getString(R.string.espacio_insuficiente), Toast.LENGTH_LONG).show();
							}
						}

						else
							Toast.makeText(this, getResources().getString(R.string.sin_conexion), Toast.LENGTH_LONG).show();

						break;

					case 34:
						if (Multimedia.getRunMusica()) { cargandoDatos(); break; }
						Intent intent = new Intent(context, ActivityBuscar.class);
						// Request code 2 identifies this screen's result when it comes back to the
						// activity.
						startActivityForResult(intent,2);
						break;

					case 35:

						List<String> tiposEqualizador = new ArrayList<String>();

						 try {

							if (equalizer != null)
								equalizer = null;

							// The equalizer is attached to the player's audio session with
							// priority 0. Any failure while creating it or reading presets skips
							// equalizadorCargado = true, which leads to the error toast.
							equalizer = new Equalizer(0,remoteService.getIdSesion());
							
							equalizadorEnVista = true;
							equalizer.setEnabled(true);
							short numeroTipos = equalizer
									.getNumberOfPresets();

							for (int x = 0; x < numeroTipos; x++)
								tiposEqualizador.add(equalizer
										.getPresetName((short) x));

							equalizadorCargado = true;
						 }

						 catch (IllegalStateException e) {
						 e.printStackTrace(); } catch (IllegalArgumentException
						 e) { e.printStackTrace(); } catch
						 (UnsupportedOperationException e) { e.printStackTrace();
						 } catch (RemoteException e) {
						 e.printStackTrace(); } catch (RuntimeException e) {
						 e.printStackTrace(); }

						if (equalizadorCargado) {

							if (tiposEqualizador.size() > 0) {
								// The title uses id 37 while the list is loaded as screen 34.
								entornoGrafico.cambiarTextoBarraSuperior(37);
								cargarListView(false, 34, tiposEqualizador, true, false, false, false, -1, null);
								pila_parentId.add(idPulsado);
							}
						}

						else
							Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();

						break;

					default:
						// Any other menu id loads its list generically and is pushed onto the
						// stack.
						cargarListView(false, idPulsado, null, false, false, false, false, -1, null);
						pila_parentId.add(idPulsado);
						break;
					}
				}

				// The Handler is created here on the UI thread, so handleMessage runs there even
				// though the message is sent from another thread. That keeps the skin changes on
				// the UI thread.
				if (temaEnVista && !eliminandoTema) {

					// Creamos el handler que será el que reciba el mensaje del
					// hilo
					// y pinte los cambios pertinentes en el View
					Handler manejador = new Handler() {
						@Override
						public void handleMessage(Message msg) {

							// Indices above the number of built-in themes load a drawable. Their
							// SD entries are read 9 places lower in getSDRuletas. Lower indices
							// use packaged resources for the casing, cursor and button.
							if (controlDeTemasRecursos > controlDeTemas
									.getNumeroDeTemas()) {

								entornoGrafico.cambiadorCarcasaDrawable(controlDeTemas
										.getRecursosTemas().get(
												controlDeTemasRecursos));

								controlDeTemas.getSDRuletas().get(
										controlDeTemasRecursos - 9).equals("1");
							}

							else {
								entornoGrafico.cambiadorCarcasaRecursos(Integer
										.valueOf(controlDeTemas.getRecursosTemas()
												.get(controlDeTemasRecursos)));
								entornoGrafico.setCursorRecursos(controlDeTemas
										.getRecursosRuletas()
										.get(controlDeTemasRecursos));
								entornoGrafico.setBotonRecusros(controlDeTemas
										.getRecursosBotonNoPulsado().get(
												controlDeTemasRecursos),
										controlDeTemas.getRecursosBotonPulsado()
												.get(controlDeTemasRecursos));
								
							}
						}
					};

					Thread hilo = new Thread() {

						public void run() {

							Message msg = manejador.obtainMessage();
							manejador.sendMessage(msg);

						}
					};

					hilo.start();

				} else if (eliminandoTema)
					eliminandoTema = false;

				if (temporizadorLuz) {

					temporizador.establecerTiempo(position);
				}

				if (clickerSonido)
					clicker.establecerConfiguracion(position);

				if (ajustesAleatorioEnVista) {

					ajustesAleatorio.establecerConfiguracion(position);

					// In these settings screens the row index is the option. Row 1 of shuffle
					// clears the shuffle icon, and row 0 of repeat clears the repeat icon.
					if (position == 1)
						reproduciendoMusica.borrarIconoAleatorio();
				}

				if (ajustesRepetirEnVista) {

					ajustesRepetir.establecerConfiguracion(position);

					if (position == 0)
						reproduciendoMusica.borrarIconoRepeticion();
				}

				// These ids open fixed views through cargarVista instead of a list. When the root
				// menu was not handled, idPulsado is 0 and nothing happens here.
				switch (idPulsado) {

				case 16:
					efectoAvanzar(6);
					espacioLibreEnVista = true;
					cargarVista(idPulsado);

					break;

				case 17:
					ajustesAleatorioEnVista = true;
					cargarVista(idPulsado);
					break;

				case 18:
					ajustesRepetirEnVista = true;
					cargarVista(idPulsado);
					break;

				case 19:
					temporizadorLuz = true;
					cargarVista(idPulsado);
					break;

				case 20:
					clickerSonido = true;
					cargarVista(idPulsado);
					break;

				case 33:
					// The theme screen is not reloaded when it is already showing.
					if (!temaEnVista) {
						intentoAvanzarEnMenu = false;
						cargarVista(idPulsado);
					}
					break;

				default:
					break;
				}
			}
		}
	}
	
}
