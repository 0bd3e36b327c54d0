// Stand-in for the Treasure library's @Preferences annotation (the library is not served by any
// registry); the local copy in src/main/java/com/baoyz/treasure hands out the implementation.
package com.baoyz.treasure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Preferences {
}
