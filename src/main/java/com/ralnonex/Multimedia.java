package com.ralnonex;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Loads songs, photos and videos from MediaStore into static lists on a background task and serves
 * them through static getters. Lists filled from one cursor share one index per row.
 */
public class Multimedia {

    private Context context;
    static private List<String> nombreCancionLista=null;
    static private List<String> pathCompletoLista=null;
    static private List<String> albumNombreLista=null;
    static private List<String> albumNombreListaRecortada=null;
    static private List<String> artistaNombreLista=null;
    static private List<String> artistaNombreListaRecortada=null;
    static private List<String> albumIDLista=null;
    static private List<String> anoLista=null;
    static private List<String> albumIdListaRecortada=null;
    static private List<String> anoListaRecortada=null;
    static private List<String> autorCancionLista=null;
    static private List<String> autorCancionListaRecortada=null;
    static private List<String> nombreCancionListaRecortada=null;
    static private List<String> artistasDeAlbumsSinRepetir=null;
    private static List<String> artistasOrdenados=null;
    static private List<String> _ID=null;
    static private List<String> _IDenOrden=null;
    static public List<String> scrollRapidoPrimerasLetras=null; // solo guarda la primera letra de cada palabra
    private TreeMap<String, Integer> ordenamientoCanciones=null; // con esto ordeno por nombre de cancion la lista de manera rapida
    static private HashMap<String, Integer> scrollRapidoPosicionPrimeraLetras=null; //primera letra y su posicion
    static private List<Integer> idCancionesEnOrden=null;
    static private List<Integer> cancionesMasEscuchadas=null; //las 25 canciones mas escuchadas, con estas obten las posiciones dond se encuentran las mas escuchadas
    static private List<Integer> cancionesMasEscuchadasBuenas=null; //las 25 canciones mas escuchadas
    static private List<Integer> cancionesMasEscuchadasApoyo=null; //las 25 temp, para borrar de la bbdd las canciones que ya no existen
    static private List<Integer> cancionesMisPreferidas=null; //las preferidas del usuario
    static private List<Integer> cancionesMisPreferidasApoyo=null; //las preferidas del usuario apoyo para comprobar las que estan y las que no
    static private int tamano=0;
    static private int tamanoListaRecortada=0;
    static public boolean runMusica=true;
    static public boolean runImagenes=true;
    static public boolean runVideos=true;
    /*variables para el control a la hora de cargar los videos y posteriormente ordenarlos por fecha*/
    static private List<String> pathsVideos=null; //se guarda el path real del video
    static private List<String> nombresVideos=null;
    static private List<String> tiempoVideos=null;
    private List<Long> fechaVideos=null;
    static private List<String> pathsVideosApoyo=null; //paths ordenados por fecha
    static private List<String> nombresVideosApoyo=null; //nombres ordenados por fecha
    static private List<String> tiempoVideosApoyo=null;
    private List<Long> fechaVideosApoyo=null; //apoyo para el ordenamiento
    static private int totalVideos=0;
    private int tamanoAlbumRecortado=0;
    private int tamanoCarpetaImagenRecortada=0;
	static private int tamanoListaAutorSinRepetir=0;
	static private int tamanoListaAnoSinRepetir=0;
    /*variables para el control en la carga de imaganes y videos*/
    //variables para control en la carga de fotos y posterior ordenamiento por carpeta y fecha
    private List<String> pathsImagenes=null; //se guardan las imagenes de path original sin ordenar
    static private List<String> pathsImagenesOrdenadas=null; //aqui se guardan las imagenes ya ordenadas
    static private List<String> pathsImagenesRecortada=null; //una imagen por carpeta
    private List<Integer> idImagenesThumbnails=null; //array con todos los ids de la carpeta
    static private List<Integer> idImagenesThumbnailsOrdenadas=null; //aray con todos los ids de la carpeta ya ordenado
    private List<String> carpetaImagen=null; //sin ordenar
    static private List<String> carpetaImagenOrdenada=null; //ya ordenadas por fecha
    static private List<String> carpetaImagenRecortada=null; //las carpetas que tengan fotos solamente no las repetidas
    private List<Long> fechaImagen=null; //sin ordenar
    private List<Long> fechaImagenApoyo=null; //apoyo para el ordenamiento
    static private List<Integer> listaConTamanosDeCarpetas=null; //lista para sacar los tamaños de cada carpeta junto a la recortada
    static public int totalFotos=0; //todas las fotos que hay en el dispositivo

	static private CargarDatos cargar;

    //VARIABLES DE LISTADO OBTENIDOS DE LA BASE DE DATO
    
    static private AdaptadorBBDD adaptadorBBDD;
    
    private boolean creandoListaNulos=false;

    private boolean muestraCargandoDatos=false;

    /**
     * Almost all lists are static, so building a new Multimedia empties the data every static
     * getter returns and starts a fresh background load at once.
     */
    public Multimedia(Context cor){
        runMusica=true;
        runImagenes=true;
        runVideos=true;
        context=cor;
        nombreCancionLista= new ArrayList<String>();
        pathCompletoLista = new ArrayList<String>();
        albumNombreLista = new ArrayList<String>();
        albumNombreListaRecortada=new ArrayList<String>();
        artistaNombreLista= new ArrayList<String>();
        artistaNombreListaRecortada=new ArrayList<String>();
        albumIDLista = new ArrayList<String>();
        anoLista = new ArrayList<String>();
        albumIdListaRecortada=new ArrayList<String>();
        anoListaRecortada = new ArrayList<String>();
        autorCancionLista = new ArrayList<String>();
        autorCancionListaRecortada=new ArrayList<String>();
        nombreCancionListaRecortada= new ArrayList<String>();
        artistasDeAlbumsSinRepetir=new ArrayList<String>();
        artistasOrdenados=new ArrayList<String>();
        _ID=new ArrayList<String>();
        _IDenOrden=new ArrayList<String>();
        scrollRapidoPrimerasLetras=new ArrayList<String>(); // solo guarda la primera letra de cada palabra
        ordenamientoCanciones=new TreeMap<String,Integer>(); // con esto ordeno por nombre de cancion la lista de manera rapida
        scrollRapidoPosicionPrimeraLetras=new HashMap<String,Integer>(); //primera letra y su posicion
        cancionesMasEscuchadas=new ArrayList<Integer>(); //las canciones mas escuchadas
        cancionesMasEscuchadasBuenas=new ArrayList<Integer>(); //las canciones mas escuchadas
        cancionesMasEscuchadasApoyo=new ArrayList<Integer>(); //las 25 temp, para borrar de la bbdd las canciones que ya no existen
        cancionesMisPreferidas= new ArrayList<Integer>(); //las canciones favoritas del usuario
        cancionesMisPreferidasApoyo= new ArrayList<Integer>(); //lista apoyo, las que ddevuelve la bbdd
        idCancionesEnOrden=new ArrayList<Integer>(); // las id en orden con los numeros de las posiciones desordenadas
        tamano=0;
        totalFotos=0;
        totalVideos=0;
        pathsVideos=new ArrayList<String>();
        nombresVideos=new ArrayList<String>();
        tiempoVideos=new ArrayList<String>();
        fechaVideos=new ArrayList<Long>();
        pathsVideosApoyo=new ArrayList<String>();
        nombresVideosApoyo=new ArrayList<String>();
        tiempoVideosApoyo=new ArrayList<String>();
        fechaVideosApoyo=new ArrayList<Long>();
        pathsImagenes=new ArrayList<String>();
        pathsImagenesRecortada=new ArrayList<String>();
        idImagenesThumbnails=new ArrayList<Integer>();
        carpetaImagen=new ArrayList<String>();
        carpetaImagenRecortada=new ArrayList<String>();
        listaConTamanosDeCarpetas=new ArrayList<Integer>();
        carpetaImagenOrdenada=new ArrayList<String>();
        fechaImagen=new ArrayList<Long>();
        fechaImagenApoyo=new ArrayList<Long>();
        pathsImagenesOrdenadas=new ArrayList<String>();
        idImagenesThumbnailsOrdenadas=new ArrayList<Integer>();

        adaptadorBBDD = new AdaptadorBBDD(context);
        
        cargar= (CargarDatos) new CargarDatos().execute();
    }

    /**
     * Carga las canciones de la SD card
     */

    private void getMusicaSDCard()
    {
        if(!nombreCancionLista.isEmpty())
         nombreCancionLista.clear();
        if(!pathCompletoLista.isEmpty())
         pathCompletoLista.clear();
        if(!albumNombreLista.isEmpty())
         albumNombreLista.clear();
        if(!artistaNombreLista.isEmpty())
         artistaNombreLista.clear();
        if(!albumIDLista.isEmpty())
         albumIDLista.clear();
        if(!anoLista.isEmpty())
         anoLista.clear();
        if(!autorCancionLista.isEmpty())
         autorCancionLista.clear();
        if(!_ID.isEmpty())
        	_ID.clear();

        final String[] projection = { MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.COMPOSER,
                MediaStore.Audio.Media._ID};

        final Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Only rows flagged as music are read.
        final String selection = MediaStore.Audio.AudioColumns.IS_MUSIC + " != '0'";
        

        Cursor cursor = context.getContentResolver().query(allsongsuri, projection,selection , null, null);

        if(cursor != null){
            if(cursor.moveToFirst()){
                do{
                    nombreCancionLista.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                    pathCompletoLista .add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                    albumNombreLista .add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                    String artista= cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    // A missing or empty artist becomes "Unknown", so artistaNombreLista never
                    // holds null.
                    if(artista==null || artista.equals(""))
                        artista="Unknown";
                    artistaNombreLista.add(artista);
                    albumIDLista .add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                    anoLista .add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.YEAR)));
                    autorCancionLista .add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.COMPOSER)));
                    _ID.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                    // tamano counts the rows read. It is reset in the constructor, not here. The
                    // loop stops early when runMusica turns false, and the eight lists still share
                    // one index per song.
                    tamano++;
                }while(cursor.moveToNext() && runMusica==true);
            }
        }
        
        if (cursor!=null)
        cursor.close();
    }

    /**
     * Busca los videos del dispositivo
     */
    public void getVideosDispositivo()
    {
         if(!pathsVideos.isEmpty())
          pathsVideos.clear();
         if(!nombresVideos.isEmpty())
          nombresVideos.clear();
         if(!tiempoVideos.isEmpty())
          tiempoVideos.clear();
         totalVideos=0;

         Cursor cursor=null;
         String dataColumn = MediaStore.Video.Media.DATA;
         String displayNameColum=MediaStore.Video.Media.TITLE;
         String displayTimeColum=MediaStore.Video.Media.DURATION;
         String dataFecha=MediaStore.Video.Media.DATE_MODIFIED;

         String[] projection = { dataColumn, displayNameColum, displayTimeColum, dataFecha };

         try{
             cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                     , projection
                     , null
                     , null
                     , null);

             if(cursor!=null){
                 if(cursor.moveToFirst()){
                     do{
                         String path = cursor.getString(cursor.getColumnIndex(dataColumn));
                         String nombreVideo = cursor.getString(cursor.getColumnIndex(displayNameColum));
                         String tiempo = cursor.getString(cursor.getColumnIndex(displayTimeColum));
                         long fechas=cursor.getLong(cursor.getColumnIndex(dataFecha));

                         // Rows with a duration of "0", or none, are skipped and never counted
                         // in totalVideos.
                         if(tiempo != null && tiempo.equals("0")==false){
                         pathsVideos.add(path);
                         nombresVideos.add(nombreVideo);
                         tiempoVideos.add(deMsAHora(tiempo));
                         fechaVideos.add(fechas);
                         // Each date is kept twice: fechaVideos is sorted in ordenarVideos, while
                         // fechaVideosApoyo stays in row order so each sorted date can be traced
                         // back to its row.
                         fechaVideosApoyo.add(fechas);
                         totalVideos++;
                         }

                     }while(cursor.moveToNext() && runVideos==true);
                 }
             }

             }catch(Exception e){
                 e.printStackTrace();
             }finally{
        	   if (cursor!=null)
         	    cursor.close();
             }

    }

    private void ordenarVideos()
    {
        if(!pathsVideosApoyo.isEmpty())
            pathsVideosApoyo.clear();
        if(!nombresVideosApoyo.isEmpty())
            nombresVideosApoyo.clear();
        if(!tiempoVideosApoyo.isEmpty())
            tiempoVideosApoyo.clear();

        int tamano=totalVideos;

        Collections.sort(fechaVideos);

        // Walks the ascending dates from newest to oldest and finds the original row of each date,
        // so the Apoyo lists end up newest first. A matched slot is overwritten with -250 so that
        // equal timestamps map to distinct rows, which relies on no real date being -250. Example:
        // dates [5, 9, 5] sort to [5, 5, 9] and pick rows 1, 2, 0. The cost is quadratic in the
        // number of videos.
        for(int x=tamano-1;x>=0;x--){
            int y=tamano-1;
            while(y>=0){
                if(fechaVideos.get(x).longValue()==fechaVideosApoyo.get(y).longValue()){
                    fechaVideosApoyo.set(y,-250L);
                    pathsVideosApoyo.add(pathsVideos.get(y));
                    nombresVideosApoyo.add(nombresVideos.get(y));
                    tiempoVideosApoyo.add(tiempoVideos.get(y));
                    break;
                }
                y--;
            }
        }

    }



    /**
     * Busca todas las imagenes del device
     */
    public void getImagenesDispositivo(){
        if(!pathsImagenes.isEmpty())
         pathsImagenes.clear();
        if(!idImagenesThumbnails.isEmpty())
         idImagenesThumbnails.clear();
        if(!carpetaImagen.isEmpty())
         carpetaImagen.clear();
        if(!fechaImagen.isEmpty())
         fechaImagen.clear();
        if(!fechaImagenApoyo.isEmpty())
         fechaImagenApoyo.clear();

        Cursor cursor=null;
        String dataColumn = MediaStore.Images.Media.DATA;
        String folder=MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
        String dataFecha=MediaStore.Images.Media.DATE_ADDED;

        String[] projection = { dataColumn, folder, MediaStore.Images.Media._ID, dataFecha };
        try{
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    , projection
                    , null
                    , null
                    , null);

         int image_column_index = cursor.getColumnIndex(MediaStore.Images.Media._ID);

            if(cursor!=null){
                if(cursor.moveToFirst()){
                    do{
                        String path = cursor.getString(cursor.getColumnIndex(dataColumn));
                        int idThumbail = cursor.getInt(image_column_index);
                        String carpeta = cursor.getString(cursor.getColumnIndex(folder));
                        long fecha = cursor.getLong(cursor.getColumnIndex(dataFecha));
                        pathsImagenes.add(path);
                        idImagenesThumbnails.add(idThumbail);
                        carpetaImagen.add(carpeta);
                        fechaImagen.add(fecha);
                        // fechaImagen is sorted later, while fechaImagenApoyo keeps row order so
                        // ordenarFechasFotos can find the row of each date.
                        fechaImagenApoyo.add(fecha);
                        // totalFotos, like tamano, is reset only in the constructor. It sets the
                        // bound of the date sort loops.
                        totalFotos++;
                    }while(cursor.moveToNext() && runImagenes==true);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
        	    if (cursor!=null)
        	    cursor.close();
                 
        }
    }

    /**
     * Ordena las imagenes por fecha
     */
    private void ordenarFechasFotos()
    {
        if(!pathsImagenesOrdenadas.isEmpty())
            pathsImagenesOrdenadas.clear();
        if(!idImagenesThumbnailsOrdenadas.isEmpty())
            idImagenesThumbnailsOrdenadas.clear();
        if(!carpetaImagenOrdenada.isEmpty())
            carpetaImagenOrdenada.clear();

        int tamano=totalFotos;

        Collections.sort(fechaImagen); //ordeno de menor a mayor

        // Same newest-first pairing as ordenarVideos, applied to photos. Photos with the same
        // DATE_ADDED are told apart by the -250 mark.
        for(int x=tamano-1;x>=0;x--){
            int y=tamano-1;
            while(y>=0){
                if(fechaImagen.get(x).longValue()==fechaImagenApoyo.get(y).longValue()){
                    fechaImagenApoyo.set(y,-250L); // marco la fecha como usada
                    pathsImagenesOrdenadas.add(pathsImagenes.get(y));
                    idImagenesThumbnailsOrdenadas.add(idImagenesThumbnails.get(y));
                    carpetaImagenOrdenada.add(carpetaImagen.get(y));
                    break;
                }
                y--;
            }
        }

    }

  /**
     * Convertir los milis a horas, minutos y segundos. matematica
     */
    private String deMsAHora(String msString){

    	
    	final int ms;
    	
    	// A null duration counts as 0 and yields "0:00". A non-numeric string, or one above
    	// Integer.MAX_VALUE, makes Integer.valueOf throw NumberFormatException.
    	if (msString!=null)
    	ms=Integer.valueOf(msString);
    	else 
    	ms=0;

        int hora; //horas
        int restoHora; //restohora

        int minutos; //minutos
        int segundo;  //segundo

        String tiempo="";

        // Integer division splits the milliseconds into parts. Example: 3725000 ms gives hora 1,
        // restoHora 125000, minutos 2 and segundo 5, so "1:02:05". 65000 ms gives "1:05".
        hora=ms/3600000;
        restoHora=ms%3600000; // saco el resto del modulo
        minutos=restoHora/(1000*60); // divido para 1000*60(segundos*minutos) ya que devuelve milisegundos, donde 1 seg=1000
        segundo=restoHora%(1000*60)/1000; // segundos pasandolo a milis
        String minutos1;
        // Minutes are zero-padded only when an hour part comes before them. Seconds are always
        // padded to two digits.
        if(hora>0){
            tiempo=hora+":";
            if(minutos<10){
                minutos1="0"+minutos;
            }else{
                minutos1=""+minutos;
            }
        }else{
            minutos1=""+minutos;
        }

        String segundos1="";

        if(segundo<10){
            segundos1="0"+segundo;
        }else{
            segundos1=""+segundo;
        }

        tiempo=tiempo+minutos1+":"+segundos1;

        return tiempo;
    }

    /**
     * Crear lista de carpetas con nombre de imagenes diferentes
     * Crea una lista que solo tiene las carpetas con nombres diferentes no repetidos
     */
    private void setListaCarpetas()
    {
        if(!carpetaImagenRecortada.isEmpty())
            carpetaImagenRecortada.clear();

        carpetaImagenRecortada.addAll(carpetaImagenOrdenada);
        // A HashSet drops duplicates but loses order, hence the sort afterwards. Nulls are removed
        // before the sort because Collections.sort throws NullPointerException on a null element.
        HashSet<String> hs=new HashSet<String>();
        hs.addAll(carpetaImagenRecortada);
        carpetaImagenRecortada.clear();
        carpetaImagenRecortada.addAll(hs);
        //elimino los posibles null
        carpetaImagenRecortada.removeAll(Collections.singleton(null));
        Collections.sort(carpetaImagenRecortada); //ordeno de menor a mayor
        tamanoCarpetaImagenRecortada=carpetaImagenRecortada.size();
    }

    /**
     * Obtengo las direcciones actualizadas con carpeta ordenadas
     */
    private void setListaPathRecortada()
    {
        if(!pathsImagenesRecortada.isEmpty())
            pathsImagenesRecortada.clear();

        int total1=tamanoCarpetaImagenRecortada;
        int total2=totalFotos;
        // For each distinct folder, the first match in the newest-first list is kept, so each
        // folder is represented by its most recent photo. pathsImagenesRecortada lines up index by
        // index with carpetaImagenRecortada.
        for(int x=0;x<total1;x++){
            for(int y=0;y<total2;y++){
                if(getCarpetaImagenRecortada().get(x).equals(getCarpetaImagen().get(y))){
                    pathsImagenesRecortada.add(getPathsImagenes().get(y));
                    break;
                }
            }
        }

    }

    //Lista con los tamaños de cada carpeta de fotos, la altura de todas
    private void listaConTamanosDeCarpetas(){

        if(!listaConTamanosDeCarpetas.isEmpty())
            listaConTamanosDeCarpetas.clear();

        int tamanoTotalCarpetaFoto=0;
        int tamano=getCarpetaImagen().size();
        int tamanoRecortada=getCarpetaImagenRecortada().size();

        // Counts the photos in each distinct folder. listaConTamanosDeCarpetas lines up index by
        // index with carpetaImagenRecortada. Photos with a null folder never match, because equals
        // is called on the non-null side.
        for(int x=0;x<tamanoRecortada;x++){
            for (int y=0;y<tamano;y++){
                if(getCarpetaImagenRecortada().get(x).equals(getCarpetaImagen().get(y)))
                    tamanoTotalCarpetaFoto++;
            }
            listaConTamanosDeCarpetas.add(tamanoTotalCarpetaFoto);
            tamanoTotalCarpetaFoto=0;
        }
    }

    static public List<Integer> getListaConTamanosDeCarpetas(){ return listaConTamanosDeCarpetas;}

    /**
     * @return lista con los id del thumbnails de cada foto
     */
    static public List<Integer> getIdThumbnails(){ return idImagenesThumbnailsOrdenadas;}

    static public int getNumeroTotalDeFotos(){ return totalFotos;}

    /**
     * @return lista de todas las imagenes ordenadas por fecha
     */
    static public  List<String> getPathsImagenes(){ return pathsImagenesOrdenadas;}

    /**
     * @return lista de carpetas de cada imagen ordenadas por fecha
     */
    static public  List<String> getCarpetaImagen(){ return carpetaImagenOrdenada;}

    /**
     * @return lista de carpetas con fotos guardadas no las repetidas
     */
    static public List<String> getCarpetaImagenRecortada() { return  carpetaImagenRecortada;}

    /**
     * @return direciones recortas ordenadas por las carpetas a las que pertenecen
     */
    static public List<String> getPathsImagenesRecortada() { return pathsImagenesRecortada;}

    private boolean isLetra(char letra)
    {
        boolean es=false;
        final int ascii=letra;
        // Codes 65 to 122 span 'A' to 'z'. The six excluded characters sit between 'Z' and 'a',
        // which leaves only ASCII letters. Digits and accented letters return false.
        if(ascii>=65 && ascii<=122 && letra !='[' && letra !='\\' && letra !=']' &&
           letra !='^' && letra !='_' && letra !='`')
            es=true;

        return es;
    }

    /**
     * Ordena los nombres de las canciones alfabeticamente y guarda el orden de sus posiciones e ids.
     */
    private void setNombreCancionListaRecortada()
    {
        if(!nombreCancionListaRecortada.isEmpty())
            nombreCancionListaRecortada.clear();

        if(!ordenamientoCanciones.isEmpty())
            ordenamientoCanciones.clear();

        if(!idCancionesEnOrden.isEmpty())
            idCancionesEnOrden.clear();
        
        if(!_IDenOrden.isEmpty())
        	_IDenOrden.clear();

        // Keys get a lowercase first character so that "alpha" and "Beta" sort together, because
        // String ordering puts every uppercase letter before any lowercase one. Only the first
        // character is folded. Every title must be non-null and non-empty, or charAt(0) throws.
        for(int x=0;x<tamano;x++){
            String nombre;
            final char letra=getListaNombreCancion().get(x).charAt(0);
            if(isLetra(letra)){
            // The first character is also used as the regex pattern for replaceFirst. isLetra lets
            // only A-Z and a-z reach here, so the pattern never holds a metacharacter and always
            // matches at index 0.
            nombre = getListaNombreCancion().get(x).replaceFirst(String.valueOf(getListaNombreCancion().get(x).charAt(0))
                    ,String.valueOf(getListaNombreCancion().get(x).toLowerCase().charAt(0)));
            }else{
               nombre = getListaNombreCancion().get(x);
            }

            // Titles that end up with the same key collapse into one entry, and the later original
            // index wins, so tamanoListaRecortada can be smaller than tamano. Example: titles
            // "beta", "Alpha", "alpha" give keys beta->0 and alpha->2, so the sorted list becomes
            // "Alpha", "Beta" and idCancionesEnOrden becomes [2, 0].
            ordenamientoCanciones.put(nombre,x);

        }

         tamanoListaRecortada=0;
         Iterator<String> it = ordenamientoCanciones.keySet().iterator();

         while(it.hasNext()) {
             String clave = it.next();

             String nombreCancion="";
             final char letra=clave.charAt(0);

             if(isLetra(letra)){
                 // Restores an uppercase first letter for display. The TreeMap order was already
                 // fixed by the lowercase key.
                 nombreCancion = clave.replaceFirst(String.valueOf(clave.charAt(0)),String.valueOf(clave.toUpperCase().charAt(0)));
             }else{
                 nombreCancion=clave;
             }
             nombreCancionListaRecortada.add(nombreCancion);
             tamanoListaRecortada++;
             final int valor=ordenamientoCanciones.get(clave); //Coge el valor desordenascion para poder aplicarlo a idCancionesEnOrden, y luego posteriormente para cargar las canciones
             idCancionesEnOrden.add(valor);
             // For each sorted position, _IDenOrden holds the MediaStore _ID of the chosen row.
             // Both database lists are matched against this key.
             _IDenOrden.add(_ID.get(valor));
         }

    }

    static private void setArtistasOrdenados()
    {
        if(!artistasOrdenados.isEmpty())
            artistasOrdenados.clear();

        for(int y=0;y<tamanoListaRecortada;y++){
            for(int x=0;x<tamano;x++){
                // Takes the artist of the original row that sorted position y comes from. This keeps
                // artistasOrdenados aligned index by index with nombreCancionListaRecortada.
                if(x == idCancionesEnOrden.get(y)){
                    artistasOrdenados.add(getListaArtistaNombre().get(x));
                    break;
                }
            }
            
        }

    }
    
    static public List<String> getArtistasOrdenados()
    {
        return artistasOrdenados;
    }
    
    static public List<String> get_IDenOrden()
    {
    	return _IDenOrden;
    }

    /**
     * @return lista original cancion
     */
    static public List<String> getListaNombreCancion(){ return nombreCancionLista;}

    /**
     * @return array con el orden de las id
     */
    static public List<Integer> getIdeCancionesEnOrden()
    {
        return idCancionesEnOrden;
    }

    /**
     * @return tamaño original
     */
    static public int getTamanoLista(){ return tamano;}

    /**
     * @return tamaño de la lista recortada
     */
    static public int getTamanoListaRecortada() { return tamanoListaRecortada;}

    /**
     * @return lista con los nombres de las canciones recortada
     */
    static public List<String> getListaNombreCancionRecortada(){
        return nombreCancionListaRecortada;
    }

    /**
     * @return lista con los path completos
     */
    static public List<String> getListaPathCompleto(){ return pathCompletoLista;}

    /**
     * @return lista con los nombres de los albums
     */
    static public List<String> getListaAlbumNombre(){ return albumNombreLista;}

    /**
     * @return lista con los nombres de los albums sin repetir
     */
    static public List<String> getListaAlbumNombreSinRepetir() { return albumNombreListaRecortada;}

    /**
     * @return array de las 25 canciones mas escuchadas vs base de datos
     */
    static public List<Integer> getCancinesMasEscuchadas()
    {

        if(!cancionesMasEscuchadas.isEmpty())
            cancionesMasEscuchadas.clear();

        if(!cancionesMasEscuchadasApoyo.isEmpty())
            cancionesMasEscuchadasApoyo.clear();

        if(!cancionesMasEscuchadasBuenas.isEmpty())
            cancionesMasEscuchadasBuenas.clear();

        cancionesMasEscuchadasApoyo.addAll(adaptadorBBDD.get25CancionesMasEscuchadas());

        final int tamanoArray=getIdeCancionesEnOrden().size();
        final int tamanoArray25=cancionesMasEscuchadasApoyo.size();

        // Every stored id is searched for in _IDenOrden. contador reaches tamanoArray only when no
        // current song has that id, and only then is the row deleted from the database. With an
        // empty library the inner loop never runs and nothing is deleted.
        for(int y=0;y<tamanoArray25;y++){
            int contador=0;
            for(int x=0;x<tamanoArray;x++ ){

                final int numero1=cancionesMasEscuchadasApoyo.get(y);
                final int numero2=Integer.valueOf(get_IDenOrden().get(x));
            	
                if (numero1==numero2){
                    cancionesMasEscuchadas.add(cancionesMasEscuchadasApoyo.get(y));
                    break;
                }else{
                    contador++;
                    if(contador==tamanoArray){
                        adaptadorBBDD.eliminarCampo25CancionesMasEscuchadas(cancionesMasEscuchadasApoyo.get(y));
                    }
                }
            }
        }
        
        final int tamano=cancionesMasEscuchadas.size();

        // Translates each remaining MediaStore id into its original row index through
        // idCancionesEnOrden, the same mapping getCancinesMisPreferidas uses.
        for(int p=0;p<tamano;p++){
        	for(int z=0;z<tamanoListaRecortada;z++){ // le aplico el mismo sistema que las preferidas
        	  
        	final int numerito=Integer.valueOf(_IDenOrden.get(z));
        	  
        	// get(p) returns an Integer and numerito is an int, so == unboxes and compares values.
        	// If both sides were Integer, it would compare references.
        	if(cancionesMasEscuchadas.get(p)==numerito){
        		cancionesMasEscuchadasBuenas.add(idCancionesEnOrden.get(z));
        		break;
        	}
        	}
        }

        // The returned list is the shared static instance, and it is cleared and refilled on the
        // next call.
        return cancionesMasEscuchadasBuenas;
    }

    /**
     * Favourite ids that match no current song are skipped here but not deleted from the database.
     * The result holds original row indexes in the order the database returned the ids.
     */
    static public List<Integer> getCancinesMisPreferidas()
    {

        if(!cancionesMisPreferidas.isEmpty())
            cancionesMisPreferidas.clear();

        if(!cancionesMisPreferidasApoyo.isEmpty())
            cancionesMisPreferidasApoyo.clear();


            cancionesMisPreferidasApoyo.addAll(adaptadorBBDD.getMisPreferidas());
            final int tamano=cancionesMisPreferidasApoyo.size();

            for(int x=0;x<tamano;x++){
                for(int y=0;y<tamanoListaRecortada;y++){
                	
                	// valor must stay an int. Comparing it with the Integer from the list then
                	// unboxes and compares values, where Integer == Integer would compare
                	// references.
                	final int valor=Integer.valueOf(_IDenOrden.get(y));
                	
                	if(cancionesMisPreferidasApoyo.get(x)==valor){ // de esta manera me aseguro que la listaCompleta sea igual a esta
                        cancionesMisPreferidas.add(idCancionesEnOrden.get(y));
                        break;
                    }

                }
            }

        return cancionesMisPreferidas;
    }

    private void setListaAlbumNombreSinRepetir()
    {
        if(!albumNombreListaRecortada.isEmpty())
            albumNombreListaRecortada.clear();

        albumNombreListaRecortada.addAll(albumNombreLista);
        HashSet<String> hs=new HashSet<String>();
        hs.addAll(albumNombreListaRecortada);
        albumNombreListaRecortada.clear();
        albumNombreListaRecortada.addAll(hs);
        albumNombreListaRecortada.removeAll(Collections.singleton(null));
        Collections.sort(albumNombreListaRecortada); //ordeno de menor a mayor
        tamanoAlbumRecortado=albumNombreListaRecortada.size();
        
    }

    /**
     * setone los artistas no repetidos en orden de los album no repetidos
     */
    private void setArtistasDeAlbumsSinRepetir()
    {
        if(!artistasDeAlbumsSinRepetir.isEmpty())
            artistasDeAlbumsSinRepetir.clear();

        final int tamanoListaAlbumSinRepetir=tamanoAlbumRecortado;
        final int tamanoListaAlbum=tamano;

        for(int x=0;x<tamanoListaAlbumSinRepetir;x++){
            for(int y=0;y<tamanoListaAlbum;y++){
                // The artist of the first row carrying each distinct album, in sorted album order.
                // This needs tamanoAlbumRecortado from setListaAlbumNombreSinRepetir.
                if(getListaAlbumNombreSinRepetir().get(x).equals(getListaAlbumNombre().get(y))){
                    artistasDeAlbumsSinRepetir.add(getListaArtistaNombre().get(y));
                    break;
                }
            }
        }

    }

    /**
     * @return lista de los artistas de cada album sin repetir
     */
    static public List<String> getArtistasDeAlbumsSinRepetir(){ return artistasDeAlbumsSinRepetir;}

    /**
     * @return lista de los artistas organizada de la misma forma que la lista de alubms
     */
    static public List<String> getListaArtistaNombre(){ return artistaNombreLista;}

    /**
     * @return lista de los artistas organizada por nombre no repetido
     */
    static public List<String> getListaArtistaNombreSinRepetir() { return artistaNombreListaRecortada;}

    /**
     * @return lista de los album id
     */
    static public List<String> getAlbumIdLista(){ return albumIDLista;}

    /**
     * @return album id sin repeticion
     */
    static public List<String> getAlbumIdListaRecortada() { return albumIdListaRecortada;}

    private void setAlbumIdListaRecortada()
    {

        if(albumIdListaRecortada.isEmpty())
            albumIdListaRecortada.clear();

        // creandoListaNulos stays true while album ids are being added, and isCaratulaNulos
        // reports it.
        creandoListaNulos=true;
        final int totalAlbumSinRepetir=tamanoAlbumRecortado;
        final int totalAlbums=tamano;

        for(int x=0;x<totalAlbumSinRepetir;x++){
            for(int y=0;y<totalAlbums;y++){
                // The id of the first row carrying each distinct album name, so the list follows
                // the sorted order of albumNombreListaRecortada.
                if(albumNombreListaRecortada.get(x).equals(albumNombreLista.get(y))){
                    albumIdListaRecortada.add(albumIDLista.get(y));
                    break;
                }
            }
        }
        creandoListaNulos=false;
    }

    private void setListaArtistaNombreSinRepetir()
    {
        if(!artistaNombreListaRecortada.isEmpty())
            artistaNombreListaRecortada.clear();

        artistaNombreListaRecortada.addAll(artistaNombreLista);
        HashSet<String> hs=new HashSet<String>();
        hs.addAll(artistaNombreListaRecortada);
        artistaNombreListaRecortada.clear();
        artistaNombreListaRecortada.addAll(hs);
        artistaNombreListaRecortada.removeAll(Collections.singleton(null));
        Collections.sort(artistaNombreListaRecortada); //ordeno de menor a mayor
    }
    public boolean isCaratulaNulos(){ return creandoListaNulos;}

    /**
     * @return lista de los años
     */
    static public List<String> getListaAno(){ return anoLista;}

    /**
     * @return lista de los años sin repetir
     */
    static public List<String> getListaAnoSinRepetir() { return anoListaRecortada;}

    private void setListaAnoSinRepetir()
    {
        if(!anoListaRecortada.isEmpty())
            anoListaRecortada.clear();

        anoListaRecortada.addAll(anoLista);
        HashSet<String> hs=new HashSet<String>();
        hs.addAll(anoListaRecortada);
        anoListaRecortada.clear();
        anoListaRecortada.addAll(hs);
        anoListaRecortada.removeAll(Collections.singleton(null));
        Collections.sort(anoListaRecortada); //ordeno de menor a mayor
        tamanoListaAnoSinRepetir=anoListaRecortada.size();
    }
    /**
     * @return tamaño lista del ano sin repetir
     */
    static public int getTamanoListaAnoSinRepetir() { return tamanoListaAnoSinRepetir;}


    /**
     * @return lista de autores
     */
    static public List<String> getListaAutor() {return  autorCancionLista;}

    /**
     * @return lista de autores sin repetir
     */
    static public List<String> getListaAutorSinRepetir() { return autorCancionListaRecortada;}

    /**
     * @return tamaño de la lista de autores sin repetir
     */
    static public int getTamanoListaAutorSinRepetir() { return tamanoListaAutorSinRepetir;}

    private void setListaAutorSinRepetir()
    {

        if(!autorCancionListaRecortada.isEmpty())
            autorCancionListaRecortada.clear();

        autorCancionListaRecortada.addAll(autorCancionLista);
        HashSet<String> hs=new HashSet<String>();
        hs.addAll(autorCancionListaRecortada);
        autorCancionListaRecortada.clear();
        autorCancionListaRecortada.addAll(hs);
        autorCancionListaRecortada.removeAll(Collections.singleton(null));
        Collections.sort(autorCancionListaRecortada); //ordeno de menor a mayor
        tamanoListaAutorSinRepetir=autorCancionListaRecortada.size();

    }

    /**
     * Guarda la primera letra de cada grupo de canciones ordenadas y la posicion donde empieza
     */

    private void setSrollRapidoPrimerasLetras()
    {
        if(!scrollRapidoPrimerasLetras.isEmpty())
         scrollRapidoPrimerasLetras.clear();
        if(!scrollRapidoPosicionPrimeraLetras.isEmpty())
            scrollRapidoPosicionPrimeraLetras.clear();
        String primeraLetra="";
            for(int x=0;x<tamanoListaRecortada;x++){
                // The list is sorted, so each first character forms one contiguous run, and only
                // the start of each run is recorded. Example: "Abc", "Azz", "Bee" give letters [A,
                // B] with A->0 and B->2.
                if(!primeraLetra.equals(String.valueOf(nombreCancionListaRecortada.get(x).charAt(0)))){
                    primeraLetra=String.valueOf(nombreCancionListaRecortada.get(x).charAt(0));
                    scrollRapidoPrimerasLetras.add(String.valueOf(nombreCancionListaRecortada.get(x).charAt(0)));
                    scrollRapidoPosicionPrimeraLetras.put(primeraLetra,x);
                }
           }

    }
    static public List<String> getScrollRapidoPrimerasLetras()
    {
        return scrollRapidoPrimerasLetras;
    }
    static public int getScrollRapidoPosicionPrimerasLetras(String letra)
    {
        // Unboxing throws NullPointerException for a letter that is not a key, so letra must come
        // from getScrollRapidoPrimerasLetras.
        return scrollRapidoPosicionPrimeraLetras.get(letra);
    }

    static public int getPosicionLetraEnArrayScrollRapidoLetras(String letra)
    {
        // Returns 0 when the letter is absent, which is the same answer as for the first letter.
        int numero=0;
        for(int x=0;x<scrollRapidoPrimerasLetras.size();x++){
            if(letra.equals(scrollRapidoPrimerasLetras.get(x))){
                numero=x;
                break;
            }

        }
        return numero;
    }

    static public List<String> getTiempoVideos() { return tiempoVideosApoyo;}

    static public List<String> getNombreVideos() { return nombresVideosApoyo;}

    static public int getTotalVideos()   {return totalVideos;}

    static public List<String> getPathsVideos(){ return pathsVideosApoyo;}

    static public int numeroTotalDeVideos() {return totalVideos;}
	
	/**
	 * Runs the music, photo and video loads one after another on a background thread.
	 */
	public class CargarDatos extends AsyncTask<String, String, String> { 

        @Override
        protected void onPreExecute() {
        	runMusica=true;
            runImagenes=true;
            runVideos=true;
        }
      
        @Override
        protected String doInBackground(String... args) {
            //modifico  las variables recortadas con valores y tamaños
            getMusicaSDCard();
            // The order below matters. The sorted song list feeds the scroll index and
            // artistasOrdenados. The album dedupe sets tamanoAlbumRecortado for the two album
            // steps after it. Photos are sorted by date before the folders, cover paths and counts
            // are built.
            setNombreCancionListaRecortada();
            setSrollRapidoPrimerasLetras();
            setListaArtistaNombreSinRepetir();
            setListaAnoSinRepetir();
            setListaAutorSinRepetir();
            setListaAlbumNombreSinRepetir();
            setArtistasDeAlbumsSinRepetir();
            setAlbumIdListaRecortada();
            setArtistasOrdenados();
            // Each run flag turns false only after its phase ends or the load is cancelled.
            // getRunMusica, getRunImagenes and getRunVideos expose these flags.
            runMusica=false;

            getImagenesDispositivo();
            ordenarFechasFotos();
            setListaCarpetas();
            setListaPathRecortada();
            listaConTamanosDeCarpetas();
            runImagenes=false;
            getVideosDispositivo();
            ordenarVideos();
            runVideos=false;

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String args) {
        	if (muestraCargandoDatos==true){
        	muestraCargandoDatos=false;
        	}
        }

        @Override
        protected void onCancelled() {
            // AsyncTask calls onCancelled instead of onPostExecute after cancel, so the flags read
            // false whether or not the load finished.
            runMusica=false;
            runImagenes=false;
            runVideos=false;
        }
        
    }
	
	public static void cancelarCargaMultimedia()
    {
        runImagenes=false;
        runVideos=false;
        runMusica=false;
        // cancel(false) does not interrupt the thread. The cleared flags end the cursor loops at
        // the next row, which leaves the lists partly filled but still parallel. cargar is set
        // only by the constructor, so a Multimedia must have been built before this is called.
        cargar.cancel(false); //cancelo la carga de los archivos
    }

    public static void establecerATrueCargas()
    {
        runImagenes=true;
        runVideos=true;
        runMusica=true;
    }

    public static boolean getRunImagenes()
    {
        return runImagenes;
    }

    public static boolean getRunVideos()
    {
        return runVideos;
    }
    public static boolean getRunMusica()
    {
        return runMusica;
    }
}
