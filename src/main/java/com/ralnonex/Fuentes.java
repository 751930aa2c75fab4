/*
 * Loads fonts/myriadpro.otf from the assets once per instance, and getTf returns that same
 * Typeface.
 */
package com.ralnonex;

import android.content.Context;
import android.graphics.Typeface;

public class Fuentes {
	private Typeface tf;
	
	public Fuentes(Context contex){
		tf = Typeface.createFromAsset(contex.getAssets(), "fonts/myriadpro.otf");
	}
	
	public Typeface getTf(){
		return this.tf;
	}
}
