/*
 * Serializable record of an English word, its Malay translation and its category; only malay and
 * category have getters, so english is read from the public field.
 */
package com.eltefen.englishtomalaytranslator.model;

import java.io.Serializable;

public class WordRecord implements Serializable{
    public String english;
    public String malay;
    public String category;

    public WordRecord() {
    }

    public WordRecord(String english, String malay, String category ) {
        this.english = english;
        this.malay = malay;
        this.category = category;
    }

    public String getMalay(){
        return malay;
    }

    public String getCategory(){
        return category;
    }


}
