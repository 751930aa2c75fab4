package com.caldenor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

/**
 * Keeps the app's screen-off timeout in the preferences file "tiempoDefinido", under a key of the
 * same name. It writes that timeout to the system SCREEN_OFF_TIMEOUT setting, which needs
 * permission to write system settings.
 */
public class TemporizadorLuz
{
	private Context contexto;
	private SharedPreferences temporizadorDefinidoApp;
	private static final String TIEMPO_DEFINIDO = "tiempoDefinido";
	
	
	private int temporizadorDefinidoAndroid = 0;
	private int tiempoPreestablecidoUsuario = 0;
	
	/**Indice del temporizador y valor de tiempo en ms*/
	private static final int DIEZ_SEGUNDOS = 10000;
	private static final int TREINTA_SEGUNDOS = 30000;
	private static final int SESENTA_SEGUNDOS = 60000;
	private static final int TIEMPO_INDEFINIDO = 3600000;
	
	
	private int indice = 0;
	private int tiempo = 0;
	
		
	/**
	 * The system timeout is read before anything here writes it, so getTiempoPreestablecidoUsuario
	 * returns the value in place before the app changed it.
	 */
	public TemporizadorLuz (Context contexto)
	{
		this.contexto = contexto;
		
	   /**Tiempo antes de usar la app*/
		tiempoPreestablecidoUsuario = getTemporizadorAndroid();

		/**Obtener el tiempo definido por la app para mostrar la imagen correspondiente*/
		temporizadorDefinidoApp = contexto.getSharedPreferences(TIEMPO_DEFINIDO, Context.MODE_PRIVATE);
		tiempo = temporizadorDefinidoApp.getInt(TIEMPO_DEFINIDO, TREINTA_SEGUNDOS); 
	
		
		// Applies the stored time, then maps it to an index from 0 to 3 and applies that index. A
		// stored value other than the four known times maps to index 0, so ten seconds ends up
		// applied.
		setTiempoLuzPantalla();
    	// Establecer luz pantalla en una imagen obtenida de tiempo establecido
		establecerTiempo(getImagenTiempoEstablecido(getTiempoLuzPantalla()));
    	
	}
	
	/**
	 * Index 0 to 3 selects 10 s, 30 s, 60 s or 3600000 ms (one hour). Any other index changes
	 * nothing.
	 */
	public void establecerTiempo (int imagen)
	{
	
		switch(imagen)
		{
		case 0:
		  	tiempo = DIEZ_SEGUNDOS;
		   	setTiempoLuzPantalla();
	        break;
	        
		case 1:
			tiempo = TREINTA_SEGUNDOS;
		   	setTiempoLuzPantalla();
	        break;
	        
		case 2:
			tiempo = SESENTA_SEGUNDOS;
		   	setTiempoLuzPantalla();
	        break;
	        
		case 3:
			tiempo = TIEMPO_INDEFINIDO;
		   	setTiempoLuzPantalla();
	        break;
		}
	}
	
	/**
	 * The handler binds to the calling thread's looper, so call this from the main thread. The
	 * write happens about 300 ms later, with whatever tiempo holds by then.
	 */
	public void setTiempoLuzPantalla ()
	{
	     // Crear el manejador del Thread.
		  Handler manejador = new Handler() {

			  
		     public void handleMessage(Message msg) {
				  SharedPreferences.Editor editor = temporizadorDefinidoApp.edit();
				  editor.putInt(TIEMPO_DEFINIDO,tiempo);
				  editor.commit();
				  
				  /**Evitar posibles errores de que no se este pasando un valor adecuado al temporizador*/
				  if (tiempo == 0) tiempo = TREINTA_SEGUNDOS;
				  
				  // The zero check runs after the save, so a zero is stored but 30000 is what the
				  // system gets.
				  Settings.System.putInt(contexto.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT,tiempo);
				  // Called only to refresh the index. The returned value is unused.
				  getImagenTiempoEstablecido(tiempo);
		     }
		  };
		  
		  // Declara el Thread.
		  Thread thread = new Thread (){

		        public void run() {
		                    try {
		                        Thread.sleep(300);
		                    } catch (Exception e) { }
		                     Message msg = manejador.obtainMessage();
		                     manejador.sendMessage(msg);
		         }
		  };
		  // Lanza el thread
		  thread.start();
	}
	
	private int getTiempoLuzPantalla()
	{
		return temporizadorDefinidoApp.getInt(TIEMPO_DEFINIDO, TREINTA_SEGUNDOS);
	}
	
	private int getImagenTiempoEstablecido (int tiempo)
	{
		int imagen = 0;
		
		  switch(tiempo)
	        {
	        	case DIEZ_SEGUNDOS:
	        		imagen = 0;
	        	    break;
	        	case TREINTA_SEGUNDOS:
	        		imagen = 1;
        		    break;
	        	case SESENTA_SEGUNDOS:
	        		imagen = 2;
	        	    break;
	        	case TIEMPO_INDEFINIDO:
	        		imagen = 3;
		        	break;
	        		
	        }
		
		  /**Definir el indice para poder ser usado en otras partes de la app*/
		  setIndiceTiempo(imagen);
		  return imagen;
	}
	
	private void setIndiceTiempo (int indice)
	{
		this.indice = indice;
	}
	
	public int getIndiceTiempo ()
	{
		return indice;
	}
	
	/**
	 * Writes straight to the system without storing the value, e.g. to put back
	 * getTiempoPreestablecidoUsuario.
	 */
	public void setTiempoLuzPantallaPreestablecido (int tiempo)
	{
		 Settings.System.putInt(contexto.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT,tiempo);
	}
	
	private int getTemporizadorAndroid() 
	{
		try {
			temporizadorDefinidoAndroid = Settings.System.getInt(contexto.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e) {
			/**Si no se encuentra en valor devolvemos el valor por defecto*/
			temporizadorDefinidoAndroid = TREINTA_SEGUNDOS;
			e.printStackTrace();
		}
		
		return temporizadorDefinidoAndroid;
	}
	
	public int getTiempoPreestablecidoUsuario()
	{
		return tiempoPreestablecidoUsuario;
	}
}
