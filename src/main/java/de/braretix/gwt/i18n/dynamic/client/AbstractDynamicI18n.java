package de.braretix.gwt.i18n.dynamic.client;

import com.google.gwt.i18n.client.Dictionary;

import de.braretix.gwt.i18n.dynamic.client.interceptor.DynamicI18nInterceptorManager;
import de.braretix.gwt.i18n.dynamic.client.parser.MessageFormatParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * Base class for {@link DynamicI18n} implementations. The texts are read from a
 * gwt {@link Dictionary}; message patterns are parsed once and cached, and
 * arguments are substituted and formatted on every call.
 * <p>
 * This class is not intended to be used directly, instead extend from
 * {@link DynamicMessages} or {@link DynamicConstants}. In either case, create a
 * file as in gwt Dictionaries. Example: for the Interface
 * <code>org.foobar.client.MyDictionary</code> name your file
 * <code>org_foobar_client_MyDictionary.properties</code>
 * <p>
 * A .properties file containing strings formatted by the rules of
 * <code>MessageFormat</code> can be used at client side.
 * <p>
 * Methods may be annotated with {@link DefaultText}, which can be used in case
 * that a key is not contained in the corresponding .properties file
 * <p>
 * With {@link #setKeyPrefix(String)} and {@link #setKeySuffix(String)} the keys
 * are looked up as <code>prefix/key/suffix</code>. If no value is found for such
 * a key, the plain key is used instead.
 */
public abstract class AbstractDynamicI18n implements DynamicI18n {

    public abstract String getMyDynamicI18nClassName();

    protected abstract String getDictionaryName();

    /**
     * Wraps one gwt Dictionary and caches parsed message patterns per key, not formatted texts.
     * The display-keys flag is read once here, so later changes to the url or the code do not
     * affect an existing instance.
     */
    public static class Properties {

        private final Dictionary _dictionary;

        private final Map<String, List<MessageFormatParser.TemplateChunk>> _propertiesTemplateChunks;

        private final boolean _displayPropertyKeys;

        private Properties(Dictionary d) {
            _displayPropertyKeys = LocaleInfo.isDisplayPropertyKeys();            
            _dictionary = d;
            _propertiesTemplateChunks = new HashMap<>();
        }

        /**
         * Returns null for an absent key, whether the dictionary returns null or throws, so the
         * caller can retry with the plain key.
         */
        public String getProperty(String key) {
            try {
                String p = _dictionary.get(key);
                if (p == null) {
                    return null;
                }
                
                // Display-keys mode, e.g. key "title" with value "Hello" gives "title --> Hello".
                if (_displayPropertyKeys) {
                    p = key + " --> " + p;
                } 
                    
                return p;
                
            } catch (MissingResourceException e) {
                return null;
            }
        }

        /**
         * Only hits are cached, so a missing key is looked up in the dictionary again on every
         * call. Arguments are substituted on every call.
         */
        public String getMessages(String key, Object[] args) {
            List<MessageFormatParser.TemplateChunk> pattern = _propertiesTemplateChunks.get(key);
            if (pattern == null) {
                try {
                    String p = _dictionary.get(key);
                    if (p == null) {
                        return null;
                    }

                    pattern = MessageFormatParser.parse(p);
                    _propertiesTemplateChunks.put(key, pattern);
                } catch (MissingResourceException e) {
                    return null;
                }
            }
            
            String message = MessageFormatParser.doFormat(pattern, args);
            
            // The key is prepended after formatting, so the cached pattern stays free of it.
            if (_displayPropertyKeys) {
                message = key + " --> " + message;
            } 
            
            return message;
        }
    }
    
    protected Properties _properties;

    private String _keyPrefix;

    private String _keySuffix;

    /**
     * If the dictionary cannot be loaded, _properties stays null and every lookup returns an error
     * text instead of the constructor failing.
     */
    public AbstractDynamicI18n() {
        try {
            _properties = createProperties(internalDictionaryName());
        } catch (Exception e) {
            _properties = null;
        }
    }

    /**
     * Never returns null; a missing key or dictionary yields an "ERROR:" text. The
     * before-interceptor runs ahead of the null check on _properties, so it can supply text even
     * when the dictionary failed to load.
     */
    protected String getProperty(String mainKey) {
        if (mainKey == null) {
            return "ERROR: key cannot be null";
        }

        String key = getFinalKey(mainKey);

        String userProperty = DynamicI18nInterceptorManager.fireBeforeReadProperty(getClass(), key, LocaleInfo.getCurrentLocaleName(), null);
        if (userProperty != null) {
            return userProperty;
        }

        if (_properties == null) {
            return "ERROR: Cannot load properties for " + internalDictionaryName();
        }

        String property = _properties.getProperty(key);

        if (property == null) {
            // Fallback to the plain key, e.g. with prefix "ctx" the key "ctx/save" is tried, then
            // "save". The key is reassigned so the error text and the after-interceptor see the
            // key actually used.
            if (_keySuffix != null || _keyPrefix != null) {
                key = mainKey;
                property = _properties.getProperty(key);
            }
            if (property == null) {
                return "ERROR: No value for property \"" + key + "\" found!";
            }
        }

        return DynamicI18nInterceptorManager.fireAfterReadProperty(getClass(), key, LocaleInfo.getCurrentLocaleName(), property, property, null);
    }

    protected String getMessages(String mainKey, Object[] args) {
        if (mainKey == null) {
            return "ERROR: key cannot be null";
        }

        String key = getFinalKey(mainKey);

        String userMessage = DynamicI18nInterceptorManager.fireBeforeReadProperty(getClass(), key,
                LocaleInfo.getCurrentLocaleName(), args);
        if (userMessage != null) {
            return userMessage;
        }

        if (_properties == null) {
            return "ERROR: Cannot load properties for " + internalDictionaryName();
        }

        String message = _properties.getMessages(key, args);

        if (message == null) {
            if (_keySuffix != null || _keyPrefix != null) {
                key = mainKey;
                message = _properties.getMessages(key, args);
            }
            if (message == null) {
                return "ERROR: No value for message \"" + key + "\" found!";
            }
        }

        // Raw pattern for the interceptor; in display-keys mode it also carries the "key --> "
        // prefix.
        String property = _properties.getProperty(key);
        return DynamicI18nInterceptorManager.fireAfterReadProperty(getClass(), key, LocaleInfo.getCurrentLocaleName(), property, message, args);
    }

    /**
     * A null or blank name falls back to the class name, e.g. "org.foobar.client.MyDictionary"
     * becomes "org_foobar_client_MyDictionary".
     */
    private String internalDictionaryName() {
        if (getDictionaryName() == null || getDictionaryName().trim().isEmpty()) {
            return getMyDynamicI18nClassName().replaceAll("\\.", "_");
        } else {
            return getDictionaryName().trim();
        }
    }

    public void setKeyPrefix(String keyPrefix) {
        this._keyPrefix = keyPrefix;
    }

    public void setKeySuffix(String keySuffix) {
        this._keySuffix = keySuffix;
    }

    /**
     * Prefix "a", suffix "b" and key "k" give "a/k/b"; only a prefix gives "a/k". Null means
     * unset, while an empty string still adds its slash.
     */
    protected String getFinalKey(String key) {
        if (_keySuffix != null || _keyPrefix != null) {
            StringBuilder result = new StringBuilder();
            if (_keyPrefix != null) {
                result.append(_keyPrefix).append("/");
            }

            result.append(key);

            if (_keySuffix != null) {
                result.append("/").append(_keySuffix);
            }

            return result.toString();

        } else {
            return key;
        }
    }

    /**
     * Each call creates a new instance with an empty pattern cache. Exceptions from the dictionary
     * lookup propagate to the caller.
     */
    public static Properties createProperties(String dictionaryName) {
        return new Properties(Dictionary.getDictionary(dictionaryName));
    }

}
