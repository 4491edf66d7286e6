/*
 * Pairs an int with a string in a mutable holder; having no annotations, Gson would map it by the
 * field names number and text.
 */
package com.brivivia.sdk.common.entity;

public class TypedValue {
    public int number;
    public String text;

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {

        return number;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
