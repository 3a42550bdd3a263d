/*
 * Checks, ignoring case, whether a string equals the value of any public field of a given class.
 */
package com.melveren.commons.utils;

import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WrzFieldValidator {

    public static boolean isStringFieldValid(String field, Class clazz) {
        boolean result = false;
        if (field != null && clazz != null) {
            try {
                Field[] fields = clazz.getFields();
                for (Field f : fields) {
                    // Passing null as the receiver reads a static field. A reflective access
                    // failure is logged and the method returns false, which is also the result for
                    // null arguments.
                    String code = (String) f.get(null);
                    if (field.equalsIgnoreCase(code)) {
                        result = true;
                        break;
                    }
                }
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(WrzFieldValidator.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(WrzFieldValidator.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return result;
    }

}
