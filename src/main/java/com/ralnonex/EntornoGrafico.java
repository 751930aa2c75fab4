/*
 * Builds and updates the player's on-screen chrome. It lays out the frame images, the top bar with
 * playback icon, battery icon and title, the fast-scroll overlay, and the cursor wheel with its
 * central button, using pixel measures from Medidas, and it keeps the chosen skin in
 * SharedPreferences. cargarGraficos must run first, because it looks up every view the other
 * methods change. cargarRecurso then restores the saved skin, either resource ids (type 1) or an
 * external image path (type 2), and each skin setter writes its choice back so the next
 * cargarRecurso sees it. cambiarAModoPublicidad later moves the wheel layouts to make room for a
 * banner, and on first use a background thread blinks a hint image through a Handler.
 */
package com.ralnonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.ads.AdSize;

import java.io.File;

/**
 * Clase que se dedica a dibujar todos los objetos en pantalla
 * 
 */
public class EntornoGrafico {
	private Activity activity ;
	private ViewFlipper viewFlipper ;
	private Context contexto ;
	private Medidas medida ;                   // Calculo de pixeles de físicos del dispositivo
	/**
	 * Each preference file is opened under the name of its key constant, and the value inside is
	 * stored under that same key, so the file name and the key always match.
	 */
	private SharedPreferences ultimaCarcasaEnUsoDrawable ; 
	private SharedPreferences ultimaCarcasaEnUso ;
	private SharedPreferences ultimaRuletaEnUso ;
	private SharedPreferences ultimoBotonNoPulsadoEnUso ;  // Para recordar los últimos botones accionados
	private SharedPreferences ultimoBotonPulsadoEnUso ;
	
	private SharedPreferences tipoDeImagen ;              // 1 = sum de variables ultimaRuletaEnUso, ultimaCarcasaEnUso
	                                                      // 2 variable ultimaCarcasaEnUsoDrawable
	private SharedPreferences primerUso ;
	/**
	 * These strings name the preference files as well as the keys, so renaming one means the
	 * earlier saved skin is no longer read, because the old file is not opened again.
	 */
	private static final String CARCASA_ALMACENADA_DRAWABLE = "ultimaCarcasaEnUsoDrawable" ;
	private static final String CARCASA_ALMACENADA = "ultimaCarcasaEnUso" ;
	private static final String RULETA_ALMACENADA = "ruletaAlmacenada" ;
	private static final String BOTON_NO_PULSADO_ALMACENADA = "botonNoPulsadoAlmacenado" ;
	private static final String BOTON_PULSADO_ALMACENADA = "botonPulsadoAlmacenado" ;
	private static final String TIPO_DE_IMAGEN = "tipoDeImagen" ;
	private static final String PRIMER_USO = "primerUso" ;

	// ------------------------------------------------------------------------------------- //
	private int tipoCarcasa = -1 ;
	private static final int BOTON_SIN_PULSAR = R.drawable.negro_nopulsado ;
	private static final int CURSOR = R.drawable.cursor_blanco ;
	/**
	 * Foreground images for the four pressed states A to D, drawn over the wheel's background;
	 * limpiarBotonera removes them again.
	 */
	private static final int CURSOR_PULSADO_A = R.drawable.pulsado_a ;
	private static final int CURSOR_PULSADO_B = R.drawable.pulsado_b ;
	private static final int CURSOR_PULSADO_C = R.drawable.pulsado_c ;
	private static final int CURSOR_PULSADO_D = R.drawable.pulsado_d ;
	
    private int contador = 0 ;
    private int valor = 0 ;
    
	// Capa blanca sobre la que van las listas de canciones, albumes, etc
	private ImageView marcoBlanco = null ;
	private ImageView carcasaFondo = null ;
	private ImageView flechasParpadeando = null ;
	
	// Barra superior
	private TextView textoDirectorio = null ;
	private TextView textoLetraScrollRapido = null ;
	/**
	 * Static together with estadoIconoReproduccion, so setCambioEstadoReproductor and
	 * getEstadoIcono work without an instance; it holds the view looked up by the most recent
	 * cargarGraficos.
	 */
	private static ImageView estadoReproduccion = null ;
	private ImageView bateria = null ;
	
	
	// Params que permitirán se se actualicen dinámicamente
	private static boolean estadoIconoReproduccion = false ;
	/**
	 * Kept as fields because cambiarAModoPublicidad changes the margins of these same objects
	 * after they have been attached to their views.
	 */
	private RelativeLayout.LayoutParams layoutCursor ;
	private RelativeLayout.LayoutParams layoutBotonCentral ;
	private RelativeLayout.LayoutParams layoutFlechasParpadeando ;
	
	// Botonera y texto dentro del myList, y orden
	private ImageView botonera = null ;
	private ImageView botonCentral = null ;
	private ImageView marcoTransparenteScrollRapido = null ;
	/**
	 * Resource ids from the last setBotonRecusros, used by botonSinPulsar and botonPulsado; both
	 * stay 0 until that first call.
	 */
	private int botonNoPulsado = 0 ;
	private int botonPulsado = 0 ;
	
	/**
	 * Lets activarMarcoTransparente change the view's visibility only on the first call after a
	 * hide.
	 */
	private boolean marcoTransparenteActivado = false ;
	
	// Variable crítica para hacer parpadear las flechas
	private boolean parpadea = false ;

	// Constructor
	public EntornoGrafico(Activity activity, Context contexto, ViewFlipper viewFlipper){
		this.activity = activity ;
		this.contexto = contexto ;
		this.viewFlipper = viewFlipper ;
		// Opening the files reads nothing, so the saved skin is applied only when cargarRecurso
		// runs.
		this.ultimaCarcasaEnUsoDrawable = contexto.getSharedPreferences(CARCASA_ALMACENADA_DRAWABLE, Context.MODE_PRIVATE);
    	this.ultimaCarcasaEnUso = contexto.getSharedPreferences(CARCASA_ALMACENADA, Context.MODE_PRIVATE);
    	this.ultimaRuletaEnUso = contexto.getSharedPreferences(RULETA_ALMACENADA, Context.MODE_PRIVATE);     	
    	this.ultimoBotonNoPulsadoEnUso = contexto.getSharedPreferences(BOTON_NO_PULSADO_ALMACENADA, Context.MODE_PRIVATE);
    	this.ultimoBotonPulsadoEnUso = contexto.getSharedPreferences(BOTON_PULSADO_ALMACENADA, Context.MODE_PRIVATE);
    	this.tipoDeImagen = contexto.getSharedPreferences(TIPO_DE_IMAGEN, Context.MODE_PRIVATE); 
    	this.primerUso = contexto.getSharedPreferences(PRIMER_USO, Context.MODE_PRIVATE); 
		
		this.medida = new Medidas(contexto) ;
	}
	
	// Carga los objetos de ImageButton, ImageView4, etc
	public void cargarGraficos(){
		// Every view field starts null and is looked up only here, so this must run before any
		// other method that touches views, and the activity's layout must already be set so
		// findViewById can resolve the ids.
		this.carcasaFondo = (ImageView)activity.findViewById(R.id.carcasa_fondo) ;
		// Sin conexión, sin margen inferior
		
		if (!ChecksDispositivo.isOnline(contexto)) carcasaFondo.setPadding(0, 0, 0, 0) ;
		
		
		// The gray frame's padding is the white frame's minus 2 px on each side, so its image area
		// reaches 2 px beyond the white one all round; the bottom padding stacks
		// margenInferiorCursor, diametroCursor, separacionVisorCursor and bordeVisor, the same
		// stack the white frame, view flipper and fast-scroll views use.
		ImageView marcoGris = (ImageView)activity.findViewById(R.id.marco_gris) ;
		marcoGris.setPadding((int)(medida.get_margenLateralVisor() + medida.get_bordeVisor()-2), 
				(int)(medida.get_margenSuperiorVisor() + medida.get_bordeVisor()-2), 
				(int)(medida.get_margenLateralVisor() + medida.get_bordeVisor()-2), 
				(int)(medida.get_margenInferiorCursor() + medida.get_diametroCursor() + medida.get_separacionVisorCursor() + medida.get_bordeVisor()-2)) ;
		marcoGris.setImageResource(R.drawable.marco_gris) ;
		
		// The int casts truncate each float sum toward zero; for example, 10.0 + 3.6 gives 13 px.
		this.marcoBlanco = (ImageView)activity.findViewById(R.id.marco_blanco) ;
		marcoBlanco.setPadding((int)(medida.get_margenLateralVisor() + medida.get_bordeVisor()), 
				(int)(medida.get_margenSuperiorVisor() + medida.get_bordeVisor()), 
				(int)(medida.get_margenLateralVisor() + medida.get_bordeVisor()), 
				(int)(medida.get_margenInferiorCursor() + medida.get_diametroCursor() + medida.get_separacionVisorCursor() + medida.get_bordeVisor())) ;
		marcoBlanco = (ImageView)activity.findViewById(R.id.marco_blanco) ;
		marcoBlanco.setImageResource(R.drawable.marco_blanco) ;
		
		// Barra superior de fondo
		ImageView barraPrincipal = (ImageView)activity.findViewById(R.id.barra_principal); 
		// Top and sides match the white frame, but the bottom padding adds altoVisor and subtracts
		// altoBarraSuperior, a second bordeVisor and then adds 1, so the bar image ends far above
		// the white frame's bottom edge.
		barraPrincipal.setPadding((int)(medida.get_margenLateralVisor() + medida.get_bordeVisor()), 
								  (int)(medida.get_margenSuperiorVisor() + medida.get_bordeVisor()), 
								  (int)(medida.get_margenLateralVisor() + medida.get_bordeVisor()), 
								  (int)(medida.get_margenInferiorCursor() + medida.get_diametroCursor() + medida.get_separacionVisorCursor() + medida.get_altoVisor() - medida.get_bordeVisor() - medida.get_altoBarraSuperior() + 1)) ;
		barraPrincipal.setImageResource(R.drawable.barra_principal) ;
		
		// Preparo la barra superior con la imagen del estado de reproducción, texto, etc
		// Imagen estado reproducción
		RelativeLayout.LayoutParams layoutImagenReproduccion = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		// The size is FILL_PARENT, so the four margins alone set the icon's box; the right margin
		// is the side margin plus anchoVisor minus 4.5 borders, which pushes the box to the left
		// end of the bar.
		layoutImagenReproduccion.setMargins((int)(medida.get_margenLateralVisor() + 2*medida.get_bordeVisor()),
											(int)(medida.get_margenSuperiorVisor() + medida.get_bordeVisor() + medida.get_margenSuperiorIconosBarra()),
											(int)(medida.get_margenLateralVisor() + medida.get_anchoVisor() - 4.5*medida.get_bordeVisor()), 
											(int)(medida.get_margenInferiorCursor() + medida.get_diametroCursor() + medida.get_separacionVisorCursor() + medida.get_altoVisor() - 1.5*medida.get_bordeVisor() - medida.get_altoIconoReproduccion() - medida.get_margenSuperiorIconosBarra())) ;
		estadoReproduccion = (ImageView)activity.findViewById(R.id.estado_reproduccion) ;
		// Each load starts with the pause image and the flag set to false, whatever the player is
		// doing; a later setCambioEstadoReproductor(true) switches it.
		setCambioEstadoReproductor(false) ;
		estadoReproduccion.setLayoutParams(layoutImagenReproduccion) ;
		
		// Imagen Bateria
		RelativeLayout.LayoutParams layoutImagenBateria = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		// Mirrors the playback icon: a large left margin (side margin plus anchoVisor minus 2.2
		// borders and the icon width) and a small right margin put the box at the right end, and
		// recorteInferiorBateria is added to the bottom margin.
		layoutImagenBateria.setMargins((int)(medida.get_margenLateralVisor() + medida.get_anchoVisor() - 2.2*medida.get_bordeVisor() - medida.get_anchoIconoBateria()),
									(int)(medida.get_margenSuperiorVisor() + medida.get_bordeVisor() + medida.get_margenSuperiorIconosBarra()),
									(int)((medida.get_margenLateralVisor() + 2*medida.get_bordeVisor())), 
									(int)(medida.get_margenInferiorCursor() + medida.get_diametroCursor() + medida.get_separacionVisorCursor() + medida.get_altoVisor() - 1.8*medida.get_bordeVisor() - medida.get_altoIconoBateria() + medida.get_recorteInferiorBateria())) ;
		bateria = (ImageView)activity.findViewById(R.id.bateria); 
		bateria.setLayoutParams(layoutImagenBateria) ;
		
		// Texto de la barra superior
		RelativeLayout.LayoutParams layoutTextoBarraPrincipal = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		// The left and right margins are equal, each clearing anchoIconoBateria plus four borders,
		// so the title's box is symmetric across the bar.
		layoutTextoBarraPrincipal.setMargins((int)(medida.get_margenLateralVisor() + medida.get_anchoIconoBateria() + 4*medida.get_bordeVisor()), 
					(int)(medida.get_margenSuperiorVisor() + medida.get_bordeVisor()),
					(int)(medida.get_margenLateralVisor() + medida.get_anchoIconoBateria() + 4*medida.get_bordeVisor()), 
					(int)(medida.get_margenInferiorCursor() + medida.get_diametroCursor() + medida.get_separacionVisorCursor() + medida.get_altoVisor() - medida.get_bordeVisor() - medida.get_altoBarraSuperior())) ;
		this.textoDirectorio = (TextView)activity.findViewById(R.id.directorio); 
		textoDirectorio.setTextSize(TypedValue.COMPLEX_UNIT_DIP, medida.getTamanoLetrasBarraSuperior()) ;
		// A single typeface from Fuentes is shared by the bar title and the fast-scroll letter.
		Fuentes f = new Fuentes(contexto) ;
		Typeface tf = f.getTf() ;
		textoDirectorio.setTypeface(tf) ;
		textoDirectorio.setLayoutParams(layoutTextoBarraPrincipal) ;
		
		
		// Objeto que contiene todas las vistas que cambian de contenido la parte central
		viewFlipper.setPadding((int)(medida.get_margenLateralVisor() + medida.get_bordeVisor()), 
				(int)(medida.get_margenSuperiorVisor() + medida.get_bordeVisor() + medida.get_altoBarraSuperior()), 
				(int)(medida.get_margenLateralVisor() + medida.get_bordeVisor()), 
				(int)(medida.get_margenInferiorCursor() + medida.get_diametroCursor() + medida.get_separacionVisorCursor() + medida.get_bordeVisor())) ;
		
		// Marco transparente del scroll rápido
		marcoTransparenteScrollRapido = (ImageView)activity.findViewById(R.id.marco_transparente_scroll_rapido); 
		// The fast-scroll frame and letter get exactly the view flipper's padding, top bar height
		// included, so they cover the same list area.
		marcoTransparenteScrollRapido.setPadding((int)(medida.get_margenLateralVisor() + medida.get_bordeVisor()), 
				(int)(medida.get_margenSuperiorVisor() + medida.get_bordeVisor() + medida.get_altoBarraSuperior()), 
				(int)(medida.get_margenLateralVisor() + medida.get_bordeVisor()), 
				(int)(medida.get_margenInferiorCursor() + medida.get_diametroCursor() + medida.get_separacionVisorCursor() + medida.get_bordeVisor())) ;
		marcoTransparenteScrollRapido = (ImageView)activity.findViewById(R.id.marco_transparente_scroll_rapido);
		marcoTransparenteScrollRapido.setImageResource(R.drawable.fondo_transparente_scroll_rapido);
		// Hidden until activarMarcoTransparente runs; marcoTransparenteActivado starts false to
		// match this state.
		marcoTransparenteScrollRapido.setVisibility(View.INVISIBLE);
		
		// Letra del scroll rápido
		textoLetraScrollRapido = (TextView)activity.findViewById(R.id.letra_scroll_rapido); 
		textoLetraScrollRapido.setPadding((int)(medida.get_margenLateralVisor() + medida.get_bordeVisor()), 
				(int)(medida.get_margenSuperiorVisor() + medida.get_bordeVisor() + medida.get_altoBarraSuperior()), 
				(int)(medida.get_margenLateralVisor() + medida.get_bordeVisor()), 
				(int)(medida.get_margenInferiorCursor() + medida.get_diametroCursor() + medida.get_separacionVisorCursor() + medida.get_bordeVisor())) ;
		textoLetraScrollRapido.setTextSize(TypedValue.COMPLEX_UNIT_DIP, medida.getTamanoLetrasScrollRapido()) ;
		textoLetraScrollRapido.setTextColor(Color.WHITE);
		textoLetraScrollRapido.setTypeface(tf);
		// Starting with empty text means nothing is drawn until setLetraScrollRapido;
		// borrarLetraScrollRapido returns to this state.
		textoLetraScrollRapido.setText("");
		
		// Preparativos del cursor para PARAMs para recolocar cada vez la posición
		this.layoutCursor = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		// The wheel box sits below the screen area, with a top margin of margenSuperiorVisor +
		// altoVisor + separacionVisorCursor; the hint arrows below use identical margins.
		layoutCursor.setMargins((int)medida.get_margenIzquierdoCursor(),
						(int)(medida.get_margenSuperiorVisor() + medida.get_altoVisor() + medida.get_separacionVisorCursor()),
						(int)medida.get_margenDerechoCursor(), 
						(int)(medida.get_margenInferiorCursor()));
		this.botonera = (ImageView)activity.findViewById(R.id.cursor) ;
		// The wheel is set as the background so that the pressed overlays, set with
		// setImageResource, draw on top of it and can be cleared without losing it;
		// setCursorRecursos replaces this default.
		botonera.setBackgroundResource(R.drawable.cursor_blanco) ;
		botonera.setLayoutParams(layoutCursor) ;
		
		// Preparativos del cursor
		this.layoutFlechasParpadeando = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		layoutFlechasParpadeando.setMargins((int)medida.get_margenIzquierdoCursor(),
				(int)(medida.get_margenSuperiorVisor() + medida.get_altoVisor() + medida.get_separacionVisorCursor()),
				(int)medida.get_margenDerechoCursor(), 
				(int)(medida.get_margenInferiorCursor()));
		this.flechasParpadeando = (ImageView)activity.findViewById(R.id.flechas_parpadeando) ;
		// The arrows share the wheel's box and start hidden; only the Handler in
		// iniciarParpadeoFlechas makes them visible.
		flechasParpadeando.setBackgroundResource(R.drawable.flechas_primer_uso) ;
		flechasParpadeando.setVisibility(View.INVISIBLE);
		flechasParpadeando.setLayoutParams(layoutFlechasParpadeando) ;
		
		// Botón central y parametros
		this.layoutBotonCentral =  new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		// The central button's box is the wheel's box inset by grosorAnillo - 17 on the top, left
		// and right and by grosorAnilloInferior - 17 at the bottom; for example, a left wheel
		// margin of 40 with grosorAnillo 60 gives 40 + 60 - 17 = 83 px.
		layoutBotonCentral.setMargins((int)(medida.get_margenIzquierdoCursor() + medida.get_grosorAnillo() - 17),
				(int)(medida.get_margenSuperiorVisor() + medida.get_altoVisor() + medida.get_separacionVisorCursor() + medida.get_grosorAnillo() - 17),
				(int)(medida.get_margenDerechoCursor() + medida.get_grosorAnillo() - 17), 
				(int)(medida.get_margenInferiorCursor() + medida.get_grosorAnilloInferior() - 17));
		this.botonCentral = (ImageView)activity.findViewById(R.id.boton_central) ;
		// A placeholder until cargarRecurso calls setBotonRecusros; botonNoPulsado is still 0
		// here, so a call to botonSinPulsar before then would clear this background.
		botonCentral.setBackgroundResource(R.drawable.negro_nopulsado) ;
		botonCentral.setLayoutParams(layoutBotonCentral) ;
		
		// Defaults to true when the flag was never written, so a fresh install blinks the arrows;
		// the Handler later writes false.
		boolean primer = primerUso.getBoolean(PRIMER_USO, true);
		if (primer) iniciarParpadeoFlechas() ;
	}
	
	public int tipo(){
		// Returns tipoCarcasa, which starts at -1.
		return tipoCarcasa ;
	}

	// Realiza check de recursos y dibuja. Lo mismo que arriba pero permite almacenar en drawables externos
	public void cargarRecurso(){
		boolean comprobarExistencia = false ;
		// The type defaults to 1 when it was never saved, and a missing stored path forces type 1
		// even if 2 was saved, so case 2 runs only when a path is stored.
		int fuenteImagen = tipoDeImagen.getInt(TIPO_DE_IMAGEN, 1);
		String ultReturn = ultimaCarcasaEnUsoDrawable.getString(CARCASA_ALMACENADA_DRAWABLE, "NO_HAY") ;
		if (ultReturn.equals("NO_HAY")) fuenteImagen = 1 ;
		
		switch (fuenteImagen) {
			case 1: // El drawable de R.Drawable por defecto
				// Restores the saved ids, falling back to the gray defaults; each setter writes
				// its value back, and cambiadorCarcasaRecursos stores type 1 again, so repeating
				// the restore changes nothing.
				setBotonRecusros(ultimoBotonNoPulsadoEnUso.getInt(BOTON_NO_PULSADO_ALMACENADA, R.drawable.boton_gris_nopulsado), 
							ultimoBotonPulsadoEnUso.getInt(BOTON_PULSADO_ALMACENADA, R.drawable.boton_gris_pulsado)) ;
				setCursorRecursos(ultimaRuletaEnUso.getInt(RULETA_ALMACENADA, R.drawable.cursor_blanco)) ;
				cambiadorCarcasaRecursos(ultimaCarcasaEnUso.getInt(CARCASA_ALMACENADA, R.drawable.fondo_gris)) ;
				break;
			case 2: // drawable externos
				// A stored file that no longer exists falls back to the gray defaults, which also
				// store type 1 again.
				comprobarExistencia = !new File(ultReturn).exists() ;
				if (comprobarExistencia){
					setBotonRecusros(R.drawable.boton_gris_nopulsado, R.drawable.boton_gris_pulsado) ;
					setCursorRecursos(R.drawable.cursor_blanco) ;
					cambiadorCarcasaRecursos(R.drawable.fondo_gris) ;
				}else{
					// The buttons and wheel still come from the saved resource ids; only the shell
					// comes from the file, and cambiadorCarcasaDrawable reads the same path again
					// and stores type 2 again.
					setBotonRecusros(ultimoBotonNoPulsadoEnUso.getInt(BOTON_NO_PULSADO_ALMACENADA, R.drawable.boton_gris_nopulsado), 
							ultimoBotonPulsadoEnUso.getInt(BOTON_PULSADO_ALMACENADA, R.drawable.boton_gris_pulsado)) ;
					setCursorRecursos(ultimaRuletaEnUso.getInt(RULETA_ALMACENADA, R.drawable.cursor_blanco)) ;
					cambiadorCarcasaDrawable(ultimaCarcasaEnUsoDrawable.getString(CARCASA_ALMACENADA_DRAWABLE, "NO_HAY")) ;
				}
				break;

			// Any other stored type leaves every view as cargarGraficos drew it.
			default:
				break;
		}
	}

	// Activa el marco para scroll y la letra. Solo se hacen una vez
	public void activarMarcoTransparente(){
		// Visibility changes only on the false-to-true transition; repeat calls while the frame is
		// active only keep the flag true.
		if (!marcoTransparenteActivado) marcoTransparenteScrollRapido.setVisibility(View.VISIBLE);
		marcoTransparenteActivado = true ;
	}

	// Desactiva el marco
	public void desActivarMarcoTransparente(){
		// Unlike activation, this always writes the visibility, so repeated calls keep the frame
		// hidden.
		marcoTransparenteActivado = false ;
		marcoTransparenteScrollRapido.setVisibility(View.INVISIBLE);
	}

	// Devuelve el estado del marco transparente true = activado;
	public boolean isMarcoTransparenteActivado(){
		return marcoTransparenteActivado;
	}

	// Método accesible para almacenar la letra scroll rapido
	public void setLetraScrollRapido(String letra){
		textoLetraScrollRapido.setText(letra);
	}

	// Limpia la varible de letraScrollRapido
	public void borrarLetraScrollRapido(){
		textoLetraScrollRapido.setText("");
	}

	// Dibuja el fondo de pantalla seleccionado, y a su vez lo almacena en memoria
	public boolean cambiadorCarcasaDrawable(String path){
		// Returns false and changes nothing when the file does not exist; otherwise it saves the
		// path and type 2 before drawing, so the choice persists even if the image then fails to
		// decode.
		boolean cargada = false ;
		boolean existe = new File(path).exists() ;

		if (existe){
			SharedPreferences.Editor editor = ultimaCarcasaEnUsoDrawable.edit();
			editor.putString(CARCASA_ALMACENADA_DRAWABLE, path);
			editor.commit();

			SharedPreferences.Editor editorTipoDeImagen = tipoDeImagen.edit();
			editorTipoDeImagen.putInt(TIPO_DE_IMAGEN, 2);
			editorTipoDeImagen.commit();

			// Para los que hayan cambiado el tema en el sdcard
			Drawable fondo = Drawable.createFromPath(path);
			// This uses the background layer, while cambiadorCarcasaRecursos sets the image layer,
			// which draws over the background.
			carcasaFondo.setBackgroundDrawable(fondo);
			cargada = true ;
		} 
		return cargada ;
	}

	// Cambia el texto de la barra superior
	public void setTextoBarraPrincipal(int texto){
		// This overload takes a string resource id, which TextView resolves to its text;
		// cambiarTextoBarraSuperior calls this one.
		textoDirectorio.setText(texto);
	}

	// Cambia el texto de la barra superior
	public void setTextoBarraPrincipal(String texto){
		textoDirectorio.setText(texto);
	}

	// Carca la imagen resource de los imageview que cambian
	public void cambioImagenBlancaFondoListView(int imagen){
		// Only the white layer's image resource changes; the padding from cargarGraficos stays.
		marcoBlanco.setImageResource(imagen);
	}

	// Cambia la imagen cuando el botón del cursor ha sido pulsado
	public void imagenBotonCursorPulsadoD(){
		// The pressed overlays go into the image layer above the wheel background, each replacing
		// the previous one, until limpiarBotonera clears them.
		botonera.setImageResource(CURSOR_PULSADO_D);
	}

	// Cambia la imagen cuando el botón del cursor ha sido pulsado
	public void imagenBotonCursorPulsadoA(){
		botonera.setImageResource(CURSOR_PULSADO_A);
	}

	// Cambia la imagen cuando el botón del cursor ha sido pulsado
	public void imagenBotonCursorPulsadoB(){
		botonera.setImageResource(CURSOR_PULSADO_B);
	}

	// Cambia la imagen cuando el botón del cursor ha sido pulsado
	public void imagenBotonCursorPulsadoC(){
		botonera.setImageResource(CURSOR_PULSADO_C);
	}

	// Limpia cualquier imagen de la botonera
	public void limpiarBotonera(){
		// Resource id 0 clears the image layer, which leaves the wheel background from
		// setCursorRecursos visible.
		botonera.setImageResource(0);
	}

	public static boolean getEstadoIcono(){
		// Reflects the last setCambioEstadoReproductor call: true after play, false after pause or
		// after cargarGraficos.
		return estadoIconoReproduccion ;
	}

	public void cambiadorCarcasaRecursos(int fondo){
		// Saves the id and type 1 with commit, which writes synchronously before the image is set;
		// cargarRecurso and cambiarAModoPublicidad read these values back.
		SharedPreferences.Editor editor = ultimaCarcasaEnUso.edit();
		editor.putInt(CARCASA_ALMACENADA, fondo);
		editor.commit();

		SharedPreferences.Editor editorTipoDeImagen = tipoDeImagen.edit();
		editorTipoDeImagen.putInt(TIPO_DE_IMAGEN, 1);
		editorTipoDeImagen.commit();

		// Resource shells use the image layer, not the background used by
		// cambiadorCarcasaDrawable.
		carcasaFondo.setImageResource(fondo);
	}

	public void setCursorRecursos(int cursorImagen){
		// cargarRecurso reuses the saved id on the next load; the wheel is drawn as the background
		// so the pressed overlays stay on top of it.
		SharedPreferences.Editor editor = ultimaRuletaEnUso.edit();
		editor.putInt(RULETA_ALMACENADA, cursorImagen);
		editor.commit();
		botonera.setBackgroundResource(cursorImagen) ;
	}

	public void setBotonRecusros(int botonImagen, int botonPulsado){
		// Both ids are saved and also cached in fields, which let botonSinPulsar and botonPulsado
		// switch images without reading preferences.
		SharedPreferences.Editor editor = ultimoBotonNoPulsadoEnUso.edit();
		editor.putInt(BOTON_NO_PULSADO_ALMACENADA, botonImagen);
		editor.commit();

		SharedPreferences.Editor editorBotonPulsado = ultimoBotonPulsadoEnUso.edit();
		editorBotonPulsado.putInt(BOTON_PULSADO_ALMACENADA, botonPulsado);
		editorBotonPulsado.commit();

		this.botonNoPulsado = botonImagen ;
		this.botonPulsado = botonPulsado ;

		// Shows the unpressed image straight away.
		botonCentral.setBackgroundResource(botonImagen);
	}


	/**
	 * Static, so it relies on estadoReproduccion from an earlier cargarGraficos; before that the
	 * field is null and this throws a NullPointerException.
	 */
	public static void setCambioEstadoReproductor(boolean play){
		if (play){
			estadoReproduccion.setBackgroundResource(R.drawable.play) ;
			estadoIconoReproduccion = true ;

		} else{
			estadoReproduccion.setBackgroundResource(R.drawable.pause) ;
			estadoIconoReproduccion = false;
		}
	}
	
	public void cambiarAModoPublicidad(){
		// Alto del AdView en píxeles para un banner
		float density = activity.getResources().getDisplayMetrics().density;
	    int altoAdView = Math.round(AdSize.BANNER.getHeight() * density);  
	    // This replaces all four padding values set in cargarGraficos, so the top and sides become
	    // 0 and only the bottom keeps the banner height.
	    carcasaFondo.setPadding(0, 0, 0, altoAdView) ;
	    // Clearing to 0 first makes the view load the image again even when the stored id is
	    // unchanged. An external theme (type 2) is the background, so the image layer stays empty.
	    carcasaFondo.setImageResource(0) ;
	    if (tipoDeImagen.getInt(TIPO_DE_IMAGEN, 1) == 1) carcasaFondo.setImageResource(ultimaCarcasaEnUso.getInt(CARCASA_ALMACENADA, R.drawable.fondo_gris)) ;
	    
	    // Botón
	    layoutCursor.setMargins((int)medida.get_margenIzquierdoCursor(),
				(int)(medida.get_margenSuperiorVisor() + medida.get_altoVisor() + medida.get_separacionVisorCursorConPublicidad()),
				(int)medida.get_margenDerechoCursor(), 
				(int)(medida.get_margenInferiorCursorConPublicidad()));
	    layoutBotonCentral.setMargins((int)(medida.get_margenIzquierdoCursor() + medida.get_grosorAnillo() - 17),
				(int)(medida.get_margenSuperiorVisor() + medida.get_altoVisor() + medida.get_separacionVisorCursorConPublicidad() + medida.get_grosorAnillo() - 17),
				(int)(medida.get_margenDerechoCursor() + medida.get_grosorAnillo() - 17), 
				(int)(medida.get_margenInferiorCursorConPublicidad() + medida.get_grosorAnilloInferior() - 17));
	    layoutFlechasParpadeando.setMargins((int)medida.get_margenIzquierdoCursor(),
				(int)(medida.get_margenSuperiorVisor() + medida.get_altoVisor() + medida.get_separacionVisorCursorConPublicidad()),
				(int)medida.get_margenDerechoCursor(), 
				(int)(medida.get_margenInferiorCursorConPublicidad()));
	    
	}

	public int getValor(){
		return valor ;
	}

	public int getContador(){
		return contador ;
	}

	// Cambia la imagen de la batería
	public void cambioDeImagen(int nivel){
		// Maps the level in 5-point steps to bateria20 down to bateria1, that is, image number 21
		// - ceil(nivel / 5); for example, 47 falls in 45 < 47 <= 50 and picks bateria11. A level
		// of 0 or less, or above 100, leaves the icon unchanged.
		if(  0 < nivel && nivel <= 5)this.imagenBateria(R.drawable.bateria20) ;
		else if ( 5 < nivel && nivel <= 10) this.imagenBateria(R.drawable.bateria19) ;
		else if (10 < nivel && nivel <= 15) this.imagenBateria(R.drawable.bateria18) ;
		else if (15 < nivel && nivel <= 20) this.imagenBateria(R.drawable.bateria17) ;
		else if (20 < nivel && nivel <= 25)this.imagenBateria(R.drawable.bateria16) ;
		else if (25 < nivel && nivel <= 30) this.imagenBateria(R.drawable.bateria15) ;
		else if (30 < nivel && nivel <= 35)this.imagenBateria(R.drawable.bateria14) ;
		else if (35 < nivel && nivel <= 40)this.imagenBateria(R.drawable.bateria13) ;
		else if (40 < nivel && nivel <= 45)this.imagenBateria(R.drawable.bateria12) ;
		else if (45 < nivel && nivel <= 50)this.imagenBateria(R.drawable.bateria11) ;
		else if (50 < nivel && nivel <= 55)this.imagenBateria(R.drawable.bateria10) ;
		else if (55 < nivel && nivel <= 60)this.imagenBateria(R.drawable.bateria9) ;
		else if (60 < nivel && nivel <= 65)this.imagenBateria(R.drawable.bateria8) ;
		else if (65 < nivel && nivel <= 70)this.imagenBateria(R.drawable.bateria7) ;
		else if (70 < nivel && nivel <= 75)this.imagenBateria(R.drawable.bateria6) ;
		else if (75 < nivel && nivel <= 80)this.imagenBateria(R.drawable.bateria5) ;
		else if (80 < nivel && nivel <= 85)this.imagenBateria(R.drawable.bateria4) ;
		else if (85 < nivel && nivel <= 90)this.imagenBateria(R.drawable.bateria3) ;
		else if (90 < nivel && nivel <= 95)this.imagenBateria(R.drawable.bateria2) ;
		else if (95 < nivel && nivel <= 100)this.imagenBateria(R.drawable.bateria1) ;
	}

	// Cambia el nivel de batería
	public void imagenBateria(int imagen){
		bateria.setImageResource(imagen);
	}
	
	// Imagen botón cuando está sin pulsar
	public void botonSinPulsar(){
		// Uses the id cached by setBotonRecusros; before any call it is 0, which clears the
		// background.
		botonCentral.setBackgroundResource(botonNoPulsado);
	}
	
	// Imagen botón cuando está pulsado
	public void botonPulsado(){
		// The counterpart of botonSinPulsar, using the cached pressed id.
		botonCentral.setBackgroundResource(botonPulsado);
	}
	
	private void iniciarParpadeoFlechas(){
		
		// The no-argument Handler binds to the calling thread's Looper, so handleMessage runs on
		// the thread that called cargarGraficos, not on the sleeping thread.
		final Handler manejador = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// The flag starts false and the first toggle makes it true, so the first tick
				// hides arrows that are already hidden, and the visibility alternates from the
				// second tick on.
				if (parpadea){
					flechasParpadeando.setVisibility(View.INVISIBLE);
				}else{
					flechasParpadeando.setVisibility(View.VISIBLE);
				}
				// Desactivamos el flag de primer uso
				SharedPreferences.Editor editorPrimerUso = primerUso.edit();
				editorPrimerUso.putBoolean(PRIMER_USO, false);
				editorPrimerUso.commit();
			}
		};
		
		// Hilo que cada 500 milisegundos alterna la visibilidad de las flechas, 17 veces
		Thread thread = new Thread(){
			@Override public void run(){
				// A local counter, separate from the field of the same name.
				int contador = 0 ;
				while(contador < 17){
					contador++ ;
					try {
						// An interrupt is printed and the loop goes on, so all 17 ticks still
						// happen, only one of them sooner.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// 17 is odd, so after the last toggle parpadea is true and the arrows end
					// hidden, about 17 × 500 ms = 8.5 s after start.
					parpadea = !parpadea ;
					// The message carries no data; it only triggers handleMessage on the Handler's
					// thread.
					Message msg = manejador.obtainMessage();
					manejador.sendMessage(msg);
				}
			}
		};
		thread.start();
	}
	
	// Cambia el texto de la barra superior a partir de un numero de contador
	public void cambiarTextoBarraSuperior(int id){
		// Ids 1 to 20, 32, 33 and 37 each pick a bar title, and any other id, including 0 and
		// negative ones, shows the idrod_music string; the order of the cases does not matter
		// because each one breaks.
		switch (id) {
		case 1:
			
			setTextoBarraPrincipal(R.string.musica) ;
			
			break;
		case 2:
			
			setTextoBarraPrincipal(R.string.videos) ;
			
			break;
		case 3:
			
			setTextoBarraPrincipal(R.string.fotos) ;
			
			break;
		case 4:
			
			setTextoBarraPrincipal(R.string.extras) ;
			
			break;
		case 5:
			
			setTextoBarraPrincipal(R.string.ajustes) ;
			
			break;
		case 6:
			
			setTextoBarraPrincipal(R.string.canciones_aleatorias) ;
			
			break;
		case 7:
			
			setTextoBarraPrincipal(R.string.ahora_suena) ;
			
			break;
		case 8:
			
			setTextoBarraPrincipal(R.string.listas_reproduccion) ;
			
			break;
		case 9:
			
			setTextoBarraPrincipal(R.string.artistas) ;
			
			break;
		case 10:
			
			setTextoBarraPrincipal(R.string.albumes) ;
			
			break;
		case 11:
			
			setTextoBarraPrincipal(R.string.ano) ;
			
			break;
		case 12:
			
			setTextoBarraPrincipal(R.string.canciones) ;
			
			break;
		case 13:
			
			setTextoBarraPrincipal(R.string.autores) ;
			
			break;
		case 14:
			
			setTextoBarraPrincipal(R.string.las_25_mas_escuchadas) ;
			
			break;
			
		case 15:
				
			setTextoBarraPrincipal(R.string.mis_preferidas) ;
				
			break;
			
		case 16:
					
			setTextoBarraPrincipal(R.string.espacio_libre) ;
					
			break;
			
		case 19:
						
			setTextoBarraPrincipal(R.string.temporizador_luz) ;
						
			break;
			
		case 20:
							
			setTextoBarraPrincipal(R.string.clicker) ;
							
			break;
			
		case 17:
						
			setTextoBarraPrincipal(R.string.aleatorio) ;
						
			break;
			
		case 18:
							
			setTextoBarraPrincipal(R.string.repetir) ;
							
			break;
			
		case 32:
							
			setTextoBarraPrincipal(R.string.buscar_caratulas) ;
							
			break;
			
		case 33:
								
			setTextoBarraPrincipal(R.string.temas) ;
								
			break;

		case 37: // EQ
			setTextoBarraPrincipal(R.string.eq) ;
			break;
		default:
			setTextoBarraPrincipal(R.string.idrod_music) ;
			break;
		}
	}
	
	// Para poder obtener el valor de nombre tema correspondiente a la vista actual
	public String obtenerTemaEnVista(){
		// Returns the stored path only when the shell is external (type 2), otherwise an empty
		// string; the default here is empty, unlike the NO_HAY marker cargarRecurso checks.
		String temaEnVista = "" ;
		int tipoImagenEnVista = tipoDeImagen.getInt(TIPO_DE_IMAGEN, 1) ;
		if (tipoImagenEnVista == 2){
			temaEnVista = ultimaCarcasaEnUsoDrawable.getString(CARCASA_ALMACENADA_DRAWABLE, "") ;
		}else{
			temaEnVista = "" ;
		}
		return temaEnVista ;
	}

	public void mostrarAlertDialogEducarUsuario(String frase, boolean cancelar){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(contexto);
		alertDialog.setTitle("iDrod Music");
		alertDialog.setMessage(frase);
		// The listener is empty, yet the button still closes the dialog, because AlertDialog
		// buttons dismiss it after their listener runs.
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// Cancel is added only when cancelar is true, and it closes the dialog through cancel().
		if (cancelar) alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.setIcon(R.drawable.icono_idrodmusic_azul);
		// show() builds and displays the dialog straight away; no reference is kept, so this class
		// cannot close it later.
		alertDialog.show();
	}
	
} // Fin de la clase
