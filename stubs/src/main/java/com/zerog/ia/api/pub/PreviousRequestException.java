// Stand-in for the installer host's API (the real one ships with the installer host and no registry serves it).
package com.zerog.ia.api.pub;

/** The user asked to go back to the previous step. */
public class PreviousRequestException extends Exception {
}
