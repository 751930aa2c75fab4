package com.ralnonex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.Vibrator;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.google.ads.AdListener;
import com.google.ads.AdView;
import com.seltavel.AdaptadorGeneral;
import com.seltavel.TextoAdaptadorGeneral;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen activity. It loads the list menus, starts or binds the playback service, and
 * refreshes the player screen from it.
 */
public class PantallaPrincipal extends Activity implements AdListener {
	private static final String SERVICIO = "SERVICIO";
	private static final String USO = "USO";
	
	/** CONSTANTES QUE PERMITEN INDICAR EL TIPO DE CARGA EN LISTVIEW */
	private static final int PARENT_ID_DIRECTORIO_RAIZ = 0;
	private static final int CARGA_CON_INT = 1;
	private static final int CARGA_CON_STRING_Y_BITMAP = 2;
	/**
	 * Delays in milliseconds used by the volume, timer, power-off, seek and rewind threads.
	 */
	private static final int TIEMPO_ESPERA_CAMBIADOR_SEEKBAR_VOLUMEN = 1200;
	private static final int TIEMPO_ESPERA_ACTUALIZAR_TIEMPO_REPRODUCCION = 1000;
	private static final int TIEMPO_ESPERA_APAGAR_SISTEMA = 1200;
	private static final int TIEMPO_ESPERA_CAMBIADOR_AVANZAR_RETROCEDER = 3000;
	private static final int TIEMPO_ESPERA_ANTES_DE_REBOBINAR = 800;
	/**
	 * Number of steps used by the fast scroll.
	 */
	private static final int NUMERO_AVANCES_SCROLL_RAPIDO = 15;
	
	/**
	 * Portion counts matching the anguloMaxPorcion arrays for the slow, medium and fast cursor
	 * settings.
	 */
	private static final int POSICIONES_TOTAL_LENTA = 8;
	private static final int POSICIONES_TOTAL_MEDIA = 16;
	private static final int POSICIONES_TOTAL_RAPIDA = 32;
	
	/**
	 * Static, so all instances share the one service proxy. It is null until onServiceConnected
	 * runs and again after a disconnect, and the runnables below call it without checking.
	 */
	private static IRemoteService remoteService = null;
	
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

	
	/**
	 * Static list; every onCreate appends the new instance, so it grows by one per creation.
	 */
	private static ArrayList<Activity> activities = new ArrayList<Activity>();
	private RemoteServiceConnection conn = null;
	private int posicion=0;
	private int posicionPulsada=0;
	private int posicionConCandado=0;
	private int movimiento=0;
	private int posicionFondo=0;
	private int porcionesAvanzadas=0;
	private int ultimaPosicionVisible=0;
	private int configuracionTemporizador=0;
	private int controlPulsadoSalir=0;
	private int tamanoArrayMasEscuchadas=0;
	private int tamanoArrayMisPreferidas=0;
	private int posicionArrayFotos=0;
	private int controlDeTemasRecursos=0;
	private int parentIdEnVista=0;
	private int tamanoTotalCarpetaFoto=0;
	private int tiempoTranscurrido=0;
	private int contadorAvanzarRetroceder=0;
	private int aleatorio=0;
	private int sonido=0;
	private int repetir=0;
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
	private int cancionReproduciendo=0;
	private int equalizadorUsado=0;
	private int artistaPulsado=0;
	private int albumPulsado=0;
	private int anoPulsado=0;
	private int autorPulsado=0;
	private int posicionDeVideoPulsada=0;
	private int botonRuletaPulsado=0;
	
	private String tiempoIzquierda="";
	private String segundosIzq="";
	private String minutosIzq="";
	private String segundosDrch="";
	private String minutosDrch="";
	private String tiempoDerecha="";
	private String artista=null;
	private String album=null;
	private String ano=null;
	private String autor=null;
	private String primeraLetraSeleccionadaCanciones="";
	private String apoyoPrimeraLetraSeleccionadaCanciones="";
	
	private float distanciaPuntosTriangulo=0;
	private float resultadoAngulo=0.0f;;	
	
	private List<String> almacenArray;
	
	private DialogPersonalizado progressDialog;
	
	private SonidoRuletaYBoton click=null;
	private AudioManager audioManager=null;
	private Thread thread=null;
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
	 * Created on the thread that builds the activity, so posted runnables run on that thread.
	 */
	private Handler handler = new Handler ();
	private Thread threadRebobinar=null;
	private Thread entradaDeAnuncio=null;

	
	private boolean controlPulsadoBoton=false;
	private boolean imagenBotonPulsado=false;
	private boolean candado=false;
	private boolean botonA_pulsado=false;
	private boolean botonB_pulsado=false;
	private boolean botonC_pulsado=false;
	private boolean botonD_pulsado=false;
	private boolean clickLargoBotonA_pulsado=false;
	private boolean clickLargoBotonB_pulsado=false;
	private boolean clickLargoBotonC_pulsado=false;
	private boolean clickLargoBotonD_pulsado=false;
	private boolean directorioRaiz=false;
	private boolean botonCursorCualquiera_pulsado=false;
	private boolean avanza = false;
	private boolean retrocede = false;
	private boolean imagenFondoBlanco=false;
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
	private boolean reprMusica=false;
	private boolean servicioEmpezado=false;
	private boolean reproduciendo=false;
	private boolean quieroAvanzarFF=false;
	private boolean quieroRebobinarRW=false;
	private boolean pause=false;
	private boolean seekBarSonido=false;
	private boolean threadSeekBarVolumenBoton=false;
	private boolean quieroApagar=false;
	private boolean quieroIrAMenu=false;
	private boolean cancionesArtista=false;
	private boolean cancionesAlbum=false;
	private boolean cancionesAno=false;
	private boolean cancionesAutor=false;
	private boolean ahoraSuena=false;
	private boolean masEscuchadas=false;
	private boolean misPreferidas=false;
	private boolean misPreferidasReproduciendo=false;
	private boolean pulsadoDeBotonCentral=false;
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
	private boolean iDroidEnVista=true;
	private boolean pauseCancion=true;
	private boolean musicaEnVista =false;
	private boolean viewFlipperTemasUnoOcupado=false;
	private boolean eliminandoTema=false;
	private boolean listView1ocupado=false;
	private boolean intentoAvanzarEnMenu=false;
	private boolean cancionesAleatorias=false;
	private boolean  servicioReproduciendo=false;
	private boolean haArrancadoLaApp=false;
	private boolean equalizadorEnVista=false;
	private boolean equalizadorCargado=false;
	private boolean detenerBoton=false;
	private boolean reproduciendoBusquda=false;
	private boolean saliendo=false;
	private boolean haAvanzadoRetrocedidoSeekBarAvanzarEnCancion=false;
	private boolean caratulaSola=false;
	private boolean seQuedaElServicioReproduciendo=false;
	private boolean haAvanzadoRetrocedidoVideo=false;
	private boolean muestraCargandoDatos=false;
	private boolean modoPublicidadActivado=false;
	private boolean isConectadoAlServicio=false;
	private boolean estaReproduciendoEnVista=false;
	private boolean hasAvanzado10=false;
	private int controlAvanzar10=0;
	private int controlNumeroCambiosDeLetra=0;
	private boolean avanzamosPorLetras=false;
	private boolean retrocedoSrollRapido=false;
	private boolean avanzoScrollRapido=false;

	private List<TextoAdaptadorGeneral> listaActual=null;
	private List<TextoAdaptadorGeneral> listaStringMusica=null;
	private List<Integer> id=null;
	private List<Integer> nombre=null;
	private List<Integer> parent_id=null;
	private List<Integer> listaEnVistaInt=null;
	private List<String> listaEnVistaString=null;
	private List<Integer> pila_parentId=null;
	private List<Integer> idListaMusica=null;
	private List<Integer> idListaMusicaApoyo=null;
	private List<String> listaCancionesArtista=null;
	private List<String> listaCancionesAlbums=null;
	private List<String> listaCancionesAno=null;
	private List<String> listaCancionesAutores=null;
	private List<String> listaCancionesMasEscuchadas=null;
	private List<String> listaCancionesMisPreferidas=null;
	private List<String> listaFotosDeCarpeta=null;
	private List<Integer> listaThumbailsFotos=null;
	
	float[] anguloMaxPorcionLenta=null;
	float[] anguloMaxPorcionMedia=null;
	float[] anguloMaxPorcionRapida=null;
	
	private ListView listView1;
	private ListView listView2;
	private ViewFlipper viewFlipper;
	private RelativeLayout relativeTotal;
	private SharedPreferences servicioEnReproduccion;
	private Vibrator vibrador=null;
	/**
	 * Refresh interval in milliseconds.
	 */
	private int tiempoDeActualizacion=1000;
	AdView adview=null;
	private Equalizer equalizer;
	private SharedPreferences numeroUso;	
	
	class RemoteServiceConnection implements ServiceConnection {

		/**
		 * Turns the raw binder into the IRemoteService proxy used by the runnables and stores it
		 * in the shared static field.
		 */
		public void onServiceConnected(ComponentName className, IBinder boundService) {
			remoteService = IRemoteService.Stub.asInterface((IBinder) boundService);
		}

		public void onServiceDisconnected(ComponentName className) {
			// Cleared on disconnect, so remoteService reads null until the next connection.
			remoteService = null;
		}
	}
	
	//********************RECEPTOR QUE HACE LA COMPROBACION DE LA CAPACIDAD DE LA BATERIA****************************************
	public class NivelBateria extends BroadcastReceiver{

		public void onReceive (Context context, Intent intent){
			// Treated as a percentage and compared with 100 below. A missing extra reads as 0.
			int nivel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);//valor de la carga en porcentaje	
			// EXTRA_PLUGGED is 0 when running on battery and non-zero for any charger.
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
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		activities.add(this);
		
		context = getApplicationContext();
		relativeTotal = (RelativeLayout) findViewById(R.id.fondo_carcasa);
		
		// Sets the handler for uncaught exceptions on every thread of the process, replacing any
		// earlier one each time onCreate runs.
		Thread.setDefaultUncaughtExceptionHandler(new DetectarExcepciones(this));
		
		getWindow().getAttributes().windowAnimations = R.style.Fade;
				
		String seleccionMusica="";
		Bundle bundle=getIntent().getExtras();
		
		// Preference file and key are both "SERVICIO". It holds whether the service was left
		// playing; it defaults to false when never written.
		servicioEnReproduccion= getSharedPreferences(SERVICIO, 0);
		servicioReproduciendo=servicioEnReproduccion.getBoolean(SERVICIO, false);
		
		crearInstancias();
		controlDeTemas=new ControlDeTemas(context);
		listView1 = (ListView) findViewById(R.id.lista1);
		listView2 = (ListView) findViewById(R.id.lista2);
		
		// Hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC); //EL KEYPRESS SOLO ACTUA SOBRE EL SONIDO MUSICA
		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);		
		calculo=new CalculosEnPlano(context);
		medida=new Medidas(context);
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
		sonido=clicker.getPreferenciasSonido();
		clicker.setSonidoActivado(sonido);
		aleatorio=ajustesAleatorio.getPreferenciasAleatorio();
		ajustesAleatorio.setAleatorioActivado(aleatorio);
		repetir=ajustesRepetir.getpreferenciasRepetir();
		ajustesRepetir.setRepetirActivado(repetir);
		// Scroll-position lists are reset here, after the settings are loaded and before any list
		// is filled.
		ponerACeroGuardadoScroll();
		
		click=new SonidoRuletaYBoton(context);		
		//poso el cursor al principio
		cortarCursorEnAngulos_Lenta();		
		viewFlipper=(ViewFlipper)findViewById(R.id.viewFlipper);
		// onReceive in NivelBateria dereferences entornoGrafico, so no battery broadcast may be
		// handled before this assignment.
		entornoGrafico=new EntornoGrafico(this, context, viewFlipper);
		adaptadorBBDD=new AdaptadorBBDD(context);
		fotos=new Fotos(this, context);
		videos=new Videos(this, context);

		entornoGrafico.cargarGraficos();
		
		entornoGrafico.setTextoBarraPrincipal(R.string.idrod_music);
		
		id=arraysNombres.getId();
		nombre=arraysNombres.getNombre();
		parent_id=arraysNombres.getParentId();		
		
		// Pushes the root parent id (0, same as PARENT_ID_DIRECTORIO_RAIZ) as the bottom of the
		// navigation stack. pila_parentId is declared null, so it must exist by this point.
		pila_parentId.add(0);
		
		// CARGA DE LA LISTVIEW PRINCIPAL
		cargarListView(false, 0, null, false, false, false, false, -1, null);
		
		adscontainer=(RelativeLayout) findViewById(R.id.batery1);
		admobAds = findViewById(R.id.batery);
		
		//Check si el servicio esta en ejecucion
		boolean isActivo=ChecksDispositivo.isMiServicioEnEjecucion(context);
		// Runs before the service branch below, using the saved playing state.
		checkeoPublicidad(servicioReproduciendo);
		
		if (isActivo){
			// The service was left playing, so it is only bound and the now-playing screen is
			// shown; nothing is started again.
			if (servicioReproduciendo){
	        	bindService();
	        	haReproducido=true;
	        	cambiarAAhoraSuena();
	        	EntornoGrafico.setCambioEstadoReproductor(true);
				}
        	else
        		if (!servicioReproduciendo){
	        		if (bundle != null)	       	        
	 		            seleccionMusica = bundle.getString("musica");
	 		        // Comparing from the literal side keeps a missing "musica" extra (null) from
	 		        // throwing and sends it to finish().
	 		        if ( !"musica".equals(seleccionMusica) )
	 		        	finish();
	        		comprobarConexionDeCable();
	        		// In this branch isActivo is already true.
	        		if (!isActivo)
	        			startService();
	        		bindService();
	        		}
		}
		else{
			// With no running service, the activity carries on only when opened with the "musica"
			// extra set to "musica".
			if (bundle != null)
				seleccionMusica = bundle.getString("musica");
			if ( !"musica".equals(seleccionMusica) )
				finish();
			comprobarConexionDeCable();
			startService();
			bindService();
        }	
		
		listView1.setOnScrollListener(new AbsListView.OnScrollListener(){
    		
    		public void onScrollStateChanged(AbsListView view, int scrollState) {
    		}
    		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    			// Stores the count of rows up to the last visible one. If rows 0 to 7 are on
    			// screen, it stores 8. Both lists write the same field.
    			ultimaPosicionVisible = view.getLastVisiblePosition()+1;   
    		}
    	});
		
			// Touch selection is off; the selected row is changed from code.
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
		
		public void run() {
			try {
				// Needs remoteService already connected. posicionPulsada picks the track.
				remoteService.play(reproduciendo, posicionPulsada);
				if (pauseCancion)
					setIconoReproduciendo();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// The time display and the refresh loop start only after play has been requested.
			accionarTiempo();
			handler.post(updatesb);
		}	
	};
	
	/**
	 *HILO QUE HACE LOS CALCULOS DE LAS BARRAS DE TIEMPO 
	 */
	Runnable updatesb=new Runnable(){
		
		public void run() {
			// Screen updates happen only while the player screen is showing, but the loop keeps
			// re-posting either way.
			if (iDroidEnVista && musicaEnVista){
				if (reprMusica || servicioReproduciendo){
					try {
						// Progress and duration are read on every tick, so the bar follows both
						// seeks and song changes.
						reproduciendoMusica.setProgresoSeekBar(remoteService.getPosition());
						reproduciendoMusica.setMaxSeekBar(remoteService.getDuration());
						// The service raises this flag on a song change. Cover and title are
						// redrawn only then, and the flag is cleared at the end of the block so
						// the work runs once per change.
						if (remoteService.isCambioDeCancion()) {
							//si se avanza/retrocede en cancion actualizo la seekbar a la posicion nueva								
							if (seekAvanzarRetrocede)
								cambiarSeekBarAvanzarRetroceder();
							// The index from getCancionSonando is used on four Multimedia lists,
							// so those lists must stay aligned and at least that long.
							reproduciendoMusica.setImagenCaratula(Long.valueOf(Multimedia.getAlbumIdLista().get(remoteService.getCancionSonando())), Multimedia.getListaAlbumNombre().get(remoteService.getCancionSonando()), Multimedia.getListaArtistaNombre().get(remoteService.getCancionSonando()));								
							reproduciendoMusica.setTextoCancion(Multimedia.getListaNombreCancion().get(remoteService.getCancionSonando()));								
							try {
								// The counter is shown 1-based: a counter value of 4 in a 12-song
								// list shows "5", the de string, then "12".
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
			// Re-posts itself unconditionally every 80 ms, so once posted the loop never stops by
			// itself. Every extra post (for example each run of start) adds another loop.
			handler.postDelayed(updatesb, 80); 
		}
	};

}
