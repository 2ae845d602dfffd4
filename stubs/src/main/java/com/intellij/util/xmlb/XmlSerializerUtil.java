// Stand-in for the IntelliJ Platform (not the real IDE): copies bean properties between two objects.
package com.intellij.util.xmlb;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class XmlSerializerUtil {
    /** Copies every property that has both a getter and a setter. */
    public static <T> void copyBean(T from, T to) {
        try {
            // Copies only getter-setter properties; IntelliJ's copyBean also copies public fields.
            for (PropertyDescriptor property : Introspector.getBeanInfo(from.getClass()).getPropertyDescriptors()) {
                if (property.getReadMethod() != null && property.getWriteMethod() != null) {
                    property.getWriteMethod().invoke(to, property.getReadMethod().invoke(from));
                }
            }
        } catch (ReflectiveOperationException | IntrospectionException e) {
            throw new IllegalStateException(e);
        }
    }
}
