package com.ralnonex;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/**
 * Class donde se guardan las medidas y posiciones de todos los componentes de la ventana
 * y se guardan también las del propio círculo
 */

public class Medidas{

		//----------------------------------------
		//VARIABLES DE INSTANCIA
		//----------------------------------------
		
		private static boolean publicidadActiva=false; //La cosa de la publicidad hace que cambie la posición del cursor
		private boolean altaResolucion = true; //Por defecto estará a true
		private boolean altisimaResolucion1280x720 = false;
		
		private int tamanoLetrasBarraSuperior = 0;  //Tamaño de las letras de la barra superior
		private int tamanoLetraScrollRapido = 0;
		private int tamanoLetrasMenuListviewStandard = 0;
		private int tamanoLetrasMenuNombreAlbum=0;
		private int tamanoLetrasMenuNombreArtista = 0;
		private int tamanoLetrasReproduciendoAlbum = 0;
		private int tamanoLetrasReproduciendoArtista = 0;
		private int tamanoLetrasReproduciendoCancion = 0;
		private int tamanoLetrasReproduciendoRestantes = 0;
		private int tamanoLetrasReproduciendoContadores = 0;
		
		//Altura y anchura por disposivo

		private float _altoDispositivo = 0; //Altura del dispositivo
		private float _anchoDispositivo = 0; //Anchura del dispositivo

		
		//--------------------------------------------------------------------------
		//-------Parámetros del elemento cursor circular---------
		//-------- Estas medidas se calculan a partir del tamaño de la pantalla.
		//--------------------------------------------------------------------------
		
		private float _diametroCursor = 0;
		private float _diametroBoton = 0;
		private float _anchoVisor = 0;
		private float _altoVisor = 0;
		private float _margenSuperiorVisor = 0;
		private float _separacionVisorCursor = 0;
		private float _separacionVisorCursorConPublicidad = 0;
		private float _grosorAnillo = 0;
		private float _grosorAnilloInferior = 0;
		private float _margenInferiorCursor = 0;
		private float _margenInferiorCursorConPublicidad = 0;
		private float _bordeVisor = 0;
		private float _margenLateralVisor = 0;
		private float _margenIzquierdoCursor = 0;		//La X del borde izquierdo del cursor.
		private float _margenDerechoCursor = 0;
		private float _altoBarraSuperior = 0;
		private float _m23 = 0;

		private float _m24 = 0;
		private float _margenTextoLista = 0;
		private float _m26 = 0;
		private float _m27 = 0;
		private float _anchoContenido = 0;
		private float _m29 = 0;
		private float _margenIzquierdoSelector = 0;
		private float _m31 = 0;
		private float _m32 = 0;
		private float _m33 = 0;
		private float _m34 = 0;
		private float _m35 = 0;
		private float _margenSuperiorTituloCancion = 0;
		private float _margenLateralCaratula = 0;
		private float _margenLateralCaratulaSola = 0;
		private float _margenSuperiorTiempos = 0;
		private float _m38 = 0;
		private float _margenInferiorCaratula = 0;
		private float _margenSuperiorBarraReproduccion = 0;
		private float _margenInferiorBarraReproduccion = 0;
		private float _alturaBarraVideo = 0;
		private float _margenInferiorCancionesRestantes = 0;
		private float _margenDerechoSonidoBajo = 0;
		private float _margenIzquierdoSonidoAlto = 0;

		private float _m41 = 0;
		private float _ladoCaratulaLista = 0;
		private float _margenIzquierdoIconoAleatorio = 0;
		private float _margenIzquierdoIconoRepeticion = 0;
		private float _margenDerechoIconoAleatorio = 0;
		private float _margenDerechoIconoRepeticion = 0;
		private float _margenSuperiorIconosReproduccion = 0;
		private float _margenInferiorIconosReproduccion = 0;
		private float _margenSuperiorTextoEspacioLibre = 0;
		private float _margenSuperiorTextoCanciones = 0;
		private float _margenSuperiorTextoVideos = 0;
		private float _margenSuperiorTextoFotos = 0;

		private float _m43 = 0;
		private float _m44 = 0;
		private float _m45 = 0;
		private float _m46 = 0;
		private float _m47 = 0;
		private float _m48 = 0;
		private float _m49 = 0;
		private float _m50 = 0;
		private float _m51 = 0;
		private float _m52 = 0;
		private float _m53 = 0;
		private float _m54 = 0;
		private float _m55 = 0;
		private float _m56 = 0;
		private float _m57 = 0;
		private float _m58 = 0;
		private float _m59 = 0;
		private float _m60 = 0;
		private float _altoSelector = 0;
		private float _margenSuperiorSelector = 0;
		private float _altoSelectorAlbum = 0;
		
		//--------------------------------------------------------------------------
		//-------Resto parámetros---------
		//--------------------------------------------------------------------------

		private float _m18 = 0;
		private float _altoIconoBateria = 0;
		private float _anchoIconoBateria = 0;
		private float _altoIconoReproduccion = 0;
		private float _margenSuperiorIconosBarra = 0;
		private float _recorteInferiorBateria = 0;
		
		//Coordenadas eje cursor, en el que va el fulcrum
		
		private float _ejeCursorX = 0;
		private float _ejeCursorYSinPublicidad = 0;
		private float _ejeCursorYConPublicidad = 0;
		
		//Tamano de la pantalla
		private float medidas_anchoPantalla = 0; //Inicializamos los valores de altura y anchura a 0
		private float medidas_altoPantalla = 0;  //Inicializamos los valores de altura y anchura a 0

		
		
		//----------------------------------------
		//CONSTRUCTORES
		//----------------------------------------

		/**
		 * Constructor de tipo Context
		 */
		
		public Medidas(Context context)
		{
			
			// Must run first: the font sizes read the tall-screen flag it sets, and every
			// proportion below reads the screen size it stores. Run later, all of them would be
			// computed from 0.
			medidasPantalla(context);//Se inicializan la altura y anchura de la pantalla
			asignarTamanoLetras();
			asignarMedidas_AltaResolucion();//Inicializo las medidas
			this.altaResolucion = true; //Pongo sea true por defecto alta resolución
			// These two need _diametroCursor, _margenInferiorCursor and
			// _margenInferiorCursorConPublicidad, so they must follow
			// asignarMedidas_AltaResolucion. Both Y values are kept, and getCoordenadas_ejeCursorY
			// picks one when called.
			coordenadasEjeCursorSinPublicidad();//Calculamos el eje cursor sin publicidad
			coordenadasEjeCursorConPublicidad();
				
		}

		//----------------------------------------
		//MÉTODOS
		//----------------------------------------
		
		//----------------------------------------------------
		
		private void medidasPantalla(Context context) {

			// Screen size is read only here, once per instance. Nothing recomputes the measures if
			// the display size changes later.
			Display display = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display1 = wm.getDefaultDisplay();
			Point size = new Point();

			int width = 0;
			int height = 0;
			// Both branches store the display's getWidth/getHeight, so the stored size is the same
			// whichever branch runs.
			if (Build.VERSION.SDK_INT >= 13) {
				display1.getSize(size);  //Sólo válido desde android 3.2
				width = display1.getWidth();
				height = display1.getHeight();
				
				this.medidas_anchoPantalla =width;
				this.medidas_altoPantalla =height;
				
			} else {
				width = display.getWidth();
				height = display.getHeight();
			
				this.medidas_anchoPantalla =width;
				this.medidas_altoPantalla =height;

			}
			
			//Son normalito
			if(medidas_altoPantalla <= 1150)
			{
				altisimaResolucion1280x720=false;
			}else
			{
				altisimaResolucion1280x720=true;
			}
			
			
		}

		//----------------------------------------------------
		
		private void asignarTamanoLetras(){
			
			
			// Font sizes are fixed values and do not scale with the screen. Only the list view
			// size changes, from 17 to 19, on screens taller than 1150.
			this.tamanoLetrasBarraSuperior = 15;
			this.tamanoLetraScrollRapido = 80;
			this.tamanoLetrasMenuListviewStandard = 17;
			if(this.altisimaResolucion1280x720 == true)
			{
				this.tamanoLetrasMenuListviewStandard = 19;
			}
			this.tamanoLetrasMenuNombreAlbum=10;
			this.tamanoLetrasMenuNombreArtista=12;
			this.tamanoLetrasReproduciendoCancion=17;
			this.tamanoLetrasReproduciendoAlbum=14;
			this.tamanoLetrasReproduciendoArtista=14;
			this.tamanoLetrasReproduciendoRestantes=12;
			this.tamanoLetrasReproduciendoContadores=16;
			
		}
		
		/**
		 * Height-based values are fractions of 103 parts of the height, and width-based ones are
		 * fractions of 62 parts of the width. The getters return float, so nothing is truncated.
		 * For a 1280 x 720 screen, _diametroBoton = 14*1280/103 ≈ 173.98 and
		 * _bordeVisor = 720/62 ≈ 11.61.
		 */
		private void asignarMedidas_AltaResolucion(){
			
			this._altoDispositivo = getMedidas_altoPantalla();
			this._anchoDispositivo = getMedidas_anchoPantalla();
			this._diametroBoton = 14*getMedidas_altoPantalla()/103;	
			this._anchoVisor = 54*getMedidas_anchoPantalla()/62;
			this._altoVisor = 45*getMedidas_altoPantalla()/103 ;
			this._margenSuperiorVisor = 6*getMedidas_altoPantalla()/103 ;
			this._separacionVisorCursor = 7*getMedidas_altoPantalla()/103 ;
			this._margenInferiorCursor = 7*getMedidas_altoPantalla()/103 ;
			this._separacionVisorCursorConPublicidad= 1*getMedidas_altoPantalla()/103 ;
			this._margenInferiorCursorConPublicidad =13*getMedidas_altoPantalla()/103 ;
			this._grosorAnillo =12*getMedidas_altoPantalla()/103 ;
			// Tied to _grosorAnillo, so a change to _grosorAnillo's formula changes
			// _grosorAnilloInferior as well.
			this._grosorAnilloInferior =_grosorAnillo;
			this._bordeVisor =1*getMedidas_anchoPantalla()/62 ;
			this._margenLateralVisor =4*getMedidas_anchoPantalla()/62 ;
			// Reads _anchoDispositivo, _diametroBoton, _grosorAnillo and _grosorAnilloInferior, so
			// it must stay after them. It centres a span of
			// _diametroBoton+_grosorAnillo+_grosorAnilloInferior on the width. For 1280 x 720:
			// 360 - (173.98+149.13+149.13)/2 ≈ 123.88.
			this._margenIzquierdoCursor =get_anchoDispositivo()/2f - (_diametroBoton+_grosorAnillo+_grosorAnilloInferior)/2f;
			this._margenDerechoCursor =_margenIzquierdoCursor ;
			this._altoBarraSuperior =4*getMedidas_altoPantalla()/103 ;
			this._m23 =(float)(3.7*getMedidas_altoPantalla()/103) ;
			this._margenTextoLista = this._bordeVisor; //El borde del muro de letras coincide con el del cursor
			this._m26 =(float)(1.8*getMedidas_altoPantalla()/103) ;
			// For a width of 720, _anchoVisor ≈ 627.10, so _m27 ≈ 313.55 and _anchoContenido ≈
			// 603.87.
			this._m27 =_anchoVisor/2f;
			this._anchoContenido =_anchoVisor-_bordeVisor*2f;
			this._m29 =1*getMedidas_altoPantalla()/103 ;
			this._margenIzquierdoSelector =44*getMedidas_anchoPantalla()/62 ;
			this._m31 =(float)(1.3*getMedidas_anchoPantalla())/62 ;
			this._m32 =(float)(3.1*getMedidas_anchoPantalla())/62 ;
			this._m33 =23*getMedidas_altoPantalla()/103 ;
			this._m34 =10*getMedidas_altoPantalla()/103 ;
			this._m35 =36*getMedidas_anchoPantalla()/62 ;
			this._margenSuperiorTituloCancion =26*getMedidas_altoPantalla()/103 ;
			this._margenLateralCaratula =(float)(14.5*getMedidas_anchoPantalla()/62) ;
			this._margenLateralCaratulaSola =(float)(7.5*getMedidas_anchoPantalla()/62) ;
			this._margenSuperiorTiempos =35*getMedidas_altoPantalla()/103 ;
			this._m38 =2f*getMedidas_altoPantalla()/103 ;
			this._margenInferiorCaratula =15*getMedidas_altoPantalla()/103 ;
			this._margenSuperiorBarraReproduccion =31*getMedidas_altoPantalla()/103 ;
			this._margenInferiorBarraReproduccion =5*getMedidas_altoPantalla()/103 ;
			this._margenInferiorCancionesRestantes =41*getMedidas_altoPantalla()/103 ;	
			this._margenDerechoSonidoBajo =(float)(46.7*getMedidas_anchoPantalla())/62 ;
			this._margenIzquierdoSonidoAlto =45*getMedidas_anchoPantalla()/62 ;	
			this._margenIzquierdoIconoAleatorio =40*getMedidas_anchoPantalla()/62 ;
			this._margenIzquierdoIconoRepeticion =(float)(45.9*getMedidas_anchoPantalla()/62) ;
			this._margenDerechoIconoAleatorio =7*getMedidas_anchoPantalla()/62 ;
			this._margenDerechoIconoRepeticion =(float)(1.5*getMedidas_anchoPantalla()/62) ;
			this._margenSuperiorIconosReproduccion =(float)(2.5*getMedidas_altoPantalla()/103) ;
			this._margenInferiorIconosReproduccion =(float)(33.1*getMedidas_altoPantalla()/103) ;
			this._alturaBarraVideo =7*getMedidas_altoPantalla()/103 ;	
			// Needs _altoVisor, _altoBarraSuperior and _bordeVisor assigned above. For 1280 x 720:
			// (559.22 - 49.71 - 23.23)/8 - 1 ≈ 59.79, and the /4 variant below gives ≈ 120.57.
			this._m41 =(this._altoVisor-_altoBarraSuperior-_bordeVisor*2f)/8f -1;
			this._ladoCaratulaLista =(this._altoVisor-_altoBarraSuperior-_bordeVisor*2f)/4f -1;
			this._m43 =this.getMedidas_anchoPantalla()/2f;	
			this._m44 =13*getMedidas_altoPantalla()/103;
			this._m45 =3*getMedidas_altoPantalla()/103;
			this._m46 =20*getMedidas_altoPantalla()/103;
			this._m47 =67*getMedidas_altoPantalla()/103;
			this._m48 =60*getMedidas_altoPantalla()/103;
			this._m49 =4*getMedidas_altoPantalla()/103;
			this._m50 =3*getMedidas_altoPantalla()/103;
			this._m51 =(float)(2.3*getMedidas_altoPantalla()/103);
			this._m52 = 23*getMedidas_altoPantalla()/103;	
			this._m53 =5*getMedidas_altoPantalla()/103;
			this._m54 =24*getMedidas_altoPantalla()/103;
			this._m55 =8*getMedidas_altoPantalla()/103;	
			this._m56 =7*getMedidas_altoPantalla()/103;
			this._m57 =7*getMedidas_anchoPantalla()/62;
			this._m58 =(float)(7.2*getMedidas_anchoPantalla()/62);
			this._m59 =(float)(1.2*getMedidas_altoPantalla()/103);
			this._m60 =12*getMedidas_anchoPantalla()/62;
			// _altoSelector and _altoSelectorAlbum are fixed values and do not scale with the
			// screen.
			this._altoSelector =23;
			this._margenSuperiorSelector =_bordeVisor;
			this._altoSelectorAlbum =40;
			this._margenSuperiorTextoEspacioLibre =10*getMedidas_altoPantalla()/103;
			this._margenSuperiorTextoCanciones =23*getMedidas_altoPantalla()/103;
			this._margenSuperiorTextoVideos =28*getMedidas_altoPantalla()/103;
			this._margenSuperiorTextoFotos =33*getMedidas_altoPantalla()/103;
			
			this._m18 =6*getMedidas_anchoPantalla()/62 ;
			this._altoIconoBateria =(float)(2.5*getMedidas_altoPantalla()/103);
			this._anchoIconoBateria =(float)(4.5*getMedidas_anchoPantalla())/62;
			this._altoIconoReproduccion =2*getMedidas_altoPantalla()/103 ;	
			this._margenSuperiorIconosBarra =(float)(0.7*getMedidas_altoPantalla()/103);	
			this._recorteInferiorBateria =(float)(0.5*getMedidas_altoPantalla()/103);		
			// Assigned last, but it only reads _grosorAnillo, _diametroBoton and
			// _grosorAnilloInferior, which are already set. It equals the span used for
			// _margenIzquierdoCursor, ≈ 472.23 on 1280 x 720, and get_radioCursor returns half of
			// it.
			this._diametroCursor =_grosorAnillo + _diametroBoton + _grosorAnilloInferior;
				
			
		}
		
		//----------------------------------------------------
		
		/**
		 * Calcula las coordenadas del eje centro del cursor
		 */
			
		public void coordenadasEjeCursorSinPublicidad()
		{
			// Any setter of this class writes the same X value, so calling either one leaves X
			// unchanged.
			this._ejeCursorX =(float) (this.getMedidas_anchoPantalla()/2d);
			// The cursor centre sits _margenInferiorCursor plus half of _diametroCursor above the
			// bottom edge. For 1280 x 720: 1280 - 86.99 - 236.12 ≈ 956.89.
			this._ejeCursorYSinPublicidad =this.medidas_altoPantalla - this.get_margenInferiorCursor() - this.get_diametroCursor()/2;
						
		}

		//----------------------------------------------------
		
		/**
		 * Calcula las coordenadas del eje centro del cursor
		 */
			
		public void coordenadasEjeCursorConPublicidad()
		{

			this._ejeCursorX = (float) (this.getMedidas_anchoPantalla()/2d); //Es justo en medio

			// Same as the version without publicidad, but using _margenInferiorCursorConPublicidad
			// (13 parts) instead of _margenInferiorCursor (7 parts). This lifts the centre by 6/103
			// of the height: ≈ 882.33 on a 1280 high screen.
			this._ejeCursorYConPublicidad = this.medidas_altoPantalla - this.get_margenInferiorCursorConPublicidad() - this.get_diametroCursor()/2;
						
		}
		
		//-------------------------------------------------
		// GETTERS AND SETTERS
		//-------------------------------------------------		

		private float getMedidas_anchoPantalla() {
			// Private: outside this class only the height is exposed directly, and the width is
			// reached through get_anchoDispositivo.
			return medidas_anchoPantalla;
		}


		public float getMedidas_altoPantalla() {
			return medidas_altoPantalla;
		}

		public boolean isAltaResolucion() {
			return altaResolucion;
		}
		
		public boolean isAltisimaResolucion1280x720() {
			return altisimaResolucion1280x720;
		}

		//----------------------------------------------------
		
		public float get_altoDispositivo() {
			return _altoDispositivo;
		}
		public float get_anchoDispositivo() {
			return _anchoDispositivo;
		}
		public float get_diametroCursor() {
			return _diametroCursor;
		}
		public float get_diametroBoton() {
			return _diametroBoton;
		}
		public float get_anchoVisor() {
			return _anchoVisor;
		}
		public float get_altoVisor() {
			return _altoVisor;
		}
		public float get_margenSuperiorVisor() {
			return _margenSuperiorVisor;
		}
		public float get_separacionVisorCursor() {
			return _separacionVisorCursor;
		}
		public float get_separacionVisorCursorConPublicidad() {
			return _separacionVisorCursorConPublicidad;
		}
		public float get_grosorAnillo() {
			return _grosorAnillo;
		}
		public float get_grosorAnilloInferior() {
			return _grosorAnilloInferior;
		}
		public float get_margenInferiorCursor() {
			return _margenInferiorCursor;
		}
		public float get_margenInferiorCursorConPublicidad() {
			return _margenInferiorCursorConPublicidad;
		}
		public float get_bordeVisor() {
			return _bordeVisor;
		}
		public float get_margenLateralVisor() {
			return _margenLateralVisor;
		}
		public float get_margenIzquierdoCursor() {
			return _margenIzquierdoCursor;
		}
		public float get_margenDerechoCursor() {
			return _margenDerechoCursor;
		}
		public float get_altoBarraSuperior() {
			return _altoBarraSuperior;
		}
		public float get_m23() {
			return _m23;
		}
		public float get_m24() {
			return _m24;
		}
		public float get_margenTextoLista() {
			return _margenTextoLista;
		}
		public float get_m26() {
			return _m26;
		}
		public float get_m27() {
			return _m27;
		}
		public float get_anchoContenido() {
			return _anchoContenido;
		}
		public float get_m29() {
			return _m29;
		}
		public float get_margenIzquierdoSelector() {
			return _margenIzquierdoSelector;
		}
		public float get_m31() {
			return _m31;
		}
		public float get_m32() {
			return _m32;
		}
		public float get_m33() {
			return _m33;
		}
		public float get_m34() {
			return _m34;
		}
		public float get_m35() {
			return _m35;
		}
		public float get_margenSuperiorTituloCancion() {
			return _margenSuperiorTituloCancion;
		}
		public float get_margenLateralCaratula() {
			return _margenLateralCaratula;
		}
		public float get_margenLateralCaratulaSola() {
			return _margenLateralCaratulaSola;
		}
		public float get_margenSuperiorTiempos() {
			return _margenSuperiorTiempos;
		}
		public float get_m38() {
			return _m38;
		}
		public float get_margenInferiorCaratula() {
			return _margenInferiorCaratula;
		}
		public float get_margenSuperiorBarraReproduccion() {
			return _margenSuperiorBarraReproduccion;
		}
		public float get_margenInferiorBarraReproduccion() {
			return _margenInferiorBarraReproduccion;
		}
		public float get_alturaBarraVideo() {
			return _alturaBarraVideo;
		}
		public float get_margenInferiorCancionesRestantes() {
			return _margenInferiorCancionesRestantes;
		}
		public float get_margenDerechoSonidoBajo() {
			return _margenDerechoSonidoBajo;
		}
		public float get_margenIzquierdoSonidoAlto() {
			return _margenIzquierdoSonidoAlto;
		}

		public float get_m41() {
			return _m41;
		}

		public float get_ladoCaratulaLista() {
			return _ladoCaratulaLista;
		}

		public float get_margenIzquierdoIconoAleatorio() {
			return _margenIzquierdoIconoAleatorio;
		}

		public float get_margenIzquierdoIconoRepeticion() {
			return _margenIzquierdoIconoRepeticion;
		}
		public float get_margenDerechoIconoAleatorio() {
			return _margenDerechoIconoAleatorio;
		}
		public float get_margenDerechoIconoRepeticion() {
			return _margenDerechoIconoRepeticion;
		}
	
		public float get_margenSuperiorIconosReproduccion() {
			return _margenSuperiorIconosReproduccion;
		}

		public float get_margenInferiorIconosReproduccion() {
			return _margenInferiorIconosReproduccion;
		}
		public float get_margenSuperiorTextoEspacioLibre() {
			return _margenSuperiorTextoEspacioLibre;
		}
		public float get_margenSuperiorTextoCanciones() {
			return _margenSuperiorTextoCanciones;
		}
		public float get_margenSuperiorTextoVideos() {
			return _margenSuperiorTextoVideos;
		}

		public float get_margenSuperiorTextoFotos() {
			return _margenSuperiorTextoFotos;
		}
		public float get_m43() {
			return _m43;
		}
		public float get_m44() {
			return _m44;
		}
		public float get_m45() {
			return _m45;
		}
		public float get_m46() {
			return _m46;
		}
		public float get_m47() {
			return _m47;
		}
		public float get_m48() {
			return _m48;
		}
		public float get_m49() {
			return _m49;
		}
		public float get_m50() {
			return _m50;
		}
		public float get_m51() {
			return _m51;
		}
		public float get_m52() {
			return _m52;
		}
		public float get_m53() {
			return _m53;
		}
		public float get_m54() {
			return _m54;
		}
		public float get_m55() {
			return _m55;
		}
		public float get_m56() {
			return _m56;
		}
		public float get_m57() {
			return _m57;
		}
		public float get_m58() {
			return _m58;
		}
		public float get_m59() {
			return _m59;
		}
		public float get_m60() {
			return _m60;
		}
		public float get_altoSelector() {
			return _altoSelector;
		}
		public float get_margenSuperiorSelector() {
			return _margenSuperiorSelector;
		}
		public float get_altoSelectorAlbum() {
			return _altoSelectorAlbum;
		}
		

		//Restantes
		
		public float get_m18() {
			return _m18;
		}

		public float get_altoIconoBateria() {
			return _altoIconoBateria;
		}
		
		public float get_anchoIconoBateria() {
			return _anchoIconoBateria;
		}
		
		
		public float get_altoIconoReproduccion() {
			return _altoIconoReproduccion;
		}
		public float get_margenSuperiorIconosBarra() {
			return _margenSuperiorIconosBarra;
		}

		public float get_recorteInferiorBateria() {
			return _recorteInferiorBateria;
		}
		
		//Getter de las coordenadas del cursor

		// *************************************************
		
		public float getCoordenadas_ejeCursorX() {
			return _ejeCursorX;
		}
		
		/**
		 * Getter de coordenadas_eje_centroCursor_Y, que es de función doble, las buenas medidas dependen si sí o no está puesta la publicidad
		 */
			
		public float getCoordenadas_ejeCursorY() {
		
			// The flag is static, so it applies to every instance at once. No recomputation is
			// needed because both Y values were stored at construction.
			if(Medidas.publicidadActiva==true)
			{
				return this._ejeCursorYConPublicidad;
			}else
			{
				return this._ejeCursorYSinPublicidad;
			}
		}


		//--------------------
		//Getters huérfanos
		/**
		 * Getter del radio del cursor
		 */
		public float get_radioCursor(){
			// Half of _diametroCursor. It is 0 if the screen height was reported as 0.
			return _diametroCursor /2f;
		}
		
		/**
		 * Getter del radio del botón
		 */
		
		public float get_radioBoton() {
			return _diametroBoton/2f;
		}
		
		
		//******************************************************
		//******************************************************
		//			SETTERS Y GETTERS DE CADA CASILLA
		//******************************************************
		//*******************************************************
		

		public static void setPublicidadActiva(boolean b) {
			
			// Takes effect on the next getCoordenadas_ejeCursorY call for all instances, including
			// ones already built.
			Medidas.publicidadActiva = b;
			
		}
		
		public int getTamanoLetrasBarraSuperior(){
			
			return this.tamanoLetrasBarraSuperior;
		}
		
		public int getTamanoLetrasScrollRapido(){
			
			return this.tamanoLetraScrollRapido;
		}
		
		public int getTamanoLetrasMenuListviewStandard(){
			
			return this.tamanoLetrasMenuListviewStandard;
		}
		
		public int getTamanoLetrasMenuNombreAlbum(){
			
			return this.tamanoLetrasMenuNombreAlbum;
		}
		
		public int getTamanoLetrasMenuNombreArtista(){
			
			return this.tamanoLetrasMenuNombreArtista;
		}
		
		public int getTamanoLetrasReproduciendoAlbum(){
			
			return this.tamanoLetrasReproduciendoAlbum;
		}
		
		public int getTamanoLetrasReproduciendoArtista(){
			
			return this.tamanoLetrasReproduciendoArtista;
		}

		public int getTamanoLetrasReproduciendoCancion(){
			
			return this.tamanoLetrasReproduciendoCancion;
		}
		
		public int getTamanoLetrasReproduciendoRestantes(){
			
			return this.tamanoLetrasReproduciendoRestantes;
		}

		public int getTamanoLetrasReproduciendoContadores(){
			
			return this.tamanoLetrasReproduciendoContadores;
		}
}
