/*
 * Maps the restore secondary access policy config strings "direct" and "indirect" to enum
 * constants and back.
 */
package com.soltevo.dlm.services.dataset;

public enum RestoreSecondaryAccessPolicy {

   DIRECT("direct"), INDIRECT("indirect");
   
   private final String configValue;
   
   RestoreSecondaryAccessPolicy(String configValue) {
      this.configValue = configValue;
   }
   
   public String getConfigValue() {
      return configValue;
   }
   
   /**
    * Matches the config value exactly and case-sensitively, returning null for unknown or null
    * input; for example "Direct" gives null.
    */
   public static RestoreSecondaryAccessPolicy parseConfigValue(String configValue) {
      for (RestoreSecondaryAccessPolicy restoreSecondaryAccessPolicy : values()) {
         if (restoreSecondaryAccessPolicy.getConfigValue().equals(configValue)) {
            return restoreSecondaryAccessPolicy;
         }
      }
      
      return null;
   }
   
   public boolean isDirect() {
      return this.equals(DIRECT);
   }

   public boolean isIndirect() {
      return this.equals(INDIRECT);
   }

}
