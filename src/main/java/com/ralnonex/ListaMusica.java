/*
 * Keeps the play queue as song numbers held in static fields shared process-wide. numeroCancion
 * holds them in their given order, and when shuffle is on numeroCancionAleatoria holds a random
 * permutation of them. The two numeroCancionApoyo lists are copies used to rebuild numeroCancion,
 * because shuffling empties the list it draws from.
 */
package com.ralnonex;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ListaMusica {
	public static List<Integer> numeroCancion = new ArrayList<Integer>();
	public static List<Integer> numeroCancionAleatoria = new ArrayList<Integer>();
	public static List<Integer> numeroCancionApoyo = new ArrayList<Integer>();
	public static List<Integer> numeroCancionApoyo1 = new ArrayList<Integer>();
	public static boolean aleatoria = false;
	public static int repeticion = 0;
	
	public static int getTamanoLista(){
		return numeroCancion.size();
	}
	
	public static void setListaNumeroCanciones(List<Integer> listaNumeroCanciones){
		if(!numeroCancionApoyo1.isEmpty())
			numeroCancionApoyo1.clear();
		if(!numeroCancion.isEmpty())
			numeroCancion.clear();
		
		numeroCancion.addAll(listaNumeroCanciones);
		numeroCancionApoyo1.addAll(numeroCancion);
		// Shuffling empties numeroCancion, so the copy from numeroCancionApoyo1 is added back.
		// With [5,7,9], numeroCancion ends as [5,7,9] and numeroCancionAleatoria as some order
		// such as [9,5,7].
		if(ListaMusica.aleatoria){
			setListaNumeroCancionesAleatoria(getListaNumeroCanciones());
			numeroCancion.addAll(numeroCancionApoyo1);
		}
	}
	
	/**
	 * Empties listaAleatoria as it draws. For three songs it calls nextInt(3), nextInt(2) and
	 * nextInt(1), moving each pick out of the list; an empty list makes no draw.
	 */
	public static void setListaNumeroCancionesAleatoria(List<Integer> listaAleatoria){
		Random rand = new Random();
		if(!numeroCancionAleatoria.isEmpty())
			numeroCancionAleatoria.clear();
		//Cojo el numero de canciones que hay.
		int tamanoTotal = listaAleatoria.size();
		//Creo una variable igual al numero de canciones.
		int tamanoTotalBajando = tamanoTotal;

		for(int x = 0; x < tamanoTotal; x++){
			//Numero sorteado.
			int numeroRandom = rand.nextInt(tamanoTotalBajando);
			//Relleno el array.
			numeroCancionAleatoria.add(listaAleatoria.get(numeroRandom));
			//Elimino el item añadido de la lista.
			listaAleatoria.remove(numeroRandom);
			//Resto uno al total de elementos para el sorteo de elementos en la lista.
			tamanoTotalBajando--;
		}
	}
	
	/**
	 * With activar true the queue is shuffled twice, here and again inside
	 * setListaNumeroCanciones, and only the second order remains. With false,
	 * numeroCancionAleatoria keeps its earlier contents.
	 */
	public static void crearListaAleatoria(boolean activar){
		if(!numeroCancionApoyo.isEmpty())
			numeroCancionApoyo.clear();
		ListaMusica.aleatoria = activar;
		numeroCancionApoyo.addAll(numeroCancion);
		if(ListaMusica.aleatoria)
			setListaNumeroCancionesAleatoria(numeroCancion);
		setListaNumeroCanciones(numeroCancionApoyo);
	}

	public static List<Integer> getListaNumeroCanciones(){
		return numeroCancion;
	}
	
	public static List<Integer> getListaCancionesAleatoria(){
		return numeroCancionAleatoria;
	}
	
	public static boolean getAleatoria(){
		return ListaMusica.aleatoria;
	}
	
	public static void setRepeticion(int repetir){
		repeticion = repetir;
	}
	
	public static int getRepeticion(){
		return repeticion;
	}
}
