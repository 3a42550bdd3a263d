// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// marks a bean whose stored data may hold keys the bean has no property for (they are skipped).
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
