// Stand-in for the image search server that BuscarCaratulas asks for album covers, which can't
// be had here. A small local HTTP server: it answers the same query
//   GET /ajax/services/search/images?v=1.0&q=ALBUM+ARTIST&rsz=1
// with the same JSON shape ({"responseData":{"results":[{"url":...,"tbUrl":...}]}}), choosing
// the image of its folder whose file name holds every word asked for, and serves the images it
// names under /imagenes/. Start it with
//   java stubs/servidor/caratulas/ServidorCaratulas.java FOLDER_OF_IMAGES [PORT]
// and point the app at it with the system property caratulas.servidor=http://127.0.0.1:PORT.
package caratulas;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.Locale;

public class ServidorCaratulas {
	private final File carpeta;
	private final HttpServer servidor;

	public ServidorCaratulas(File carpeta, int puerto) throws IOException {
		this.carpeta = carpeta;
		servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		servidor.createContext("/ajax/services/search/images", this::buscar);
		servidor.createContext("/imagenes/", this::imagen);
		servidor.start();
	}

	public int puerto() {
		return servidor.getAddress().getPort();
	}

	public void parar() {
		servidor.stop(0);
	}

	/** Minusculas, sin acentos, y solo letras y cifras separadas por espacios. */
	static String normalizar(String texto) {
		String sinAcentos = Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		return sinAcentos.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
	}

	/** La primera imagen de la carpeta, por orden de nombre, cuyo nombre tiene todas las palabras. */
	File elegir(String consulta) {
		String[] palabras = normalizar(consulta).split(" ");
		File[] imagenes = carpeta.listFiles(File::isFile);
		if (imagenes == null) return null;
		Arrays.sort(imagenes);
		for (File imagen : imagenes) {
			String nombre = " " + normalizar(imagen.getName().replaceAll("\\.[^.]*$", "")) + " ";
			boolean todas = true;
			for (String palabra : palabras)
				todas &= nombre.contains(" " + palabra + " ");
			if (todas) return imagen;
		}
		return null;
	}

	private static String parametro(String consulta, String nombre) {
		if (consulta != null)
			for (String par : consulta.split("&"))
				if (par.startsWith(nombre + "="))
					return URLDecoder.decode(par.substring(nombre.length() + 1), StandardCharsets.UTF_8);
		return "";
	}

	private static String json(String texto) {
		return "\"" + texto.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private void buscar(HttpExchange intercambio) throws IOException {
		File imagen = elegir(parametro(intercambio.getRequestURI().getRawQuery(), "q"));
		String resultados = "";
		if (imagen != null) {
			String base = "http://" + intercambio.getRequestHeaders().getFirst("Host") + "/imagenes/";
			String url = base + URLEncoder.encode(imagen.getName(), StandardCharsets.UTF_8).replace("+", "%20");
			resultados = "{\"url\":" + json(url) + ",\"tbUrl\":" + json(url) + ",\"titleNoFormatting\":" + json(imagen.getName()) + "}";
		}
		responder(intercambio, 200, "application/json", ("{\"responseData\":{\"results\":[" + resultados + "]},\"responseStatus\":200}").getBytes(StandardCharsets.UTF_8));
	}

	private void imagen(HttpExchange intercambio) throws IOException {
		String nombre = intercambio.getRequestURI().getPath().substring("/imagenes/".length());
		File imagen = new File(carpeta, nombre);
		if (nombre.contains("/") || !imagen.isFile()) {
			responder(intercambio, 404, "text/plain", "no existe".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String tipo = Files.probeContentType(imagen.toPath());
		responder(intercambio, 200, tipo == null ? "application/octet-stream" : tipo, Files.readAllBytes(imagen.toPath()));
	}

	private static void responder(HttpExchange intercambio, int estado, String tipo, byte[] cuerpo) throws IOException {
		intercambio.getResponseHeaders().set("Content-Type", tipo);
		intercambio.sendResponseHeaders(estado, cuerpo.length);
		try (OutputStream out = intercambio.getResponseBody()) {
			out.write(cuerpo);
		}
	}

	public static void main(String[] args) throws IOException {
		ServidorCaratulas s = new ServidorCaratulas(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8088);
		System.out.println("caratulas.servidor=http://127.0.0.1:" + s.puerto());
	}
}
