package com.seltavel;

import android.graphics.Bitmap;

//CLASE QUE VA A CONTENER EL CONTENIDO DE CADA FILA DE LISTVIEW
public class TextoAdaptadorGeneral {
	//contenedores de localiza carga
	private String texto = null, artista = null;
	/**
	 * A string resource id, used only by carga 1 rows.
	 */
	private int textoInt = 0;
	
	private Bitmap caratula;
	
	//tipo de fila: 1 fila de texto, 2 fila con caratula; otros valores no generan fila
	private int carga = 0;
	private String cancion = null;
	//PATH DE LA CARATULA DEL THUMBAILS
	private String pathThumbailsVideos = "";
	//boolean caratula cargada
	private boolean caratulaCargada = false;
	//boolean cancion sonando
	private boolean cancionSonando = false, cursorMarcador = false;
	
	
	//PARA FILAS DE SOLO TEXTO
	public TextoAdaptadorGeneral(int textoInt, int carga, boolean cursorMarcador){
		this.textoInt = textoInt;
		// Rows built here are meant for carga 1, which reads only textoInt and cursorMarcador.
		setCarga(carga);
		
		this.cursorMarcador = cursorMarcador;
	}
	
	
	//PARA FILAS CON TEXTO, ARTISTA Y CARATULA
	public TextoAdaptadorGeneral(Bitmap caratula, String pathThumbailsVi, String texto, String artista, int carga, boolean cursorMarcador, boolean cancionSonando){
		
		// A null path selects the menu layout in AdaptadorGeneral; a non-null path selects the
		// album layout with cover and artist.
		this.pathThumbailsVideos = pathThumbailsVi;
		this.texto = texto;
		this.artista = artista;
		
		this.caratula = caratula;
		
		this.cursorMarcador = cursorMarcador;
		this.cancionSonando = cancionSonando;
		
		setCarga(carga);
	}

	//getter


	public String getCancion(){
		return this.cancion;
	}

	public String texto(){
		return this.texto;
	}
	
	public String getCaratulaPath(){
		return this.pathThumbailsVideos;
	}
	
	public String getArtista(){
		return this.artista;
	}
	
	public boolean getCaratulaEnMemoria(){
		return this.caratulaCargada;
	}
	
	public boolean getCursorMarcador(){
		return this.cursorMarcador;
	}
	
	public boolean getCancionSonando(){
		return this.cancionSonando;
	}
	
	public int textoInt(){
		return this.textoInt;
	}
	
	public int getCarga(){
		return this.carga;
	}
	
	public Bitmap getCaratula(){
		return this.caratula;
	}
	
	//setter
	public void setCancion(String cancion){
		this.cancion = cancion;
	}
	
	/**
	 * Sets the cover path, not the bitmap.
	 */
	public void setCaratula(String idThumbailsVi){
		this.pathThumbailsVideos = idThumbailsVi;
	}
	
	/**
	 * Despite the parameter name, this is the row type: 1 or 2.
	 */
	public void setCarga(int bool){
		this.carga = bool;
	}
	
	public void setArtista(String artista){
		this.artista = artista;
	}
}
