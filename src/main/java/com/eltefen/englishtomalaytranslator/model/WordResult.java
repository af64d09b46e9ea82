/*
 * Serializable list item holding a title, a translation, a note and a pronunciation.
 */
package com.eltefen.englishtomalaytranslator.model;

import java.io.Serializable;

public class WordResult implements Serializable {
    public String title;
    public String translation;
    public String note;
    public String pronunciation;

    /**
     * The note is the second parameter and the translation the third, which differs from the field
     * order; swapping the arguments at a call site mislabels the data without any error.
     */
    public WordResult(String title, String note, String translation, String pronunciation) {
        this.title = title;
        this.translation = translation;
        this.note = note;
        this.pronunciation = pronunciation;
    }

    public String getTranslation() {
        return translation;
    }

    public String getPronunciation() {
        return pronunciation;
    }
}
