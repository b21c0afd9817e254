/*
 * Mutable holder for an int, exposed through one public field.
 */
package com.valbetec.stream.music.handleevent;

public class IntHolder {
    public int value;
    public IntHolder(int value) {
        this.value = value;
    }
}
