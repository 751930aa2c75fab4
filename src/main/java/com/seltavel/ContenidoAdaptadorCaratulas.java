/*
 * Holds one cover row's image path, album and checkbox state, which AdaptadorCaratulas reads when
 * drawing rows.
 */
package com.seltavel;

public class ContenidoAdaptadorCaratulas {
	private String caratula = null;
	private String album = null;
	private Boolean checkBox = false;
	
	public ContenidoAdaptadorCaratulas(String caratula, String album, boolean checkBox) {
		this.caratula = caratula;
		this.album = album;
		this.checkBox = checkBox;
	}
	
	public String getCaratula(){
		return caratula;
	}
	
	public String getAlbum(){
		return album;
	}

	public boolean getCheckBox(){
		return checkBox;
	}

	/**
	 * Called from the row's click listener, so the tick survives view recycling while scrolling.
	 */
	public void setCheckBox(boolean estado){
		checkBox = estado;
	}
}
