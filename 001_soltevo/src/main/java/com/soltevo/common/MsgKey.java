/*
 * Each constant carries the dotted property name of one message, and getPropertyName hands that
 * name out through the MessageKey interface.
 */
package com.soltevo.common;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Keys of the messages of the common library, in the "common-messages" bundle.
 */
@Bundle("common-messages")
public enum MsgKey implements MessageKey {

    /**
     * Constant names mirror their property names, with the dotted prefix becoming the leading
     * words and the camel case split by underscores: cli.requiredParameter becomes
     * CLI_REQUIRED_PARAMETER.
     */
    CLI_REQUIRED_PARAMETER("cli.requiredParameter"),
    CLI_PARAMETER_INVALID("cli.parameterInvalid"),
    CLI_NUMERIC_PARAMETER_REQUIRED("cli.numericParameterRequired"),
    CLI_INVALID_GUID("cli.invalidGuid"),
    CLI_SINGLE_CHARACTER_REQUIRED("cli.singleCharacterRequired"),
    CLI_INVALID_ENUM_VALUE("cli.invalidEnumValue"),
    CLI_REQUIRES_SUBCOMMAND("cli.requiresSubcommand"),
    CLI_UNKNOWN_COMMAND("cli.unknownCommand"),
    SIGNAL_CLI_NONFATAL_SIGNAL("signal.cli.nonfatalSignal"),
    SIGNAL_CLI_FATAL_SIGNAL("signal.cli.fatalSignal"),
    SIGNAL_SERVER_NONFATAL_SIGNAL("signal.server.nonfatalSignal"),
    SIGNAL_SERVER_FATAL_SIGNAL("signal.server.fatalSignal"),
    SERVER_JETTY_SERVER_FAILED("server.jettyServerFailed"),
    /**
     * Two dotted levels become two leading words, so text.pattern.danglingEscape becomes
     * TEXT_PATTERN_DANGLING_ESCAPE.
     */
    TEXT_PATTERN_DANGLING_ESCAPE("text.pattern.danglingEscape"),
    TEXT_PATTERN_UNCLOSED_VARIABLE("text.pattern.unclosedVariable"),
    TEXT_PATTERN_UNOPENED_VARIABLE("text.pattern.unopenedVariable"),
    TEXT_PATTERN_UNKNOWN_VARIABLE("text.pattern.unknownVariable"),
    TEXT_PATTERN_MISSING_VARIABLE("text.pattern.missingVariable"),
    UTIL_LOCAL_HOST_ADDRESSES("util.localHostAddresses");

    /** The property name of the message in the bundle. */
    private final String key;

    /**
     * Enum constructors are implicitly private, so only the constants above carry a property name.
     */
    MsgKey(String key) {
        this.key = key;
    }

    @Override
    public String getPropertyName() {
        // Returns the string given to the constant unchanged, e.g. "util.localHostAddresses" for
        // UTIL_LOCAL_HOST_ADDRESSES.
        return key;
    }
}
