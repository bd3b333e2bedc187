/*
 * Holds a storage amount as a count of units, and compares and hashes amounts by their total in
 * bytes, so 1K equals 1024B although their values and units differ.
 */
package com.soltevo.common.util;

/**
 * An amount of storage: a whole number of units.
 */
public class Size {

    /**
     * Units of storage, each 1024 times the one before.
     */
    public enum Unit {
        B(1L), K(1L << 10), M(1L << 20), G(1L << 30), T(1L << 40);

        private final long bytes;

        private Unit(long bytes) {
            this.bytes = bytes;
        }

        public long getBytes() {
            return bytes;
        }
    }

    private final long value;
    private final Unit unit;

    public Size(long value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public long getValue() {
        return value;
    }

    public Unit getUnit() {
        return unit;
    }

    public long getBytes() {
        // Multiplies the count by the unit's byte size: 3 M gives 3 × 1048576 = 3145728 bytes.
        return value * unit.getBytes();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Size && ((Size) o).getBytes() == getBytes();
    }

    @Override
    public int hashCode() {
        // XORs the high and low halves of the byte total, so sizes that are equal under equals()
        // get the same hash.
        return (int) (getBytes() ^ (getBytes() >>> 32));
    }

    @Override
    public String toString() {
        // Writes the count then the unit name with no space, e.g. "2K", so equal sizes can print
        // differently.
        return value + unit.name();
    }
}
