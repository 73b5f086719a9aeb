/*
 * Holds two integer constants: _all equal to 0 and viewmodel equal to 1.
 */
package com.LanteRix.relief;

public class BR {
  public static final int _all = 0;

  public static final int viewmodel = 1;
}
