/*
 * Holds one mutable public boolean, flag, which starts false and has no accessors.
 */
package com.elnevo.syyq.empty;

public class Topic_State {

    public boolean flag;
}
