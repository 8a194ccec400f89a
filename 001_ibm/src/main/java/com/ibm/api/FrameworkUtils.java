/*
 * Expands ${name} placeholders and builds random strings from a small pattern language.
 * processVariables looks each name up in JMeter variables, then in properties. Only when both give
 * nothing does it use generateString, for names beginning with guid; any other unresolved name
 * becomes empty.
 */
package com.ibm.api;

import java.util.Properties;

import org.apache.jmeter.threads.JMeterVariables;

public class FrameworkUtils {
    /**
     * Blank or null input gives an empty string. Each pass replaces the leftmost complete
     * placeholder and then rescans, so text brought in by a replacement is expanded too. With no
     * matching entries, "id=${guid%%%}" gives "id=" plus three random digits.
     */
    public static String processVariables(Properties props, JMeterVariables vars, String args) {
        if (args == null || args.trim().length() == 0) {
            return "";
        }
        while (args.contains("${")) {

            // Takes the first "${" and the next "}" after it. A "${" with no closing brace after it
            // is left as it is, with the rest of the text.
            int close = args.indexOf("}", args.indexOf("${"));
            if (close == -1) {
                break;
            }
            String firstvar = args.substring(args.indexOf("${"), close + 1).trim();
            // The name is trimmed, so "${ host }" looks up host.
            String varname = firstvar.substring(2, firstvar.length() - 1).trim();
            String value = null;
            if (vars != null) {
                value = vars.get(varname);
            }
            // A variable whose value still holds its own placeholder would loop forever, so it is
            // dropped and properties are consulted instead.
            if (value == null || value.contains(firstvar)) {
                value = null;
                if (props != null) {
                    value = (props.get(varname) == null) ? null : String.valueOf(props.get(varname));
                }
            }
            if (value == null) {
                value = "";
                // The pattern is the name minus its first four characters: guid^^ gives ^^. A bare
                // guid stays empty.
                if (varname.startsWith("guid") && varname.length() > 4) {
                    String modetype = varname.substring(4);
                    value = FrameworkUtils.generateString(modetype);
                }
            }
            args = args.substring(0, args.indexOf(firstvar)) + value + args.substring(args.indexOf(firstvar) + firstvar.length());
        }
        return args;
    }

    /**
     * Each pattern character yields one output character: '?' a letter or digit, '^' an uppercase
     * letter or digit, '_' a lowercase letter or digit, '%' a digit. "AB-%%" gives "AB-" plus two
     * digits.
     */
    public static String generateString(String pattern) {
        if (pattern == null || pattern.length() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (char c : pattern.toCharArray()) {
            int rd;
            do {
                // Codes 0–127 are drawn until one falls in an allowed ASCII range: 48–57 digits,
                // 65–90 uppercase, 97–122 lowercase.
                rd = (int) (Math.random() * 128);
                if (c == '?') {
                    if ((rd >= 48 && rd <= 57) || (rd >= 65 && rd <= 90) || (rd >= 97 && rd <= 122))
                        break;
                } else if (c == '^') {
                    if ((rd >= 48 && rd <= 57) || (rd >= 65 && rd <= 90))
                        break;
                } else if (c == '_') {
                    if ((rd >= 48 && rd <= 57) || (rd >= 97 && rd <= 122))
                        break;
                } else if (c == '%') {
                    if (rd >= 48 && rd <= 57)
                        break;
                } else {
                    // any other character is copied literally
                    rd = c;
                    break;
                }
            } while (true);
            sb.append((char) rd);
        }
        return sb.toString();
    }
}
