/*
 * Robolectric shadow of Equalizer that answers the preset count and preset names from PREAJUSTES.
 * It also records the preset the app applies in the static preajusteEnUso field so tests can read
 * it. Parameters arrive as byte buffers in native order whose first int is the parameter id.
 */
package com.ralnonex;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Optional;

/** Parte del anfitrion: el ecualizador del dispositivo, con sus preajustes. */
@Implements(Equalizer.class)
public class SombraEqualizer extends ShadowEqualizer {
	/**
	 * The reported preset count is this length, 5, so valid preset indexes are 0 to 4.
	 */
	static final String[] PREAJUSTES = {"Normal", "Clásica", "Dance", "Pop", "Rock"};
	// identificadores de parametro de Equalizer
	private static final int NUMERO_DE_PREAJUSTES = 7;
	private static final int NOMBRE_DE_PREAJUSTE = 8;
	private static final int PREAJUSTE_EN_USO = 6;
	/** El preajuste que suena ahora en el dispositivo (-1: ninguno aplicado). */
	static volatile int preajusteEnUso = -1;

	@Implementation
	@Override
	protected int native_setParameter(int tamanoParametro, byte[] parametro, int tamanoValor, byte[] valor) {
		// Only writes of the preset in use are recorded, read as a short (Dance gives 2). The call
		// then goes on to ShadowEqualizer so its own bookkeeping still happens.
		if (ByteBuffer.wrap(parametro).order(ByteOrder.nativeOrder()).getInt(0) == PREAJUSTE_EN_USO)
			preajusteEnUso = ByteBuffer.wrap(valor).order(ByteOrder.nativeOrder()).getShort(0);
		return super.native_setParameter(tamanoParametro, parametro, tamanoValor, valor);
	}

	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parametro) {
		// duplicate() leaves the caller's buffer position and order untouched while it is read in
		// native order.
		ByteBuffer p = parametro.duplicate().order(ByteOrder.nativeOrder());
		int id = p.getInt(0);
		if (id == NUMERO_DE_PREAJUSTES)
			return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) PREAJUSTES.length)));
		// The preset index is the int at byte 4, so the buffer needs at least 8 bytes. Index 1
		// gives "Clásica", 7 ISO-8859-1 bytes (one per character) copied into 8 so the last byte
		// is 0.
		if (id == NOMBRE_DE_PREAJUSTE && p.capacity() >= 8)
			// el nombre acaba en 0, como en el dispositivo
			return Optional.of(ByteBuffer.wrap(Arrays.copyOf(PREAJUSTES[p.getInt(4)].getBytes(StandardCharsets.ISO_8859_1), PREAJUSTES[p.getInt(4)].length() + 1)));
		// Every other parameter id falls back to ShadowEqualizer's defaults.
		return super.getDefaultParameter(parametro);
	}
}
