package com.seltavel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveLor.ImageLoader;
import com.galveLor.MemoryCache;
import com.ralnonex.Fuentes;
import com.ralnonex.Medidas;

import java.util.List;

import music.idrod.R;

/**
 * Adapter for menu rows. Type 1 rows show text from a resource id. Type 2 rows show text, plus a
 * cover and artist when a path is given. Only the row at posicionSeleccionada is drawn
 * highlighted.
 */
public class AdaptadorGeneral extends BaseAdapter{
	
	private Context mContext;
	private List<TextoAdaptadorGeneral> elementos; //lista de elementos que mostrara mi lista
	private ViewHolder holder = null;
	//usado para optimizar carga de caratulas
	private static boolean cargaImageLoader = false;
	/**
	 * Stays null unless tipoCarga is 0, 1 or 2. Other load types must not produce rows that need
	 * the loader (a path with no cover already loaded).
	 */
	private ImageLoader imageLoader;
	private int posicionSeleccionada = 0;
	private Medidas medida; //paquete com.ralnonex
	
	public AdaptadorGeneral(Context context, List<TextoAdaptadorGeneral> elementos, int tipoCarga) {
		mContext = context;
		this.elementos = elementos;	
		//carga imageloader solo para los tipos de carga 0, 1 y 2
		if(tipoCarga == 0 || tipoCarga == 1 || tipoCarga == 2){
			imageLoader = new ImageLoader(context.getApplicationContext(), tipoCarga);
			// The static flag records across instances that some adapter created a loader. The
			// shared MemoryCache is then cleared once, when an adapter without a loader is built.
			cargaImageLoader = true;
		}
		else{
			//si antes se cargo el imageLoader, se limpia la caché
			if(cargaImageLoader){
				MemoryCache.clear();
				cargaImageLoader = false;
			}
		}
		medida = new Medidas(context);
			
	}
	
	@Override
	public int getCount() {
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
		TextoAdaptadorGeneral iconoYTextoFila = elementos.get(position);
		
		View vistaSalida = null;
		// carga must be 1 or 2; any other value leaves vistaSalida null.
		if(iconoYTextoFila.getCarga() == 1){
			//cargo una fila con texto y cursor
			vistaSalida = generarFila(convertView, iconoYTextoFila.textoInt(), position, iconoYTextoFila.getCursorMarcador());
		}
		else{
			if(iconoYTextoFila.getCarga() == 2){
				//cargo una fila con texto, caratula y cursor
				vistaSalida = generarFila(iconoYTextoFila.getCaratula(), iconoYTextoFila.getCaratulaEnMemoria(), iconoYTextoFila.getCaratulaPath(), convertView, iconoYTextoFila.texto(), iconoYTextoFila.getArtista(), position, iconoYTextoFila.getCursorMarcador(), iconoYTextoFila.getCancionSonando());
			}
		}
		
		return vistaSalida;
	}
	
	//cambia la fila resaltada
	public void cambiarFondo(int pos){
		// Rebinding all rows repaints both the old and the new highlighted row.
		posicionSeleccionada = pos;
		notifyDataSetChanged();
	}

	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	//genera una fila de texto y selector
	public View generarFila(View convertView, int texto, int position, boolean cursorMarcador){

		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adaptador, null);
			holder= new ViewHolder();
			
			holder.contenedor_lista = (RelativeLayout) convertView.findViewById(R.id.contenedor_lista_interior);
			//obtencion de texto
			holder.texto = (TextView)convertView.findViewById(R.id.texto_list_view);
			
			//medidas
			holder.texto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, medida.getTamanoLetrasMenuListviewStandard());
			//obtencion del marcador selección
			holder.selector = (ImageView) convertView.findViewById(R.id.selector);
			//marcadores de padding
			holder.selector.setPadding((int)(medida.get_margenIzquierdoSelector()+medida.get_margenLateralVisor()+medida.get_bordeVisor()), (int)medida.get_margenSuperiorSelector(), (int)medida.get_bordeVisor()*2, 0);
			//establecemos medidas
			holder.selector.getLayoutParams().height=(int)(medida.get_altoSelector());
			//medidas segun panel y separador
			holder.texto.setPadding((int)medida.get_margenTextoLista(), (int)(medida.get_bordeVisor()/1.5), (int)(medida.get_bordeVisor()*4.5), 0);
			
			//obtengo el tamaño que ocupara cada elemento
			float res = (float) (((medida.get_altoDispositivo()-(medida.get_margenSuperiorVisor()+medida.get_bordeVisor()+medida.get_altoBarraSuperior()+medida.get_margenInferiorCursor()+medida.get_diametroCursor()+medida.get_separacionVisorCursor()+medida.get_bordeVisor()))/8)-0.5);
			// Eight rows fill the height left after the subtracted measures. Example:
			// altoDispositivo=800 with the subtracted sum 160 gives 640/8-0.5=79.5, truncated to
			// 79.
			holder.texto.getLayoutParams().height =(int)(res);
			
            //obtengo tipo de fuente
            Fuentes clase_fuente = new Fuentes(mContext);
            Typeface tf = clase_fuente.getTf();
            holder.texto.setTypeface(tf);
			
			convertView.setTag(holder);

		}
		
		else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			//establezco si el fondo es blanco o no
			if(posicionSeleccionada == position){
				holder.contenedor_lista.setBackgroundResource(R.drawable.barra_selector);
				holder.texto.setTextColor(Color.WHITE);
				
				//dependiendo si es cursor marcador o no
				if(cursorMarcador){
					// Resource 0 clears the selector image, and both branches do the same.
					holder.selector.setImageResource(0);
				}
				else{
					holder.selector.setImageResource(0);
				}
			}
			else{
				
				holder.contenedor_lista.setBackgroundColor(Color.WHITE);
				holder.texto.setTextColor(Color.BLACK);
				
				//dependiendo si es cursor marcador o no
				if(cursorMarcador){
					holder.selector.setImageResource(0);
				}
				else{
					holder.selector.setImageResource(0);
				}

			}
		
			// texto is a string resource id, so it must be a valid id, not a number to print.
			holder.texto.setText(texto);

		return convertView;
	}
	
	
	//genera una fila que contiene el texto, un marcador y la caratula
	public View generarFila(Bitmap caratula, boolean caratulaCargada, String path,  View convertView, String album, String artista, int position, boolean cursorMarcador, boolean cancionSonando){

		// The layout is chosen only at inflation and a recycled view keeps its holder. All rows of
		// one list must therefore either all have a path or all lack one.
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(mContext);
			
			//si guarda path es tipo ALBUM
			if(path == null){
				//ESPECIFICO PARA TIPO MENU
				holder= new ViewHolder();
				convertView = inflater.inflate(R.layout.adaptador, null);
				//obtencion de texto
				holder.texto = (TextView)convertView.findViewById(R.id.texto_list_view);
				holder.texto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, medida.getTamanoLetrasMenuListviewStandard());
				//obtencion del marcador selección
				holder.selector = (ImageView) convertView.findViewById(R.id.selector);
				//marcadores de padding
				holder.selector.setPadding((int)(medida.get_margenIzquierdoSelector()+medida.get_margenLateralVisor()+medida.get_bordeVisor()), (int)medida.get_margenSuperiorSelector(), (int)medida.get_bordeVisor()*2, 0);
				
				holder.selector.getLayoutParams().height=(int)(medida.get_altoSelector());

				holder.contenedor_lista = (RelativeLayout)convertView.findViewById(R.id.contenedor_lista_interior);
				
				//obtengo el tamaño que ocupara cada elemento
				float res = (float) (((medida.get_altoDispositivo()-(medida.get_margenSuperiorVisor()+medida.get_bordeVisor()+medida.get_altoBarraSuperior()+medida.get_margenInferiorCursor()+medida.get_diametroCursor()+medida.get_separacionVisorCursor()+medida.get_bordeVisor()))/8)-0.5);
				holder.texto.getLayoutParams().height =(int)(res);
			}
			else{
				holder= new ViewHolder();
				convertView = inflater.inflate(R.layout.adaptador_albums, null);
				//obtencion de texto
				holder.texto = (TextView)convertView.findViewById(R.id.texto_list_view_albums);
				holder.texto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, medida.getTamanoLetrasMenuListviewStandard());
				holder.layout = (RelativeLayout)convertView.findViewById(R.id.relative_adaptador_albums);
				//obtencion del marcador selección
				holder.selector = (ImageView) convertView.findViewById(R.id.selector);
				holder.selector.setPadding((int)(medida.get_margenIzquierdoSelector()+medida.get_margenLateralVisor()+medida.get_bordeVisor()), (int)(medida.get_margenSuperiorSelector()*3), (int)medida.get_bordeVisor()*2, 0);
				holder.selector.getLayoutParams().height=(int)(medida.get_altoSelectorAlbum());
				//obtengo el TextView de artista
				holder.artista = (TextView)convertView.findViewById(R.id.texto_list_view_albums_artistas);
				holder.artista.setTextSize(TypedValue.COMPLEX_UNIT_DIP, medida.getTamanoLetrasMenuNombreArtista());
				holder.artista.setPadding((int)medida.get_margenTextoLista(), 0, 0, (int)(medida.get_bordeVisor()));

				holder.caratula = (ImageView)convertView.findViewById(R.id.caratula_listview);
				
				// The cover is ladoCaratulaLista wide and tall, plus 1 px.
				holder.caratula.getLayoutParams().height =(int)(medida.get_ladoCaratulaLista())+1;
				holder.caratula.getLayoutParams().width =(int)(medida.get_ladoCaratulaLista())+1;
			}
			
			// Fields of the layout not inflated stay null in this holder.
			convertView.setTag(holder);

			//obtengo tipo de fuente
			Fuentes clase_fuente = new Fuentes(mContext);
			Typeface tf = clase_fuente.getTf();
			holder.texto.setTypeface(tf);
		}
		
		else {
				// Padding is set again on every bind because a recycled view may still carry
				// padding from a playing row.
				holder = (ViewHolder) convertView.getTag();
			}
			
			//SI GUARDA PATH ES ALBUMS
			if(path!=null){
				//DISPONEMOS DOS LETRAS EN POSICIONES SEGUN SI TIENE O NO CURSOR
				if(cursorMarcador){
					holder.texto.setPadding((int)medida.get_margenTextoLista()/2, (int)medida.get_bordeVisor()*2, (int)medida.get_bordeVisor(), 0);
					holder.artista.setPadding((int)medida.get_margenTextoLista()/2, 0, (int)medida.get_bordeVisor(), (int)medida.get_bordeVisor()*2);
					
				}
				else{
					holder.texto.setPadding((int)medida.get_margenTextoLista()/2, (int)medida.get_bordeVisor()*2, (int)medida.get_bordeVisor(), 0);
					holder.artista.setPadding((int)medida.get_margenTextoLista()/2, 0, (int)medida.get_bordeVisor(), (int)medida.get_bordeVisor()*2);
				}
			}
			else{
				if(cursorMarcador){
					holder.texto.setPadding((int)medida.get_margenTextoLista()/2, (int)(medida.get_bordeVisor()/1.5), (int)(medida.get_bordeVisor()), 0);

				}
				else{
					holder.texto.setPadding((int)medida.get_margenTextoLista()/2, (int)(medida.get_bordeVisor()/1.5), (int)(medida.get_bordeVisor()), 0);
				}
			}
			

			//si esta sonando le meto un empujon a la derecha
			if(cancionSonando){
				// This runs after the branch padding, so it wins. The right padding of
				// bordeVisor*4.5 leaves room for the speaker icon; with bordeVisor=10 it is 45.
				holder.texto.setPadding((int)medida.get_margenTextoLista()/2, (int)(medida.get_bordeVisor()/1.5), (int)(medida.get_bordeVisor()*4.5), 0);
			}
			
			//establezco si el fondo es blanco o no
			if(posicionSeleccionada == position){
				if(path!=null){
					holder.layout.setBackgroundResource(R.drawable.barra_selector);
					holder.artista.setTextColor(Color.WHITE);
				}
				else{
					holder.contenedor_lista.setBackgroundResource(R.drawable.barra_selector);
				}
				holder.texto.setTextColor(Color.WHITE);
				
				//dependiendo si es cursor marcador o no
				if(cursorMarcador){
					// The image is cleared first so that only a playing row ends with the speaker
					// icon.
					holder.selector.setImageResource(0);
				}
				else{
					holder.selector.setImageResource(0);
				}
				
				//si se supone que es la cancion sonando ajusto el grafico altavoz y texto
				if(cancionSonando){
						holder.selector.setImageResource(R.drawable.reproduciendo_blanco);
						
						holder.selector.setPadding((int)(medida.get_margenIzquierdoSelector()+medida.get_margenLateralVisor()), (int)medida.get_bordeVisor(), (int)(medida.get_bordeVisor()/2.5), 0);
						//establezco medidas distintas al crear el layout exactas centrado arriba la cancion sonando (no imprescindible)
						holder.selector.getLayoutParams().height=(medida.isAltisimaResolucion1280x720()) ? (int)(medida.get_altoSelectorAlbum()+2) : (int)(medida.get_altoSelectorAlbum()-(int)medida.get_bordeVisor());
				}
				
			}
			else{
				
				if(path!=null){
					holder.layout.setBackgroundColor(Color.WHITE);
					holder.artista.setTextColor(Color.BLACK);
				}
				else{
					holder.contenedor_lista.setBackgroundColor(Color.WHITE);
				}
				holder.texto.setTextColor(Color.BLACK);
				
				//dependiendo si es cursor marcador o no
				if(cursorMarcador){
					holder.selector.setImageResource(0);
				}
				else{
					holder.selector.setImageResource(0);
				}
				
				//si se supone que es la cancion sonando ajusto el grafico altavoz y texto
				if(cancionSonando){
						holder.selector.setImageResource(R.drawable.reproduciendo_negro);
						holder.selector.setPadding((int)(medida.get_margenIzquierdoSelector()+medida.get_margenLateralVisor()), (int)medida.get_bordeVisor(), (int)(medida.get_bordeVisor()/2.5), 0);
						holder.selector.getLayoutParams().height=(medida.isAltisimaResolucion1280x720()) ? (int)(medida.get_altoSelectorAlbum()+2) : (int)(medida.get_altoSelectorAlbum()-(int)medida.get_bordeVisor());
				}

			}
		
			holder.texto.setText(album);

			//SI NO ES MENU CARGA IMAGEN
			if(path!=null){
				//si ya esta cargada no perdemos tiempo cargandola
				if(caratulaCargada){
					// A bitmap already loaded is shown directly; otherwise the loader fetches the
					// cover from the path. Album rows also need a non-null artista, since it is
					// compared with "<unknown>" below.
					holder.caratula.setImageBitmap(caratula);
				}
				else{
					imageLoader.DisplayImage(path, holder.caratula, album, artista);
				}
				
				//si no tiene datos
				if(artista.equals("<unknown>"))
					artista = "Artista";
				
				//seteo el nombre del artista
				holder.artista.setText(artista);
			}
			
		return convertView;
	}

	/**
	 * Menu rows leave layout, artista and caratula null; album rows leave contenedor_lista null.
	 */
	private class ViewHolder {
		//relativelayouts para resaltar fila (fondo de imagen)
		RelativeLayout contenedor_lista = null;
		RelativeLayout layout = null;

		//cursor selector
		ImageView selector = null;
		ImageView caratula = null;
		//texto compartido por adaptador y submenu
		TextView texto = null;
		//texto de albums concreto
		TextView artista = null;
	}
}
