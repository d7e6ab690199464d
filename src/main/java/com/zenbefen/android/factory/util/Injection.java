package com.zenbefen.android.factory.util;

import android.view.View;

import java.lang.reflect.Field;

public class Injection {

    /** Fills each @InjectByName field of target with the view under root whose id has the field's name. */
    public static void init(Object target, View root) {
        for (Field field : target.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(InjectByName.class)) {
                int id = root.getResources().getIdentifier(field.getName(), "id", root.getContext().getPackageName());
                field.setAccessible(true);
                try {
                    field.set(target, root.findViewById(id));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
