/*
 * Supplies the default TypePair.Config, holding three empty anonymous TypePair fields that pair
 * Serializable, Parcelable and String types but carry no conversion logic.
 */
package com.baoyz.treasure;

import android.os.Parcelable;

import java.io.Serializable;

public class DefaultConfig implements TypePair.Config {
    TypePair<? extends Serializable, String> serializableToString = new TypePair<Serializable, String>() {
        // empty
    };
    TypePair<String, ? extends Serializable> stringToSerializable = new TypePair<String, Serializable>() {
        // empty
    };
    TypePair<Parcelable, String> parcelableToString = new TypePair<Parcelable, String>() {
        // empty
    };
}
