package com.soltevo.dlm.process.operation;

import com.soltevo.common.text.MapSubstitutionPatternContext;
import com.soltevo.common.text.SubstitutionPattern;
import com.soltevo.common.text.SubstitutionPatternContext;
import com.soltevo.common.text.SubstitutionPatternSyntaxException;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.ConfigManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.util.Assert;

/**
*
* Utility class for validating and generating a name for a snapshot.  All snapname patterns must include the
* required snapshot name variables.
*
*/
public class SnapshotName
{
   /**
    * Private constructor keeps this a static-only class. The Spring assertion always throws, so
    * even a reflective instantiation fails.
    */
   private SnapshotName()
   {
      Assert.isTrue(false, "Shouldn't be instantiated");
   }

   /**
    * Verify the specified snapnamePattern
    *
    * @param snapnamePattern Make sure it complies with the syntax and content
    *       guidelines for a snapshot name pattern.
    * @throws SubstitutionPatternSyntaxException
    */
   public static void verifySnapnamePattern(String snapnamePattern)
   {
      // Compiling is the whole check. The pattern is parsed against every token name and the
      // required set, and the compiled result is discarded. A bad pattern surfaces as
      // SubstitutionPatternSyntaxException.
      createSnapNameSubstitutionPattern(snapnamePattern);
   }

   /**
    * Get the default snapname pattern
    *
    * @return default snapname pattern
    */
   public static String getDefaultSnapnamePattern() {
      return ConfigManager.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.SNAPSHOT_FORMAT_INITIAL);
   }

   /**
    * Return an example snapshot name for the specified snapname pattern
    *
    * @param snapnamePattern
    * @param profileName
    * @param dbName
    * @param dbSid
    * @param dbHost
    * @return
    * @throws SubstitutionPatternSyntaxException
    */
   public static String getExampleFromSnapnamePattern(String snapnamePattern, String profileName, String dbName, String dbSid, String dbHost)
   {
      // Every token except the profile and database fields takes its localized example text.
      // isExample is true, so the SMID value gets no sfid suffix appended.
      return generateSnapshotName(snapnamePattern,
                                              SnapshotNameToken.SMID.getExample(),
                                              profileName,
                                              dbName,
                                              dbSid,
                                              dbHost,
                                              SnapshotNameToken.LABEL.getExample(),
                                              SnapshotNameToken.COMMENT.getExample(),
                                              SnapshotNameToken.CLASS.getExample(),
                                              SnapshotNameToken.SCOPE.getExample(),
                                              SnapshotNameToken.MODE.getExample(),
                                            true);
   }

   /**
    * Return an example snapshot name for the specified snapname pattern
    *
    * @param snapnamePattern
    * @param profileName
    * @param dbName
    * @param dbSid
    * @param dbHost
    * @return
    * @throws SubstitutionPatternSyntaxException
    */
   public static String getExampleFromSnapnamePattern(SubstitutionPattern snapnamePattern, String profileName, String dbName, String dbSid, String dbHost)
   {
      // Same as the String overload, but the pattern is already compiled, so no syntax check
      // happens here.
      return generateSnapshotName(snapnamePattern,
                                              SnapshotNameToken.SMID.getExample(),
                                              profileName,
                                              dbName,
                                              dbSid,
                                              dbHost,
                                              SnapshotNameToken.LABEL.getExample(),
                                              SnapshotNameToken.COMMENT.getExample(),
                                              SnapshotNameToken.CLASS.getExample(),
                                              SnapshotNameToken.SCOPE.getExample(),
                                              SnapshotNameToken.MODE.getExample(),
                                            true);
   }

   /**
    * Generate a snapshot name based on the specified snapnamePattern
    *
    * @param snapnamePattern
    * @param smid
    * @param profileName
    * @param dbName
    * @param dbSid
    * @param dbHost
    * @return
    */
   public static String generateSnapshotName (String snapnamePattern, String smid, String profileName, String dbName, String dbSid, String dbHost,
         String backupLabel, String backupComment, String backupClass, String backupScope, String backupMode,
         boolean isExample)
   {
      // A pattern that Utils.isEmpty rejects is replaced by the configured default. That default
      // then goes through the same required-token check as any caller pattern.
      if (Utils.isEmpty(snapnamePattern))
      {
         snapnamePattern = getDefaultSnapnamePattern();
      }
      try
      {
         SubstitutionPattern snapNamePattern = createSnapNameSubstitutionPattern(snapnamePattern);
         return generateSnapshotName(snapNamePattern, smid, profileName, dbName, dbSid, dbHost, backupLabel, backupComment, backupClass, backupScope, backupMode, isExample);
      }
      catch (SubstitutionPatternSyntaxException e)
      {
         // Parser errors are rewrapped, so callers of this overload only ever see
         // OperationException.
         throw new OperationException(e);
      }
   }

   /**
    * Generate a snapshot name based on the specified snapname pattern
    *
    * @param snapnamePattern
    * @param smid
    * @param profileName
    * @param dbName
    * @param dbSid
    * @param dbHost
    * @return
    */
   public static String generateSnapshotName(SubstitutionPattern snapnamePattern,
                                             String smid,
                                             String profileName,
                                             String dbName,
                                             String dbSid,
                                             String dbHost,
                                             String backupLabel,
                                             String backupComment,
                                             String backupClass,
                                             String backupScope,
                                             String backupMode,
                                             boolean isExample)
   {
      // One Date instance feeds the date, time and zone values. All three describe the same
      // instant even if formatting straddles a second or midnight.
      Date currentDate = new Date();

      // Generate our snapshot name
      //
      Map<String, String> variableValues = new HashMap<String, String>();
      // For real names the SMID value gets "_" plus an sfid variable in the default delimiters
      // appended. For example, smid "abc" becomes "abc_" + start token + "sfid" + end token.
      // Example names leave the SMID untouched.
      variableValues.put(SnapshotNameToken.SMID.getVariableName(),
                         (isExample ? smid : smid + "_" + SubstitutionPattern.getDefaultVariableStartToken() + "sfid" + SubstitutionPattern.getDefaultVariableEndToken()));
      variableValues.put(SnapshotNameToken.PROFILE.getVariableName(), profileName);
      variableValues.put(SnapshotNameToken.DB_NAME.getVariableName(), dbName);
      variableValues.put(SnapshotNameToken.DB_SID.getVariableName(), dbSid);
      variableValues.put(SnapshotNameToken.DB_HOST.getVariableName(), dbHost);
      // yyyyMMdd gives eight digits and HHmmss six on a 24-hour clock. Both use the JVM default
      // time zone, which is also what the zzz value names.
      variableValues.put(SnapshotNameToken.DATE.getVariableName(),
                         new SimpleDateFormat("yyyyMMdd").format(currentDate));
      variableValues.put(SnapshotNameToken.TIME.getVariableName(),
                         new SimpleDateFormat("HHmmss").format(currentDate));
      variableValues.put(SnapshotNameToken.TIME_ZONE.getVariableName(),
                         new SimpleDateFormat("zzz").format(currentDate));
      // Label, comment, scope, mode and class are stored as passed, null included. USER_TEXT never
      // gets an entry here.
      variableValues.put(SnapshotNameToken.LABEL.getVariableName(), backupLabel);
      variableValues.put(SnapshotNameToken.COMMENT.getVariableName(), backupComment);
      variableValues.put(SnapshotNameToken.SCOPE.getVariableName(), backupScope);
      variableValues.put(SnapshotNameToken.MODE.getVariableName(), backupMode);
      variableValues.put(SnapshotNameToken.CLASS.getVariableName(), backupClass);

       // The localized unknown-variable text is handed to the context as its default value.
       SubstitutionPatternContext context = new MapSubstitutionPatternContext(variableValues, SnapshotNameToken.getDefaultValue());

       // The rendered name is always lowercased
       String snapshotName = snapnamePattern.render(context).toLowerCase();

      return snapshotName;
   }

   /**
    * Create a subsitution pattern for snapshot names for the specified snapnamePattern
    *
    * @param snapnamePattern
    * @throws SubstitutionPatternSyntaxException The specified snapname pattern
    * has syntax errors or invalid content.
    */
   private static SubstitutionPattern createSnapNameSubstitutionPattern(String snapnamePattern)
   {
      // All token names are allowed, and the required names must appear. With the current enum,
      // that means only SMID.
      return SubstitutionPattern.compile(snapnamePattern,
                                         SnapshotNameToken.getAllVarableNames(),
                                         SnapshotNameToken.getRequiredVarableNames());
   }

   /**
    * Create a subsitution pattern for snapshot names for the specified snapnamePattern,
    * without requiring the required variables to be present.
    *
    * @param snapnamePattern
    * @throws SubstitutionPatternSyntaxException The specified snapname pattern
    * has syntax errors or invalid content.
    */
   public static SubstitutionPattern createUnvalidatedSnapNameSubstitutionPattern(String snapnamePattern)
   {
      // Passing null as the required set skips the required-token check. A pattern without SMID
      // still compiles here, which verifySnapnamePattern would reject.
      return SubstitutionPattern.compile(snapnamePattern,
                                         SnapshotNameToken.getAllVarableNames(),
                                         null);
   }
}
