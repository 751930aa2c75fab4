package com.ralnonex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * El anfitrion: hace en Robolectric lo que Android hace por la aplicacion. Crea la biblioteca
 * multimedia, arranca y enlaza el servicio Reproductor, sigue las actividades que se abren, deja
 * correr el tiempo, toca la rueda en sus coordenadas y describe lo que muestra la pantalla.
 */
public class Anfitrion {
	/** La aplicacion ha terminado su proceso (System.exit). */
	static final class FinDelProceso extends SecurityException {
	}

	static {
		// System.exit desde el codigo de la aplicacion termina su proceso, no la maquina de pruebas
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permiso) {
			}

			@Override
			public void checkPermission(java.security.Permission permiso, Object contexto) {
			}

			@Override
			public void checkExit(int estado) {
				String llamante = StackWalker.getInstance().walk(marcos -> marcos
						.map(StackWalker.StackFrame::getClassName)
						.filter(c -> !c.startsWith("java.") && !c.equals(getClass().getName()))
						.findFirst().orElse(""));
				if (llamante.matches("com\\.(ralnonex|caldenor|seltavel|galveLor|welraDor)\\..*")) throw new FinDelProceso();
			}
		});
	}

	final Application app = RuntimeEnvironment.getApplication();
	final Deque<ActivityController<? extends Activity>> actividades = new ArrayDeque<>();
	final Map<Activity, Intent> abiertaCon = new HashMap<>();
	ServiceController<Reproductor> servicio;
	/** Todos los MediaPlayer que ha creado la aplicacion. */
	final List<MediaPlayer> reproductores = new ArrayList<>();

	/** Prepara el dispositivo a partir del catalogo y lanza la aplicacion como el lanzador. */
	static Anfitrion arrancar(InputStream catalogo) throws IOException {
		Anfitrion a = new Anfitrion();
		Thread.setDefaultUncaughtExceptionHandler(null); // un proceso nuevo
		SombraEqualizer.preajusteEnUso = -1;
		ProveedorMedios.cargar(catalogo);
		Robolectric.setupContentProvider(ProveedorMedios.class, "media");
		Map<DataSource, Integer> duraciones = new HashMap<>();
		for (Map.Entry<String, Integer> d : ProveedorMedios.duraciones.entrySet())
			duraciones.put(DataSource.toDataSource(d.getKey()), d.getValue());
		// los sonidos de la rueda y cualquier otra fuente duran 100 ms
		ShadowMediaPlayer.setMediaInfoProvider(fuente ->
				new ShadowMediaPlayer.MediaInfo(duraciones.getOrDefault(fuente, 100), 0));
		ShadowMediaPlayer.setCreateListener((mp, sombra) -> a.reproductores.add(mp));
		Settings.System.putInt(a.app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		// como en el dispositivo, desenlazar no avisa de desconexion
		shadowOf(a.app).setUnbindServiceCallsOnServiceDisconnected(false);
		a.bateria(80, false);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// almacenamiento: tarjeta de 8 GB con 3 GB libres, memoria interna de 4 GB con 1 GB libre
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2097152, 786432, 786432);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1048576, 262144, 262144);
		a.lanzar();
		return a;
	}

	/** Lo que hace el lanzador: abre ActivityInicio. */
	void lanzar() {
		abrir(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, ActivityInicio.class));
		esperarCarga();
	}

	/**
	 * Un arranque nuevo, como tras apagar el telefono: el sistema para las actividades y el
	 * servicio sin mas aviso y el usuario vuelve a lanzar la aplicacion. Lo guardado queda.
	 */
	void reiniciar() {
		apagar();
		lanzar();
	}

	/** Lo que el sistema difunde sobre la bateria. */
	void bateria(int nivel, boolean enchufada) {
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, nivel)
				.putExtra(BatteryManager.EXTRA_PLUGGED, enchufada ? BatteryManager.BATTERY_PLUGGED_AC : 0));
		paso(50);
	}

	/** Espera a que termine la carga de la biblioteca y se cierre el dialogo de carga. */
	void esperarCarga() {
		for (int i = 0; i < 300 && (Multimedia.getRunMusica() || Multimedia.getRunImagenes()
				|| Multimedia.getRunVideos() || dialogoAbierto()); i++)
			paso(50);
		paso(200);
	}

	private boolean dialogoAbierto() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing();
	}

	Activity actividad() {
		return actividades.isEmpty() ? null : actividades.peek().get();
	}

	// ---------------------------------------------------------------- servicio y actividades

	private void crearServicio() {
		servicio = Robolectric.buildService(Reproductor.class).create();
		ComponentName nombre = new ComponentName("com.ralnonex", "com.ralnonex.Reproductor");
		shadowOf(app).setComponentNameAndServiceForBindService(nombre, servicio.get().onBind(new Intent()));
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = nombre;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
	}

	private void destruirServicio() {
		servicio.destroy();
		servicio = null;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(new ArrayList<>());
	}

	/**
	 * Al acabar, el proceso de la aplicacion muere con todos sus hilos, como en el dispositivo;
	 * asi ninguno sigue vivo en la siguiente prueba.
	 */
	@SuppressWarnings("removal")
	static void terminarProceso() {
		Thread.setDefaultUncaughtExceptionHandler(null);
		for (Thread hilo : Thread.getAllStackTraces().keySet()) {
			if (hilo == Thread.currentThread()) continue;
			for (StackTraceElement marco : hilo.getStackTrace())
				if (marco.getClassName().matches("com\\.(ralnonex|caldenor|seltavel|galveLor|welraDor)\\..*")
						&& !marco.getClassName().matches(".*\\.(Anfitrion|Prueba|Arranque|ProveedorMedios|Sombra\\w*|\\w*Test)(\\$.*)?")) {
					hilo.stop();
					break;
				}
		}
	}

	/** El dispositivo no deja desenlazar dos veces la misma conexion ("Service not registered"). */
	private void comprobarDesenlaces() {
		List<ServiceConnection> desenlazadas = shadowOf(app).getUnboundServiceConnections();
		for (ServiceConnection c : desenlazadas)
			if (Collections.frequency(desenlazadas, c) > 1)
				throw new IllegalArgumentException("Service not registered: " + c);
	}

	/** El proceso de la aplicacion ha muerto: con el se van sus actividades y su servicio. */
	private void procesoTerminado() {
		terminarProceso();
		actividades.clear();
		if (servicio != null) destruirServicio();
		shadowOf(app).clearStartedServices();
	}

	/** El usuario apaga el telefono: el sistema para las actividades y el servicio sin mas aviso. */
	void apagar() {
		for (ActivityController<? extends Activity> c : actividades) {
			if (c.get() == actividad()) c.pause();
			c.stop();
		}
		actividades.clear();
		if (servicio != null) destruirServicio();
	}

	/** El telefono acaba de arrancar. */
	void encender() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		paso(200);
	}

	/** El estado del telefono cambia (TelephonyManager.EXTRA_STATE_RINGING, _OFFHOOK, _IDLE). */
	void llamada(String estado) {
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, estado));
		paso(200);
	}

	/** El escaner de medios empieza (mientras dura, el proveedor lo dice) o termina. */
	void escaner(boolean empieza) {
		ProveedorMedios.escaneando = empieza;
		Uri tarjeta = Uri.fromFile(Environment.getExternalStorageDirectory());
		app.sendBroadcast(new Intent(empieza ? Intent.ACTION_MEDIA_SCANNER_STARTED : Intent.ACTION_MEDIA_SCANNER_FINISHED, tarjeta));
		paso(200);
	}

	/** Toca la notificacion que se ve en la barra de estado. */
	void tocarNotificacion() throws PendingIntent.CanceledException {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
		paso(200);
		esperarCarga();
	}

	private void abrir(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (clase == PantallaPrincipal.class && servicio == null) crearServicio();
			Activity anterior = actividad();
			if (anterior != null && !anterior.isFinishing()) actividades.peek().pause().stop();
			ActivityController<? extends Activity> c = Robolectric.buildActivity(clase, intent);
			actividades.push(c);
			abiertaCon.put(c.get(), intent);
			c.setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Atiende lo que la aplicacion ha pedido al sistema: servicios, actividades, cierres. */
	void seguir() {
		boolean cambio = true;
		while (cambio) {
			cambio = false;
			if (servicio != null && shadowOf(servicio.get()).isStoppedBySelf()) destruirServicio();
			Intent i;
			while ((i = shadowOf(app).getNextStartedService()) != null)
				if (servicio == null && i.getComponent().getClassName().equals(Reproductor.class.getName())) crearServicio();
			while ((i = shadowOf(app).getNextStoppedService()) != null)
				if (servicio != null && i.getComponent().getClassName().equals(Reproductor.class.getName())) destruirServicio();
			if ((i = shadowOf(app).getNextStartedActivity()) != null) {
				abrir(i);
				cambio = true;
			}
			Activity a = actividad();
			if (a != null && a.isFinishing()) {
				ActivityController<? extends Activity> c = actividades.pop();
				try {
					c.pause().stop().destroy();
				} catch (FinDelProceso fin) {
					procesoTerminado();
					return;
				} finally {
					comprobarDesenlaces();
				}
				Activity anterior = actividad();
				if (anterior != null && !anterior.isFinishing()) {
					Intent abierta = abiertaCon.remove(a);
					try {
						shadowOf(anterior).receiveResult(abierta, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
					} catch (RuntimeException noEsperabaResultado) {
						// la actividad se abrio con startActivity, sin resultado
					}
					actividades.peek().restart().resume();
				}
				cambio = true;
			}
		}
	}

	/** Deja pasar el tiempo: los hilos de la aplicacion corren y el hilo principal atiende. */
	void paso(long ms) {
		for (long t = 0; t < ms; t += 10) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			hiloPrincipal(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)));
			avanzarVideos(10);
			seguir();
		}
	}

	/**
	 * Como el hilo principal del dispositivo: una excepcion que nadie captura va al manejador de
	 * excepciones no capturadas de la aplicacion, si ha puesto uno.
	 */
	private void hiloPrincipal(Runnable trabajo) {
		try {
			trabajo.run();
		} catch (RuntimeException e) {
			Thread.UncaughtExceptionHandler manejador = Thread.getDefaultUncaughtExceptionHandler();
			if (manejador == null || e instanceof FinDelProceso) throw e;
			try {
				manejador.uncaughtException(Thread.currentThread(), e);
			} catch (FinDelProceso fin) {
				procesoTerminado();
			}
		}
	}

	/** Un fichero de la tarjeta danado: el reproductor falla al abrirlo. */
	void averiar(String titulo) {
		for (Map<String, Object> c : ProveedorMedios.canciones)
			if (c.get(MediaStore.Audio.Media.TITLE).equals(titulo))
				ShadowMediaPlayer.addException(DataSource.toDataSource((String) c.get(MediaStore.Audio.Media.DATA)), new UnsupportedOperationException(titulo + ": formato no soportado"));
	}

	/** Los videos que se estan reproduciendo avanzan con el tiempo, hasta su duracion. */
	private void avanzarVideos(long ms) {
		if (actividad() == null) return;
		for (VideoView v : vistas(actividad().getWindow().getDecorView(), VideoView.class)) {
			ShadowVideoView sombra = shadowOf(v);
			Integer duracion = ProveedorMedios.duraciones.get(rutaVideo(v));
			if (duracion == null) continue;
			sombra.setDuration(duracion);
			if (sombra.getCurrentVideoState() == ShadowVideoView.START)
				v.seekTo((int) Math.min(v.getCurrentPosition() + ms, duracion));
		}
	}

	private static String rutaVideo(VideoView v) {
		ShadowVideoView sombra = shadowOf(v);
		return sombra.getVideoPath() != null ? sombra.getVideoPath() : sombra.getVideoURIString();
	}

	/** Adelanta el reloj del dispositivo de golpe (para llegar al final de una cancion). */
	void reloj(long ms) {
		hiloPrincipal(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)));
		avanzarVideos(ms);
		paso(300);
	}

	// ---------------------------------------------------------------- la rueda

	private float[] punto(double grados, float radio) {
		Medidas m = new Medidas(app);
		double a = Math.toRadians(grados);
		return new float[] {(float) (m.getCoordenadas_ejeCursorX() + radio * Math.sin(a)),
				(float) (m.getCoordenadas_ejeCursorY() - radio * Math.cos(a))};
	}

	/** El radio del anillo de la rueda, entre el centro y el borde. */
	float radioAnillo() {
		Medidas m = new Medidas(app);
		return (m.get_radioBoton() + m.get_radioCursor()) / 2;
	}

	private void tocar(int accion, float[] p) {
		if (actividad() == null) return; // la aplicacion se ha cerrado bajo el dedo
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, accion, p[0], p[1], 0);
		actividad().dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Donde quedo el dedo en el anillo (grados desde arriba, a favor del reloj). Siempre 1 grado
	 * pasada una de las ocho divisiones de la rueda, fuera de las zonas de A, B, C y D.
	 */
	private double dedo = 136;

	/**
	 * Gira el dedo por el anillo N pasos (negativo: contra el reloj). La rueda da el primer paso
	 * con dos octavos de vuelta y uno mas por cada octavo siguiente.
	 */
	void girar(int pasos) {
		apoyar();
		mover(pasos + (int) Math.signum(pasos));
		levantar();
	}

	/** Apoya el dedo en el anillo, donde quedo la ultima vez. */
	void apoyar() {
		tocar(MotionEvent.ACTION_DOWN, punto(dedo, radioAnillo()));
		tocar(MotionEvent.ACTION_MOVE, punto(dedo, radioAnillo()));
		tocar(MotionEvent.ACTION_MOVE, punto(dedo + 20, radioAnillo()));
		paso(20);
	}

	/** Con el dedo apoyado, lo gira N octavos de vuelta (negativo: contra el reloj). */
	void mover(int octavos) {
		for (int i = 0; i < Math.abs(octavos); i++) {
			dedo += Math.signum(octavos) * 45;
			// el dedo entra en el siguiente octavo y sigue dentro de el, como un dedo real
			tocar(MotionEvent.ACTION_MOVE, punto(dedo, radioAnillo()));
			tocar(MotionEvent.ACTION_MOVE, punto(dedo + 20, radioAnillo()));
			paso(20);
		}
	}

	void levantar() {
		tocar(MotionEvent.ACTION_UP, punto(dedo, radioAnillo()));
		paso(150);
	}

	/**
	 * Pulsa y suelta (o mantiene ms milisegundos) el centro o un boton del anillo: A, B, C o D.
	 * Cada boton se pulsa 10 grados pasada su division, dentro de su zona.
	 */
	void pulsar(char boton, long ms) {
		if (boton == 'O') pulsarEn(0, 0, ms);
		else pulsarEn("ABCD".indexOf(boton) * 90 + 10, radioAnillo(), ms);
	}

	/** Pulsa el anillo (o el centro, con radio 0) en ese angulo, con el temblor de un dedo real. */
	void pulsarEn(double grados, float radio, long ms) {
		float[] p = punto(grados, radio);
		tocar(MotionEvent.ACTION_DOWN, p);
		tocar(MotionEvent.ACTION_MOVE, p);
		paso(ms);
		tocar(MotionEvent.ACTION_UP, p);
		// el dedo queda en ese octavo de la rueda
		if (radio > 0) dedo = Math.floor(grados / 45) * 45 + 1;
		paso(300);
	}

	void centro() {
		pulsar('O', 60);
	}

	void atras() {
		actividad().onBackPressed();
		paso(200);
	}

	/** Desliza el dedo de lado por la pantalla, deprisa (izquierda: de derecha a izquierda). */
	void deslizar(boolean izquierda) {
		View raiz = actividad().getWindow().getDecorView();
		float y = raiz.getHeight() / 2f;
		float x0 = raiz.getWidth() * (izquierda ? 0.8f : 0.2f);
		float x1 = raiz.getWidth() * (izquierda ? 0.2f : 0.8f);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 5; i++) {
			int accion = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, accion, x0 + (x1 - x0) * i / 5, y, 0);
			actividad().dispatchTouchEvent(e);
			e.recycle();
		}
		paso(400);
	}

	/** Escribe, letra a letra, en el campo de texto de la pantalla. */
	void escribir(String texto) {
		EditText campo = vistas(actividad().getWindow().getDecorView(), EditText.class).get(0);
		for (char c : texto.toCharArray()) {
			campo.append(String.valueOf(c));
			paso(100);
		}
	}

	/** Toca la fila N (desde 0) de la lista que muestra la pantalla. */
	void elegir(int fila) {
		ListView lista = vistas(actividad().getWindow().getDecorView(), ListView.class).get(0);
		lista.performItemClick(lista.getChildAt(fila - lista.getFirstVisiblePosition()), fila, lista.getItemIdAtPosition(fila));
		paso(300);
	}

	/** Toca el boton (o la vista) que muestra ese texto. */
	void tocarTexto(String texto) {
		for (TextView v : vistas(actividad().getWindow().getDecorView(), TextView.class))
			if (v.getText().toString().equals(texto)) {
				v.performClick();
				paso(300);
				return;
			}
		throw new IllegalArgumentException("no hay nada con el texto " + texto);
	}

	/** Marca o desmarca la casilla de la fila de la lista que muestra ese texto. */
	void marcar(String texto) {
		ListView lista = vistas(actividad().getWindow().getDecorView(), ListView.class).get(0);
		for (int i = 0; i < lista.getChildCount(); i++) {
			View fila = lista.getChildAt(i);
			for (TextView v : vistas(fila, TextView.class))
				if (v.getText().toString().equals(texto) && !(v instanceof CheckBox)) {
					vistas(fila, CheckBox.class).get(0).performClick();
					paso(100);
					return;
				}
		}
		throw new IllegalArgumentException("no hay fila " + texto);
	}

	private static <T extends View> List<T> vistas(View v, Class<T> clase) {
		List<T> encontradas = new ArrayList<>();
		if (clase.isInstance(v) && v.getVisibility() == View.VISIBLE) encontradas.add(clase.cast(v));
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) encontradas.addAll(vistas(((ViewGroup) v).getChildAt(i), clase));
		return encontradas;
	}

	/**
	 * Lleva a cabo una lista de gestos separados por comas: "turn N" (N negativo: contra el reloj),
	 * "centre", "hold centre", "A".."D", "hold A".."hold D", "back", "wait MS", "swipe left|right", y en las pantallas
	 * con teclado y lista, "type TEXTO", "pick N", "check TEXTO" (la casilla de esa fila) y "tap TEXTO" (un boton).
	 */
	void gesto(String gesto) {
		String[] p = gesto.trim().split("\\s+");
		switch (p[0]) {
		case "swipe": deslizar(p[1].equals("left")); break;
		case "type": escribir(gesto.trim().substring(5)); break;
		case "tap": tocarTexto(gesto.trim().substring(4)); break;
		case "check": marcar(gesto.trim().substring(6)); break;
		case "pick": elegir(Integer.parseInt(p[1])); break;
		case "turn": girar(Integer.parseInt(p[1])); break;
		case "centre": centro(); break;
		case "hold": pulsar(p[1].equals("centre") ? 'O' : p[1].charAt(0), 2500); break;
		case "back": atras(); break;
		case "wait": paso(Long.parseLong(p[1])); break;
		default:
			if (p[0].length() != 1 || "ABCD".indexOf(p[0].charAt(0)) < 0)
				throw new IllegalArgumentException("gesto desconocido: " + gesto);
			pulsar(p[0].charAt(0), 60);
		}
	}

	// ---------------------------------------------------------------- la pantalla

	/** Lo que muestra la pantalla, en texto. */
	String pantalla() {
		Activity a = actividad();
		StringBuilder sb = new StringBuilder();
		if (a instanceof PantallaPrincipal) {
			sb.append("[").append(texto(a, R.id.directorio)).append("]  ")
					.append(EntornoGrafico.getEstadoIcono() ? "play" : "pause").append('\n');
			ViewFlipper flipper = a.findViewById(R.id.viewFlipper);
			View vista = flipper.getCurrentView();
			if (vista instanceof ListView) filas((ListView) vista, sb);
			else textos(vista, sb);
		} else if (a != null) {
			sb.append("<").append(a.getClass().getSimpleName()).append(">\n");
			textos(a.getWindow().getDecorView(), sb);
		}
		if (a != null)
			for (VideoView v : vistas(a.getWindow().getDecorView(), VideoView.class))
				if (rutaVideo(v) != null)
					sb.append("  video ").append(new File(rutaVideo(v)).getName()).append(v.isPlaying() ? " playing " : " paused ")
							.append(v.getCurrentPosition() / 1000).append("s\n");
		return sb.toString();
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void filas(ListView lista, StringBuilder sb) {
		for (int i = 0; i < lista.getChildCount(); i++) {
			List<TextView> t = new ArrayList<>();
			vistasDeTexto(lista.getChildAt(i), t);
			if (t.isEmpty()) continue;
			StringBuilder fila = new StringBuilder();
			boolean seleccionada = false;
			for (TextView v : t) {
				if (v.getText().length() == 0) continue;
				if (fila.length() > 0) fila.append(" - ");
				fila.append(v.getText().toString().replace("\n", " - "));
				seleccionada |= v.getCurrentTextColor() == Color.WHITE;
			}
			sb.append(seleccionada ? "> " : "  ").append(fila).append('\n');
		}
	}

	private static void textos(View v, StringBuilder sb) {
		List<TextView> t = new ArrayList<>();
		vistasDeTexto(v, t);
		for (TextView tv : t)
			if (tv.getText().length() > 0 || tv instanceof EditText)
				sb.append(tv instanceof EditText ? "  [" + tv.getText() + "]" : "  " + tv.getText()).append('\n');
	}

	private static void vistasDeTexto(View v, List<TextView> t) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof ListView) {
			ListView l = (ListView) v;
			StringBuilder sb = new StringBuilder();
			filas(l, sb);
			if (sb.length() > 0) {
				TextView filas = new TextView(v.getContext());
				filas.setText(sb.toString().replaceAll("\n$", "").replace("\n", "\n  "));
				t.add(filas);
			}
		} else if (v instanceof TextView) t.add((TextView) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) vistasDeTexto(((ViewGroup) v).getChildAt(i), t);
	}

	/** Dibuja la pantalla en un PNG (con graficos nativos muestra lo que veria el usuario). */
	void captura(File png) throws IOException {
		View raiz = actividad().getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
		raiz.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
