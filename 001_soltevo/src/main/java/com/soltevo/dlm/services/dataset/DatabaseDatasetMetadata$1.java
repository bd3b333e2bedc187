/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.soltevo.dlm.services.dataset;

class DatabaseDatasetMetadata$1
{
}
