package com.ralnonex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

/**
 * Muestra el informe de un error no capturado (extra "tracer" de DetectarExcepciones) y lo
 * guarda en la tarjeta, en iDrod/errores.txt.
 */
public class ActivityErrores extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reporte_errores);

		String informe = getIntent().getStringExtra("tracer");
		((TextView) findViewById(R.id.textView1)).setText(informe);

		new File(Environment.getExternalStorageDirectory(), "iDrod").mkdirs();
		ChecksDispositivo.crearDocumentoErrorEnSD(this, "errores.txt", informe);
	}
}
