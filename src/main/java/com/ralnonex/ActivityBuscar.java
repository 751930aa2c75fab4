package com.ralnonex;

import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.seltavel.AdaptadorBuscar;
import com.seltavel.ContenidoAdaptadorBuscar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Search screen over the song list. Picking a row returns that song's id as the "ID" extra with
 * RESULT_OK; back returns RESULT_CANCELED.
 */
public class ActivityBuscar extends ListActivity implements View.OnFocusChangeListener, TextWatcher{
	private List<ContenidoAdaptadorBuscar> lista = new ArrayList<ContenidoAdaptadorBuscar>();
	private List<String> listaPrincipal = new ArrayList<String>();
	private List<String> listaPrincipalApoyo = new ArrayList<String>();
	private List<Integer> listaID = new ArrayList<Integer>();
	private AdaptadorBuscar adaptadorBuscar;
	private EditText editBuscar = null;
	private int tamanoLista = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buscar_canciones);
        getWindow().getAttributes().windowAnimations = R.style.FadeDerecha;
        
        // listaPrincipal is rebuilt by editarListas, and clearing it first keeps entries from
        // doubling.
        if(!listaPrincipal.isEmpty()){
        	listaPrincipal.clear();
        }
        
        editBuscar = (EditText) findViewById(R.id.edit_buscar_canciones);
    	editBuscar.addTextChangedListener(this);  	
    	editarListas();
    	
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id){
					Intent returnIntent = new Intent();
					// listaID is filled in the same order as lista, so the clicked row position
					// picks the matching id.
					returnIntent.putExtra("ID", (Serializable) listaID.get(position));
					setResult(RESULT_OK,returnIntent);
					finish();
				}
        });
    }
    
    //Para controlar el botón hacia atrás del dispositivo
    @Override
    public void onBackPressed(){
    	setResult(RESULT_CANCELED);
    	finish();
    }

    @Override
	public void onStart(){
		super.onStart();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}  
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
    	// Searching starts at two characters. With zero or one character the results are emptied
    	// and the list shows nothing, so "a" clears while "ab" searches.
    	if(editBuscar.getText().toString().length() > 1){
    		new BuscarArchivos(editBuscar.getText().toString(), false).execute();
    	}
    	else{
    		if(!lista.isEmpty()){
    			lista.clear();
    		}
    		actualizarListView(lista);
    	}   			
	}
	
	private void actualizarListView(List<ContenidoAdaptadorBuscar> lista){
		adaptadorBuscar = new AdaptadorBuscar(this,lista);
		setListAdapter(adaptadorBuscar);
	}
	
	private void editarListas(){
		// Each entry joins song name and artist with a newline, index by index. Both Multimedia
		// lists and getIdeCancionesEnOrden must hold at least tamanoLista items in the same order.
		tamanoLista = Multimedia.getTamanoListaRecortada();
		
		for(int x = 0 ; x < tamanoLista ; x++){
			listaPrincipal.add(Multimedia.getListaNombreCancionRecortada().get(x) + '\n' + Multimedia.getArtistasOrdenados().get(x));
		}
	}
	
////////////////////////////////asytask para buscar artistas////////////////////////////////////////////////////////////
    public class BuscarArchivos extends AsyncTask<String, String, String> {
    	private String letrasABuscar = null;
    	// Each search fills its own lists, and onPostExecute hands them to the screen on the UI
    	// thread, so the rows shown and their ids never change under the user's finger.
    	private List<ContenidoAdaptadorBuscar> lista = new ArrayList<ContenidoAdaptadorBuscar>();
    	private List<Integer> listaID = new ArrayList<Integer>();
    	
    	public BuscarArchivos(String letras, boolean limpiarLista){
    		this.letrasABuscar = letras;
    	}
		
		@Override
		protected void onPreExecute() {	
		
		}

		@Override
		protected String doInBackground(final String... args){			
			// Each run starts from empty results, so a new search replaces the previous one.
			if(!lista.isEmpty()){
				lista.clear();
			}
						
			if(!listaPrincipalApoyo.isEmpty()){
				listaPrincipalApoyo.clear();
			}
			
			if(!listaID.isEmpty()){
				listaID.clear();
			}
			
			//se realiza la primera busqueda rapida, más exacta
			for(int i = 0 ; i < tamanoLista ; i++){
					// First pass takes case-insensitive prefix matches, so these are listed first.
					if(ApoyoBusqueda.startsWithIgnoreCase(listaPrincipal.get(i), letrasABuscar)){
						lista.add(new ContenidoAdaptadorBuscar(listaPrincipal.get(i)));
						
						//añadimos estos resultados a una lista de apoyo que coja tambien las 
						//coincidencias que aparezcan entre medias de nombres o bien con caracteres en mayuscula y/o minuscula
						listaPrincipalApoyo.add(listaPrincipal.get(i));
						
						//Añadimos el id de cada una al mismo tiempo para despues recurir a él más rapidamente
						listaID.add(Multimedia.getIdeCancionesEnOrden().get(i));
					}
			}
			
			//se realiza la segunda busqueda (que sería más lenta pero que tiene coincidencias muy mas claras)
			for(int i = 0 ; i < tamanoLista ; i++){
				// Second pass takes the text anywhere, compared in lower case. Entries already
				// added go into listaPrincipalApoyo and are skipped, so each song appears once.
				// With "ma", "Maria\nX" comes from pass one and "Soma\nY" only from pass two.
				if(pasarAMinusculas(listaPrincipal.get(i)).contains(pasarAMinusculas(letrasABuscar))){
					int tamanoVariable = listaPrincipalApoyo.size();
					int contador = 0;
					
					for(int x = 0 ; x < tamanoVariable ; x++){
						if(listaPrincipal.get(i).equals(listaPrincipalApoyo.get(x))){
							contador++;	
							break;
						}
					}
					
					//si no se han encontrado coincidencias en la comprobacion anterior entonces añadimos los nuevos resultados a la lista
					if(contador == 0){
						lista.add(new ContenidoAdaptadorBuscar(listaPrincipal.get(i)));
						
						listaPrincipalApoyo.add(listaPrincipal.get(i));
						
						listaID.add(Multimedia.getIdeCancionesEnOrden().get(i));
					}				
				}
			}
			
			return null;		
		}

		@Override
		protected void onProgressUpdate(String... values) {
			
		}

		@Override
		protected void onPostExecute(final String file_url) {			
			// This runs on the UI thread, so the list view is rebuilt here.
			ActivityBuscar.this.lista = lista;
			ActivityBuscar.this.listaID = listaID;
			actualizarListView(lista);
		}

		@Override
		protected void onCancelled() {
			
		}
		
		private String pasarAMinusculas(final String palabra){
			return palabra.toLowerCase();
		}
    }
    ////////////////////////////////FIN asytask para buscar artistas////////////////////////////////////////////////////////////
    
}
