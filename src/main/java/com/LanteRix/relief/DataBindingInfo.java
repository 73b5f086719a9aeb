/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.LanteRix.relief;

public class DataBindingInfo {
}
