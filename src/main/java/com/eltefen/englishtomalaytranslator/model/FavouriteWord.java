/*
 * Serializable word pair passed between screens as an Intent extra: the English text, its Malay
 * translation, an id, and a favourite flag where "1" marks a favourite.
 */
package com.eltefen.englishtomalaytranslator.model;

import java.io.Serializable;

public class FavouriteWord implements Serializable {
    public String english;
    public String malay;
    public String id;

    public String favourite;

    public FavouriteWord() {
    }

    public FavouriteWord(String english, String malay, String id ) {
        this.english = english;
        this.malay = malay;
        this.id = id;
    }
    public FavouriteWord(String english, String malay, String id, String favourite) {
        this.english = english;
        this.malay = malay;
        this.id = id;
        this.favourite = favourite;

    }

}
