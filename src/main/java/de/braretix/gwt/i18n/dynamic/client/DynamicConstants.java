package de.braretix.gwt.i18n.dynamic.client;

/**
 * A directly useable interface from {@link DynamicI18n}
 * 
 */
public interface DynamicConstants extends DynamicI18n {
    // to be implemented in subinterfaces
}
