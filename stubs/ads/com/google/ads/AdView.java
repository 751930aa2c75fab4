// Stand-in for the old ad SDK's banner view: the ad service is not rebuilt here. It shows a plain
// banner-sized placeholder and answers loadAd as a served banner does, with onReceiveAd on the
// main thread.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;
	private boolean cargado = false;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				cargado = true;
				setBackgroundColor(Color.LTGRAY);
				requestLayout();
				if (listener != null)
					listener.onReceiveAd(AdView.this);
			}
		});
	}

	public void destroy() {
		listener = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), cargado ? Math.round(AdSize.BANNER.getHeight() * density) : 0);
	}
}
