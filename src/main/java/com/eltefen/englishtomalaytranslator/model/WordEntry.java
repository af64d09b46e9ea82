/*
 * Serializable holder for one dictionary entry: the word, its type, synonyms, antonyms, meaning,
 * example and usage, all kept as plain strings. The fields are public and also have setters.
 * Example and usage have setters but no getters, so readers take those two from the fields.
 */
package com.eltefen.englishtomalaytranslator.model;

import java.io.Serializable;

public class WordEntry implements Serializable {

    public String word;
    public String wordType;
    public String synonyms;
    public String antonyms;
    public String meaning;
    public String example;
    public String usage;


    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Shown in parentheses after the word on the detail screen.
     */
    public String getWordType() {
        return wordType;
    }

    public void setWordType(String wordType) {
        this.wordType = wordType;
    }

    public String getSynonyms() {
        return synonyms;
    }

    public void setSynonyms(String synonyms) {
        this.synonyms = synonyms;
    }

    public String getAntonyms() {
        return antonyms;
    }

    public void setAntonyms(String antonyms) {
        this.antonyms = antonyms;
    }


    public String getMeaning() {
        return meaning;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

   public void setUsage(String usage) {
        this.usage = usage;
    }
}
