/*
 * Ties each host-layer message key to a property name, which MessageBundle looks up in the
 * "common-platform" resource bundle found through this enum's Bundle annotation.
 */
package com.soltevo.common.platform;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Message keys of the host layer: running commands (execution), the operating system (platform),
 * the operation JVMs (remote) and the workflow engine (flow).
 */
@Bundle("common-platform")
public enum MsgKey implements MessageKey
{
    /**
     * The property prefixes split the keys by area: execution, platform, platform.auth, remote and
     * flow. Renaming a property here also needs the same change in the bundle, because a key the
     * bundle lacks is shown only as its property name followed by its arguments.
     */
    EXECUTION_CANNOT_START("execution.cannotStart"),
    EXECUTION_TIMEOUT("execution.timeout"),
    EXECUTION_INTERRUPTED("execution.interrupted"),
    PLATFORM_UNSUPPORTED("platform.unsupported"),
    PLATFORM_COMMAND_FAILED("platform.commandFailed"),
    PLATFORM_USER_NOT_FOUND("platform.userNotFound"),
    PLATFORM_GROUP_NOT_FOUND("platform.groupNotFound"),
    PLATFORM_CANNOT_KILL("platform.cannotKill"),
    PLATFORM_CANNOT_READ_FILE_SECURITY("platform.cannotReadFileSecurity"),
    PLATFORM_UNKNOWN_DEVICE("platform.unknownDevice"),
    PLATFORM_AUTH_NO_CREDENTIALS("platform.auth.noCredentials"),
    PLATFORM_AUTH_CANNOT_CHECK("platform.auth.cannotCheck"),
    PLATFORM_AUTH_WRONG_PASSWORD("platform.auth.wrongPassword"),
    REMOTE_JVM_NOT_STARTED("remote.jvmNotStarted"),
    REMOTE_CANNOT_CREATE_OBJECT("remote.cannotCreateObject"),
    FLOW_DEFINITION_ERROR("flow.definitionError"),
    FLOW_STEP_FAILED("flow.stepFailed"),
    FLOW_UNKNOWN_OPERATION("flow.unknownOperation");

    private final String propertyName;

    private MsgKey(String propertyName)
    {
        this.propertyName = propertyName;
    }

    /**
     * Constants have no bodies, so MessageBundle finds the Bundle annotation directly on this
     * class.
     */
    public String getPropertyName()
    {
        return propertyName;
    }
}
