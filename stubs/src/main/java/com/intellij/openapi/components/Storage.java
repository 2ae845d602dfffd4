// Stand-in for the IntelliJ Platform (not the real IDE): a storage file of a saved state.
package com.intellij.openapi.components;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Storage {
    String id() default "";

    String file() default "";

    StorageScheme scheme() default StorageScheme.DEFAULT;
}
