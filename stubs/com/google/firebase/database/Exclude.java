// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// marks a bean getter, setter or field that the in-memory database must neither write nor read.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {
}
