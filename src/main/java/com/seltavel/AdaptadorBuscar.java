package com.seltavel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnonex.Fuentes;

import java.util.List;

import music.idrod.R;

/**
 * Adapter that shows one text row per search result, reusing rows through a ViewHolder stored in
 * the view tag.
 */
public class AdaptadorBuscar extends BaseAdapter{
	
	private Context mContext;
	private List<ContenidoAdaptadorBuscar> elementos; //lista de elementos que mostrara mi lista
	private ViewHolder holder = null;
	//para obtener el tamaño de la lista
	private static int tamano=0;
	
	public AdaptadorBuscar(Context context, List<ContenidoAdaptadorBuscar> elementos) {
		mContext = context;
		this.elementos = elementos;	
	}
	
	@Override
	public int getCount() {
		//para obtener el tamaño de la lista
		tamano = elementos.size();
		
		return elementos.size();
	}

	@Override
	public Object getItem(int position) {
		return elementos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//cada contenido genera una fila, lo guarda en variable y en funcion cargar fila se añade
		ContenidoAdaptadorBuscar contenidoAdaptadorCaratulas = elementos.get(position);
		return generarFila(position, convertView, contenidoAdaptadorCaratulas.getNombre());
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	//tamaño de la lista
	public static int getTamano(){
		// The static tamano is only refreshed when the ListView calls getCount on any instance. It
		// returns 0 before the first call, and otherwise the size last seen.
		return tamano;
	}
	
	//genera una fila de texto
		public View generarFila(int position, View convertView, String nombreCancion){

			//si la vista es null es porque no se ha establecido aun, entonces se establece
			if(convertView == null){
				// Inflating with a null parent ignores the root's layout_* attributes from the
				// XML.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.adaptador_buscar, null);
				holder = new ViewHolder();
				holder.cancion = (TextView)convertView.findViewById(R.id.texto_buscar_canciones);
				
				//obtengo tipo de fuente
				Fuentes clase_fuente = new Fuentes(mContext);
				// The font is applied only when a row is created; recycled rows keep it.
				Typeface tf = clase_fuente.getTf();
				holder.cancion.setTypeface(tf);
				
				convertView.setTag(holder);
			}
			else {
				// Recycled views already carry the holder set when they were inflated.
				holder = (ViewHolder) convertView.getTag();
			}
			
			//seteo el nombre de la cancion
			holder.cancion.setText(nombreCancion);
			
			return convertView;
		}
		

	private class ViewHolder {
		TextView cancion =null;
	}
}
