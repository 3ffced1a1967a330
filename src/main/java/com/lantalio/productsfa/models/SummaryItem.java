package com.lantalio.productsfa.models;

/**
 * One figure of the day summary: its heading and its value as text.
 */
public class SummaryItem {

    private final String head;
    private final String value;

    /**
     * Creates the item for a heading and its value.
     */
    public SummaryItem(String head, String value) {
        this.head = head;
        this.value = value;
    }

    /**
     * Returns head.
     */
    public String getHead() {
        return head;
    }

    /**
     * Returns value.
     */
    public String getValue() {
        return value;
    }
}
