/*
 * Generates, at GWT compile time, the class that GWT.create returns for a DynamicConstants or
 * DynamicMessages subinterface. generate names the class after the interface and writes two fixed
 * methods that give the superclass the interface name and an optional dictionary name. writeMethod
 * then emits one String method for each overridable method. Each of those methods reads its key
 * from AbstractDynamicI18n, through getMessages for message interfaces and getProperty otherwise,
 * and can fall back to a DefaultText.
 */
package de.braretix.gwt.i18n.dynamic.rebind;

import com.google.gwt.core.ext.Generator;
import com.google.gwt.core.ext.GeneratorContext;
import com.google.gwt.core.ext.TreeLogger;
import com.google.gwt.core.ext.UnableToCompleteException;
import com.google.gwt.core.ext.typeinfo.JClassType;
import com.google.gwt.core.ext.typeinfo.JMethod;
import com.google.gwt.core.ext.typeinfo.JParameter;
import com.google.gwt.user.rebind.ClassSourceFileComposerFactory;
import com.google.gwt.user.rebind.SourceWriter;

import de.braretix.gwt.i18n.dynamic.client.AbstractDynamicI18n;
import de.braretix.gwt.i18n.dynamic.client.DynamicConstants;
import de.braretix.gwt.i18n.dynamic.client.DynamicI18n.DefaultText;
import de.braretix.gwt.i18n.dynamic.client.DynamicI18n.DynamicI18nDictionaryName;
import de.braretix.gwt.i18n.dynamic.client.DynamicMessages;
import de.braretix.gwt.i18n.dynamic.client.parser.MessageFormatParser;

import java.io.PrintWriter;

/**
 * Generates the implementation that <code>GWT.create</code> returns for a
 * {@link DynamicConstants} or {@link DynamicMessages} subinterface: a subclass
 * of {@link AbstractDynamicI18n} in the interface's package whose methods look
 * up the key named like the method.
 */
public class DynamicI18nGenerator extends Generator {

    @Override
    public String generate(TreeLogger logger, GeneratorContext context, String typeName)
            throws UnableToCompleteException {
        JClassType type = context.getTypeOracle().findType(typeName);
        String packageName = type.getPackage().getName();
        // Nested types keep a dot in this name, so DynamicI18nTest.ShopConstants becomes the
        // top-level name DynamicI18nTest_ShopConstants_DynamicI18nImpl in the same package.
        String className = type.getName().replace('.', '_') + "_DynamicI18nImpl";

        ClassSourceFileComposerFactory factory = new ClassSourceFileComposerFactory(packageName, className);
        factory.setSuperclass(AbstractDynamicI18n.class.getCanonicalName());
        factory.addImplementedInterface(type.getQualifiedSourceName());
        // The generated fallback code for messages calls MessageFormatParser by its simple name,
        // so it must be imported.
        factory.addImport(MessageFormatParser.class.getCanonicalName());

        // tryCreate returns null when this class was already generated in the current compile;
        // then nothing is written, but the same class name is still returned.
        PrintWriter printWriter = context.tryCreate(logger, packageName, className);
        if (printWriter != null) {
            SourceWriter writer = factory.createSourceWriter(context, printWriter);
            DynamicI18nDictionaryName dictionaryName = type.getAnnotation(DynamicI18nDictionaryName.class);
            writer.println("public String getMyDynamicI18nClassName() {");
            writer.indentln("return \"" + type.getQualifiedSourceName() + "\";");
            writer.println("}");
            writer.println("protected String getDictionaryName() {");
            // Without a DynamicI18nDictionaryName annotation the generated method returns null;
            // the tests show that the dictionary read then is named after the interface's
            // qualified name with underscores.
            writer.indentln("return " + (dictionaryName == null ? "null" : quote(dictionaryName.value())) + ";");
            writer.println("}");

            // Decides for all methods of the interface at once whether they are formatted messages
            // or plain constants.
            boolean messages = type.isAssignableTo(context.getTypeOracle().findType(DynamicMessages.class.getCanonicalName()));
            for (JMethod method : type.getOverridableMethods()) {
                writeMethod(writer, method, messages);
            }
            writer.commit(logger);
        }
        return packageName + "." + className;
    }

    /**
     * A constant reads getProperty(key), a message getMessages(key, args) with
     * null args for a method without parameters. A {@link DefaultText} replaces
     * an "ERROR: " result.
     */
    private static void writeMethod(SourceWriter writer, JMethod method, boolean messages) {
        // The parameters are named arg0, arg1, ..., so no name of the interface clashes with "text".
        StringBuilder parameters = new StringBuilder();
        StringBuilder args = new StringBuilder();
        JParameter[] methodParameters = method.getParameters();
        for (int i = 0; i < methodParameters.length; i++) {
            if (i > 0) {
                parameters.append(", ");
                args.append(", ");
            }
            // For order(String name, int count, Date date) this builds "java.lang.String arg0, int
            // arg1, java.util.Date arg2" and "arg0, arg1, arg2"; generic types keep their type
            // parameters.
            parameters.append(methodParameters[i].getType().getParameterizedQualifiedSourceName()).append(" arg").append(i);
            args.append("arg").append(i);
        }
        // A method without parameters passes null rather than an empty array; primitives such as
        // int are boxed by the array initializer.
        String argsArray = args.length() == 0 ? "null" : "new Object[] {" + args + "}";

        writer.println("public String " + method.getName() + "(" + parameters + ") {");
        writer.indent();
        // The key is the method name, so ShopConstants.save() reads the key save.
        String key = quote(method.getName());
        writer.println("String text = " + (messages ? "getMessages(" + key + ", " + argsArray + ")" : "getProperty(" + key + ")") + ";");
        DefaultText defaultText = method.getAnnotation(DefaultText.class);
        if (defaultText != null) {
            String text = quote(defaultText.value());
            // The default text is used only when the lookup result starts with "ERROR: "; for
            // messages it is parsed and formatted with the same arguments, and for constants it is
            // returned as written.
            writer.println("if (text.startsWith(\"ERROR: \")) {");
            writer.indentln("text = " + (messages ? "MessageFormatParser.doFormat(MessageFormatParser.parse(" + text + "), " + argsArray + ")" : text) + ";");
            writer.println("}");
        }
        writer.println("return text;");
        writer.outdent();
        writer.println("}");
    }

    private static String quote(String value) {
        return "\"" + escape(value) + "\"";
    }
}
