package com.soltevo.common.text;

import com.soltevo.common.MsgKey;
import com.soltevo.common.logging.MessageBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A text with variables, e.g. "smo_{profile}_{smid}", that renders to a string by replacing each
 * variable with its value from a {@link SubstitutionPatternContext}. A variable is its name between
 * the variable start and end tokens ("{" and "}"). The escape character "$" makes the character
 * after it literal: "${" is a "{", "$}" a "}" and "$$" a "$".
 */
public final class SubstitutionPattern {

    private static final String VARIABLE_START_TOKEN = "{";
    private static final String VARIABLE_END_TOKEN = "}";
    private static final char ESCAPE = '$';

    /**
     * A part of a pattern: literal text or a variable. Its toString() is its form in the pattern
     * text, so the lengths of the elements add up to positions in the pattern text.
     */
    public abstract static class SubstitutionPatternElement {

        abstract String render(SubstitutionPatternContext context);
    }

    /**
     * Literal text.
     */
    public static class TextElement extends SubstitutionPatternElement {

        private final String text;

        public TextElement(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        @Override
        String render(SubstitutionPatternContext context) {
            return text;
        }

        /**
         * @return the text with the special characters escaped
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (char c : text.toCharArray()) {
                if (c == ESCAPE || VARIABLE_START_TOKEN.indexOf(c) >= 0 || VARIABLE_END_TOKEN.indexOf(c) >= 0) {
                    sb.append(ESCAPE);
                }
                sb.append(c);
            }
            return sb.toString();
        }
    }

    /**
     * A variable, by name.
     */
    public static class VariableElement extends SubstitutionPatternElement {

        private final String variableName;

        public VariableElement(String variableName) {
            this.variableName = variableName;
        }

        public String getVariableName() {
            return variableName;
        }

        @Override
        String render(SubstitutionPatternContext context) {
            return context.getValue(variableName);
        }

        @Override
        public String toString() {
            return VARIABLE_START_TOKEN + variableName + VARIABLE_END_TOKEN;
        }
    }

    private final List<SubstitutionPatternElement> elements;

    private SubstitutionPattern(List<SubstitutionPatternElement> elements) {
        this.elements = Collections.unmodifiableList(new ArrayList<SubstitutionPatternElement>(elements));
    }

    public static String getDefaultVariableStartToken() {
        return VARIABLE_START_TOKEN;
    }

    public static String getDefaultVariableEndToken() {
        return VARIABLE_END_TOKEN;
    }

    /**
     * Parses and checks a pattern.
     * @param pattern the pattern text
     * @param allowedVariableNames the variables the pattern may use; null for any
     * @param requiredVariableNames the variables the pattern must use; null for none
     * @throws SubstitutionPatternSyntaxException if the pattern is not well formed or fails a check
     */
    public static SubstitutionPattern compile(String pattern, Set<String> allowedVariableNames,
            Set<String> requiredVariableNames) {
        List<SubstitutionPatternElement> elements = new ArrayList<SubstitutionPatternElement>();
        StringBuilder text = new StringBuilder();
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c == ESCAPE) {
                if (i + 1 == pattern.length()) {
                    throw new SubstitutionPatternSyntaxException(MessageBundle.localizeMessage(
                            MsgKey.TEXT_PATTERN_DANGLING_ESCAPE, pattern, String.valueOf(ESCAPE)));
                }
                text.append(pattern.charAt(i + 1));
                i += 2;
            } else if (pattern.startsWith(VARIABLE_START_TOKEN, i)) {
                int end = pattern.indexOf(VARIABLE_END_TOKEN, i + VARIABLE_START_TOKEN.length());
                if (end < 0) {
                    throw new SubstitutionPatternSyntaxException(MessageBundle.localizeMessage(
                            MsgKey.TEXT_PATTERN_UNCLOSED_VARIABLE, pattern, Integer.valueOf(i)));
                }
                if (text.length() > 0) {
                    elements.add(new TextElement(text.toString()));
                    text.setLength(0);
                }
                elements.add(new VariableElement(pattern.substring(i + VARIABLE_START_TOKEN.length(), end)));
                i = end + VARIABLE_END_TOKEN.length();
            } else if (pattern.startsWith(VARIABLE_END_TOKEN, i)) {
                throw new SubstitutionPatternSyntaxException(MessageBundle.localizeMessage(
                        MsgKey.TEXT_PATTERN_UNOPENED_VARIABLE, pattern, Integer.valueOf(i)));
            } else {
                text.append(c);
                i++;
            }
        }
        if (text.length() > 0) {
            elements.add(new TextElement(text.toString()));
        }
        return compile(elements, allowedVariableNames, requiredVariableNames);
    }

    /**
     * Builds a pattern from its elements and checks it.
     * @see #compile(String, Set, Set)
     */
    public static SubstitutionPattern compile(List<SubstitutionPatternElement> elements,
            Set<String> allowedVariableNames, Set<String> requiredVariableNames) {
        SubstitutionPattern substitutionPattern = new SubstitutionPattern(elements);
        Set<String> variableNames = substitutionPattern.getVariableNames();
        if (allowedVariableNames != null) {
            for (String variableName : variableNames) {
                if (!allowedVariableNames.contains(variableName)) {
                    throw new SubstitutionPatternSyntaxException(MessageBundle.localizeMessage(
                            MsgKey.TEXT_PATTERN_UNKNOWN_VARIABLE, substitutionPattern, variableName,
                            allowedVariableNames.toString()));
                }
            }
        }
        if (requiredVariableNames != null) {
            for (String variableName : requiredVariableNames) {
                if (!variableNames.contains(variableName)) {
                    throw new SubstitutionPatternSyntaxException(MessageBundle.localizeMessage(
                            MsgKey.TEXT_PATTERN_MISSING_VARIABLE, substitutionPattern, variableName));
                }
            }
        }
        return substitutionPattern;
    }

    /**
     * @return the elements of the pattern, in order (unmodifiable)
     */
    public List<SubstitutionPatternElement> getElements() {
        return elements;
    }

    /**
     * @return the names of the variables the pattern uses, in order of first use
     */
    public Set<String> getVariableNames() {
        Set<String> variableNames = new LinkedHashSet<String>();
        for (SubstitutionPatternElement element : elements) {
            if (element instanceof VariableElement) {
                variableNames.add(((VariableElement) element).getVariableName());
            }
        }
        return variableNames;
    }

    /**
     * @return the text of the pattern with every variable replaced by its value in the context
     */
    public String render(SubstitutionPatternContext context) {
        StringBuilder sb = new StringBuilder();
        for (SubstitutionPatternElement element : elements) {
            sb.append(element.render(context));
        }
        return sb.toString();
    }

    /**
     * @return the pattern text
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (SubstitutionPatternElement element : elements) {
            sb.append(element);
        }
        return sb.toString();
    }
}
