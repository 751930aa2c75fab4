/*
 * Sizes and shows two theme images, each with an icon on top, inside a container whose dimensions
 * come from Medidas. espacioTemas looks up every view and must run before any setter, because the
 * setters use the fields it fills; calling one earlier throws a NullPointerException. Each image
 * fills its parent with zero margins. Each icon fills its parent minus fixed side and top/bottom
 * margins, which insets it evenly.
 */
package com.caldenor;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnonex.Medidas;

import music.idrod.R;

public class Temas{
	
	private Activity activity;
	
	
	private ImageView icono;
	private ImageView icono2;
	private ImageView tema;
	private ImageView tema2;
	
	private RelativeLayout contenedorTemas;
	
	
	/**
	 * Built from the constructor's context; supplies every pixel size used for the container and
	 * the icon margins.
	 */
	private Medidas medida;
	
	
	public Temas (Activity activity,Context contexto)
	{
		this.activity = activity;
		medida = new Medidas(contexto);
	}
	
	public void espacioTemas ()
	{
		/**Espacio contenedor de los temas*/
		contenedorTemas = (RelativeLayout) activity.findViewById(R.id.relative_contenedor_temas);
		// Height is altoVisor minus two bordeVisor and altoBarraSuperior, plus 2. The cast drops
		// the fraction only after the sum.
		contenedorTemas.getLayoutParams().height = (int) (medida.get_altoVisor()-(2*medida.get_bordeVisor())-medida.get_altoBarraSuperior()+2);
		// Width is anchoContenido plus 2, truncated only after the addition, like the height
		// above.
		contenedorTemas.getLayoutParams().width = (int) (medida.get_anchoContenido()+2);
		
		/**Primera imagen temas*/
		RelativeLayout.LayoutParams layoutImagenTemas = new RelativeLayout.LayoutParams(
	        	RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutImagenTemas.setMargins(0, 0, 0, 0);
		
		// findViewById returns null if the activity's current layout lacks this id, so the layout
		// must be set before espacioTemas runs.
		tema = (ImageView) activity.findViewById(R.id.imagen_tema);
		tema.setVisibility(View.VISIBLE);
		// MATCH_PARENT with zero margins replaces any size from the layout file, so the image
		// covers the whole container.
		tema.setLayoutParams(layoutImagenTemas);
		
		
		/**Icono Primera imagen temas*/
		RelativeLayout.LayoutParams layoutIconoTemas = new RelativeLayout.LayoutParams(
	        	RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The cast binds before the division, so the vertical margins divide an int: an altoVisor
		// of 100.7 gives 100/9 = 11. The horizontal ones divide first: an anchoVisor of 66 gives
		// 20.
		layoutIconoTemas.setMargins((int)(medida.get_anchoVisor()/3.3), (int)medida.get_altoVisor()/9,
				(int)(medida.get_anchoVisor()/3.3), (int)medida.get_altoVisor()/9); 
		
		icono = (ImageView) activity.findViewById(R.id.imagen_icono);
		icono .setVisibility(View.VISIBLE);
		// With MATCH_PARENT, the equal left/right and top/bottom margins centre the icon and set
		// its size.
		icono.setLayoutParams(layoutIconoTemas);
		
		/**Segunda imagen temas*/
		RelativeLayout.LayoutParams layoutImagenTemas2 = new RelativeLayout.LayoutParams(
	        	RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutImagenTemas2.setMargins(0, 0, 0, 0);
		
		tema2 = (ImageView) activity.findViewById(R.id.imagen_tema_dos);
		tema2.setVisibility(View.VISIBLE);
		tema2.setLayoutParams(layoutImagenTemas2);
		
		
		/**Icono Segunda imagen temas*/
		RelativeLayout.LayoutParams layoutIconoTemas2 = new RelativeLayout.LayoutParams(
	        	RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Same margins as the first icon, so both icons get identical size and inset.
		layoutIconoTemas2.setMargins((int)(medida.get_anchoVisor()/3.3), (int)medida.get_altoVisor()/9,
				(int)(medida.get_anchoVisor()/3.3), (int)medida.get_altoVisor()/9); 
		
		icono2 = (ImageView) activity.findViewById(R.id.imagen_icono_dos);
		icono2.setVisibility(View.VISIBLE);
		icono2.setLayoutParams(layoutIconoTemas2);
	}
	
	public void setIconoTemaDrawable (Drawable temas)
	{
		icono.setBackgroundDrawable(temas);
	}	
	public void setIconoTemaDrawable2 (Drawable temas)
	{
		icono2.setBackgroundDrawable(temas);
	}	
	
	
	public void setIconoTemaRecursos (int imagen)
	{
		icono.setBackgroundResource(imagen);
	}	
	
	public void setIconoTemaRecursos2 (int imagen)
	{
		icono2.setBackgroundResource(imagen);
	}
	
	/**
	 * Hides only the first image; tema2 and both icons keep their visibility, and INVISIBLE still
	 * holds the image's layout space.
	 */
	public void setImagenTemaVacia()
	{
		tema.setVisibility(ImageView.INVISIBLE);
	}
	
	/**
	 * One resource id goes to both images, so they always share a background after this call.
	 */
	public void setFondoElegirTema (int fondo)
	{
		tema.setBackgroundResource(fondo);
		tema2.setBackgroundResource(fondo);
	}
}
