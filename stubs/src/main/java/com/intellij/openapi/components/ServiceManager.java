// Stand-in for the IntelliJ Platform (not the real IDE): application and project services, created on
// first request (an abstract class or interface X is served by <package>.impl.XImpl).
package com.intellij.openapi.components;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.impl.ProjectImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> serviceClass) {
        return serviceClass.cast(getService(null, serviceClass, serviceClass));
    }

    public static <T> T getService(Project project, Class<T> serviceClass) {
        return serviceClass.cast(getService(project, serviceClass, serviceClass));
    }

    /** Stand-in helper: the service asked for as key, created from implementation (project null: application level). */
    public static Object getService(Project project, Class<?> key, Class<?> implementation) {
        if (ApplicationManager.getApplication() == null) {
            throw new IllegalStateException("No IDE application is running");
        }
        Map<Class<?>, Object> map = project == null ? services : ((ProjectImpl) project).getServices();
        Object service = map.get(key);
        if (service == null) {
            Object created = create(implementation, project);
            service = map.putIfAbsent(key, created);
            if (service == null) {
                service = created;
                // Saved state is loaded only for project services here, while the platform also
                // restores application-level PersistentStateComponents.
                if (project != null) {
                    ((ProjectImpl) project).loadState(service);
                }
            }
        }
        return service;
    }

    /**
     * Unlike the IntelliJ Platform, which creates only services declared in plugin descriptors,
     * this stub builds any requested class by reflection, preferring a public (Project)
     * constructor for project services.
     */
    private static Object create(Class<?> type, Project project) {
        try {
            if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
                type = Class.forName(type.getPackageName() + ".impl." + type.getSimpleName() + "Impl", true, type.getClassLoader());
            }
            if (project != null) {
                try {
                    return type.getConstructor(Project.class).newInstance(project);
                } catch (NoSuchMethodException e) {
                    // no (Project) constructor: use the no-arg one
                }
            }
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
