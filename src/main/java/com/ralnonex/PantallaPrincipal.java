/*
 * Runs the main click-wheel screen of a media player. Touches on a drawn circular cursor are
 * turned into angular sectors, and crossing sectors moves the highlight in one of two alternating
 * ListViews held by a ViewFlipper; depending on which screen flags are set, it instead steps the
 * volume, seek position, theme or photo. A tap on the centre button goes through pulsadoDeBoton,
 * which opens the chosen entry, pushes its menu id on pila_parentId and loads the next list with
 * cargarListView. Button A walks that stack back, B and D skip or seek, C toggles play and pause,
 * and holding A or C jumps to the root menu or exits. Playback lives in a bound remote service
 * whose proxy is kept in the static remoteService; the player view is refreshed by polling it from
 * the updatesb loop and the accionarTiempo thread, and shared preferences record whether the
 * service is left playing and how many times the app was opened.
 */
package com.ralnonex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.caldenor.AjustesAleatorio;
import com.caldenor.AjustesRepetir;
import com.caldenor.Clicker;
import com.caldenor.EspacioLibre;
import com.caldenor.Fotos;
import com.caldenor.MisPreferidas;
import com.caldenor.ReproduciendoMusica;
import com.caldenor.Temas;
import com.caldenor.TemporizadorLuz;
import com.caldenor.Videos;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.seltavel.AdaptadorCaratulas;
import com.seltavel.AdaptadorGeneral;
import com.seltavel.TextoAdaptadorGeneral;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AdListener so that onReceiveAd can switch the layout and the touch geometry to the
 * ad-carrying variant once an ad arrives.
 */
public class PantallaPrincipal extends Activity implements AdListener {
	/**
	 * Used both as the preferences file name and as the boolean key inside it; true means the
	 * service was left playing when the app last exited.
	 */
	private static final String SERVICIO = "SERVICIO";
	/**
	 * Preferences file name and int key for the open counter that checkeoPublicidad reads and
	 * increments.
	 */
	private static final String USO = "USO";
	
	/** CONSTANTES QUE PERMITEN INDICAR EL TIPO DE CARGA EN LISTVIEW */
	private static final int PARENT_ID_DIRECTORIO_RAIZ = 0;
	/**
	 * Row kinds handed to TextoAdaptadorGeneral: CARGA_CON_INT rows carry a string resource id
	 * from the menu table, and CARGA_CON_STRING_Y_BITMAP rows carry text (and optionally an image
	 * source) built from media lists.
	 */
	private static final int CARGA_CON_INT = 1;
	private static final int CARGA_CON_STRING_Y_BITMAP = 2;
	/**
	 * Milliseconds the volume bar stays up after the finger lifts before
	 * cambiadorAutomaticoSeekBarVolumen switches back to the playback bar.
	 */
	private static final int TIEMPO_ESPERA_CAMBIADOR_SEEKBAR_VOLUMEN = 1200;
	/**
	 * Period in milliseconds between time-text refreshes that accionarTiempo sends while a song
	 * plays or is paused.
	 */
	private static final int TIEMPO_ESPERA_ACTUALIZAR_TIEMPO_REPRODUCCION = 1000;
	/**
	 * Milliseconds button C must stay held before apagarIpod stops playback and closes every
	 * activity.
	 */
	private static final int TIEMPO_ESPERA_APAGAR_SISTEMA = 1200;
	/**
	 * Milliseconds of no wheel movement after which the seek bar reverts to the playback bar.
	 */
	private static final int TIEMPO_ESPERA_CAMBIADOR_AVANZAR_RETROCEDER = 3000;
	/**
	 * Milliseconds B or D must stay held before a continuous fast-forward or rewind starts instead
	 * of a plain skip.
	 */
	private static final int TIEMPO_ESPERA_ANTES_DE_REBOBINAR = 800;
	/**
	 * Number of wheel steps through the song list that arm the letter-jump mode in
	 * avanzarSeleccion and retrocederSeleccion.
	 */
	private static final int NUMERO_AVANCES_SCROLL_RAPIDO = 15;
	
	/**
	 * Sizes of the sector tables created in crearInstancias; the eight-sector table is the one
	 * cortarCursorEnAngulos_Lenta fills and comprobarSituacion_Lenta reads.
	 */
	private static final int POSICIONES_TOTAL_LENTA = 8;
	private static final int POSICIONES_TOTAL_MEDIA = 16;
	private static final int POSICIONES_TOTAL_RAPIDA = 32;
	
	/**
	 * Static so the static eliminarNotificacion can reach it. It is null until onServiceConnected
	 * runs and again after onServiceDisconnected; onBackPressed treats null as "exit at once".
	 */
	private static IRemoteService remoteService = null;
	
	/**
	 * Recreated by crearInstancias on every onCreate and emptied in onDestroy.
	 */
	private static List<String> musicaArray = null;
	
	/**
	 * Scroll memory per menu id: scrollPosicionSeleccionada keeps the highlighted row and
	 * scrollPrimeraPosicionEnVista the first visible row. ponerACeroGuardadoScroll gives both one
	 * slot per table index, so a menu id can be used directly as index. These lists are static and
	 * vaciadoArraysScroll empties them on the exit paths.
	 */
	private static List<Integer> scrollPrimeraPosicionEnVista = null;
	private static List<Integer> scrollPosicionSeleccionada = null;
	/**
	 * Scroll memory for the song lists opened from a single artist, album, year or author. Each
	 * pair is indexed by the position of that group in its own list (artistaPulsado, albumPulsado
	 * and so on). llenarArrays adds one zero slot per group after media loading ends, and set() on
	 * these lists needs that slot to exist.
	 */
	private static List<Integer> scrollPrimeraPosicionEnVistaArtistas = null;
	private static List<Integer> scrollPosicionSeleccionadaArtistas = null;
	private static List<Integer> scrollPrimeraPosicionEnVistaAlbumes = null;
	private static List<Integer> scrollPosicionSeleccionadaAlbumes = null;
	private static List<Integer> scrollPrimeraPosicionEnVistaAno = null;
	private static List<Integer> scrollPosicionSeleccionadaAno = null;
	private static List<Integer> scrollPrimeraPosicionEnVistaAutores = null;
	private static List<Integer> scrollPosicionSeleccionadaAutores = null;

	
	/**
	 * Every PantallaPrincipal adds itself in onCreate and removes itself in onDestroy, so
	 * finishAll can close all live instances from any exit path.
	 */
	private static ArrayList<Activity> activities = new ArrayList<Activity>();
	/**
	 * Created once by bindService; a non-null value means a bind was already attempted and stops a
	 * second one.
	 */
	private RemoteServiceConnection conn = null;
	/**
	 * Sector from 1 to 8 the latest ring touch falls in, set by comprobarSituacion_Lenta.
	 */
	private int posicion=0;
	/**
	 * Row last tapped in a song list; the start runnable passes it to remoteService.play.
	 */
	private int posicionPulsada=0;
	/**
	 * Reference sector the current sector is compared with; getMovimiento uses the difference
	 * posicion minus this value.
	 */
	private int posicionConCandado=0;
	/**
	 * Net count of sector crossings in one direction within the current touch, kept between -2 and
	 * 2 by getMovimiento and reset on every ACTION_DOWN and ACTION_UP.
	 */
	private int movimiento=0;
	/**
	 * Index of the highlighted row in the list now shown. It is the position every centre tap,
	 * favourites action and scroll-memory save uses.
	 */
	private int posicionFondo=0;
	/**
	 * Steps taken in the current direction; reset to 0 whenever the wheel turns the other way.
	 */
	private int porcionesAvanzadas=0;
	/**
	 * Last visible row plus one, updated by the scroll listeners of both list views; when the
	 * highlight reaches it, avanzarSeleccion scrolls the list by one row.
	 */
	private int ultimaPosicionVisible=0;
	/**
	 * Screen timeout read in onResume and written back in onStop.
	 */
	private int configuracionTemporizador=0;
	/**
	 * Volatile because the reset thread started in onBackPressed writes it from outside the main
	 * thread.
	 */
	private volatile int controlPulsadoSalir=0;
	private int tamanoArrayMasEscuchadas=0;
	private int tamanoArrayMisPreferidas=0;
	/**
	 * Index into listaFotosDeCarpeta and listaThumbailsFotos of the photo on screen.
	 */
	private int posicionArrayFotos=0;
	/**
	 * Index of the theme on show. Indices up to 8 are handled as packaged resources, higher ones
	 * as paths loaded with Drawable.createFromPath.
	 */
	private int controlDeTemasRecursos=0;
	/**
	 * Menu id of the list on screen, as passed to cargarListView; -1 means a list that has no slot
	 * in the per-menu scroll memory.
	 */
	private int parentIdEnVista=0;
	private int tamanoTotalCarpetaFoto=0;
	/**
	 * Target position in milliseconds while the seek bar is active; a centre tap sends it to the
	 * service.
	 */
	private int tiempoTranscurrido=0;
	/**
	 * Consecutive seek steps taken; every three steps the jump size grows, and it is reset on
	 * release and when the target hits either end of the song.
	 */
	private int contadorAvanzarRetroceder=0;
	/**
	 * Stored shuffle, repeat and click-sound choices, read in onCreate and copied into scroll
	 * slots 17, 20 and 18 so the settings lists open on the current value.
	 */
	private int aleatorio=0;
	private int sonido=0;
	private int repetir=0;
	/**
	 * Hour, minute and second parts of the elapsed time (suffix I) and of the remaining time
	 * (suffix D), computed in actualizarTiempoCancion.
	 */
	private int horaI=0;
	private int restoHoraI=0;
	private int minutosI=0;
	private int restoMinutoI=0;
	private int segundoI=0;
	private int horaD=0;
	private int restoHoraD=0;
	private int minutosD=0;
	private int restoMinutoD=0;	
	private int segundoD=0;
	/**
	 * Row of the current list that holds the song the service plays; only meaningful while
	 * estaReproduciendoEnVista is true.
	 */
	private int cancionReproduciendo=0;
	/**
	 * Equalizer preset last applied, so a centre tap on the same preset does not apply it again.
	 */
	private int equalizadorUsado=0;
	/**
	 * Position of the artist, album, year or author tapped; indexes the matching per-group scroll
	 * memory lists.
	 */
	private int artistaPulsado=0;
	private int albumPulsado=0;
	private int anoPulsado=0;
	private int autorPulsado=0;
	/**
	 * Index into Multimedia.getPathsVideos() of the video that is playing or was last tapped.
	 */
	private int posicionDeVideoPulsada=0;
	/**
	 * Quadrant code returned by CalculosEnPlano for a ring press; 1 to 4 select buttons A to D and
	 * any other value is ignored.
	 */
	private int botonRuletaPulsado=0;
	
	/**
	 * Pieces of the elapsed and remaining time text rebuilt on every refresh.
	 */
	private String tiempoIzquierda="";
	private String segundosIzq="";
	private String minutosIzq="";
	private String segundosDrch="";
	private String minutosDrch="";
	private String tiempoDerecha="";
	/**
	 * Name of the artist, album, year or author last opened; button A writes it back to the title
	 * bar when leaving the player.
	 */
	private String artista=null;
	private String album=null;
	private String ano=null;
	private String autor=null;
	/**
	 * First letter the letter-jump mode will jump to next, and the letter shown before it; the
	 * second is used for the first step after the wheel changes direction.
	 */
	private String primeraLetraSeleccionadaCanciones="";
	private String apoyoPrimeraLetraSeleccionadaCanciones="";
	
	/**
	 * Chord length between the touch and the reference point, and the angle derived from it in
	 * calculoAngulo.
	 */
	private float distanciaPuntosTriangulo=0;
	private float resultadoAngulo=0.0f;;	
	
	/**
	 * Copy of the last string array loaded; button A reloads it to rebuild the song list after
	 * leaving the player.
	 */
	private List<String> almacenArray;
	
	/**
	 * Loading dialog shown by cargandoDatos while media lists are still being built.
	 */
	private DialogPersonalizado progressDialog;
	
	private SonidoRuletaYBoton click=null;
	private AudioManager audioManager=null;
	/**
	 * Holds whichever helper thread was started last by pulsadoLargoDeBotonesDelCursor or
	 * accionarTiempo; ACTION_UP interrupts it.
	 */
	private Thread thread=null;
	/**
	 * Helper threads kept so they can be interrupted: volume bar revert, seek bar revert,
	 * hold-to-exit, hold-to-menu and hold-to-add-favourite.
	 */
	private Thread threadCambiadorVolumen=null;
	private Thread threadAvanzarRetroceder=null;
	private Thread threadApagar=null;
	private Thread threadIrAMenu=null;
	private Thread threadAnadirAFavoritas=null;
	private Medidas medida=null;
	private NivelBateria nivel=null;
	private CalculosEnPlano calculo=null;
	private AdaptadorGeneral adaptadorGeneral=null;
	private ArraysNombres arraysNombres=null;
	private EntornoGrafico entornoGrafico=null;
	private Temas temas=null;
	private EspacioLibre espacioLibre=null;
	private TemporizadorLuz temporizador=null;
	private Clicker clicker=null;
	private ReproduciendoMusica reproduciendoMusica=null;
	private AdaptadorBBDD adaptadorBBDD=null;
	private Fotos fotos=null;
	private AjustesAleatorio ajustesAleatorio = null;
	private AjustesRepetir ajustesRepetir =null;
	private Videos videos=null;
	private ControlDeTemas controlDeTemas=null;
	private MisPreferidas misCancionesPreferidas=null;
	
	RelativeLayout adscontainer;
	View admobAds;
	private Context context;
	/**
	 * Main-thread handler on which start and updatesb run.
	 */
	private Handler handler = new Handler ();
	/**
	 * Thread waiting to start a held fast-forward or rewind; ACTION_UP interrupts it.
	 */
	private Thread threadRebobinar=null;
	private Thread entradaDeAnuncio=null;

	
	/**
	 * Set when a touch lands on the centre button and cleared if the finger moves onto the ring;
	 * if still set on ACTION_UP, pulsadoDeBoton runs.
	 */
	private boolean controlPulsadoBoton=false;
	/**
	 * True while the centre button is drawn pressed.
	 */
	private boolean imagenBotonPulsado=false;
	/**
	 * When true, the next guardarPosicion takes the current sector as the new reference.
	 */
	private boolean candado=false;
	/**
	 * botonX_pulsado marks the quadrant touched; clickLargoBotonX_pulsado is set once the press
	 * message has been handled and is what ACTION_UP acts on. Leaving the quadrant clears both
	 * through desactivarBotones.
	 */
	private boolean botonA_pulsado=false;
	private boolean botonB_pulsado=false;
	private boolean botonC_pulsado=false;
	private boolean botonD_pulsado=false;
	private boolean clickLargoBotonA_pulsado=false;
	private boolean clickLargoBotonB_pulsado=false;
	private boolean clickLargoBotonC_pulsado=false;
	private boolean clickLargoBotonD_pulsado=false;
	/**
	 * True while the root menu is shown; button A then only saves the scroll position.
	 */
	private boolean directorioRaiz=false;
	private boolean botonCursorCualquiera_pulsado=false;
	/**
	 * Direction of the last step, used to reset porcionesAvanzadas when the direction flips.
	 */
	private boolean avanza = false;
	private boolean retrocede = false;
	private boolean imagenFondoBlanco=false;
	/**
	 * Screen flags. Several are true at once when a song list is opened from a group (for example
	 * artistasEnVista with cancionesArtista), and pulsadoDeBoton, pulsadoBotonA and the wheel
	 * handlers branch on their combination.
	 */
	private boolean temaEnVista=false;
	private boolean espacioLibreEnVista=false;
	private boolean temporizadorLuz=false;
	private boolean clickerSonido=false;
	private boolean cargaListaString=false;
	private boolean artistasEnVista=false;
	private boolean albumsEnVista=false;
	private boolean cancionesEnVista=false;
	private boolean autoresEnVista=false;
	private boolean anoEnVista=false;
	/**
	 * True while the now-playing screen is shown.
	 */
	private boolean reprMusica=false;
	/**
	 * Set by startService so the service is started at most once per instance.
	 */
	private boolean servicioEmpezado=false;
	/**
	 * Passed as first argument to remoteService.play by the start runnable.
	 */
	private boolean reproduciendo=false;
	/**
	 * Set once a held fast-forward or rewind has started; releasing B or D then clears it instead
	 * of skipping a track.
	 */
	private boolean quieroAvanzarFF=false;
	private boolean quieroRebobinarRW=false;
	/**
	 * Set after a play or pause toggle; keeps the accionarTiempo loop alive while the song is
	 * paused.
	 */
	private boolean pause=false;
	/**
	 * True while the volume bar replaces the playback bar; wheel steps then change volume.
	 */
	private boolean seekBarSonido=false;
	/**
	 * Toggled on each volume step and read after the revert delay: the bar reverts only if it is
	 * true then.
	 */
	private boolean threadSeekBarVolumenBoton=false;
	/**
	 * Set while A or C is held and a hold thread is waiting; desactivarBotones cancels that
	 * thread.
	 */
	private boolean quieroApagar=false;
	private boolean quieroIrAMenu=false;
	private boolean cancionesArtista=false;
	private boolean cancionesAlbum=false;
	private boolean cancionesAno=false;
	private boolean cancionesAutor=false;
	/**
	 * True when the player was reached from the now-playing entry or shuffle, so leaving it
	 * returns to the root menu.
	 */
	private boolean ahoraSuena=false;
	private boolean masEscuchadas=false;
	private boolean misPreferidas=false;
	private boolean misPreferidasReproduciendo=false;
	/**
	 * True while the centre button stays pressed; the favourites thread checks it after its delay.
	 */
	private boolean pulsadoDeBotonCentral=false;
	/**
	 * Favourites state: a hold is pending, the hold just finished, and which action (add or
	 * remove) the handler reports.
	 */
	private boolean quieroGuardarFavoritas=false;
	private boolean anadidoAFavoritos=false;
	private boolean anadiendo=false;
	private boolean eliminando=false;
	private boolean fotosEnVista=false;
	private boolean haReproducido=false;
	private boolean ajustesAleatorioEnVista=false;
	private boolean ajustesRepetirEnVista=false;
	private boolean videoEnReproduccion=false;
	private boolean carpetasFotosEnVista=false;
	private boolean carpetasVideosEnVista=false;
	private boolean crearCaratula=false;
	private boolean seekAvanzarRetrocede=false;
	private boolean heRotadoSeekBarAvanzaRetrocede=false;
	private boolean threadAvanzarRetrocede=false;
	private boolean cambiarDeSeekBar=false;
	/**
	 * True between onResume and onPause; the updatesb loop only updates the screen while it is
	 * true.
	 */
	private boolean iDroidEnVista=true;
	/**
	 * Whether the song is shown as paused; flipped on every play or pause toggle.
	 */
	private boolean pauseCancion=true;
	private boolean musicaEnVista =false;
	/**
	 * Alternates between the two theme icon slots so each change animates from one slot to the
	 * other.
	 */
	private boolean viewFlipperTemasUnoOcupado=false;
	private boolean eliminandoTema=false;
	/**
	 * True when listView1 holds the current adapter. Every cargarListView puts the new adapter on
	 * the other list view and flips this flag, so the two lists alternate.
	 */
	private boolean listView1ocupado=false;
	/**
	 * When true, the next cargarListView slides forward; callers that animate themselves clear it
	 * first.
	 */
	private boolean intentoAvanzarEnMenu=false;
	private boolean cancionesAleatorias=false;
	/**
	 * Value of the SERVICIO preference read in onCreate.
	 */
	private boolean  servicioReproduciendo=false;
	/**
	 * True between onResume and onStop; onTouchEvent ignores touches outside that window.
	 */
	private boolean haArrancadoLaApp=false;
	private boolean equalizadorEnVista=false;
	private boolean equalizadorCargado=false;
	/**
	 * Set once a held C starts the exit, so the C release that follows does not toggle playback.
	 */
	private boolean detenerBoton=false;
	/**
	 * Set after returning from the search screen so the next onStart skips its refresh once.
	 */
	private boolean reproduciendoBusquda=false;
	/**
	 * Exit flag read by the background loops in this class to stop waiting.
	 */
	private boolean saliendo=false;
	private boolean haAvanzadoRetrocedidoSeekBarAvanzarEnCancion=false;
	/**
	 * True while only the cover is shown on the player screen (flipper child 7).
	 */
	private boolean caratulaSola=false;
	/**
	 * Chosen on exit; when false, onDestroy ends the process with System.exit.
	 */
	private boolean seQuedaElServicioReproduciendo=false;
	private boolean haAvanzadoRetrocedidoVideo=false;
	private boolean muestraCargandoDatos=false;
	private boolean modoPublicidadActivado=false;
	/**
	 * Result of bindService; onDestroy only unbinds when it is true.
	 */
	private boolean isConectadoAlServicio=false;
	/**
	 * Set by cargarListView when a row of the list it builds matches the song the service plays.
	 */
	private boolean estaReproduciendoEnVista=false;
	/**
	 * Letter-jump state: step counter, letter-change counter, the mode itself and the direction of
	 * the last step.
	 */
	private boolean hasAvanzadoScrollRapido=false;
	private int controlAvancesScrollRapido=0;
	private int controlNumeroCambiosDeLetra=0;
	private boolean avanzamosPorLetras=false;
	private boolean retrocedoSrollRapido=false;
	private boolean avanzoScrollRapido=false;

	/**
	 * Rows of a menu list built from the table; the adapter reads this list.
	 */
	private List<TextoAdaptadorGeneral> listaActual=null;
	/**
	 * Rows of a list built from strings (songs, groups, folders).
	 */
	private List<TextoAdaptadorGeneral> listaStringMusica=null;
	/**
	 * Parallel menu tables from ArraysNombres: index i gives the entry's id, its string resource
	 * and its parent menu id.
	 */
	private List<Integer> id=null;
	private List<Integer> nombre=null;
	private List<Integer> parent_id=null;
	/**
	 * String resource ids of the rows on screen, in row order; pulsadoDeBoton maps the highlighted
	 * one back to a menu id.
	 */
	private List<Integer> listaEnVistaInt=null;
	/**
	 * Texts of the rows on screen, in row order; null entries of the source array are left out.
	 */
	private List<String> listaEnVistaString=null;
	/**
	 * Navigation stack of menu ids; the root id stays at the bottom and the top is the list on
	 * screen.
	 */
	private List<Integer> pila_parentId=null;
	/**
	 * Song indices of the rows in the current song list, parallel to its rows; it also becomes the
	 * play queue through ListaMusica.
	 */
	private List<Integer> idListaMusica=null;
	/**
	 * Holds a copy of the song order while shuffle is set up.
	 */
	private List<Integer> idListaMusicaApoyo=null;
	private List<String> listaCancionesArtista=null;
	private List<String> listaCancionesAlbums=null;
	private List<String> listaCancionesAno=null;
	private List<String> listaCancionesAutores=null;
	private List<String> listaCancionesMasEscuchadas=null;
	private List<String> listaCancionesMisPreferidas=null;
	/**
	 * Paths and thumbnail ids of the photos in the opened folder, in the same order.
	 */
	private List<String> listaFotosDeCarpeta=null;
	private List<Integer> listaThumbailsFotos=null;
	
	/**
	 * Upper angle limits of each sector, in radians.
	 */
	float[] anguloMaxPorcionLenta=null;
	float[] anguloMaxPorcionMedia=null;
	float[] anguloMaxPorcionRapida=null;
	
	/**
	 * The two list views inside the flipper that take turns showing the current list.
	 */
	private ListView listView1;
	private ListView listView2;
	private ViewFlipper viewFlipper;
	private RelativeLayout relativeTotal;
	/**
	 * Preferences file holding the SERVICIO flag.
	 */
	private SharedPreferences servicioEnReproduccion;
	private Vibrator vibrador=null;
	private int tiempoDeActualizacion=1000;
	AdView adview=null;
	private Equalizer equalizer;
	private SharedPreferences numeroUso;	
	
	/**
	 * Keeps the service proxy in the static remoteService for the lifetime of the connection.
	 */
	class RemoteServiceConnection implements ServiceConnection {

		public void onServiceConnected(ComponentName className, IBinder boundService) {
			// asInterface wraps the binder in the AIDL proxy used by every remoteService call.
			remoteService = IRemoteService.Stub.asInterface(boundService);
		}

		public void onServiceDisconnected(ComponentName className) {
			remoteService = null;
		}
	}
	
	//********************RECEPTOR QUE HACE LA COMPROBACION DE LA CAPACIDAD DE LA BATERIA****************************************
	public class NivelBateria extends BroadcastReceiver{

		public void onReceive (Context context, Intent intent){
			// The level is passed on as a percentage and compared with 100; EXTRA_PLUGGED is 0
			// when no charger is connected.
			int nivel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);//valor de la carga en porcentaje	
			int carga = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			//si no hay cable de carga
			if (carga==0)
				entornoGrafico.cambioDeImagen(nivel);
			else
				//si no lleva plena carga con cable enchufado
				if (nivel!=100)
					entornoGrafico.imagenBateria(R.drawable.bateria_cargando);
				else
					entornoGrafico.cambioDeImagen(nivel);
		}
	}
	
	/**
	 * Builds helpers, the menu and the scroll memory, loads the root list, then starts or binds
	 * the playback service according to whether it is already running and was left playing.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Registers this instance so finishAll can close it.
		activities.add(this);
		
		context = getApplicationContext();
		relativeTotal = (RelativeLayout) findViewById(R.id.fondo_carcasa);
		
		// Sets the default handler for uncaught exceptions on every thread of the process.
		Thread.setDefaultUncaughtExceptionHandler(new DetectarExcepciones(this));
		
		getWindow().getAttributes().windowAnimations = R.style.Fade;
				
		String seleccionMusica="";
		Bundle bundle=getIntent().getExtras();
		
		// The SERVICIO flag was written on the last exit and decides below whether to go straight
		// to the now-playing view.
		servicioEnReproduccion= getSharedPreferences(SERVICIO, Context.MODE_PRIVATE);
		servicioReproduciendo=servicioEnReproduccion.getBoolean(SERVICIO, false);
		
		// Must run before any step that adds to the lists, the stack or the angle table.
		crearInstancias();
		controlDeTemas=new ControlDeTemas(context);
		listView1 = (ListView) findViewById(R.id.lista1);
		listView2 = (ListView) findViewById(R.id.lista2);
		
		// Hardware volume keys act on the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC); //EL KEYPRESS SOLO ACTUA SOBRE EL SONIDO MUSICA
		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);		
		calculo=new CalculosEnPlano(context);
		medida=new Medidas(context);
		// Computes the cursor centre for the layout without ads; onReceiveAd switches to the ad
		// layout later.
		medida.coordenadasEjeCursorSinPublicidad();
		arraysNombres=new ArraysNombres();
		temas=new Temas(this, context);
		espacioLibre = new EspacioLibre(this, context);		
		temporizador =new TemporizadorLuz(context);
		clicker=new Clicker(context);
		ajustesAleatorio = new AjustesAleatorio(context);
		ajustesRepetir =new AjustesRepetir(context);
		reproduciendoMusica = new ReproduciendoMusica(this, context);
		misCancionesPreferidas = new MisPreferidas(this, context);
		// Stored choices are read and applied to their helpers; ponerACeroGuardadoScroll below
		// copies them into scroll slots, so these reads must come first.
		sonido=clicker.getPreferenciasSonido();
		clicker.setSonidoActivado(sonido);
		aleatorio=ajustesAleatorio.getPreferenciasAleatorio();
		ajustesAleatorio.setAleatorioActivado(aleatorio);
		repetir=ajustesRepetir.getpreferenciasRepetir();
		ajustesRepetir.setRepetirActivado(repetir);
		ponerACeroGuardadoScroll();
		
		click=new SonidoRuletaYBoton(context);		
		//poso el cursor al principio
		cortarCursorEnAngulos_Lenta();		
		// The flipper holds the list views and the other screens; EntornoGrafico needs it to draw
		// them.
		viewFlipper=(ViewFlipper)findViewById(R.id.viewFlipper);
		entornoGrafico=new EntornoGrafico(this, context, viewFlipper);
		adaptadorBBDD=new AdaptadorBBDD(context);
		fotos=new Fotos(this, context);
		videos=new Videos(this, context);

		entornoGrafico.cargarGraficos();
		
		entornoGrafico.setTextoBarraPrincipal(R.string.idrod_music);
		
		// Replaces the empty lists from crearInstancias with the menu tables, which cargarListView
		// filters by parent id.
		id=arraysNombres.getId();
		nombre=arraysNombres.getNombre();
		parent_id=arraysNombres.getParentId();		
		
		// Pushes the root parent id, PARENT_ID_DIRECTORIO_RAIZ, as the bottom of the
		// navigation stack. pila_parentId is declared null, so it must exist by this point.
		pila_parentId.add(PARENT_ID_DIRECTORIO_RAIZ);
		
		// CARGA DE LA LISTVIEW PRINCIPAL
		cargarListView(false, PARENT_ID_DIRECTORIO_RAIZ, null, false, false, false, false, -1, null);
		
		// Ad container and view; only used when checkeoPublicidad decides to request an ad.
		adscontainer=(RelativeLayout) findViewById(R.id.batery1);
		admobAds = findViewById(R.id.batery);
		
		//Check si el servicio esta en ejecucion
		boolean isActivo=ChecksDispositivo.isMiServicioEnEjecucion(context);
		// Counts this open and, from the third open on, starts waiting to request an ad.
		checkeoPublicidad(servicioReproduciendo);
		
		// Three paths: service running and left playing, then bind and show the player; service
		// running but not playing, or not running, then the launch intent must carry "musica" as
		// its "musica" extra and the service is bound (and started when it was not running).
		if (isActivo){
			if (servicioReproduciendo){
	        	bindService();
	        	haReproducido=true;
	        	cambiarAAhoraSuena();
	        	EntornoGrafico.setCambioEstadoReproductor(true);
				}
        	else
        		if (!servicioReproduciendo){
	        		// finish() only schedules the close, so the setup below still runs when the
	        		// extra does not match.
	        		if (bundle != null)	       	        
	 		            seleccionMusica = bundle.getString("musica");
	 		        if ( !"musica".equals(seleccionMusica) )
	 		        	finish();
	        		comprobarConexionDeCable();
	        		if (!isActivo)
	        			startService();
	        		bindService();
	        		}
		}
		else{
			if (bundle != null)
				seleccionMusica = bundle.getString("musica");
			if ( !"musica".equals(seleccionMusica) )
				finish();
			comprobarConexionDeCable();
			startService();
			bindService();
        }	
		
		// Both listeners record the last visible row plus one, which avanzarSeleccion compares
		// with posicionFondo to decide when to scroll.
		listView1.setOnScrollListener(new AbsListView.OnScrollListener(){
    		
    		public void onScrollStateChanged(AbsListView view, int scrollState) {
    		}
    		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    			ultimaPosicionVisible = view.getLastVisiblePosition()+1;   
    		}
    	});
		
			// Disabled so the list views do not react to touches; selection changes only come from
			// the wheel code.
			listView1.setEnabled(false);
			
			listView2.setOnScrollListener(new AbsListView.OnScrollListener(){
	    		
	    		public void onScrollStateChanged(AbsListView view, int scrollState) {
	    		}
	    		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	    			ultimaPosicionVisible = view.getLastVisiblePosition()+1;   
	    		}
	    	});
		    listView2.setEnabled(false);
		    
		    
		    entornoGrafico.cargarRecurso();       
		    
	}
	
	/** ARRANCA LA REPRODUCCION EN EL SERVICIO Y LA ACTUALIZACION
	 *  DE LAS BARRAS DE TIEMPO
	 */
	Runnable start = new Runnable(){
		
		// Posted by reproduccion: plays posicionPulsada, syncs the play icon, starts the time
		// thread and adds one more updatesb loop.
		public void run() {
			try {
				remoteService.play(reproduciendo, posicionPulsada);
				if (pauseCancion)
					setIconoReproduciendo();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			accionarTiempo();
			handler.post(updatesb);
		}	
	};
	
	/**
	 *HILO QUE HACE LOS CALCULOS DE LAS BARRAS DE TIEMPO 
	 */
	Runnable updatesb=new Runnable(){
		
		public void run() {
			// Screen updates happen only while the player screen is showing and the service is
			// connected, but the loop keeps re-posting either way.
			if (iDroidEnVista && musicaEnVista){
				// Nothing is read until the service is bound and a song is on the player or the
				// service was left playing.
				if (remoteService != null && (reprMusica || servicioReproduciendo)){
					try {
						reproduciendoMusica.setProgresoSeekBar(remoteService.getPosition());
						reproduciendoMusica.setMaxSeekBar(remoteService.getDuration());
						// The service raises this flag on a track change; the cover, title and
						// counter are refreshed once and the flag is cleared so the next tick
						// skips that work.
						if (remoteService.isCambioDeCancion()) {
							//si se avanza/retrocede en cancion actualizo la seekbar a la posicion nueva								
							if (seekAvanzarRetrocede)
								cambiarSeekBarAvanzarRetroceder();
							// The service returns a song index, and the Multimedia lists are all
							// indexed by that same song index.
							reproduciendoMusica.setImagenCaratula(Long.valueOf(Multimedia.getAlbumIdLista().get(remoteService.getCancionSonando())), Multimedia.getListaAlbumNombre().get(remoteService.getCancionSonando()), Multimedia.getListaArtistaNombre().get(remoteService.getCancionSonando()));								
							reproduciendoMusica.setTextoCancion(Multimedia.getListaNombreCancion().get(remoteService.getCancionSonando()));								
							try {
								// The counter reads as "n de total", with the 1-based current
								// position and the queue size.
								reproduciendoMusica.setTextoCancionesRestantes(String.valueOf((remoteService.getCancionSonandoParaContador()+1) + " " + getResources().getString(R.string.de) + " " + remoteService.tamanoLista()));
							} catch (RemoteException e) {
								e.printStackTrace();
							}
							
							remoteService.setCambioDeCancion(false);
						}	
						actualizarTiempoCancion();
						try {
							reproduciendoMusica.setTextoCancionesRestantes(String.valueOf((remoteService.getCancionSonandoParaContador()+1) + " " + getResources().getString(R.string.de) + " " + remoteService.tamanoLista()));
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}		
			}
			// Re-posts itself every 80 ms until onDestroy removes it. Every extra post (for
			// example each run of start) adds another loop.
			handler.postDelayed(updatesb, 80); 
		}
	};
	
	/**
	 * Two back presses within 3.5 s exit; each press starts a thread that resets the counter after
	 * that time. Trace: press 1 gives 1 and nothing happens, press 2 gives 2 and the exit runs, a
	 * third quick press gives 3 and is ignored. With no service proxy, one press exits.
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
		
		// No proxy means nothing can be playing, so the not-playing flag is stored and every
		// activity is closed.
		if (remoteService==null){
			guardarServicioNoReproduciendo(); 
			saliendo=true;
			finishAll();
		} else if (controlPulsadoSalir == 2 ){		 
			// If music loading is still running, it is cancelled first; otherwise both branches do
			// the same.
			if (Multimedia.getRunMusica()){
				Multimedia.cancelarCargaMultimedia();
				try {
					// Playing: the flag is stored so the service keeps playing and onDestroy skips
					// System.exit. Not playing: scroll memory is cleared, the notification removed
					// and the service stopped.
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

	/**
	 * Refreshes the player view when it is shown, except once right after returning from search,
	 * when reproduccion has just updated it.
	 */
	public void onStart(){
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
		// The screen timeout read here is written back in onStop, and the one chosen in the app
		// is applied again while it is in front.
		configuracionTemporizador = temporizador.getTiempoPreestablecidoUsuario();
		// Applies the timeout chosen in the app while it is in front.
		temporizador.establecerTiempo(temporizador.getIndiceTiempo());
		// A new receiver each time; for the sticky battery intent, registering delivers the
		// current state at once.
		nivel = new NivelBateria();
		registerReceiver(nivel, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		super.onResume();
	}

	public void onPause(){
		// Unregisters the instance created in the matching onResume.
		unregisterReceiver(nivel);	
		iDroidEnVista=false;
		super.onPause();
	}

	public void onStop(){
		haArrancadoLaApp=false;
		temporizador.setTiempoLuzPantallaPreestablecido(configuracionTemporizador);
		super.onStop();
	}
	
	/**
	 * Stops the refresh loop and ad, releases views, lists and the database, unbinds, and ends the
	 * process unless the service is meant to keep playing.
	 */
	public void onDestroy(){    	
		saliendo = true;
		// Removes pending posts of updatesb; every loop started by a post stops with it.
		handler.removeCallbacks(updatesb);
		detenerThreadHaCambiadoDeAnuncio();
		
        // Detaching the view tree lets its views and drawables be collected.
        if (relativeTotal != null){
        	relativeTotal.removeAllViews();
        	relativeTotal = null;
        }
		
        click.limpiarBuffer();
        
    	// Static lists outlive the activity, so they are emptied here.
    	if (!AdaptadorCaratulas.checks.isEmpty()){
    		AdaptadorCaratulas.checks.clear();
    	}
    	if (!musicaArray.isEmpty()){
    		musicaArray.clear();
    	}
		ListaMusica.aleatoria = false;
		// Closes the database helper opened for this screen.
		adaptadorBBDD.cerrar();

		//apagando la publicidad
		if (adview!=null) {
			// The listener is removed before destroy so no callback reaches this activity
			// afterwards.
			adview.setAdListener(null);
			adview.destroy();
			adscontainer.removeView(admobAds);
			}

        unbindDrawables(findViewById(R.id.fondo_carcasa));
        activities.remove(this);

        // Only unbinds when the bind call succeeded.
        if (isConectadoAlServicio){
        	unbindService(conn);
        }
        
		// When the service is not left playing, the load flags are reset and System.exit ends the
		// process, so the lines after it only run when the service keeps playing.
		if (!seQuedaElServicioReproduciendo){
			Multimedia.establecerATrueCargas();
			ChecksDispositivo.isMiServicioEnEjecucion(context);
			saliendo=true;
			System.exit(0);
	    }
		System.gc();
		super.onDestroy();
	}

	/**
	 * Calls finish on every registered instance; each one leaves the list in its own onDestroy,
	 * which runs later.
	 */
	public static void finishAll() 
	{
		for(Activity activity : activities) 
		{
			activity.finish();
		}      
	}

	/**
	 * Walks the tree depth first, clearing background callbacks so drawables hold no reference to
	 * views.
	 */
	private void unbindDrawables(View view){

		if (view.getBackground() != null){
			view.getBackground().setCallback(null);
		}

		if (view instanceof ViewGroup){
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup)view).getChildAt(i));
			}
			// AdapterView subclasses throw UnsupportedOperationException from removeAllViews, so
			// that case is ignored.
			try {
				((ViewGroup)view).removeAllViews();
			} catch (UnsupportedOperationException ex){

			}
		}

	}
	
	   /**
	    * Any exception, including one from a null proxy, is ignored.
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
			// Only exit paths call this; the next onCreate refills fresh lists.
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
		
		/**
		 * commit writes synchronously, so the flag is stored before the activities close.
		 */
		private void guardarServicioNoReproduciendo(){
			seQuedaElServicioReproduciendo=false;
			SharedPreferences.Editor editor = servicioEnReproduccion.edit();
			editor.putBoolean(SERVICIO,false);
			editor.commit();
		}
		
		private void guardarServicioReproduciendo(){
			seQuedaElServicioReproduciendo=true;
			SharedPreferences.Editor editor=servicioEnReproduccion.edit();
			editor.putBoolean(SERVICIO,true);
			editor.commit();
		}
		
		/**
		 * Ads start off. Opens with counter 0 or 1 are counted (unless the service was left
		 * playing); from 2 on an ad is requested. Trace: first open stores 1, second stores 2,
		 * third sees 2 and requests an ad. A negative counter also requests one.
		 */
		private void checkeoPublicidad(boolean servicio){
			modoPublicidadActivado = false;
			Medidas.setPublicidadActiva(modoPublicidadActivado);
			numeroUso = getSharedPreferences(USO, Context.MODE_PRIVATE);
			int numeroAperturas = numeroUso.getInt(USO,0);
			if (numeroAperturas < 2 && numeroAperturas > -1){
				if (servicio==false){
					guardarNumeroUso(numeroAperturas+1);
				}
			} else {
				lanzarPublicidadCuandoTermineMultimedia();
			}
		}
		
		/**
		 * The handler is created on the main thread, so the ad is loaded there once the polling
		 * thread reports video loading finished.
		 */
		private void lanzarPublicidadCuandoTermineMultimedia(){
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
					// Polls every 3 s and gives up when the activity starts exiting.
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
		
		/**
		 * Stores the new open count in the USO preferences.
		 */
		private void guardarNumeroUso(int numeroDeUso){
			SharedPreferences.Editor editor=numeroUso.edit();
			editor.putInt(USO,numeroDeUso);
			editor.commit();
		}

	    private synchronized void vibrar(long duration){
	    	// The vibrator service is fetched on first use only.
	    	if (vibrador==null){
	    		vibrador=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
	    	}
			vibrador.vibrate(duration);
		}
	    
	    /**
	     * Ignored outside the onResume to onStop window. DOWN decides between centre button and
	     * ring quadrants by distance from the cursor centre, MOVE turns ring rotation into steps,
	     * UP performs the pending tap or releases a hold.
	     */
	    public boolean onTouchEvent(MotionEvent e){
	    	if (haArrancadoLaApp){
	    		switch (e.getAction()){
	    		case MotionEvent.ACTION_DOWN:
	    			// Each touch starts counting crossings from zero.
	    			movimiento = 0;
	    			calculo.set_pulsadoX(e.getRawX());
	    			calculo.set_pulsadoY(e.getRawY());
	    			haAvanzadoRetrocedidoVideo=false;

	    			// Within the button radius: centre press, which may start the
	    			// hold-to-favourite timer.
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
	    				// Between button and cursor radius: the quadrant mapping depends on
	    				// whether the ad layout is active.
	    				if (modoPublicidadActivado){
	    					botonRuletaPulsado = calculo.pulsadoBotonesCursorConPublicidad();
	    				} else {
	    					botonRuletaPulsado = calculo.pulsadoBotonesCursorSinPublicidad();
	    				}

	    				switch (botonRuletaPulsado){
	    				case 1:
	    					botonA_pulsado=true;
	    					botonCursorCualquiera_pulsado=true;
	    					// Each quadrant press posts a message that marks the click and starts
	    					// that button's hold timer.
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
	    			// Releasing during letter jumps applies the chosen row to the list.
	    			if (avanzamosPorLetras){
	    				avanzamosPorLetras = false;
	    				scrollAPosicionDeterminada(posicionFondo);
	    			}
	    			pulsadoDeBotonCentral = false;
	    			/*******Guardo en favoritos un id al salir del botón central*******/
	    			if (quieroGuardarFavoritas){
	    				// Releasing before the favourites delay interrupts that thread, which
	    				// cancels the add or remove.
	    				detenerThreadGuardarFavoritos();
	    				quieroGuardarFavoritas = false;    			
	    			}
	    			/*******************************************************************/
	    			if (entornoGrafico.isMarcoTransparenteActivado()){
	    				entornoGrafico.desActivarMarcoTransparente();
	    				entornoGrafico.borrarLetraScrollRapido();
	    			}
	    			if (hasAvanzadoScrollRapido){
	    				hasAvanzadoScrollRapido = false;
	    			}
	    			// Letter-jump counters restart with each touch.
	    			controlAvancesScrollRapido = 0;
	    			controlNumeroCambiosDeLetra = 0;
	    			// The next spin of the seek bar starts again with the smallest jump.
	    			if (seekAvanzarRetrocede){
	    				contadorAvanzarRetroceder=0;
	    			}
	    			if (tiempoDeActualizacion < 1000){
	    				tiempoDeActualizacion=1000;
	    			}
	    			//Parada del detectado de SeeBar Volumen
	    			if (seekBarSonido){
	    				// After a volume change, the bar reverts to playback after a short delay.
	    				detenerThreadCambiadoAutomatico();
	    				threadSeekBarVolumenBoton=true;
	    				cambiadorAutomaticoSeekBarVolumen();
	    			}
	    			// After turning the seek bar, the revert to playback is scheduled;
	    			// cambiarDeSeekBar allows it.
	    			if (heRotadoSeekBarAvanzaRetrocede){
	    				cambiarDeSeekBar=true;
	    				cambiadorAutomaticoSeekBarAvanzarRetroceder();
	    				heRotadoSeekBarAvanzaRetrocede=false;
	    			}
	    			/*********Paramos Los Threads*******/    			    			
	    			if (thread!=null){
	    				// Interrupts whichever helper thread was stored last and any pending seek
	    				// start.
	    				thread.interrupt();	    				
	    			}
	    			if (threadRebobinar!=null){
	    				threadRebobinar.interrupt();
	    			}  
	    			/**************************************/
	    			adaptadorGeneral.notifyDataSetChanged();
	    			// Touch state is cleared for the next gesture.
	    			movimiento = 0;
	    			porcionesAvanzadas = 0;
	    			if (imagenBotonPulsado){
	    				entornoGrafico.botonSinPulsar();
	    				imagenBotonPulsado=false;
	    			}
	    			// A centre tap acts on release: pulsadoDeBoton runs on the highlighted row.
	    			if (controlPulsadoBoton){
	    				controlPulsadoBoton = false;
	    				pulsadoDeBoton(posicionFondo);
	    				if (clicker.getSonidoActivado()){
	    					click.reproducirRuleta();
	    				}
	    			}
	    			// A quadrant tap acts on release, only if the click flag is still set; leaving
	    			// the quadrant while held clears it.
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
	    			desactivarBotones();
	    			break;

	    		// MOVE updates the touch point; dentroDeCirculo decides whether it is on the ring
	    		// and counts steps.
	    		case MotionEvent.ACTION_MOVE: 
	    			calculo.set_pulsadoX(e.getRawX());
	    			calculo.set_pulsadoY(e.getRawY());
	    			dentroDeCirculo();  			
	    			break;
	    		} 
	    	}
	    	// Returns true to keep receiving the rest of the gesture.
	    	return true; 
	    }

	    /**
	     * The thread sends its message at once; the handler runs on the main thread, marks the
	     * click for the first pressed quadrant in A to D order and calls cursorPulsado, which
	     * starts that button's hold timer.
	     */
	    private void pulsadoLargoDeBotonesDelCursor(){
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
	    	// Also cancels a pending hold-to-exit or hold-to-menu thread, so releasing or sliding
	    	// off A or C stops those actions.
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
	    	// A: hold returns to the root menu, but only when not already at root or when the
	    	// now-playing entry is shown. B and D: hold seeks the song or the video. C: hold
	    	// exits.
	    	switch(pulsado){
	    	case 'A': 
	    		entornoGrafico.imagenBotonCursorPulsadoA();
	    		quieroIrAMenu=true;
	    		if(parentIdEnVista != PARENT_ID_DIRECTORIO_RAIZ || ahoraSuena == true){
	    			irAMenuPrincipal();
	    		} 
	    		break;
	    	case 'B':
	    		entornoGrafico.imagenBotonCursorPulsadoB();
	    		if (videoEnReproduccion){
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

	
	
	/**
	 * After the hold delay, if B or D is still held, the service is told to seek forward (causa 1)
	 * or back (causa 2). Both quieroAvanzarFF and quieroRebobinarRW are set so the following B or
	 * D release skips the track change.
	 */
	private void avanzarRetrocederMusica(final int causa){ //causa 1: avanzar musica, causa 2: retroceder musica
		threadRebobinar = new Thread() {
			public void run() {
				try {
					tiempoDeActualizacion = 40;
					// ACTION_UP interrupts this thread; the InterruptedException from sleep lands
					// in the empty catch, which is how a short tap cancels the seek.
					Thread.sleep(TIEMPO_ESPERA_ANTES_DE_REBOBINAR); // Tiempo de espera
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
	 * Same delay and check as the music version, but seeks the inline video;
	 * haAvanzadoRetrocedidoVideo stops the release from switching to another video.
	 */
	private void avanzarRetrocederVideo(final int causa){ //causa 1: avanzar video, causa 2: retroceder video
		threadRebobinar = new Thread() {
			public void run() {
				try {
					Thread.sleep(TIEMPO_ESPERA_ANTES_DE_REBOBINAR); // Tiempo de espera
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
						haAvanzadoRetrocedidoVideo = true;
					}
				}catch( Exception e ) {
				}
			}
		};
		threadRebobinar.start();
	}
	
	
	/**
	 * After the hold delay with C still held, scroll memory is cleared, playback and its
	 * notification stop, the not-playing flag is stored and every activity closes.
	 */
	private void apagarIpod(){
		threadApagar = new Thread() {
			public void run() {
				try {
					Thread.sleep(TIEMPO_ESPERA_APAGAR_SISTEMA); // Tiempo de espera
					if(clickLargoBotonC_pulsado){
						vaciadoArraysScroll();
						// Stops pulsadoBotonC from toggling playback on the release that follows.
						detenerBoton = true;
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
	
	/**
	 * The handler is created on the main thread; after 1.2 s with A still held, menuPrincipal runs
	 * there.
	 */
	private void irAMenuPrincipal(){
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
	 * Resets navigation to the root: the stack keeps only the root id, any video stops, the root
	 * list loads with a backward slide and every screen flag is cleared.
	 */
	private void menuPrincipal(){
		if(!pila_parentId.isEmpty()){
			pila_parentId.clear();
		}
		pila_parentId.add(PARENT_ID_DIRECTORIO_RAIZ);
		if(seekAvanzarRetrocede){
			cambiarSeekBarAvanzarRetroceder();
		}
		intentoAvanzarEnMenu = false;
		// The flipper child is picked from which list view is in use; cargarListView then fills
		// the other one without a second animation, because intentoAvanzarEnMenu is false.
		if(listView1ocupado){
			efectoRetroceder(1);
		}else{
			efectoRetroceder(0);
		}
		if(videoEnReproduccion){
			videos.detenerVideos();
		}
		cargarListView(false, PARENT_ID_DIRECTORIO_RAIZ, null, false, false, false, false, -1, null);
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
		// The song queue ids are dropped because no song list is shown at the root.
		if(!idListaMusica.isEmpty()){
			idListaMusica.clear();
		}
		
	}
	
	/**
	 * Holding the centre button for 1.2 s on a song context toggles a favourite. In the favourites
	 * list the highlighted song is removed; elsewhere the song to add is chosen by context. The
	 * handler then vibrates (200 ms for add, 120 ms for remove) and, after a removal, rebuilds the
	 * favourites list.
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
					 idListaMusica.addAll(Multimedia.getCancinesMisPreferidas());
					 int tamanoArrayPreferidas = Multimedia.getCancinesMisPreferidas().size();
                     for(int x = 0; x < tamanoArrayPreferidas; x++) {
                    	 listaCancionesMisPreferidas.add(Multimedia.getListaNombreCancion().get(idListaMusica.get(x)));                             
                     }
                     intentoAvanzarEnMenu = true;
                     cargarListView(false, 15, listaCancionesMisPreferidas, true, false, false, false, -1, idListaMusica);
                	 try {
                		 posicionFondo = 0;
                		 if(listView1ocupado){
                			 listView1.setSelectionFromTop(0, 0);
                         }else{
                        	 listView2.setSelectionFromTop(0, 0);
                         }
                     } catch (Exception e) {
                     }
                     adaptadorGeneral.cambiarFondo(posicionFondo);
                     if(listaCancionesMisPreferidas.size() == 0){
                    	 misCancionesPreferidas.entornoMisPreferidas();
                    	 efectoAvanzar(8);
                     }
                     
				 }
				 // Makes the centre release that follows this hold skip its normal action in
				 // pulsadoDeBoton.
				 anadidoAFavoritos = true;
			 }
		 };
		threadAnadirAFavoritas = new Thread() {
			public void run() {
				try {
					Thread.sleep( 1200 ); // Tiempo de espera
					// Only acts if the centre button is still pressed after the delay; an earlier
					// release interrupts the sleep and lands in the empty catch.
					if(pulsadoDeBotonCentral){
						adaptadorBBDD.abrir();
						// The highlighted row maps through idListaMusica to a song index, whose
						// database id sits at the same index of get_IDenOrden.
						if(misPreferidas){
							int tamano = Multimedia.getIdeCancionesEnOrden().size();
							int numero = idListaMusica.get(posicionFondo);
							for(int x = 0; x < tamano; x++){
								if(Multimedia.getIdeCancionesEnOrden().get(x).intValue() == numero){
									String valor = Multimedia.get_IDenOrden().get(x);
									adaptadorBBDD.eliminarCampoMisPreferidas(valor);
									break;
								}
							}
							eliminando = true;
						}else{
							// Shuffle or now playing: the song the service plays is added, found
							// by scanning the ordered song indices.
							if(cancionesAleatorias){
								for(int x = 0; x < Multimedia.getTamanoListaRecortada(); x++){
									if(Multimedia.getIdeCancionesEnOrden().get(x).intValue() == remoteService.getCancionSonando()){
										String valor = Multimedia.get_IDenOrden().get(x); 
										adaptadorBBDD.setCampo("MisPreferidas",valor, valor);
										break;
									}
								}
							}else if(cancionesEnVista){
								// Full song list: the row index equals the index in the ordered
								// lists.
								adaptadorBBDD.setCampo("MisPreferidas", Multimedia.get_IDenOrden().get(posicionFondo), Multimedia.get_IDenOrden().get(posicionFondo));
							}else if(!cancionesEnVista && !ahoraSuena){
								// Other song lists: the row maps through idListaMusica to a song
								// index, as in the removal case.
								int tamano = Multimedia.getIdeCancionesEnOrden().size();
								int numero = idListaMusica.get(posicionFondo);
								for(int x = 0; x < tamano; x++){
									if(Multimedia.getIdeCancionesEnOrden().get(x).intValue() == numero){
										String valor = Multimedia.get_IDenOrden().get(x); 
										adaptadorBBDD.setCampo("MisPreferidas",valor, valor);
										break;
									}
								}
							}else if(ahoraSuena){
								for(int x = 0; x < Multimedia.getTamanoListaRecortada(); x++){
									if(Multimedia.getIdeCancionesEnOrden().get(x).intValue() == remoteService.getCancionSonando()){
										String valor = Multimedia.get_IDenOrden().get(x); 
										adaptadorBBDD.setCampo("MisPreferidas",valor, valor);
										break;
									}
								}
							}
							
							anadiendo = true;
						}
						// The database is closed before the main thread is told the result.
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
	 * On the ring: cancels a pending centre tap, releases a held quadrant once the touch leaves
	 * that button's rectangle, then turns the angle into steps. Off the ring: every button is
	 * released and any seek stops.
	 */
	private void dentroDeCirculo(){
		// The press areas move with the wheel when the ad layout is on.
		float separacionVisorCursor = modoPublicidadActivado ? medida.get_separacionVisorCursorConPublicidad() : medida.get_separacionVisorCursor();
		if(calculo.distanciaDesdePulsadoHastaEjeCursor() <= medida.get_radioCursor() && 
				calculo.distanciaDesdePulsadoHastaEjeCursor() >= medida.get_radioBoton()){
			pulsadoDeBotonCentral = false;
			if(imagenBotonPulsado){
				entornoGrafico.botonSinPulsar();
				imagenBotonPulsado = false;
			}
			if(botonA_pulsado){
				// Each held direction button is released once the touch leaves its rectangle. With
				// base = margenSuperiorVisor + altoVisor + separacionVisorCursor + grosorAnillo, A
				// spans x from margenIzquierdoCursor + grosorAnillo to that plus diametroBoton, and
				// y up to base.
				if(calculo.get_pulsadoX() < medida.get_margenIzquierdoCursor() + medida.get_grosorAnillo()){ 
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
				}else if(calculo.get_pulsadoX() > medida.get_margenIzquierdoCursor() + medida.get_grosorAnillo() + medida.get_diametroBoton()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
				}else if(calculo.get_pulsadoY() > 
					medida.get_margenSuperiorVisor() + medida.get_altoVisor() + separacionVisorCursor + medida.get_grosorAnillo()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
				}
			}
			// B spans x from margenIzquierdoCursor + diametroCursor − grosorAnillo, and y from base
			// to base + diametroBoton. Releasing B or D also stops any seek.
			if(botonB_pulsado){
				if(calculo.get_pulsadoX() < medida.get_margenIzquierdoCursor() + medida.get_diametroCursor() - medida.get_grosorAnillo()){ 
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
					desactivarRebobinado();
				}else if(calculo.get_pulsadoY() < 
					medida.get_margenSuperiorVisor() + medida.get_altoVisor() + separacionVisorCursor + medida.get_grosorAnillo()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
					desactivarRebobinado();
				}else if(calculo.get_pulsadoY() > 
					medida.get_margenSuperiorVisor() + medida.get_altoVisor() + separacionVisorCursor + medida.get_grosorAnillo() + medida.get_diametroBoton()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
					desactivarRebobinado();
				}
			}
			// C shares A's x range and lies at y of base + diametroBoton and below.
			if(botonC_pulsado){
				if(calculo.get_pulsadoX() < medida.get_margenIzquierdoCursor() + medida.get_grosorAnillo()){ 
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
				}else if(calculo.get_pulsadoX() > medida.get_margenIzquierdoCursor() + medida.get_grosorAnillo() + medida.get_diametroBoton()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
				}else if(calculo.get_pulsadoY() <
					medida.get_margenSuperiorVisor() + medida.get_altoVisor() + separacionVisorCursor + medida.get_grosorAnillo() + medida.get_diametroBoton()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
				}
			}
			// D spans x up to margenIzquierdoCursor + grosorAnillo, and y from base to base +
			// diametroBoton.
			if(botonD_pulsado){
				if(calculo.get_pulsadoX() > medida.get_margenIzquierdoCursor() + medida.get_grosorAnillo()){ 
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
					desactivarRebobinado();
				}else if(calculo.get_pulsadoY() <
					medida.get_margenSuperiorVisor() + medida.get_altoVisor() + separacionVisorCursor + medida.get_grosorAnillo()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
					desactivarRebobinado();
				}else if(calculo.get_pulsadoY() >
					medida.get_margenSuperiorVisor() + medida.get_altoVisor() + separacionVisorCursor + medida.get_grosorAnillo() + medida.get_diametroBoton()){
					desactivarBotones();
					botonCursorCualquiera_pulsado = false;
					desactivarRebobinado();
				}
			}
			// Moving onto the ring turns a pending centre tap into a wheel gesture.
			controlPulsadoBoton = false;
			// The free-space screen has no list, so no steps are counted there.
			if(!espacioLibreEnVista){
				calculoAngulo();
			}
		}else{
			if(botonCursorCualquiera_pulsado){
				entornoGrafico.limpiarBotonera();
				botonCursorCualquiera_pulsado = false;
			}
			desactivarBotones();
			desactivarRebobinado();
		}
	}
	
	/**
	 * Saves the highlighted row and the first visible row of the active list view into slot lugar.
	 * The slot must already exist, since set() does not grow the list.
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
	 * Same save for the per-menu scroll memory, where lugar is a menu id.
	 */
	private void guardadoDeScroll(int position, int lugar){
		scrollPosicionSeleccionada.set(lugar, position);
		if(listView1ocupado){
			scrollPrimeraPosicionEnVista.set(lugar, listView1.getFirstVisiblePosition());
		}else{
			scrollPrimeraPosicionEnVista.set(lugar, listView2.getFirstVisiblePosition());
		}
	}


	// Gestiona la pulsación del botón central según la pantalla que esté en vista
	private void pulsadoDeBoton(int position) {

		// Dispatches a centre tap by screen. It first saves the scroll position of the list being
		// left, then handles equalizer, video, photo and player cases, then opens the tapped
		// entry. Settings screens apply the tapped row as the new choice.
		if (!espacioLibreEnVista) {

			// The save slot follows the same order as the restore chain in cargarListView: fixed
			// menu ids for top-level lists, the group index for songs of one artist, album, year
			// or author.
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

				// An empty favourites list saves row 0.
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

			// The next list load slides forward, except from the theme screen.
			if (temaEnVista)
				intentoAvanzarEnMenu = false;

			else
				intentoAvanzarEnMenu = true;

			// On the equalizer list the row index is the preset number; failures are ignored.
			if (equalizadorEnVista && equalizadorUsado != position) {

				try {
					equalizadorUsado = position;
					equalizer.usePreset((short) position);

				} catch (Exception e) {
				}
			}

			// Tapping a playing video opens the full-screen player at the current progress and
			// returns this screen to the video list.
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

				// Tapping a video pauses music if it plays and starts the tapped video inline.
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
				// Opens the full-size photo viewer at the photo on screen.
				ApoyoDeFotosYVideos.setLista(listaFotosDeCarpeta, posicionArrayFotos);
				Intent intente = new Intent(context, ActivityFotosEnGrande.class);
				startActivity(intente);

			} else if (anadidoAFavoritos) {

				// Consumes the release that ends a favourites hold.
				anadidoAFavoritos = false;

			} else if (reprMusica) {

				// Taps on the player cycle views: cover only back to the player; playback bar to
				// seek bar at the current position; seek bar with a new target to seeking there;
				// unchanged seek bar to cover only (child 7); volume bar back to the playback bar.
				if (caratulaSola) {

					efectoAvanzar(2);
					caratulaSola = false;
				}

				else if (!seekAvanzarRetrocede && !seekBarSonido) {

					haAvanzadoRetrocedidoSeekBarAvanzarEnCancion = false;

					try {

						reproduciendoMusica
								.setMaxSeekBarAvanzarRetroceder(remoteService
										.getDuration());

					} catch (RemoteException e) {
						e.printStackTrace();
					}

					// Starts the 3 s revert before the flags it checks are set, so they are in
					// place when it fires.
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

					if (haAvanzadoRetrocedidoSeekBarAvanzarEnCancion) {

						try {

							// Sends the chosen target to the service and moves the playback bar at
							// once.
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
				// A list entry was tapped: play a song, open a group's songs, open a photo folder,
				// or follow the menu table below.
				posicionPulsada = position;

				// Tapping the song that is already playing only opens the player; any other row
				// starts playback from that row.
				if (cancionesEnVista && Multimedia.getTamanoLista() != 0) {
					if (estaReproduciendoEnVista
							&& cancionReproduciendo == position)
						pasarAhoraSuena(false,Multimedia.getIdeCancionesEnOrden(), position);

					else
						reproduccion(position,Multimedia.getIdeCancionesEnOrden(), true);
				}

				// Collects every photo whose folder equals the tapped folder name. Trace: folders
				// [A, B] and photos in A, B, A; tapping A gives two paths and
				// tamanoTotalCarpetaFoto 2, and the first is shown.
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

						// Marks that favourites are playing, which blocks the favourites hold on
						// the player.
						misPreferidasReproduciendo = true;

						if (estaReproduciendoEnVista && cancionReproduciendo == position)
							pasarAhoraSuena(false, idListaMusica, position);

						else
							reproduccion(position, idListaMusica, true);
					}
				}

				// Tapping an artist builds that artist's song list by scanning all songs: names go
				// to the rows and song indices to idListaMusica, in the same order. Stack id 9 is
				// pushed and the list loads with -1, so its scroll memory comes from the
				// per-artist lists.
				if (cancionesArtista) {
					if (estaReproduciendoEnVista
							&& cancionReproduciendo == position)
						pasarAhoraSuena(false, idListaMusica, position);

					else
						reproduccion(position, idListaMusica, true);
				}

				else if (artistasEnVista && Multimedia.getTamanoLista() != 0) {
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
					// Safe to empty: cargarListView already copied the names into rows and
					// almacenArray.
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

						// Songs without a year are skipped.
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

				// Looks up the menu id of the highlighted row: its string resource is matched in
				// the nombre table and the id at that index is taken; with duplicates, the last
				// match wins.
				int idPulsado = 0;

				// The menu table only applies when no content or settings screen is shown.
				if (!temaEnVista && !espacioLibreEnVista && !temporizadorLuz
						&& !clickerSonido && !cancionesEnVista
						&& !artistasEnVista && !albumsEnVista && !anoEnVista
						&& !autoresEnVista && !masEscuchadas
						&& !misPreferidas && !ajustesAleatorioEnVista
						&& !ajustesRepetirEnVista && !carpetasFotosEnVista
						&& !carpetasVideosEnVista && !crearCaratula
						&& !equalizadorEnVista) {

					int nombrePulsado = listaEnVistaInt.get(posicionFondo);

					for (int i = 0; i < arraysNombres.tamanoArrays(); i++) {

						if (nombre.get(i) == nombrePulsado)
							idPulsado = id.get(i);
					}

					switch (idPulsado) {

					case 2:
						// While videos are still loading, the loading dialog is shown instead.
						if (Multimedia.getRunVideos()) { cargandoDatos(); break; }
						entornoGrafico.cambiarTextoBarraSuperior(2);
						carpetasVideosEnVista = true;
						// Each row shows the video name with its path and duration.
						cargarListView(true, 2, Multimedia.getNombreVideos(), true, false, true, false, 0, null);
						directorioRaiz = false;

						pila_parentId.add(idPulsado);
						pauseCancion = true;
						break;

					case 3:

						if (Multimedia.getRunImagenes()) { cargandoDatos(); break; }
						entornoGrafico.cambiarTextoBarraSuperior(3);
						carpetasFotosEnVista = true;
						// Each row shows the folder name, a sample image path and a photo count.
						cargarListView(true, 3, Multimedia.getCarpetaImagenRecortada(), true, true, false, false, 1, null);
						directorioRaiz = false;
						pila_parentId.add(idPulsado);
						break;

					case 6:

						// Shuffle: the queue is filled with every song index, a copy is kept in
						// idListaMusicaApoyo, ListaMusica builds the shuffled order and playback
						// starts at its first entry.
						if (Multimedia.getRunMusica()) {
							cargandoDatos();
							break;
						}

						if (Multimedia.getTamanoLista() != 0) {
							ahoraSuena = true;
							cancionesAleatorias = true;

							entornoGrafico.cambiarTextoBarraSuperior(6);

							int tamano = Multimedia.getTamanoLista();
							
							for (int x = 0; x < tamano; x++)
								idListaMusica.add(x);
							
							idListaMusicaApoyo.clear();
							idListaMusicaApoyo.addAll(idListaMusica);
							ListaMusica.setListaNumeroCancionesAleatoria(idListaMusica);
							reproduccion(0, ListaMusica.getListaCancionesAleatoria(), true);
							idListaMusica.addAll(idListaMusicaApoyo);
						}
						break;

					case 7:
						// Opens the player for the song the service already plays, keeping its
						// queue.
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
						// Albums load with covers (tipoDeCarga 2) under menu id 10.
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
						hasAvanzadoScrollRapido = false;
						controlAvancesScrollRapido = 0;
						entornoGrafico.cambiarTextoBarraSuperior(12);
						cancionesEnVista = true;
						// The full song list uses the ordered song indices as its queue ids;
						// letter-jump counters start afresh.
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

						// Most played: queue ids come from Multimedia and each row gets the name
						// of the song at that index.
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

						// No favourites: the empty view is shown and the id pushed, so button A
						// can leave it.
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

						// The cover search needs a network connection and more than 5 units of
						// free space (as returned by EspacioLibre) on the SD card, or on internal
						// storage when there is no card.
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

								if (EspacioLibre.getEspacioLibreMemoriaInterna() > 5) {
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
						// Request code 2 marks the search result handled in onActivityResult.
						Intent intent = new Intent(context, ActivityBuscar.class);
						startActivityForResult(intent,2);
						break;

					case 35:

						List<String> tiposEqualizador = new ArrayList<String>();

						 try {

							// A new Equalizer on the player's session replaces the previous one;
							// the preset names fill the list shown under menu id 34.
							equalizadorCargado = false;
							Equalizer anterior = equalizer;

							// The equalizer is attached to the player's audio session with
							// priority 0. Any failure while creating it or reading presets skips
							// equalizadorCargado = true, which leads to the error toast. The
							// earlier one is released once the new one holds the session.
							equalizer = new Equalizer(0,remoteService.getIdSesion());
							if (anterior != null)
								anterior.release();
							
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

						// Any failure left equalizadorCargado false, so the error toast is shown.
						if (equalizadorCargado) {

							if (tiposEqualizador.size() > 0) {
								entornoGrafico.cambiarTextoBarraSuperior(37);
								cargarListView(false, 34, tiposEqualizador, true, false, false, false, -1, null);
								pila_parentId.add(idPulsado);
							}
						}

						else
							Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();

						break;

					default:
						// Any other id opens the submenu whose table rows have that id as parent.
						cargarListView(false, idPulsado, null, false, false, false, false, -1, null);
						pila_parentId.add(idPulsado);
						break;
					}
				}

				// A theme tap applies it on the main thread through the handler; the thread only
				// sends the message.
				if (temaEnVista && !eliminandoTema) {

					// Creamos el handler que será el que reciba el mensaje del
					// hilo
					// y pinte los cambios pertinentes en el View
					Handler manejador = new Handler() {
						@Override
						public void handleMessage(Message msg) {

							// Indices after the nine built-in themes load a drawable. Their
							// SD entries are read 9 places lower in getSDRuletas. Lower indices
							// use packaged resources for the casing, cursor and button.
							if (controlDeTemasRecursos > 8) {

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

					// Settings screens store the tapped row as the new choice.
					temporizador.establecerTiempo(position);
				}

				if (clickerSonido)
					clicker.establecerConfiguracion(position);

				if (ajustesAleatorioEnVista) {

					ajustesAleatorio.establecerConfiguracion(position);

					// Row 1 of the shuffle settings and row 0 of the repeat settings also remove
					// the matching icon from the player.
					if (position == 1)
						reproduciendoMusica.borrarIconoAleatorio();
				}

				if (ajustesRepetirEnVista) {

					ajustesRepetir.establecerConfiguracion(position);

					if (position == 0)
						reproduciendoMusica.borrarIconoRepeticion();
				}

				// Ids that open a view of their own instead of a list: free space, the four
				// settings screens and themes.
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


	

	/**
	 * Shows the player for the song already playing without restarting it. From another list,
	 * idLista becomes the queue and the service is told the row so the counter matches. Exceptions
	 * are ignored.
	 */
	private void pasarAhoraSuena(boolean venimosDeAhoraSuena,
			List<Integer> idLista, int posicion){
		musicaEnVista=true;
		reprMusica=true;
		entornoGrafico.cambiarTextoBarraSuperior(7);
		cargarVista(40);
		efectoAvanzar(2);
		// Starts another updatesb loop for the player view.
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
	 * Starts playback of row position from idLista: the list becomes the queue, the start runnable
	 * plays it, and the cover and title come from the queue entry. Trace: idLista [7, 3, 9] and
	 * position 1 show song 3.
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

		// Clears the pause state in the UI and the service before play runs.
		pauseCancion=false;

		try {
			remoteService.setPause(false);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		ListaMusica.setListaNumeroCanciones(idLista);

		// start runs later on the main thread, after the queue is set.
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

		haReproducido=true;
	}

	/**
	 * Switches to one of the non-list views. The white list frame is hidden for ids outside the
	 * listed set, and the list rows are cleared except for the settings screens 17 to 20.
	 */
	private void cargarVista(int id){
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
			// Picks the background arrow for the first, last or a middle theme, then shows the
			// theme icon in the free flipper slot.
			if(controlDeTemasRecursos<=8){				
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
			// The volume bar's maximum is the music stream's maximum index.
			reproduciendoMusica.reproduciendoMusica();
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
	 * Loads a list into the idle list view. With array null it builds a menu from the table rows
	 * whose parent id equals parametro_parentId; otherwise it builds text rows whose layout
	 * depends on the flags. It then restores the saved scroll position and highlights
	 * posicionFondo.
	 */
	private void cargarListView(boolean caratulaAlbum, int parametro_parentId, List<String> array,
			boolean muestraCanciones, boolean fotos, boolean videos, boolean caratulas,
			int tipoDeCarga, List<Integer> idLista) {
		parentIdEnVista=parametro_parentId;
		estaReproduciendoEnVista=false;

		// Slides forward only when the caller asked for it.
		if(intentoAvanzarEnMenu){
			if(listView1ocupado) efectoAvanzar(1);
			else efectoAvanzar(0);
		}

		if(array==null){		
			entornoGrafico.cambiarTextoBarraSuperior(parametro_parentId);

			cargaListaString=false;

			// Only the root shows the app title in the main bar.
			if(parametro_parentId==PARENT_ID_DIRECTORIO_RAIZ){														
				directorioRaiz=true;
				entornoGrafico.setTextoBarraPrincipal(R.string.idrod_music);

			}
			else{
				directorioRaiz=false;
			}

			listaActual.clear();
			listaEnVistaInt.clear();
			listaEnVistaString.clear();

			for (int i = 0; i < arraysNombres.tamanoArrays(); i++){
				// Keeps the table rows under this parent; the listed string resources get false as
				// the last row argument, the rest true.
				if(parent_id.get(i).intValue() == parametro_parentId){
					if(nombre.get(i).intValue() == R.string.canciones_aleatorias){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.buscar_caratulas){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.temas){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.espacio_libre){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.si){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.no){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.todas){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.una){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.diez_segundos){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.treinta_segundos){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.un_minuto){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.desde_archivo){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.desde_camara){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.buscar){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,false));
						listaEnVistaInt.add(nombre.get(i));
					}
					else if(nombre.get(i).intValue() == R.string.siempre_activada){
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,false));
						listaEnVistaInt.add(nombre.get(i));
					}	
					else if(nombre.get(i).intValue() == R.string.ahora_suena){
						// Only shown once something has been played
						if(haReproducido){
							listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,true));
							listaEnVistaInt.add(nombre.get(i));								
						}
					}
					else{
						listaActual.add(new TextoAdaptadorGeneral(nombre.get(i).intValue(), CARGA_CON_INT,true));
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

			// Restores the highlight and first visible row saved for this menu id; -1 starts at
			// the top.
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
			// Both row lists are emptied so a list built from strings never mixes with table rows.
			listaStringMusica.clear();

			int tamano = array.size();

			for (int x = 0; x < tamano; x++) {
				// Null entries are skipped, so a row index can differ from the array index after
				// one.
				if(array.get(x)!=null){
					if(!caratulaAlbum){
						if(muestraCanciones){
							try {
								if(idLista==null){
									listaStringMusica.add(
											new TextoAdaptadorGeneral(null, null, array.get(x), null, CARGA_CON_STRING_Y_BITMAP,false,false));
								}
								else{
									// A row is marked as playing when its song index equals the
									// service's current song and something has played; its row is
									// kept in cancionReproduciendo.
									if(remoteService.getCancionSonando()==idLista.get(x)&&haReproducido){
										estaReproduciendoEnVista=true;
										cancionReproduciendo=x;
										listaStringMusica.add(
												new TextoAdaptadorGeneral(null, null, array.get(x), null, CARGA_CON_STRING_Y_BITMAP,false,true));
									}
									else{
										listaStringMusica.add(
												new TextoAdaptadorGeneral(null, null, array.get(x), null, CARGA_CON_STRING_Y_BITMAP,false,false));
									}
								}

							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
						else{
							listaStringMusica.add(
									new TextoAdaptadorGeneral(null, null, array.get(x), null, CARGA_CON_STRING_Y_BITMAP,true,false));
						}
					}
					else{							
						if(fotos){
							if(muestraCanciones){								 
								// Count text uses the singular resource for one photo and the
								// plural one otherwise.
								int numeroFotos=Multimedia.getListaConTamanosDeCarpetas().get(x);
								String numeroFotosString;
								if(numeroFotos==1){
									numeroFotosString=numeroFotos+" "+getString(R.string.foto_mini);
								}
								else{
									numeroFotosString=numeroFotos+" "+getString(R.string.fotos_mini);
								}

								listaStringMusica.add(
										new TextoAdaptadorGeneral(null, Multimedia.
												getPathsImagenesRecortada().get(x), array.get(x),
												numeroFotosString, CARGA_CON_STRING_Y_BITMAP,false,false));							
							}
						}
						else if(videos){
							if(muestraCanciones){
								listaStringMusica.add(
										new TextoAdaptadorGeneral(null,Multimedia.getPathsVideos().get(x),
												array.get(x),Multimedia.getTiempoVideos().get(x), CARGA_CON_STRING_Y_BITMAP,false,false));
							}
						}
						else if(caratulas){
							if(muestraCanciones){
								listaStringMusica.add(
										new TextoAdaptadorGeneral(null,Multimedia.getAlbumIdListaRecortada().get(x),
												array.get(x),Multimedia.getArtistasDeAlbumsSinRepetir().get(x),
												CARGA_CON_STRING_Y_BITMAP,true,false));
							}
						}
						else{
							if(muestraCanciones){
								listaStringMusica.add(
										new TextoAdaptadorGeneral(null, null, array.get(x),
												Multimedia.getArtistasDeAlbumsSinRepetir().get(x)
												, CARGA_CON_STRING_Y_BITMAP,false,false));
							}
							else{
								listaStringMusica.add(
										new TextoAdaptadorGeneral(null, "", array.get(x),
												Multimedia.getArtistasDeAlbumsSinRepetir().get(x),
												CARGA_CON_STRING_Y_BITMAP,true,false));
							}
						}
					}
					listaEnVistaString.add(array.get(x));
				}
			}

			// Values outside -1 to 2 keep the adapter from the previous load.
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

			// The new adapter goes on the idle list view and the flag flips.
			if(listView1ocupado){
				listView2.setAdapter(adaptadorGeneral);
				listView1ocupado=false;
			}
			else{							
				listView1.setAdapter(adaptadorGeneral);
				listView1ocupado=true;
			}

			// Restores the position saved by pulsadoDeBoton for this screen; other screens start
			// at row 0.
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

			// Kept so button A can rebuild this list after leaving the player.
			almacenArray=new ArrayList<String>(array);
		}
	}

	/**
	 * Any failure, such as a missing slot, is ignored and leaves the highlight as it was.
	 */
	private void recuperarPosicion(int parentId) {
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
	 * Slides forward to flipper child numeroDeAvance; failures are ignored.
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
	 * Slides backward to the given child; failures are ignored.
	 */
	private void efectoRetroceder(int numeroDeAvance){
		try {
			this.viewFlipper.setInAnimation(this, R.anim.view_transition_in_right);
			this.viewFlipper.setOutAnimation(this, R.anim.view_transition_out_right);
			this.viewFlipper.setDisplayedChild(numeroDeAvance);
		} catch (Exception e) {
		}
	}

	/**
	 * Switches child without animation.
	 */
	private void sinEfectos(int numero){
		try {
			this.viewFlipper.setDisplayedChild(numero);
		} catch (Exception e) {
		}
	}

	/**
	 * Back button. It saves the scroll position, then: from now playing returns to the root; from
	 * the player returns to the song list that started playback; otherwise pops the stack and
	 * reloads the previous level, with special returns from photos, video, themes and free space.
	 */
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

		// Leaving the seek bar first restores the playback bar.
		if (seekAvanzarRetrocede) {
			cambiarSeekBarAvanzarRetroceder();
		}

		// Settings screens keep their stored choice in the slot, so their row is not saved here.
		if (!ajustesAleatorioEnVista && !ajustesRepetirEnVista
				&& !temporizadorLuz && !clickerSonido) {
			// guardar la posicion del scroll
			if (cancionesArtista) {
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

		// The cursor click is played twice on back.
		if (clicker.getSonidoActivado()) {
			click.reproducirCursor();
			click.reproducirCursor();
		}
		
		// si aun no he llegado a nivel 0 del menu
		if (!directorioRaiz) {
			
			// cuando estoy sonando en la cancion pulsada desde el menu(Las mas
			// escuchadas, Las preferidas, Lo ultimo pulsado, etc...)
			if (ahoraSuena) {
				// From now playing the root menu is reloaded.
				intentoAvanzarEnMenu = false;
				if (listView1ocupado) {
					efectoRetroceder(1);
				} else {
					efectoRetroceder(0);
				}

				cargarListView(false, PARENT_ID_DIRECTORIO_RAIZ, null, false, false, false, false, -1,
						null);
			}

			// Leaving the player: the title bar gets the group name or list title back, the volume
			// and seek bars are dropped and the song list is rebuilt from almacenArray.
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
				detenerThreadCambiadoAutomatico();

				if (!ahoraSuena) {
					intentoAvanzarEnMenu = false;
					if (listView1ocupado) {
						efectoRetroceder(1);
					} else {
						efectoRetroceder(0);
					}

					// The full song list uses the ordered song indices; other song lists reuse
					// idListaMusica.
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
					// The queue ids are dropped unless the player was reached from a song list
					// that still needs them.
					if (!idListaMusica.isEmpty()) {
						idListaMusica.clear();
					}
				} 
				
				entornoGrafico.cambioImagenBlancaFondoListView(R.drawable.marco_blanco);
				if (ahoraSuena) {
					ahoraSuena = false;
				}
			} else {
				// Full photo, inline video and free space animate their own way back below.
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
				// The level to return to is the entry below the top of the stack. Trace: stack [0,
				// 5, 19] reloads menu 5 and pops 19, leaving [0, 5]. Ids 9, 10, 11 and 13 reload
				// the group lists instead of a table menu.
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

					// In a full photo or inline video the stack is kept, because back only returns
					// to the folder list.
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

					// Leaving themes reloads menu id 4.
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
					// Leaving a photo returns to the folder list.
					cargarListView(true, 3, Multimedia.getCarpetaImagenRecortada(), true, true, false,
							false, 1, null);
				}

				// cuando estoy en un video
				if (carpetasVideosEnVista) {
					carpetasVideosEnVista = false;
				}

				// si me salgo de un video
				if (videoEnReproduccion) {
					// Leaving an inline video stops it and returns to the video list.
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

					// Leaving free space reloads menu id 5.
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

	/**
	 * Next: the next video if one follows, or the next song unless a held fast-forward just ran;
	 * the service seek flags are cleared either way.
	 */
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
			// A held seek on the video means the release does not change video; the last video has
			// no successor.
			if (!haAvanzadoRetrocedidoVideo) {
				if (posicionDeVideoPulsada < Multimedia
						.getTotalVideos() - 1) {
					posicionDeVideoPulsada++;
					videos.iniciarVideo(
									Multimedia.getPathsVideos().get(
											posicionDeVideoPulsada));
				}
			}

		} else {
			// After a held fast-forward the flags are cleared instead of skipping.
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

	/**
	 * Play and pause, unless a held C has already started the exit.
	 */
	private void pulsadoBotonC() {
		
		
		if (!detenerBoton) {
			if (seekAvanzarRetrocede) {
				cambiarSeekBarAvanzarRetroceder();
			}

			// pausar o sonar una cancion
			if (videoEnReproduccion) {
				videos.playYpauseVideo();
			} else {
				try {
					// Only toggles when the service has a song loaded; pauseCancion flips and the
					// time thread is started again.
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
				// The play icon is synced with the service whatever happened above.
				setIconoReproduciendo();
				

			}
			
			if (clicker.getSonidoActivado()) {
				click.reproducirCursor();
			}
		}
	}

	/**
	 * Previous: in a video, goes to the previous video when less than 2000 ms have played,
	 * otherwise restarts the current one. Trace: at 1.5 s of video 3 it plays video 2, at 10 s it
	 * restarts video 3; video 0 always restarts.
	 */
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
					if (videos.getProgresoVideo() < 2000) {
						posicionDeVideoPulsada--;
					}
					videos.iniciarVideo(
									Multimedia.getPathsVideos().get(
											posicionDeVideoPulsada));
				} else {
					videos.iniciarVideo(
									Multimedia.getPathsVideos().get(
											posicionDeVideoPulsada));
				}
			}
		} else {
			// For music, the service moves back unless a held rewind just ran.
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
		// The favourites hold is only armed on song contexts, and not while favourites are
		// playing.
		if ((cargaListaString || cancionesAleatorias || ahoraSuena)
				&& !misPreferidasReproduciendo) {
			pulsadoDeBotonCentral = true;
			quieroGuardarFavoritas = true;
			anadirAFavoritas();
		}
	}

	// para saber donde estoy y controlar en que situacion estoy ahora mismo
	private float calculoAngulo() {

		// The touch angle comes from the chord between the touch and a reference point on the
		// vertical through the cursor centre: chord = 2·r·sin(θ/2), so asin(chord / 2 / r) is half
		// the angle. The right half gives 0 to π/2; the left half adds π/2, giving π/2 to π.
		// Trace: a chord equal to r gives asin(0.5) ≈ 0.524, which falls in sector 2.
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
			// Order matters: the sector is set, then the reference may move, then the crossing is
			// checked against it.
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
			resultadoAngulo = (float) (resultadoAngulo + Math.PI / 2);
			comprobarSituacion_Lenta();
			guardarPosicion();
			comprobarMovimiento();
		}
		return resultadoAngulo;

	}

	/**
	 * Fills eight upper limits π/8, π/4, 3π/8 up to π, so each sector is π/8 wide. Trace: x = 0
	 * stores 0.393, x = 1 stores 0.785, x = 7 stores 3.142.
	 */
	private void cortarCursorEnAngulos_Lenta() {

		float limiteAngulo = (float) (2 * Math.PI) / 16;
		// limites de 8 porciones de PI/8 cada una
		for (int x = 0; x < POSICIONES_TOTAL_LENTA; x++) {
			anguloMaxPorcionLenta[x] = limiteAngulo;
			limiteAngulo = (float) (limiteAngulo + (Math.PI / 8));
		}

	}

	// asigna la posicion segun la porcion en la que cae el angulo
	private void comprobarSituacion_Lenta() {
		// Sector n covers from limit n−2 (0 for sector 1) up to limit n−1; an angle of exactly π
		// matches no sector and leaves posicion unchanged.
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
	 * With the lock set, the reference jumps to the current sector and the lock clears.
	 */
	private void guardarPosicion() {
		if (candado) {
			posicionConCandado = posicion;
		}
		candado = false;
	}

	/**
	 * A sector change reports one crossing and sets the lock, so the next call makes this sector
	 * the reference. Trace: reference 3 and touch in 4 counts +1; the next event sets the
	 * reference to 4.
	 */
	private void comprobarMovimiento() {
		if (posicionConCandado != posicion) {
			getMovimiento();
			candado = true;
		}

	}
		

	
	//************************************************************************************************************************
	private void getMovimiento(){
		// Trace: crossing 3→4→5 gives +1 twice, movimiento reaches 2, the selection advances and
		// movimiento drops to 1, so each further crossing advances once more. Turning back from 1
		// needs three crossings (0, −1, −2) before the first step back. Other differences, such as
		// a first touch in sector 3 against reference 0, are ignored.
		int resta = posicion - posicionConCandado;
		//Solo las restas +/-1, +/-7, +/-15 y +/-31 cuentan como movimiento; cada dos movimientos
		//en el mismo sentido se avanza o retrocede la seleccion. Cualquier otra resta sera ignorada.
		switch (resta) {
		case -1: 
			movimiento--;
			if(movimiento == -2){				
				desactivarBotones();
				retrocederSeleccion();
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
	 * One step forward, depending on the screen: next theme, next photo, volume up on the player,
	 * seek forward with the seek bar up, video volume up, or the highlight one row down. On the
	 * song list, steps may also switch to jumping by first letter. Any exception is ignored.
	 */
	private void avanzarSeleccion(){
		try {
			avanzoScrollRapido = true;
			//Los primeros temas vienen de recursos; los siguientes se cargan desde ficheros.
			if(temaEnVista){
				intentoAvanzarEnMenu = true;
				// Packaged themes are stepped through up to index 8; the background arrow changes
				// on the last one.
				if(controlDeTemasRecursos < 8){
					if(clicker.getSonidoActivado())click.reproducirRuleta();			
					controlDeTemasRecursos++;
					if(controlDeTemasRecursos == controlDeTemas.getNumeroDeTemas() - 1){
						temas.setFondoElegirTema(R.drawable.fondo_icono_tema_izq);
					} else {
						temas.setFondoElegirTema(R.drawable.fondo_icono_tema);		
					}
					if(viewFlipperTemasUnoOcupado){
						temas.setIconoTemaRecursos2(Integer.valueOf(controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
						efectoAvanzar(4);
						viewFlipperTemasUnoOcupado = false;
					} else {
						temas.setIconoTemaRecursos(Integer.valueOf(controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
						efectoAvanzar(3);
						viewFlipperTemasUnoOcupado = true;
					}
				} else {				
					// Themes from files are stepped until the last theme.
					if(controlDeTemasRecursos < controlDeTemas.getNumeroDeTemas() - 1){
						if(clicker.getSonidoActivado())click.reproducirRuleta();
						controlDeTemasRecursos++;						
						if(viewFlipperTemasUnoOcupado){							
							temas.setIconoTemaDrawable2(Drawable.createFromPath(controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
							efectoAvanzar(4);
							viewFlipperTemasUnoOcupado = false;
						} else {							
							temas.setIconoTemaDrawable(Drawable.createFromPath(controlDeTemas.getRecursosTemas().get(controlDeTemasRecursos)));
							efectoAvanzar(3);
							viewFlipperTemasUnoOcupado = true;
						}
					} 
				}
			} else {
				
				if(fotosEnVista){
					// Stops at the last photo of the folder.
					if (posicionArrayFotos < (tamanoTotalCarpetaFoto - 1)){
						posicionArrayFotos++;
						fotos.setFoto(listaThumbailsFotos.get(posicionArrayFotos), listaFotosDeCarpeta.get(posicionArrayFotos), false);
						if(clicker.getSonidoActivado())click.reproducirRuleta();
					} 
				} else {
					// On the player, any forward step brings up the volume bar unless the seek bar
					// is up.
					if(reprMusica && !seekAvanzarRetrocede){
						seekBarSonido = true;  
					}    
					
					if(seekBarSonido && !seekAvanzarRetrocede){
						if(threadSeekBarVolumenBoton){
							threadSeekBarVolumenBoton = false;
							detenerThreadCambiadoAutomatico();
						} else {
							threadSeekBarVolumenBoton = true;
						}					 
						if(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) > reproduciendoMusica.getProgresoSeekBarVolumen()){
							if(clicker.getSonidoActivado())click.reproducirRuleta();
						}
						// The bar is synced with the stream volume, the stream is raised by one,
						// and the bar is synced again with the result.
						reproduciendoMusica.setProgresoSeekBarVolumen(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));		
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, reproduciendoMusica.getProgresoSeekBarVolumen() + 1, 0);  
						
						reproduciendoMusica.visualizarSeekBarVolumen();
						reproduciendoMusica.setProgresoSeekBarVolumen(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));	//para actualizar el progreso 
					} else if(seekAvanzarRetrocede){
						// Seek step: the revert is cancelled while turning, and the release
						// schedules it again.
						haAvanzadoRetrocedidoSeekBarAvanzarEnCancion = true;

						cambiarDeSeekBar = false;  
				  	heRotadoSeekBarAvanzaRetrocede = true; 
				  	detenerThreadCambiadorAutomaticoAvanzarRetroceder();

				  	try { 
				      	// The jump grows with consecutive steps: 1/80, 1/60, 1/40, 1/30 and then
				      	// 1/20 of the song, changing every three steps. Trace: for a 240000 ms
				      	// song the first three steps move 3000 ms, the next three 4000, then 6000,
				      	// 8000 and finally 12000.
				      	if(contadorAvanzarRetroceder < 3){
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
				      		// Past the end the target is the full duration and the step counter
				      		// restarts; the bar keeps its last position.
				      		tiempoTranscurrido = remoteService.getDuration();
				    			contadorAvanzarRetroceder = 0;	
				      	}         
              // No click within the last 5% of the song.
              if(reproduciendoMusica.getProgresoSeekBarAvanzarRetroceder() < (remoteService.getDuration() - (remoteService.getDuration() / 20))){
              	if(clicker.getSonidoActivado())click.reproducirRuleta();
          		}           					  
				  	} catch (RemoteException e1) {
				  		e1.printStackTrace();
				  	}					
					} else if(videoEnReproduccion){
						
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, 0);

						if(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)){
							if(clicker.getSonidoActivado())click.reproducirRuleta();
						}
						
					} else{	
						// Menu lists: the highlight moves down until the last row, and the list
						// scrolls one row when the highlight reaches the first hidden row.
						if(!cargaListaString){						
							if(posicionFondo < (listaEnVistaInt.size() - 1)){							
								avanza = true;								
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
							// String lists: the same move, but the list is not scrolled or redrawn
							// per step while letter jumps are running.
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
							// Letter jumps: the highlight jumps to the first song of the pending
							// letter and the next letter becomes pending. When the target lies
							// within the last 8 songs, the mode ends.
							if(avanzamosPorLetras && cancionesEnVista){
								int numeroPrimeraPosicion = 0;
								// Right after a backward step, the remembered letter is shown
								// without jumping, so turning around does not skip a letter.
								if(retrocedoSrollRapido){
									numeroPrimeraPosicion = Multimedia.getScrollRapidoPosicionPrimerasLetras(apoyoPrimeraLetraSeleccionadaCanciones);
								}else {
									numeroPrimeraPosicion = Multimedia.getScrollRapidoPosicionPrimerasLetras(primeraLetraSeleccionadaCanciones);	
								}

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
										// At the last letter, get(numero + 1) throws: there is no
										// letter left, so letter mode ends after this jump.
										primeraLetraSeleccionadaCanciones = Multimedia.getScrollRapidoPrimerasLetras().get(numero + 1);				
									} catch(Exception e){ avanzamosPorLetras = false; }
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
								// Every 15 steps arms the mode; two first-letter changes while
								// armed switch it on. Two changes while not armed just reset the
								// letter counter.
								controlAvancesScrollRapido++;
								if(controlAvancesScrollRapido == NUMERO_AVANCES_SCROLL_RAPIDO){
									hasAvanzadoScrollRapido = true;
									controlAvancesScrollRapido = 0;
								}

								if(!primeraLetraSeleccionadaCanciones.equals(String.valueOf(listaEnVistaString.get(posicionFondo).charAt(0)))){
									primeraLetraSeleccionadaCanciones = String.valueOf(listaEnVistaString.get(posicionFondo).charAt(0));
									controlNumeroCambiosDeLetra++;		

									if(controlNumeroCambiosDeLetra >= 2 && hasAvanzadoScrollRapido){
										hasAvanzadoScrollRapido = false;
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
			// Marks this step as forward for the next backward step.
			retrocedoSrollRapido = false;

		} catch(Exception e){}	
	}
	//******************************************************************************************************************************
	
	private void scrollAPosicionDeterminada(int posicion){
		// The highlight is set at once; the selection is posted to the list view's queue so it
		// applies after the adapter update.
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
	

	//metodo para retroceder y seleccionar
	private void retrocederSeleccion() {
		
		// Mirror of avanzarSeleccion for one step back, with the same screen order and the same
		// letter-jump logic, moving to earlier letters. Any exception is ignored.
		try{

			// Marks this step as backward for the next forward step.
			retrocedoSrollRapido = true;
			
			//elegir tema****************************************************************************************
				
			if (temaEnVista) { 
				
				intentoAvanzarEnMenu = false;
				
				// Built-in themes occupy indices 0 to 8, so stepping back from 1 to 9 lands on one.
				// Landing on 0 switches to the background for the first theme.
				if ( controlDeTemasRecursos >  0  &&  controlDeTemasRecursos <= 9  ) {
					if(clicker.getSonidoActivado())
						click.reproducirRuleta();
					controlDeTemasRecursos--;
		        	if ( controlDeTemasRecursos == 0)
		        		temas.setFondoElegirTema(R.drawable.fondo_icono_tema_drch);	        	
		        	else
		        		temas.setFondoElegirTema(R.drawable.fondo_icono_tema);			        		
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
				else if ( controlDeTemasRecursos > 9  ) {
					// Themes from files step back one at a time; the step from 10 to 9 stays on
					// this path.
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
					// Stops at the first photo.
					if (posicionArrayFotos > 0) {
						posicionArrayFotos = posicionArrayFotos - 1;
						fotos.setFoto(listaThumbailsFotos.get(posicionArrayFotos), listaFotosDeCarpeta.get(posicionArrayFotos), false);
						if(clicker.getSonidoActivado())
							click.reproducirRuleta();
					}				
			}
			
			else {
				
				if (reprMusica && !seekAvanzarRetrocede)
					seekBarSonido = true;
							
				// PARA SONIDO: bajar volumen seek bar volumen ******************************************
				if (seekBarSonido && !seekAvanzarRetrocede) {					
					if (threadSeekBarVolumenBoton){
						threadSeekBarVolumenBoton = false;
						detenerThreadCambiadoAutomatico();
					} else {
						threadSeekBarVolumenBoton = true;
					}
					
	        		// Clicks only while the volume is above zero, then lowers the stream by one
	        		// and syncs the bar.
	        		if (reproduciendoMusica.getProgresoSeekBarVolumen() > 0) {
						if(clicker.getSonidoActivado())
							click.reproducirRuleta();
	        		}			        		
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
						
						// No click within the first 5% of the song.
						if (reproduciendoMusica.getProgresoSeekBarAvanzarRetroceder() > (remoteService.getDuration() / 20) ) {
							if(clicker.getSonidoActivado())
								click.reproducirRuleta();
						}					        
        				
    					// cuantas mas pulsaciones seguidas, mayor es el salto hacia atras
    					if (contadorAvanzarRetroceder < 3 ) {
    						// Same growing jump as forward, subtracted. Trace: for a 240000 ms
    						// song the first three steps move back 3000 ms each.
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
    					
    					
	        			// At or below zero the target is 0 and the step counter restarts; the bar
	        			// keeps its last position.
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
					// The highlight moves up until row 0; the list scrolls one row when the
					// highlight goes above the first visible row.
					if (posicionFondo > 0) {
			        	
			        	if (clicker.getSonidoActivado() && !avanzamosPorLetras  ) {
			        		click.reproducirRuleta();
			        	}
			        	
			        	retrocede = true;
			        	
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
				
				// Right after a forward step, the remembered letter is shown without jumping.
				if (avanzoScrollRapido) {
					numeroPrimeraPosicion = Multimedia.getScrollRapidoPosicionPrimerasLetras(apoyoPrimeraLetraSeleccionadaCanciones);
				}
				else {
					numeroPrimeraPosicion = Multimedia.getScrollRapidoPosicionPrimerasLetras(primeraLetraSeleccionadaCanciones);
				}
				
				// A letter starting at row 0 ends the mode, since there is nothing earlier to jump
				// to.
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

					try {
						int numPosicion = Multimedia.getPosicionLetraEnArrayScrollRapidoLetras(primeraLetraSeleccionadaCanciones);
						apoyoPrimeraLetraSeleccionadaCanciones = primeraLetraSeleccionadaCanciones;
						primeraLetraSeleccionadaCanciones = Multimedia.getScrollRapidoPrimerasLetras().get(
								numPosicion-1);	
					}catch (Exception e) {
						
					}
					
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
				
				controlAvancesScrollRapido++;
				if (controlAvancesScrollRapido == NUMERO_AVANCES_SCROLL_RAPIDO) {
					hasAvanzadoScrollRapido = true;
					controlAvancesScrollRapido = 0;
				}
				
				if ( !primeraLetraSeleccionadaCanciones.equals( String.valueOf(listaEnVistaString.get(posicionFondo).charAt(0)) ) ) {
					primeraLetraSeleccionadaCanciones = String.valueOf(listaEnVistaString.get(posicionFondo).charAt(0));
					controlNumeroCambiosDeLetra++;
					if ( controlNumeroCambiosDeLetra >= 2 && hasAvanzadoScrollRapido) {
						hasAvanzadoScrollRapido = false;
						controlNumeroCambiosDeLetra = 0;
						avanzamosPorLetras = true;
					}
					else if (controlNumeroCambiosDeLetra >= 2) {
						controlNumeroCambiosDeLetra = 0;
					}
					
					
				}
			}			
			// Marks this step as backward for the next forward step.
			avanzoScrollRapido = false;			
						
		  }catch(Exception o){}				
	}
	
	
	/**
	 * Moves the list down by one row by setting the first visible row one further, posted so it
	 * runs after layout; nothing happens when the first visible row is already the last.
	 */
	private void scrollAvanzar() {
		if ( listView1ocupado ) {
			final int posicionActual = listView1.getFirstVisiblePosition();   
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
			// Moves the list up by one row; nothing happens at the top.
			if ( listView1ocupado ) {
				final int posicionActual = listView1.getFirstVisiblePosition();  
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


	/**
	 * Creates tamanoArrays() + 1 slots, indices 0 to tamanoArrays(), so any menu id up to that
	 * count indexes the per-menu memory directly. Slots 17 to 20 start on the stored choices.
	 * Trace: repetir = 1 makes slot 18 hold 1, so the repeat list opens on row 1.
	 */
	private void ponerACeroGuardadoScroll() {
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
		// The per-group lists are filled later, once the media lists exist.
		llenarArrays();
	}
	
	private void llenarArrays() {
		
		// Waits in 400 ms steps while music loading runs or the activity is exiting, then adds one
		// zero slot per distinct artist, album, year and author.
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
			
			// The play icon is a static flag on EntornoGrafico, set from the service's playing
			// state.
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
       // The handler lives on the main thread and only updates the time text while the player
       // screen is shown.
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
						// Sends one update per second while the service plays or the pause flag is
						// set. An interrupt during sleep is caught inside the loop, so the loop
						// goes on.
						while (remoteService.isMpPlaying() || pause) {
						    try {	
						           Message msg = manejador.obtainMessage();							          
						           manejador.sendMessage(msg);
						            
						            Thread.sleep(TIEMPO_ESPERA_ACTUALIZAR_TIEMPO_REPRODUCCION);
						           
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
	
    
    /**
     * Only acts when a held seek started; both flags go back to false in the UI and in the
     * service.
     */
    private void desactivarRebobinado() {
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
	
	/**
	 * Builds "elapsed" and "-remaining" texts from the playback bar and the song duration. Trace:
	 * progress 3725000 ms gives 1 h, 125000 left, 2 min, 5000 left, 5 s, shown as "1:02:05".
	 * Duration 4000000 leaves 275000 ms, shown as "-4:35". Progress -1 shows "0:00" on both sides.
	 */
	private void actualizarTiempoCancion() throws RemoteException {

		if(reproduciendoMusica.getProgresoSeekBar() == -1) {
			reproduciendoMusica.setTextoTiempoReproduccion("0:00");
			reproduciendoMusica.setTextTiempoRestante("0:00");
		}
		else {
			horaI = reproduciendoMusica.getProgresoSeekBar()/3600000;
			restoHoraI = reproduciendoMusica.getProgresoSeekBar()%3600000;
			minutosI = restoHoraI/60000;
			restoMinutoI = restoHoraI%60000;
			segundoI = restoMinutoI/1000;

			// Minutes are padded to two digits only when hours are shown.
			if(horaI>0) {
				tiempoIzquierda = horaI+":";
				if(minutosI<10) {
					minutosIzq = "0"+ minutosI;
				} else {
					minutosIzq = minutosI+"";
				}
			}
			else {
				tiempoIzquierda = "";
				minutosIzq = minutosI+"";
			}
			if(segundoI<10) {
				segundosIzq = "0" +segundoI; 
			}
			else {
				segundosIzq = segundoI+"";
			}

			reproduciendoMusica.setTextoTiempoReproduccion(tiempoIzquierda + minutosIzq + ":" + segundosIzq);

			horaD = (remoteService.getDuration() -reproduciendoMusica.getProgresoSeekBar() ) /3600000;
			restoHoraD = (remoteService.getDuration() - reproduciendoMusica.getProgresoSeekBar() ) % 3600000;
			minutosD = restoHoraD/60000;
			restoMinutoD = restoHoraD % 60000;
			segundoD = restoMinutoD /1000;

			if(horaD>0) {
				tiempoDerecha = horaD+":";
				if(minutosD<10) {
					minutosDrch = "0"+ minutosD;
				} else {
					minutosDrch = minutosD+"";
				}
			}
			else {
				tiempoDerecha = "";
				minutosDrch = minutosD+"";
			}
			if(segundoD<10) {
				segundosDrch = "0" +segundoD;
			}
			else {
				segundosDrch = segundoD+"";
			}

			reproduciendoMusica.setTextTiempoRestante("-"+tiempoDerecha + minutosDrch + ":" + segundosDrch);
		}
	}
	
	/**
	 * After the delay, the message reverts the volume bar only if threadSeekBarVolumenBoton is
	 * still true. An interrupt only cuts the wait short and the message is still sent, so that
	 * flag decides.
	 */
	private void cambiadorAutomaticoSeekBarVolumen() {
		final Handler manejador = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(threadSeekBarVolumenBoton) {
					reproduciendoMusica.visualizarSeekBarReproduccion();
					seekBarSonido = false;
				}
			}
		};
		threadCambiadorVolumen = new Thread() {
			@Override
			public void run() {
				try {
					sleep(TIEMPO_ESPERA_CAMBIADOR_SEEKBAR_VOLUMEN);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = manejador.obtainMessage();
				manejador.sendMessage(msg);
			}
		};
		threadCambiadorVolumen.start();
	}

	/**
	 * Hides the seek bar at once and cancels its pending revert.
	 */
	private void cambiarSeekBarAvanzarRetroceder() {
		seekAvanzarRetrocede = false;
		threadAvanzarRetrocede  = false;
		cambiarDeSeekBar = false;
		detenerThreadCambiadorAutomaticoAvanzarRetroceder();
		reproduciendoMusica.visualizarSeekBarReproduccion();
	}

	/**
	 * Like the volume revert: after 3 s the seek bar goes back to playback only if both flags are
	 * still true; cambiarDeSeekBar is false while the wheel is turning.
	 */
	private void cambiadorAutomaticoSeekBarAvanzarRetroceder() {
		final Handler manejador = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(threadAvanzarRetrocede && cambiarDeSeekBar) {
					reproduciendoMusica.visualizarSeekBarReproduccion();
					seekAvanzarRetrocede = false;
					threadAvanzarRetrocede = false;
					cambiarDeSeekBar = false;
				}
			}
		};
		threadAvanzarRetroceder = new Thread() {
			@Override
			public void run() {
				try {
					sleep(TIEMPO_ESPERA_CAMBIADOR_AVANZAR_RETROCEDER);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = manejador.obtainMessage();
				manejador.sendMessage(msg);
			}
		};
		threadAvanzarRetroceder.start();
	}

	/**
	 * Used when the app opens while the service plays: once video loading ends, the player for the
	 * current song is shown directly as flipper child 2 and the refresh loop starts.
	 */
	private void cambiarAAhoraSuena() {
		final Handler manejador = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				tiempoDeActualizacion = 10;
				try {
					pauseCancion = false;
					musicaEnVista = true;
					reprMusica = true;
					ahoraSuena  = true;
					entornoGrafico.cambiarTextoBarraSuperior(7);
					cargarVista(40);
					viewFlipper.setDisplayedChild(2);
					handler.post(updatesb);

					reproduciendoMusica.setMaxSeekBar(remoteService.getDuration());
					reproduciendoMusica.setProgresoSeekBar(remoteService.getPosition());
					reproduciendoMusica.setImagenCaratula(Long.valueOf(Multimedia.getAlbumIdLista().get(remoteService.getCancionSonando())), 
							Multimedia.getListaAlbumNombre().get(remoteService.getCancionSonando()), Multimedia.getListaArtistaNombre().get(remoteService.getCancionSonando()));
					reproduciendoMusica.setTextoCancion(Multimedia.getListaNombreCancion().get(remoteService.getCancionSonando()));
					reproduciendoMusica.tiempoReproduccionVisibles();
				} catch (Exception e) {
				}
				tiempoDeActualizacion = 1000;
			}
		};
		Thread threadCambiador = new Thread() {
			@Override
			public void run() {
				// Busy-waits until video loading ends or the activity exits.
				while(Multimedia.getRunVideos() && !saliendo){
				}
				Message msg = manejador.obtainMessage();
				manejador.sendMessage(msg);
			}
		};
		threadCambiador.start();
	}

	/**
	 * Interrupts the pending seek-bar revert and drops the reference.
	 */
	public void detenerThreadCambiadorAutomaticoAvanzarRetroceder() {
		if(threadAvanzarRetroceder != null) {
			threadAvanzarRetroceder.interrupt();
			threadAvanzarRetroceder = null;
		}
	}

	/**
	 * Interrupts the pending volume-bar revert and drops the reference.
	 */
	public void detenerThreadCambiadoAutomatico(){ 
		if(threadCambiadorVolumen != null) {
			threadCambiadorVolumen.interrupt();
			threadCambiadorVolumen = null;
		}
	}	
	
	private void detenerThreadApagar(){ 
		if(threadApagar != null) {
			threadApagar.interrupt();
			threadApagar = null;
		}
	}

	private void detenerThreadIrAMenu(){ 
		if(threadIrAMenu != null) {
			threadIrAMenu.interrupt();
			threadIrAMenu = null;
		}
	}
	
	private void detenerThreadGuardarFavoritos() { 
		if(threadAnadirAFavoritas != null) {
			threadAnadirAFavoritas.interrupt();
			threadAnadirAFavoritas = null;
		}
	}

	/**
	 * Refreshes position, duration, cover, title, counter and time from the service, clearing its
	 * track-change flag. The counter is set a second time in its own try, so it is written even
	 * when an earlier call failed.
	 */
	private void actualizarTodo() {
		try {
			reproduciendoMusica.setProgresoSeekBar(remoteService.getPosition());
			reproduciendoMusica.setMaxSeekBar(remoteService.getDuration());
			
			reproduciendoMusica.setImagenCaratula(Long.valueOf(Multimedia.getAlbumIdLista().get(remoteService.getCancionSonando())), 
					Multimedia.getListaAlbumNombre().get(remoteService.getCancionSonando()), Multimedia.getListaArtistaNombre().get(remoteService.getCancionSonando()));
			
			reproduciendoMusica.setTextoCancion(Multimedia.getListaNombreCancion().get(remoteService.getCancionSonando()));
			
			reproduciendoMusica.setTextoCancionesRestantes(String.valueOf(remoteService.getCancionSonandoParaContador()+1) 
					+ " " 
					+ getResources().getString(R.string.de) 
					+ " " 
					+ remoteService.tamanoLista()); // 1 de 3
			remoteService.setCambioDeCancion(false);
			
			actualizarTiempoCancion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		try {
			reproduciendoMusica.setTextoCancionesRestantes(String.valueOf(remoteService.getCancionSonandoParaContador()+1) 
					+ " " 
					+ getResources().getString(R.string.de) 
					+ " " 
					+ remoteService.tamanoLista()); // 1 de 3
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private void startService() {
		// Starts the player service at most once per instance.
		if(!servicioEmpezado) {
			startService(new Intent(context,Reproductor.class));
			servicioEmpezado = true;
		}
	}

	private void stopService() {
		Intent i = new Intent();
		// The service is named by explicit package and class.
		i.setClassName("com.ralnonex", "com.ralnonex.Reproductor");
		stopService(i);
		servicioEmpezado = false;
	}

	private void bindService() {
		// Binds once; BIND_AUTO_CREATE creates the service if needed, and the result decides
		// whether onDestroy unbinds.
		if(conn == null)  {
			conn = new RemoteServiceConnection();
			Intent i = new Intent();
			i.setClassName("com.ralnonex", "com.ralnonex.Reproductor");
			isConectadoAlServicio = bindService(i, conn, Context.BIND_AUTO_CREATE);
		} 
	}

	/**
	 * Polls every second while the activity is not exiting or music plays. If the media scanner is
	 * running, playback and its notification stop, the service is stopped and unbound, and the
	 * activity finishes. Exceptions end the thread.
	 */
	private void comprobarConexionDeCable() {
		Thread threadCable = new Thread() {
			@Override
			public void run() {
				try {
					while(!saliendo || remoteService.isMpPlaying()) {
						Thread.sleep(1000);
						if(ChecksDispositivo.isMediaScannerRunning(context)) {
							if(remoteService.isMpPlaying()) {
								remoteService.eliminarNotificacion();
								remoteService.stop();
							}

							stopService();

							unbindService(conn);
							isConectadoAlServicio = false;

							saliendo = true;

							finish();
						}
					}
				} catch (Exception e) {
				}
			}
		};
		threadCable.start();

	}

	private void detenerThreadHaCambiadoDeAnuncio() {
		if(entradaDeAnuncio != null) {
			entradaDeAnuncio.interrupt();
			entradaDeAnuncio = null;
		}
	}

	/**
	 * Shows the loading dialog; the first call also starts the thread that dismisses it when video
	 * loading ends.
	 */
	private void cargandoDatos() {
		if(!muestraCargandoDatos) {
			comprobarCargandoDatos();
		}
		progressDialog = DialogPersonalizado.createDialog(this, context.getResources().getString(R.string.cargando_multimedia), "");
		progressDialog.show();
		muestraCargandoDatos = true;
	}

	/**
	 * Fresh lists on every onCreate replace the static ones, so a recreated activity starts with
	 * empty memory until it is filled again.
	 */
	private void crearInstancias() {
		scrollPrimeraPosicionEnVista = new ArrayList<Integer>();
		scrollPosicionSeleccionada = new ArrayList<Integer>();

		scrollPrimeraPosicionEnVistaArtistas = new ArrayList<Integer>();
		scrollPosicionSeleccionadaArtistas = new ArrayList<Integer>();

		scrollPrimeraPosicionEnVistaAlbumes = new ArrayList<Integer>();
		scrollPosicionSeleccionadaAlbumes = new ArrayList<Integer>();

		scrollPrimeraPosicionEnVistaAno = new ArrayList<Integer>();
		scrollPosicionSeleccionadaAno = new ArrayList<Integer>();

		scrollPrimeraPosicionEnVistaAutores = new ArrayList<Integer>();
		scrollPosicionSeleccionadaAutores = new ArrayList<Integer>();

		listaCancionesArtista = new ArrayList<String>();
		listaCancionesAlbums = new ArrayList<String>();
		listaCancionesAno = new ArrayList<String>();
		listaCancionesAutores = new ArrayList<String>();
		listaCancionesMasEscuchadas = new ArrayList<String>();
		listaCancionesMisPreferidas = new ArrayList<String>();
		listaFotosDeCarpeta = new ArrayList<String>();
		listaThumbailsFotos = new ArrayList<Integer>();

		listaActual = new ArrayList<TextoAdaptadorGeneral>();
		listaStringMusica = new ArrayList<TextoAdaptadorGeneral>();
		id = new ArrayList<Integer>();
		nombre = new ArrayList<Integer>();
		parent_id = new ArrayList<Integer>();
		listaEnVistaInt = new ArrayList<Integer>();
		listaEnVistaString = new ArrayList<String>();
		musicaArray = new ArrayList<String>();

		pila_parentId = new ArrayList<Integer>() ;

		idListaMusica = new ArrayList<Integer>();
		idListaMusicaApoyo = new ArrayList<Integer>();

		anguloMaxPorcionLenta = new float[POSICIONES_TOTAL_LENTA];
		anguloMaxPorcionMedia = new float[POSICIONES_TOTAL_MEDIA];
		anguloMaxPorcionRapida = new float[POSICIONES_TOTAL_RAPIDA];
	}

	/**
	 * Busy-waits while videos load and the screen is in front, then dismisses the dialog on the
	 * main thread.
	 */
	private void comprobarCargandoDatos() {
		final Handler manejador = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(progressDialog.isShowing())
					progressDialog.dismiss();
			}
		};

		Thread comprobandoCargaDatos = new Thread() {
			@Override
			public void run() {
				while(Multimedia.getRunVideos()  && iDroidEnVista) {
					// esperamos hasta salirnos de la multimedia
				}
				Message msg = manejador.obtainMessage();
				manejador.sendMessage(msg);
			}
		};
		comprobandoCargaDatos.start();
	}

	/**
	 * Returning from search with a song id: the song's row in the ordered list is found (row 0
	 * when absent or -1), playback starts without animation and the top of the stack is removed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == Activity.RESULT_OK && requestCode == 2) { //hemos llegado desde búsqueda
			int idCancion = data.getIntExtra("ID", -1);

			int posicionDeCancion = 0;

			for(int x = 0; x<Multimedia.getTamanoListaRecortada(); x++) {
				if(idCancion == Multimedia.getIdeCancionesEnOrden().get(x)) {
					posicionDeCancion = x;
					break;
				}
			}

			reproduccion(posicionDeCancion, Multimedia.getIdeCancionesEnOrden(), false);
			ahoraSuena = true;
			reproduciendoBusquda = true;
			pila_parentId.remove((pila_parentId.size()-1)); //ultimo elemento
		}
	}

	@Override
	public void onDismissScreen(Ad arg0) {
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
	}

	@Override
	public void onPresentScreen(Ad arg0) {
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		// Once an ad arrives, touch geometry and the layout switch to the ad variant.
		modoPublicidadActivado = true;
		Medidas.setPublicidadActiva(modoPublicidadActivado);

		entornoGrafico.cambiarAModoPublicidad();
	}

}
