/*
 * Runtime-retained annotation for types that carries one int value, so reflection can read it
 * while the app runs.
 */
package com.sydedex.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HYLayout {
    int value();
}
