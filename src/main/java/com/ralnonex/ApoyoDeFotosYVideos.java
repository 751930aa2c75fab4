/*
 * Holds static, process-wide state: a list of paths with a chosen number (2 until set), a video
 * path and a playback time, each written by a setter and read back by its getter.
 */
package com.ralnonex;

import java.util.ArrayList;
import java.util.List;

public class ApoyoDeFotosYVideos {
    private static List<String> pathsAMostrar1 = new ArrayList<>();
    private static int numero = 2;
    private static String path = null;
    private static int tiempoReproduccion = 0;

    public static void setLista(List<String> pathsAMostrar, int numeroPulsado) {
        if (!pathsAMostrar1.isEmpty()) pathsAMostrar1.clear();
        // Entries are copied, so later changes to the caller's list leave this one alone.
        pathsAMostrar1.addAll(pathsAMostrar);
        numero = numeroPulsado;
    }

    public static List<String> getPathsAMostrar() {
        // Returns the stored list itself, not a copy.
        return pathsAMostrar1;
    }

    public static int getNumeroAMostrar() {
        return numero;
    }

    public static void setPathVideo(String pathVideo) {
        path = pathVideo;
    }

    public static String getPathVideo() {
        return path;
    }

    public static void setTiempoReproduccion(int tiempo) {
        tiempoReproduccion = tiempo;
    }

    public static int getTiempoReproduccion() {
        return tiempoReproduccion;
    }


}
