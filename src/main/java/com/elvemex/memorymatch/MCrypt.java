package com.elvemex.memorymatch;

/**
 * Cipher helper of the network tasks. They construct it but encrypt nothing with it.
 */
public class MCrypt {
}
