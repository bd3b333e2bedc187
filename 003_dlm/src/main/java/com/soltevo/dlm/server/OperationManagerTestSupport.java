/*
 * Empty package-private class with no members, fields or behaviour.
 */
package com.soltevo.dlm.server;

class OperationManagerTestSupport
{
}
