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

		private float _m1 = 0; //Altura del dispositivo
		private float _m2 = 0; //Anchura del dispositivo

		
		//--------------------------------------------------------------------------
		//-------Parámetros del elemento cursor circular---------
		//-------- Estas medidas se calculan a partir del tamaño de la pantalla.
		//--------------------------------------------------------------------------
		
		private float _m3 = 0;
		private float _m4 = 0;
		private float _m5 = 0;
		private float _m6 = 0;
		private float _m7 = 0;
		private float _m8 = 0;
		private float _m8a = 0;
		private float _m9 = 0;
		private float _m10 = 0;
		private float _m11 = 0;
		private float _m11a = 0;
		private float _m12 = 0;
		private float _m14 = 0;
		private float _m15 = 0;		//La X del borde izquierdo del cursor.
		private float _m16 = 0;
		private float _m17 = 0;
		private float _m23 = 0;

		private float _m24 = 0;
		private float _m25 = 0;
		private float _m26 = 0;
		private float _m27 = 0;
		private float _m28 = 0;
		private float _m29 = 0;
		private float _m30 = 0;
		private float _m31 = 0;
		private float _m32 = 0;
		private float _m33 = 0;
		private float _m34 = 0;
		private float _m35 = 0;
		private float _m35a = 0;
		private float _m36 = 0;
		private float _m36a = 0;
		private float _m37 = 0;
		private float _m38 = 0;
		private float _m38a = 0;
		private float _m39 = 0;
		private float _m39a = 0;
		private float _m40 = 0;
		private float _m40a = 0;
		private float _m40b = 0;
		private float _m40c = 0;

		private float _m41 = 0;
		private float _m42 = 0;
		private float _m64 = 0;
		private float _m65 = 0;
		private float _m66 = 0;
		private float _m67 = 0;
		private float _m68 = 0;
		private float _m69 = 0;
		private float _m70 = 0;
		private float _m71 = 0;
		private float _m72 = 0;
		private float _m73 = 0;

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
		private float _m61 = 0;
		private float _m62 = 0;
		private float _m63 = 0;
		
		//--------------------------------------------------------------------------
		//-------Resto parámetros---------
		//--------------------------------------------------------------------------

		private float _m18 = 0;
		private float _m19 = 0;
		private float _m20 = 0;
		private float _m21 = 0;
		private float _m22 = 0;
		private float _m22a = 0;
		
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
			// These two need _m3, _m11 and _m11a, so they must follow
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
		 * For a 1280 x 720 screen, _m4 = 14*1280/103 ≈ 173.98 and _m12 = 720/62 ≈ 11.61.
		 */
		private void asignarMedidas_AltaResolucion(){
			
			this._m1 = (float)getMedidas_altoPantalla();
			this._m2 = (float)getMedidas_anchoPantalla();
			this._m4 = (float)14*getMedidas_altoPantalla()/103;	
			this._m5 = (float)54*getMedidas_anchoPantalla()/62;
			this._m6 = (float)45*getMedidas_altoPantalla()/103 ;
			this._m7 = (float)6*getMedidas_altoPantalla()/103 ;
			this._m8 = (float)7*getMedidas_altoPantalla()/103 ;
			this._m11 = (float)7*getMedidas_altoPantalla()/103 ;
			this._m8a= (float)1*getMedidas_altoPantalla()/103 ;
			this._m11a =(float) 13*getMedidas_altoPantalla()/103 ;
			this._m9 =(float)12*getMedidas_altoPantalla()/103 ;
			// Tied to _m9, so a change to _m9's formula changes _m10 as well.
			this._m10 =(float)_m9;
			this._m12 =(float)1*getMedidas_anchoPantalla()/62 ;
			this._m14 =(float)4*getMedidas_anchoPantalla()/62 ;
			// Reads _m2, _m4, _m9 and _m10, so it must stay after them. It centres a span of
			// _m4+_m9+_m10 on the width. For 1280 x 720: 360 - (173.98+149.13+149.13)/2 ≈ 123.88.
			this._m15 =(float)(get_m2()/2f - (_m4+_m9+_m10)/2f);
			this._m16 =(float)_m15 ;
			this._m17 =(float)4*getMedidas_altoPantalla()/103 ;
			this._m23 =(float)(3.7*getMedidas_altoPantalla()/103) ;
			this._m25 = this._m12; //El borde del muro de letras coincide con el del cursor
			this._m26 =(float)(1.8*getMedidas_altoPantalla()/103) ;
			// For a width of 720, _m5 ≈ 627.10, so _m27 ≈ 313.55 and _m28 ≈ 603.87.
			this._m27 =(float)(_m5/2f);
			this._m28 =(float)(_m5-_m12*2f);
			this._m29 =(float)1*getMedidas_altoPantalla()/103 ;
			this._m30 =(float)44*getMedidas_anchoPantalla()/62 ;
			this._m31 =(float)(1.3*getMedidas_anchoPantalla())/62 ;
			this._m32 =(float)(3.1*getMedidas_anchoPantalla())/62 ;
			this._m33 =(float)23*getMedidas_altoPantalla()/103 ;
			this._m34 =(float)10*getMedidas_altoPantalla()/103 ;
			this._m35 =(float)36*getMedidas_anchoPantalla()/62 ;
			this._m35a =(float)26*getMedidas_altoPantalla()/103 ;
			this._m36 =(float)(14.5*getMedidas_anchoPantalla()/62) ;
			this._m36a =(float)(7.5*getMedidas_anchoPantalla()/62) ;
			this._m37 =(float)35*getMedidas_altoPantalla()/103 ;
			this._m38 =2f*getMedidas_altoPantalla()/103 ;
			this._m38a =(float)15*getMedidas_altoPantalla()/103 ;
			this._m39 =(float)31*getMedidas_altoPantalla()/103 ;
			this._m39a =(float)5*getMedidas_altoPantalla()/103 ;
			this._m40a =(float)41*getMedidas_altoPantalla()/103 ;	
			this._m40b =(float)(46.7*getMedidas_anchoPantalla())/62 ;
			this._m40c =(float)45*getMedidas_anchoPantalla()/62 ;	
			this._m64 =(float)40*getMedidas_anchoPantalla()/62 ;
			this._m65 =(float)(45.9*getMedidas_anchoPantalla()/62) ;
			this._m66 =(float)7*getMedidas_anchoPantalla()/62 ;
			this._m67 =(float)(1.5*getMedidas_anchoPantalla()/62) ;
			this._m68 =(float)(2.5*getMedidas_altoPantalla()/103) ;
			this._m69 =(float)(33.1*getMedidas_altoPantalla()/103) ;
			this._m40 =(float)7*getMedidas_altoPantalla()/103 ;	
			// Needs _m6, _m17 and _m12 assigned above. For 1280 x 720: (559.22 - 49.71 - 23.23)/8
			// - 1 ≈ 59.79, and the /4 variant below gives ≈ 120.57.
			this._m41 =(float)((this._m6-_m17-_m12*2f)/8f -1);
			this._m42 =(float)((this._m6-_m17-_m12*2f)/4f -1);
			this._m43 =(float)(this.getMedidas_anchoPantalla()/2f);	
			this._m44 =(float)13*getMedidas_altoPantalla()/103;
			this._m45 =(float)3*getMedidas_altoPantalla()/103;
			this._m46 =(float)20*getMedidas_altoPantalla()/103;
			this._m47 =(float)67*getMedidas_altoPantalla()/103;
			this._m48 =(float)60*getMedidas_altoPantalla()/103;
			this._m49 =(float)4*getMedidas_altoPantalla()/103;
			this._m50 =(float)3*getMedidas_altoPantalla()/103;
			this._m51 =(float)(2.3*getMedidas_altoPantalla()/103);
			this._m52 = (float)23*getMedidas_altoPantalla()/103;	
			this._m53 =(float)5*getMedidas_altoPantalla()/103;
			this._m54 =(float)24*getMedidas_altoPantalla()/103;
			this._m55 =(float)8*getMedidas_altoPantalla()/103;	
			this._m56 =(float)7*getMedidas_altoPantalla()/103;
			this._m57 =(float)7*getMedidas_anchoPantalla()/62;
			this._m58 =(float)(7.2*getMedidas_anchoPantalla()/62);
			this._m59 =(float)(1.2*getMedidas_altoPantalla()/103);
			this._m60 =(float)12*getMedidas_anchoPantalla()/62;
			// _m61 and _m63 are fixed values and do not scale with the screen.
			this._m61 =(float)23;
			this._m62 =(float)_m12;
			this._m63 =(float)40;
			this._m70 =(float)10*getMedidas_altoPantalla()/103;
			this._m71 =(float)23*getMedidas_altoPantalla()/103;
			this._m72 =(float)28*getMedidas_altoPantalla()/103;
			this._m73 =(float)33*getMedidas_altoPantalla()/103;
			
			this._m18 =(float)6*getMedidas_anchoPantalla()/62 ;
			this._m19 =(float)(2.5*getMedidas_altoPantalla()/103);
			this._m20 =(float)(4.5*getMedidas_anchoPantalla())/62;
			this._m21 =(float)2*getMedidas_altoPantalla()/103 ;	
			this._m22 =(float)(0.7*getMedidas_altoPantalla()/103);	
			this._m22a =(float)(0.5*getMedidas_altoPantalla()/103);		
			// Assigned last, but it only reads _m9, _m4 and _m10, which are already set. It equals
			// the span used for _m15, ≈ 472.23 on 1280 x 720, and get_radioCursor returns half of
			// it.
			this._m3 =(float)_m9 + _m4 + _m10;
				
			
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
			// The cursor centre sits _m11 plus half of _m3 above the bottom edge. For 1280 x 720:
			// 1280 - 86.99 - 236.12 ≈ 956.89.
			this._ejeCursorYSinPublicidad =(float) (this.medidas_altoPantalla - this.get_m11() - this.get_m3()/2);
						
		}

		//----------------------------------------------------
		
		/**
		 * Calcula las coordenadas del eje centro del cursor
		 */
			
		public void coordenadasEjeCursorConPublicidad()
		{

			this._ejeCursorX = (float) (this.getMedidas_anchoPantalla()/2d); //Es justo en medio

			// Same as the version without publicidad, but using _m11a (13 parts) instead of _m11
			// (7 parts). This lifts the centre by 6/103 of the height: ≈ 882.33 on a 1280 high
			// screen.
			this._ejeCursorYConPublicidad = (float) (this.medidas_altoPantalla - this.get_m11a() - this.get_m3()/2);
						
		}
		
		//-------------------------------------------------
		// GETTERS AND SETTERS
		//-------------------------------------------------		

		private float getMedidas_anchoPantalla() {
			// Private: outside this class only the height is exposed directly, and the width is
			// reached through get_m2.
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
		
		public float get_m1() {
			return _m1;
		}
		public float get_m2() {
			return _m2;
		}
		public float get_m3() {
			return _m3;
		}
		public float get_m4() {
			return _m4;
		}
		public float get_m5() {
			return _m5;
		}
		public float get_m6() {
			return _m6;
		}
		public float get_m7() {
			return _m7;
		}
		public float get_m8() {
			return _m8;
		}
		public float get_m8a() {
			return _m8a;
		}
		public float get_m9() {
			return _m9;
		}
		public float get_m10() {
			return _m10;
		}
		public float get_m11() {
			return _m11;
		}
		public float get_m11a() {
			return _m11a;
		}
		public float get_m12() {
			return _m12;
		}
		public float get_m14() {
			return _m14;
		}
		public float get_m15() {
			return _m15;
		}
		public float get_m16() {
			return _m16;
		}
		public float get_m17() {
			return _m17;
		}
		public float get_m23() {
			return _m23;
		}
		public float get_m24() {
			return _m24;
		}
		public float get_m25() {
			return _m25;
		}
		public float get_m26() {
			return _m26;
		}
		public float get_m27() {
			return _m27;
		}
		public float get_m28() {
			return _m28;
		}
		public float get_m29() {
			return _m29;
		}
		public float get_m30() {
			return _m30;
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
		public float get_m35a() {
			return _m35a;
		}
		public float get_m36() {
			return _m36;
		}
		public float get_m36a() {
			return _m36a;
		}
		public float get_m37() {
			return _m37;
		}
		public float get_m38() {
			return _m38;
		}
		public float get_m38a() {
			return _m38a;
		}
		public float get_m39() {
			return _m39;
		}
		public float get_m39a() {
			return _m39a;
		}
		public float get_m40() {
			return _m40;
		}
		public float get_m40a() {
			return _m40a;
		}
		public float get_m40b() {
			return _m40b;
		}
		public float get_m40c() {
			return _m40c;
		}

		public float get_m41() {
			return _m41;
		}

		public float get_m42() {
			return _m42;
		}

		public float get_m64() {
			return _m64;
		}

		public float get_m65() {
			return _m65;
		}
		public float get_m66() {
			return _m66;
		}
		public float get_m67() {
			return _m67;
		}
	
		public float get_m68() {
			return _m68;
		}

		public float get_m69() {
			return _m69;
		}
		public float get_m70() {
			return _m70;
		}
		public float get_m71() {
			return _m71;
		}
		public float get_m72() {
			return _m72;
		}

		public float get_m73() {
			return _m73;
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
		public float get_m61() {
			return _m61;
		}
		public float get_m62() {
			return _m62;
		}
		public float get_m63() {
			return _m63;
		}
		

		//Restantes
		
		public float get_m18() {
			return _m18;
		}

		public float get_m19() {
			return _m19;
		}
		
		public float get_m20() {
			return _m20;
		}
		
		
		public float get_m21() {
			return _m21;
		}
		public float get_m22() {
			return _m22;
		}

		public float get_m22a() {
			return _m22a;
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
			// Half of _m3. It is 0 if the screen height was reported as 0.
			return _m3 /2f;
		}
		
		/**
		 * Getter del radio del botón
		 */
		
		public float get_radioBoton() {
			return _m4/2f;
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
