/*
 * Maps each int array from NumericPermutationIterator, built over the list's size and k, to a new
 * list holding the list's elements at those indices.
 */
package com.soltevo.dlm.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermutationIterator implements Iterator {
    private NumericPermutationIterator numericPermutationIterator;
    private int k;
    private List list;

    public PermutationIterator(List list, int k) {
        this.k = k;
        this.list = list;
        numericPermutationIterator = new NumericPermutationIterator(list.size(), k);
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    public boolean hasNext() {
        return numericPermutationIterator.hasNext();
    }

    public Object next() {
        int[] numericPermutation = (int[])numericPermutationIterator.next();
        List permutation = new ArrayList(k);
        for (int i=0;i<numericPermutation.length;i++) {
            // Indices pick list elements in array order: list [a,b,c] with indices [2,0] gives
            // [c,a].
            permutation.add( list.get(numericPermutation[i]));
        }
        return permutation;
    }

}
