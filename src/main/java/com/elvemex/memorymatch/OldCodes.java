/*
 * Declares an empty public class with no fields or methods.
 */
package com.elvemex.memorymatch;

public class OldCodes {
}
