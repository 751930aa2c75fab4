/*
 * Keeps small key-value records for the music player in SQLite: song play counts, favourites,
 * theme settings and an album-to-path table. Each table works as a map from its first column to
 * its second: setCampo writes by update-or-insert, and getCampo reads the second column back. The
 * list readers open and close the connection around one query, which also closes a connection a
 * caller opened with abrir.
 */
package com.ralnonex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the SQLite database "IdrodMusic" with four tables that store every value as text. abrir
 * must be called before setCampo, getCampo, the two field deletes and getNumeroFilasTablaMusica.
 * The other methods open and close the database themselves.
 */
public class AdaptadorBBDD {
    /**
     * Creates the schema on first use and hands out the connection; closing it closes db as well.
     */
    private BaseDeDatos baseDeDatos;
    /**
     * Null until abrir runs, so methods that use it without calling abrir throw
     * NullPointerException if abrir never ran.
     */
    private SQLiteDatabase db;  
    /**
     * Album is the lookup key and Path the stored value; setCampo updates a matching row instead
     * of adding a second one.
     */
    private static final String CREAR_BBDD_MUSICA= "create table Musica (Album text not null, Path text);";
    /**
     * Both the song id and its play count are stored as text, so readers parse them with
     * Integer.parseInt and sort with a cast.
     */
    private static final String CREAR_BBDD_25_MAS_ESCUCHADAS = "create table MasEscuchadas (Id text not null, NumeroReproducciones text);";
    /**
     * SQLite does not enforce the length in text(5), so longer ids are stored as given.
     */
    private static final String CREAR_BBDD_MIS_PREFERIDAS = "create table MisPreferidas (IdPreferidas text(5) not null , MismoId text(5));";
    private static final String CREAR_BBDD_TEMAS = "create table Temas (NombreTema text, ColorCursor text);";
 
    /**
     * Only builds the helper; no database file is opened or created until abrir.
     */
    public AdaptadorBBDD(Context context){
        baseDeDatos = new BaseDeDatos(context);
    }
 
    //Abre o crea la BBDD
    public AdaptadorBBDD abrir() throws SQLException{
        // The first call on a device creates the file and runs BaseDeDatos.onCreate.
        db = baseDeDatos.getWritableDatabase();
        
        return this;
    }
 
    //Cierra la BBDD
    public void cerrar(){
        // db still points at the closed connection afterwards, so methods that skip abrir fail
        // until abrir runs again.
        baseDeDatos.close();
    }
    
    /**
     * base selects the table; clavePasada goes into its first column and valorPasado into its
     * second. Example: setCampo("MasEscuchadas", "12", "3") sets NumeroReproducciones to "3" on
     * the row whose Id is "12", or inserts that row if none exists.
     */
    public void setCampo(final String base, final String clavePasada, final String valorPasado){
    	Cursor c = null;
    	
    	// A null or empty value writes nothing, so a stored value cannot be blanked here; c stays
    	// null and the close step skips it.
    	if(valorPasado != null && !valorPasado.equals("")){
	        ContentValues valores = new ContentValues();
	        
	    	if(base.equals("Musica")){
	            valores.put("Album", clavePasada);
	            valores.put("Path", valorPasado);
	            
	            c = db.rawQuery("SELECT * FROM Musica where Album = ?", new String[] {clavePasada});
	            
	            if (c.getCount() != 0) {
	                db.update("Musica", valores, "Album = ?", new String[] {clavePasada});
	            } else {
	                db.insert("Musica", "", valores);
	            }
	    	}else if(base.equals("MasEscuchadas")){
	            valores.put("Id", clavePasada);
	            valores.put("NumeroReproducciones", valorPasado);
	            
	            c = db.rawQuery("SELECT * FROM MasEscuchadas where Id = ?", new String[] {clavePasada});
	            
	            if (c.getCount() != 0) {
	                db.update("MasEscuchadas", valores, "Id = ?", new String[] {clavePasada});
	            } else {
	                db.insert("MasEscuchadas", "", valores);
	            }
	    	}else if(base.equals("MisPreferidas")){
	            valores.put("IdPreferidas", clavePasada);
	            valores.put("MismoId", valorPasado);
	            
	            c = db.rawQuery("SELECT * FROM MisPreferidas where IdPreferidas = ?", new String[] {clavePasada});
	            
	            if (c.getCount() != 0) {
	                db.update("MisPreferidas", valores, "IdPreferidas = ?", new String[] {clavePasada});
	            } else {
	                db.insert("MisPreferidas", "", valores);
	            }
	    	}else if(base.equals("Temas")){	    		
	            valores.put("NombreTema", clavePasada);
	            valores.put("ColorCursor", valorPasado);
	            
	            c = db.rawQuery("SELECT * FROM Temas where NombreTema = ?", new String[] {clavePasada});
	            
	            if (c.getCount() != 0) {
	                db.update("Temas", valores, "NombreTema = ?", new String[] {clavePasada});
	            } else {
	                db.insert("Temas", "", valores);
	            }
	    	}
    	}
    	
    	//Cerramos el cursor
        cerramosElCursor(c);
    }
    
    //Devolvemos String para saber al final si no se encontro nada
    public String getCampo(final String base, final String miClave){
        // For Musica and MasEscuchadas the loop returns the second column of the first row whose
        // key equals miClave. If the query finds no row, claveObtenida is still null and that null
        // is returned, so null means not found.
        Cursor c = null;        
    	String valorObtenido = null;
    	
    	String claveObtenida = null;
    	    	
    	if(base.equals("Musica")){
        	c = db.rawQuery("SELECT * FROM Musica where Album = ?", new String[] {miClave});
        	        	
        	if(c != null){
            	if(c.moveToFirst()){            		
            		do {
            			claveObtenida = c.getString(0);
            			
            			//La búsqueda se hará por la clave (o tag que pasemos)
            			//Si es el que estamos buscando, entonces cogemos el campo que nos indique la posicion que le pasemos
            			//para después devolver ese valor y salir
                		if(claveObtenida.equals(miClave)){
                			valorObtenido = c.getString(1);
                			//cerramos el cursor
            	            cerramosElCursor(c);
                			return valorObtenido;
                		}
            		}while (c.moveToNext());
            	}
            	
            	//cerramos el cursor
	            cerramosElCursor(c);
        	}else{
        		//cerramos el cursor
	            cerramosElCursor(c);
        		return claveObtenida;
        	}
			
        	// Reached only when no row matched; claveObtenida is null when the cursor was empty.
        	valorObtenido = claveObtenida;
    	}
    	else if(base.equals("MasEscuchadas")){
        	c = db.rawQuery("SELECT * FROM MasEscuchadas where Id = ?", new String[] {miClave});
        	
        	if(c != null){
            	if(c.moveToFirst()){            		
            		do {
            			claveObtenida = c.getString(0);
            			
            			//La búsqueda se hará por la clave (o tag que pasemos)
            			//Si es el que estamos buscando, entonces cogemos el campo que nos indique la posicion que le pasemos
            			//para después devolver ese valor y salir
                		if(claveObtenida.equals(miClave)){
                			valorObtenido = c.getString(1);
                			
                			//cerramos el cursor
            	            cerramosElCursor(c);
                			return valorObtenido;
                		}
            		}while (c.moveToNext());
            	}
            	
            	//cerramos el cursor
	            cerramosElCursor(c);
        	}else{
        		//cerramos el cursor
	            cerramosElCursor(c);
        		return claveObtenida;
        	}
			
        	valorObtenido = claveObtenida;
    	}else if(base.equals("Temas")){
        	c = db.rawQuery("SELECT * FROM Temas where NombreTema = ?", new String[] {miClave});
        	
        	if(c != null){
            	if(c.moveToFirst()){            		
        			claveObtenida = c.getString(0);
        			
        			if(claveObtenida.equals(miClave)){
        				valorObtenido = c.getString(1);
        				//cerramos el cursor
    	            	cerramosElCursor(c);
        			}else{
        				//cerramos el cursor
    	            	cerramosElCursor(c);
        				// An unmatched first row gives "" here, while an empty result gives null
        				// below.
        				valorObtenido = "";
        			}
           				
            	}else{
        			//cerramos el cursor
	            	cerramosElCursor(c);
        			valorObtenido = claveObtenida;
            	}
        	}else{
        		//cerramos el cursor
	            cerramosElCursor(c);
        		valorObtenido = "";
        	}
    	}else{
    		// An unknown table name gives "" without touching db.
    		valorObtenido = "";
    	}
    	
        return valorObtenido;
    }
    
    /**
     * Opens and closes its own connection, so it needs no prior abrir, but it leaves an earlier
     * abrir connection closed.
     */
    public List<Integer> getMisPreferidas(){
        abrir();
    	List<Integer> misPreferidas = new ArrayList<Integer>();
    	
        if(!misPreferidas.isEmpty()){
            misPreferidas.clear();
        }
        
        Cursor c = db.rawQuery("SELECT * FROM MisPreferidas", null);
        
        if(c != null){
            if(c.moveToFirst()){
                do{
                	// Column 1 is MismoId, so the list holds the stored values, not the
                	// IdPreferidas keys; each must be integer text or parseInt throws.
                	misPreferidas.add(Integer.parseInt(c.getString(1)));           	
                }while (c.moveToNext());
            }
        }
        
        //cerramos el cursor
        cerramosElCursor(c);
        
        cerrar();
        
        return misPreferidas;
    }
    
    public void eliminarCampoMisPreferidas(final String campo){    	
        // Deletes every row with that key; unlike eliminarCampoTemas, errors reach the caller.
        db.delete("MisPreferidas", "IdPreferidas = ?", new String[] {campo});
    }
    
    public void eliminarCampoTemas(final String campo){    	
    	try{
    		 // Any exception, including one from a null db, is swallowed, so a failed delete goes
    		 // unnoticed.
    		 db.delete("Temas", "NombreTema = ?", new String[] {campo});
    	}catch(Exception e){
    		
    	}
    }

    public void eliminarCaratulasVacias(){
    	abrir();
    	
    	// A null where clause removes every row of Musica.
    	db.delete("Musica", null, null);
    	
    	cerrar();
    }
    
	public int getNumeroFilasTablaMusica(){
        // The count comes back as a long from simpleQueryForLong and is cast to int.
        SQLiteStatement statement = db.compileStatement("SELECT COUNT(*) FROM Musica");
        
        int rows = (int) statement.simpleQueryForLong();
        statement.close();
		
		return rows;        
	}

	
	public List<Integer> get25CancionesMasEscuchadas(){
		abrir();
		
    	List<Integer> CancionesMasEscuchadas = new ArrayList<Integer>();
    	// Counts rows already added; the loop tests it after each add, so with 40 rows it stops
    	// once contador reaches 25, returning at most 25 ids.
    	int contador = 0;
    	
        // NumeroReproducciones is text, so it is ordered as a number: "10" sorts above "9".
        Cursor c = db.rawQuery("SELECT * FROM MasEscuchadas ORDER BY CAST(NumeroReproducciones AS INTEGER) DESC", null);
        
        if(c != null){
            if(c.moveToFirst()){
                do{
                	CancionesMasEscuchadas.add(Integer.parseInt(c.getString(0)));
                	contador++;
                }while (c.moveToNext() && contador <= 24);
            }
        }
        
      //cerramos el cursor
        cerramosElCursor(c);
        
        cerrar();
        
        return CancionesMasEscuchadas;
	}
	
	public void eliminarCampo25CancionesMasEscuchadas(final int campo){
		abrir();
    	
    	try{
    		db.delete("MasEscuchadas", "Id='" + String.valueOf(campo) + "'", null);
    	}catch(Exception e){
    		
    	}
        
        cerrar();
	}
	
	public List<String> getTodosLosTemas(){
		abrir();
		
    	List<String> todosLosTemas = new ArrayList<String>();    	
    	int contador = 0;
    	
        // Sorted by theme name in descending text order, and capped at 25 names by the same
        // counter test.
        Cursor c = db.rawQuery("SELECT * FROM Temas ORDER BY NombreTema DESC", null);
        
        if(c != null){
            if(c.moveToFirst()){
                do{
                	todosLosTemas.add(c.getString(0));
                	contador++;
                }while (c.moveToNext() && contador <= 24);
            }
        }
        
        //cerramos el cursor
        cerramosElCursor(c);
        
        cerrar();
        
        return todosLosTemas;
	}
	
	private void cerramosElCursor(final Cursor c){
	     // Readers pass their cursor here, including the null that setCampo keeps when nothing was
	     // written.
	     if(c != null){
	    	 c.close();  
	     }
	}
	
    private class BaseDeDatos extends SQLiteOpenHelper{       
        BaseDeDatos(Context context){
            super(context, "IdrodMusic", null, 1);
        }
 
        @Override
        public void onCreate(SQLiteDatabase db){
            // SQLiteOpenHelper calls this when the file is first created; a failing statement is
            // only printed, and the tables after it are not created.
            try{
                db.execSQL(CREAR_BBDD_MUSICA);
                db.execSQL(CREAR_BBDD_25_MAS_ESCUCHADAS);
                db.execSQL(CREAR_BBDD_MIS_PREFERIDAS);
                db.execSQL(CREAR_BBDD_TEMAS);
            } catch (SQLException e){
               e.printStackTrace();
            }
        }
 
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {           
            // Runs only when the version given to the constructor is higher than the one stored in
            // the file.
            db.execSQL("DROP TABLE IF EXISTS contactos");
            onCreate(db);
        }
    }
}
