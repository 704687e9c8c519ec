package de.braretix.gwt.i18n.dynamic.client;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The implementors of this interface facilitate a gwt dictionary like mechanism.
 * Texts are read from a gwt <code>Dictionary</code>; message patterns are
 * parsed on the client, with automatic argument replacement and formatting.
 * <p/>
 * This interface is not inteded to be implemented directly, instead extend from
 * {@link DynamicMessages} or {@link DynamicConstants}. In either case, create a
 * file as in gwt Dictionaries. Example: for the Interface
 * <code>org.foobar.client.MyDictionary</code> name your file
 * <code>org_foobar_client_MyDictionary.properties</code>
 */
public interface DynamicI18n {
    /**
     * Java annotation to describe a method in a translatable facade
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ ElementType.METHOD })
    @Documented
    public @interface Description {
        /**
         * The descrption text of this method
         */
        String value();
    }

    /**
     * Java annotation to define the default message of a method, which can be
     * used in case that a key is not contained in the corresponding
     * .properties file
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ ElementType.METHOD })
    @Documented
    public @interface DefaultText {
        // Retained at runtime, so the text can be read by reflection.
        String value();
    }

    /**
     * Java annotation  of a {@link DynamicI18n} to define its
     * dictionary name.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ ElementType.TYPE })
    public @interface DynamicI18nDictionaryName {

        // Name of the gwt Dictionary, i.e. the JavaScript object holding the texts. It is used in
        // place of the name derived from the interface.
        String value();
    }
}
