package com.soltevo.dlm.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * provides helper test classes for UtilsTest class
 */
public class UtilsTest
{
    /**
     * helper test class with several fields of repeated types.
     */
    static class TestClass implements Serializable
    {
        public String string1;
        public String string2;
        public String string3;
        public Integer integer1;
        public Integer integer2;
        public ArrayList<String> arrayList1;
        /**
         * Primitive fields are never null, so Utils.mergeNonNulls never copies them.
         */
        public int int1;
        public int int2;

        /**
         * Simple constructor initializes stuff
         */
        public TestClass(ArrayList<String> arrayList1, String string1, String string2, String string3, Integer integer1,
                Integer integer2, int int3, int int4)
        {
            this.arrayList1 = arrayList1;
            this.string1 = string1;
            this.string2 = string2;
            this.string3 = string3;
            this.integer1 = integer1;
            this.integer2 = integer2;
            // The parameters int3 and int4 fill the fields int1 and int2.
            this.int1 = int3;
            this.int2 = int4;
        }
    }

    /**
     * class that extends super class for testing attribute completion
     */
    static class TestSubClass extends TestSuperClass implements Serializable
    {
        /**
         * These fields are declared in this class itself, so reflection over its declared fields
         * sees them but not the superclass's fields.
         */
        public String string1;
        public String string2;
        public String string3;
        public Integer integer1;
        public Integer integer2;
        public ArrayList<String> arrayList1;
        public int int1;
        public int int2;

        /**
         * sets up object for testing; the first three arguments are passed to the super class, the rest initialize
         * the fields of the same names
         */
        public TestSubClass(String superString1, String superString2, int superInt1, ArrayList<String> arrayList1,
                String string1, String string2, String string3, Integer integer1, Integer integer2, int int1, int int2)
        {
            // The first three arguments go to TestSuperClass.
            super(superString1, superString2, superInt1);
            this.arrayList1 = arrayList1;
            this.string1 = string1;
            this.string2 = string2;
            this.string3 = string3;
            this.integer1 = integer1;
            this.integer2 = integer2;
            this.int1 = int1;
            this.int2 = int2;
        }
    }

    /**
     * helper class that extends Object
     */
    static class TestSuperClass implements Serializable
    {
        /**
         * These fields are private and declared here. Utils.mergeNonNulls on a TestSubClass source
         * reads only that class's declared fields, so it never visits them.
         */
        private String superString1;
        private String superString2;
        private int superInt1;

        /**
         * sets up object for testing
         * 
         * @param superString1 - superClass String
         * @param superString2 - superClass String
         * @param superInt1 - superClass int
         */
        public TestSuperClass(String superString1, String superString2, int superInt1)
        {
            this.superString1 = superString1;
            this.superString2 = superString2;
            this.superInt1 = superInt1;
        }

        /**
         * 
         * @return - the first String
         */
        protected String getSuperString1()
        {
            return superString1;
        }

        /**
         * 
         * @return - the second String
         */
        protected String getSuperString2()
        {
            return superString2;
        }

        /**
         * 
         * @return - the int
         */
        protected int getSuperInt1()
        {
            return superInt1;
        }

    }

}
