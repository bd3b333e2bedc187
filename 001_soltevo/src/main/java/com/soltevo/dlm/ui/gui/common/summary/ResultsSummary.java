/*
 * Holds running failed, success and incomplete counts and the labels for one summary row. The
 * counters start at zero and only increase by the amount passed, which may be negative. The label
 * setters only store what they are given.
 */
package com.soltevo.dlm.ui.gui.common.summary;

public class ResultsSummary {
   
   private int failed;
   private int success;
   private int incomplete;

   private String repository;
   private String host;
   private String profile;

   public void incrementFailedBy (int value) {
      failed += value;
   }

   public void incrementSuccessBy (int value) {
      success += value;
   }
   
   public void incrementIncompleteBy (int value) {
      incomplete += value;
   }

   public int getFailed() {
      return failed;
   }

   public String getHost() {
      return host;
   }

   public void setHost(String host) {
      this.host = host;
   }

   public int getIncomplete() {
      return incomplete;
   }

   public String getProfile() {
      return profile;
   }

   public void setProfile(String profile) {
      this.profile = profile;
   }

   public String getRepository() {
      return repository;
   }


   public void setRepository(String repository) {
      this.repository = repository;
   }

   public int getSuccess() {
      return success;
   }
}
