/*
 * Single-method callback that receives an int position from its caller.
 */
package com.dramerio.freefirestickers.k;

public interface PositionListener {

    public void onPositionChanged(int position);

}
