/*
 * Builds and drives a music player's now-playing screen. The code sizes and positions views
 * already present in the activity's layout using values from Medidas, then offers setters that the
 * rest of the program calls to update the texts, bars and icons. reproduciendoMusica() must run
 * before any other view method, because it is what fills the view fields; until then most of them
 * are null. Cover art loads in two steps: setImagenCaratula starts a CargarDatos task that first
 * tries the media store's album art, then a file path stored in the database, and finally falls
 * back to the default cover decoded in the constructor. The three seek bars share one screen slot,
 * and the visualizar methods switch which one shows; getRefelection is a separate bitmap helper
 * that touches no fields.
 */
package com.caldenor;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralnonex.AdaptadorBBDD;
import com.ralnonex.Fuentes;
import com.ralnonex.ListaMusica;
import com.ralnonex.Medidas;

import java.io.File;
import java.io.FileDescriptor;

import music.idrod.R;

public class ReproduciendoMusica {

	/**
	 * These icon and cover views start as null and are filled only by reproduciendoMusica();
	 * borrarIconoAleatorio and borrarIconoRepeticion check for null so they can run before it.
	 */
	private ImageView iconoRepeticion = null;
	private ImageView iconoAleatorio = null;
	private ImageView sombraSeekBar = null;
	private ImageView imagenCaratulaSola = null;
	private ImageView imagenCaratulaSolaBordeGris = null;
	/**
	 * Holds the last title passed to setTextoCancion.
	 */
	private String textoEnVista = "";
	private Activity activity;
	private AdaptadorBBDD adaptadorBBDD;
	/**
	 * Default cover, decoded once in the constructor; onPostExecute shows it whenever neither art
	 * source gives a bitmap.
	 */
	Bitmap originalImage;
	private Typeface tf;
	
	private RelativeLayout relativeContenedor;
	private ImageView imagenFondoReproduciendoMusica;
	private ImageView imagenCaratulaReproduciendoSombra;
	private ImageView imagenCaratulaReproduciendo;
	private TextView textoCancion;
	private TextView textoEnCurso;
	private TextView textoRestante;
	private TextView textoCancionesRestantes;
	private TextView textoArtista;
	private TextView textoAlbum;
	private SeekBar seekBar;
	private SeekBar seekBarVolumen;
	private SeekBar seekBarAvanzarRetroceder;
	private ImageView imagenSonidoBajo;
	private ImageView imagenSonidoAlto;
	/**
	 * Last cover decoded from a stored file path; getCaratulaSDCard writes it from the background
	 * task's thread.
	 */
	private Bitmap bitmap;
	private Medidas medida;
	
	/**
	 * Only gathers collaborators and touches no views: activity is used later for findViewById and
	 * the content resolver, while contexto supplies resources, the database adapter, the typeface
	 * and the measurements.
	 */
	public ReproduciendoMusica(Activity activity,Context contexto){
		
		this.activity=activity;
		this.adaptadorBBDD = new AdaptadorBBDD(contexto);
		this.originalImage = BitmapFactory.decodeResource(contexto.getResources(),R.drawable.sin_caratula);
		Fuentes fuente = new Fuentes(contexto);
		this.tf = fuente.getTf();
		medida= new Medidas(contexto);
		textoEnVista="";
	}
	
	/**
	 * Looks up every now-playing view in the activity and gives it explicit margins, so the
	 * activity's content view must already hold this layout. Every layout here is FILL_PARENT in
	 * both directions, so the four margins alone decide each view's box inside the container.
	 */
	public void reproduciendoMusica(){
		
		relativeContenedor= (RelativeLayout)activity.findViewById(R.id.relative_contenedor_reproduciendo);
		// The container height is the viewer height minus the top and bottom borders and the top
		// bar, plus 2. For example, altoVisor 800, bordeVisor 10 and barra 50 give 800 - 20 - 50 +
		// 2 = 732.
		relativeContenedor.getLayoutParams().height=(int) (medida.get_altoVisor() -(medida.get_bordeVisor()*2)-medida.get_altoBarraSuperior()+2);
		relativeContenedor.getLayoutParams().width=(int) (medida.get_anchoContenido()+2);
		
		
		//fondo de toda la ventana menos la barra de estado
		RelativeLayout.LayoutParams layoutImagenReproduciendoMusica = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Zero margins make the white frame cover the whole container.
		layoutImagenReproduciendoMusica.setMargins(0,0, 0, 0);
		imagenFondoReproduciendoMusica=(ImageView)activity.findViewById(R.id.fondo_reproduciendo_musica);
		imagenFondoReproduciendoMusica.setImageResource(R.drawable.marco_blanco);
		imagenFondoReproduciendoMusica.setLayoutParams(layoutImagenReproduciendoMusica);

		//Marco de la imagen del album. para darle color gris
		RelativeLayout.LayoutParams layoutImagenCaratulaReproduciendoSombra = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT);
		// The grey frame sits 3 pixels outside the margins and the cover 2 pixels outside, so the
		// grey shows as a 1-pixel border. With get_margenLateralCaratula() of 40, the left margins
		// are 37 and 38.
		layoutImagenCaratulaReproduciendoSombra.setMargins((int)(medida.get_margenLateralCaratula()-3), (int)(medida.get_bordeVisor()+(medida.get_bordeVisor()*2)-3),
				(int)(medida.get_margenLateralCaratula()-3), (int)(medida.get_margenInferiorCaratula()-(medida.get_bordeVisor()*1.5)-3));
		// The top margin is three borders (bordeVisor plus twice bordeVisor), so with bordeVisor
		// 10 the frame's top is 27 and the cover's is 28. The bottom margin takes one and a half
		// borders off get_margenInferiorCaratula().
		imagenCaratulaReproduciendoSombra=(ImageView)activity.findViewById(R.id.imagen_caratula_reproduciendo_sombra);
		// Set as a background rather than an image, so the grey fills the view's whole box.
		imagenCaratulaReproduciendoSombra.setBackgroundResource(R.drawable.marco_gris);
		imagenCaratulaReproduciendoSombra.setLayoutParams(layoutImagenCaratulaReproduciendoSombra);
		
		//con una medida más del borde para dej el borde blanco
		RelativeLayout.LayoutParams layoutImagenCaratulaReproduciendo = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT);
		layoutImagenCaratulaReproduciendo.setMargins((int)(medida.get_margenLateralCaratula()-2), (int)(medida.get_bordeVisor()+(medida.get_bordeVisor()*2)-2), 
				(int)(medida.get_margenLateralCaratula()-2), (int)(medida.get_margenInferiorCaratula()-(medida.get_bordeVisor()*1.5)-2));
		// No bitmap is set here; CargarDatos.onPostExecute fills it once the art has loaded.
		imagenCaratulaReproduciendo=(ImageView)activity.findViewById(R.id.imagen_caratula_reproduciendo);
		imagenCaratulaReproduciendo.setLayoutParams(layoutImagenCaratulaReproduciendo);
		
		//Titulo de la canción
		RelativeLayout.LayoutParams layoutTextoCancionReproduciendo = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The top margin adds 0.8 of a border, for example 8 pixels with bordeVisor 10, and the
		// int cast then truncates the sum.
		layoutTextoCancionReproduciendo.setMargins((int)(medida.get_bordeVisor()*2), (int)(medida.get_margenSuperiorTituloCancion()+(medida.get_bordeVisor()*0.8))
				, (int)(medida.get_bordeVisor()*2), 0);
		textoCancion=(TextView)activity.findViewById(R.id.reproduciendo_nombre_cancion);
		textoCancion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, medida.getTamanoLetrasReproduciendoCancion());
		textoCancion.setTypeface(tf);
		textoCancion.setGravity(Gravity.TOP);
		textoCancion.setEllipsize(TruncateAt.MARQUEE);
		// A TextView with MARQUEE ellipsizing scrolls only while it is selected, hence
		// setSelected(true) here and again in setTextoCancion.
		textoCancion.setSelected(true);
		textoCancion.setLayoutParams(layoutTextoCancionReproduciendo);
		
		//sombra del seekBar
		RelativeLayout.LayoutParams layoutSombraSeekBar = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Same horizontal margins as the bar, with the top pushed down by get_bordeVisor() so the
		// shadow sits under it.
		layoutSombraSeekBar.setMargins((int)(medida.get_bordeVisor()*2), (int)(medida.get_margenSuperiorBarraReproduccion()+2+medida.get_bordeVisor()), 
				(int)(medida.get_bordeVisor()*2), (int)(medida.get_margenInferiorBarraReproduccion()-medida.get_bordeVisor()));
		// The bottom margin shrinks by the same bordeVisor that the top grows by, so the shadow
		// keeps the bar's height but is shifted down.
		sombraSeekBar=(ImageView)activity.findViewById(R.id.sombra_seek_bar);
		sombraSeekBar.setVisibility(View.VISIBLE);
		sombraSeekBar.setBackgroundResource(R.drawable.seek_bar_sombra);
		sombraSeekBar.setLayoutParams(layoutSombraSeekBar);
		
		//seekBar de reproduccion
		RelativeLayout.LayoutParams layoutSeekBar = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutSeekBar.setMargins((int)(medida.get_bordeVisor()*2), (int)(medida.get_margenSuperiorBarraReproduccion()+2), (int)(medida.get_bordeVisor()*2), (int)medida.get_margenInferiorBarraReproduccion());
		seekBar=(SeekBar)activity.findViewById(R.id.sb);
		seekBar.setVisibility(View.VISIBLE);
		seekBar.setLayoutParams(layoutSeekBar);
		
		
		//seekBar de regular el  nivel de volumen
		RelativeLayout.LayoutParams layoutSeekBarVolumen = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Same margins as the playback bar, so the volume bar sits in exactly the same slot. It
		// starts hidden and only appears through visualizarSeekBarVolumen.
		layoutSeekBarVolumen.setMargins((int)(medida.get_bordeVisor()*2), (int)(medida.get_margenSuperiorBarraReproduccion()+2), (int)(medida.get_bordeVisor()*2), (int)medida.get_margenInferiorBarraReproduccion());
		seekBarVolumen=(SeekBar)activity.findViewById(R.id.sb_volumen);
		seekBarVolumen.setVisibility(View.INVISIBLE);
		seekBarVolumen.setLayoutParams(layoutSeekBarVolumen);
		
		//seekBar de avanzar o retroceder a través de la canción
		RelativeLayout.LayoutParams layoutSeekBarAvanzarRetroceder = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The seek bar for moving through the song also shares the playback bar's slot and starts
		// hidden; visualizarSeekBarAvanzarRetroceder shows it.
		layoutSeekBarAvanzarRetroceder.setMargins((int)(medida.get_bordeVisor()*2), (int)(medida.get_margenSuperiorBarraReproduccion()+2), (int)(medida.get_bordeVisor()*2), (int)medida.get_margenInferiorBarraReproduccion());
		seekBarAvanzarRetroceder=(SeekBar)activity.findViewById(R.id.sb_avanzar_retroceder);
		seekBarAvanzarRetroceder.setVisibility(View.INVISIBLE);
		seekBarAvanzarRetroceder.setLayoutParams(layoutSeekBarAvanzarRetroceder);
		
		
		//texto que indica el tiempo en curso de lareproducción
		RelativeLayout.LayoutParams layoutTextoReproduccionEnCurso = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The right margin is half of get_anchoContenido() and the remaining-time text uses the
		// same value as its left margin, so the two counters split the width.
		layoutTextoReproduccionEnCurso.setMargins((int)(medida.get_bordeVisor()*2), (int)medida.get_margenSuperiorTiempos(), (int)(medida.get_anchoContenido()/2), 0);
		textoEnCurso=(TextView)activity.findViewById(R.id.reproductor_tiempo_en_curso);
		textoEnCurso.setTextSize(TypedValue.COMPLEX_UNIT_DIP, medida.getTamanoLetrasReproduciendoContadores());
		textoEnCurso.setTypeface(tf);
		textoEnCurso.setGravity(Gravity.TOP);
		// Both counters read "0:00" until the caller pushes times through
		// setTextoTiempoReproduccion and setTextTiempoRestante.
		textoEnCurso.setText("0:00");
		textoEnCurso.setLayoutParams(layoutTextoReproduccionEnCurso);
		
		//texto del tiempo restante
		RelativeLayout.LayoutParams layoutTextoTiempoRestante = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutTextoTiempoRestante.setMargins((int)(medida.get_anchoContenido()/2), (int)medida.get_margenSuperiorTiempos(), (int)(medida.get_bordeVisor()*2), 0);
		textoRestante=(TextView)activity.findViewById(R.id.reproductor_tiempo_restante);
		textoRestante.setTextSize(TypedValue.COMPLEX_UNIT_DIP, medida.getTamanoLetrasReproduciendoContadores());
		// Right gravity keeps the remaining time against the right edge of its half.
		textoRestante.setGravity(Gravity.RIGHT);
		textoRestante.setTypeface(tf);
		textoRestante.setText("0:00");
		textoRestante.setLayoutParams(layoutTextoTiempoRestante);
		
		//imagen de sonido bajo para el seekBar volumen
		RelativeLayout.LayoutParams layoutImagenSonidoBajo = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The sound icons use the counters' top margin, so they sit where the times are.
		// visualizarSeekBarVolumen hides the times when it shows the icons, and
		// visualizarSeekBarReproduccion does the reverse.
		layoutImagenSonidoBajo.setMargins((int)(medida.get_bordeVisor()*2), (int)medida.get_margenSuperiorTiempos(), (int)medida.get_margenDerechoSonidoBajo(), (int)medida.get_bordeVisor());
		imagenSonidoBajo=(ImageView)activity.findViewById(R.id.sonido_bajo);
		imagenSonidoBajo.setImageResource(R.drawable.sonido_bajo);
		imagenSonidoBajo.setVisibility(View.INVISIBLE);
		imagenSonidoBajo.setLayoutParams(layoutImagenSonidoBajo);
		
		//imagen de sonido alto para el seekBarVolumen
		RelativeLayout.LayoutParams layoutImagenSonidoAlto = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutImagenSonidoAlto.setMargins((int)medida.get_margenIzquierdoSonidoAlto(), (int)medida.get_margenSuperiorTiempos(), (int)(medida.get_bordeVisor()*2), (int)medida.get_bordeVisor());
		imagenSonidoAlto=(ImageView)activity.findViewById(R.id.sonido_alto);
		imagenSonidoAlto.setImageResource(R.drawable.sonido_alto);
		imagenSonidoAlto.setVisibility(View.INVISIBLE);
		imagenSonidoAlto.setLayoutParams(layoutImagenSonidoAlto);
		
		//imagen que indica si la repeticion esta en activida o no.
		RelativeLayout.LayoutParams layoutImagenIconoRepeticion = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		iconoRepeticion=(ImageView)activity.findViewById(R.id.icono_repeticion);
		// setIconoRepeticion returns true only for repeat-one (mode 2). In that case the bottom
		// margin is 4 pixels smaller, so the repeat-one icon's box is 4 pixels taller than the
		// repeat-all box.
		if(setIconoRepeticion()){
			layoutImagenIconoRepeticion.setMargins((int)medida.get_margenIzquierdoIconoRepeticion(), (int)medida.get_margenSuperiorIconosReproduccion(), (int)medida.get_margenDerechoIconoRepeticion(), (int)(medida.get_margenInferiorIconosReproduccion()-4));
		}else{
			layoutImagenIconoRepeticion.setMargins((int)medida.get_margenIzquierdoIconoRepeticion(), (int)medida.get_margenSuperiorIconosReproduccion(), (int)medida.get_margenDerechoIconoRepeticion(), (int)medida.get_margenInferiorIconosReproduccion());
		}
		iconoRepeticion.setLayoutParams(layoutImagenIconoRepeticion);
		
		//imagen que indica si la clase de reproducción va en un orden aleatorio
		RelativeLayout.LayoutParams layoutImagenIconoAleatorio = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutImagenIconoAleatorio.setMargins((int)medida.get_margenIzquierdoIconoAleatorio(), (int)medida.get_margenSuperiorIconosReproduccion(), (int)medida.get_margenDerechoIconoAleatorio(), (int)medida.get_margenInferiorIconosReproduccion());
		iconoAleatorio=(ImageView)activity.findViewById(R.id.icono_aleatorio);
		// The shuffle icon is made visible only when shuffle is on; when it is off, its visibility
		// is left as it already was.
		setIconoAleatorio();
		iconoAleatorio.setLayoutParams(layoutImagenIconoAleatorio);
		
		//marco gris de la imagen caratula sola
		RelativeLayout.LayoutParams layoutImagenCaratulaSolaBordeGris = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT);
		// The grey frame is one pixel larger than the standalone cover on every side.
		layoutImagenCaratulaSolaBordeGris.setMargins((int)medida.get_margenLateralCaratulaSola()-1, (int)medida.get_bordeVisor()-1, (int)medida.get_margenLateralCaratulaSola()-1,
				(int)medida.get_bordeVisor()-1);
		imagenCaratulaSolaBordeGris =(ImageView)activity.findViewById(R.id.imagen_caratula_sola_borde_gris);
		imagenCaratulaSolaBordeGris.setBackgroundResource(R.drawable.marco_gris);
		imagenCaratulaSolaBordeGris.setLayoutParams(layoutImagenCaratulaSolaBordeGris);
		
		//imagen caratula sola
		RelativeLayout.LayoutParams layoutImagenCaratulaSola = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT);
		layoutImagenCaratulaSola.setMargins((int)medida.get_margenLateralCaratulaSola(), (int)medida.get_bordeVisor(), (int)medida.get_margenLateralCaratulaSola(),
				(int)medida.get_bordeVisor());
		imagenCaratulaSola=(ImageView)activity.findViewById(R.id.imagen_caratula_sola);
		imagenCaratulaSola.setLayoutParams(layoutImagenCaratulaSola);
		
		RelativeLayout.LayoutParams layoutCancionesRestantes = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Only a bottom margin is set, so this text spans the container's full width above
		// get_margenInferiorCancionesRestantes().
		layoutCancionesRestantes.setMargins(0, 0, 0, (int)medida.get_margenInferiorCancionesRestantes());
		textoCancionesRestantes=(TextView)activity.findViewById(R.id.reproductor_canciones_restante);
		textoCancionesRestantes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, medida.getTamanoLetrasReproduciendoRestantes());
		textoCancionesRestantes.setTypeface(tf);
		textoCancionesRestantes.setLayoutParams(layoutCancionesRestantes);
		
		//artista y album, a los lados del contador de canciones, en la franja sobre la caratula
		int margenInferiorFranja = relativeContenedor.getLayoutParams().height - (int)(medida.get_bordeVisor()*3 - 3);
		RelativeLayout.LayoutParams layoutTextoArtista = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// A right margin of two thirds of the content width keeps the artist in the left third,
		// while the album's left margin of the same value puts it in the right third. With a width
		// of 480, both margins are 320.
		layoutTextoArtista.setMargins((int)(medida.get_bordeVisor()*2), 0, (int)(medida.get_anchoContenido()*2/3), margenInferiorFranja);
		textoArtista=(TextView)activity.findViewById(R.id.reproduciendo_nombre_artista);
		textoArtista.setTextSize(TypedValue.COMPLEX_UNIT_DIP, medida.getTamanoLetrasReproduciendoArtista());
		textoArtista.setTypeface(tf);
		textoArtista.setLayoutParams(layoutTextoArtista);
		
		RelativeLayout.LayoutParams layoutTextoAlbum = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutTextoAlbum.setMargins((int)(medida.get_anchoContenido()*2/3), 0, (int)(medida.get_bordeVisor()*2), margenInferiorFranja);
		textoAlbum=(TextView)activity.findViewById(R.id.reproduciendo_nombre_album);
		textoAlbum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, medida.getTamanoLetrasReproduciendoAlbum());
		textoAlbum.setTypeface(tf);
		textoAlbum.setGravity(Gravity.RIGHT);
		textoAlbum.setLayoutParams(layoutTextoAlbum);
		
		
		//las barras consumen los toques para que el usuario no las pueda mover
		seekBar.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true marks the touch as handled before the SeekBar's own handling
				// runs, so progress moves only through the setProgreso methods below.
				return true;
			}
		});
		
		seekBarVolumen.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}						
		});
		
		seekBarAvanzarRetroceder.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}						
		});
	}

	/**
	 * Volume mode hides the other two bars and swaps the time counters for the low and high sound
	 * icons, because both use the same vertical position.
	 */
	public void visualizarSeekBarVolumen(){
		this.seekBar.setVisibility(View.INVISIBLE);
		this.seekBarAvanzarRetroceder.setVisibility(View.INVISIBLE);
		this.seekBarVolumen.setVisibility(View.VISIBLE);
		this.imagenSonidoBajo.setVisibility(View.VISIBLE);
		this.imagenSonidoAlto.setVisibility(View.VISIBLE);
		tiempoReproduccionInvisibles();
	}
	
	/**
	 * Leaves the time counters and sound icons as they are, so the state of whichever mode came
	 * before stays on screen.
	 */
	public void visualizarSeekBarAvanzarRetroceder(){
		this.seekBar.setVisibility(View.INVISIBLE);
		this.seekBarVolumen.setVisibility(View.INVISIBLE);
		this.seekBarAvanzarRetroceder.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Restores the default mode: the playback bar and time counters are shown, and the volume bar,
	 * seek bar and sound icons are hidden.
	 */
	public void visualizarSeekBarReproduccion(){
		this.seekBarVolumen.setVisibility(View.INVISIBLE);
		this.seekBarAvanzarRetroceder.setVisibility(View.INVISIBLE);
		this.seekBar.setVisibility(View.VISIBLE);
		this.imagenSonidoBajo.setVisibility(View.INVISIBLE);
		this.imagenSonidoAlto.setVisibility(View.INVISIBLE);
		tiempoReproduccionVisibles();
	}
	
	public void tiempoReproduccionInvisibles(){
		this.textoRestante.setVisibility(View.INVISIBLE);
		this.textoEnCurso.setVisibility(View.INVISIBLE);
	}
	
	public void tiempoReproduccionVisibles(){
		this.textoRestante.setVisibility(View.VISIBLE);
		this.textoEnCurso.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The caller formats the text; it is shown exactly as given.
	 */
	public void setTextoTiempoReproduccion(String texto){
		this.textoEnCurso.setText(texto);
	}
	
	public void setTextTiempoRestante(String texto){
		this.textoRestante.setText(texto);
	}
	
	/**
	 * The value is in whatever units the caller chose through setMaxSeekBar; SeekBar keeps
	 * progress within 0 to max.
	 */
	public int getProgresoSeekBar(){
		return this.seekBar.getProgress();
	}
	
	public void setProgresoSeekBar(int progress){
		this.seekBar.setProgress(progress);
	}
	
	public void setMaxSeekBar(int max){
		this.seekBar.setMax(max);
	}
	
	public void setMaxSeekBarVolumen(int max){
		this.seekBarVolumen.setMax(max);
	}
	
	public void setProgresoSeekBarVolumen(int progress){
		this.seekBarVolumen.setProgress(progress);
	}
	
	public int getProgresoSeekBarVolumen(){
		return this.seekBarVolumen.getProgress();
	}
	
	public void setMaxSeekBarAvanzarRetroceder(int max){
		this.seekBarAvanzarRetroceder.setMax(max);
	}
	
	public void setProgresoSeekBarAvanzarRetroceder(int progress){
		this.seekBarAvanzarRetroceder.setProgress(progress);
	}
	
	public int getProgresoSeekBarAvanzarRetroceder(){
		return this.seekBarAvanzarRetroceder.getProgress();
	}
	
	//coloca el texto de la cancion y lo hace desplazarse (marquee)
	public void setTextoCancion(String texto){
		// Stored as well as shown, so the current title is kept in textoEnVista.
		this.textoEnVista =texto;
		this.textoCancion.setText(this.textoEnVista);
		this.textoCancion.setSelected(true);
		// Once a real title arrives, the gravity changes from the TOP used at layout time to
		// centered horizontally.
		this.textoCancion.setGravity(Gravity.CENTER_HORIZONTAL);
	}
	
	public void setTextoCancionesRestantes(String texto){
		this.textoCancionesRestantes.setText(texto);
	}
	
	//las canciones sin artista llegan de Multimedia como "Unknown"
	public void setTextoArtista(String artista){
		// Null and the exact string "Unknown" get the localized placeholder; any other value is
		// shown as is.
		if(artista == null || artista.equals("Unknown"))
			this.textoArtista.setText(R.string.artista_desconocido);
		else
			this.textoArtista.setText(artista);
	}
	
	public void setTextoAlbum(String album){
		// Null or empty album names show the localized placeholder.
		if(album == null || album.length() == 0)
			this.textoAlbum.setText(R.string.album_desconocido);
		else
			this.textoAlbum.setText(album);
	}
	
	//pone el icono repeticion si se puede repetir todas las canciones o una sola
	private boolean setIconoRepeticion(){
		// Mode 1 shows the repeat-all icon and mode 2 the repeat-one icon; any other value leaves
		// the icon untouched. The return value is true only for mode 2, and reproduciendoMusica
		// uses it to pick the icon's margins.
		boolean repite=false;
		int repeticion = ListaMusica.getRepeticion();
		switch (repeticion) {
		case 1:
			this.iconoRepeticion.setVisibility(View.VISIBLE);
			this.iconoRepeticion.setBackgroundResource(R.drawable.repeat_all);
			break;
		case 2:
			this.iconoRepeticion.setVisibility(View.VISIBLE);
			this.iconoRepeticion.setBackgroundResource(R.drawable.repeat_one);
			repite=true;
		break;
		default:
			break;
		}
		return repite;
	}
	
	
	private void setIconoAleatorio(){
		// Reads the shuffle flag from ListaMusica at call time, so it reflects the state when the
		// screen is laid out.
		if(ListaMusica.getAleatoria()){
			 this.iconoAleatorio.setVisibility(View.VISIBLE);
			this.iconoAleatorio.setBackgroundResource(R.drawable.aleaotrio);	
		}
	}
	
	/**
	 * Clears the playing state: resource id 0 removes the background image, the four text views
	 * are emptied, and the bars and icons are hidden. The standalone cover, its grey frame, the
	 * artist and album texts and the shadow are left as they were.
	 */
	public void borrarImagenFondoReproduciendo(){
		this.imagenFondoReproduciendoMusica.setImageResource(0);
		this.imagenCaratulaReproduciendo.setVisibility(View.INVISIBLE);
		this.textoCancion.setText("");
		this.textoRestante.setText("");
		this.textoEnCurso.setText("");
		this.textoCancionesRestantes.setText("");
		this.seekBar.setVisibility(View.INVISIBLE);
		this.seekBarVolumen.setVisibility(View.INVISIBLE);
		this.seekBarAvanzarRetroceder.setVisibility(View.INVISIBLE);
		this.imagenSonidoAlto.setVisibility(View.INVISIBLE);
		this.imagenSonidoBajo.setVisibility(View.INVISIBLE);
		this.iconoRepeticion.setVisibility(View.INVISIBLE);
		this.iconoAleatorio.setVisibility(View.INVISIBLE);
	}
	
	public void borrarIconoAleatorio(){
		// The null check lets this run even before reproduciendoMusica has looked up the view.
		if(this.iconoAleatorio!=null)
			this.iconoAleatorio.setVisibility(View.INVISIBLE);
	}
	
	public void borrarIconoRepeticion(){
		if(this.iconoRepeticion!=null)
			this.iconoRepeticion.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Artist and album are shown at once on the UI thread, while the art loads in a new
	 * CargarDatos task. Each call starts its own task, and whichever task's onPostExecute runs
	 * last sets the image.
	 */
	public void setImagenCaratula(long imagen, String album, String artista){
		this.imagenCaratulaReproduciendo.setVisibility(View.VISIBLE);
		setTextoArtista(artista);
		setTextoAlbum(album);
		new CargarDatos(imagen, album, artista).execute();
	}
	
	
	/**
	 * Opens the database, reads the field stored under the "Musica" table for this name, and
	 * decodes the file at that path when it exists. The adapter is closed on all three paths. The
	 * method returns null when there is no row or no file, and also when the decode itself yields
	 * null.
	 */
	private Bitmap getCaratulaSDCard(String nombre){
		Bitmap resBitmap = null;
		this.adaptadorBBDD.abrir();
		String hola = this.adaptadorBBDD.getCampo("Musica", nombre);
		if(hola != null){
			File imagen=new File(hola);
			if(imagen.exists()){
				//getting bitmap object from album art path stored in table
				this.bitmap = BitmapFactory.decodeFile(imagen.getAbsolutePath());
				this.adaptadorBBDD.cerrar();
				resBitmap= this.bitmap;
			}else
				this.adaptadorBBDD.cerrar();
		}else
			this.adaptadorBBDD.cerrar();
		return resBitmap;
	}
	
	/**
	 * Runs the two-step art lookup off the UI thread and hands the bitmap to the UI thread through
	 * the imagen field.
	 */
	public class CargarDatos extends AsyncTask<String, String, String> {

			private long numeroImagen;
			private String nombre;
			private Bitmap imagen;
				
				public CargarDatos(long numeroImagen,String album, String artista){
					this.numeroImagen=numeroImagen;
					// The lookup key is the album alone when the artist is "<unknown>"; otherwise
					// it is album, a space and artist, so "Album" with "Artist" gives "Album
					// Artist".
					if(artista.equals("<unknown>"))
						this.nombre=album;
					else
						this.nombre=album+" "+artista;
				}
				
				@Override
                protected void onPreExecute() {
                } 

                @Override
                protected String doInBackground(String... aurl) {
                	// Runs in the background, so it touches no views; the result goes into imagen
                	// for onPostExecute to read.
                	Bitmap bm = null;
                    try {
                    	final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            	    	final Uri uri = ContentUris.withAppendedId(sArtworkUri, numeroImagen);
            	    	
            	    	// Any exception from opening or decoding, such as an album with no art,
            	    	// lands in the catch block and leaves bm null, which triggers the database
            	    	// fallback.
            	    	final ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(uri , "r");
            	    		
            	    	if (pfd != null) {
            	    			FileDescriptor fd = pfd.getFileDescriptor();
            	    			bm = BitmapFactory.decodeFileDescriptor(fd);
            	    			pfd.close();
            	    	}
                    } catch (Exception e) { }
                    
                    if(bm ==null){
                    	// This is the second source: a cover path stored in the database under the
                    	// album and artist key.
                    	bm=getCaratulaSDCard(nombre);
                    }
                    imagen=bm;
					return null;
                }

                @Override
                protected void onProgressUpdate(String... progreso) {
                	
                }

                @Override
                protected void onPostExecute(String unused) {
                	// Runs on the UI thread after doInBackground; if both sources failed, the
                	// default cover is used.
                	if(imagen==null)
						imagen=originalImage;
					imagenCaratulaReproduciendo.setImageBitmap(imagen);
					// The same bitmap goes to both the main cover and the standalone cover.
					imagenCaratulaSola.setImageBitmap(imagen);
                }

                @Override
                protected void onCancelled(){
                }

        }
	

	
	  /**
	   * Returns a new bitmap 1.5 times as tall: the image on top, then its lower half flipped
	   * beneath it and faded out. A 200x200 image gives 200x300, with the reflection in rows 200
	   * to 299. The local originalImage hides the field of the same name.
	   */
	  public Bitmap getRefelection(Bitmap image) {
	        Bitmap originalImage = image;
	        int width = originalImage.getWidth();
	        int height = originalImage.getHeight();
	        Matrix matrix = new Matrix();
	        matrix.preScale(1, -1);
	        // Takes rows height/2 to height and flips them with the scale of -1, so the row at the
	        // image's bottom edge lands right under it. With an odd height such as 201, the slice
	        // starts at row 100, is 100 rows tall, and the result is 301 tall.
	        Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0,
	                height / 2, width, height / 2, matrix, false);
	        Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height + height / 2),
	                Config.ARGB_8888);
	        Canvas canvas = new Canvas(bitmapWithReflection);
	        canvas.drawBitmap(originalImage, 0, 0, null);
	        Paint deafaultPaint = new Paint();
	        canvas.drawRect(0, height, width, height
	                + 0, deafaultPaint);
	        canvas.drawBitmap(reflectionImage, 0, height + 0, null);
	        Paint paint = new Paint();
	        LinearGradient shader = new LinearGradient(0, originalImage.getHeight(), 0,
	                bitmapWithReflection.getHeight() + 0, 0x70ffffff, 0x00ffffff,
	                TileMode.CLAMP);
	        paint.setShader(shader);
	        // DST_IN keeps the pixels already drawn but scales their alpha by the gradient's
	        // alpha. The reflection therefore fades from alpha 0x70 out of 0xFF at its top edge to
	        // fully transparent at the bottom.
	        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
	        canvas.drawRect(0, height, width, bitmapWithReflection.getHeight()
	                + 0, paint);
	        return bitmapWithReflection;
	    }
}
