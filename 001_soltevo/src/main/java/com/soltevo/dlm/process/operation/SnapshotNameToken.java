/*
 * Defines the fixed set of variables that a snapshot name pattern may use, and turns each one into
 * localized text by building message-bundle keys from the constant's lowercase name. SnapshotName
 * passes the set of all names and the set of required names to SubstitutionPattern.compile. It
 * also fills a value map keyed by getVariableName for every token except USER_TEXT. Because names
 * come from the message bundle, every lookup and comparison here depends on the localized text in
 * force at call time.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.text.SubstitutionPattern;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.Transformer;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public enum SnapshotNameToken
{
   /**
    * SMID is the only constant built with required set to true, so getRequiredVarables returns a
    * one-element list.
    */
   SMID(true),
   PROFILE(false),
   DB_NAME(false),
   DB_SID(false),
   DB_HOST(false),
   DATE(false),
   TIME(false),
   TIME_ZONE(false),
   LABEL(false),
   COMMENT(false),
   SCOPE(false),
   MODE(false),
   CLASS(false),
   USER_TEXT(false);

   private final boolean required;

   private SnapshotNameToken(boolean required)
   {
      this.required = required;
   }

   public String getVariableName()
   {
      // The key is built from the lowercased constant name; for example, DB_HOST gives
      // ui.snapshot.variable.db_host.name. getDescription and getExample follow the same scheme
      // with a different suffix.
      return MessageBundle.localizeMessage(MsgKey.parseKey("ui.snapshot.variable."+this.name().toLowerCase()+".name"));
   }

   public String getVariableNameIncludingDelimeters()
   {
      return SubstitutionPattern.getDefaultVariableStartToken() +
            getVariableName() +
            SubstitutionPattern.getDefaultVariableEndToken();
   }

   public String getDescription()
   {
      return MessageBundle.localizeMessage(MsgKey.parseKey("ui.snapshot.variable." + this.name().toLowerCase() + ".description"));
   }

   public String getExample()
   {
      return MessageBundle.localizeMessage(MsgKey.parseKey("ui.snapshot.variable." + this.name().toLowerCase() + ".example"));
   }

   public boolean isRequired()
   {
      return this.required;
   }

   public static Set<String> getAllVarableNames()
   {
      return transformToNames(Arrays.asList(SnapshotNameToken.values()));
   }

   public static List<SnapshotNameToken> getRequiredVarables()
   {
      List<SnapshotNameToken> requiredVariables = new ArrayList<SnapshotNameToken>();
      for (SnapshotNameToken variable : SnapshotNameToken.values())
      {
         if (variable.isRequired())
         {
            requiredVariables.add(variable);
         }
      }
      return requiredVariables;
   }

   public static Set<String> getRequiredVarableNames()
   {
      return transformToNames(getRequiredVarables());
   }

   private static Set<String> transformToNames(Collection<SnapshotNameToken> tokens)
   {
      // A LinkedHashSet keeps the tokens' declaration order and collapses tokens whose localized
      // names are equal into one entry.
      return (Set<String>) CollectionUtils.transform(tokens,
                                       new LinkedHashSet<String>(),
                                       new Transformer<SnapshotNameToken, String>()
                                         {
                                            public String transform(SnapshotNameToken s)
                                            {
                                               return s.getVariableName();
                                            }
                                        });
   }

   @Override
   public String toString()
   {
      String retVal = null;

      // When the bundle gives the same text for name and description, only one copy is shown;
      // otherwise the result reads name, " -- ", description.
      if (getVariableName().equals(getDescription()))
      {
         retVal = getDescription();
      }
      else
      {
         retVal = getVariableName() + " -- " + getDescription();
      }

      return retVal;
   }

   public static String getDefaultValue()
   {
      // SnapshotName.generateSnapshotName passes this localized text as the second argument of its
      // MapSubstitutionPatternContext.
      return MessageBundle.localizeMessage(MsgKey.UI_SNAPSHOT_VARIABLE_UNKNOWN_VARIABLE_EXAMPLE);
   }

   public static SnapshotNameToken findTokenByVariableNameIncludingDelimeters(String variableNameIncludingDelimeters)
   {
      SnapshotNameToken retVal = null;

      for (SnapshotNameToken token : SnapshotNameToken.values())
      {
         // The comparison is exact and case-sensitive against the start token, name and end token
         // joined together. The first match wins, and null is returned when none matches.
         if (token.getVariableNameIncludingDelimeters().equals(variableNameIncludingDelimeters))
         {
            retVal = token;
            break;
         }
      }


      return retVal;

   }
}
