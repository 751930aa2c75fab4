/*
 * Static probes of the device, each reading the system fresh with no state kept between calls.
 * They cover network and Wi-Fi state, whether external storage is mounted, whether the Reproductor
 * service or the media scanner is running, and the SDK level. One method also writes a text error
 * report to the iDrod folder on external storage.
 */
package com.ralnonex;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public class ChecksDispositivo {
	/**
	 * A network that is still connecting counts as online, so true can come before traffic flows;
	 * with no active network the result is false.
	 */
	public static boolean isOnline(Context contexto) {
		ConnectivityManager cm = (ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		
		return false;
	}
	
	public static boolean existeSDCard() {
		if (android.os.Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}
	
	public static boolean isMiServicioEnEjecucion(Context context) {
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // Integer.MAX_VALUE asks for every running service, and a match needs the fully qualified
	    // class name of Reproductor, so another class with the same simple name does not count.
	    for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (Reproductor.class.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * A scan is taken as running when the media scanner URI yields a row with a non-null volume. A
	 * null cursor, an empty result or a null volume all give false, and the cursor is closed on
	 * each path that opened it.
	 */
	public static boolean isMediaScannerRunning(Context context) {
	    Cursor cursor = context.getContentResolver().query(
	        MediaStore.getMediaScannerUri(),
	        new String[] { MediaStore.MEDIA_SCANNER_VOLUME },
	        null,
	        null,
	        null);
	    if (null != cursor) {
	        if (cursor.moveToFirst()) {
	            int index   = cursor.getColumnIndex(MediaStore.MEDIA_SCANNER_VOLUME);
	            String sv    = cursor.getString(index);
	            if (null != sv) {
	            	cursor.close();
	            	return true;
	            }
	        }
	        cursor.close();
	    }
	    return false;
	}

	public static boolean isVersionIgualOSuperiorICS(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return true;
		else
			return false;
	}
	
	public static boolean isVersionIgualOSuperior8(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			return true;
		else
			return false;
	}
	
	/**
	 * Writes strErr in the platform default charset to iDrod/nombreFichero under external storage,
	 * replacing any existing file. Every exception, such as a missing iDrod folder, is swallowed,
	 * so the caller gets no sign of failure.
	 */
	public static void crearDocumentoErrorEnSD(Context context, String nombreFichero, String strErr) {
		FileOutputStream fos = null;

		try {
			String fname = Environment.getExternalStorageDirectory().toString()+
									File.separator+
									"iDrod"+
									File.separator+
									nombreFichero;
			fos = new FileOutputStream(fname);

			fos.write(strErr.getBytes());

		} 
		catch (Exception e) 
		{} 
		finally
		{
			try {
				fos.flush();
				fos.close();
			} catch(Exception e) 
			{}
		}
	}

	@SuppressWarnings("null")
	public static boolean isWifiConectado(Context contex) {
		ConnectivityManager connMgr = (ConnectivityManager) contex.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

	    // Only a connected Wi-Fi network gives true; every other case, or a device without the
	    // radio, returns false.
	    if (wifi != null && wifi.isConnected()) {
	        return true;
	    } if (mobile != null && mobile.isAvailable()) {
	    	return false;
	    }
		return false;
	}
}
