package com.seltavel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveLor.ImageLoader;
import com.ralnonex.Fuentes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import music.idrod.R;

/**
 * Adapter for cover rows with an album name and a checkbox. Check state lives in each item, so
 * recycling a row while scrolling does not carry one row's tick to another.
 */
public class AdaptadorCaratulas extends BaseAdapter{
	
	private Context mContext;
	private List<ContenidoAdaptadorCaratulas> elementos; //lista de elementos que mostrara mi lista
	private ViewHolder holder = null;
	//para obtener el tamaño de la lista
	private static int tamano=0;
	//lista de enteros que variara en función del numero de checks pulsados
	public static List<Integer> checks = new ArrayList<Integer>();
	//usado para optimizar carga de caratulas
	private ImageLoader imageLoader;
	
	public AdaptadorCaratulas(Context context, List<ContenidoAdaptadorCaratulas> elementos) {
		mContext = context;
		this.elementos = elementos;	
		//una lista nueva empieza sin checks
		checks.clear();
		//carga de caratulas
		imageLoader=new ImageLoader(context.getApplicationContext(), 3);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//cada contenido genera una fila, lo guarda en variable y en funcion cargar fila se añade
		ContenidoAdaptadorCaratulas contenidoAdaptadorCaratulas = elementos.get(position);
		return generarFila(position, convertView, contenidoAdaptadorCaratulas.getCaratula(), contenidoAdaptadorCaratulas.getAlbum());
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	/**
	 * Returns the shared static list itself, so callers see and can change the same entries the
	 * click listener edits.
	 */
	public static List<Integer> listaChecksPulsados(){
		return checks;
	}
	
	//tamaño de la lista
	public static int getTamano(){
		// The static tamano is refreshed only by getCount, and holds 0 until the first call.
		return tamano;
	}
	
	//genera una fila con caratula, texto y checkbox
	public View generarFila(int position, View convertView, String pathCaratula, String album){

		//si la vista es null es porque no se ha establecido aun, entonces se establece
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adaptador_caratulas, null);
			holder = new ViewHolder();
			holder.caratula = (ImageView)convertView.findViewById(R.id.caratula);
			holder.album = (TextView)convertView.findViewById(R.id.album);
			

			//obtengo tipo de fuente
			Fuentes clase_fuente = new Fuentes(mContext);
			Typeface tf = clase_fuente.getTf();
			holder.album.setTypeface(tf);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//seteo caratula y texto del album
		imageLoader.DisplayImage(pathCaratula, holder.caratula, album, " ");
		holder.album.setText(album);
		
		//checkbox
		final CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.checkBox1); 
		//seteo el estado actual del checkbox segun este en la lista de checks, si no se guarda el estado se desmarcaría al hacer scroll
		final int pos = position;
		// The state must come from the item before the listener is attached. Otherwise a recycled
		// checkbox would show the previous row's state.
		checkBox.setChecked(elementos.get(pos).getCheckBox());
			
		// The listener is replaced on every bind, so it always refers to the position currently
		// shown.
		checkBox.setOnClickListener(new View.OnClickListener() {
			 
			  @Override
			  public void onClick(View v) {
			 
			//guardo el estado y actualizo la lista de checks pulsados
			if (checkBox.isChecked()) {
				elementos.get(pos).setCheckBox(true);
				// Appends with no duplicate check, so a position ticked twice appears twice.
				checks.add(position);
				
			  } 
			
			else {
				elementos.get(pos).setCheckBox(false);
				// removeAll with a one-element list removes every entry equal to pos, not the
				// entry at index pos as remove(int) would.
				checks.removeAll(Arrays.asList(pos));
			}			 
			 
			  }
			});
	
		return convertView;
		

	}
		

	private class ViewHolder {
		ImageView caratula = null;
		TextView album = null;
	}
}
