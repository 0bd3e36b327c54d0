/*
 * Marker interface pairing a type F with a type T; Config marks holders of such pairs.
 */
package com.baoyz.treasure;

public interface TypePair <F, T> {

    interface Config {
    }
}
