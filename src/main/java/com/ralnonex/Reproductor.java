/*
 * Plays the user's songs in the background through one static MediaPlayer, controlled by clients
 * that bind and call the IRemoteService stub. play, avanzarCancion and retrocederCancion turn a
 * position in ListaMusica's ordered or shuffled list into a song index, and reproductor loads that
 * song's path from Multimedia. When a song ends, its play count is saved in the database and the
 * next song is chosen by repeat mode. A phone-state receiver pauses playback during calls and
 * resumes it afterwards, and the status-bar notification is posted on play and removed on pause.
 * onCreate must run before any stub call, because it creates the player and opens the database.
 */
package com.ralnonex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Se encarga del reproductor multimedia propio de android. Para poder ser usado en cualquier pantalla dentro de la aplicación
 * es convertido en un servicio.
 */
public class Reproductor extends Service {
	/**
	 * numeroCancion is a position in ListaMusica's ordered or shuffled list, while
	 * cancionSonandoActualmente and apoyoCancion are song indexes into the Multimedia lists;
	 * duration is in milliseconds and is refreshed in onPrepared and onCompletion.
	 */
	private int numeroCancion = 0, cancionSonandoActualmente = 0, duration, apoyoCancion = -1;
	/**
	 * cambiando is true from an automatic advance until reproductor runs again, and getPosition
	 * returns -1 meanwhile. cambioDeCancion is set on song changes and cleared only through the
	 * stub. pause starts as true, so nothing plays until setPause or a resume clears it.
	 * cancionCargada becomes true only in onPrepared while not paused.
	 */
	private boolean cambiando = false, cambioDeCancion = false, pause = true, cancionCargada = false, pausadoPorLaLlamada = false;
	/**
	 * Volatile because the fast-forward and rewind threads read these flags while binder calls
	 * write them.
	 */
	private volatile boolean avanzarFF = false, rebobinarRW = false;
	private List<Integer> numerosRandomSonados = new ArrayList<Integer>();
	private static MediaPlayer mp;
	private NotificationManager notificationManager;
	private AdaptadorBBDD adaptadorBBDD;
	/**
	 * Makes the very first getPosition call return 0, whatever the player state.
	 */
	private boolean primerUso = true;
	int contador = 0;
	private Context context;
	private Notification notification;

	// Para escanear los medios multimedia en busca de canciones nuevas o
	// borradas
	private EscanerMedios escanerMedios = null;
	// Para pausar y reanudar la reproducción durante las llamadas
	private RecibirLlamada llamada = null;

	@Override
	public IBinder onBind(Intent intent) {

		// Every bind gets the same stub, so all clients share one player and one state.
		return remoteServiceStub;
	}

	/**
	 * Pauses only if something is playing, and records that the call caused it, so hanging up
	 * resumes only music this method paused.
	 */
	private void pausarCuandoLlamada() {
		if (!pause) {
			pauseLlamada();
			pausadoPorLaLlamada = true;
		}
	}

	/**
	 * pauseLlamada toggles, and pause is true here, so this call resumes playback.
	 */
	private void playCuandoColgarLlamada() {
		if (pausadoPorLaLlamada) {
			pauseLlamada();
			pausadoPorLaLlamada = false;
		}
	}

	/**
	 * Ringing and off-hook states pause playback, and the idle state resumes it.
	 */
	public class RecibirLlamada extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
				pausarCuandoLlamada();
			} else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				pausarCuandoLlamada();
			} else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
				playCuandoColgarLlamada();
			} else if (state.equals("incoming_number")) {
				pausarCuandoLlamada();
			}
		}
	}

	// Este pause va dirigido al pause que se ejecuta cuando la llamada entra o
	// se descuelga.
	private void pauseLlamada() {
		// Toggles between playing and paused. Resuming posts the notification again, and pausing
		// cancels all of this app's notifications.
		if (pause) {
			if (cancionCargada) {
				if (mp != null) {
					mp.start();
					notificacion(Multimedia.getListaAlbumNombre().get(cancionSonandoActualmente), Multimedia.getListaNombreCancion().get(cancionSonandoActualmente));
					pause = false;
				}

			}

		} else {
			if (cancionCargada) {
				if (mp != null) {
					mp.pause();
					if (notificationManager != null) {
						notificationManager.cancelAll();
					}
					pause = true;
				}
			}
		}
	}

	/**
	 * Loads the song at path cancion and records its index. prepare runs synchronously, and its
	 * exceptions are only printed.
	 */
	private void reproductor(String cancion, int cancionSonando) {
		cancionSonandoActualmente = cancionSonando;
		// Cleared so getPosition reports real positions again once the new song is loading.
		cambiando = false;
		try {
			if (mp != null) {
				// reset returns a used player to the idle state, so setDataSource can accept the
				// new path.
				mp.reset();
			}
			mp.setDataSource(cancion);
			mp.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Counts the finished song first. In repeat mode 0, reaching the last list position stops
		// playback; for example, with 5 songs and numeroCancion at 4, it pauses. Other modes
		// advance.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				duration = mp.getDuration();
				anadirCancion25MasEscuchadas();
				if (ListaMusica.getRepeticion() == 0) {

					if (numeroCancion == ListaMusica.getTamanoLista() - 1) {
						mp.pause();
						pause = true;
						EntornoGrafico.setCambioEstadoReproductor(false);
					} else {
						cambiando = true;
						siguienteCancion(true);
					}
				} else {
					cambiando = true;
					siguienteCancion(true);
				}
			}
		});
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				// Starts only when not paused, so a song loaded while paused stays silent and
				// cancionCargada stays unchanged.
				if (!pause) {
					EntornoGrafico.setCambioEstadoReproductor(true);
					mp.start();
					cancionCargada = true;

				} else {
					EntornoGrafico.setCambioEstadoReproductor(false);
				}
				duration = mp.getDuration();
			}
		});
	}

	/**
	 * Maps the song that was loaded (also in shuffle mode) to its stored ID through the parallel
	 * ordered lists, then increments its play count, which is stored as text. For example, "4"
	 * becomes "5". If no match is found, the ID "0" is used. A missing value starts the count at
	 * "1".
	 */
	private void anadirCancion25MasEscuchadas() {
		String numero_ID = "0";
		for (int x = 0; x < Multimedia.getTamanoListaRecortada(); x++) {
			if (cancionSonandoActualmente == (Multimedia.getIdeCancionesEnOrden().get(x))) {
				numero_ID = Multimedia.get_IDenOrden().get(x);
				break;
			}
		}
		String valor = adaptadorBBDD.getCampo("MasEscuchadas", numero_ID);
		if (valor == null) {
			adaptadorBBDD.setCampo("MasEscuchadas", numero_ID, "1");
		} else {
			// The stored count must be numeric text, or parseInt throws.
			int numero = Integer.parseInt(valor);
			numero++;
			adaptadorBBDD.setCampo("MasEscuchadas", numero_ID, String.valueOf(numero));
		}

	}

	/**
	 * automatico is true when called from onCompletion. In repeat mode 2 an automatic call keeps
	 * the same position, so the song replays. For example, on position 3 of 10, finishing reloads
	 * 3, while a user skip goes to 4.
	 */
	private void siguienteCancion(boolean automatico) {

		if (numeroCancion < ListaMusica.getTamanoLista() - 1) {
			cambioDeCancion = true;
			if (ListaMusica.getAleatoria()) {
				if (ListaMusica.getRepeticion() != 2 || automatico == false) {
					numeroCancion++;
				}
				apoyoCancion = ListaMusica.getListaCancionesAleatoria().get(numeroCancion);
				reproductor(Multimedia.getListaPathCompleto().get(apoyoCancion), apoyoCancion);
			} else {
				if (numeroCancion < ListaMusica.getTamanoLista()) {
					if (ListaMusica.getRepeticion() != 2 || automatico == false) {
						numeroCancion++;
					}

					apoyoCancion = ListaMusica.getListaNumeroCanciones().get(numeroCancion);
					reproductor(Multimedia.getListaPathCompleto().get(apoyoCancion), apoyoCancion);
				}
			}
		} else {
			// At the end of the list, repeat mode 2 replays the last song, the shuffled one in
			// shuffle mode. Otherwise playback wraps to index 0 of the ordered list, even in
			// shuffle mode.
			if (ListaMusica.getRepeticion() == 2 && automatico) {
				apoyoCancion = (ListaMusica.getAleatoria() ? ListaMusica.getListaCancionesAleatoria() : ListaMusica.getListaNumeroCanciones()).get(numeroCancion);
				reproductor(Multimedia.getListaPathCompleto().get(apoyoCancion), apoyoCancion);
			} else {
				cambioDeCancion = true;
				numeroCancion = 0;
				apoyoCancion = ListaMusica.getListaNumeroCanciones().get(numeroCancion);
				reproductor(Multimedia.getListaPathCompleto().get(apoyoCancion), apoyoCancion);
			}
		}
		// Posted after every change, even when playback is paused.
		notificacion(Multimedia.getListaAlbumNombre().get(cancionSonandoActualmente), Multimedia.getListaNombreCancion().get(cancionSonandoActualmente));

	}

	/**
	 * Within the first 2000 ms of a song, and when not on position 0, it steps back one position;
	 * otherwise it restarts the current song. For example, at 1500 ms on position 3 it loads
	 * position 2, and at 5000 ms it reloads 3.
	 */
	private void anteriorCancion() {
		cambioDeCancion = true;
		if (ListaMusica.getAleatoria()) {
			if (mp.getCurrentPosition() < 2000 && numeroCancion > 0) {
				numeroCancion--;
				apoyoCancion = ListaMusica.getListaCancionesAleatoria().get(numeroCancion);
				reproductor(Multimedia.getListaPathCompleto().get(apoyoCancion), apoyoCancion);
			} else {
				apoyoCancion = ListaMusica.getListaCancionesAleatoria().get(numeroCancion);
				reproductor(Multimedia.getListaPathCompleto().get(apoyoCancion), apoyoCancion);
			}
		} else {
			if (mp.getCurrentPosition() < 2000 && numeroCancion > 0) {
				numeroCancion--;
				apoyoCancion = ListaMusica.getListaNumeroCanciones().get(numeroCancion);
				reproductor(Multimedia.getListaPathCompleto().get(apoyoCancion), apoyoCancion);
			} else {
				apoyoCancion = ListaMusica.getListaNumeroCanciones().get(numeroCancion);
				reproductor(Multimedia.getListaPathCompleto().get(apoyoCancion), apoyoCancion);
			}

		}
		notificacion(Multimedia.getListaAlbumNombre().get(cancionSonandoActualmente), Multimedia.getListaNombreCancion().get(cancionSonandoActualmente));

	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this.getApplicationContext();
		// Constructed only for its side effects on Multimedia; the instance is discarded.
		new Multimedia(context);
		adaptadorBBDD = new AdaptadorBBDD(this.context);
		// The database is opened before any song can finish and call anadirCancion25MasEscuchadas.
		adaptadorBBDD.abrir();

		mp = new MediaPlayer();

		llamada = new RecibirLlamada();
		// Delivers call-state broadcasts to RecibirLlamada for the service's whole lifetime, until
		// onDestroy unregisters it.
		registerReceiver(llamada, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));

		escanerMedios = new EscanerMedios();
		IntentFilter intent = new IntentFilter(
				Intent.ACTION_MEDIA_SCANNER_STARTED);
		intent.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		// Scanner broadcasts carry a file URI, so without the file data scheme this filter would
		// not match them.
		intent.addDataScheme("file");

		registerReceiver(escanerMedios, intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the ongoing notification so it does not outlive the service.
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
		try{
		// Any exception from release is ignored, so unregistering and closing the database still
		// run.
		mp.release();
		mp = null;
		}
		catch(Exception e){}
		unregisterReceiver(llamada);
		unregisterReceiver(escanerMedios);
		adaptadorBBDD.cerrar();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

	private class EscanerMedios extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
				// No se hace nada hasta que termine el escaneo
			} else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
				// Asks the service to stop and then starts it again. onCreate, which rebuilds
				// Multimedia, runs again only if the service was actually destroyed in between.
				stopSelf();
				Intent i = new Intent(context, Reproductor.class);
				startService(i);

			}
		}
	}

	private IRemoteService.Stub remoteServiceStub = new IRemoteService.Stub() {
		public int getDuration() throws RemoteException {
			int numeroDuracion = 0;
			// Returns 0 until a song has been loaded.
			if (cancionCargada) {
				numeroDuracion = duration;
			}
			return numeroDuracion;
		}

		public void stop() throws RemoteException {
			if (cancionCargada) {
				mp.stop();
				// Afterwards pause, seek, duration and position calls do nothing until a song is
				// prepared again while not paused.
				cancionCargada = false;
			}
		}

		public boolean isMpPlaying() throws RemoteException {
			return cancionCargada && mp.isPlaying();
		}

		public void play(boolean reproduciendo, int cancionActual) throws RemoteException {
			numeroCancion = cancionActual;
			numerosRandomSonados.add(numeroCancion);
			// Always maps through the ordered list, even in shuffle mode.
			apoyoCancion = ListaMusica.getListaNumeroCanciones().get(numeroCancion);
			reproductor(Multimedia.getListaPathCompleto().get(apoyoCancion), apoyoCancion);
			notificacion(Multimedia.getListaAlbumNombre().get(cancionSonandoActualmente), Multimedia.getListaNombreCancion().get(cancionSonandoActualmente));

		}

		// Returns 0 on the first call, -1 during an automatic song change, and otherwise the
		// current position in milliseconds once a song is loaded.
		public int getPosition() throws RemoteException {
			int valor = 0;
			if (primerUso) {
				primerUso = false;
			} else {
				if (cambiando) {
					valor = -1;
				} else {
					if (cancionCargada) {
						if (mp != null) {
							valor = mp.getCurrentPosition();
						}
					}
				}
			}

			return valor;
		}

		public void avanzarCancion() throws RemoteException {
			siguienteCancion(false);
		}

		public void retrocederCancion() throws RemoteException {
			anteriorCancion();
		}

		// Toggle pause and resume, like pauseLlamada, but it checks cancionCargada only and does
		// not null-check mp.
		public void pause() throws RemoteException {
			if (pause) {
				if (cancionCargada) {
					mp.start();
					notificacion(Multimedia.getListaAlbumNombre().get(cancionSonandoActualmente), Multimedia.getListaNombreCancion().get(cancionSonandoActualmente));
					pause = false;
				}

			} else {
				if (cancionCargada) {
					mp.pause();
					if (notificationManager != null) {
						notificationManager.cancelAll();
					}
					pause = true;
				}
			}
		}

		public void avanzarSeekBar(int avance) throws RemoteException {
			if (cancionCargada) {
				mp.seekTo(avance);
			}
		}

		@Override
		public int getCancionSonando() throws RemoteException {
			return cancionSonandoActualmente;
		}

		@Override
		public int getCancionSonandoParaContador() throws RemoteException {
			// Returns the list position, whereas getCancionSonando returns the song index.
			return numeroCancion;
		}

		public boolean isCambioDeCancion() {
			return cambioDeCancion;
		}

		public void setCambioDeCancion(boolean cambioDeCancionI) {
			cambioDeCancion = cambioDeCancionI;
		}

		// Starts a thread that seeks forward every 200 ms until setAvanzarFF(false). The first 10
		// steps move by duration/100, the next 7 by duration/60, and later steps by duration/20.
		// For 300000 ms that gives steps of 3000, then 5000, then 15000 ms. Any exception ends the
		// thread silently.
		public void avanzarFF() {
			avanzarFF = true;
			Thread avanzado = new Thread() {
				int avances = 0;

				public void run() {
					try {
						if (cancionCargada) {
							while (avanzarFF) {
								if (avances < 10) {
									// Uses the stub's getPosition, so a first-ever call bases the
									// seek on 0.
									mp.seekTo(getPosition() + (duration / 100));
									Thread.sleep(200);
									avances++;
								} else {
									if (avances >= 10 && avances < 17) {
										mp.seekTo(getPosition() + (duration / 60));
										Thread.sleep(200);
										avances++;
									} else {
										if (avances >= 17) {
											mp.seekTo(getPosition() + (duration / 20));
											Thread.sleep(200);
											avances++;
										} else {
											if (avances > 2147482647) {
												avances = 0;
											}
										}
									}

								}
							}
							avances = 0;
						}
					} catch (Exception e) {
					}
				}
			};
			avanzado.start();
		}

		// Works like avanzarFF, but it subtracts the same growing steps and runs until
		// setRebobinarRW(false).
		public void rebobinarRW() {
			rebobinarRW = true;
			Thread rebobinado = new Thread() {
				int avances = 0;

				public void run() {
					try {
						if (cancionCargada) {
							while (rebobinarRW) {
								if (avances < 10) {
									mp.seekTo(getPosition() - (duration / 100));
									Thread.sleep(200);
									avances++;
								} else {
									if (avances >= 10 && avances < 17) {
										mp.seekTo(getPosition() - (duration / 60));
										Thread.sleep(200);
										avances++;
									} else {
										if (avances >= 17) {
											mp.seekTo(getPosition() - (duration / 20));
											Thread.sleep(200);
											avances++;
										} else {
											if (avances > 2147482647) {
												avances = 0;
											}
										}
									}

								}
							}
							avances = 0;
						}
					} catch (Exception e) {
					}
				}
			};
			rebobinado.start();
		}

		public void setAvanzarFF(boolean avanzarFF) {
			// Setting this to false ends the seeking loop at its next check.
			Reproductor.this.avanzarFF = avanzarFF;
		}

		public void setRebobinarRW(boolean rebobinarRW) {
			Reproductor.this.rebobinarRW = rebobinarRW;
		}

		public int tamanoLista() throws RemoteException {
			return ListaMusica.getTamanoLista();
		}

		public void setPause(boolean pause) throws RemoteException {
			// Changes only the flag, without touching the player. It decides whether the next
			// onPrepared starts playback and which way the next toggle goes.
			Reproductor.this.pause = pause;

		}

		public void eliminarNotificacion() {
			if (notificationManager != null) {
				notificationManager.cancelAll();
			}
		}

		public boolean getCancionCargada() throws RemoteException {
			return cancionCargada;
		}

		public int getIdSesion() throws RemoteException {
			return mp.getAudioSessionId();
		}

		public void setCancionSonandoRestantes(int cancionActual)
				throws RemoteException {
			// Moves the list position without loading anything, so the next and previous commands
			// step from it.
			numeroCancion = cancionActual;
		}
	};

	public boolean cancionCargada() {
		return cancionCargada;
	}

	/**
	 * Replaces any notification with an ongoing one, id 42, that opens PantallaPrincipal.
	 * notificationManager is first assigned here, so the cancel calls elsewhere are skipped until
	 * the first notification.
	 */
	private void notificacion(String album, String cancion) {
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
		Intent intent = new Intent(this, PantallaPrincipal.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pending = PendingIntent.getActivity(this
				.getApplicationContext(), 0, intent, 0);
		notification = new Notification(R.drawable.icono_idrodmusic,
				album + " - " + cancion, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		notification.contentView = new RemoteViews(this.getApplicationContext()
				.getPackageName(), R.layout.barra_notificaciones);
		notification.contentIntent = pending;

		notification.contentView.setImageViewResource(R.id.status_icon,
				R.drawable.icono_idrodmusic);

		notification.contentView.setTextViewText(R.id.status_text, cancion);
		notification.contentView.setTextViewText(R.id.text, album);

		notificationManager = (NotificationManager) this.getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(42, notification);
	}
}
