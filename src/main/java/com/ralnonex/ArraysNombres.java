/*
 * Builds a fixed menu tree as three parallel lists, one entry per item: a string resource for its
 * label, the id of its parent item, and its own id. The constructor fills all three at once,
 * adding items in a set order and then numbering them. Callers read the tree through the getters
 * and tamanoArrays.
 */
package com.ralnonex;

import java.util.ArrayList;
import java.util.List;

public class ArraysNombres {
    /**
     * Index i in each list describes one item, whose id is always i + 1.
     */
    private List<Integer> id = new ArrayList<>();
    private List<Integer> nombre = new ArrayList<>();
    private List<Integer> parent_id = new ArrayList<>();

    /**
     * Set at the end of llenado_BD to the number of items added.
     */
    private int TOTAL;


    public ArraysNombres() {
        llenado_BD();
    }

    // nombres de los items del menú y el id (empezando en 1) de su padre
    private void llenado_BD() {


        // Parent 0 marks a top-level item.
        nombre.add(R.string.musica);
        parent_id.add(0);
        // position --> 1
        nombre.add(R.string.videos);
        parent_id.add(0);
        nombre.add(R.string.fotos);
        parent_id.add(0);
        nombre.add(R.string.extras);
        parent_id.add(0);
        // position --> 4
        nombre.add(R.string.ajustes);
        parent_id.add(0);
        nombre.add(R.string.canciones_aleatorias);
        parent_id.add(0);
        nombre.add(R.string.ahora_suena);
        parent_id.add(0);
        // position --> 7
        nombre.add(R.string.listas_reproduccion);
        parent_id.add(1);
        nombre.add(R.string.artistas);
        parent_id.add(1);
        nombre.add(R.string.albumes);
        parent_id.add(1);
        nombre.add(R.string.ano);
        parent_id.add(1);
        nombre.add(R.string.canciones);
        parent_id.add(1);
        nombre.add(R.string.autores);
        parent_id.add(1);
        // position --> 13
        nombre.add(R.string.las_25_mas_escuchadas);
        // The position comments are zero-based indices, so parent 8 is listas_reproduccion at
        // position 7.
        parent_id.add(8);
        nombre.add(R.string.mis_preferidas);
        parent_id.add(8);
        // position --> 15
        nombre.add(R.string.espacio_libre);
        // Parent 5 is ajustes at position 4.
        parent_id.add(5);
        // position --> 16
        nombre.add(R.string.aleatorio);
        parent_id.add(5);
        nombre.add(R.string.repetir);
        parent_id.add(5);
        nombre.add(R.string.temporizador_luz);
        parent_id.add(5);
        nombre.add(R.string.clicker);
        parent_id.add(5);
        // position --> 20
        nombre.add(R.string.diez_segundos);
        // Parent 19 is temporizador_luz at position 18.
        parent_id.add(19);
        nombre.add(R.string.treinta_segundos);
        parent_id.add(19);
        nombre.add(R.string.un_minuto);
        parent_id.add(19);
        nombre.add(R.string.siempre_activada);
        parent_id.add(19);

        // position --> 24
        nombre.add(R.string.si);
        // Parent 20 is clicker at position 19.
        parent_id.add(20);

        nombre.add(R.string.no);
        parent_id.add(20);

        // position --> 26
        nombre.add(R.string.si);
        // Parent 17 is aleatorio at position 16.
        parent_id.add(17);

        nombre.add(R.string.no);
        parent_id.add(17);

        // position --> 28
        // repetir canciones
        nombre.add(R.string.no);
        parent_id.add(18);
        nombre.add(R.string.todas);
        parent_id.add(18);

        nombre.add(R.string.una);
        parent_id.add(18);

        // position --> 31
        nombre.add(R.string.buscar_caratulas);
        parent_id.add(4);
        nombre.add(R.string.temas);
        parent_id.add(4);

        // position --> 33
        nombre.add(R.string.buscar);
        parent_id.add(1);
        // EQ
        // position --> 34
        if (ChecksDispositivo.isVersionIgualOSuperior8()) {
            nombre.add(R.string.eq);
            parent_id.add(5);
        }


        TOTAL = nombre.size();

        for (int x = 1; x <= TOTAL; x++) {
            // Ids are assigned only after every item is added, so they run 1 to TOTAL.
            id.add(x);
        }
    }

    public List<Integer> getId() {
        // Returns the live list, so edits by callers change this menu.
        return this.id;
    }

    public List<Integer> getNombre() {
        return this.nombre;
    }

    public List<Integer> getParentId() {
        return this.parent_id;
    }

    public int tamanoArrays() {
        return TOTAL;
    }

}
