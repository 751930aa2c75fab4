/*
 * Shows the cambios_en_sd layout and slides it in with animacion_in, giving the outgoing screen no
 * exit animation.
 */
package com.ralnonex;

import android.app.Activity;
import android.os.Bundle;

public class ActivityCambiosEnSD extends Activity {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.cambios_en_sd);  
        overridePendingTransition(R.anim.animacion_in,0);    
    }
}
