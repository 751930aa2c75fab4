package com.ralnonex;

import android.app.ListActivity;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galveLor.MemoryCache;
import com.seltavel.AdaptadorCaratulas;
import com.seltavel.ContenidoAdaptadorCaratulas;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 * Clase BuscarCaratulas - Esta clase busca las caratulas en Internet y las descarga al dispositivo.
 * 
 */
public class BuscarCaratulas extends ListActivity implements View.OnClickListener
{
	private AdaptadorBBDD adaptadorBBDD;
	private Button botonDescargar = null;
	private TextView textoExplicacion = null;
	private List<String>urls = new ArrayList<String>();
	private List<String>urlsThumb = new ArrayList<String>();
	public List<String>nombreArchivos = new ArrayList<String>();
	public List<String>nombreAlbums = new ArrayList<String>();
	public List<String>nombreAlbumsFinal = new ArrayList<String>();
	public List<String>albumsArtistas = new ArrayList<String>();
	public List<Integer> checks = new ArrayList<Integer>();
	private AdaptadorCaratulas adaptadorCaratulas;
	private List<String>caratulasNoUsadas = new ArrayList<String>();
	private List<ContenidoAdaptadorCaratulas> listaCaratulaTexto = new ArrayList<ContenidoAdaptadorCaratulas>();
	private List<Integer> noChecks = new ArrayList<Integer>();
	private List<String> listaArchivosEnCarpeta = new ArrayList<String>();
    private DialogPersonalizado dialog;
    private DialogPersonalizado dialogGuardando;
    private String PATH = null;
    private int totalNoCheks = 0;
    private boolean running = true;
    private boolean pulsado = false;
    private static final String caratula = "Album_cover_art";
    private static final String nombreAplicacion = "iDrod";
    private Typeface tf = null;

	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.descarga_caratulas);
		getWindow().getAttributes().windowAnimations = R.style.FadeDerecha;
		
		pulsado = false;
		
		// Compruebo si existe SDCard
		if (ChecksDispositivo.existeSDCard())
		{
			// PATH ends with a separator, so file names are appended directly.
			PATH = Environment.getExternalStorageDirectory().toString()+File.separator+nombreAplicacion+File.separator+caratula+File.separator;
			if (!createDirIfNotExists(true, (nombreAplicacion+File.separator+caratula))) finish();
		}
		else
		{
			PATH = getFilesDir()+File.separator+nombreAplicacion+File.separator+caratula+File.separator;
			if (!createDirIfNotExists(false, (nombreAplicacion+File.separator+caratula))) finish();
		}
		
		// Aplicaciones de las fuentes.
		tf = new Fuentes(this).getTf();
		
		// Asignaciones
		textoExplicacion = (TextView)findViewById(R.id.texto_explicacion_descarga_caratulas);
		textoExplicacion.setTypeface(tf);
	
		botonDescargar = (Button)findViewById(R.id.boton_descargar);
		botonDescargar.setTypeface(tf);
		botonDescargar.setVisibility(View.INVISIBLE);
		obtenerArrayConNombresArchivosEnCarpeta(); // Se guardan en un array los nombres de los archivos de la carpeta
		
		// Ejecuto la conexion a internet en proceso secundario de android.
		new getImagesTask().execute();
		
		
		// Evento Listener del boton.
		botonDescargar.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// Se aplica la animacion de salida de la actividad
		overridePendingTransition(R.anim.animacion_in, 0);
		// The files are deleted before cancelar, because cancelar finishes the activity.
		eliminarCaratulasNoUtilizadas();
		cancelar();
	}
	
	public void onClick(View v) 
	{
		// Repeat taps are ignored, because the save and cleanup must run only once.
		if(!pulsado)
		{
			pulsado = true;
			dialogGuardando = DialogPersonalizado.createDialog(this, "", "");
			dialogGuardando.show();
			
			// The checked indices are sorted so the complement scan below goes through them in
			// order.
			checks.addAll(AdaptadorCaratulas.listaChecksPulsados());
			Collections.sort(checks);
			iniciarComunicacionBBDD();
			int tamanoCheks = checks.size();
			
			// Busco en el array de elementos checkados los elementos no checkados,
			// es decir, lo demás de lo checkado va a NO checkado.
			// Si ninguno es checkado lo meto todos en noChecks.
			if(tamanoCheks == 0)
			{
				for (int j=0;j<AdaptadorCaratulas.getTamano();j++) noChecks.add(j);
			}
			else
			{
				// For each row index x, the scan over the sorted checked indices stops on a match
				// and adds x only after reaching the last entry without one. With 4 rows and
				// checks [1,3], noChecks becomes [0,2].
				for (int x=0;x<AdaptadorCaratulas.getTamano();x++)
				{
					for (int y=0;y<tamanoCheks;y++)
					{
						if (checks.get(y) == x) break;
						else if (y == tamanoCheks-1) noChecks.add(x);
					}
				}
			}
	
			int total=checks.size();
			
			for (int i=0; i<total; i++)
			{
				// This relies on nombreAlbums and nombreArchivos sharing indices, since
				// doInBackground appends to both in the same iteration. The stored path is the
				// folder, the random name and ".jpeg".
				adaptadorBBDD.setCampo("Musica", getNombreAlbums().get(checks.get(i)), (PATH+getListaNombre().get(checks.get(i))+".jpeg"));
			}
			
			totalNoCheks = noChecks.size();
			
			for (int h=0;h<totalNoCheks;h++) 
			{
				// Unchecked albums are set to "vacio", and their file name is queued so
				// eliminarArchivosSobrantes deletes the downloaded image.
				adaptadorBBDD.setCampo("Musica", getNombreAlbums().get(noChecks.get(h)), "vacio");
				caratulasNoUsadas.add(getListaNombre().get(noChecks.get(h)));
			}
			
			dialogGuardando.dismiss();
			checks.clear(); // Limpio la lista.
			// The database is closed before the cleanup thread starts. That thread touches only
			// files.
			adaptadorBBDD.cerrar();
		
			// Eliminar todos los archivos de jpg sueltos
			eliminarArchivosSobrantes();
		}
	}
	
	// Metodo que creara un directorio si no esta ya creado.
	private boolean createDirIfNotExists(boolean tarjetaSdCard, String path) 
	{
		// A directory that already exists also counts as success. false comes only from a failed
		// mkdirs.
		boolean ret = true;
		File file = null;
		
		if(tarjetaSdCard) 
		{
			// Crear directorio en la tarjeta SD
		   file =  new File(Environment.getExternalStorageDirectory(), path);
		}
		else
		{    
			// Crear directorio en el almacenamiento interno de la memoria del dispositivo.
		    file = new File(getFilesDir(), path);
		}
		
		if (!file.exists()) 
		{
		    if (!file.mkdirs()) 
		    {
		        ret = false;
		    }
		}
		return ret;
	}
	
	
	// Metodo para almacernar en un ArrayList el nombre de todos aquellos archivos
	// que se encuentran en la capeta creada por esta aplicacion
	private void obtenerArrayConNombresArchivosEnCarpeta()
	{
		File root = new File(PATH);
		File[] files = root.listFiles();
		// listFiles returns null when PATH is not a readable directory. In that case the list
		// stays empty.
		if (files != null && files.length != 0)
		{
			for(File file : files) listaArchivosEnCarpeta.add(file.getName());
		}
	}

	
	// Procedimiento que eliminara todos los archivos sueltos de la sdCard
	private void eliminarArchivosSobrantes()
	{
		// Ejecuto la eliminacion de ficheros.
		Thread thread =  new Thread()
        {
            @Override
            public void run() 
            {
            	// Recoremos el array con todos los archivos y los eliminamos.
		        if (!listaArchivosEnCarpeta.isEmpty()) // Compruebo si se ha llenado este array con algun archivo
		        {
		        	// Cojo el tamaño del array
		        	int tamanoArray = listaArchivosEnCarpeta.size();
		        	
			        for (int x=0;x<tamanoArray;x++)
			        {
			        	// listaArchivosEnCarpeta was filled in onCreate before any download, so
			        	// only files already in the folder are removed. Images fetched in this
			        	// session survive unless unchecked.
			        	File file = new File(PATH+listaArchivosEnCarpeta.get(x));
			   	        file.delete();
			        }
		        }

		        // Eliminar caratulas no usadas.
		        for (int h=0;h<totalNoCheks;h++) 
				{
			        // totalNoCheks and caratulasNoUsadas were filled together in onClick, so the
			        // two lengths match.
			        File file = new File(PATH+caratulasNoUsadas.get(h)+".jpeg");
			        file.delete();
				}
		        
		        noChecks.clear();
		        
		        // Salgo de este Activity.
				finish();
            }
        };
        thread.start();
	}
	

	private void eliminarCaratulasNoUtilizadas()
	{
		// Recoremos el array con todos los archivos y los eliminamos.
        final int tamanoListaNombresDescargados = getListaNombre().size();
        
        if (tamanoListaNombresDescargados != 0)
        {
        	// Ejecuto la eliminacion de ficheros.
    		Thread thread =  new Thread()
            {
                @Override
                public void run() 
                {
    		        for (int h=0;h<tamanoListaNombresDescargados;h++)
    		        {
    		        	// Going back saves nothing, so every image downloaded in this session is
    		        	// deleted, checked or not.
    		        	File file = new File(PATH+getListaNombre().get(h)+".jpeg");
    		   	        file.delete();
    		        }
    		        noChecks.clear();
                }
            };
            thread.start();    	
        }
	}
	
	
	public List<String> listaNulosCaratulas = new ArrayList<String>();
	public void obtenerCaratulasNulas()
	{
		// The list is cleared before refilling, so repeated calls never keep stale entries.
		if(!listaNulosCaratulas.isEmpty()) listaNulosCaratulas.clear();
		
		int tamanoArray = Multimedia.getAlbumIdLista().size();
		for (int x=0;x<tamanoArray;x++)
		{
			// listaNulosCaratulas stays index-aligned with the Multimedia lists. A null entry
			// marks an album with no artwork.
			if (getCaratula(Long.valueOf(Multimedia.getAlbumIdLista().get(x))) == null)
			{
				listaNulosCaratulas.add(null);
			}
			else
			{
				listaNulosCaratulas.add("NO NULO");
			}
		}
	}
	
	// Metodo que devolvera un Bitmap con la caratula del album.
	private Bitmap getCaratula(long album_id)
	{
		Bitmap bm = null;
		
		try
		{
			final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
			Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);

			ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "r");

			if (pfd != null)
			{
				FileDescriptor fd = pfd.getFileDescriptor();
				bm = BitmapFactory.decodeFileDescriptor(fd);
				pfd.close();
           }
			
		}
		catch (Exception e) {
		}

		return bm;
	}
	
	
	private void localizarAlbumsSinCaratulas()
	{
		int tamano = listaNulosCaratulas.size();
		for (int x=0;x<tamano;x++)
		{
			if(listaNulosCaratulas.get(x)==null)
			{
				// An "<unknown>" artist is left out of the query text, so only the album name is
				// searched.
				if (Multimedia.getListaArtistaNombre().get(x).equals("<unknown>"))
				{
					albumsArtistas.add(Multimedia.getListaAlbumNombre().get(x));
				}
				else
				{
					albumsArtistas.add(Multimedia.getListaAlbumNombre().get(x)+" "+Multimedia.getListaArtistaNombre().get(x));
				}
			}
		}
		// Eliminar duplicados del array
		HashSet<String> hs = new HashSet<String>();
		hs.addAll(albumsArtistas);
		albumsArtistas.clear();
		albumsArtistas.addAll(hs);
	}
	
	public List<String> getAlbumsArtistas(){ return albumsArtistas; }
	
	
	public void onStart()
	{
		super.onStart();
	}
	
	public void onResume()
	{
		super.onResume();
	}
	
	public void onPause()
	{
		super.onPause();
	}
	
	public void onStop()
	{
		super.onStop();
	}
	
	public void onRestart()
	{
	    super.onRestart();
	}
	
	public void onDestroy()
	{
		// Vacio las listas que almacenan caratulas.
		if(!checks.isEmpty()) checks.clear();
		if(!urls.isEmpty()) urls.clear();
		if(!urlsThumb.isEmpty()) urlsThumb.clear();
		if(!caratulasNoUsadas.isEmpty()) caratulasNoUsadas.clear();
		if(!noChecks.isEmpty()) noChecks.clear();
		if(!listaArchivosEnCarpeta.isEmpty()) listaArchivosEnCarpeta.clear();	
		// The shared image cache is emptied, because the downloaded images are no longer shown.
		MemoryCache.clear();
		
		super.onDestroy();
	}
	
	private void iniciarComunicacionBBDD()
	{
		adaptadorBBDD = new AdaptadorBBDD(this);
		adaptadorBBDD.abrir();
	}
	
	
	private void llenadoListView()
	{
		int tamanoArray = getListaNombre().size();
		
		for (int i=0;i<tamanoArray;i++)
		{
			// Row i pairs file i with album text i. Both come from the same download iteration.
			listaCaratulaTexto.add(new ContenidoAdaptadorCaratulas(PATH+getListaNombre().get(i)+".jpeg",getAlbumsArtistas().get(i),false));
		}
		
		adaptadorCaratulas=new AdaptadorCaratulas(this,listaCaratulaTexto);
	    setListAdapter(adaptadorCaratulas);
	}
	
	
	public void cancelar()
	{
		// dialog is never null here, since execute() in onCreate runs onPreExecute at once on the
		// UI thread.
		if(dialog.isShowing())
		{
			dialog.dismiss();
		}
		// Both loops in doInBackground check running, so no search or download starts after this
		// and onDestroy can empty the lists they read.
		running = false;
		finish();
	}
	
	// Proceso que ejecutara la conexion a internet.
	public class getImagesTask extends AsyncTask<Void, Integer, Void>
	{
		JSONObject json;
		private int tamanoArray = 0;
		private boolean espere = false;
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			dialog = DialogPersonalizado.createDialog(BuscarCaratulas.this, "", getString(R.string.buscando_albums));
			dialog.show();
			DialogPersonalizado.setText(getString(R.string.obteniendo));
		}

		@Override
		protected Void doInBackground(Void... params) 
		{	
			obtenerCaratulasNulas();
			localizarAlbumsSinCaratulas();
			tamanoArray = getAlbumsArtistas().size();

			// Busca en el servidor de google todas las URL de las caratulas de los albums del dispositivo.
			for (int x=0;x<tamanoArray;x++)
			{
				// Ponemos variable de estado de URL a false, y asi al final comprobamos si ha encontrado el URL
				// la llevamos a TRUE, sino encontro el URL se queda en FALSE y le ponemos una imagen 
				// de que no hay caratula para ese grupo.
				boolean correcto = false;
								
				// Once cancelar clears running, no more searches are sent. correcto stays false,
				// so the placeholder is still added and urls keeps one entry per album.
				if (running)
        		{
					// The counter is 1-based to match the "n/total" text shown by
					// onProgressUpdate.
					publishProgress(x+1); // Se le manda por valor enteros lineales de 1, 2, 3, 4, 5, ...
					
					// Codificamos el texto para que pueda ir en la URL
					String albumMasArtista = Uri.encode(getAlbumsArtistas().get(x));
			        try 
			        {
						// The album text was encoded beforehand so spaces and symbols survive in
						// the query. rsz=1 asks for a single result.
						// The server's address can be set with the "caratulas.servidor" property.
						URL googleImagenSearch = new URL(System.getProperty("caratulas.servidor", "https://ajax.googleapis.com")+"/ajax/services/search/images?v=1.0&q="+albumMasArtista+"&rsz=1");
						URLConnection connection = googleImagenSearch.openConnection();
						StringBuilder builder = new StringBuilder();
						String line;
						
						BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
						while ((line = reader.readLine()) != null)
						{
							builder.append(line);
						}
						reader.close();

						json = new JSONObject(builder.toString());
						JSONObject responseObject = json.getJSONObject("responseData");
						JSONArray resultArray = responseObject.getJSONArray("results");
						String url1 = getImageGrande(resultArray);
						String url2Thumb = getImageThumbail(resultArray);
						// A missing large image URL gets a fixed fallback image. The thumbnail may
						// still be null.
						if (url1==null)
						{
							url1 = "http://imagenes.example/uploads/music-notes1.jpg";
						}
						urls.add(url1);
						urlsThumb.add(url2Thumb);
						correcto = true;
					}
			        catch (MalformedURLException e) 
			        {
						e.printStackTrace();
					}
			        catch (IOException e)
			        {
						e.printStackTrace();
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
        		}
				// Any failed search or cancelled step still adds one placeholder URL and an empty
				// thumbnail, keeping urls and urlsThumb at one entry per album.
				if (!correcto)
				{
					// En este caso ponemos imagen generica.
					urls.add("http://musicapp.example/images/sin_caratula.png");
					urlsThumb.add(null);
				}
			}
			
			// Vacio todas las listas antes de volver a llenarlas.
	        if (!nombreArchivos.isEmpty())
			{
	        	nombreArchivos.clear();
			}
	        if (!nombreAlbums.isEmpty())
			{
				nombreAlbums.clear();
			}
	        if (!nombreAlbumsFinal.isEmpty()) 
	        {
	        	nombreAlbumsFinal.clear();
	        }
			
	        // Ahora con estas URL generamos las imagenes JPEG de las caratulas y las almacenamos en el directorio creado.
			int tamano = urls.size();
			// From here on, progress text uses the waiting label instead of the searching one.
			espere = true;
			for (int x=0;x<tamano && running;x++)
			{
				publishProgress(x+1);
				URL url1 = null;
				String nombre=null;
				InputStream is=null;
				try
				{   
					url1 = new URL(urls.get(x));
					// The name is nine digits from 0 to 9 kept as a string, so leading zeros
					// survive, for example "048213977". That gives 10^9 possible names.
					nombre = generarAleatorio();
					// The name and album are appended before the connection opens. A failed
					// download still keeps both lists index-aligned with urls, but no file exists
					// for that name.
					nombreArchivos.add(nombre);
					File file = new File(PATH+File.separator+nombre+".jpeg");
	
					nombreAlbums.add(getAlbumsArtistas().get(x));
					
					URLConnection ucon = url1.openConnection();
					
					// URLConnection reports -1 when the length is unknown, so only an explicit
					// zero length switches to the thumbnail at the same index. It does so only if
					// that index exists in urlsThumb.
					if (ucon.getContentLength()==0)
					{
						if(x < urlsThumb.size())
						{
							url1 = new URL(urlsThumb.get(x));
							ucon = url1.openConnection();
						}
					}
					
					is = ucon.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(is);
					ByteArrayBuffer baf = new ByteArrayBuffer(50);
					int current = 0;
	
					while ((current = bis.read()) != -1)
					{
						baf.append((byte) current);
					}
					bis.close();
	
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(baf.toByteArray());
					fos.close();
				}
				catch (IOException e)
				{}
			}
	    	return null;
		}
		
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			
			if (dialog.isShowing()) dialog.dismiss();
			llenadoListView();
			
			// Muestro el boton de guardar.
			botonDescargar.setVisibility(View.VISIBLE);

			// Aplicaciones de las fuentes.
			Typeface tf = new Fuentes(BuscarCaratulas.this).getTf();
			textoExplicacion.setTypeface(tf);
			
			// Aplicaciones de textos.
			botonDescargar.setTypeface(tf);
			botonDescargar.setText(R.string.guardar);
			
			textoExplicacion.setText(R.string.texto_explicacion_descarga);
			espere = false;
		}
		
		protected void onProgressUpdate(Integer... values)
	    {
			super.onProgressUpdate(values);
			
			if (!espere)
			DialogPersonalizado.setText(getString(R.string.obteniendo)+" "+String.valueOf(values[0])+"/"+tamanoArray);
			else
				DialogPersonalizado.setText(getString(R.string.espere)+" "+String.valueOf(values[0])+"/"+tamanoArray);
	    }
	}
	
	public String getImageGrande(JSONArray resultArray)
	{
	    // Only index 0 is read. An empty or malformed results array throws JSONException, and the
	    // method returns null.
	    for (int x=0;x<1;x++) {
	        try
	        {
	            return resultArray.getJSONObject(x).getString("url");
	        }
	        catch (JSONException e)
	        {
	            e.printStackTrace();
	        }
	    }
	    return null;
	}
	
	public String getImageThumbail(JSONArray resultArray)
	{
	    // Only index 0 is read. An empty or malformed array gives null.
	    for (int x=0;x<1;x++) {
	        try
	        {
	            return resultArray.getJSONObject(x).getString("tbUrl");
	        }
	        catch (JSONException e)
	        {
	            e.printStackTrace();
	        }
	    }
	    return null;
	}
	
	// Metodo que genera un nombre aleatorio para las caratulas
	private String generarAleatorio()
	{
		String numero="";
		Random rand = new Random();
		int x=0;
		
		for (int j=0;j<9;j++)
		{
			x = rand.nextInt(10);
			numero = numero+String.valueOf(x);	
		}
		
		return numero;
	}
	
	private List<String> getListaNombre(){ return nombreArchivos; }
	private List<String> getNombreAlbums(){ return nombreAlbums; }
}
