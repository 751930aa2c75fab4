package com.ralnonex;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.RemoteException;
import android.widget.ListView;
import android.widget.ViewFlipper;
import com.caldenor.EspacioLibre;
import com.caldenor.ReproduciendoMusica;
import com.caldenor.Temas;
import com.google.ads.AdListener;
import com.seltavel.AdaptadorGeneral;
import com.seltavel.TextoAdaptadorGeneral;

import java.util.ArrayList;
import java.util.List;

public class PantallaPrincipal extends Activity implements
AdListener {

	/**
	 * The static scroll lists outlive this activity instance, so saved positions survive
	 * recreation while the process lives.
	 */
	private static IRemoteService remoteService=null;
	private static List<Integer> scrollPrimeraPosicionEnVista=null;
	private static List<Integer> scrollPosicionSeleccionada=null;
	private static List<Integer> scrollPrimeraPosicionEnVistaArtistas=null;
	private static List<Integer> scrollPosicionSeleccionadaArtistas=null;
	private static List<Integer> scrollPrimeraPosicionEnVistaAlbumes=null;
	private static List<Integer> scrollPosicionSeleccionadaAlbumes=null;
	private static List<Integer> scrollPrimeraPosicionEnVistaAno=null;
	private static List<Integer> scrollPosicionSeleccionadaAno=null;
	private static List<Integer> scrollPrimeraPosicionEnVistaAutores=null;
	private static List<Integer> scrollPosicionSeleccionadaAutores=null;
	private List<String> almacenArray;
	private Context context;
	private ListView listView1;
	private ListView listView2;
	private ViewFlipper viewFlipper;
	private int posicionPulsada=0;
	private int posicionFondo=0;
	private int controlDeTemasRecursos=0;
	private int parentIdEnVista=0;
	private int cancionReproduciendo=0;
	private int artistaPulsado=0;
	private int albumPulsado=0;
	private int anoPulsado=0;
	private int autorPulsado=0;
	private AudioManager audioManager=null;
	private AdaptadorGeneral adaptadorGeneral=null;
	private ArraysNombres arraysNombres=null;
	private EntornoGrafico entornoGrafico=null;
	private Temas temas=null;
	private EspacioLibre espacioLibre=null;
	private ReproduciendoMusica reproduciendoMusica=null;
	private ControlDeTemas controlDeTemas=null;
	private Handler handler=new Handler();
	private boolean directorioRaiz=false;
	private boolean imagenFondoBlanco=false;
	private boolean temaEnVista=false;
	private boolean cargaListaString=false;
	private boolean artistasEnVista=false;
	private boolean albumsEnVista=false;
	private boolean cancionesEnVista=false;
	private boolean autoresEnVista=false;
	private boolean anoEnVista=false;
	private boolean reprMusica=false;
	private boolean cancionesArtista=false;
	private boolean cancionesAlbum=false;
	private boolean cancionesAno=false;
	private boolean cancionesAutor=false;
	private boolean ahoraSuena=false;
	private boolean masEscuchadas=false;
	private boolean misPreferidas=false;
	private boolean haReproducido=false;
	private boolean carpetasFotosEnVista=false;
	private boolean carpetasVideosEnVista=false;
	private boolean pauseCancion=true;
	private boolean musicaEnVista=false;
	private boolean viewFlipperTemasUnoOcupado=false;
	private boolean listView1ocupado=false;
	private boolean intentoAvanzarEnMenu=false;
	private boolean equalizadorEnVista=false;
	private boolean estaReproduciendoEnVista=false;
	private List<TextoAdaptadorGeneral> listaActual=null;
	private List<TextoAdaptadorGeneral> listaStringMusica=null;
	private List<Integer> nombre=null;
	private List<Integer> parent_id=null;
	private List<Integer> listaEnVistaInt=null;
	private List<String> listaEnVistaString=null;


	

	/**
	 * This shows the now-playing screen. When venimosDeAhoraSuena is false, the play queue is
	 * replaced with idLista and playback moves to posicion. When it is true, the current queue is
	 * kept.
	 */
	private void pasarAhoraSuena(boolean venimosDeAhoraSuena,
			List<Integer> idLista, int posicion){
		musicaEnVista=true;
		reprMusica=true;
		entornoGrafico.cambiarTextoBarraSuperior(7);
		cargarVista(40);
		efectoAvanzar(2);
		handler.post(updatesb);

		try {
			if(venimosDeAhoraSuena){
				ahoraSuena=true;
			}
			else{
				ahoraSuena=false;
				ListaMusica.setListaNumeroCanciones(idLista);
				remoteService.setCancionSonandoRestantes(posicion);
			}
			// The index of the playing song is used directly in the Multimedia lists. Any failure,
			// remote or out of range, is swallowed and skips actualizarTodo.
			reproduciendoMusica.setImagenCaratula(Long.valueOf(
					Multimedia.getAlbumIdLista().get(remoteService.getCancionSonando())),
					Multimedia.getListaAlbumNombre().get(remoteService.getCancionSonando()),
					Multimedia.getListaArtistaNombre().get(remoteService.getCancionSonando()));
			reproduciendoMusica.setTextoCancion(Multimedia.getListaNombreCancion()
					.get(remoteService.getCancionSonando()));
			reproduciendoMusica.tiempoReproduccionVisibles();
			actualizarTodo();
		} catch (Exception e) {
		}
	}

	/**
	 * This starts playing the song at position in idLista. Each value in idLista is an index into
	 * the Multimedia lists.
	 */
	private void reproduccion(int position, List<Integer> idLista,
			boolean efecto) {
		posicionPulsada=position;
		entornoGrafico.cambiarTextoBarraSuperior(7);
		musicaEnVista=true;
		reprMusica=true;
		cargarVista(40);

		if (efecto) efectoAvanzar(2);
		else sinEfectos(2);

		pauseCancion=false;

		try {
			remoteService.setPause(false);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// The queue must be set before start is posted, because start runs later on the handler
		// after this method has updated the screen.
		ListaMusica.setListaNumeroCanciones(idLista);

		handler.post(start); 

		reproduciendoMusica.setImagenCaratula(Long.valueOf(
				Multimedia.getAlbumIdLista().get(
						ListaMusica.getListaNumeroCanciones().get(position))), 
						Multimedia.getListaAlbumNombre().get(
								ListaMusica.getListaNumeroCanciones().get(position)), 
								Multimedia.getListaArtistaNombre().get(
										ListaMusica.getListaNumeroCanciones().get(position)));
		reproduciendoMusica.setTextoCancion(
				Multimedia.getListaNombreCancion().get(
						ListaMusica.getListaNumeroCanciones().get(position)));
		reproduciendoMusica.tiempoReproduccionVisibles();

		// From now on, the ahora_suena entry appears in menus.
		haReproducido=true;
	}

	private void cargarVista(int id){
		// Views 16 to 20, 33 and 40 keep the current list background. Every other view resets it.
		if((id!=19)&&(id!=20)&&(id!=17)&&
				(id!=18)&&(id!=33)&&(id!=40)&&(id!=16))
			entornoGrafico.cambioImagenBlancaFondoListView(0);

		directorioRaiz=false;
		imagenFondoBlanco=false;

		switch (id) {
		case 16:
			espacioLibre.espacioLibre();
			intentoAvanzarEnMenu=false;
			break;

		case 33:
			temaEnVista=true;
			temas.espacioTemas();
			efectoAvanzar(3);
			viewFlipperTemasUnoOcupado=false;
			if(controlDeTemasRecursos<=controlDeTemas.getNumeroDeTemas()){				
				// The first theme gets the right-hand background and the last gets the left-hand
				// one. Any theme in between gets the plain one.
				if(controlDeTemasRecursos==0){
					temas.setFondoElegirTema(R.drawable.fondo_icono_tema_drch);
				}
				else if(controlDeTemasRecursos==controlDeTemas.getNumeroDeTemas()-1){
					temas.setFondoElegirTema(R.drawable.fondo_icono_tema_izq);
				}
				else{
					temas.setFondoElegirTema(R.drawable.fondo_icono_tema);
				}

				if(viewFlipperTemasUnoOcupado){
					temas.setIconoTemaRecursos2(Integer.valueOf(
							controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
					viewFlipperTemasUnoOcupado=false;
				}
				else{
					temas.setIconoTemaRecursos(Integer.valueOf(
							controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
					viewFlipperTemasUnoOcupado=true;
				}
			}
			else if(controlDeTemasRecursos<=controlDeTemas.getNumeroDeTemas()-1){
				if(viewFlipperTemasUnoOcupado){
					temas.setIconoTemaDrawable2(Drawable.createFromPath(
							controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
					viewFlipperTemasUnoOcupado=false;
				}
				else{
					temas.setIconoTemaDrawable(Drawable.createFromPath(
							controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
					viewFlipperTemasUnoOcupado=true;
				}
			}
			break;

		case 40:
			reproduciendoMusica.reproduciendoMusica();
			// The volume bar range follows the device's music stream maximum.
			reproduciendoMusica.setMaxSeekBarVolumen(audioManager.
					getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			break;
		}

		// Views 17 to 20 keep the current list contents
		if((id!=19)&&(id!=20)&&(id!=17)&&
				(id!=18)){
			listaActual.clear();									
			adaptadorGeneral.notifyDataSetChanged();
		}
	}

	/**
	 * When array is null, this builds a menu level from parametro_parentId. Otherwise it shows the
	 * strings in array, using the Multimedia lists for covers, paths and subtitles.
	 */
	private void cargarListView(boolean caratulaAlbum, int parametro_parentId, List<String> array,
			boolean muestraCanciones, boolean fotos, boolean videos, boolean caratulas,
			int tipoDeCarga, List<Integer> idLista) {
		parentIdEnVista=parametro_parentId;
		estaReproduciendoEnVista=false;

		// The flipper child shown here is chosen before the adapter is assigned below. When
		// listView1 is busy, the new list goes into listView2 and child 1 is shown.
		if(intentoAvanzarEnMenu){
			if(listView1ocupado) efectoAvanzar(1);
			else efectoAvanzar(0);
		}

		if(array==null){		
			entornoGrafico.cambiarTextoBarraSuperior(parametro_parentId);

			cargaListaString=false;

			// Parent id 0 is the root menu, so the main title bar text is set.
			if(parametro_parentId==0){														
				directorioRaiz=true;
				entornoGrafico.setTextoBarraPrincipal(R.string.idrod_music);

			}
			else{
				directorioRaiz=false;
			}

			listaActual.clear();
			listaEnVistaInt.clear();
			listaEnVistaString.clear();

			// The menu is built from the parallel nombre and parent_id lists, taking only rows
			// whose parent is this id. Rows whose text is one of the listed string ids get false
			// as the third adapter argument; all other rows get true.
			for (int i = 0; i < arraysNombres.tamanoArrays(); i++){
				if(parent_id.get(i).intValue() == parametro_parentId){
					if(nombre.get(i).intValue() == R.string.canciones_aleatorias){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.buscar_caratulas){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.temas){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.espacio_libre){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.si){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.no){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.todas){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.una){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.diez_segundos){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.treinta_segundos){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.un_minuto){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.desde_archivo){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.desde_camara){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.buscar){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.siempre_activada){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,false));
						listaEnVistaInt.add(nombre.get(i));
					}	
					else if(nombre.get(i).intValue() == R.string.ahora_suena){
						// Only shown once something has been played
						if(haReproducido){
							listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,true));
							listaEnVistaInt.add(nombre.get(i));								
						}
					}
					else{
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), 1,true));
						listaEnVistaInt.add(nombre.get(i));
					}
				}
			}

			adaptadorGeneral = new AdaptadorGeneral(context,listaActual,tipoDeCarga);

			// The two list views alternate so the flipper can animate between them
			if(listView1ocupado){
				listView2.setAdapter(adaptadorGeneral);
				listView1ocupado=false;
			}
			else{
				listView1.setAdapter(adaptadorGeneral);
				listView1ocupado=true;
			}

			// Here parametro_parentId is used directly as an index, outside any try block. The
			// saved-position lists must therefore have an entry for every parent id shown here,
			// apart from -1, which always starts at the top.
			if(parametro_parentId!=-1){
				posicionFondo=scrollPosicionSeleccionada.get(parametro_parentId).intValue();
				recuperarPosicion(parametro_parentId);							
			}				

			else posicionFondo=0;

			adaptadorGeneral.cambiarFondo(posicionFondo);					
		}						
		else if(array!=null){

			cargaListaString=true;

			listaActual.clear();
			listaEnVistaInt.clear();
			listaEnVistaString.clear();
			listaStringMusica.clear();

			int tamano = array.size();

			// The Multimedia lists are read with the same index x, so they must stay parallel to
			// array. Null entries are skipped, so a row's position in the adapter can differ from
			// x.
			for (int x = 0; x < tamano; x++) {
				if(array.get(x)!=null){
					if(!caratulaAlbum){
						if(muestraCanciones){
							try {
								if(idLista==null){
									listaStringMusica.add(
											new TextoAdaptadorGeneral(null, null, array.get(x), null, 2,false,false));
								}
								else{
									// The playing song is matched by its id, and only after
									// something has played. x is kept in cancionReproduciendo as
									// the index in array, not the adapter position.
									if(remoteService.getCancionSonando()==idLista.get(x)&&haReproducido){
										estaReproduciendoEnVista=true;
										cancionReproduciendo=x;
										listaStringMusica.add(
												new TextoAdaptadorGeneral(null, null, array.get(x), null, 2,false,true));
									}
									else{
										listaStringMusica.add(
												new TextoAdaptadorGeneral(null, null, array.get(x), null, 2,false,false));
									}
								}

							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
						else{
							listaStringMusica.add(
									new TextoAdaptadorGeneral(null, null, array.get(x), null, 2,true,false));
						}
					}
					else{							
						// For folders of photos, videos or covers, nothing is added when
						// muestraCanciones is false, but the name still goes into
						// listaEnVistaString.
						if(fotos){
							if(muestraCanciones){								 
								int numeroFotos=Multimedia.getListaConTamanosDeCarpetas().get(x);
								String numeroFotosString;
								// A count of exactly 1 uses the singular resource. For example, 1
								// gives "1 " + foto_mini and 3 gives "3 " + fotos_mini.
								if(numeroFotos==1){
									numeroFotosString=numeroFotos+" "+getString(R.string.foto_mini);
								}
								else{
									numeroFotosString=numeroFotos+" "+getString(R.string.fotos_mini);
								}

								listaStringMusica.add(
										new TextoAdaptadorGeneral(null, Multimedia.
												getPathsImagenesRecortada().get(x), array.get(x),
												numeroFotosString, 2,false,false));							
							}
						}
						else if(videos){
							if(muestraCanciones){
								listaStringMusica.add(
										new TextoAdaptadorGeneral(null,Multimedia.getPathsVideos().get(x),
												array.get(x),Multimedia.getTiempoVideos().get(x), 2,false,false));
							}
						}
						else if(caratulas){
							if(muestraCanciones){
								listaStringMusica.add(
										new TextoAdaptadorGeneral(null,Multimedia.getAlbumIdListaRecortada().get(x),
												array.get(x),Multimedia.getArtistasDeAlbumsSinRepetir().get(x),
												2,true,false));
							}
						}
						else{
							if(muestraCanciones){
								listaStringMusica.add(
										new TextoAdaptadorGeneral(null, null, array.get(x),
												Multimedia.getArtistasDeAlbumsSinRepetir().get(x)
												, 2,false,false));
							}
							else{
								listaStringMusica.add(
										new TextoAdaptadorGeneral(null, "", array.get(x),
												Multimedia.getArtistasDeAlbumsSinRepetir().get(x),
												2,true,false));
							}
						}
					}
					listaEnVistaString.add(array.get(x));
				}
			}

			// A tipoDeCarga outside -1 to 2 creates no adapter here, and the previous
			// adaptadorGeneral is reused.
			switch (tipoDeCarga){
			case -1:
				adaptadorGeneral = new AdaptadorGeneral(this,listaStringMusica,-1);
				break;

			case 0:
				adaptadorGeneral = new AdaptadorGeneral(this,listaStringMusica,0);
				break;

			case 1:
				adaptadorGeneral = new AdaptadorGeneral(this,listaStringMusica,1);
				break;

			case 2:
				adaptadorGeneral = new AdaptadorGeneral(this,listaStringMusica,2);
				break;
			}

			if(listView1ocupado){
				listView2.setAdapter(adaptadorGeneral);
				listView1ocupado=false;
			}
			else{							
				listView1.setAdapter(adaptadorGeneral);
				listView1ocupado=true;
			}

			// The first matching flag wins, so the top-level view of each group is tested before
			// its "songs of" view. Keys 9 to 15, 3, 2 and 34 share the saved-position lists with
			// menu parent ids. The per-artist, album, year and author lists are indexed by the
			// item that was tapped.
			if(artistasEnVista&&!cancionesArtista){
				recuperarPosicion(9);
			}
			else if(albumsEnVista&&!cancionesAlbum){
				recuperarPosicion(10);
			}
			else if(anoEnVista&&!cancionesAno){
				recuperarPosicion(11);
			}
			else if(cancionesEnVista){
				recuperarPosicion(12);
			}
			else if(autoresEnVista&&!cancionesAutor){
				recuperarPosicion(13);
			}
			else if(masEscuchadas){
				recuperarPosicion(14);
			}
			else if(misPreferidas){
				recuperarPosicion(15);
			}
			else if(carpetasFotosEnVista){
				recuperarPosicion(3);
			}
			else if(carpetasVideosEnVista){
				recuperarPosicion(2);
			}									
			else if(cancionesArtista){
				recuperarPosicionArtistas(artistaPulsado);
			}
			else if(cancionesAlbum){
				recuperarPosicionAlbumes(albumPulsado);
			}
			else if(cancionesAno){
				recuperarPosicionAno(anoPulsado);
			}
			else if(cancionesAutor){
				recuperarPosicionAutores(autorPulsado);
			}
			else if(equalizadorEnVista){
				recuperarPosicion(34);
			}
			else{
				posicionFondo=0;
			}

			adaptadorGeneral.cambiarFondo(posicionFondo);

			// This keeps a copy of the input, null entries included.
			almacenArray=new ArrayList<String>(array);
		}
	}

	private void recuperarPosicion(int parentId) {
		// Any failure here, such as no saved entry for this key, is swallowed: posicionFondo keeps
		// its previous value and the list is not scrolled. It scrolls whichever list view
		// listView1ocupado marks as busy, so callers must flip that flag before calling.
		try {
			posicionFondo=scrollPosicionSeleccionada.get(parentId).intValue();
			if(listView1ocupado){
				listView1.setSelectionFromTop
				(scrollPrimeraPosicionEnVista.get(parentId).intValue(),0);				
			}
			else{
				listView2.setSelectionFromTop
				(scrollPrimeraPosicionEnVista.get(parentId).intValue(),0);
			}
		} catch (Exception e) {
		}
	}

	private void recuperarPosicionArtistas(int position) {
		try {
			posicionFondo=scrollPosicionSeleccionadaArtistas.get(position).intValue();
			if(listView1ocupado){
				listView1.setSelectionFromTop
				(scrollPrimeraPosicionEnVistaArtistas.get(position).intValue(),0);
			}
			else{
				listView2.setSelectionFromTop
				(scrollPrimeraPosicionEnVistaArtistas.get(position).intValue(),0);
			}
		} catch (Exception e) {
		}
	}

	private void recuperarPosicionAlbumes(int position) {
		try {
			posicionFondo=scrollPosicionSeleccionadaAlbumes.get(position).intValue();
			if(listView1ocupado){
				listView1.setSelectionFromTop
				(scrollPrimeraPosicionEnVistaAlbumes.get(position).intValue(),0);
			}
			else{
				listView2.setSelectionFromTop
				(scrollPrimeraPosicionEnVistaAlbumes.get(position).intValue(),0);
			}
		} catch (Exception e) {
		}
	}

	private void recuperarPosicionAno(int position) {
		try {
			posicionFondo=scrollPosicionSeleccionadaAno.get(position).intValue();
			if(listView1ocupado){
				listView1.setSelectionFromTop
				(scrollPrimeraPosicionEnVistaAno.get(position).intValue(),0);
			}
			else{
				listView2.setSelectionFromTop
				(scrollPrimeraPosicionEnVistaAno.get(position).intValue(),0);
			}
		} catch (Exception e) {
		}
	}

	private void recuperarPosicionAutores(int position) {
		try {
			posicionFondo=scrollPosicionSeleccionadaAutores.get(position).intValue();
			if(listView1ocupado){
				listView1.setSelectionFromTop
				(scrollPrimeraPosicionEnVistaAutores.get(position).intValue(),0);
			}
			else{
				listView2.setSelectionFromTop
				(scrollPrimeraPosicionEnVistaAutores.get(position).intValue(),0);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Slides the flipper to the given child with the left-moving animations. Failures are ignored.
	 */
	private void efectoAvanzar(int numeroDeAvance){
		try {
			this.viewFlipper.setInAnimation(this, R.anim.view_transition_in_left);
			this.viewFlipper.setOutAnimation(this, R.anim.view_transition_out_left);
			this.viewFlipper.setDisplayedChild(numeroDeAvance);
		} catch (Exception e) {
		}
	}

	/**
	 * The same as efectoAvanzar, but with the right-moving animations, for going back.
	 */
	private void efectoRetroceder(int numeroDeAvance){
		try {
			this.viewFlipper.setInAnimation(this, R.anim.view_transition_in_right);
			this.viewFlipper.setOutAnimation(this, R.anim.view_transition_out_right);
			this.viewFlipper.setDisplayedChild(numeroDeAvance);
		} catch (Exception e) {
		}
	}

	private void sinEfectos(int numero){
		try {
			this.viewFlipper.setDisplayedChild(numero);
		} catch (Exception e) {
		}
	}
}
