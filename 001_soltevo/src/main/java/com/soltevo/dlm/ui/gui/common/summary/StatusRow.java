package com.soltevo.dlm.ui.gui.common.summary;

/**
 * One row of an operation status summary read from a repository: the repository, host and profile
 * it belongs to, an operation status ("success", "failed", "running"...) and how many operations
 * have that status, as text.
 */
public class StatusRow {

   private String repository;
   private String host;
   private String profile;
   private String status;
   private String count;

   public String getRepository() {
      return repository;
   }

   public void setRepository(String repository) {
      this.repository = repository;
   }

   public String getHost() {
      return host;
   }

   public void setHost(String host) {
      this.host = host;
   }

   public String getProfile() {
      return profile;
   }

   public void setProfile(String profile) {
      this.profile = profile;
   }

   public String getStatus() {
      return status;
   }

   public void setStatus(String status) {
      this.status = status;
   }

   public String getCount() {
      return count;
   }

   public void setCount(String count) {
      this.count = count;
   }
}
