/*
 * Fake media content provider built from a pipe-separated text catalogue. cargar must run first.
 * It resets every static table, creates an empty file on external storage for each song and video,
 * and writes single-colour PNGs for photos and album art. query picks one table by URI path suffix
 * and returns only the requested columns. openFile serves album art by album id and photos by row
 * id. State is static, so every reader sees the tables of the last cargar call, and insert, delete
 * and update change nothing.
 */
package com.ralnonex;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parte del anfitrion: la biblioteca multimedia del dispositivo (proveedor "media"), hecha a partir
 * de un catalogo de texto. Crea en la tarjeta los ficheros que nombra y responde a las URIs de
 * MediaStore que consulta la aplicacion: audio, video, imagenes, caratulas y el escaner.
 */
public class ProveedorMedios extends ContentProvider {
	static final List<Map<String, Object>> canciones = new ArrayList<>();
	static final List<Map<String, Object>> videos = new ArrayList<>();
	static final List<Map<String, Object>> fotos = new ArrayList<>();
	/** Caratula de cada album (por id de album) que tiene arte en la biblioteca. */
	static final Map<Long, File> caratulas = new HashMap<>();
	/** Duracion en milisegundos de cada fichero de audio o video. */
	static final Map<String, Integer> duraciones = new HashMap<>();
	/**
	 * Makes the media_scanner query return one row; volatile so a change on one thread is seen by
	 * another, and reset to false by cargar.
	 */
	static volatile boolean escaneando = false;

	/** Lee el catalogo y crea sus ficheros bajo la tarjeta. */
	static void cargar(InputStream catalogo) throws IOException {
		canciones.clear(); videos.clear(); fotos.clear(); caratulas.clear(); duraciones.clear();
		escaneando = false;
		File tarjeta = Environment.getExternalStorageDirectory();
		// Album name to id, numbered from 1 in order of first appearance: the first album gets 1,
		// the next new one 2.
		Map<String, Long> albumes = new LinkedHashMap<>();
		BufferedReader lector = new BufferedReader(new InputStreamReader(catalogo, StandardCharsets.UTF_8));
		// The id grows for every line read, including skipped ones, so ids are unique but may have
		// gaps.
		long id = 1;
		for (String linea; (linea = lector.readLine()) != null; id++) {
			if (linea.trim().isEmpty() || linea.startsWith("#")) continue;
			// Limit -1 keeps empty trailing fields. A song line needs eight fields: type, title,
			// artist, album, year, composer, seconds and cover flag.
			String[] c = linea.split("\\|", -1);
			for (int i = 0; i < c.length; i++) c[i] = c[i].trim();
			Map<String, Object> fila = new HashMap<>();
			fila.put(MediaStore.MediaColumns._ID, id);
			switch (c[0]) {
			case "cancion": {
				// An empty artist field is stored as null.
				String artista = c[2].isEmpty() ? null : c[2];
				File f = fichero(tarjeta, "Music/" + c[3] + "/" + c[1] + ".mp3");
				Long album = albumes.get(c[3]);
				if (album == null) { album = (long) albumes.size() + 1; albumes.put(c[3], album); }
				// Art is made only once per album, from the first song marked "si", coloured from
				// the album name's hash.
				if (c[7].equals("si") && !caratulas.containsKey(album))
					caratulas.put(album, imagen(fichero(tarjeta, ".albumart/" + album + ".png"), 0xFF000000 | (c[3].hashCode() & 0xFFFFFF)));
				fila.put(MediaStore.Audio.Media.TITLE, c[1]);
				fila.put(MediaStore.Audio.Media.ARTIST, artista);
				fila.put(MediaStore.Audio.Media.ALBUM, c[3]);
				fila.put(MediaStore.Audio.Media.ALBUM_ID, album);
				fila.put(MediaStore.Audio.Media.YEAR, c[4]);
				fila.put(MediaStore.Audio.Media.COMPOSER, c[5]);
				fila.put(MediaStore.Audio.Media.DATA, f.getPath());
				// Seconds become milliseconds, so 200 becomes 200000; duraciones keeps the same
				// value by path for tests that let a song end.
				fila.put(MediaStore.Audio.Media.DURATION, Integer.parseInt(c[6]) * 1000);
				fila.put(MediaStore.Audio.Media.IS_MUSIC, 1);
				duraciones.put(f.getPath(), Integer.parseInt(c[6]) * 1000);
				canciones.add(fila);
				break;
			}
			case "video": {
				File f = fichero(tarjeta, "Movies/" + c[1] + ".mp4");
				fila.put(MediaStore.Video.Media.TITLE, c[1]);
				fila.put(MediaStore.Video.Media.DATA, f.getPath());
				// Video duration is stored as a string, unlike the song duration.
				fila.put(MediaStore.Video.Media.DURATION, String.valueOf(Integer.parseInt(c[2]) * 1000));
				// A non-numeric value throws NumberFormatException and aborts loading.
				fila.put(MediaStore.Video.Media.DATE_MODIFIED, Long.parseLong(c[3]));
				duraciones.put(f.getPath(), Integer.parseInt(c[2]) * 1000);
				videos.add(fila);
				break;
			}
			case "foto": {
				// Stored as DCIM/folder/file, with the folder name as the bucket display name.
				File f = imagen(fichero(tarjeta, "DCIM/" + c[1] + "/" + c[2]), 0xFF000000 | (c[2].hashCode() & 0xFFFFFF));
				fila.put(MediaStore.Images.Media.DATA, f.getPath());
				fila.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, c[1]);
				fila.put(MediaStore.Images.Media.DATE_ADDED, Long.parseLong(c[3]));
				fotos.add(fila);
				break;
			}
			default:
				// Any other first field aborts loading.
				throw new IOException("linea de catalogo desconocida: " + linea);
			}
		}
	}

	private static File fichero(File tarjeta, String ruta) throws IOException {
		File f = new File(tarjeta, ruta);
		// Creates missing folders; createNewFile leaves an existing file as it is.
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	/** Una imagen de un solo color, de 64x48. */
	static File imagen(File f, int color) throws IOException {
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		new Canvas(b).drawColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] proyeccion, String seleccion, String[] argumentos, String orden) {
		List<Map<String, Object>> filas;
		String ruta = uri.getPath();
		// Matching by suffix means any volume's .../audio/media URI reads the song table.
		if (ruta.endsWith("/audio/media")) filas = canciones;
		else if (ruta.endsWith("/video/media")) filas = videos;
		else if (ruta.endsWith("/images/media")) filas = fotos;
		else if (ruta.endsWith("/media_scanner")) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MEDIA_SCANNER_VOLUME});
			// One "external" row while escaneando is true, none otherwise.
			if (escaneando) cursor.addRow(new Object[] {"external"});
			return cursor;
		} else return null;
		MatrixCursor cursor = new MatrixCursor(proyeccion);
		for (Map<String, Object> fila : filas) {
			Object[] valores = new Object[proyeccion.length];
			// Columns a row does not have come back null; proyeccion must not be null here.
			for (int i = 0; i < proyeccion.length; i++) valores[i] = fila.get(proyeccion[i]);
			cursor.addRow(valores);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// Only image and album-art URIs report a type.
		return uri.getPath().contains("/images/") || uri.getPath().contains("/albumart") ? "image/png" : null;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String modo) throws FileNotFoundException {
		// The last segment must be numeric or this throws NumberFormatException.
		long id = Long.parseLong(uri.getLastPathSegment());
		File f = null;
		if (uri.getPath().contains("/audio/albumart/")) f = caratulas.get(id);
		else if (uri.getPath().contains("/images/media/"))
			for (Map<String, Object> fila : fotos)
				if (fila.get(MediaStore.MediaColumns._ID).equals(id)) f = new File((String) fila.get(MediaStore.MediaColumns.DATA));
		// An unknown id or URI kind ends in FileNotFoundException.
		if (f == null) throw new FileNotFoundException(uri.toString());
		return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Uri insert(Uri uri, ContentValues valores) {
		return null;
	}

	@Override
	public int delete(Uri uri, String seleccion, String[] argumentos) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues valores, String seleccion, String[] argumentos) {
		return 0;
	}
}
