/*
 * String-coded persistent enumeration. Each constant's code is a String that is mapped to
 * Hibernate's STRING type, ordered by comparing codes, printed as the code itself, and looked up
 * through the per-class map shared with PersistentEnum.
 */
package com.soltevo.dlm.repository.common;

import java.util.Map;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.type.NullableType;

public abstract class PersistentStringEnum extends PersistentEnum
{
   protected PersistentStringEnum() 
   {
      super();
   }

   protected PersistentStringEnum(String enumCode) 
   {
      super(enumCode, enumCode);
   }

   protected PersistentStringEnum(String name, String enumCode) 
   {
      super(name, enumCode);
   }

   public int compareTo(Object o)
   {
      if (this == o)
      {
         return 0;               // identity
      }
      
      // Ordering is lexical on the codes, so "B" sorts before "a". A non-PersistentEnum argument,
      // or a code that is not a String, throws ClassCastException.
      return ((String) getEnumCode()).compareTo((String) ((PersistentEnum) o).getEnumCode());
   }

   protected NullableType getNullableType()
   {
      return Hibernate.STRING;
   }

   public static PersistentStringEnum fromString
      (String value, 
       Class enumClass)
   {
      // Returns null both when the class has no registered map and when the value matches no code.
      Map lookupMap = (Map) ENUM_CLASSES.get(enumClass);
      return (PersistentStringEnum) (lookupMap == null ? null : lookupMap.get(value));
   }

   public String toString()
   {
      return getEnumCode().toString();
   }
}
