package com.ralnonex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogPersonalizado extends Dialog{
	/**
	 * Static, so shared by every instance: createDialog sets the title (empty when none is given),
	 * and setText reaches only the most recently focused dialog.
	 */
	private static String textoDicho = "";
	private static TextView texto;

	public DialogPersonalizado(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		ImageView imageView = (ImageView)findViewById(R.id.loadingImageView);
		
		//Mostrar el texto escrito.
		texto = (TextView)findViewById(R.id.texto_dialog);
		texto.setText(textoDicho);
		
		// get the Animation Object
		AnimationDrawable yourAnimation = (AnimationDrawable)imageView.getBackground();
		// start the animation!
		yourAnimation.start();
	}
	
	public static DialogPersonalizado createDialog(Context context, String title, String message) {
		DialogPersonalizado dialog;
		if(title != null && title.length() != 0){
			dialog = new DialogPersonalizado(context, R.style.CustomProgressDialog);
			textoDicho = title;
		}else{
			dialog = new DialogPersonalizado(context, R.style.CustomProgressDialog);
			textoDicho = "";
		}
		dialog.setContentView(R.layout.progress_dialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	/**
	 * Does nothing until some dialog has gained focus and set texto.
	 */
	public static void setText(String texto_publicidad) {
		if(texto != null && texto_publicidad != null){
			texto.setText("");
			texto.setText(texto_publicidad);
		}
	}
}
