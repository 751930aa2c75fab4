/*
 * Prepares the message panel shown when there are no favourites. The constructor loads the screen
 * measurements and the shared typeface, and entornoMisPreferidas then sizes the container to the
 * same visor-derived height and width as the photo panel. It also fills the text view with that
 * typeface, the standard list text size and the add-to-favourites string.
 */
package com.caldenor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.ralnonex.Fuentes;
import com.ralnonex.Medidas;

import music.idrod.R;

public class MisPreferidas {
	
	private Activity activity;
	private Context contexto;
	private TextView textoSinPreferidas;
	private Medidas medida;
	private Typeface tf;
	
	public MisPreferidas(Activity activity, Context contexto) {
		
		this.activity = activity;
		this.contexto = contexto;
		medida = new Medidas(contexto);
		Fuentes fuente = new Fuentes(contexto);
		tf = fuente.getTf();
	}
	
	public void entornoMisPreferidas()
	{
		RelativeLayout contendorMisPreferidas = (RelativeLayout)activity.findViewById(R.id.relative_contenedor_sin_preferidas);

		// Visor height minus both borders and the top bar, plus 2 pixels, matching the photo
		// container.
		contendorMisPreferidas.getLayoutParams().height = (int)(medida.get_altoVisor() - medida.get_bordeVisor()*2 - medida.get_altoBarraSuperior() + 2);
		contendorMisPreferidas.getLayoutParams().width = (int)(medida.get_anchoContenido() + 2);
		
		LayoutParams layoutTextoSinPreferidas = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Margins are in pixels and keep the text 7 px inside every edge.
		layoutTextoSinPreferidas.setMargins(7, 7, 7, 7);
		textoSinPreferidas = (TextView)activity.findViewById(R.id.texto_sin_preferidas);
		textoSinPreferidas.setTypeface(tf);
		// The single-argument setTextSize treats the value as scaled pixels.
		textoSinPreferidas.setTextSize(medida.getTamanoLetrasMenuListviewStandard());
		textoSinPreferidas.setText(contexto.getString(R.string.anadir_a_favoritos));
		textoSinPreferidas.setLayoutParams(layoutTextoSinPreferidas);
	} 
}
