package com.ralnonex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.widget.ViewFlipper;
import com.caldenor.ReproduciendoMusica;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.seltavel.TextoAdaptadorGeneral;

import java.util.ArrayList;
import java.util.List;

public class PantallaPrincipal extends Activity implements AdListener {
	
	private static IRemoteService remoteService = null;
	private Context context;
	private ViewFlipper viewFlipper;
	private DialogPersonalizado progressDialog;
	private RemoteServiceConnection conn = null;
	private int horaI = 0;
	private int restoHoraI = 0;
	private int minutosI = 0;
	private int restoMinutoI = 0;
	private int segundoI = 0;
	private int horaD = 0;
	private int restoHoraD = 0;
	private int minutosD = 0;
	private int restoMinutoD = 0;
	private int segundoD = 0;
	private String tiempoIzquierda  = "";
	private String segundosIzq = "";
	private String minutosIzq= "";
	private String segundosDrch = "";
	private String minutosDrch = "";
	private String tiempoDerecha = "";
	private Thread threadCambiadorVolumen = null;
	private Thread threadAvanzarRetroceder = null;
	private Thread threadApagar = null;
	private Thread threadIrAMenu = null;
	private Thread threadAnadirAFavoritas = null;
	private NivelBateria nivel = null;
	private EntornoGrafico entornoGrafico = null;
	private ReproduciendoMusica reproduciendoMusica = null;
	private Handler handler = new Handler();
	
	private Thread entradaDeAnuncio = null;
	
	private boolean reprMusica = false;
	private boolean servicioEmpezado = false;
	private boolean seekBarSonido = false;
	private boolean threadSeekBarVolumenBoton = false;
	private boolean ahoraSuena = false;
	private boolean seekAvanzarRetrocede = false;
	private boolean threadAvanzarRetrocede = false;
	private boolean cambiarDeSeekBar = false;
	private boolean iDroidEnVista = true;
	private boolean pauseCancion = true;
	private boolean musicaEnVista = false;
	private boolean reproduciendoBusquda = false;
	private boolean saliendo = false;
	private boolean muestraCargandoDatos = false;
	private boolean modoPublicidadActivado = false;
	private boolean isConectadoAlServicio = false;
	private List<TextoAdaptadorGeneral> listaActual = null;
	private List<TextoAdaptadorGeneral> listaStringMusica = null;
	private List<Integer> id = null;
	private List<Integer> nombre = null;
	private List<Integer> parent_id = null;
	private List<Integer> listaEnVistaInt = null;
	private List<String> listaEnVistaString = null;
	private static List<String> musicaArray = null;
	@SuppressWarnings("unused") private static List<Integer> scrollPrimeraPosicionEnVista = null;
	@SuppressWarnings("unused") private static List<Integer> scrollPosicionSeleccionada = null;
	@SuppressWarnings("unused") private static List<Integer> scrollPrimeraPosicionEnVistaArtistas = null;
	@SuppressWarnings("unused") private static List<Integer> scrollPosicionSeleccionadaArtistas = null;
	@SuppressWarnings("unused") private static List<Integer> scrollPrimeraPosicionEnVistaAlbumes = null;
	@SuppressWarnings("unused") private static List<Integer> scrollPosicionSeleccionadaAlbumes = null;
	@SuppressWarnings("unused") private static List<Integer> scrollPrimeraPosicionEnVistaAno = null;
	@SuppressWarnings("unused") private static List<Integer> scrollPosicionSeleccionadaAno = null;
	@SuppressWarnings("unused") private static List<Integer> scrollPrimeraPosicionEnVistaAutores = null;
	@SuppressWarnings("unused") private static List<Integer> scrollPosicionSeleccionadaAutores = null;
	
	private List<Integer> pila_parentId = null;
	
	private List<Integer> idListaMusica = null;
	@SuppressWarnings("unused") private List<Integer> idListaMusicaApoyo = null;
	private List<String> listaCancionesArtista = null;
	private List<String> listaCancionesAlbums = null;
	private List<String> listaCancionesAno = null;
	private List<String> listaCancionesAutores = null;
	private List<String> listaCancionesMasEscuchadas= null;
	private List<String> listaCancionesMisPreferidas = null;
	private List<String> listaFotosDeCarpeta = null;
	private List<Integer> listaThumbailsFotos = null;
	
	float[] anguloMaxPorcionLenta = null;
	float[] anguloMaxPorcionMedia = null;
	float[] anguloMaxPorcionRapida = null;
	private int tiempoDeActualizacion = 1000;
	
	/**
	 * Progress of -1 means there is no valid position, so both labels show 0:00 instead of being
	 * computed. Otherwise the millisecond position is split into hours, minutes and seconds. For
	 * example, 3725000 ms gives 1 h, a remainder of 125000, then 2 min, a remainder of 5000, then
	 * 5 s, shown as "1:02:05".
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

			// Minutes get a leading zero only when an hour part is shown, so 125000 ms reads
			// "2:05" but 3725000 ms reads "1:02:05".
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

			// The remaining time is the duration minus the progress, split the same way. For
			// example, a duration of 200000 and progress of 125000 leave 75000 ms, shown as
			// "-1:15".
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
	 * The Handler is bound to the looper of the thread that calls this, so it must be called from
	 * the UI thread. After 1200 ms the playback bar replaces the volume bar, but only if
	 * threadSeekBarVolumenBoton is still set when the message arrives.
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
				// An interrupt only cuts the sleep short; the message is still sent, so the flag
				// checked in handleMessage is what actually suppresses the switch.
				try {
					sleep(1200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = manejador.obtainMessage();
				manejador.sendMessage(msg);
			}
		};
		threadCambiadorVolumen.start();
	}

	private void cambiarSeekBarAvanzarRetroceder() {
		// The flags are cleared before the thread is stopped, because an interrupted thread still
		// posts its message, and that message must find the flags false and do nothing.
		seekAvanzarRetrocede = false;
		threadAvanzarRetrocede  = false;
		cambiarDeSeekBar = false;
		detenerThreadCambiadorAutomaticoAvanzarRetroceder();
		reproduciendoMusica.visualizarSeekBarReproduccion();
	}

	/**
	 * The playback bar is restored after 3000 ms only if both threadAvanzarRetrocede and
	 * cambiarDeSeekBar are still true when the message is handled.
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
					sleep(3000);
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
	 * The background thread spins without sleeping until Multimedia.getRunVideos() turns false or
	 * the activity is exiting. Only then does the UI thread switch to the now-playing view.
	 */
	private void cambiarAAhoraSuena() {
		final Handler manejador = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The refresh interval drops to 10 ms while the view is switched. It goes back to
				// 1000 ms afterwards even when something inside throws, because the catch is
				// empty.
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
					// The album id, album, artist and title lists are all indexed by
					// getCancionSonando(), so they must stay aligned position by position.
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
				while(Multimedia.getRunVideos() && !saliendo){
				}
				Message msg = manejador.obtainMessage();
				manejador.sendMessage(msg);
			}
		};
		threadCambiador.start();
	}

	/**
	 * This does nothing when no thread is held. Otherwise it interrupts the thread and drops the
	 * reference so a new one can be started.
	 */
	public void detenerThreadCambiadorAutomaticoAvanzarRetroceder() {
		if(threadAvanzarRetroceder != null) {
			threadAvanzarRetroceder.interrupt();
			threadAvanzarRetroceder = null;
		}
	}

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
	 * setCambioDeCancion(false) is cleared only after every label has been refreshed. If any
	 * remote call throws, the flag stays set.
	 */
	private void actualizarTodo() {
		try {
			reproduciendoMusica.setProgresoSeekBar(remoteService.getPosition());
			reproduciendoMusica.setMaxSeekBar(remoteService.getDuration());
			
			reproduciendoMusica.setImagenCaratula(Long.valueOf(Multimedia.getAlbumIdLista().get(remoteService.getCancionSonando())), 
					Multimedia.getListaAlbumNombre().get(remoteService.getCancionSonando()), Multimedia.getListaArtistaNombre().get(remoteService.getCancionSonando()));
			
			reproduciendoMusica.setTextoCancion(Multimedia.getListaNombreCancion().get(remoteService.getCancionSonando()));
			
			// The service index is 0-based, so 1 is added to it for display.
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
		// The counter is written again in its own try block, so it is still set when the first
		// block fails before reaching it.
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

	/**
	 * This receiver updates the battery icon. When unplugged (plugged == 0) or full, the icon
	 * follows the level; otherwise the charging icon is shown.
	 */
	public class NivelBateria extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			int nivel = intent.getIntExtra("level", 0); // Description level
			int carga = intent.getIntExtra("plugged", 0); // how you are charging
			if(carga == 0) { // desconectado el cargador
				entornoGrafico.cambioDeImagen(nivel);
			}
			else { // Cargando
				if(nivel == 100) { //cargado al 100%
					entornoGrafico.cambioDeImagen(nivel);
				}
				else { //Cargando, por debajo del 100%
					entornoGrafico.imagenBateria(R.drawable.bateria_cargando);
				}
			}

		}
	}

	/**
	 * The servicioEmpezado guard keeps repeated calls from starting the service twice.
	 * stopService() clears it again.
	 */
	private void startService() {
		if(!servicioEmpezado) {
			startService(new Intent(context,Reproductor.class));
			servicioEmpezado = true;
		}
	}

	private void stopService() {
		Intent i = new Intent();
		i.setClassName("com.ralnonex", "com.ralnonex.Reproductor");
		stopService(i);
		servicioEmpezado = false;
	}

	class RemoteServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName className, IBinder boundService ) {
			remoteService = IRemoteService.Stub.asInterface(boundService);

		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			remoteService = null;
		}

	};

	/**
	 * Binding happens at most once per connection object. remoteService is filled in
	 * asynchronously by onServiceConnected and stays null until that callback runs.
	 */
	private void bindService() {
		if(conn == null)  {
			conn = new RemoteServiceConnection();
			Intent i = new Intent();
			i.setClassName("com.ralnonex", "com.ralnonex.Reproductor");
			isConectadoAlServicio = bindService(i, conn, Context.BIND_AUTO_CREATE);
		} 
	}

	/**
	 * This polls once per second while the activity is not exiting or music is still playing. When
	 * ChecksDispositivo.isMediaScannerRunning(context) is true, it stops playback and the service,
	 * unbinds and finishes. Any exception, including one from a null remoteService, ends the loop
	 * silently.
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
	 * The dismiss watcher is started only on the first call. The dialog, however, is created and
	 * shown on every call.
	 */
	private void cargandoDatos() {
		if(!muestraCargandoDatos) {
			comprobarCargandoDatos();
		}
		progressDialog = DialogPersonalizado.createDialog(this, context.getResources().getString(R.string.cargando_multimedia), "");
		progressDialog.show();
		muestraCargandoDatos = true;
	}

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

		anguloMaxPorcionLenta = new float[8];
		anguloMaxPorcionMedia = new float[16];
		anguloMaxPorcionRapida = new float[32];
	}

	/**
	 * The spin loop waits until multimedia loading ends or iDroidEnVista turns false, then
	 * dismisses the dialog on the thread that created the Handler.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// If the returned ID is not found in the ordered list, posicionDeCancion stays 0 and the
		// first song is played.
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
			// This pops the top of pila_parentId, so the stack must hold at least one entry when
			// the result arrives.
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

	/**
	 * The flag is published to Medidas before the layout switches to advertising mode, so it is
	 * already set when that switch runs.
	 */
	@Override
	public void onReceiveAd(Ad arg0) {
		modoPublicidadActivado = true;
		Medidas.setPublicidadActiva(modoPublicidadActivado);

		entornoGrafico.cambiarAModoPublicidad();
	}
}
