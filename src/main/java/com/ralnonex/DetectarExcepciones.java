/*
 * Last-resort handler for uncaught exceptions. It clears the notification, calls
 * establecerTiempo(1) on a new TemporizadorLuz and opens ActivityErrores with the stack trace in
 * the "tracer" extra. It then stops Reproductor and kills its own process.
 */
package com.ralnonex;

import android.content.Context;
import android.content.Intent;

import com.caldenor.TemporizadorLuz;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class DetectarExcepciones implements Thread.UncaughtExceptionHandler {
	private final Context myContext; 

	public DetectarExcepciones(Context contexto) {
		myContext = contexto;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		PantallaPrincipal.eliminarNotificacion();		
		new TemporizadorLuz(myContext).establecerTiempo(1);
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		exception.printStackTrace(printWriter);
		
		Intent intent = new Intent(myContext, ActivityErrores.class);
		intent.putExtra("tracer", result.toString());
		myContext.startActivity(intent);
		
		Intent i = new Intent();
		i.setClassName("com.ralnonex", "com.ralnonex.Reproductor");
		myContext.stopService(i);
		// The error activity is requested before this kill, so the report is handed off first.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
