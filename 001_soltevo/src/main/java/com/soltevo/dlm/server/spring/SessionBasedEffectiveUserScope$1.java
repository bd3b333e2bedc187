/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.soltevo.dlm.server.spring;

class SessionBasedEffectiveUserScope$1 {
}
